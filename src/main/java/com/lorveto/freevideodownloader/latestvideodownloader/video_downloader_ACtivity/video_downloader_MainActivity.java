/*
 * Hosts the app's main screen, its exit and permission dialogs, and native ad display. onCreate
 * sets the layout, flags the main screen for rebuilding, records screen height, shows an
 * interstitial, prepares an exit dialog, starts a native ad load, sets static fields and requests
 * storage permissions. onResume then puts a MainFragment tagged "main" in the frame and stores the
 * fragment manager in a static field. Back presses pop whichever bookmark, history, menu or
 * download fragment is visible in MainFragment's manager, or else ask before closing.
 * populateNativeAdView fills an ad view, sizing its media from the height that updateScreenMetrics
 * records.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.helpers.AdRequester;
import app.ads.AdHelper;
import app.ads.activity.MainAdListener;
import app.ads.activity.MainCloseClickListener;
import app.ads.activity.MainDialogCancelListener;
import app.ads.activity.MainDismissClickListener;
import app.ads.activity.MainNativeAdListener;
import app.ads.activity.NativeAdLoadListener;
import app.ads.activity.OpenSettingsListener;
import app.bookmarks.BookmarkFragment;
import app.ads.nativeads.DownloadTabsFragment;
import app.ads.nativeads.MainFragment;
import app.ads.nativeads.MenuFragment;
import app.history.ads.HistoryFragment;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.util.List;

public class video_downloader_MainActivity extends AppCompatActivity {
    public static String appName;
    public static video_downloader_MainActivity instance;
    public static String imageFolderName;
    public static FragmentManager fragmentManager;
    public static Fragment currentFragment;
    public Dialog dialog;

    /**
     * Refreshes the stored screen height first, so the ad view heights set in populateNativeAdView
     * match the current display.
     */
    public void loadNativeAd() {
        updateScreenMetrics();
        // The ad unit id comes from a string resource, so changing ads needs no code change here.
        AdLoader.Builder builder = new AdLoader.Builder(video_downloader_MainActivity.this, getResources().getString(R.string.natie_admob_app_id));
        builder.forUnifiedNativeAd(new MainNativeAdListener(this));
        builder.withAdListener(new MainAdListener(this));
        // Video ads in the native format start with sound off.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new NativeAdLoadListener(this)).build();
        AdRequester.loadAd(adLoader);
    }

    /**
     * Stores the screen height in pixels in AdHelper.screenHeight. The native ad's media and
     * image heights are scaled from it.
     */
    public final void updateScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AdHelper.screenHeight = metrics.heightPixels;
    }

    /**
     * Checks the tagged fragments in a fixed order (bookmark, history, menu, download) and pops
     * the back stack for the first one that is visible. A missing tag gives null, and instanceof
     * is false for null, so absent fragments fall through.
     */
    @Override
    public void onBackPressed() {
        fragmentManager.findFragmentByTag("browser");
        Fragment fragment = MainFragment.fragmentManager.findFragmentByTag("bookmark");
        Fragment fragment2 = MainFragment.fragmentManager.findFragmentByTag("history");
        Fragment fragment3 = MainFragment.fragmentManager.findFragmentByTag("menu");
        Fragment fragment4 = MainFragment.fragmentManager.findFragmentByTag("download");
        MainFragment.fragmentManager.findFragmentByTag("main");

            if (fragment instanceof BookmarkFragment && fragment.isVisible()) {
                MainFragment.fragmentManager.popBackStack();
            } else if (fragment2 instanceof HistoryFragment && fragment2.isVisible()) {
                MainFragment.fragmentManager.popBackStack();
            } else if (fragment3 instanceof MenuFragment && fragment3.isVisible()) {
                MainFragment.fragmentManager.popBackStack();
                // After leaving the menu, clicking the home tab makes the home tab the selected
                // one again.
                MainFragment.homeTab.performClick();
            } else if (fragment4 instanceof DownloadTabsFragment && fragment4.isVisible()) {
                MainFragment.fragmentManager.popBackStack();
                MainFragment.homeTab.performClick();
            } else {
                // Only reached when none of the four fragments is visible, so the interstitial and
                // confirm dialog appear only when leaving the main screen.
                AdHelper.showInterstitial();

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to close this app ?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // startTab is reset before the default back handling runs, so the next
                        // MainFragment starts on tab 0.
                        MainFragment.startTab = 0;
                        video_downloader_MainActivity.super.onBackPressed();
                    }
                };
                // params and params2 are the same builder object, so both buttons end up on one
                // dialog.
                AlertDialog.Builder params = builder;
                params.setPositiveButton("Yes", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // No only closes the dialog, and the activity stays open.
                        dialogInterface.cancel();
                    }
                };
                AlertDialog.Builder params2 = builder;
                params2.setNegativeButton("No", noListener);
                builder.create().show();
            }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_downloader_acvity_main);
        // A value of 1 makes onResume put a new MainFragment in the frame, in place of any that the
        // system restored. onResume sets it back to 0, so later resumes keep the one shown.
        AdHelper.rebuildMainScreen = 1;
        updateScreenMetrics();
        AdHelper.showInterstitial();

        // Only prepared here, with its two buttons bound, and kept in the public dialog field;
        // this method never shows it.
        dialog = new Dialog(video_downloader_MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.video_downloader_dialogfbinternativeads);
        double width1 = getResources().getDisplayMetrics().widthPixels;
        Double.isNaN(width1);
        // Sizes the dialog from the screen in pixels, truncated to int: a 1080 x 1920 screen gives
        // 1058 x 1632.
        int width = (int) (width1 * 0.98);
        double height1 = getResources().getDisplayMetrics().heightPixels;
        Double.isNaN(height1);
        int height = (int) (height1 * 0.85);
        // Size and animation are applied only on API 19 and up; older devices keep the dialog's
        // default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        Button btCancel = dialog.findViewById(R.id.exitbutton);
        Button btAccept = dialog.findViewById(R.id.cancelbutton);
        // The exitbutton view gets the close listener and the cancelbutton view gets the dismiss
        // listener, the reverse of what the local names suggest.
        btCancel.setOnClickListener(new MainCloseClickListener(video_downloader_MainActivity.this));
        btAccept.setOnClickListener(new MainDismissClickListener(video_downloader_MainActivity.this));

        loadNativeAd();
        instance = this;
        appName = getString(R.string.app_name);
        imageFolderName = "WP_Image";
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);

        // Request storage access unless both permissions are already granted
        int hasReadPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        boolean isPermitted;
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        // checkSelfPermission returns 0 for granted, so any nonzero result counts as missing.
        if (hasReadPermission != 0 || writePermission != 0) {
            isPermitted = false;
        } else {
            isPermitted = true;
        }
        if (!isPermitted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            }
            // Request code 1 is the one onRequestPermissionsResult checks; other codes are ignored
            // there.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only the first result is read, which is WRITE_EXTERNAL_STORAGE because it is listed
            // first in the request. An empty array, as when the request is interrupted, is treated
            // as denied.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                boolean showWriteRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                boolean showReadRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
                // While the system would still explain either permission, the method returns
                // quietly and the user can be asked again later. The settings dialog appears only
                // when neither would be explained, as after a permanent denial.
                if (showWriteRationale || showReadRationale) {
                    return;
                }
                OpenSettingsListener settingsListener = new OpenSettingsListener(this);
                MainDialogCancelListener cancelListener = new MainDialogCancelListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                AlertDialog.Builder params = builder;
                params.setTitle("Required Permissions");
                params.setMessage("This app require permission to use awesome feature. Grant them in app settings.");

                params.setPositiveButton("Take Me To SETTINGS", settingsListener);
                params.setNegativeButton("Cancel", cancelListener);
                builder.show();
            } else {
                Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, and the flag is cleared first, so the fragment is rebuilt
        // once per onCreate and not again on later resumes.
        if (AdHelper.rebuildMainScreen == 1) {
            AdHelper.rebuildMainScreen = 0;
            currentFragment = new MainFragment(this);
            // onBackPressed's first lookup uses this field, so it is set here before any back
            // press.
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in the frame; the "main" tag is what the back
            // handler looks up.
            transaction.replace(R.id.frame, currentFragment, "main");
            transaction.commit();
        }
        super.onResume();
    }

    /**
     * Sends a plain-text share through a chooser. The subject is the app label, and the text is a
     * store link built from the package name, so package x.y gives a link ending in id=x.y.
     */
    public static void shareApp(Context context) {
        int name = context.getApplicationInfo().labelRes;
        String appPackageName = context.getPackageName();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", context.getString(name));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://play.google.com/store/apps/details?id=");
        stringBuilder.append(appPackageName);
        intent.putExtra("android.intent.extra.TEXT", "Install this cool application:  " + stringBuilder.toString());
        context.startActivity(Intent.createChooser(intent, "Share link:"));
    }

    /**
     * Fills a loaded unified native ad into the given ad view. It shows either the video media
     * view or the first still image, fills headline and call to action, and hides icon and
     * advertiser when the ad lacks them.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imageView = adView.findViewById(R.id.ad_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaView.getLayoutParams();
        // Multiplies before dividing so integer math keeps precision. A 1920-pixel screen gives
        // 550 * 1920 / 1280 = 825, and a 1280-pixel screen gives 550.
        layoutParams.height = 550 * AdHelper.screenHeight / 1280;

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Both views get the same height, since only one of them stays visible.
        layoutParams1.height = 550 * AdHelper.screenHeight / 1280;

        // A video ad registers the media view and hides the image. Otherwise the image view is
        // registered, the media view is hidden, and the first image, if any, is drawn.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
            vc.getAspectRatio();

        } else {
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon and advertiser are optional in the ad, so their views are hidden when absent and
        // made visible again when present, which also resets views reused from an earlier ad.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
