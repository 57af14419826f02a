/*
 * Reads and writes rows of the word_freq table through a Room database. The constructor builds
 * three statement adapters that bind a WordFreq's fields to numbered SQL parameters; update and
 * insertAll run them inside a transaction that is committed only if the adapter call returns. The
 * three queries map columns by name, into WordFreqEntry for list results and into WordFreq for the
 * single-row lookup, and each closes its cursor and releases its query in a finally block.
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

public final class WordFreqDao implements WordFreqQueries {
    public final RoomDatabase database;
    /**
     * Used by insertAll; with INSERT OR REPLACE a conflicting row is replaced instead of the
     * insert failing.
     */
    public final EntityInsertionAdapter<WordFreq> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<WordFreq> deletionAdapter;
    /**
     * Used by update; it sets every column from the object and finds the row by its row_id.
     */
    public final EntityDeletionOrUpdateAdapter<WordFreq> updateAdapter;

    public WordFreqDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<WordFreq>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WordFreq wordFreq) {
                // Parameter numbers follow the column list in createQuery: 1 row_id, 2 lemma, 3
                // recite, 4 times, 5 date, 6 display.
                Integer rowId = wordFreq.rowId;
                if (rowId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, rowId.intValue());
                }
                String lemma = wordFreq.lemma;
                if (lemma == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, lemma);
                }
                // recite and times are bound without a null check, unlike the reference-typed
                // fields.
                statement.bindLong(3, wordFreq.recite);
                statement.bindLong(4, wordFreq.times);
                // The date is stored as the text DateConverter produces; a null result is stored
                // as NULL.
                String dateText = DateConverter.dateToText(wordFreq.date);
                if (dateText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dateText);
                }
                // The disp field is written to the display column.
                String disp = wordFreq.disp;
                if (disp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, disp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `word_freq` (`row_id`,`lemma`,`recite`,`times`,`date`,`display`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Binds only row_id; a null rowId makes the test row_id = NULL, which in SQL matches no
        // row, so nothing is deleted.
        deletionAdapter = new EntityDeletionOrUpdateAdapter<WordFreq>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WordFreq wordFreq) {
                Integer rowId = wordFreq.rowId;
                if (rowId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, rowId.intValue());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `word_freq` WHERE `row_id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<WordFreq>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, WordFreq wordFreq) {
                // Parameters 1 to 6 mirror the insert binding; row_id is set to its own value, so
                // the row keeps its key.
                Integer rowId = wordFreq.rowId;
                if (rowId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, rowId.intValue());
                }
                String lemma = wordFreq.lemma;
                if (lemma == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, lemma);
                }
                statement.bindLong(3, wordFreq.recite);
                statement.bindLong(4, wordFreq.times);
                String dateText = DateConverter.dateToText(wordFreq.date);
                if (dateText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, dateText);
                }
                String disp = wordFreq.disp;
                if (disp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, disp);
                }
                // Parameter 7 is the row_id of the WHERE clause
                Integer whereRowId = wordFreq.rowId;
                if (whereRowId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, whereRowId.intValue());
                }
            }

            @Override
            public String createQuery() {
                // With OR ABORT a constraint conflict aborts this statement, undoes its changes
                // and surfaces as an exception to the caller.
                return "UPDATE OR ABORT `word_freq` SET `row_id` = ?,`lemma` = ?,`recite` = ?,`times` = ?,`date` = ?,`display` = ? WHERE `row_id` = ?";
            }
        };
    }

    @Override
    public List<WordFreqEntry> findByLemma(String lemma) {
        // The '%' on both sides gives a substring match: the argument "run" finds "run", "rerun"
        // and "running"; any % or _ inside the argument also acts as a wildcard.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM word_freq WHERE lemma LIKE '%' || ? || '%'", 1);
        // A null argument makes the whole pattern NULL, because concatenating with NULL yields
        // NULL, so LIKE matches nothing and an empty list comes back.
        if (lemma == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lemma);
        }
        // Room check that this blocking call is not being made from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // false requests no copied cursor and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<WordFreqEntry> list;
        try {
            // Column positions are looked up once, by name, before the loop; a missing column
            // throws before any row is read.
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
            int lemmaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lemma");
            int reciteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recite");
            int timesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            // Sized to the row count so the list does not grow while it is filled.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WordFreqEntry item = new WordFreqEntry();
                if (cursor.isNull(rowIdIndex)) {
                    item.rowId = null;
                } else {
                    item.rowId = cursor.getInt(rowIdIndex);
                }
                if (cursor.isNull(lemmaIndex)) {
                    // The lemma column is stored in the entry field of WordFreqEntry.
                    item.entry = null;
                } else {
                    item.entry = cursor.getString(lemmaIndex);
                }
                item.recite = cursor.getInt(reciteIndex);
                item.times = cursor.getInt(timesIndex);
                // A NULL date column reaches textToDate as null.
                item.date = DateConverter.textToDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                if (cursor.isNull(displayIndex)) {
                    item.disp = null;
                } else {
                    item.disp = cursor.getString(displayIndex);
                }
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public void update(WordFreq wordFreq) {
        // The update count is ignored, so a rowId that matches no row changes nothing and raises
        // no error.
        database.assertNotSuspendingTransaction();
        // endTransaction rolls back unless setTransactionSuccessful ran, so an exception from the
        // adapter leaves the table unchanged.
        database.beginTransaction();
        try {
            updateAdapter.handle(wordFreq);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<WordFreq> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rows share one transaction: if any insert throws, none of the list is kept.
            insertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<WordFreqEntry> getAll() {
        // Same mapping as findByLemma, but with no filter and no bound arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM word_freq", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<WordFreqEntry> list;
        try {
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
            int lemmaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lemma");
            int reciteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recite");
            int timesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                WordFreqEntry item = new WordFreqEntry();
                if (cursor.isNull(rowIdIndex)) {
                    item.rowId = null;
                } else {
                    item.rowId = cursor.getInt(rowIdIndex);
                }
                if (cursor.isNull(lemmaIndex)) {
                    item.entry = null;
                } else {
                    item.entry = cursor.getString(lemmaIndex);
                }
                item.recite = cursor.getInt(reciteIndex);
                item.times = cursor.getInt(timesIndex);
                item.date = DateConverter.textToDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                if (cursor.isNull(displayIndex)) {
                    item.disp = null;
                } else {
                    item.disp = cursor.getString(displayIndex);
                }
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public WordFreq findByRowId(int rowId) {
        // Returns a WordFreq rather than a WordFreqEntry, so the lemma column fills lemma instead
        // of entry.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM word_freq WHERE row_id = ?", 1);
        query.bindLong(1, rowId);
        database.assertNotSuspendingTransaction();
        RoomDatabase db = database;
        WordFreq wordFreq = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
            int lemmaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lemma");
            int reciteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recite");
            int timesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "times");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            // Only the first row is read; when nothing matches the method returns null.
            if (cursor.moveToFirst()) {
                wordFreq = new WordFreq();
                if (cursor.isNull(rowIdIndex)) {
                    wordFreq.rowId = null;
                } else {
                    wordFreq.rowId = cursor.getInt(rowIdIndex);
                }
                if (cursor.isNull(lemmaIndex)) {
                    wordFreq.lemma = null;
                } else {
                    wordFreq.lemma = cursor.getString(lemmaIndex);
                }
                wordFreq.recite = cursor.getInt(reciteIndex);
                wordFreq.times = cursor.getInt(timesIndex);
                wordFreq.date = DateConverter.textToDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
                if (cursor.isNull(displayIndex)) {
                    wordFreq.disp = null;
                } else {
                    wordFreq.disp = cursor.getString(displayIndex);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }
        return wordFreq;
    }

    /**
     * No converter classes are listed; dates go through DateConverter calls written directly into
     * the binding and mapping code.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
