/*
 * Renders a loaded unified native ad into the placeholder inside the main activity's dialog. It
 * makes the placeholder visible, inflates the splash ad layout and lets the activity's
 * populateNativeAdView bind the ad to it. Unlike the other native-ad listeners, it keeps no
 * reference to the ad on the activity.
 */
package app.ads.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

public class MainNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final video_downloader_MainActivity activity;

    public MainNativeAdListener(video_downloader_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the ad dialog's placeholder, so activity.dialog must be created before this ad loads
     * or the lookup fails.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout frameLayout = activity.dialog.findViewById(R.id.fl_adplaceholder);
        // The placeholder is shown only once an ad is in hand to fill it.
        frameLayout.setVisibility(View.VISIBLE);
        UnifiedNativeAdView adView =
                (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.video_downloader_ad_admob_unified_splash, null);
        activity.populateNativeAdView(unifiedNativeAd, adView);
        // Removing old views first means a later ad replaces the earlier one in the placeholder
        // instead of adding beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
