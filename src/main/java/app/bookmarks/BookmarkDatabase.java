package app.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * SQLite store for bookmarks in bookmark.db, keyed by link.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {

    private String TABLE_NAME = "visited_pages1";
    public SQLiteDatabase database;

    public BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, 1);
        // Opening the writable database here runs onCreate on first use, so the table exists
        // before any save.
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (title TEXT, link TEXT,image BLOB, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveBookmark(BookmarkItem bookmarkItem) {
        int ii;
        ContentValues values = new ContentValues();
        values.put("title", bookmarkItem.title);
        values.put("link", bookmarkItem.link);
        values.put("image", bookmarkItem.image);
        // Fields are fixed-width and zero-padded from year down to milliseconds, so comparing the
        // text sorts rows in time order.
        String datetime = new SimpleDateFormat("yyyy MM dd HH mm ss SSS",
                Locale.getDefault()).format(Calendar.getInstance().getTime());
        values.put("time", datetime);
        // update an existing row for this link, insert when there is none
        ii = database.update(TABLE_NAME, values, "link = ?", new String[]{String.valueOf(bookmarkItem.link)});
        if (ii <= 0)
            database.insert(TABLE_NAME, null, values);
    }

    public void deleteBookmark(String str) {
        database.delete(TABLE_NAME, "link = ?", new String[]{String.valueOf(str)});
    }
}
