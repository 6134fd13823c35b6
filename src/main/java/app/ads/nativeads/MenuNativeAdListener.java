/*
 * Places a loaded native ad into the menu fragment's layout: it reveals the placeholder frame in
 * the stored root view, inflates a new ad view through the stored activity, lets
 * MenuFragment.bindAd fill it, and adds it to the frame.
 */
package app.ads.nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class MenuNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MenuFragment menuFragment;
    public final View view;
    public final Activity activity;

    public MenuNativeAdListener(MenuFragment menuFragment, View v, Activity activity) {
        this.menuFragment = menuFragment;
        this.view = v;
        this.activity = activity;

    }


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        FrameLayout frameLayout = view.findViewById(R.id.fl_adplaceholder);
        frameLayout.setVisibility(View.VISIBLE);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.video_downloader_ad_admob_unified_splash, null);
        MenuFragment.bindAd(menuFragment, nativeAd, unifiedNativeAdView);
        // Clearing first makes a later load replace the previous ad rather than stack beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(unifiedNativeAdView);

    }

}
