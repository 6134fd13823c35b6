/*
 * Inflates the settings layout and requests one native ad. Its load events go to two listeners
 * that are given this activity, and populateNativeAd lets them fill the ad view through the main
 * activity.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.ads.activity.SettingAdListener;
import app.ads.activity.SettingNativeAdListener;
import app.common.util.helpers.AdRequester;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

/**
 * Settings screen. There is nothing to set; it shows one native ad.
 */
public class video_downloader_SettingActivity extends AppCompatActivity {

    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_downloader_activity_setting);
        // Both listeners receive this activity so they can call back into populateNativeAd.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new SettingNativeAdListener(this))
                .withAdListener(new SettingAdListener(this))
                .build();
        AdRequester.loadAd(adLoader);
    }

    public void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // Uses video_downloader_MainActivity.instance, so that static field must be set when an ad
        // arrives.
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }
}
