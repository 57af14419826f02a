package app.binding;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.WordInfo;
import app.shared.SearchEntry;

/**
 * Reads word_info of the external word database: a headword, its forms and its WordInfo as JSON.
 */
public final class ExtDictDaoImpl implements ExtDictDao {
  public final RoomDatabase __db;

  public ExtDictDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Headwords with a form that begins with the keyword; none while the file is missing, which a query would create.
  @Override
  public List<SearchEntry> search(String keyword) {
    if (!new File(__db.getOpenHelper().getDatabaseName()).isFile()) {
      return new ArrayList<SearchEntry>();
    }
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT word, forms FROM word_info WHERE instr(',' || forms, ',' || ?) > 0", 1);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SearchEntry> _result = new ArrayList<SearchEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchEntry _item = new SearchEntry();
        _item.entry = _cursor.getString(0);
        _item.forms = _cursor.getString(1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Null when the word is not in the database.
  @Override
  public WordInfo findByWord(String word) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT info FROM word_info WHERE word = ? LIMIT 1", 1);
    if (word == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return _cursor.isNull(0) ? new WordInfo() : new Gson().fromJson(_cursor.getString(0), WordInfo.class);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
