/*
 * Reacts to a resolved media link by giving its download URL to the browser fragment, and skips
 * any link whose origin host contains youtube.com. The fragment updates are posted to the main
 * looper, so they run on the UI thread whichever thread calls onLinkResolved. Of the resolved
 * values, only originUrl and downloadUrl are read here; the constructor passes the context, title,
 * save directory and page URL on to BaseLinkListener.
 */
package app.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.BaseLinkListener;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

import java.net.MalformedURLException;
import java.net.URL;

public class BrowserLinkListener extends BaseLinkListener {
    public final video_downloader_Browser_Fragment1 fragment;

    @Override
    public void onLinkResolved(String directUrl, String m3u8Url, final String downloadUrl, String vimeoId, String originUrl, boolean m3u8Mode, String title) {
        try {
            // The host check is a substring match, so a host such as m.youtube.com is also
            // skipped.
            if (!new URL(originUrl).getHost().contains("youtube.com")) {

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The steps run in order: refresh the download state, store the URL in the
                        // static videoData, then start a size lookup for the same URL.
                        video_downloader_Browser_Fragment1.refreshDownloadState(BrowserLinkListener.this.fragment);
                        video_downloader_Browser_Fragment1.videoData = downloadUrl;
                        BrowserLinkListener.this.fragment.fetchFileSize(downloadUrl);
                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    public BrowserLinkListener(video_downloader_Browser_Fragment1 fragment, Context appContext, String title, String saveDir, String webUrl) {
        super(appContext, title, saveDir, webUrl);
        this.fragment = fragment;
    }
}
