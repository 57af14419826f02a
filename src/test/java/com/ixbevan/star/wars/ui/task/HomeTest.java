/*
 * Robolectric tests of the home tab. They cover the headword list built from a registered
 * dictionary, opening words by tap or exact search, saving a favourite by long press, finding
 * inflected forms through the extension database, and the help menu item. registerFruit is public
 * and static so another test class can set up the same three-word dictionary. It writes the .mdx
 * file and then stores a history row pointing at that file.
 */
package com.ixbevan.star.wars.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.dict.data.db.ExtDictDB;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.wars.ui.other.FaqAct;
import com.lorrivex.sunflower.assistant.helper.ParserWordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.binding.DictEntry;
import app.binding.MdictWriter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    /** A registered dictionary of three headwords. */
    public static void registerFruit(Application app) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "mdict/fruit.mdx");
        file.getParentFile().mkdirs();
        new MdictWriter().write(file, new String[]{"apple", "banana", "cherry"}, MdictWriter.utf8("a", "b", "c"));
        DictEntry entry = new DictEntry();
        // The row marks the file as enabled and records its name, folder and full path before the
        // main screen is started.
        entry.isEnable = true;
        entry.dictName = file.getName();
        entry.dictDir = file.getParent();
        entry.dictFile = file.getPath();
        AppDatabase.getDatabase(app).getHistoryDao().insert(entry);
    }

    /**
     * Reads the next activity started from the application and checks that it is
     * ParserWordActivity before returning the intent for its extras.
     */
    private Intent opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ParserWordActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void headwordsOpenOnTapOrExactSearchALongPressSavesAFavouriteAndFormsFindTheirWord() throws Exception {
        registerFruit(app);
        MainAct main = AppRun.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        assertEquals("apple", opened().getStringExtra("word"));

        EditText search = main.findViewById(R.id.search_input);
        // The searched word keeps its typed case: "Cherry" is passed on, not the stored "cherry".
        search.setText("Cherry");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals("Cherry", opened().getStringExtra("word"));

        // Long-pressing the second row, banana, is expected to store banana as a favourite.
        list.getChildAt(1).performLongClick();
        assertNotNull(AppDatabase.getDatabase(app).getSettingsDao().findByWord("banana"));

        File ext = new File(Environment.getExternalStorageDirectory(), "mdict/db/one_dict_ext.db");
        search.setText("berries");
        AppRun.settle();
        // Searching for a form while the forms database has never been opened must not create
        // one_dict_ext.db.
        assertFalse(ext.exists());

        // Once a row maps berry to the forms "berry,berries", the same search shows one row: the
        // base word, two spaces, and the matched form in parentheses.
        ExtDictDB.getInstanceFromAppContext().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO word_info (word, forms) VALUES (?, ?)", new Object[]{"berry", "berry,berries"});
        search.setText("berries");
        AppRun.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("berry  (berries)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_word)).getText().toString());

        search.setText("banana");
        AppRun.settle();
        // Searching a stored headword is expected to bring back all three rows, not banana alone.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void helpItemOpensTheFaq() {
        MainAct main = AppRun.startMain();
        ((HomeFragment) main.tabs.get(0).fragment).binding.appBar.getToolbar().getMenu()
                .performIdentifierAction(R.id.app_help, 0);
        // The help item opens FaqAct, and pressing back finishes it.
        Activity faq = AppRun.next();
        assertTrue(faq instanceof FaqAct);
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }
}
