/*
 * Runs when a unified native ad loads for the image viewer: it stores the ad as the activity's
 * nativeAd, inflates the inshort ad layout and has the activity's populateNativeAd fill it in the
 * admob_native_inshort frame.
 */
package app.ads.activity;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

public class OpenImageNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final video_downloader_slide_Image_Open activity;

    public OpenImageNativeAdListener(video_downloader_slide_Image_Open activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The earlier ad is destroyed before the new one takes its place, so one live ad is kept
        // per activity.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout = activity.findViewById(R.id.admob_native_inshort);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.video_downloader_admob_native_inshort, null);
        activity.populateNativeAd(unifiedNativeAd, adView);
        // The frame is emptied before adding so a newer ad replaces, not stacks on, the old view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
