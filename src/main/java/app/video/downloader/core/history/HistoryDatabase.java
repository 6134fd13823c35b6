package app.video.downloader.core.history;

import android.content.Context;

import app.bookmarks.BookmarkDatabase;
import app.bookmarks.BookmarkItem;
import app.history.ads.ThumbnailData;

import java.util.ArrayList;
import java.util.List;

/**
 * The visited pages in history.db, a store of the bookmarks' shape: one row per URL, the last
 * visit's time on it.
 */
public class HistoryDatabase extends BookmarkDatabase {

    public HistoryDatabase(Context context) {
        super(context, "history.db");
    }

    public void addHistory(ThumbnailData page) {
        BookmarkItem item = new BookmarkItem();
        item.title = page.title;
        item.link = page.url;
        item.image = page.data;
        saveBookmark(item);
    }

    /** The visited pages, newest first. */
    public List<ThumbnailData> getHistory() {
        List<ThumbnailData> pages = new ArrayList<>();
        for (BookmarkItem item : getBookmarks()) {
            ThumbnailData page = new ThumbnailData();
            page.title = item.title;
            page.url = item.link;
            page.data = item.image;
            pages.add(0, page);
        }
        return pages;
    }
}
