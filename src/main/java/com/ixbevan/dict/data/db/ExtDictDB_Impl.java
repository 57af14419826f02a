/*
 * Supplies Room's generated pieces for ExtDictDB: a lazily made DAO, an open helper that creates
 * the word_info table in a new file, and an invalidation tracker over that table. onValidateSchema
 * returns success without inspecting the file, so an existing file's columns are never checked on
 * open.
 */
package com.ixbevan.dict.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.binding.ExtDictDao;
import app.binding.ExtDictDaoImpl;

/**
 * Room implementation of ExtDictDB. Its one table, word_info, holds a headword, its word forms
 * (comma-separated) and its WordInfo as JSON. A file made elsewhere with the same table opens as
 * it is.
 */
public final class ExtDictDB_Impl extends ExtDictDB {
  public volatile ExtDictDao dictDao;

  @Override
  public ExtDictDao getDictDao() {
    // Double-checked creation: the volatile field lets later calls skip the lock once the DAO
    // exists, and the recheck under the lock keeps two threads from each making one.
    if (dictDao != null) {
      return dictDao;
    }
    synchronized (this) {
      if (dictDao == null) {
        dictDao = new ExtDictDaoImpl(this);
      }
      return dictDao;
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1; the identity hash passed after the delegate must match the one that
    // createAllTables writes to room_master_table.
    final RoomOpenHelper _openDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_info` (`word` TEXT NOT NULL, `forms` TEXT, `info` TEXT, PRIMARY KEY(`word`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5d1b0f4a1ce0f3d6c6c7b2e0a9e4d11')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `word_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in the base class and starts change tracking before any
        // registered callback sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b5d1b0f4a1ce0f3d6c6c7b2e0a9e4d11", "b5d1b0f4a1ce0f3d6c6c7b2e0a9e4d11");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openDelegate).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "word_info");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of word_info in one transaction; it refuses to run on the main thread, and
    // endTransaction in finally rolls back if the delete throws.
    super.assertNotMainThread();
    try {
      super.beginTransaction();
      super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `word_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
