package com.just.agentweb;

import android.support.v4.widget.ContentLoadingProgressBar;

/**
 * Stand-in for the WebView wrapper's indicator controller: hands out the progress view, or null
 * when the builder asked for none.
 */
public class IndicatorController {

    private final ContentLoadingProgressBar indicator;

    IndicatorController(ContentLoadingProgressBar indicator) {
        this.indicator = indicator;
    }

    public ContentLoadingProgressBar offerIndicator() {
        return indicator;
    }
}
