/*
 * Drives the word screens end to end under Robolectric. A word's dictionary page lists its entry,
 * and taps on it save a favourite, an excellent example and an Anki card. The external database
 * page shows rows built from stored JSON, the Anki card list opens a card, and a second
 * dictionary's parser is chosen by its file name. The helpers page and rows find a fragment and
 * read its laid-out list rows as "|"-joined texts, and waitFor polls until a condition holds.
 * setUp plants the dictionary before each test, and tearDown closes everything AppRun opened.
 */
package app.binding;

import static app.binding.FloatingWindowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.dict.anki.AnkiCardListFrg;
import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.dict.data.db.ExtDictDB;
import com.ixbevan.star.dict.AnkiCardListActivity;
import com.ixbevan.star.dict.OneDict4AnkiAct;
import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyListFragment;
import com.lorrivex.sunflower.assistant.helper.ExtWordInfoFrg;
import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;
import com.lorrivex.sunflower.assistant.helper.ParserWordInfoFrg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A word's parsed pages (a dictionary's and the external database's) and the saved Anki cards. */
@RunWith(RobolectricTestRunner.class)
public class WordPagesTest {
    /**
     * Set again before each test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FloatingWindowTest.plantDictionary(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppRun.close();
    }

    /**
     * Searches only the activity's own fragment manager, not nested child fragments. It returns
     * the first fragment of the given type, or null while none has been added yet.
     */
    static <F extends Fragment> F page(FragmentActivity act, Class<F> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The list's rows after a layout, each as its texts joined by "|". */
    static String[] rows(BaseEnjoyListFragment<?> frg, int count) throws Exception {
        // The explicit 480 by 2000 measure and layout are what make the RecyclerView create its
        // child views. Without them getChildCount stays 0, and rows too tall to fit in 2000 pixels
        // are not returned.
        waitFor(() -> frg.adapter != null && frg.adapter.getDataCount() == count);
        RecyclerView list = frg.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = texts(list.getChildAt(i), new StringBuilder()).toString();
        }
        return rows;
    }

    /**
     * Walks the views depth first and joins every non-empty TextView's text with "|", with no
     * separator before the first. Empty TextViews are skipped.
     */
    static StringBuilder texts(View view, StringBuilder sb) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
        return sb;
    }

    @Test
    public void aWordsPageShowsItsEntryAndSavesFavouriteExcellentExampleAndAnkiCard() throws Exception {
        // Adding to Anki needs this permission, and the test grants it before the screen opens.
        shadowOf(app).grantPermissions("com.ichi2.anki.permission.READ_WRITE_DATABASE");
        ActivityController<ParserWordActivity> screen = Robolectric.buildActivity(ParserWordActivity.class,
                new Intent(app, ParserWordActivity.class).putExtra("word", "apple")).setup();
        ParserWordActivity act = screen.get();
        // The page fragment is added after setup returns, so the test waits for it.
        waitFor(() -> page(act, ParserWordInfoFrg.class) != null);
        ParserWordInfoFrg frg = page(act, ParserWordInfoFrg.class);
        // The three rows are the header, the definition and the example.
        String[] rows = rows(frg, 3);
        assertEquals("apple|noun|BrE|/ˈæpl/", rows[0]);
        assertEquals("a round fruit|苹果", rows[1]);
        assertTrue(rows[2].startsWith("an apple tree|苹果树"));

        frg.binding.ivFavour.performClick();
        waitFor(() -> "apple 已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The saved favourite records the dictionary the word was found in.
        assertEquals("oald.mdx", AppDatabase.getDatabase(app).getSettingsDao().findByWord("apple").dict);

        View example = frg.recyclerView.getChildAt(2);
        example.findViewById(R.id.add_to_excellent).performClick();
        // Tapping the excellent button raises the example's level from 0 to 1.
        waitFor(() -> ((ExampleItem) frg.adapter.getItem(2)).excellentLevel.get() == 1);
        example.findViewById(R.id.add_to_anki).performClick();
        waitFor(() -> "1 条已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((ExampleItem) frg.adapter.getItem(2)).favourite.get());
        AnkiCard[] card = new AnkiCard[1];
        // join() finishes the reader thread before card[0] is read, which also makes its write
        // visible to this thread.
        Thread reader = new Thread(() -> card[0] = AppDatabase.getDatabase(app).getEntryDao().getCardByWord("an apple tree"));
        reader.start();
        reader.join();
        assertEquals("apple", card[0].refWord);
        assertTrue(card[0].define.contains("苹果树"));

        frg.binding.ivNext.performClick();
        // The next button moves the activity on to the following word.
        waitFor(() -> "pear".equals(act.getWord()));
        // pear's entry holds no Chinese text: its favourite goes again on the next tap.
        waitFor(() -> frg.dictResult != null && "pear".equals(frg.dictResult.title));
        frg.binding.ivFavour.performClick();
        waitFor(() -> "pear 已收藏".equals(ShadowToast.getTextOfLatestToast()));
        frg.binding.ivFavour.performClick();
        assertNull(AppDatabase.getDatabase(app).getSettingsDao().findByWord("pear"));
        // The screen is paused, stopped and destroyed by hand because it was built with a
        // controller rather than through AppRun.
        act.onBackPressed();
        screen.pause().stop().destroy();
    }

    @Test
    public void theVoiceButtonDoesNothingWhenNoEntryHasLoaded() throws Exception {
        // Deleting the planted dictionary leaves no entry to load. The test passes as long as the
        // click does not throw.
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "mdict/oald.mdx").delete();
        ParserWordActivity act = AppRun.open(ParserWordActivity.class,
                new Intent(app, ParserWordActivity.class).putExtra("word", "apple"));
        waitFor(() -> page(act, ParserWordInfoFrg.class) != null && page(act, ParserWordInfoFrg.class).binding != null);
        page(act, ParserWordInfoFrg.class).binding.ivVoice.performClick();
    }

    @Test
    public void theExternalDatabasesPageShowsDefinitionsExamplesAndEtymology() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The row goes straight into the external word_info table. Its info JSON holds one
        // definition, one example and one etymology entry.
        ExtDictDB.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO word_info (word, forms, info) VALUES (?, ?, ?)", new Object[] {"apple", "apple,apples",
                        "{\"bbEntry\":{\"entryObj\":{\"entry\":{\"defins\":[{\"defin\":\"a round fruit\"}],"
                                + "\"examples\":[{\"en\":\"an apple a day\",\"cn\":\"一天一苹果\"}]},"
                                + "\"etymology\":{\"etymology\":[{\"etymologyInfo\":{\"text\":\"Old English æppel\"}}]}}}}"});
        ParserWordActivity act = AppRun.open(ParserWordActivity.class,
                new Intent(app, ParserWordActivity.class).putExtra("word", "apple"));
        waitFor(() -> page(act, ExtWordInfoFrg.class) != null);
        // The five rows are the word, the definition, the example, an unchecked fourth row and the
        // etymology.
        String[] rows = rows(page(act, ExtWordInfoFrg.class), 5);
        assertEquals("apple", rows[0]);
        assertEquals("a round fruit", rows[1]);
        assertEquals("an apple a day|一天一苹果", rows[2]);
        assertEquals("Old English æppel", rows[4]);
    }

    @Test
    public void theSavedAnkiCardsListEachOpeningItsCard() throws Exception {
        // Only word and dictName are set, and these are the two texts the list row shows.
        AnkiCard card = new AnkiCard();
        card.word = "apple";
        card.dictName = "oald.mdx";
        Thread writer = new Thread(() -> AppDatabase.getDatabase(app).getEntryDao().insert(card));
        writer.start();
        writer.join();
        AnkiCardListActivity act = AppRun.open(AnkiCardListActivity.class, null);
        assertEquals(app.getString(R.string.anki_card_title), act.titleToolbar.getTitle().toString());
        AnkiCardListFrg frg = page(act, AnkiCardListFrg.class);
        assertEquals("apple|oald.mdx", rows(frg, 1)[0]);
        frg.recyclerView.getChildAt(0).performClick();
        // The row click starts the card screen with an onedict URI that carries the word as a
        // query parameter.
        Intent opened = shadowOf(act).getNextStartedActivity();
        assertEquals(OneDict4AnkiAct.class.getName(), opened.getComponent().getClassName());
        assertEquals("onedict://anki/back_card?word=apple", opened.getDataString());
    }

    @Test
    public void aDictionarysParserIsChosenByItsFileNameWithoutTheExtension() throws Exception {
        java.io.File mdx = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "mdict/Cambridge.mdx");
        // Writes a one-entry mdx file whose name, without the .mdx, selects the Cambridge-style
        // parser.
        new MdictWriter().write(mdx, new String[] {"apple"}, MdictWriter.utf8("<div class=\"entry-body__el\">"
                + "<span class=\"hw dhw\">apple</span><span class=\"pos dpos\">noun</span><div class=\"pr dsense\">"
                + "<div class=\"def-block\"><div class=\"def\">a round fruit</div></div></div></div>"));
        DictEntry dict = new DictEntry();
        dict.dictName = "Cambridge.mdx";
        dict.dictFile = mdx.getPath();
        dict.isEnable = true;
        dict.sortId = 1;
        // sortId 1 lists the new dictionary alongside the planted one, and isEnable lets its page
        // be built.
        AppDatabase.getDatabase(app).getHistoryDao().insert(dict);
        ParserWordActivity act = AppRun.open(ParserWordActivity.class,
                new Intent(app, ParserWordActivity.class).putExtra("word", "apple"));
        AppRun.settle();
        ((androidx.viewpager.widget.ViewPager) act.findViewById(R.id.vp_feed)).setCurrentItem(1);
        AppRun.settle();
        ParserWordInfoFrg cambridge = null;
        // The loop keeps the last fragment whose entry is named Cambridge.mdx.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ParserWordInfoFrg && "Cambridge.mdx".equals(((ParserWordInfoFrg) f).dictEntry.dictName)) {
                cambridge = (ParserWordInfoFrg) f;
            }
        }
        // The two rows are the header, apple and noun, and then the single definition.
        assertEquals("apple|noun", rows(cambridge, 2)[0]);
    }
}
