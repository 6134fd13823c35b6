/*
 * Ad listener for the settings screen that overrides only load failure and does nothing there; the
 * activity argument is ignored.
 */
package app.ads.activity;

import com.google.android.gms.ads.AdListener;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_SettingActivity;

public class SettingAdListener extends AdListener {

    public SettingAdListener(video_downloader_SettingActivity activity) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
