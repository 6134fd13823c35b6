package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for the ads SDK's native-ad loader. There is no ad server: a load is recorded and never
 * fills, so neither the loaded listener nor the ad listener is ever called.
 */
public class AdLoader {

    /** The last loader asked to load, so a caller can see which screen requested an ad. */
    public static AdLoader lastLoaded;

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

    AdLoader(Builder builder) {
        this.loadedListener = builder.loadedListener;
    }

    public void loadAd(AdRequest request) {
        lastLoaded = this;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
