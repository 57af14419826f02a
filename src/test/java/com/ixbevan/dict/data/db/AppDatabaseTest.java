/*
 * Opens the Room database on a fresh external storage for each test and drives each DAO the
 * screens use: dictionaries, favourites, tags, Anki cards, excellent examples and word
 * frequencies. open() clears the singleton so getDatabase builds a new instance. close() first
 * waits out the seeding queued on the disk executor, then closes the database and clears the
 * singleton again. The first test checks the file's location, version, schema hash, table set and
 * seeded word list.
 */
package com.ixbevan.dict.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.binding.AnkiCard;
import app.binding.AppExecutors;
import app.binding.DictDao;
import app.binding.DictEntry;
import app.binding.FavoriteWord;
import app.binding.RecordEntry;
import app.binding.TagData;
import app.binding.WordDao;
import app.binding.WordFreq;
import app.binding.WordFreqEntry;

/** The app database as the screens reach it, on a fresh external storage each test. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;

    @Before
    public void open() {
        // Without the reset, getDatabase could return the instance a previous test closed.
        AppDatabase.INSTANCE = null;
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
    }

    // Waits for the seeding queued on the disk executor when the file was created.
    private static void drainDiskIO() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued behind any earlier disk work, so it counts down only after that
        // work has run, as long as the executor runs tasks in order. The 20-second limit fails the
        // test rather than letting it hang.
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @After
    public void close() throws InterruptedException {
        // Draining first keeps queued seeding from running against a closed database.
        drainDiskIO();
        db.close();
        AppDatabase.INSTANCE = null;
    }

    private static DictEntry dict(String name, long sortId, String type) {
        DictEntry d = new DictEntry();
        d.dictName = name;
        // The file path is the mdict folder plus the dictionary name, and getAllFiles returns
        // these paths.
        d.dictFile = "/sdcard/mdict/" + name;
        d.sortId = sortId;
        d.dictType = type;
        return d;
    }

    private static FavoriteWord fav(String word, String tag) {
        FavoriteWord f = new FavoriteWord();
        f.word = word;
        f.tag = tag;
        return f;
    }

    @Test
    public void opensSevenTablesAndSeedsWordFreqFromTheAsset() throws Exception {
        // Asking for the writable database creates the file, and creating it queues the seeding.
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        drainDiskIO();
        assertTrue(sql.getPath().endsWith("/mdict/db/one_dict.db"));
        assertEquals(20220505, sql.getVersion());
        // Room stores a hash of the schema here and checks it on open, so this fails when an
        // entity changes.
        try (Cursor c = sql.query("SELECT identity_hash FROM room_master_table")) {
            assertTrue(c.moveToFirst());
            assertEquals("3ca9a9f65c0d01b94fbf2c1c0aa9dc3f", c.getString(0));
        }
        List<String> tables = new ArrayList<>();
        // android_metadata and sqlite_sequence are bookkeeping tables, not the app's.
        try (Cursor c = sql.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name")) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        assertEquals(Arrays.asList("anki_card", "dict_s", "excellent_eg", "fav_w", "room_master_table",
                "word_freq", "word_recite", "word_tag"), tables);
        // The header is skipped; the words keep their frequency order.
        List<WordFreqEntry> words = db.getWordFreqDao().getAll();
        // The seeded list is read from the asset, and "the" and "be" are its first two words.
        assertTrue(words.size() > 100);
        assertEquals("the", words.get(0).entry);
        assertEquals("be", words.get(1).entry);
    }

    @Test
    public void dictionariesAreListedOrderedUpdatedAndDeleted() {
        DictDao dao = db.getHistoryDao();
        // insert takes varargs and insertAll takes a list, and both add rows.
        dao.insert(dict("b.mdx", 2, null), dict("jump.mdx", 3, "jump"));
        dao.insertAll(Arrays.asList(dict("a.mdx", 1, null)));
        List<DictEntry> all = dao.getAll();
        // getAll sorts by sortId ascending: a is 1, b is 2 and jump.mdx is 3. getFirstDict returns
        // the lowest sortId, and getJumpDict returns the row whose type is jump.
        assertEquals("a.mdx", all.get(0).dictName);
        assertEquals("a.mdx", dao.getFirstDict().dictName);
        assertEquals("jump.mdx", dao.getJumpDict().dictName);
        assertTrue(dao.getAllFiles().contains("/sdcard/mdict/b.mdx"));

        DictEntry b = all.get(1);
        b.isEnable = true;
        b.dictDisplay = "Bee";
        dao.update(b);
        // Swapping the sortIds, so a becomes 2 and b becomes 1, makes b the first dictionary. Its
        // display name is then Bee instead of its file name.
        all.get(0).sortId = 2;
        b.sortId = 1;
        dao.updateAll(all.subList(0, 2));
        DictEntry first = dao.getFirstDict();
        assertEquals("Bee", first.getDisplayName());
        assertTrue(first.isEnable);

        // Deleting the first leaves two of the three rows.
        dao.delete(first);
        assertEquals(2, dao.getAll().size());
    }

    @Test
    public void largestSortIdIsTheSortIdNotTheRowid() {
        DictDao dao = db.getHistoryDao();
        // b is inserted later with a lower sortId. The result is 9, the largest sortId, not a
        // value taken from the last row.
        dao.insert(dict("a.mdx", 9, null), dict("b.mdx", 4, null));
        assertEquals(9, dao.getMaxSortId());
    }

    @Test
    public void favouritesAreFoundSearchedUpdatedAndDeleted() {
        WordDao dao = db.getSettingsDao();
        dao.insertWord(fav("apple", null));
        dao.insertWord(fav("pineapple", null));
        FavoriteWord apple = dao.findByWord("apple");
        assertNotNull(apple);
        // The word search matches substrings, so "apple" finds both apple and pineapple.
        assertEquals(2, dao.searchByWord("apple").size());
        apple.tag = "__3__";
        dao.updateWord(apple);
        assertEquals("apple", dao.searchByTag("__3__").get(0).word);
        dao.deleteWord(apple);
        assertNull(dao.findByWord("apple"));
    }

    @Test
    public void aFavouriteJustInsertedCanBeRemoved() {
        // The same object passed to insertWord is used for the delete, without reloading it first.
        FavoriteWord word = fav("pear", null);
        db.getSettingsDao().insertWord(word);
        db.getSettingsDao().deleteWord(word);
        assertNull(db.getSettingsDao().findByWord("pear"));
    }

    @Test
    public void tagFilterMatchesOnlyThatTag() {
        WordDao dao = db.getSettingsDao();
        dao.insertWord(fav("one", "__7__"));
        // "__17____70__" holds two tags. A search for "__7__" must match neither "__17__" nor
        // "__70__", only the exact delimited tag.
        dao.insertWord(fav("two", "__17____70__"));
        List<FavoriteWord> found = dao.searchByTag("__7__");
        assertEquals(1, found.size());
        assertEquals("one", found.get(0).word);
    }

    @Test
    public void tagsAreListedInOrderAndMappedByRowid() {
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        // On this fresh table verbs gets rowid 1 with sort 2, and nouns gets rowid 2 with sort 1.
        // getAll orders by sort_id, so nouns comes first, while getTagMap keys by rowid, so key 1
        // is verbs.
        sql.execSQL("INSERT INTO word_tag (tag, sort_id) VALUES (?, ?)", new Object[] {"verbs", 2});
        sql.execSQL("INSERT INTO word_tag (tag, sort_id) VALUES (?, ?)", new Object[] {"nouns", 1});
        List<TagData> tags = db.getFavoriteDao().getAll();
        assertEquals("nouns", tags.get(0).toString());
        Map<Integer, TagData> map = db.getFavoriteDao().getTagMap();
        assertEquals("verbs", map.get(1).tag);
    }

    @Test
    public void ankiCardsAreStoredFoundAndSummarised() {
        AnkiCard card = new AnkiCard();
        card.word = "run (verb)";
        card.refWord = "run";
        card.dictName = "oald";
        db.getEntryDao().insert(card);
        // The lookup is by the card's word, here "run (verb)". findWordsByRefWord goes the other
        // way and lists the words stored under the reference word "run".
        AnkiCard found = db.getEntryDao().getCardByWord("run (verb)");
        found.content = "<b>run</b>";
        db.getEntryDao().update(found);
        assertEquals("<b>run</b>", db.getEntryDao().getCardById(found.rowid).content);
        assertEquals(Arrays.asList("run (verb)"), db.getEntryDao().findWordsByRefWord("run"));
        // In the summaries the card's dictName appears as dict.
        assertEquals("oald", db.getEntryDao().getAllCardSummaries().get(0).dict);
    }

    @Test
    public void excellentExamplesAreStoredAndMappedBySentence() {
        RecordEntry record = new RecordEntry();
        // The sentence itself is the record's key, and findRecordMap maps each of a word's
        // sentences to its record.
        record.key = "She runs fast.";
        record.word = "run";
        record.level = 1;
        db.getRecordDao().insertRecord(record);
        RecordEntry found = db.getRecordDao().findRecord("She runs fast.");
        assertEquals("run", found.word);
        found.level = 0;
        db.getRecordDao().updateRecord(found);
        assertEquals(0, db.getRecordDao().findRecordMap("run").get("She runs fast.").level);
    }

    @Test
    public void wordFrequenciesAreFoundAndTheirRecitalsCounted() {
        WordFreq go = new WordFreq();
        go.lemma = "zzgo";
        db.getWordFreqDao().insertAll(Arrays.asList(go));
        // findByLemma can also return seeded rows, so get(0) relies on "zzgo" having only the
        // inserted match.
        WordFreqEntry entry = db.getWordFreqDao().findByLemma("zzgo").get(0);
        WordFreq stat = db.getWordFreqDao().findByRowId(entry.rowId);
        // times goes from 0 to 1. 86,400,000 ms is one day after the epoch, and it reads back to
        // the exact millisecond.
        stat.times++;
        stat.date = new Date(86_400_000L);
        db.getWordFreqDao().update(stat);
        WordFreq again = db.getWordFreqDao().findByRowId(entry.rowId);
        assertEquals(1, again.times);
        assertEquals(86_400_000L, again.date.getTime());
    }
}
