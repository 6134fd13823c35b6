package c.d.a;

import android.support.v4.widget.ContentLoadingProgressBar;

/**
 * Stand-in for the WebView wrapper's indicator controller: hands out the progress view, or null
 * when the builder asked for none.
 */
public class h0 {

    private final ContentLoadingProgressBar indicator;

    h0(ContentLoadingProgressBar indicator) {
        this.indicator = indicator;
    }

    public ContentLoadingProgressBar a() {
        return indicator;
    }
}
