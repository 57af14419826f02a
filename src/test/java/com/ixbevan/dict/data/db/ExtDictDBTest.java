/*
 * Checks the external word database through its DAO. Each test gets a fresh singleton, seeded with
 * two rows whose forms column holds every form of the word as comma-separated text. The search
 * test looks up an inflected form and a prefix. The lookup test reads the JSON info column back as
 * a nested WordInfo and expects null for an absent word. The After step closes the database and
 * clears the singleton, so the next test opens it again.
 */
package com.ixbevan.dict.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.base.WordInfo;
import app.shared.SearchEntry;

/** The external word database at <external storage>/mdict/db/one_dict_ext.db. */
@RunWith(RobolectricTestRunner.class)
public class ExtDictDBTest {
    private ExtDictDB db;

    @Before
    public void open() {
        // Clearing the shared instance first makes getInstance build a new database for this test
        // rather than hand back the one an earlier test closed.
        ExtDictDB.INSTANCE = null;
        db = ExtDictDB.getInstance(RuntimeEnvironment.getApplication());
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        sql.execSQL("INSERT INTO word_info (word, forms, info) VALUES (?, ?, ?)", new Object[] {"go", "go,goes,going,went,gone",
                "{\"bbEntry\":{\"entryObj\":{\"entry\":{\"defins\":[{\"defin\":\"to move\"}]},"
                        + "\"etymology\":{\"etymology\":[{\"etymologyInfo\":{\"text\":\"Old English gan\"}}]}}}}"});
        // The info column is null here; the row is there so that a search for go has two matches.
        sql.execSQL("INSERT INTO word_info (word, forms, info) VALUES (?, ?, ?)", new Object[] {"goal", "goal,goals", null});
    }

    @After
    public void close() {
        db.close();
        ExtDictDB.INSTANCE = null;
    }

    @Test
    public void searchFindsTheHeadwordsOfAFormAndTheMatchedForm() {
        // Getting the writable database in open() must have created the file at this path under
        // external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "mdict/db/one_dict_ext.db").exists());
        List<SearchEntry> went = db.getDictDao().search("went");
        assertEquals(1, went.size());
        assertEquals("go", went.get(0).entry);
        assertEquals("went", went.get(0).matchText("went"));
        List<SearchEntry> go = db.getDictDao().search("go");
        // go matches its own row and, as a prefix, goal; the assertions expect the exact match
        // first.
        assertEquals(2, go.size());
        assertEquals("go", go.get(0).matchText("go"));
        assertEquals("goal", go.get(1).matchText("go"));
    }

    @Test
    public void wordInfoIsReadFromItsJson() {
        WordInfo info = db.getDictDao().findByWord("go");
        assertEquals("to move", info.bbEntry.entryObj.entry.defins.get(0).defin);
        assertEquals("Old English gan", info.bbEntry.entryObj.etymology.etymology.get(0).etymologyInfo.text);
        assertNull(db.getDictDao().findByWord("come"));
    }
}
