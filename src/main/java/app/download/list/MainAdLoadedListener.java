/*
 * Receives a loaded native ad for the ImageAdapter list and shows it in the admob_native_inshort
 * frame of the given view. The adapter's previous ad is destroyed before the new one is stored, so
 * it references one ad at a time. The ad view is inflated, filled by the adapter's bindAd, and
 * then replaces the frame's content.
 */
package app.download.list;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class MainAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ImageAdapter owner;
    public final View view;
    public final Activity activity;

    public MainAdLoadedListener(ImageAdapter listAdapter, View view, Activity activity) {
        this.owner = listAdapter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        if (owner.nativeAd != null) {
            owner.nativeAd.destroy();
        }
        owner.nativeAd = ad;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.admob_native_inshort);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.video_downloader_admob_native_inshort, null);
        owner.bindAd(ad, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
