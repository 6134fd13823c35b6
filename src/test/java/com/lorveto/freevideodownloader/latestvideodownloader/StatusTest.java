/*
 * Robolectric tests for the WhatsApp status screen and for saving from it. open() writes each
 * named file, with its own name as its text, into the .Statuses folder under Whatsapp/Media on
 * external storage. It then grants storage, starts the main activity and taps the home WhatsApp
 * button. The status activity holds one fragment per tab, told apart by a boolean videos argument;
 * page() and row() find the matching list and its holders. Each save is checked by reading the
 * copy back and comparing its content with the file name.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.follow;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.grantStorage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.layout;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.ads.nativeads.HomeFragment;
import app.ads.nativeads.MainFragment;
import app.download.list.FileListAdapter;
import app.download.list.ImagesFragment;

import com.bumptech.glide.Glide;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_DownloViday_Activ;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Whattpp.video_downloader_Whasapp_Status;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /**
     * Folder scanned for statuses. A test that passes no names never creates it.
     */
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses");
    private video_downloader_MainActivity main;
    private video_downloader_Whasapp_Status screen;

    @After
    public void tearDown() {
        // Resets Glide so image loads from one test do not carry into the next.
        Glide.tearDown();
    }

    /** Writes the status files, each holding its name, then opens the status screen from home. */
    private void open(String... names) throws Exception {
        for (String name : names) {
            // writeStringToFile creates missing parent folders, so the first name also creates the
            // status folder.
            FileUtils.writeStringToFile(new File(statuses, name), name, "UTF-8");
        }
        grantStorage();
        main = startMain();
        ((HomeFragment) visible("home")).whatsappButton.performClick();
        screen = follow(main, video_downloader_Whasapp_Status.class);
    }

    private RecyclerView page(boolean videos) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The videos argument picks the tab: false for the images page, true for the videos
            // page.
            if (page.getArguments().getBoolean("videos") == videos) {
                return layout((RecyclerView) page.getView().findViewById(R.id.recyclerview));
            }
        }
        // Reached only when no fragment has the requested argument value.
        throw new AssertionError("no page");
    }

    private FileListAdapter.FileHolder row(boolean videos, int position) {
        return (FileListAdapter.FileHolder) page(videos).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void statusScreenListsImagesAndVideos() throws Exception {
        // Of the four files, a.jpg is the only image, b and c are the two videos, and d.txt
        // appears in neither list.
        open("a.jpg", "b.mp4", "c.mp4", "d.txt");
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertEquals(1, page(false).getAdapter().getItemCount());
        assertEquals(2, page(true).getAdapter().getItemCount());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMissingFolderShowsEmptyLists() throws Exception {
        open();
        assertEquals(0, page(false).getAdapter().getItemCount());
        assertEquals(0, page(true).getAdapter().getItemCount());
        // The empty view is found beside the videos list through its parent.
        assertEquals(View.VISIBLE, ((View) page(true).getParent()).findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aStatusVideoPlaysAndSaves() throws Exception {
        open("b.mp4", "c.mp4");
        // Row 0's title is read rather than fixed, so the checks hold whichever of b and c comes
        // first.
        String first = row(true, 0).title.getText().toString();
        row(true, 0).itemView.performClick();
        video_downloader_DownloViday_Activ player = follow(screen, video_downloader_DownloViday_Activ.class);
        // Opened from the status list, the player must report mode 1 and play the file from the
        // statuses folder.
        assertEquals(1, player.mode);
        VideoView video = player.findViewById(R.id.videoPlayer);
        assertEquals(new File(statuses, first).getPath(), shadowOf(video).getVideoPath());
        // With two videos, next moves to the other file and a second next wraps back to the first.
        player.findViewById(R.id.iv_action_next).performClick();
        assertFalse(shadowOf(video).getVideoPath().endsWith(first));
        player.findViewById(R.id.iv_action_next).performClick();
        assertTrue(shadowOf(video).getVideoPath().endsWith(first));

        // The save button asks first. The negative answer only closes the dialog; the positive
        // answer copies the file.
        player.findViewById(R.id.download).performClick();
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("Do you want video save to gallery ?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        player.findViewById(R.id.download).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Download Sucessfully", ShadowToast.getTextOfLatestToast());
        // The copy lands in Video Downloader at the external storage root and keeps the source
        // text, which equals the file name.
        assertEquals(first, FileUtils.readFileToString(new File(Environment.getExternalStorageDirectory(), "Video Downloader/" + first), "UTF-8"));
    }

    @Test
    public void aStatusImageSavesToTheImagesTab() throws Exception {
        open("photo.jpg");
        row(false, 0).itemView.performClick();
        video_downloader_slide_Image_Open viewer = follow(screen, video_downloader_slide_Image_Open.class);
        // One status image gives a one-page viewer. Its save button copies without asking, into
        // the WP_Image subfolder.
        assertEquals(1, viewer.pager.getAdapter().getCount());
        viewer.findViewById(R.id.download).performClick();
        assertEquals("Download Sucessfully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals("photo.jpg".getBytes(), FileUtils.readFileToByteArray(new File(Environment.getExternalStorageDirectory(), "Video Downloader/WP_Image/photo.jpg")));

        // The saved image then appears at the top of the downloads Images tab.
        MainFragment.downloadTab.performClick();
        idle();
        RecyclerView images = TestSupport.downloadsPage(ImagesFragment.class);
        assertEquals("photo.jpg", ((FileListAdapter.FileHolder) images.findViewHolderForAdapterPosition(0)).title.getText().toString());
    }
}
