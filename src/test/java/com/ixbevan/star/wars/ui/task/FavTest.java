/*
 * Robolectric test of the favourites tab. It writes a three-word dictionary with MdictWriter and
 * puts a tag row and three favourites straight into the database. It then drives search, tag
 * filtering, retagging through each row's catalog button, the card pager, and opening a word. A
 * favourite's tag is stored as the tag row's id between double underscores, and the list shows it
 * as the tag name in tagNames. Every step reads the state the previous step left in the same
 * adapter, and AppRun.settle follows each action whose effect is checked.
 */
package com.ixbevan.star.wars.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.binding.FavoriteWord;
import app.binding.MdictWriter;

@RunWith(RobolectricTestRunner.class)
public class FavTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    /**
     * All three favourites point at the fruit.mdx file that the test writes under external
     * storage.
     */
    private void favourite(AppDatabase db, String word, String tag) {
        FavoriteWord favorite = new FavoriteWord();
        favorite.word = word;
        favorite.dict = "fruit.mdx";
        favorite.path = new File(Environment.getExternalStorageDirectory(), "mdict/fruit.mdx").getPath();
        favorite.tag = tag;
        db.getSettingsDao().insertWord(favorite);
    }

    private static ListView list() {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    @Test
    public void favouritesListSearchFilterRetagCardsShowTheirEntriesAndOpen() throws Exception {
        File mdx = new File(Environment.getExternalStorageDirectory(), "mdict/fruit.mdx");
        mdx.getParentFile().mkdirs();
        new MdictWriter().write(mdx, new String[] {"apple", "apricot", "banana"},
                MdictWriter.utf8("<b>apple</b>", "<b>apricot</b>", "<b>banana</b>"));
        AppDatabase db = AppDatabase.getDatabase(app);
        ContentValues tag = new ContentValues();
        tag.put("tag", "fruit");
        // The row id returned by this insert becomes part of the stored tag string, for example 1
        // gives "__1__".
        long fruit = db.getOpenHelper().getWritableDatabase().insert("word_tag", SQLiteDatabase.CONFLICT_ABORT, tag);
        // Only apple starts out tagged; apricot and banana have no tag.
        favourite(db, "apple", "__" + fruit + "__");
        favourite(db, "apricot", null);
        favourite(db, "banana", null);
        MainAct main = AppRun.startMain();
        main.bottomNav.setSelectedItemId(R.id.tab_02);
        AppRun.settle();
        FavWordFrg fav = (FavWordFrg) main.tabs.get(1).fragment;
        assertEquals(3, fav.adapter.getDataCount());

        fav.searchInput.setText("ap");
        AppRun.settle();
        // The search "ap" keeps apple and apricot, which is 2 of the 3 favourites.
        assertEquals(2, fav.adapter.getDataCount());

        fav.toolbar.getMenu().performIdentifierAction(R.id.filter_tag, 0);
        // As the following assertions show, position 1 of the tag list picks fruit. The filter
        // then leaves only apple, with fruit as its tag name.
        list().performItemClick(null, 1, 1);
        AppRun.settle();
        assertEquals("apple", fav.adapter.getItems().get(0).favorite.word);
        assertEquals(1, fav.adapter.getDataCount());
        assertEquals("fruit", fav.adapter.getItems().get(0).tagNames);

        fav.resetSearch();
        AppRun.settle();
        // After resetSearch all three rows are back, and child 2 is banana's row. The assertions
        // that follow show that position 0 then confirmed stores the fruit tag on banana.
        fav.recyclerView.getChildAt(2).findViewById(R.id.tv_catalog).performClick();
        list().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("__" + fruit + "__", db.getSettingsDao().findByWord("banana").tag);
        assertEquals("fruit", fav.adapter.getItems().get(2).tagNames);
        fav.recyclerView.getChildAt(2).findViewById(R.id.tv_catalog).performClick();
        AppRun.settle();
        // This time position 0 leads to a dialog with an edit text in its custom view. Entering
        // "sweet" there replaces fruit on banana.
        list().performItemClick(null, 0, 0);
        AlertDialog retag = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) retag.findViewById(R.id.custom)).getChildAt(0)).setText("sweet");
        retag.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("sweet", fav.adapter.getItems().get(2).tagNames);
        fav.recyclerView.getChildAt(2).findViewById(R.id.tv_catalog).performClick();
        AppRun.settle();
        // Position 1 then confirmed removes banana's tag, so tagNames becomes null.
        list().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertNull(fav.adapter.getItems().get(2).tagNames);

        // Card mode covers the same three words, and the first card's WebView is expected to load
        // apple's entry from fruit.mdx.
        fav.toolbar.getMenu().performIdentifierAction(R.id.switch_card, 0);
        assertEquals(View.VISIBLE, fav.binding.cardPager.getVisibility());
        assertEquals(3, fav.wordListAdapter.getCount());
        AppRun.settle();
        WebView card = fav.binding.cardPager.findViewById(R.id.web_view);
        assertTrue(shadowOf(card).getLastLoadDataWithBaseURL().data.contains("<b>apple</b>"));
        fav.binding.cardPager.setCurrentItem(2, false);
        AppRun.settle();

        // Switching again returns to the list. Tapping row 1 starts an activity with apricot in
        // its word extra.
        fav.toolbar.getMenu().performIdentifierAction(R.id.switch_card, 0);
        fav.recyclerView.getChildAt(1).performClick();
        assertEquals("apricot", shadowOf(app).getNextStartedActivity().getStringExtra("word"));
    }
}
