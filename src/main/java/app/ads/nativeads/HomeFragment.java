/*
 * Builds a screen of shortcut buttons and a search box, and fills a placeholder in it with one
 * native ad. onCreateView wires every view through bindViews, picks a host activity and starts an
 * AdLoader whose loaded callback, HomeNativeAdListener, calls the static bindAd to fill an
 * inflated ad view. Every button tap lands in one onClick that switches on view id; the status and
 * download entries first need both storage permissions and otherwise request them. Releasing Enter
 * in the search box opens the browser activity on a video search URL built from the typed text.
 */
package app.ads.nativeads;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_SettingActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Whattpp.video_downloader_Whasapp_Status;

import app.ads.AdHelper;
import app.common.util.helpers.AdRequester;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.List;

@SuppressLint("ValidFragment")
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Fallback host used by onCreateView when getActivity() is null; only the one-argument
     * constructor sets it, so a fragment the framework re-creates has it null.
     */
    public Activity activity;
    public LinearLayout dailymotionButton;
    public LinearLayout vimeoButton;
    public LinearLayout whatsappButton;
    public LinearLayout downloadButton;
    public LinearLayout shareAppButton;
    public LinearLayout settingButton;
    public LinearLayout howToUseButton;
    public AppCompatAutoCompleteTextView searchEditText;
    public ImageView clearButton;


    /**
     * The lint suppression is needed because the framework re-creates fragments through the
     * no-argument constructor, which leaves the activity field unset.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(Activity activity) {
        this.activity = activity;
    }

    public HomeFragment() {

    }

    // Called by the native ad listener once an ad has loaded.
    public static void bindAd(HomeFragment fragment, UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        fragment.bindAd( nativeAd, unifiedNativeAdView );
    }


    /**
     * Hides the soft keyboard of the view's window through the input method manager looked up from
     * the given context; the search box key listener calls it on every key event.
     */
    public static void hideKeyboard(Context c, View view) {
        InputMethodManager imm = (InputMethodManager)
                c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 1);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.video_downloader_fragnt_hme, container, false );
        // Views are bound before the host check, so the buttons and search box work even when the
        // ad load below is skipped.
        bindViews( v );
        Activity hostActivity;

        // getActivity() is null while the fragment is not attached; the activity given to the
        // constructor is then the fallback.
        if (getActivity() == null) {
            hostActivity = activity;
        } else {
            hostActivity = getActivity();
        }


        // With no host at all, an analytics event is logged and the view is returned with no ad
        // requested; otherwise a different event is logged and loading goes on.
        if (hostActivity == null) {
            Answers.getInstance().logCustom(new CustomEvent("return"));
            return v;
        }else {
            Answers.getInstance().logCustom(new CustomEvent("not return"));}

        // The loader is tied to the host activity and to the ad unit id stored as a string
        // resource.
        AdLoader.Builder builder = new AdLoader.Builder( hostActivity, getResources().getString( R.string.natie_admob_app_id ) );
        // A loaded ad goes to HomeNativeAdListener, which keeps this fragment, the root view v and
        // the host so it can place the ad in v's placeholder frame.
        builder.forUnifiedNativeAd( new HomeNativeAdListener( this, v, hostActivity ) );
        builder.withAdListener( new HomeAdListener( this ) );

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted( true )
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions( videoOptions )
                .build();
        builder.withNativeAdOptions( adOptions );

        // The built loader is passed to AdRequester.loadAd, and results come back only through the
        // listeners registered on the builder.
        AdLoader adLoader1 = builder.withAdListener( new HomeAdClickListener( this ) )
                .build();
        AdRequester.loadAd( adLoader1 );
        return v;
    }

    /**
     * Asks for write and read storage access in one request; getActivity() must be non-null, which
     * holds when onClick calls it from an attached fragment.
     */
    public final void requestStoragePermissions() {
        // The rationale result is checked but not used.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), READ_EXTERNAL_STORAGE);
        }
        // The grant or denial goes to the host activity's permission result callback under request
        // code 1; nothing here waits for it.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Returns true only when both read and write storage are granted; one missing permission makes
     * it false, and the callers then request both.
     */
    public final boolean hasStoragePermissions() {
        int isReadingPermissionGranted = ContextCompat.checkSelfPermission(
                getActivity(), READ_EXTERNAL_STORAGE);
        int isWritingPermissionGranted = ContextCompat.checkSelfPermission(
                getActivity(), WRITE_EXTERNAL_STORAGE);

        return isReadingPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                isWritingPermissionGranted == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Caches each view in a field and makes this fragment the click handler for the seven buttons
     * and the clear icon. Every id must exist in the inflated layout, since findViewById returns
     * null for a missing id and the next call would throw.
     */
    public void bindViews(View v) {
        dailymotionButton = (LinearLayout) v.findViewById( R.id.dailymotion );
        dailymotionButton.setOnClickListener( this );
        vimeoButton = (LinearLayout) v.findViewById( R.id.vimeo );
        vimeoButton.setOnClickListener( this );
        whatsappButton = (LinearLayout) v.findViewById( R.id.whattsapp );
        whatsappButton.setOnClickListener( this );
        downloadButton = (LinearLayout) v.findViewById( R.id.download );
        downloadButton.setOnClickListener( this );
        shareAppButton = (LinearLayout) v.findViewById( R.id.share_app );
        shareAppButton.setOnClickListener( this );
        settingButton = v.findViewById( R.id.setting );
        settingButton.setOnClickListener( this );
        howToUseButton = (LinearLayout) v.findViewById( R.id.how_to_use );
        howToUseButton.setOnClickListener( this );
        searchEditText = (AppCompatAutoCompleteTextView) v.findViewById( R.id.edit_text );
        clearButton = (ImageView) v.findViewById( R.id.close );
        clearButton.setOnClickListener( this );
        searchEditText.requestFocus();
        searchEditText.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // 66 is the Enter key, action 1 is key up
                if (i != 66 || keyEvent.getAction() != 1) {
                   // Every other key event, including the Enter press itself, only hides the
                   // keyboard and returns false, so the text view still handles the key and typing
                   // goes through.
                   hideKeyboard( getActivity(), view );
                } else {
                    hideKeyboard( getActivity(), view );
                    // A released Enter opens the browser and returns true to consume the key. The
                    // typed text goes after the prefix URL-encoded, followed by terms that drop
                    // YouTube results and ask for video results.
                    Intent intent = new Intent( getActivity(), video_downloader_Browser_Fragment1.class );
                    // Example: typing cat videos gives q=cat%20videos followed by the literal
                    // suffix, whose spaces and minus signs are not encoded.
                    intent.putExtra( "link", "https://www.google.com/search?q=" + Uri.encode( searchEditText.getText().toString() ) + " -youtube -site:youtube.com&source=lnms&tbm=vid&sa=" );
                    intent.putExtra( "num", 0 );
                    HomeFragment.this.startActivity( intent );
                    return true;
                }
                return false;
            }
        } );
        searchEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon tracks the box: GONE while the text is empty, VISIBLE otherwise,
                // so deleting the last character hides it and typing one shows it.
                if (TextUtils.isEmpty( HomeFragment.this.searchEditText.getText())) {
                    HomeFragment.this.clearButton.setVisibility(View.GONE);

                } else {
                    HomeFragment.this.clearButton.setVisibility(View.VISIBLE);

                }

            }
        } );

    }


    @Override
    public void onClick(View view) {
        // Each tappable view shares this handler and is told apart by its id; an id not listed is
        // ignored.
        switch (view.getId()) {
            case R.id.close:
                searchEditText.setText( "" );
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.whattsapp:
                // The status screen opens only when hasStoragePermissions is true; otherwise the
                // permission request is made and this tap opens nothing.
                if (hasStoragePermissions()) {
                    startActivity(new Intent(getActivity(), video_downloader_Whasapp_Status.class));
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.setting:
                startActivity( new Intent( getActivity(), video_downloader_SettingActivity.class ) );
                break;
            case R.id.download:
                if (hasStoragePermissions()) {
                    MainFragment.showDownload();
                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.vimeo:
                // Vimeo and Dailymotion open the same browser activity as the search box, with a
                // fixed start URL and num set to 0.
                Intent i = new Intent( getActivity(), video_downloader_Browser_Fragment1.class );
                i.putExtra( "link", "https://vimeo.com/" );
                i.putExtra( "num", 0 );
                startActivity( i );
                break;
            case R.id.dailymotion:
                Intent intent = new Intent( getActivity(), video_downloader_Browser_Fragment1.class );
                intent.putExtra( "link", "https://www.dailymotion.com/" );
                intent.putExtra( "num", 0 );
                startActivity( intent );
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
     * Fills a freshly inflated ad view from the loaded ad: media sizing first, then exactly one of
     * the media view or image view is registered and shown, then the text and icon asset views.
     * setNativeAd comes last so the ad is registered with the asset views already set.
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
        // Media and image heights are screenHeight*150/1280 pixels with integer division; 720
        // gives 84. Their parent must be a LinearLayout or the casts throw.
        ImageView mainImage = unifiedNativeAdView.findViewById( R.id.ad_image );
        ((LinearLayout.LayoutParams) mediaView.getLayoutParams()).height = (AdHelper.screenHeight * 150) / 1280;
        ((LinearLayout.LayoutParams) mainImage.getLayoutParams()).height = (AdHelper.screenHeight * 150) / 1280;
        if (vc.hasVideoContent()) {
            unifiedNativeAdView.setMediaView( mediaView );
            mainImage.setVisibility( View.GONE );
            float aspectRatio = vc.getAspectRatio();
        } else {
            // Without video, the image view is registered instead and shows the first image; an
            // empty image list leaves it visible but blank.
            unifiedNativeAdView.setImageView( mainImage );
            mediaView.setVisibility( View.GONE );
            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                mainImage.setImageDrawable( images.get( 0 ).getDrawable() );
            }
        }
        // Asset views are looked up by id and registered before being read back; the layout must
        // make the headline a TextView and the call to action a Button, or the casts below throw.
        unifiedNativeAdView.setHeadlineView( unifiedNativeAdView.findViewById( R.id.ad_headline ) );
        unifiedNativeAdView.setCallToActionView( unifiedNativeAdView.findViewById( R.id.ad_call_to_action ) );
        unifiedNativeAdView.setIconView( unifiedNativeAdView.findViewById( R.id.ad_app_icon ) );
        unifiedNativeAdView.setAdvertiserView( unifiedNativeAdView.findViewById( R.id.ad_advertiser ) );
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText( nativeAd.getHeadline() );
        ((Button) unifiedNativeAdView.getCallToActionView()).setText( nativeAd.getCallToAction() );
        // Icon and advertiser are optional: a null value hides its view, and a present one is
        // filled and made VISIBLE explicitly so both branches fix the visibility.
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
