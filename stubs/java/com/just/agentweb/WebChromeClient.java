package com.just.agentweb;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.webkit.WebView;

/**
 * Stand-in for the WebView wrapper's chrome client: moves the progress indicator and hides it
 * once the page has loaded.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    ContentLoadingProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (indicator != null) {
            indicator.setProgress(newProgress);
            if (newProgress >= 100) {
                indicator.hide();
            } else {
                indicator.show();
            }
        }
    }
}
