/*
 * Ad listener for the download screen that overrides only load failure and does nothing there; the
 * activity argument is ignored.
 */
package app.ads.activity;

import com.google.android.gms.ads.AdListener;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_DownloViday_Activ;

public class DownloadAdListener extends AdListener {

    public DownloadAdListener(video_downloader_DownloViday_Activ activity) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
