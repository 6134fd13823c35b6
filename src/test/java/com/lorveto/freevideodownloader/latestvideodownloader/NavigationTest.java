/*
 * Robolectric tests for moving between the main screens: the MainFragment bottom bar, the menu
 * screen and the browser activity. Tests click the static tab views on MainFragment and idle the
 * main looper. They then check which tagged fragment is visible and which drawable each tab icon
 * was built from. Trips to the browser pause the main activity, act in the browser, then resume
 * it. The tests then check that home, or the screen chosen by MainFragment.startTab, shows.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.follow;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.layout;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.mainController;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import app.ads.AdHelper;
import app.ads.nativeads.MainFragment;
import app.ads.nativeads.MenuFragment;
import app.history.ads.ThumbnailData;
import app.video.downloader.core.history.HistoryDatabase;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Reads the resource id a tab icon was built from, so filled and outline states can be told
     * apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void click(android.view.View view) {
        view.performClick();
        // Idles after each click so fragment transactions posted by the click finish before the
        // checks.
        idle();
    }

    @Test
    public void bottomBarSwitchesScreenAndIcon() {
        startMain();
        MainFragment bar = MainFragment.instance;
        // Home is filled at start. Choosing a tab fills its icon and returns home to its outline;
        // going back home returns the download icon to its outline.
        assertEquals(R.drawable.home_fill, icon(bar.homeImage));
        click(MainFragment.menuTab);
        assertNotNull(visible("menu"));
        assertEquals(R.drawable.menu_fill, icon(bar.menuImage));
        assertEquals(R.drawable.home, icon(bar.homeImage));
        click(MainFragment.downloadTab);
        assertNotNull(visible("download"));
        assertEquals(R.drawable.download_fill, icon(bar.downloadImage));
        click(MainFragment.homeTab);
        assertEquals(R.drawable.home_fill, icon(bar.homeImage));
        assertEquals(R.drawable.download, icon(bar.downloadImage));
    }

    @Test
    public void browserTabOpensTheLastPage() {
        video_downloader_MainActivity main = startMain();
        // save_url in MyAppSharedPrefs holds the page the browser tab reopens; commit writes it
        // synchronously before the click.
        main.getSharedPreferences("MyAppSharedPrefs", 0).edit().putString("save_url", "https://example.com/last").commit();
        // Clears the intent queued at start so the next read is the browser intent.
        shadowOf(main).getNextStartedActivity();
        click(MainFragment.btnBookmark);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(video_downloader_Browser_Fragment1.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/last", intent.getStringExtra("link"));
        // The browser tab passes num 1, where the home shortcuts pass 0.
        assertEquals(1, intent.getIntExtra("num", -1));
    }

    @Test
    public void leavingTheBrowserTabLandsOnHome() {
        ActivityController<video_downloader_MainActivity> main = mainController();
        click(MainFragment.btnBookmark);
        // The main activity is paused while the browser runs. Back in the browser shows a dialog
        // whose positive button leaves, and resuming main must then show home.
        main.pause();
        follow(main.get(), video_downloader_Browser_Fragment1.class).onBackPressed();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.resume();
        idle();
        assertNotNull(visible("home"));
    }

    @Test
    public void menuOpensBookmarksHistoryAndShare() {
        video_downloader_MainActivity main = startMain();
        click(MainFragment.menuTab);
        MenuFragment menu = (MenuFragment) visible("menu");
        // Bookmarks and history each open as a fragment, and each back press removes the one just
        // opened.
        click(menu.bookmarkButton);
        assertNotNull(visible("bookmark"));
        main.onBackPressed();
        idle();
        assertNull(visible("bookmark"));
        click(menu.historyButton);
        assertNotNull(visible("history"));
        main.onBackPressed();
        idle();
        assertNull(visible("history"));
        // Drops any queued intent so the chooser from share is the next one read.
        shadowOf(main).getNextStartedActivity();
        click(menu.shareAppButton);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backFromMenuOrDownloadsLandsOnHome() {
        video_downloader_MainActivity main = startMain();
        MainFragment bar = MainFragment.instance;
        click(MainFragment.downloadTab);
        // Back from downloads or the menu returns to home rather than closing, with home's icon
        // filled and the menu icon back to its outline.
        main.onBackPressed();
        idle();
        assertNull(visible("download"));
        assertEquals(R.drawable.home_fill, icon(bar.homeImage));
        click(MainFragment.menuTab);
        main.onBackPressed();
        idle();
        assertEquals(R.drawable.home_fill, icon(bar.homeImage));
        assertEquals(R.drawable.menu, icon(bar.menuImage));
    }

    @Test
    public void returningFromTheBrowserOpensItsScreen() {
        ActivityController<video_downloader_MainActivity> main = mainController();
        // Index 0 is unused, so tab numbers 1 to 4 map directly to download, bookmark, history and
        // home.
        String[] screens = {null, "download", "bookmark", "history", "home"};
        for (int tab = 1; tab <= 4; tab++) {
            MainFragment.startTab = tab;
            // Each round sets the screen to return to and sets rebuildMainScreen to 1. A pause and
            // resume must then leave that screen visible.
            AdHelper.rebuildMainScreen = 1;
            main.pause().resume();
            idle();
            assertNotNull(screens[tab], visible(screens[tab]));
        }
    }

    @Test
    public void browserHomeButtonReturnsToHome() {
        ActivityController<video_downloader_MainActivity> main = mainController();
        ThumbnailData page = new ThumbnailData();
        page.url = "https://example.com/";
        // Stores one history entry so the history list has a row 0 to tap, which opens the
        // browser.
        new HistoryDatabase(main.get()).addHistory(page);
        click(MainFragment.menuTab);
        click(((MenuFragment) visible("menu")).historyButton);
        layout(visible("history").getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        main.pause();
        // The browser's home control, followed by resuming main, must remove the menu and show
        // home with its icon filled.
        follow(main.get(), video_downloader_Browser_Fragment1.class).findViewById(R.id.home).performClick();
        main.resume();
        idle();
        assertNull(visible("menu"));
        assertNotNull(visible("home"));
        assertEquals(R.drawable.home_fill, icon(MainFragment.instance.homeImage));
    }
}
