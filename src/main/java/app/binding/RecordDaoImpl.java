/*
 * Room DAO over the excellent_eg table. Insert and update each run in their own transaction and
 * bind seven columns through bindRecord, in one order shared by both statements. The update binds
 * row_id again as its eighth parameter, for its WHERE clause. Both finders use the query helper,
 * which turns each row into a RecordEntry and collects them in a HashMap keyed by the word column.
 * Every call first checks that it is not inside a suspending transaction.
 */
package app.binding;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Excellent examples in excellent_eg: key, word, detailJson and level are stored in the columns
 * word, ref_word, define and stat.
 */
public final class RecordDaoImpl implements RecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<RecordEntry> __insertionAdapterOfRecordEntry;

  public final EntityDeletionOrUpdateAdapter<RecordEntry> __updateAdapterOfRecordEntry;

  public RecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordEntry = new EntityInsertionAdapter<RecordEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces a row that breaks a constraint instead of raising an error.
        return "INSERT OR REPLACE INTO `excellent_eg` (`row_id`,`word`,`ref_word`,`define`,`dict_name`,`dict_path`,`stat`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordEntry value) {
        bindRecord(stmt, value);
      }
    };
    this.__updateAdapterOfRecordEntry = new EntityDeletionOrUpdateAdapter<RecordEntry>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and throw.
        return "UPDATE OR ABORT `excellent_eg` SET `row_id` = ?,`word` = ?,`ref_word` = ?,`define` = ?,`dict_name` = ?,`dict_path` = ?,`stat` = ? WHERE `row_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordEntry value) {
        bindRecord(stmt, value);
        // Slot 8 feeds WHERE row_id = ?. A null rowId binds NULL, which matches no row, so the
        // update then changes nothing.
        bindId(stmt, 8, value.rowId);
      }
    };
  }

  /**
   * Slots 1 to 7 follow the column order of both statements, so adding a column means changing
   * both queries and this method together.
   */
  static void bindRecord(SupportSQLiteStatement stmt, RecordEntry value) {
    bindId(stmt, 1, value.rowId);
    bindText(stmt, 2, value.key);
    bindText(stmt, 3, value.word);
    bindText(stmt, 4, value.detailJson);
    bindText(stmt, 5, value.dictName);
    bindText(stmt, 6, value.dictPath);
    stmt.bindLong(7, value.level);
  }

  static void bindId(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void updateRecord(RecordEntry record) {
    __db.assertNotSuspendingTransaction();
    // If handle or insert throws, endTransaction runs without setTransactionSuccessful and the
    // write is rolled back.
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; that count is dropped here.
      __updateAdapterOfRecordEntry.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRecord(RecordEntry record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecordEntry.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public RecordEntry findRecord(String key) {
    // LIMIT 1 gives a map with zero or one entries; the method returns null when there are none.
    Map<String, RecordEntry> found = query("SELECT * FROM excellent_eg WHERE word = ? LIMIT 1", key);
    return found.isEmpty() ? null : found.values().iterator().next();
  }

  @Override
  public Map<String, RecordEntry> findRecordMap(String headword) {
    // Several rows may share a ref_word. Rows with the same word value collapse into one entry,
    // because the map is keyed by word.
    return query("SELECT * FROM excellent_eg WHERE ref_word = ?", headword);
  }

  // Rows keyed by their example sentence.
  private Map<String, RecordEntry> query(String sql, String arg) {
    // acquire takes a statement from Room's pool, so the release in the finally block must always
    // follow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (arg == null) {
      // A null argument binds NULL, and "= NULL" matches no row, so the result is then an empty
      // map.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied, so it stays open until the finally block
    // closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Map<String, RecordEntry> _result = new HashMap<String, RecordEntry>();
      while (_cursor.moveToNext()) {
        final RecordEntry _item = new RecordEntry();
        // Each column index is looked up by name for every row.
        _item.rowId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "row_id"));
        _item.key = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "word"));
        _item.word = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ref_word"));
        _item.detailJson = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "define"));
        _item.dictName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name"));
        _item.dictPath = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path"));
        _item.level = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "stat"));
        // A later row with the same word value replaces the one read earlier.
        _result.put(_item.key, _item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are given back even when building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is bound as text or integer, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
