/*
 * Shows a menu of four shortcut buttons with a native ad, and sometimes an interstitial, when its
 * view is created. onCreateView picks a host activity, starts an AdLoader only when a host exists,
 * then binds the buttons and draws a random number for the interstitial. When an ad arrives,
 * MenuNativeAdListener calls the static bindAd, which fills the ad view the same way HomeFragment
 * does but with taller media. Taps go through one onClick switch on view id.
 */
package app.ads.nativeads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_How_to_use;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import app.ads.AdHelper;
import app.common.util.helpers.AdRequester;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.List;
import java.util.Random;

public class MenuFragment extends Fragment implements View.OnClickListener {


    public LinearLayout bookmarkButton;
    public LinearLayout historyButton;
    public LinearLayout shareAppButton;
    public LinearLayout howToUseButton;
    /**
     * Fallback host read when getActivity() returns null; nothing in this class assigns it.
     */
    public Activity activity;

    // Called by the native ad listener once an ad has loaded.
    public static void bindAd(MenuFragment fragment, UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        fragment.bindAd( nativeAd, unifiedNativeAdView );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.video_downloader_fragnt_mnu, container, false );
        Activity hostActivity;

       if (getActivity() == null) {
           hostActivity = activity;
       } else {
           hostActivity = getActivity();
       }

        // Unlike the home screen, a missing host does not return early: only the ad load is
        // skipped, and the buttons and interstitial draw below still run.
        if (hostActivity == null) {
            Answers.getInstance().logCustom(new CustomEvent("return"));
        }else {
        Answers.getInstance().logCustom(new CustomEvent("not return"));

        // The loader uses the host and the ad unit id from resources; a loaded ad goes to
        // MenuNativeAdListener with this fragment, root view v and host, and video ads start
        // muted.
        AdLoader.Builder builder = new AdLoader.Builder( hostActivity, getResources().getString( R.string.natie_admob_app_id ) );
        builder.forUnifiedNativeAd( new MenuNativeAdListener( this, v, hostActivity ) );
        builder.withAdListener( new MenuAdListener( this ) );

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted( true )
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions( videoOptions )
                .build();
        builder.withNativeAdOptions( adOptions );

        AdLoader adLoader1 = builder.withAdListener( new MenuAdClickListener( this ) )
                .build();
        AdRequester.loadAd( adLoader1 );
        }
        // Buttons are bound after the ad request is made; the ad callback works on v directly, not
        // on these fields.
        bindViews( v );

        // Shows an interstitial roughly one time in three.
        int nextInt = new Random().nextInt(3);
        // nextInt(3) yields 0, 1 or 2 and only 2 shows the ad; a new draw happens on every view
        // creation, so each re-creation is another chance.
        Log.d("MenuFragment", "randome - " + nextInt);
        if (nextInt == 2) {
            AdHelper.showInterstitial();
        }
        return v;
    }

    /**
     * Caches the four buttons and makes this fragment their click handler; all four ids must exist
     * in the layout, since a missing one leaves a null field and setOnClickListener throws.
     */
    public void bindViews(View v) {
        bookmarkButton = (LinearLayout) v.findViewById( R.id.bookmark );
        historyButton = (LinearLayout) v.findViewById( R.id.history );
        howToUseButton = (LinearLayout) v.findViewById( R.id.how_to_use );
        shareAppButton = (LinearLayout) v.findViewById( R.id.share_app );
        bookmarkButton.setOnClickListener( this );
        historyButton.setOnClickListener( this );
        howToUseButton.setOnClickListener( this );
        shareAppButton.setOnClickListener( this );
    }


    @Override
    public void onClick(View view) {
        // Bookmark and history are handed to MainFragment's static helpers; ids not listed are
        // ignored.
        switch (view.getId()) {
            case R.id.bookmark:
                MainFragment.showBookmark();
                break;
            case R.id.history:
                MainFragment.showHistory();
                break;
            case R.id.share_app:
                video_downloader_MainActivity.shareApp( getActivity() );
                break;
            case R.id.how_to_use:
                startActivity( new Intent( getActivity(), video_downloader_How_to_use.class ) );
                break;
        }
    }
    /**
     * Same filling order as HomeFragment.bindAd, but media and image heights are
     * screenHeight*250/1280 with integer division: a 720 pixel screen gives 140, a 1280 pixel one
     * gives 250. The casts need both views to sit in a LinearLayout.
     */
    public final void bindAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks( new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        } );
        MediaView mediaView = unifiedNativeAdView.findViewById( R.id.ad_media );
        ImageView mainImage = unifiedNativeAdView.findViewById( R.id.ad_image );
        ((LinearLayout.LayoutParams) mediaView.getLayoutParams()).height = (AdHelper.screenHeight * 250) / 1280;
        ((LinearLayout.LayoutParams) mainImage.getLayoutParams()).height = (AdHelper.screenHeight * 250) / 1280;
        // Video content shows the media view and hides the image; otherwise the image view is
        // registered and shows the first image, staying blank if the list is empty.
        if (vc.hasVideoContent()) {
            unifiedNativeAdView.setMediaView( mediaView );
            mainImage.setVisibility( View.GONE );
            float aspectRatio = vc.getAspectRatio();
        } else {
            unifiedNativeAdView.setImageView( mainImage );
            mediaView.setVisibility( View.GONE );
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                mainImage.setImageDrawable( images.get( 0 ).getDrawable() );
            }
        }
        // Asset views are registered by id before being read back; the layout must make the
        // headline a TextView and the call to action a Button.
        unifiedNativeAdView.setHeadlineView( unifiedNativeAdView.findViewById( R.id.ad_headline ) );
        unifiedNativeAdView.setCallToActionView( unifiedNativeAdView.findViewById( R.id.ad_call_to_action ) );
        unifiedNativeAdView.setIconView( unifiedNativeAdView.findViewById( R.id.ad_app_icon ) );
        unifiedNativeAdView.setAdvertiserView( unifiedNativeAdView.findViewById( R.id.ad_advertiser ) );
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText( nativeAd.getHeadline() );
        ((Button) unifiedNativeAdView.getCallToActionView()).setText( nativeAd.getCallToAction() );
        // A null icon or advertiser hides its view; a present one is filled and explicitly set
        // VISIBLE.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility( View.GONE );
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable( nativeAd.getIcon().getDrawable() );
            unifiedNativeAdView.getIconView().setVisibility( View.VISIBLE );
        }
        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility( View.GONE );
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText( nativeAd.getAdvertiser() );
            unifiedNativeAdView.getAdvertiserView().setVisibility( View.VISIBLE );
        }
        unifiedNativeAdView.setNativeAd( nativeAd );
    }


}
