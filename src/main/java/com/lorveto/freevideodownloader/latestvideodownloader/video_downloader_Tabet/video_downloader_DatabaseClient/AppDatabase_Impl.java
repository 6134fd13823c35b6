/*
 * Concrete Room database that owns the schema of the FinishedModel and TabModel tables and hands
 * out the TabDao. createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and
 * validates both tables; its open hook stores the connection and starts the invalidation tracker,
 * which watches the same two tables. clearAllTables empties both tables and compacts the file, and
 * tabDao lazily builds one shared DAO. Table names, column lists and the identity hash each appear
 * in several places and must change together.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Tabet.video_downloader_DatabaseClient;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import app.tabs.db.TabDao;
import app.tabs.db.TabDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO; volatile so a thread that sees it non-null also sees the fully constructed
   * TabDaoImpl.
   */
  public volatile TabDao _tabDao;

  @Override
  @SuppressLint("RestrictedApi")
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; RoomOpenHelper uses the two hash strings passed at the end to check, on
    // open, that the file's stored hash matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each id is an auto-incrementing non-null primary key and every other column is nullable,
        // matching the descriptions checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the single master row (id 42); INSERT OR REPLACE keeps it to one row, and this
        // hash must equal the first hash argument of the RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TabModel`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback in order; the null check covers a database
        // built without any.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and tracked before any user onOpen callback runs, so callbacks
        // see a database that is already set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected FinishedModel description: id is NOT NULL at primary-key position 1, and the
        // other six columns are nullable at position 0, meaning not part of the key; there are no
        // foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsFinishedModel = new HashMap<String, TableInfo.Column>(7);
        _columnsFinishedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFinishedModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFinishedModel.put("size", new TableInfo.Column("size", "TEXT", false, 0));
        _columnsFinishedModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsFinishedModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsFinishedModel.put("website", new TableInfo.Column("website", "TEXT", false, 0));
        _columnsFinishedModel.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFinishedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFinishedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFinishedModel = new TableInfo("FinishedModel", _columnsFinishedModel, _foreignKeysFinishedModel, _indicesFinishedModel);
        final TableInfo _existingFinishedModel = TableInfo.read(_db, "FinishedModel");
        // TableInfo.read describes the table as it exists on disk, and any mismatch fails the open
        // with both descriptions in the message.
        if (! _infoFinishedModel.equals(_existingFinishedModel)) {
          throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n"
                  + " Expected:\n" + _infoFinishedModel + "\n"
                  + " Found:\n" + _existingFinishedModel);
        }
        final HashMap<String, TableInfo.Column> _columnsTabModel = new HashMap<String, TableInfo.Column>(3);
        _columnsTabModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTabModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsTabModel.put("url", new TableInfo.Column("url", "TEXT", false, 0));

        _columnsTabModel.put("icon", new TableInfo.Column("icon", "BLOB", false, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysTabModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTabModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTabModel = new TableInfo("TabModel", _columnsTabModel, _foreignKeysTabModel, _indicesTabModel);
        final TableInfo _existingTabModel = TableInfo.read(_db, "TabModel");
        if (! _infoTabModel.equals(_existingTabModel)) {
          throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n"
                  + " Expected:\n" + _infoTabModel + "\n"
                  + " Found:\n" + _existingTabModel);
        }
      }
    }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
    // The helper gets the Room configuration's context and file name, with the RoomOpenHelper as
    // its callback, and the configured factory builds it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @SuppressLint("RestrictedApi")
  public InvalidationTracker createInvalidationTracker() {
    // Observers are notified only for tables listed here, so every entity table must appear.
    return new InvalidationTracker(this, "FinishedModel","TabModel");
  }

  @Override
  @SuppressLint("RestrictedApi")
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FinishedModel`");
      _db.execSQL("DELETE FROM `TabModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction ends, a full WAL checkpoint moves the deletions into the main file
      // and VACUUM shrinks it; VACUUM is skipped while an outer transaction is open because SQLite
      // will not vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TabDao tabDao() {
    // Double-checked locking: the unsynchronised read serves the common case, and the second check
    // under the lock stops two threads from each creating a TabDaoImpl.
    if (_tabDao != null) {
      return _tabDao;
    } else {
      synchronized(this) {
        if(_tabDao == null) {
          _tabDao = new TabDaoImpl(this);
        }
        return _tabDao;
      }
    }
  }
}
