/*
 * Robolectric tests of the in-app browser screen: opening or reusing tabs, the address bar,
 * navigation buttons and the back key, the tab sheet, history, bookmarks and the popup menu. Each
 * test starts the main activity and clears tabs, then open launches the browser with link and num
 * extras and waits until both the tab counter text and hTabs report the expected count. Outcomes
 * are read from public and static state such as hTabs, currentTabIndex, MainFragment.startTab and
 * AdHelper.rebuildMainScreen, and from the shadow WebView's loaded URL and invocation counts.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.await;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.clearTabs;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.message;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import app.ads.AdHelper;
import app.ads.nativeads.MainFragment;
import app.bookmarks.BookmarkDatabase;
import app.history.ads.ThumbnailData;
import app.video.downloader.core.history.HistoryDatabase;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private video_downloader_MainActivity main;
    private video_downloader_Browser_Fragment1 browser;
    private WebView web;

    @Before
    public void startApp() throws Exception {
        main = startMain();
        clearTabs();
    }

    /**
     * num 0 adds a tab and num 1 reuses the current one: opening a with 0 gives 1 tab, b with 1
     * keeps 1, c with 0 gives 2, and after clearing, d with 1 gives 1 tab whose URL is d.
     */
    private void open(String link, int num, int tabs) throws Exception {
        Intent intent = new Intent(main, video_downloader_Browser_Fragment1.class).putExtra("link", link).putExtra("num", num);
        browser = TestSupport.start(video_downloader_Browser_Fragment1.class, intent);
        web = browser.webViewSession.getWebCreator().getWebView();
        // Waits on both the counter label and the list size so neither lags behind the other.
        await(() -> browser.countText.getText().toString().equals(String.valueOf(tabs)) && browser.hTabs.size() == tabs);
    }

    /**
     * Sends only the key-up of Enter, so the field's key handling must act on ACTION_UP.
     */
    private static void enter(android.widget.EditText box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void openingAddsOrReusesTabsAndLoadsThePage() throws Exception {
        open("https://example.com/a", 0, 1);
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        browser.webClient.onPageStarted(web, "https://example.com/a", null);
        assertEquals("https://example.com/a", browser.urlBrowser.getText().toString());
        // The started URL is also saved under save_url in MyAppSharedPrefs.
        assertEquals("https://example.com/a", main.getSharedPreferences("MyAppSharedPrefs", 0).getString("save_url", null));
        open("https://example.com/b", 1, 1);
        assertEquals("https://example.com/b", shadowOf(web).getLastLoadedUrl());
        open("https://example.com/c", 0, 2);
        clearTabs();
        open("https://example.com/d", 1, 1);
        assertEquals("https://example.com/d", browser.hTabs.get(0).url);
    }

    @Test
    public void addressBarLoadsLinksAndSearches() throws Exception {
        open("https://example.com/", 0, 1);
        enter(browser.urlBrowser, "example.org/page");
        assertEquals("http://example.org/page", shadowOf(web).getLastLoadedUrl());
        enter(browser.urlBrowser, "https://example.net/x");
        assertEquals("https://example.net/x", shadowOf(web).getLastLoadedUrl());
        // Plain words become a Google video search with the query percent-encoded and YouTube
        // excluded.
        enter(browser.urlBrowser, "funny cats");
        assertEquals("https://www.google.com/search?q=funny%20cats -youtube -site:youtube.com&source=lnms&tbm=vid&sa=", shadowOf(web).getLastLoadedUrl());
        // Neither an empty entry nor a YouTube link loads anything, so the last loaded URL is
        // still the search.
        enter(browser.urlBrowser, "");
        enter(browser.urlBrowser, "https://www.youtube.com/watch?v=1");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("funny%20cats"));
    }

    @Test
    public void navigationButtonsAndClosingTheTab() throws Exception {
        open("https://example.com/", 0, 1);
        // Two history entries let goForward run; the direct goBack call counts once, so the back
        // button's call makes two.
        shadowOf(web).pushEntryToHistory("https://example.com/");
        shadowOf(web).pushEntryToHistory("https://example.com/next");
        web.goBack();
        browser.findViewById(R.id.forword).performClick();
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        shadowOf(web).setCanGoBack(true);
        browser.findViewById(R.id.backword).performClick();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        browser.findViewById(R.id.refresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        shadowOf(web).setCanGoBack(false);
        // The WebView's key listener is private inside View's mListenerInfo, so it is read by
        // reflection to send a back key straight to it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // With no history the back key is consumed and asks before closing the tab.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = (AlertDialog) dialog();
        // The key path and the button path show slightly different prompt texts, and each is
        // pinned exactly.
        assertEquals("Are you sure want to close tab  ?", message(prompt));
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the prompt keeps the screen open; confirming finishes it and sets startTab to
        // 0.
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.backword).performClick();
        prompt = (AlertDialog) dialog();
        assertEquals("Are you sure want to close tab ?", message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(browser.isFinishing());
        assertEquals(0, MainFragment.startTab);

        open("https://example.com/", 0, 2);
        // Home finishes the browser and sets startTab to 4.
        browser.findViewById(R.id.home).performClick();
        assertTrue(browser.isFinishing());
        assertEquals(4, MainFragment.startTab);
    }

    @Test
    public void tabSheetSwitchesAndClosesTabs() throws Exception {
        open("https://example.com/1", 0, 1);
        open("https://example.com/2", 0, 2);
        browser.findViewById(R.id.tab_counter).performClick();
        assertTrue(video_downloader_Browser_Fragment1.bottomSheetDialog.isShowing());
        // With two tabs open, row 1 holds the first one opened, so tapping it loads example.com/1
        // and makes it current.
        RecyclerView.ViewHolder row = row(1);
        row.itemView.performClick();
        assertEquals("https://example.com/1", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, browser.currentTabIndex);

        // A received title is stored on the current tab, now index 1.
        browser.chromeClient.onReceivedTitle(web, "Page one");
        await(() -> "Page one".equals(browser.hTabs.get(1).title));

        // The row's more button closes that tab; closing the last remaining tab finishes the
        // screen.
        row(0).itemView.findViewById(R.id.more).performClick();
        await(() -> browser.hTabs.size() == 1);
        assertEquals("1", browser.countText.getText().toString());
        row(0).itemView.findViewById(R.id.more).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void tabSheetAddsAndClearsAll() throws Exception {
        open("https://example.com/1", 0, 1);
        // Adding a tab from the sheet finishes the browser screen.
        video_downloader_Browser_Fragment1.bottomSheetDialog.findViewById(R.id.add_tabs).performClick();
        assertTrue(browser.isFinishing());
        open("https://example.com/2", 0, 2);
        video_downloader_Browser_Fragment1.bottomSheetDialog.findViewById(R.id.delete_tabs).performClick();
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("Close all tabs ?", message(ask));
        // Confirming close-all finishes the screen, and the next open starts again from one tab.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(browser.isFinishing());
        open("https://example.com/3", 0, 1);
    }

    /**
     * Builds and binds a holder straight from the tab adapter instead of reading one from the
     * sheet's list; the cast matches the PageHolder type onBindViewHolder takes.
     */
    private RecyclerView.ViewHolder row(int position) {
        RecyclerView.ViewHolder holder = browser.tabAdapter.onCreateViewHolder(browser.recyclerView, 0);
        browser.tabAdapter.onBindViewHolder((app.video.downloader.core.tabs.list.TabAdapter.PageHolder) holder, position);
        return holder;
    }

    @Test
    public void historyRecordsTitlesAndIcons() throws Exception {
        open("https://example.com/page", 0, 1);
        browser.chromeClient.onReceivedTitle(web, "Example page");
        browser.chromeClient.onReceivedIcon(web, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Title and icon go into one history entry holding the URL, the title and the icon data,
        // while the tab's icon is set later and is awaited.
        List<ThumbnailData> pages = new HistoryDatabase(browser).getHistory();
        assertEquals(1, pages.size());
        assertEquals("Example page", pages.get(0).title);
        assertEquals("https://example.com/page", pages.get(0).url);
        assertNotNull(pages.get(0).data);
        await(() -> browser.hTabs.get(0).icon != null);
    }

    @Test
    public void bookmarkStarSavesAndRemoves() throws Exception {
        open("https://example.com/star", 0, 1);
        // A bookmark is kept both in the links string in PREFERENCES and in BookmarkDatabase, and
        // the star's drawable shows the state.
        browser.bookmarkButton.performClick();
        assertEquals("Bookmark saved", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark_fill, shadowOf(browser.bookmarkButton.getBackground()).getCreatedFromResId());
        assertTrue(main.getSharedPreferences("PREFERENCES", 0).getString("links", "").contains("https://example.com/star"));
        assertEquals("https://example.com/star", new BookmarkDatabase(main).getBookmarks().get(0).link);

        browser.bookmarkButton.performClick();
        assertEquals("Bookmark Removed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.bookmark_unfill, shadowOf(browser.bookmarkButton.getBackground()).getCreatedFromResId());
        // Removing the only bookmark leaves the stored links as an empty JSON array.
        assertEquals("[]", main.getSharedPreferences("PREFERENCES", 0).getString("links", ""));
        assertTrue(new BookmarkDatabase(main).getBookmarks().isEmpty());
    }

    @Test
    public void popupMenuReturnsToTheChosenScreen() throws Exception {
        // Download, bookmark and history map to startTab 1, 2 and 3, and each must set
        // rebuildMainScreen from 0 to 1.
        int[] items = {R.id.item_download, R.id.item_bookmark, R.id.item_history};
        for (int i = 0; i < items.length; i++) {
            // Tabs from earlier iterations remain after the screen finishes, so pass i expects i +
            // 1 tabs.
            open("https://example.com/", 0, i + 1);
            AdHelper.rebuildMainScreen = 0;
            browser.menu.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
            assertTrue(browser.isFinishing());
            assertEquals(i + 1, MainFragment.startTab);
            assertEquals(1, AdHelper.rebuildMainScreen);
        }
    }
}
