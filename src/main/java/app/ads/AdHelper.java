/*
 * Keeps one app-wide interstitial ad and offers a rate-the-app dialog, all through static members.
 * loadInterstitial must run before showInterstitial can show anything. It puts a new ad in the
 * shared field, and that ad's listener calls loadInterstitial again whenever the ad closes or
 * fails to load, so each ad is followed by a new request. showRateDialog is separate from the ad
 * and writes to the preferences held by video_downloader_MyApsdf.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_MyApsdf;

import java.util.Random;

public class AdHelper {

    public static int screenHeight;
    public static int rebuildMainScreen;
    public static int downloadTabsOpened;
    /**
     * Shared by all callers; each loadInterstitial call replaces it with a new ad that has not
     * loaded yet.
     */
    public static InterstitialAd interstitialAd;

    /**
     * The listener captures this context and reuses it for every reload, so the static ad keeps
     * the context referenced while the reload chain runs.
     */
    public static void loadInterstitial(final Context context) {

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.inter_ad));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(context.getResources().getString(R.string.inter_ad))
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Requests the next ad once this one is closed, so a later showInterstitial can
                // find one loaded.
                loadInterstitial(context);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("AdHelper", "onAdFailedToLoad - " + errorCode);
                // Retries at once by building another InterstitialAd through this same method.
                loadInterstitial(context);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    public static void showRateDialog(final Context context) {

            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                // set title
                alertDialogBuilder.setTitle("Enjoy this Application?");
                // set dialog message
                alertDialogBuilder
                        .setMessage("Give us some stars!!!")
                        .setCancelable(true)
                        .setPositiveButton("OK,Lets go", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The first OK sets "check"; an OK when "check" is already true
                                // also sets "checked", so "checked" marks a second acceptance.
                                if (video_downloader_MyApsdf.prefs.getBoolean("check", false)) {
                                    video_downloader_MyApsdf.prefsEditor.putBoolean("checked", true).commit();
                                }
                                video_downloader_MyApsdf.prefsEditor.putBoolean("check", true).commit();
                                String appPackageName = context.getPackageName() + "";
                                try {
                                    // The market: scheme opens the store app; if no activity can
                                    // handle it, the catch falls back to the store's web page for
                                    // the same package.
                                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        })
                        .setNegativeButton("Remind me later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    public static void showInterstitial() {
        Random random = new Random();
        // nextInt(4) gives 0 to 3 with equal odds, so the method returns early only on 1, about
        // one call in four; on 0, 2 or 3 it goes on.
        if (random.nextInt(4) == 1) {
            return;
        }
        try {
            // Does nothing when no ad has loaded yet, because this method never starts a load
            // itself.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
