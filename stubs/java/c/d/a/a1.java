package c.d.a;

import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the WebView wrapper's URL loader: loads a URL with extra headers.
 */
public class a1 {

    public final b0 b = new b0();
    private final WebView webView;

    a1(WebView webView) {
        this.webView = webView;
    }

    public void a(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }
}
