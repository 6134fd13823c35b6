/*
 * Sets up the process when it starts: it initializes Mobile Ads, builds one shared Fetch download
 * manager with a state listener, and opens a private preferences file kept in static fields.
 * DownloadStateListener forwards each download event to progressListener, which it casts to
 * DownloadFragment. Progress events pass the real ETA and speed; every other event passes -1 and
 * 0. Completed downloads are sent to the media scanner and then removed from Fetch. When a
 * download is added, the listener shows a toast and then either an interstitial or a rate dialog.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import app.ads.NotificationHelper;

import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2core.DownloadBlock;

import com.google.android.gms.ads.MobileAds;

import okhttp3.OkHttpClient;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

import app.ads.AdHelper;

import app.download.list.DownloadFragment;

import app.init.AdsInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class video_downloader_MyApsdf extends Application {

    /**
     * Any value stored here must be a DownloadFragment, because every listener callback casts it
     * to that type.
     */
    public DownloadProgressCallback progressListener;
    public static ArrayList<Integer> downloadIds = new ArrayList<Integer>();
    /**
     * Static and assigned in onCreate; isChecked reads it, so isChecked may only be called after
     * onCreate has run.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, new AdsInitListener());
        initFetch();
        context = this;
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Has no methods; it only marks the type that setProgressListener accepts.
     */
    public interface DownloadProgressCallback {
    }

    /**
     * A single static Fetch instance shared by the whole process, assigned once in initFetch.
     */
    public static Fetch fetch;
    public final FetchListener fetchListener = new DownloadStateListener();

    /**
     * Allows up to 10 downloads at once. Notifications go through NotificationHelper and transfers
     * go through OkHttpDownloader.
     */
    public final void initFetch() {
        FetchConfiguration configuration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(10)
                .setNotificationManager(new NotificationHelper(this))
                .setHttpDownloader(new OkHttpDownloader(new OkHttpClient.Builder().build()))
                .build();

        fetch = Fetch.Impl.getInstance(configuration);
        // Lets downloads run on any network type, not only unmetered networks.
        fetch.setGlobalNetworkType(NetworkType.ALL);
        fetch.addListener(fetchListener);
    }

    public static void notifyMediaScanner(video_downloader_MyApsdf vapApp, String file) {
        vapApp.scanFile(file);
    }

    /**
     * Submits any path with the MIME type video/mp4. Failures are only printed.
     */
    public final void scanFile(String path) {
        try {
            MediaScannerConnection.scanFile(
                    context,
                    new String[] { path },
                    new String[] { "video/mp4" },
                    new MediaScanCompletionListener());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    public class DownloadStateListener extends AbstractFetchListener {

        @Override
        public void onQueued(Download download, boolean waitingOnNetwork) {
            // Events that carry no progress report an ETA of -1 and a speed of 0, so the fragment
            // can tell them apart from progress updates.
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onCompleted(Download download) {
            // The file is scanned first. Fetch's remove then drops only the download record and
            // leaves the file on disk.
            notifyMediaScanner(video_downloader_MyApsdf.this, download.getFile());
            fetch.remove(download.getId());
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            super.onError(download, error, throwable);
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onAdded(Download download) {
            String addedLog = "onAdded: " + download.getId();
            try {
                Toast.makeText(context, "Download starting...", Toast.LENGTH_SHORT).show();
                int randome = new Random().nextInt(2);
                String randomeLog = "randome - " + randome;
                // A result of 0 shows an interstitial. A result of 1 shows the rate dialog while
                // the "checked" preference is false, and an interstitial once it is true.
                if (randome == 0) {
                    AdHelper.showInterstitial();
                }
                else {
                    if(!isChecked())
                        AdHelper.showRateDialog(context);
                    else
                        AdHelper.showInterstitial();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(Download download) {
            String cancelledLog = "onCancelled: " + download.getId();
            // Cancels the id again through Fetch before informing the fragment.
            fetch.cancel(download.getId());
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onResumed(Download download) {
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            super.onStarted(download, downloadBlocks, totalBlocks);
        }

        @Override
        public void onProgress(Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, etaInMilliseconds, downloadedBytesPerSecond);
        }

        @Override
        public void onPaused(Download download) {
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onDeleted(Download download) {
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

        @Override
        public void onRemoved(Download download) {
            // Removes the id again through Fetch before informing the fragment.
            fetch.remove(download.getId());
            if(progressListener != null)
                ((DownloadFragment)progressListener).updateDownload(download, -1L, 0L);
        }

    }

    public void setProgressListener(DownloadProgressCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * A missing "checked" key counts as false, so the rate dialog stays eligible until that flag
     * is stored as true.
     */
    public static boolean isChecked(){
        boolean check = prefs.getBoolean("checked",false);
        return check;
    }

}
