package c.d.a;

import android.webkit.WebViewClient;

/**
 * Stand-in for the WebView wrapper's web-view client: the plain framework client.
 */
public class o1 extends WebViewClient {
}
