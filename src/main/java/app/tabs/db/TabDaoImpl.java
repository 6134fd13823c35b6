package app.tabs.db;

import a.a.c.b.b_2;
import a.a.c.b.c_2;
import a.a.c.b.f_2;
import a.a.c.b.h_2;

import android.annotation.SuppressLint;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TabDaoImpl implements TabDao {
   public final f_2 __db;
   public final c_2 __insertionAdapterOfTabModel;
   public final b_2 __deletionAdapterOfTabModel;
   public final b_2 __updateAdapterOfTabModel;

   public TabDaoImpl(f_2 __db) {
      this.__db = __db;
      this.__insertionAdapterOfTabModel = new c_2(__db) {
         public String createQuery() {
            // nullif turns an id of 0 into NULL. OR ABORT stops the statement on a constraint
            // conflict.
            return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
         }

         // For each nullable column, a null value uses the index-only call and a set value uses
         // the two-argument call. Column order matches the query: id, title, url, icon.
         public void bind(a.a.c.a.f_2 stmt, Object object) {
            TabModel value = (TabModel) object;
            stmt.a(1, (long) value.id);
            if (value.title == null) {
               stmt.a(2);
            } else {
               stmt.a(2, value.title);
            }

            if (value.url == null) {
               stmt.a(3);
            } else {
               stmt.a(3, value.url);
            }

            if (value.icon == null) {
               stmt.a(4);
            } else {
               stmt.a(4, value.icon);
            }
         }
      };
      this.__deletionAdapterOfTabModel = new b_2(__db) {
         public String createQuery() {
            return "DELETE FROM `TabModel` WHERE `id` = ?";
         }

         public void bind(a.a.c.a.f_2 stmt, Object object) {
            stmt.a(1, (long) ((TabModel) object).id);
         }
      };
      this.__updateAdapterOfTabModel = new b_2(__db) {
         public String createQuery() {
            // The id is bound twice, as the new value and in WHERE, so an update never changes a
            // row's key.
            return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
         }

         public void bind(a.a.c.a.f_2 stmt, Object object) {
            TabModel value = (TabModel) object;
            stmt.a(1, (long) value.id);
            if (value.title == null) {
               stmt.a(2);
            } else {
               stmt.a(2, value.title);
            }

            if (value.url == null) {
               stmt.a(3);
            } else {
               stmt.a(3, value.url);
            }

            if (value.icon == null) {
               stmt.a(4);
            } else {
               stmt.a(4, value.icon);
            }

            // This must stay the same id as position 1, or the WHERE clause matches a different
            // row.
            stmt.a(5, (long) value.id);
         }
      };
   }

   @SuppressLint({"RestrictedApi"})
   public List<TabModel> getAllTabs() {
      // Tabs come back with the highest id first. An empty table gives an empty list.
      final String _sql = "SELECT * FROM tabmodel ORDER BY id DESC";
      final h_2 _statement = h_2.a(_sql, 0);
      final Cursor _cursor = __db.query(_statement);
      try {
         // Throws if the table lacks any of these columns, before any row is read.
         final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
         final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
         final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
         final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
         final List<TabModel> _result = new ArrayList<TabModel>(_cursor.getCount());
         while (_cursor.moveToNext()) {
            final TabModel _item;
            _item = new TabModel();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.icon = _cursor.getBlob(_cursorIndexOfIcon);
            _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.b();
      }
   }
}
