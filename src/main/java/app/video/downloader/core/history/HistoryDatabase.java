package app.video.downloader.core.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.history.ads.ThumbnailData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the visited pages in history.db, one row per URL.
 */
public class HistoryDatabase extends SQLiteOpenHelper {

    private String TABLE_NAME = "visited_pages";
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (title TEXT, link TEXT, image BLOB, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Updates the page's row, or inserts one when the URL is new; either way it becomes the newest. */
    public void addHistory(ThumbnailData page) {
        ContentValues values = new ContentValues();
        values.put("title", page.title);
        values.put("link", page.url);
        values.put("image", page.data);
        values.put("time", System.currentTimeMillis());
        if (database.update(TABLE_NAME, values, "link = ?", new String[]{String.valueOf(page.url)}) <= 0) {
            database.insert(TABLE_NAME, null, values);
        }
    }

    /** The visited pages, newest first. */
    public List<ThumbnailData> getHistory() {
        List<ThumbnailData> pages = new ArrayList<>();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, "time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                ThumbnailData page = new ThumbnailData();
                page.title = cursor.getString(0);
                page.url = cursor.getString(1);
                page.data = cursor.getBlob(2);
                pages.add(page);
            }
        } finally {
            cursor.close();
        }
        return pages;
    }
}
