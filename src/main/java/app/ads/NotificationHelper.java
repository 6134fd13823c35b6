/*
 * Implements Fetch's notification manager so that each download has one system notification, keyed
 * by its download id. The constructor gets the notification service and, on Android O and later,
 * registers the low-importance channel that every notification is built on. update then rebuilds
 * the notification from the download's current status and posts it, or removes it. Because the
 * same id is reused on every post, each update replaces that download's earlier notification
 * instead of adding another.
 */
package app.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchNotificationManager;
import com.tonyodev.fetch2.Status;

import java.io.File;

/**
 * One notification per download: its file name, its progress and its state. A cancelled or
 * deleted download's notification goes away.
 */
public class NotificationHelper implements FetchNotificationManager {

    /**
     * Channel id given to every builder; it has to match the channel the constructor registers on
     * Android O and later.
     */
    public static final String CHANNEL_ID = "downloads";
    public final Context context;
    public final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that, the channel id passed to
        // NotificationCompat.Builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void update(Download download) {
        Status status = download.getStatus();
        // Cancelled and deleted downloads lose their notification by id, and the early return
        // keeps one from being posted again.
        if (status == Status.CANCELLED || status == Status.DELETED) {
            manager.cancel(download.getId());
            return;
        }
        int progress = download.getProgress();
        // Queued and downloading count as running: they get the download icon and an ongoing
        // notification the user can't swipe away. Every other status gets the done icon.
        boolean running = status == Status.QUEUED || status == Status.DOWNLOADING;
        // The title is the last path segment of the download's file, so "/sdcard/x/clip.mp4" shows
        // "clip.mp4".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                .setContentTitle(new File(download.getFile()).getName())
                .setContentText(stateText(status))
                .setOngoing(running)
                .setOnlyAlertOnce(true);
        // Only running or paused downloads get a bar. A negative progress means unknown and gives
        // an indeterminate bar at 0: progress -1 calls setProgress(100, 0, true), while progress
        // 40 calls setProgress(100, 40, false).
        if (running || status == Status.PAUSED) {
            builder.setProgress(100, Math.max(progress, 0), progress < 0);
        }
        manager.notify(download.getId(), builder.build());
    }

    /**
     * Queued, and any status the switch doesn't list, falls to the default "Waiting".
     */
    private static String stateText(Status status) {
        switch (status) {
            case COMPLETED:
                return "Download complete";
            case FAILED:
                return "Download failed";
            case PAUSED:
                return "Paused";
            case DOWNLOADING:
                return "Downloading";
            default:
                return "Waiting";
        }
    }
}
