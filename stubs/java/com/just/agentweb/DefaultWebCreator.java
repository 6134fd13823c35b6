package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for the WebView wrapper's web-view creator: a real WebView, placed in the builder's
 * parent with its layout params and clients.
 */
public class DefaultWebCreator {

    private final WebView webView;

    DefaultWebCreator(AgentWeb.AgentBuilder builder) {
        webView = new WebView(builder.activity);
        webView.setWebChromeClient(builder.webChromeClient);
        webView.setWebViewClient(builder.webViewClient);
        builder.viewGroup.addView(webView, builder.layoutParams);
    }

    public WebView getWebView() {
        return webView;
    }
}
