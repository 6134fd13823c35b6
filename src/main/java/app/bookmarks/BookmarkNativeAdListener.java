/*
 * Runs when a unified native ad loads for the bookmark fragment: it stores the ad as the
 * fragment's nativeAd and renders it into the admob_native_inshort frame found in the given view.
 * The layout is inflated through the given activity.
 */
package app.bookmarks;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class BookmarkNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final BookmarkFragment fragment;
    public final View view;
    public final Activity activity;

    public BookmarkNativeAdListener(BookmarkFragment bookmarkFragment, View view, Activity activity) {
        this.fragment = bookmarkFragment;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // The previous ad is destroyed first, so the fragment holds at most one live ad.
        if (fragment.nativeAd != null) {
            fragment.nativeAd.destroy();
        }
        fragment.nativeAd = unifiedNativeAd;
        // Looked up in the view passed in, so that view must contain the frame.
        FrameLayout frameLayout = view.findViewById(R.id.admob_native_inshort);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.video_downloader_admob_native_inshort, null);
        fragment.populateNativeAd(unifiedNativeAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
