package com.just.agentweb;

/**
 * Stand-in for the WebView wrapper's web-view client: the plain framework client.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
