package com.just.agentweb;

import android.app.Activity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.ViewGroup;

/**
 * Stand-in for a WebView wrapper library, shaped as the browser screen builds it: a builder whose
 * fields name the parent, its layout params, the indicator flag, the security type and the two
 * clients; the wrapper holds the created web view's creator, its URL loader and its indicator.
 */
public class AgentWeb {

    private final DefaultWebCreator webCreator;
    public final UrlLoaderImpl urlLoader;
    private final IndicatorController indicator;

    public AgentWeb(AgentBuilder builder, Object unused) {
        this.webCreator = new DefaultWebCreator(builder);
        this.urlLoader = new UrlLoaderImpl(webCreator.getWebView());
        ContentLoadingProgressBar progress = null;
        if (builder.enableIndicator) {
            progress = new ContentLoadingProgressBar(builder.activity);
            builder.viewGroup.addView(progress, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            builder.webChromeClient.indicator = progress;
        }
        this.indicator = new IndicatorController(progress);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public DefaultWebCreator getWebCreator() {
        return webCreator;
    }

    public IndicatorController getIndicatorController() {
        return indicator;
    }

    public static class AgentBuilder {
        public final Activity activity;
        public ViewGroup viewGroup;
        public ViewGroup.LayoutParams layoutParams;
        public boolean enableIndicator;
        public SecurityType securityType;
        public boolean interceptUnknownUrl;
        public WebChromeClient webChromeClient;
        public WebViewClient webViewClient;
        public int tag;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }
    }

    public enum SecurityType {
        STRICT_CHECK
    }
}
