/*
 * Stores bookmarks in a SQLite table of title, link, image bytes and save time. saveBookmark keeps
 * one row per link by updating a match or else inserting, deleteBookmark removes rows by link, and
 * getBookmarks reads every row back oldest first. The writable database is opened in the
 * constructor and kept in the public database field that all three use.
 */
package app.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookmarkDatabase extends SQLiteOpenHelper {

    private String TABLE_NAME = "visited_pages1";
    public SQLiteDatabase database;

    public BookmarkDatabase(Context context) {
        this(context, "bookmark.db");
    }

    /** A store of the same shape in another file. */
    protected BookmarkDatabase(Context context, String name) {
        super(context, name, null, 1);
        // Opening here means building the helper touches the disk and, on a new file, runs
        // onCreate to make the table.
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
        // Fields run from year down to milliseconds, each zero-padded, so sorting the strings
        // sorts by time.
        String datetime = new SimpleDateFormat("yyyy MM dd HH mm ss SSS",
                Locale.getDefault()).format(Calendar.getInstance().getTime());
        values.put("time", datetime);
        // update an existing row for this link, insert when there is none
        ii = database.update(TABLE_NAME, values, "link = ?", new String[]{String.valueOf(bookmarkItem.link)});
        // update returns how many rows changed; only 0 means no row had this link, so saving a
        // known link again rewrites its title, image and time instead of adding a row.
        if (ii <= 0)
            database.insert(TABLE_NAME, null, values);
    }

    public void deleteBookmark(String str) {
        database.delete(TABLE_NAME, "link = ?", new String[]{String.valueOf(str)});
    }

    /** The saved bookmarks in the order they were saved. */
    public List<BookmarkItem> getBookmarks() {
        List<BookmarkItem> bookmarks = new ArrayList<>();
        // rowid breaks ties when two saves share the same millisecond stamp.
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, "time, rowid");
        try {
            while (cursor.moveToNext()) {
                BookmarkItem bookmark = new BookmarkItem();
                // Column indexes follow the CREATE order because the query asks for all columns;
                // time is read only for ordering.
                bookmark.title = cursor.getString(0);
                bookmark.link = cursor.getString(1);
                bookmark.image = cursor.getBlob(2);
                bookmarks.add(bookmark);
            }
        } finally {
            cursor.close();
        }
        return bookmarks;
    }
}
