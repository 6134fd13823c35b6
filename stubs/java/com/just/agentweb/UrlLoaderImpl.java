package com.just.agentweb;

import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the WebView wrapper's URL loader: loads a URL with extra headers.
 */
public class UrlLoaderImpl {

    public final HttpHeaders httpHeaders = new HttpHeaders();
    private final WebView webView;

    UrlLoaderImpl(WebView webView) {
        this.webView = webView;
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
