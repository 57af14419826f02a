/*
 * Reads every row of word_tag into TagData objects, ordered by sort_id and then rowid so rows with
 * equal sort_id keep a stable order; getTagMap runs the same query again and indexes the rows by
 * rowid.
 */
package app.binding;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the word tags of word_tag, in their sort order.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
  public final RoomDatabase __db;

  public FavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TagData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM word_tag ORDER BY sort_id, rowid", 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the acquired statement are released in finally, so a failed column lookup or
    // read still frees both.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A mutable list: callers put an "all" entry in front.
      final List<TagData> _result = new ArrayList<TagData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TagData _item = new TagData();
        _item.rowId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "rowid"));
        _item.tag = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "tag"));
        _item.sortId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id"));
        _item.desc = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "desc"));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Map<Integer, TagData> getTagMap() {
    final Map<Integer, TagData> _result = new HashMap<Integer, TagData>();
    for (TagData tag : getAll()) {
      // SQLite rowids are unique within a table, so each tag gets its own entry; an empty table
      // gives an empty map.
      _result.put(tag.rowId, tag);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, so the list is empty.
    return Collections.emptyList();
  }
}
