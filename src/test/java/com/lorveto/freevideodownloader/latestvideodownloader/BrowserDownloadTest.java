/*
 * Robolectric tests that drive the browser screen's web client and download button against a local
 * TestServer. They cover when the download button turns on, the download sheet with its rename
 * dialog and saved file, the storage-permission and link checks, and the Dailymotion and Vimeo
 * quality pickers. Before each test the main activity is started, tabs are cleared, and a browser
 * is opened on a served blank page whose onPageStarted is called by hand; the server is stopped
 * afterwards. Results are read from static fields such as videoData, DownloadDialogs.fileName and
 * the dialog views.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.await;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.clearTabs;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.grantStorage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.nativeads.VimeoCompleteListener;
import app.ui.dialog.DownloadDialogs;
import app.video.downloader.core.util.DownloadUtils;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_VimeoService;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {

    /**
     * Served as the video body; the constructor fills index i with (byte) i, which wraps past 255
     * (index 300 stores 44), so a byte-for-byte comparison catches shifted or cut-off content.
     */
    private static final byte[] CLIP = new byte[20000];
    private final TestServer server;
    private video_downloader_MainActivity main;
    private video_downloader_Browser_Fragment1 browser;
    private WebView web;

    /**
     * JUnit builds a new instance for every test method, so each test gets its own TestServer,
     * which stopServer shuts down.
     */
    public BrowserDownloadTest() throws Exception {
        server = new TestServer();
        for (int i = 0; i < CLIP.length; i++) {
            CLIP[i] = (byte) i;
        }
    }

    @Before
    public void openPage() throws Exception {
        main = startMain();
        clearTabs();
        String page = server.put("/page", "text/html", "<html></html>".getBytes());
        browser = TestSupport.start(video_downloader_Browser_Fragment1.class, new Intent().putExtra("link", page).putExtra("num", 0));
        web = browser.webViewSession.getWebCreator().getWebView();
        // Calling onPageStarted directly lets the test decide when a page begins, and it puts the
        // button in its starting state, which is off, as the first test asserts.
        browser.webClient.onPageStarted(web, page, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Both the clickable flag and the accent card colour must hold, so a state where only one of
     * them changes counts as off.
     */
    private boolean enabled() {
        return browser.download_icon.isClickable()
                && browser.cardView.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(browser, R.color.colorAccent);
    }

    @Test
    public void videoResourcesEnableTheDownloadButton() throws Exception {
        assertFalse(enabled());
        // A stylesheet resource must not turn the button on; only the mp4 that follows does, and
        // its URL is kept in videoData.
        browser.webClient.onLoadResource(web, server.put("/style.css", "text/css", new byte[10]));
        browser.webClient.onLoadResource(web, server.put("/clip.mp4", "video/mp4", CLIP));
        // Detection finishes off the test thread, so the enabled state is waited for rather than
        // asserted at once.
        await(this::enabled);
        assertEquals(server.url("/clip.mp4"), video_downloader_Browser_Fragment1.videoData);

        // Starting a new page turns the button off again, and a YouTube embed resource leaves it
        // off.
        browser.webClient.onPageStarted(web, server.url("/page"), null);
        assertFalse(enabled());
        browser.webClient.onLoadResource(web, "https://www.youtube.com/embed/x");
        assertFalse(enabled());
        // A direct getVideoData call turns the button on at once, even for a path the server was
        // never given.
        browser.getVideoData(server.url("/other.mp4"));
        assertTrue(enabled());
    }

    @Test
    public void downloadSheetRenamesAndDownloads() throws Exception {
        grantStorage();
        browser.getVideoData(server.put("/clip.mp4", "video/mp4", CLIP));
        // fileSize is filled in the background after getVideoData; waiting for it lets the sheet
        // show the size checked below.
        await(() -> !browser.fileSize.isEmpty());
        browser.download_icon.performClick();
        Dialog sheet = dialog();
        TextView name = sheet.findViewById(R.id.tvTitleLayoutDownloadSheetList);
        // The sheet takes its name from the last path segment of the URL, here clip.mp4.
        assertEquals("clip.mp4", name.getText().toString());
        assertEquals(DownloadUtils.formatFileSize(CLIP.length, browser), ((TextView) sheet.findViewById(R.id.tvDurationDownloadSheetList)).getText().toString());

        sheet.findViewById(R.id.rename).performClick();
        Dialog rename = dialog();
        EditText edit = rename.findViewById(R.id.edit_name);
        // An empty name is rejected with an error on the field and leaves DownloadDialogs.fileName
        // unchanged.
        edit.setText("");
        rename.findViewById(R.id.ok).performClick();
        assertEquals("The name is not empty", edit.getError().toString());
        assertEquals("clip.mp4", DownloadDialogs.fileName);
        // The extension is kept, so entering holiday gives holiday.mp4 in the sheet title.
        edit.setText("holiday");
        rename.findViewById(R.id.ok).performClick();
        assertEquals("holiday.mp4", name.getText().toString());

        sheet.findViewById(R.id.imgIcDownload).performClick();
        File file = new File(DownloadUtils.getDownloadPath(), "holiday.mp4");
        await(() -> file.length() == CLIP.length);
        assertArrayEquals(CLIP, FileUtils.readFileToByteArray(file));
        // Drains pending main-thread work from the first download before a second one is queued.
        idle();

        // Queuing the same name again must give a second file; the pattern accepts holiday.mp4 or
        // a numbered variant because File.list has no fixed order.
        browser.enqueueDownload("holiday.mp4", server.url("/clip.mp4"));
        await(() -> new File(DownloadUtils.getDownloadPath()).list().length == 2);
        assertTrue(new File(DownloadUtils.getDownloadPath()).list()[0].matches("holiday(_\\d+)?\\.mp4"));
    }

    @Test
    public void downloadNeedsStorageAndAValidLink() {
        browser.getVideoData(server.put("/clip.mp4", "video/mp4", CLIP));
        // Discards any activity already started so the next call sees only the intent the click
        // produced.
        shadowOf(browser).getNextStartedActivity();
        browser.download_icon.performClick();
        // Without storage permission the click starts the system permission request instead of a
        // download.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(browser).getNextStartedActivity().getAction());

        browser.webClient.onPageFinished(web, "about:blank");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grantStorage();
        // With a non-URL loaded and the main activity's static instance cleared, the click shows
        // the error_valid_link alert.
        web.loadUrl("not a link");
        video_downloader_MainActivity.instance = null;
        browser.download_icon.performClick();
        assertEquals(browser.getString(R.string.error_valid_link), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void dailymotionQualitiesAreListedAndPicked() throws Exception {
        grantStorage();
        // Metadata with a title and qualities keyed by height; auto has only an HLS entry, while
        // 480 has HLS and an mp4, so the list offers the 480 mp4.
        String json = "{\"title\":\"Clip\",\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"x\"}],"
                + "\"480\":[{\"type\":\"application/x-mpegURL\",\"url\":\"x\"},{\"type\":\"video/mp4\",\"url\":\"" + server.url("/d480.mp4") + "\"}]}}";
        // Points metadata lookups at the local server.
        browser.dailymotionUrl = server.put("/metadata/video/x", "application/json", json.getBytes(StandardCharsets.UTF_8));
        web.loadUrl(server.url("/dailymotion/video/x"));
        browser.download_icon.performClick();
        await(() -> DownloadDialogs.listLayout.isShown());
        assertEquals("Clip", DownloadDialogs.titleView.getText().toString());
        pick(0);
        List<String> files = new ArrayList<>();
        // Fetch reports the group's downloads through a callback, so the first file path is
        // collected into a list and awaited.
        video_downloader_MyApsdf.fetch.getDownloadsInGroup(DownloadUtils.groupId, list -> files.add(list.get(0).getFile()));
        await(() -> files.size() == 1);
        // The picked quality is saved as 480p_dailymotion.mp4 and the picker closes; only the
        // queued path is checked here.
        assertEquals(new File(DownloadUtils.getDownloadPath(), "480p_dailymotion.mp4").getPath(), files.get(0));
        assertFalse(DownloadDialogs.qualityDialog.isShowing());

        // Metadata with no title or qualities ends in the failed_parse_url message.
        browser.dailymotionUrl = server.put("/metadata/video/y", "application/json", "{}".getBytes());
        browser.download_icon.performClick();
        await(() -> browser.getString(R.string.failed_parse_url).equals(DownloadDialogs.messageView.getText().toString()));
    }

    @Test
    public void vimeoQualitiesAreListedAndPicked() throws Exception {
        grantStorage();
        // A page whose script holds a config object with video.title and request.files.progressive
        // entries; the service reads the title and the 720p URL from it.
        String page = "<html><body><script>var config = {\"video\":{\"title\":\"Vimeo clip\",\"x\":1},\"request\":{\"files\":"
                + "{\"progressive\":[{\"quality\":\"720p\",\"url\":\"" + server.put("/v720.mp4", "video/mp4", CLIP) + "\"}]},\"lang\":\"en\"},"
                + "\"base\":\"x\"}</script></body></html>";
        server.put("/vimeo/1", "text/html", page.getBytes(StandardCharsets.UTF_8));
        new video_downloader_VimeoService(browser, server.url("/vimeo/1"), true, new VimeoCompleteListener(browser, true)).execute();
        await(() -> DownloadDialogs.listLayout.isShown());
        assertEquals("Vimeo clip", DownloadDialogs.titleView.getText().toString());
        RecyclerView.ViewHolder row = pick(0);
        // The picked row shows the fetched size, then the 720p file is saved as 720p_vimeo.mp4
        // with the full clip length.
        await(() -> DownloadUtils.formatFileSize(CLIP.length, browser).equals(((TextView) row.itemView.findViewById(R.id.mTvSize)).getText().toString()));
        File file = new File(DownloadUtils.getDownloadPath(), "720p_vimeo.mp4");
        await(() -> file.length() == CLIP.length);

        // A page without the config object ends in failed_parse_url.
        server.put("/vimeo/2", "text/html", "<html></html>".getBytes());
        new video_downloader_VimeoService(browser, server.url("/vimeo/2"), true, new VimeoCompleteListener(browser, true)).execute();
        await(() -> browser.getString(R.string.failed_parse_url).equals(DownloadDialogs.messageView.getText().toString()));
    }

    /** Lays the quality list out and taps the row at position. */
    private RecyclerView.ViewHolder pick(int position) {
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, so the
        // list is laid out first.
        RecyclerView.ViewHolder row = TestSupport.layout(DownloadDialogs.qualityList).findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
        return row;
    }
}
