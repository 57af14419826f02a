/*
 * Stores dictionary entries in the SQLite table dict_s through Room and reads them back, mapping
 * each DictEntry field to one column. The constructor builds three statement adapters once, and
 * each one binds an entry's fields to its INSERT, DELETE or UPDATE statement. Every write method
 * runs its adapter inside its own transaction on the shared database, so a whole batch either
 * commits or rolls back. Each read method acquires a pooled query, walks the cursor and copies
 * columns into new DictEntry objects or plain values, then closes the cursor and releases the
 * query in finally. Null strings map to SQL NULL and back, and the enable flag is stored as 1 or
 * 0.
 */
package app.binding;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DictDaoImpl implements DictDao {
  // The database every adapter and query runs against; all write methods open and close their
  // transactions on it.
  public final RoomDatabase __db;

  // Binds an entry to the INSERT OR REPLACE statement below; the bind positions 1 to 8 must follow
  // that statement's column list.
  public final EntityInsertionAdapter<DictEntry> __insertionAdapterOfDictEntry;

  public final EntityDeletionOrUpdateAdapter<DictEntry> __deletionAdapterOfDictEntry;

  public final EntityDeletionOrUpdateAdapter<DictEntry> __updateAdapterOfDictEntry;

  public DictDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDictEntry = new EntityInsertionAdapter<DictEntry>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DictEntry entity) {
        // A null rowid binds NULL, so SQLite assigns a fresh rowid; a set rowid replaces any
        // existing row with that rowid instead of failing.
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
        // sortId is bound as a number with no null branch, unlike the string columns around it.
        statement.bindLong(2, entity.sortId);
        if (entity.dictType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.dictType);
        }
        if (entity.dictName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.dictName);
        }
        if (entity.dictDisplay == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.dictDisplay);
        }
        if (entity.dictFile == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.dictFile);
        }
        if (entity.dictDir == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.dictDir);
        }
        // The boolean is stored as 1 for true and 0 for false; the readers turn any nonzero value
        // back into true.
        final int _tmp = entity.isEnable ? 1 : 0;
        statement.bindLong(8, _tmp);
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dict_s` (`rowid`,`sortId`,`type`,`name`,`display`,`file`,`dir`,`enable`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion is keyed only by rowid, so the other fields of the passed entry are ignored; a null
    // rowid binds NULL and, since rowid = NULL is never true, deletes nothing.
    this.__deletionAdapterOfDictEntry = new EntityDeletionOrUpdateAdapter<DictEntry>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DictEntry entity) {
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `dict_s` WHERE `rowid` = ?";
      }
    };
    // Binds the same eight SET values as the insert adapter, plus the rowid again as parameter 9
    // for the WHERE clause.
    this.__updateAdapterOfDictEntry = new EntityDeletionOrUpdateAdapter<DictEntry>(__db) {
      @Override
      public void bind(SupportSQLiteStatement statement, DictEntry entity) {
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
        statement.bindLong(2, entity.sortId);
        if (entity.dictType == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.dictType);
        }
        if (entity.dictName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.dictName);
        }
        if (entity.dictDisplay == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.dictDisplay);
        }
        if (entity.dictFile == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.dictFile);
        }
        if (entity.dictDir == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.dictDir);
        }
        final int _tmp = entity.isEnable ? 1 : 0;
        statement.bindLong(8, _tmp);
        // Parameter 9 is the lookup key; because it equals the SET value, an update never moves a
        // row to a new rowid, and an entry with a null rowid updates no row.
        if (entity.rowid == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.rowid);
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict end this statement with an exception, which then
        // rolls back the caller's transaction.
        return "UPDATE OR ABORT `dict_s` SET `rowid` = ?,`sortId` = ?,`type` = ?,`name` = ?,`display` = ?,`file` = ?,`dir` = ?,`enable` = ? WHERE `rowid` = ?";
      }
    };
  }

  // Reports that no type converters are needed, since every column maps to a number, boolean or
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(DictEntry... dicts) {
    // Calls from inside a coroutine-based Room transaction are refused before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entry goes in one transaction: if any row throws, setTransactionSuccessful is
      // skipped and endTransaction in finally rolls back the rows already written.
      __insertionAdapterOfDictEntry.insert(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<DictEntry> dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDictEntry.insert(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DictEntry dict) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so deleting an entry with no matching rowid passes
      // silently.
      __deletionAdapterOfDictEntry.handle(dict);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DictEntry... dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per entry inside the one transaction; the affected-row count is
      // discarded, so entries whose rowid matches nothing are skipped without error.
      __updateAdapterOfDictEntry.handleMultiple(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(List<DictEntry> dicts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List form of update with the same all-or-nothing transaction.
      __updateAdapterOfDictEntry.handleMultiple(dicts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DictEntry> getAll() {
    // Rows come back by ascending sortId; rows sharing a sortId have no guaranteed order among
    // themselves, unlike getFirstDict, which breaks ties by rowid.
    final String _sql = "SELECT * FROM dict_s ORDER BY sortId ASC";
    // Takes a pooled query with zero bind arguments; it must be released exactly once after the
    // cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row only does
      // indexed reads.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDictName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDictDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfDictFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDictDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // getCount presizes the list; an empty table yields an empty list, never null.
      final List<DictEntry> _result = new ArrayList<DictEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DictEntry _item;
        _item = new DictEntry();
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _item.rowid = null;
        } else {
          // rowid is read as an int and boxed, and a NULL column keeps the field null.
          _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        _item.sortId = _cursor.getLong(_cursorIndexOfSortId);
        if (_cursor.isNull(_cursorIndexOfDictType)) {
          _item.dictType = null;
        } else {
          _item.dictType = _cursor.getString(_cursorIndexOfDictType);
        }
        if (_cursor.isNull(_cursorIndexOfDictName)) {
          _item.dictName = null;
        } else {
          _item.dictName = _cursor.getString(_cursorIndexOfDictName);
        }
        if (_cursor.isNull(_cursorIndexOfDictDisplay)) {
          _item.dictDisplay = null;
        } else {
          _item.dictDisplay = _cursor.getString(_cursorIndexOfDictDisplay);
        }
        if (_cursor.isNull(_cursorIndexOfDictFile)) {
          _item.dictFile = null;
        } else {
          _item.dictFile = _cursor.getString(_cursorIndexOfDictFile);
        }
        if (_cursor.isNull(_cursorIndexOfDictDir)) {
          _item.dictDir = null;
        } else {
          _item.dictDir = _cursor.getString(_cursorIndexOfDictDir);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
        _item.isEnable = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DictEntry getFirstDict() {
    // Ordered by sortId, then rowid, both ascending: for rows (rowid 4, sortId 1), (rowid 2,
    // sortId 1), (rowid 1, sortId 3) it returns rowid 2.
    final String _sql = "SELECT * FROM dict_s order by sortId, rowid ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDictName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDictDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfDictFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDictDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final DictEntry _result;
      // moveToFirst is false on an empty table, so the method returns null and callers must check
      // for it.
      if (_cursor.moveToFirst()) {
        _result = new DictEntry();
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _result.rowid = null;
        } else {
          _result.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        _result.sortId = _cursor.getLong(_cursorIndexOfSortId);
        if (_cursor.isNull(_cursorIndexOfDictType)) {
          _result.dictType = null;
        } else {
          _result.dictType = _cursor.getString(_cursorIndexOfDictType);
        }
        if (_cursor.isNull(_cursorIndexOfDictName)) {
          _result.dictName = null;
        } else {
          _result.dictName = _cursor.getString(_cursorIndexOfDictName);
        }
        if (_cursor.isNull(_cursorIndexOfDictDisplay)) {
          _result.dictDisplay = null;
        } else {
          _result.dictDisplay = _cursor.getString(_cursorIndexOfDictDisplay);
        }
        if (_cursor.isNull(_cursorIndexOfDictFile)) {
          _result.dictFile = null;
        } else {
          _result.dictFile = _cursor.getString(_cursorIndexOfDictFile);
        }
        if (_cursor.isNull(_cursorIndexOfDictDir)) {
          _result.dictDir = null;
        } else {
          _result.dictDir = _cursor.getString(_cursorIndexOfDictDir);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
        _result.isEnable = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DictEntry getJumpDict() {
    // Only rows whose type is exactly jump match; with LIMIT 1 and no ORDER BY, which of several
    // such rows is returned is not fixed.
    final String _sql = "SELECT * FROM dict_s where type = 'jump' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfDictType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDictName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDictDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
      final int _cursorIndexOfDictFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      final int _cursorIndexOfDictDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final DictEntry _result;
      if (_cursor.moveToFirst()) {
        _result = new DictEntry();
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _result.rowid = null;
        } else {
          _result.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        _result.sortId = _cursor.getLong(_cursorIndexOfSortId);
        if (_cursor.isNull(_cursorIndexOfDictType)) {
          _result.dictType = null;
        } else {
          _result.dictType = _cursor.getString(_cursorIndexOfDictType);
        }
        if (_cursor.isNull(_cursorIndexOfDictName)) {
          _result.dictName = null;
        } else {
          _result.dictName = _cursor.getString(_cursorIndexOfDictName);
        }
        if (_cursor.isNull(_cursorIndexOfDictDisplay)) {
          _result.dictDisplay = null;
        } else {
          _result.dictDisplay = _cursor.getString(_cursorIndexOfDictDisplay);
        }
        if (_cursor.isNull(_cursorIndexOfDictFile)) {
          _result.dictFile = null;
        } else {
          _result.dictFile = _cursor.getString(_cursorIndexOfDictFile);
        }
        if (_cursor.isNull(_cursorIndexOfDictDir)) {
          _result.dictDir = null;
        } else {
          _result.dictDir = _cursor.getString(_cursorIndexOfDictDir);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnable);
        _result.isEnable = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxRowId() {
    // Returns the rowid of the row with the highest sortId, not the largest rowid: for (rowid 5,
    // sortId 1) and (rowid 2, sortId 9) it returns 2.
    final String _sql = "SELECT rowid FROM dict_s order by sortId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty table gives 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The highest sortId, and 0 for an empty table: the callers number a new row after it.
  @Override
  public long getMaxSortId() {
    // MAX over an empty table still returns one row holding NULL, and IFNULL turns it into 0; so
    // for sortIds 3 and 7 the result is 7, and for no rows it is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT IFNULL(MAX(sortId), 0) FROM dict_s", 0);
    __db.assertNotSuspendingTransaction();
    // try-with-resources closes the cursor before the finally block releases the pooled query,
    // keeping the same order as the other readers.
    try (Cursor _cursor = DBUtil.query(__db, _statement, false, null)) {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _statement.release();
    }
  }

  @Override
  public List<String> getAllFiles() {
    // Every row's file value, in no fixed order, with duplicates kept and NULL columns returned as
    // null elements.
    final String _sql = "SELECT file FROM dict_s";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
