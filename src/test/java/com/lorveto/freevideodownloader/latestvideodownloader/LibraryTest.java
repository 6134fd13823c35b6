/*
 * Robolectric tests for the downloads tabs and the screens they open. open() grants storage,
 * starts the main activity and writes empty files into a subfolder of the app's download folder,
 * giving them rising modified times. It then clicks the download tab so the video and image lists
 * load. Tests read rows through RecyclerView holders and drive the video player, the per-row popup
 * menus and the image viewer. They check paths on disk, started intents and dialogs. tearDown
 * resets Glide and clears FileProvider's static cache, since both keep state between tests in the
 * same process.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.downloadsPage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.follow;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.grantStorage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import app.ads.nativeads.MainFragment;
import app.download.list.FileListAdapter;
import app.download.list.ImageMenuItemClickListener;
import app.download.list.ImageMenuOpenListener;
import app.download.list.ImagesFragment;
import app.download.list.MenuItemClickListener;
import app.download.list.MenuOpenListener;
import app.download.list.VideosFragment;

import com.bumptech.glide.Glide;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_DownloViday_Activ;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Main activity started by open(); later tests read its queue of started intents and follow
     * them to other screens.
     */
    private video_downloader_MainActivity main;

    @After
    public void tearDown() {
        // Glide.tearDown releases Glide's singleton so the next test builds a fresh one.
        Glide.tearDown();
        // FileProvider keeps the first test's storage root in a static cache
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Files named in age order, the last newest, in a folder of the downloads; then their tabs. */
    private void open(String subfolder, String... names) throws Exception {
        // Storage is granted before startMain, so the activity starts with storage already allowed
        // and the lists can read the folder.
        grantStorage();
        main = startMain();
        File folder = new File(downloads(), subfolder);
        // mkdirs covers both the download root itself (subfolder "") and nested folders such as
        // WP_Image.
        folder.mkdirs();
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            // Opening and closing a stream creates each file empty; the lists only need names and
            // modified times.
            new FileOutputStream(file).close();
            // Times start at 1000000000000 ms and grow by 60000 ms (one minute) per name. For
            // names a, b, c, file c is newest at 1000000120000.
            file.setLastModified(1000000000000L + i * 60000L);
        }
        // The tab is clicked only after the files exist so the lists are built from them; idle
        // then runs the queued main-looper work.
        MainFragment.downloadTab.performClick();
        idle();
    }

    private File downloads() {
        // The download folder is the external storage root plus the app_name string resource.
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    private FileListAdapter.FileHolder row(Class<? extends Fragment> page, int position) {
        // Casts the holder at the given adapter position; the result is null if that row has not
        // been laid out.
        return (FileListAdapter.FileHolder) downloadsPage(page).findViewHolderForAdapterPosition(position);
    }

    private String title(Class<? extends Fragment> page, int position) {
        return row(page, position).title.getText().toString();
    }

    @Test
    public void videosTabListsTheVideosNewestFirst() throws Exception {
        // The four files are written in age order old, notes, middle, new. The text file is
        // dropped, and the three videos come back in reverse write order, newest first.
        open("", "old.mp4", "notes.txt", "middle.mp4", "new.mp4");
        RecyclerView videos = downloadsPage(VideosFragment.class);
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals("new.mp4", title(VideosFragment.class, 0));
        assertEquals("middle.mp4", title(VideosFragment.class, 1));
        assertEquals("old.mp4", title(VideosFragment.class, 2));
    }

    @Test
    public void emptyFoldersShowEmptyLists() throws Exception {
        open("");
        RecyclerView videos = downloadsPage(VideosFragment.class);
        assertEquals(0, videos.getAdapter().getItemCount());
        // The empty-state view is a sibling found through the list's parent, and it must show when
        // there are no videos.
        assertEquals(View.VISIBLE, ((View) videos.getParent()).findViewById(R.id.empty).getVisibility());
        assertEquals(0, downloadsPage(ImagesFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void thePlayerWalksTheVideoList() throws Exception {
        // Written in order c, b, a, so a is newest and sits at row 0; the list order is a, b, c.
        open("", "c.mp4", "b.mp4", "a.mp4");
        row(VideosFragment.class, 0).play.performClick();
        video_downloader_DownloViday_Activ player = follow(main, video_downloader_DownloViday_Activ.class);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoPlayer));
        assertEquals(new File(downloads(), "a.mp4").getPath(), video.getVideoPath());

        // One control toggles playback: the first click pauses and shows the play icon, the second
        // resumes and shows the pause icon.
        player.findViewById(R.id.iv_start_pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_play, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.iv_start_pause).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.ic_pause, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());

        // From a at index 0, previous wraps to the last item c. Next wraps from c back to a, and
        // completion advances from a to b.
        player.findViewById(R.id.iv_action_pre).performClick();
        assertEquals(new File(downloads(), "c.mp4").getPath(), video.getVideoPath());
        player.findViewById(R.id.iv_action_next).performClick();
        assertEquals(new File(downloads(), "a.mp4").getPath(), video.getVideoPath());
        player.onCompletion(null);
        assertEquals(new File(downloads(), "b.mp4").getPath(), video.getVideoPath());

        String path = new File(downloads(), "b.mp4").getPath();
        // A 65000 ms media info is registered so prepare succeeds and onPrepared reads that
        // duration. 65000 ms formats as 01:05 and becomes the seek bar maximum.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(path);
        media.prepare();
        player.onPrepared(media);
        assertEquals("01:05", player.totalTimeView.getText().toString());
        assertEquals(65000, player.seekBar.getMax());
        // A user seek to 30000 ms, followed by one second of main-looper time so posted updates
        // run. Only then are the bar progress and the 00:30 label read.
        player.onProgressChanged(player.seekBar, 30000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30000, player.seekBar.getProgress());
        assertEquals("00:30", player.currentTimeView.getText().toString());

        // Full size requests landscape orientation; normal size requests portrait.
        player.findViewById(R.id.iv_full_size).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.iv_normal_size).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
    }

    /**
     * Clicks the row's more button through its MenuOpenListener, then builds a
     * MenuItemClickListener from the fields that listener holds. Menu actions can then run without
     * a real popup.
     */
    private static MenuItemClickListener menu(FileListAdapter.FileHolder row) {
        MenuOpenListener open = (MenuOpenListener) shadowOf(row.more).getOnClickListener();
        open.onClick(row.more);
        return new MenuItemClickListener(open.owner, open.position, open.path, open.owner.info, open.title, open.size, open.date, open.length);
    }

    @Test
    public void videoMenuPlaysSharesRenamesDescribesAndDeletes() throws Exception {
        String path = new File(downloads(), "a.mp4").getPath();
        // Metadata is registered for a.mp4's path before the file exists. Its 125000 ms duration
        // is 2 min 5 s, which the details dialog shows as 02:05.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        // a.mp4 is written last, so it is row 0 for every menu call below.
        open("", "b.mp4", "a.mp4");

        menu(row(VideosFragment.class, 0)).onMenuItemClick(new RoboMenuItem(R.id.play));
        assertEquals(video_downloader_DownloViday_Activ.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        menu(row(VideosFragment.class, 0)).onMenuItemClick(new RoboMenuItem(R.id.share));
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("/a.mp4"));

        menu(row(VideosFragment.class, 0)).onMenuItemClick(new RoboMenuItem(R.id.property));
        Dialog details = dialog();
        assertEquals("a.mp4", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The details dialog shows the full path, and the length row is visible for a video.
        assertEquals(path, ((TextView) details.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("02:05", ((TextView) details.findViewById(R.id.tv_length)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.length).getVisibility());

        menu(row(VideosFragment.class, 0)).onMenuItemClick(new RoboMenuItem(R.id.rename));
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.edit_name)).setText("holiday");
        rename.findViewById(R.id.ok).performClick();
        assertTrue(new File(downloads(), "holiday.mp4").exists());
        assertFalse(new File(path).exists());
        assertEquals("holiday.mp4", title(VideosFragment.class, 0));

        menu(row(VideosFragment.class, 0)).onMenuItemClick(new RoboMenuItem(R.id.delete));
        // Delete removes holiday.mp4 from disk and leaves one row, b.mp4.
        assertFalse(new File(downloads(), "holiday.mp4").exists());
        assertEquals(1, downloadsPage(VideosFragment.class).getAdapter().getItemCount());
        assertEquals("b.mp4", title(VideosFragment.class, 0));
    }

    @Test
    public void imagesTabOpensTheViewerAndItsMenu() throws Exception {
        // Images go in WP_Image. three.jpg is newest, so it is row 0 and one.jpg is row 2.
        open("WP_Image", "one.jpg", "two.png", "three.jpg");
        assertEquals("three.jpg", title(ImagesFragment.class, 0));
        // Tapping row 1 opens the viewer on page 1 of 3, the same position as in the list.
        row(ImagesFragment.class, 1).itemView.performClick();
        video_downloader_slide_Image_Open viewer = follow(main, video_downloader_slide_Image_Open.class);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        // Same approach as menu(), but with the image listener classes.
        ImageMenuOpenListener open = (ImageMenuOpenListener) shadowOf(row(ImagesFragment.class, 0).more).getOnClickListener();
        open.onClick(row(ImagesFragment.class, 0).more);
        ImageMenuItemClickListener menu = new ImageMenuItemClickListener(open.owner, open.position, open.path, open.owner.info, open.title, open.size, open.date, open.length);
        menu.onMenuItemClick(new RoboMenuItem(R.id.play));
        // Play on row 0 starts the viewer with pos 0.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("pos", -1));
        menu.onMenuItemClick(new RoboMenuItem(R.id.share));
        assertEquals("image/*", ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        menu.onMenuItemClick(new RoboMenuItem(R.id.property));
        // Image details hide the length row.
        assertEquals(View.GONE, dialog().findViewById(R.id.length).getVisibility());
        // Deleting row 0 removes three.jpg from disk and leaves two images.
        menu.onMenuItemClick(new RoboMenuItem(R.id.delete));
        assertEquals(2, downloadsPage(ImagesFragment.class).getAdapter().getItemCount());
        assertFalse(new File(downloads(), "WP_Image/three.jpg").exists());
    }
}
