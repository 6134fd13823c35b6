/*
 * Ad listener for the image viewer screen that overrides only load failure and does nothing there;
 * the activity argument is ignored.
 */
package app.ads.activity;

import com.google.android.gms.ads.AdListener;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

public class OpenImageAdListener extends AdListener {

    public OpenImageAdListener(video_downloader_slide_Image_Open activity) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
