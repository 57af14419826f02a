/*
 * Stores and looks up FavoriteWord rows in the fav_w table through Room. Three prepared-statement
 * adapters, built once in the constructor, write an entity as insert-or-replace, as delete by
 * rowid and as update by rowid. The three read methods each take a pooled RoomSQLiteQuery, bind
 * the one argument, copy every cursor row into a new FavoriteWord by column name, and close the
 * cursor and release the statement in finally. The write methods wrap each adapter call in its own
 * transaction, and insertWord copies the new rowid back into the entity, which delete and update
 * later match on.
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

public final class FavoriteWordDao implements WordDao {
  /**
   * Database on which every statement, query and transaction of this class runs.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on rowid is overwritten instead of making the
   * insert fail.
   */
  public final EntityInsertionAdapter<FavoriteWord> __insertionAdapterOfFavoriteWord;

  public final EntityDeletionOrUpdateAdapter<FavoriteWord> __deletionAdapterOfFavoriteWord;

  public final EntityDeletionOrUpdateAdapter<FavoriteWord> __updateAdapterOfFavoriteWord;

  public FavoriteWordDao(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteWord = new EntityInsertionAdapter<FavoriteWord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `fav_w` (`rowid`,`word`,`brief`,`tag`,`dict_name`,`dict_path`) VALUES (?,?,?,?,?,?)";
      }


      // Placeholders 1 to 6 take rowid, word, brief, tag, dict and path in that order; dict and
      // path are stored in the dict_name and dict_path columns.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteWord entity) {
        // A null rowid binds SQL NULL, for which SQLite picks a new rowid, so new entities are
        // left with a null rowid.
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
        if (entity.word == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.word);
        }
        if (entity.brief == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.brief);
        }
        if (entity.tag == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.tag);
        }
        if (entity.dict == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.dict);
        }
        if (entity.path == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.path);
        }
      }
    };
    // Deletion matches on rowid alone; an entity with a null rowid binds NULL, and rowid = NULL
    // matches no row, so nothing is deleted.
    this.__deletionAdapterOfFavoriteWord = new EntityDeletionOrUpdateAdapter<FavoriteWord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `fav_w` WHERE `rowid` = ?";
      }


      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteWord entity) {
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint conflict. The rowid is bound twice: as
    // the value to set (1) and as the WHERE key (7), both from the same field, so it never moves
    // the row to another rowid.
    this.__updateAdapterOfFavoriteWord = new EntityDeletionOrUpdateAdapter<FavoriteWord>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `fav_w` SET `rowid` = ?,`word` = ?,`brief` = ?,`tag` = ?,`dict_name` = ?,`dict_path` = ? WHERE `rowid` = ?";
      }


      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FavoriteWord entity) {
        if (entity.rowid == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.rowid);
        }
        if (entity.word == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.word);
        }
        if (entity.brief == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.brief);
        }
        if (entity.tag == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.tag);
        }
        if (entity.dict == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.dict);
        }
        if (entity.path == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.path);
        }
        // Seventh placeholder is the WHERE key that selects which row to update.
        if (entity.rowid == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.rowid);
        }
      }
    };
  }

  @Override
  public List<FavoriteWord> searchByWord(final String query) {
    // The argument is wrapped in % on both sides, so "cat" finds "concatenate"; a null argument
    // makes the whole pattern NULL and no row matches.
    final String _sql = "SELECT * FROM fav_w WHERE word LIKE '%' || ? || '%'";
    // Pooled statement with one argument slot; it must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Room's check that this blocking query is not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so each row is read by index.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path");
      // Sized to the cursor's row count, so adding the rows never grows the list.
      final List<FavoriteWord> _result = new ArrayList<FavoriteWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteWord _item;
        _item = new FavoriteWord();
        // Each column is checked for SQL NULL first so it becomes Java null and not a default
        // value from getInt or getString.
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _item.rowid = null;
        } else {
          _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _item.word = null;
        } else {
          _item.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfBrief)) {
          _item.brief = null;
        } else {
          _item.brief = _cursor.getString(_cursorIndexOfBrief);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        if (_cursor.isNull(_cursorIndexOfDict)) {
          _item.dict = null;
        } else {
          _item.dict = _cursor.getString(_cursorIndexOfDict);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so the cursor is closed and the statement returned to
      // the pool in every case.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteWord findByWord(final String word) {
    // Exact, case-sensitive match on word; with several equal words only one row comes back, and
    // without ORDER BY SQLite decides which.
    final String _sql = "SELECT * FROM fav_w WHERE word = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path");
      final FavoriteWord _result;
      // No matching row leaves the result null, which is what callers get back.
      if (_cursor.moveToFirst()) {
        _result = new FavoriteWord();
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _result.rowid = null;
        } else {
          _result.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _result.word = null;
        } else {
          _result.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfBrief)) {
          _result.brief = null;
        } else {
          _result.brief = _cursor.getString(_cursorIndexOfBrief);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _result.tag = null;
        } else {
          _result.tag = _cursor.getString(_cursorIndexOfTag);
        }
        if (_cursor.isNull(_cursorIndexOfDict)) {
          _result.dict = null;
        } else {
          _result.dict = _cursor.getString(_cursorIndexOfDict);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _result.path = null;
        } else {
          _result.path = _cursor.getString(_cursorIndexOfPath);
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
  public List<FavoriteWord> searchByTag(final String tag) {
    // Same substring pattern as searchByWord, but applied to the tag column; the rows are narrowed
    // further after the loop.
    final String _sql = "SELECT * FROM fav_w WHERE tag LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDict = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dict_path");
      final List<FavoriteWord> _result = new ArrayList<FavoriteWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FavoriteWord _item;
        _item = new FavoriteWord();
        if (_cursor.isNull(_cursorIndexOfRowid)) {
          _item.rowid = null;
        } else {
          _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        }
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _item.word = null;
        } else {
          _item.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfBrief)) {
          _item.brief = null;
        } else {
          _item.brief = _cursor.getString(_cursorIndexOfBrief);
        }
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _item.tag = null;
        } else {
          _item.tag = _cursor.getString(_cursorIndexOfTag);
        }
        if (_cursor.isNull(_cursorIndexOfDict)) {
          _item.dict = null;
        } else {
          _item.dict = _cursor.getString(_cursorIndexOfDict);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        _result.add(_item);
      }
      // LIKE reads '_' as any character: only the rows whose tag holds the given tag itself stay.
      _result.removeIf(item -> !item.tag.contains(tag));
      // The list holds only rows whose tag contains the argument literally and with the same case:
      // for "a_b" a row tagged "axb" passes LIKE and is dropped, and as SQLite's LIKE ignores
      // ASCII case by default, a row tagged "A_B" is dropped too.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteWord(final FavoriteWord word) {
    // Each write below is one transaction: setTransactionSuccessful marks it for commit, and if
    // the adapter call throws, endTransaction in finally rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteWord.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWord(final FavoriteWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new rowid as a long; it is stored into the entity so that a
      // later updateWord or deleteWord on this same object finds its row.
      word.rowid = (int) __insertionAdapterOfFavoriteWord.insertAndReturnId(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateWord(final FavoriteWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by the entity's rowid; an entity that was never inserted changes no row.
      __updateAdapterOfFavoriteWord.handle(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The entity needs no Room type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
