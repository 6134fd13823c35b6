/*
 * Reads and writes TabModel rows in a Room database. The constructor builds three statement
 * adapters, for insert, delete by id and update by id, and each one binds a TabModel's fields to
 * its SQL placeholders. getAllTabs runs a query and maps each cursor row back into a new TabModel.
 */
package app.tabs.db;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TabDaoImpl implements TabDao {
   public final RoomDatabase database;
   public final EntityInsertionAdapter insertionAdapter;
   public final EntityDeletionOrUpdateAdapter deletionAdapter;
   public final EntityDeletionOrUpdateAdapter updateAdapter;

   public TabDaoImpl(RoomDatabase __db) {
      this.database = __db;
      // nullif(?, 0) turns an id of 0 into NULL, so an unset id is never written as 0. OR ABORT
      // makes a constraint clash fail the statement.
      this.insertionAdapter = new EntityInsertionAdapter(__db) {
         public String createQuery() {
            return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
         }

         public void bind(SupportSQLiteStatement stmt, Object object) {
            TabModel value = (TabModel) object;
            stmt.bindLong(1, (long) value.id);
            // Each null field is bound with bindNull rather than passed to bindString or bindBlob,
            // so every placeholder gets an explicit SQL NULL.
            if (value.title == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.title);
            }

            if (value.url == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.url);
            }

            if (value.icon == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindBlob(4, value.icon);
            }
         }
      };
      // Deletes by id alone, so the other fields of the passed TabModel are ignored.
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter(__db) {
         public String createQuery() {
            return "DELETE FROM `TabModel` WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, Object object) {
            stmt.bindLong(1, (long) ((TabModel) object).id);
         }
      };
      // Rewrites every column of the row whose id matches. The id is bound twice, as the new value
      // (slot 1) and in the WHERE clause (slot 5), so the row keeps its id.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
         public String createQuery() {
            return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement stmt, Object object) {
            TabModel value = (TabModel) object;
            stmt.bindLong(1, (long) value.id);
            if (value.title == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.title);
            }

            if (value.url == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.url);
            }

            if (value.icon == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindBlob(4, value.icon);
            }

            stmt.bindLong(5, (long) value.id);
         }
      };
   }

   @SuppressLint({"RestrictedApi"})
   public List<TabModel> getAllTabs() {
      // Rows come back sorted by id descending. For example, ids 3, 1 and 2 are returned as 3, 2,
      // 1.
      final String _sql = "SELECT * FROM tabmodel ORDER BY id DESC";
      // The query has no placeholders, so its argument count is 0.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = database.query(_statement);
      try {
         // Column indexes are resolved once, before the loop. If a column is missing,
         // getColumnIndexOrThrow throws before any row is read.
         final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
         final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
         final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
         final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
         // Sized from the row count, so the list does not need to grow while filling.
         final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final TabModel _item;
            _item = new TabModel();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            // A NULL title, url or icon in the table comes back as null here.
            _item.icon = _cursor.getBlob(_cursorIndexOfIcon);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }
}
