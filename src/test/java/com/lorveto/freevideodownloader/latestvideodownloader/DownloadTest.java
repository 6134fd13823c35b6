/*
 * Robolectric tests of the download list, which follows Fetch downloads queued through the
 * browser's enqueueDownload and served by a local TestServer that slowness throttles. They cover
 * progress display, pause and resume, retry after errors, deletion, rows that finish while the
 * page is paused, and the progress notification. Setup grants storage, creates the main activity
 * through a controller so it can be paused and resumed, opens the download tab and takes the
 * DownloadFragment's list, then opens a browser used only to queue downloads. Rows are read after
 * forcing layout, and status gives an empty string when no rows exist.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.await;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.clearTabs;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.grantStorage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.layout;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.mainController;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import app.ads.nativeads.MainFragment;
import app.download.list.DownloadAdapter;
import app.download.list.DownloadFragment;
import app.video.downloader.core.util.DownloadUtils;

import com.bumptech.glide.Glide;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * 60 KiB body filled with (byte) (i * 7), so index 40 holds 280 wrapped to 24; a full
     * comparison proves the file holds every byte in order.
     */
    private static final byte[] VIDEO = new byte[60 * 1024];
    private final TestServer server;
    /**
     * The controller rather than the activity is kept so one test can pause and resume it.
     */
    private ActivityController<video_downloader_MainActivity> main;
    private video_downloader_Browser_Fragment1 browser;
    private RecyclerView list;

    public DownloadTest() throws Exception {
        server = new TestServer();
        for (int i = 0; i < VIDEO.length; i++) {
            VIDEO[i] = (byte) (i * 7);
        }
    }

    @Before
    public void openProgressTab() throws Exception {
        grantStorage();
        main = mainController();
        clearTabs();
        MainFragment.downloadTab.performClick();
        idle();
        list = TestSupport.downloadsPage(DownloadFragment.class);
        browser = TestSupport.start(video_downloader_Browser_Fragment1.class, new Intent().putExtra("link", "https://example.com/").putExtra("num", 0));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears Glide's shared state so the next test starts without it.
        Glide.tearDown();
    }

    private DownloadAdapter.DownloadViewHolder row() {
        return (DownloadAdapter.DownloadViewHolder) layout(list).findViewHolderForAdapterPosition(0);
    }

    private String status() {
        // row() would throw on an empty list, so an empty adapter reads as "" and await conditions
        // stay safe to poll.
        return DownloadFragment.adapter.getItemCount() == 0 ? "" : row().statusView.getText().toString();
    }

    private File file(String name) {
        return new File(DownloadUtils.getDownloadPath(), name);
    }

    @Test
    public void aDownloadRunsToTheEnd() throws Exception {
        // Throttling the server keeps the download running long enough to read speed, size and
        // remaining time.
        server.slowness = 100;
        browser.enqueueDownload("movie.mp4", server.put("/movie.mp4", "video/mp4", VIDEO));
        idle();
        assertEquals("Download starting...", ShadowToast.getTextOfLatestToast());
        await(() -> !row().speedView.getText().toString().isEmpty());
        DownloadAdapter.DownloadViewHolder row = row();
        assertEquals("movie.mp4", row.titleView.getText().toString());
        assertEquals("Downloading", row.statusView.getText().toString());
        // The size reads done/total, with total formatted from the full length.
        assertTrue(row.sizeView.getText().toString().endsWith("/" + DownloadUtils.formatFileSize(VIDEO.length, browser)));
        assertTrue(row.remainingView.getText().toString().endsWith("s left"));

        // A finished row leaves the list, the file matches, and its path is passed to the media
        // scanner.
        await(() -> DownloadFragment.adapter.getItemCount() == 0);
        assertArrayEquals(VIDEO, FileUtils.readFileToByteArray(file("movie.mp4")));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file("movie.mp4").getPath()));
    }

    @Test
    public void pauseStopsAndResumeFinishesTheSameFile() throws Exception {
        server.slowness = 200;
        browser.enqueueDownload("paused.mp4", server.put("/paused.mp4", "video/mp4", VIDEO));
        await(() -> status().equals("Downloading"));
        row().actionButton.performClick();
        await(() -> status().equals("Paused"));
        // After reaching Paused it waits, samples the length, waits again and checks it did not
        // grow; a length below the full size shows the pause came mid-download.
        Thread.sleep(500);
        long stopped = file("paused.mp4").length();
        Thread.sleep(300);
        assertEquals(stopped, file("paused.mp4").length());
        assertTrue(stopped < VIDEO.length);

        // Resuming with no throttle completes the same file with the full content.
        server.slowness = 0;
        row().actionButton.performClick();
        await(() -> DownloadFragment.adapter.getItemCount() == 0);
        assertArrayEquals(VIDEO, FileUtils.readFileToByteArray(file("paused.mp4")));
    }

    @Test
    public void aRowReboundToAFinishedDownloadDropsTheActionIcon() throws Exception {
        Download[] done = {null};
        // The listener captures the completed Download so it can be bound onto the row's old
        // holder.
        video_downloader_MyApsdf.fetch.addListener(new AbstractFetchListener() {
            @Override
            public void onCompleted(Download download) {
                done[0] = download;
            }
        });
        server.slowness = 200;
        browser.enqueueDownload("icon.mp4", server.put("/icon.mp4", "video/mp4", VIDEO));
        await(() -> status().equals("Downloading"));
        DownloadAdapter.DownloadViewHolder holder = row();
        server.slowness = 0;
        await(() -> done[0] != null);
        DownloadAdapter.DownloadItem item = new DownloadAdapter.DownloadItem();
        item.download = done[0];
        DownloadAdapter adapter = new DownloadAdapter(null, browser);
        adapter.items.add(item);
        // Binding a finished download to a holder that showed a running one must show Done and
        // clear the action icon.
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Done", holder.statusView.getText().toString());
        assertNull(holder.actionButton.getDrawable());
    }

    @Test
    public void aFailedDownloadCanBeRetried() throws Exception {
        // The path is not served yet, so the download ends in Error; once served, the action
        // button retries and completes.
        browser.enqueueDownload("later.mp4", server.url("/later.mp4"));
        await(() -> status().equals("Error"));
        server.put("/later.mp4", "video/mp4", VIDEO);
        row().actionButton.performClick();
        await(() -> DownloadFragment.adapter.getItemCount() == 0);
        assertArrayEquals(VIDEO, FileUtils.readFileToByteArray(file("later.mp4")));
    }

    @Test
    public void aURLTheClientRefusesEndsInErrorAndRetries() throws Exception {
        int[] errors = {0};
        // Added before queuing, so the counter sees the first failure and the one after retry.
        video_downloader_MyApsdf.fetch.addListener(new AbstractFetchListener() {
            @Override
            public void onError(Download download, Error error, Throwable throwable) {
                errors[0]++;
            }
        });
        // A blob URL cannot be fetched, so the download fails and the notification reads Download
        // failed.
        browser.enqueueDownload("blob.mp4", "blob:https://example.com/1");
        await(() -> status().equals("Error"));
        NotificationManager manager = (NotificationManager) browser.getSystemService(NotificationManager.class);
        assertEquals("Download failed", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        row().actionButton.performClick();
        await(() -> errors[0] == 2);
    }

    @Test
    public void aDownloadThatEndsWhileThePageIsAwayLosesItsRow() throws Exception {
        // An errored row and a running one are both listed, then the activity is paused while the
        // second completes.
        browser.enqueueDownload("missing.mp4", server.url("/missing.mp4"));
        await(() -> status().equals("Error"));
        server.slowness = 20;
        browser.enqueueDownload("away.mp4", server.put("/away.mp4", "video/mp4", VIDEO));
        await(() -> DownloadFragment.adapter.getItemCount() == 2);
        main.pause();
        await(() -> ShadowMediaScannerConnection.getSavedPaths().contains(file("away.mp4").getPath()));
        main.resume();
        idle();
        // After resuming, the completed row is gone and only the errored row remains.
        assertEquals(1, DownloadFragment.adapter.getItemCount());
        assertEquals("Error", status());
    }

    @Test
    public void deleteAsksThenRemovesRowAndFile() throws Exception {
        server.slowness = 200;
        browser.enqueueDownload("gone.mp4", server.put("/gone.mp4", "video/mp4", VIDEO));
        await(() -> status().equals("Downloading"));
        // The download is paused first so the partial file stays in place while delete is tried.
        row().actionButton.performClick();
        await(() -> status().equals("Paused"));
        row().cancelButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browser.getString(R.string.delete_title), shadowOf(ask).getMessage());
        // Declining keeps the row paused and the partial file on disk; confirming removes both.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Paused", status());
        assertTrue(file("gone.mp4").exists());

        row().cancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> DownloadFragment.adapter.getItemCount() == 0);
        assertFalse(file("gone.mp4").exists());

        // An errored download, which has no full file, can also be deleted through the same
        // dialog.
        browser.enqueueDownload("missing.mp4", server.url("/missing.mp4"));
        await(() -> status().equals("Error"));
        row().cancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> DownloadFragment.adapter.getItemCount() == 0);
    }

    @Test
    public void theNotificationFollowsTheDownload() throws Exception {
        server.slowness = 50;
        browser.enqueueDownload("noted.mp4", server.put("/noted.mp4", "video/mp4", VIDEO));
        NotificationManager manager = (NotificationManager) browser.getSystemService(NotificationManager.class);
        // Waits for a single notification with progress above zero, then checks its title and
        // text, and later the same notification reads Download complete.
        await(() -> shadowOf(manager).getAllNotifications().size() == 1
                && shadowOf(manager).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS) > 0);
        Notification running = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("noted.mp4", running.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Downloading", running.extras.getString(Notification.EXTRA_TEXT));
        await(() -> "Download complete".equals(shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT)));
    }
}
