package app.util;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks, off the main thread, what a page's resource is, and hands each video on to
 * onLinkResolved.
 */
public class BaseLinkListener extends Thread {

    public final String resourceUrl;
    public final String pageUrl;
    public final String pageTitle;

    public BaseLinkListener(Context context, String resourceUrl, String pageUrl, String pageTitle) {
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            connection.setRequestMethod("HEAD");
            String contentType = connection.getContentType();
            connection.disconnect();
            if (contentType != null && contentType.toLowerCase().startsWith("video/")) {
                onLinkResolved(resourceUrl, null, resourceUrl, null, pageUrl, false, pageTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called on this thread for a resource served as video/*. */
    public void onLinkResolved(String directUrl, String m3u8Url, String downloadUrl, String vimeoId, String originUrl, boolean m3u8Mode, String title) {
    }
}
