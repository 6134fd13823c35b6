/*
 * Robolectric tests that drive the home fragment of the main activity. Each test calls open() to
 * start the main screen, answer its first storage request with a denial and pick up the home
 * fragment. It then clicks one home control and checks the intent the activity started, the
 * activity it leads to, or the fragment that becomes visible. Started intents are taken one at a
 * time from the activity shadow's queue, so each read consumes the intent the last click produced.
 * Storage stays denied unless a test grants it, as whatsAppAndDownloadsNeedStorage does midway to
 * compare both states.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.follow;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.grantStorage;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import app.ads.activity.SettingNativeAdListener;
import app.ads.nativeads.HomeFragment;
import app.ads.nativeads.MainFragment;

import com.google.android.gms.ads.AdLoader;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_How_to_use;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_SettingActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Whattpp.video_downloader_Whasapp_Status;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Main activity started by open(); its shadow holds the queue of started intents that every
     * test reads.
     */
    private video_downloader_MainActivity main;
    /**
     * Home fragment found under the "home" tag after the start; tests reach its buttons and search
     * field directly through it.
     */
    private HomeFragment home;

    private void open() {
        main = startMain();
        // the start's storage request is denied, so a shortcut can ask again
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{"a", "b"})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1});
        // Taking the first started intent here means later getNextStartedActivity calls see only
        // intents from the test's own clicks. The two -1 results report both permission names as
        // denied.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, denied);
        home = (HomeFragment) visible("home");
    }

    private Intent browserIntent() {
        // Takes the next started intent from the queue, so each call consumes the result of one
        // click. A null intent would throw on getComponent before the assertion runs.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(video_downloader_Browser_Fragment1.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theStartShowsOneHomePage() {
        open();
        // Counts HomeFragment instances in the fragment manager held statically by MainFragment; a
        // second add at start would make the count 2.
        assertEquals(1, TestSupport.count(MainFragment.fragmentManager, HomeFragment.class));
    }

    @Test
    public void searchOpensVideoResultsInTheBrowser() {
        open();
        home.searchEditText.setText("cats");
        // An ENTER key-up on the search field submits the query. The expected link puts "cats"
        // after q=, adds filters that exclude youtube, and sets tbm=vid for video results.
        home.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent intent = browserIntent();
        assertEquals("https://www.google.com/search?q=cats -youtube -site:youtube.com&source=lnms&tbm=vid&sa=", intent.getStringExtra("link"));
        // -1 is the default, so a missing extra fails the check. Home shortcuts expect num 0,
        // while the bottom-bar browser tab in NavigationTest expects 1.
        assertEquals(0, intent.getIntExtra("num", -1));
    }

    @Test
    public void clearButtonShowsOnlyWithText() {
        open();
        // The clear button starts hidden while the field is empty and appears once text is set.
        // Clicking it both empties the field and hides the button again.
        assertEquals(View.GONE, home.clearButton.getVisibility());
        home.searchEditText.setText("cats");
        assertEquals(View.VISIBLE, home.clearButton.getVisibility());
        home.clearButton.performClick();
        assertEquals("", home.searchEditText.getText().toString());
        assertEquals(View.GONE, home.clearButton.getVisibility());
    }

    @Test
    public void siteShortcutsOpenTheirFrontPages() {
        open();
        home.vimeoButton.performClick();
        // Each shortcut click queues exactly one browser intent, so the second browserIntent()
        // call sees only the dailymotion start.
        assertEquals("https://vimeo.com/", browserIntent().getStringExtra("link"));
        home.dailymotionButton.performClick();
        Intent intent = browserIntent();
        assertEquals("https://www.dailymotion.com/", intent.getStringExtra("link"));
        assertEquals(0, intent.getIntExtra("num", -1));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        open();
        home.shareAppButton.performClick();
        // The started intent is a chooser that wraps the real send intent in EXTRA_INTENT, which
        // is unwrapped here.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video Downloader", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked, so any lead-in may come before the store link built
        // from this package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void howToUsePagesThroughTheHelpScreens() {
        open();
        home.howToUseButton.performClick();
        video_downloader_How_to_use help = follow(main, video_downloader_How_to_use.class);
        ViewPager pager = help.findViewById(R.id.pager);
        // The help activity must hold five pages and five indicator dots, one dot per page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((CircleIndicator) help.findViewById(R.id.indicator)).getChildCount());
        // Jumping to the last index (4 of 0..4) and then idling the looper lets the pager settle
        // before its position is read.
        pager.setCurrentItem(4);
        idle();
        assertEquals(4, pager.getCurrentItem());
        // The close control must finish the help activity.
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void settingsShowsItsAdFrame() {
        open();
        home.settingButton.performClick();
        video_downloader_SettingActivity settings = follow(main, video_downloader_SettingActivity.class);
        // The settings screen must contain the native ad container. The last AdLoader built must
        // carry a SettingNativeAdListener as its loaded listener.
        assertNotNull(settings.findViewById(R.id.admob_native_inshort));
        assertTrue(AdLoader.lastLoaded.loadedListener instanceof SettingNativeAdListener);
    }

    @Test
    public void whatsAppAndDownloadsNeedStorage() {
        open();
        // With storage still denied from open(), the WhatsApp button starts a permission request
        // instead of the status screen, and the download button leaves no "download" fragment
        // visible.
        home.whatsappButton.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        home.downloadButton.performClick();
        idle();
        assertNull(visible("download"));

        // Once storage is granted, the same two buttons open the status activity and show the
        // download fragment.
        grantStorage();
        home.whatsappButton.performClick();
        follow(main, video_downloader_Whasapp_Status.class);
        home.downloadButton.performClick();
        idle();
        assertNotNull(visible("download"));
    }
}
