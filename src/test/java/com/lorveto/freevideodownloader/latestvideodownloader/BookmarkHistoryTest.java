/*
 * Robolectric tests of the bookmark and history screens, reached through the menu tab. Bookmarks
 * are seeded as the browser stores them: two parallel JSON arrays of links and titles in the
 * PREFERENCES preferences, plus rows in BookmarkDatabase. History is seeded through
 * HistoryDatabase.addHistory. Each test reads rows back as TabAdapter.PageHolder, taps them, and
 * checks that the browser activity starts with the link and "num" 1 and that the list screen
 * closes. The delete tests also check what the confirmation dialog leaves in both stores.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.await;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.clearTabs;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.layout;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;

import app.ads.nativeads.MainFragment;
import app.ads.nativeads.MenuFragment;
import app.bookmarks.BookmarkDatabase;
import app.bookmarks.BookmarkFragment;
import app.bookmarks.BookmarkItem;
import app.history.ads.ThumbnailData;
import app.video.downloader.core.history.HistoryDatabase;
import app.video.downloader.core.tabs.list.TabAdapter;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryTest {

    private video_downloader_MainActivity main;

    /**
     * Any screen name other than "bookmark" taps the history button; the list returned belongs to
     * the fragment visible under that name after idling.
     */
    private RecyclerView open(String screen) {
        MainFragment.menuTab.performClick();
        idle();
        MenuFragment menu = (MenuFragment) visible("menu");
        (screen.equals("bookmark") ? menu.bookmarkButton : menu.historyButton).performClick();
        idle();
        return visible(screen).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Rows of both lists are PageHolders, and a holder exists only once the list has laid out that
     * position.
     */
    private static TabAdapter.PageHolder row(RecyclerView list, int position) {
        return (TabAdapter.PageHolder) layout(list).findViewHolderForAdapterPosition(position);
    }

    private void assertOpensInTheBrowser(String link, String screen) {
        // Takes the next unread started intent from the queue, so callers drain earlier intents
        // first.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(video_downloader_Browser_Fragment1.class.getName(), intent.getComponent().getClassName());
        assertEquals(link, intent.getStringExtra("link"));
        // The lists send num 1; the bookmark test first opened the browser with 0.
        assertEquals(1, intent.getIntExtra("num", -1));
        idle();
        // After idling, the list fragment must no longer be visible, so opening a link also closes
        // the screen.
        assertNull(visible(screen));
    }

    /** Stores the bookmark lists and one bookmark as the browser's star does. */
    private void save(String links, String titles, String link, String title) {
        // commit rather than apply, so the values are written before the screen under test reads
        // them.
        main.getSharedPreferences("PREFERENCES", 0).edit().putString("links", links).putString("title", titles).commit();
        BookmarkItem bookmark = new BookmarkItem();
        bookmark.link = link;
        bookmark.title = title;
        new BookmarkDatabase(main).saveBookmark(bookmark);
    }

    @Test
    public void bookmarksListTheStarredPagesAndOpenThem() throws Exception {
        main = startMain();
        clearTabs();
        video_downloader_Browser_Fragment1 browser = TestSupport.start(video_downloader_Browser_Fragment1.class,
                new Intent().putExtra("link", "https://example.com/a").putExtra("num", 0));
        // The star is tapped for page a, then save overwrites both preference arrays so the test
        // controls every entry.
        browser.bookmarkButton.performClick();
        // a bookmark saved with no title
        save("[\"https://example.com/a\",\"https://example.com/b\"]", "[\"https://example.com/a\",\"\"]", "https://example.com/b", "");

        RecyclerView list = open("bookmark");
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A title equal to its own link is shown as it is, while the empty second title falls back
        // to "Bookmark 2", the one-based position.
        assertEquals("https://example.com/a", row(list, 0).title.getText().toString());
        assertEquals("Bookmark 2", row(list, 1).title.getText().toString());
        // Drains any intent started before the tap, so the check reads the one from the click.
        shadowOf(main).getNextStartedActivity();
        row(list, 1).itemView.performClick();
        assertOpensInTheBrowser("https://example.com/b", "bookmark");
    }

    @Test
    public void deletingABookmarkAsksFirst() throws Exception {
        main = startMain();
        save("[\"https://example.com/a\"]", "[\"A\"]", "https://example.com/a", "A");
        RecyclerView list = open("bookmark");
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Cancel first, then confirm: the bookmark must survive the negative button and go only
        // after the positive one.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            row(list, 0).more.performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
            ((AlertDialog) dialog()).getButton(button).performClick();
            idle();
        }
        await(() -> list.getAdapter().getItemCount() == 0);
        // The links array must shrink to [], the database row must go too, and the empty view must
        // show.
        assertEquals("[]", main.getSharedPreferences("PREFERENCES", 0).getString("links", null));
        assertTrue(new BookmarkDatabase(main).getBookmarks().isEmpty());
        assertEquals(View.VISIBLE, ((BookmarkFragment) visible("bookmark")).emptyView.getVisibility());
    }

    @Test
    public void deletingABookmarkKeepsTheOtherTitlesWithTheirLinks() throws Exception {
        main = startMain();
        String links = "[\"https://example.com/a\",\"https://example.com/b\",\"https://example.com/c\"]";
        // The same three-entry arrays are saved with each row; every title is empty except B.
        save(links, "[\"\",\"B\",\"\"]", "https://example.com/a", "");
        save(links, "[\"\",\"B\",\"\"]", "https://example.com/b", "B");
        save(links, "[\"\",\"B\",\"\"]", "https://example.com/c", "");
        RecyclerView list = open("bookmark");
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Deleting the last row, c, must cut the title array at the same index, leaving ["","B"]
        // aligned with the remaining links.
        row(list, 2).more.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[\"\",\"B\"]", main.getSharedPreferences("PREFERENCES", 0).getString("title", null));
    }

    @Test
    public void historyListsPagesNewestFirstAndOpensThem() throws Exception {
        main = startMain();
        HistoryDatabase history = new HistoryDatabase(main);
        for (String name : new String[]{"first", "second"}) {
            ThumbnailData page = new ThumbnailData();
            page.url = "https://example.com/" + name;
            page.title = name;
            history.addHistory(page);
            // A short sleep keeps the two visits' stored times apart, so the newest-first order is
            // decided.
            Thread.sleep(5);
        }
        RecyclerView list = open("history");
        // getHistory inserts each stored row at the front, reversing the order of getBookmarks;
        // the test expects second on top.
        assertEquals("second", row(list, 0).title.getText().toString());
        assertEquals("https://example.com/first", row(list, 1).link.getText().toString());
        shadowOf(main).getNextStartedActivity();
        row(list, 1).itemView.performClick();
        assertOpensInTheBrowser("https://example.com/first", "history");
    }
}
