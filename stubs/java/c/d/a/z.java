package c.d.a;

import android.webkit.WebView;

/**
 * Stand-in for the WebView wrapper's web-view creator: a real WebView, placed in the builder's
 * parent with its layout params and clients.
 */
public class z {

    public final WebView k;

    z(c_2.b_2 builder) {
        k = new WebView(builder.activity);
        k.setWebChromeClient(builder.i);
        k.setWebViewClient(builder.h);
        builder.b.addView(k, builder.g);
    }
}
