/*
 * Ad listener for the main activity whose only action is to log the error code when a native ad
 * fails to load; the activity argument is not kept.
 */
package app.ads.activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

public class MainAdListener extends AdListener {

    public MainAdListener(video_downloader_MainActivity activity) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainAdListener", "ADMOB -unified- native ads failed to load = " + errorCode);
    }
}
