/*
 * Reads and writes the anki_card table through Room. The constructor builds one statement adapter
 * each for insert, delete and update, and each adapter binds an AnkiCard's seven columns by
 * position. Write methods wrap their adapter call in a transaction. Read methods take a pooled
 * RoomSQLiteQuery, bind arguments, map cursor rows onto AnkiCard, CardSummary or String, and
 * always close the cursor and release the statement in finally. Every method calls
 * assertNotMainThread first, so callers must run these on a background thread.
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

public final class AnkiCardDao implements app.binding.CardDao {
  /**
   * Database every adapter and query runs against; it also owns the transactions opened by update
   * and insert.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a card whose rowid already exists replaces that row
   * instead of failing.
   */
  public final EntityInsertionAdapter<AnkiCard> __insertionAdapterOfAnkiCard;

  /**
   * Deletes the single row whose rowid equals the card's rowid.
   */
  public final EntityDeletionOrUpdateAdapter<AnkiCard> __deletionAdapterOfAnkiCard;

  /**
   * Updates the row matched by the card's own rowid; OR ABORT makes a constraint failure abort the
   * statement.
   */
  public final EntityDeletionOrUpdateAdapter<AnkiCard> __updateAdapterOfAnkiCard;

  public AnkiCardDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnkiCard = new EntityInsertionAdapter<AnkiCard>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `anki_card` (`rowid`,`word`,`ref_word`,`define`,`dict_name`,`dict_path`,`content`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnkiCard value) {
        if (value.rowid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rowid);
        }
        if (value.word == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.word);
        }
        if (value.refWord == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.refWord);
        }
        if (value.define == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.define);
        }
        if (value.dictName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dictName);
        }
        if (value.dictPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dictPath);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
      }
    };
    this.__deletionAdapterOfAnkiCard = new EntityDeletionOrUpdateAdapter<AnkiCard>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `anki_card` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnkiCard value) {
        if (value.rowid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rowid);
        }
      }
    };
    this.__updateAdapterOfAnkiCard = new EntityDeletionOrUpdateAdapter<AnkiCard>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `anki_card` SET `rowid` = ?,`word` = ?,`ref_word` = ?,`define` = ?,`dict_name` = ?,`dict_path` = ?,`content` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnkiCard value) {
        if (value.rowid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.rowid);
        }
        if (value.word == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.word);
        }
        if (value.refWord == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.refWord);
        }
        if (value.define == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.define);
        }
        if (value.dictName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dictName);
        }
        if (value.dictPath == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.dictPath);
        }
        if (value.content == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.content);
        }
        if (value.rowid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.rowid);
        }
      }
    };
  }

  @Override
  public void update(final AnkiCard card) {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed; it is discarded, so updating a card with no
      // matching rowid silently does nothing.
      __updateAdapterOfAnkiCard.handle(card);
      // Marked successful only after the write returns; if it throws, endTransaction in finally
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AnkiCard card) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnkiCard.insert(card);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CardSummary> getAllCardSummaries() {
    final String _sql = "SELECT rowid,word,dict_name FROM anki_card";
    // Zero arguments, since the query has no placeholders; acquire takes a statement object from
    // Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // false means the cursor is not copied into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fixed indexes are safe here because the select list names exactly rowid, word and
      // dict_name in that order.
      final int _cursorIndexOfCid = 0;
      final int _cursorIndexOfWord = 1;
      final int _cursorIndexOfDict = 2;
      // Presized to the row count so adding rows never grows the list.
      final List<CardSummary> _result = new ArrayList<CardSummary>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CardSummary _item;
        _item = new CardSummary();
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _item.rowid = null;
        } else {
          // rowid is read as an int, so a stored rowid above Integer.MAX_VALUE would not come back
          // intact.
          _item.rowid = _cursor.getInt(_cursorIndexOfCid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _item.word = null;
        } else {
          _item.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfDict)) {
          _item.dict = null;
        } else {
          _item.dict = _cursor.getString(_cursorIndexOfDict);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AnkiCard getCardById(final int cid) {
    final String _sql = "SELECT * FROM anki_card WHERE rowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding.
    _statement.bindLong(_argIndex, cid);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * does not fix column order, so indexes are looked up by name, and a missing column
      // throws instead of returning wrong data.
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfRefWord = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_word");
      final int _cursorIndexOfDefine = CursorUtil.getColumnIndexOrThrow(_cursor, "define");
      final int _cursorIndexOfDictName = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name");
      final int _cursorIndexOfDictPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final AnkiCard _result;
      if (_cursor.moveToFirst()) {
        _result = new AnkiCard();
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _result.rowid = null;
        } else {
          _result.rowid = _cursor.getInt(_cursorIndexOfCid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _result.word = null;
        } else {
          _result.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfRefWord)) {
          _result.refWord = null;
        } else {
          _result.refWord = _cursor.getString(_cursorIndexOfRefWord);
        }
        if (_cursor.isNull(_cursorIndexOfDefine)) {
          _result.define = null;
        } else {
          _result.define = _cursor.getString(_cursorIndexOfDefine);
        }
        if (_cursor.isNull(_cursorIndexOfDictName)) {
          _result.dictName = null;
        } else {
          _result.dictName = _cursor.getString(_cursorIndexOfDictName);
        }
        if (_cursor.isNull(_cursorIndexOfDictPath)) {
          _result.dictPath = null;
        } else {
          _result.dictPath = _cursor.getString(_cursorIndexOfDictPath);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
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
  public AnkiCard getCardByWord(final String word) {
    // word is not the key, so several rows may match. With LIMIT 1 and no ORDER BY, which row is
    // returned is unspecified.
    final String _sql = "SELECT * FROM anki_card WHERE word = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      // A null word binds NULL, and `word = NULL` never matches, so the method then returns null.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfRefWord = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_word");
      final int _cursorIndexOfDefine = CursorUtil.getColumnIndexOrThrow(_cursor, "define");
      final int _cursorIndexOfDictName = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name");
      final int _cursorIndexOfDictPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final AnkiCard _result;
      // moveToFirst returns false when nothing matched, which yields a null card rather than an
      // empty one.
      if (_cursor.moveToFirst()) {
        _result = new AnkiCard();
        if (_cursor.isNull(_cursorIndexOfCid)) {
          _result.rowid = null;
        } else {
          _result.rowid = _cursor.getInt(_cursorIndexOfCid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _result.word = null;
        } else {
          _result.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfRefWord)) {
          _result.refWord = null;
        } else {
          _result.refWord = _cursor.getString(_cursorIndexOfRefWord);
        }
        if (_cursor.isNull(_cursorIndexOfDefine)) {
          _result.define = null;
        } else {
          _result.define = _cursor.getString(_cursorIndexOfDefine);
        }
        if (_cursor.isNull(_cursorIndexOfDictName)) {
          _result.dictName = null;
        } else {
          _result.dictName = _cursor.getString(_cursorIndexOfDictName);
        }
        if (_cursor.isNull(_cursorIndexOfDictPath)) {
          _result.dictPath = null;
        } else {
          _result.dictPath = _cursor.getString(_cursorIndexOfDictPath);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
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
  public List<String> findWordsByRefWord(final String refWord) {
    // Collects the word of every card pointing to refWord. The result is an empty list when there
    // are none, and holds a null entry for any card whose word is NULL.
    final String _sql = "SELECT word FROM anki_card  WHERE ref_word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (refWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refWord);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only column selected.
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

  /**
   * The DAO needs no Room type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
