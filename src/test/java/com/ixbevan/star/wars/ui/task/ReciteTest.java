/*
 * Robolectric test of the recitation tab, the third bottom tab, using the dictionary set up by
 * HomeTest.registerFruit. It checks the size of the tab's word list. It checks that opening a word
 * records one view with a date in the word-frequency table, and that a search with no match lists
 * no words and adds no count. It checks that a tag filter shows the favourite carrying that tag.
 * Finally it checks where card mode starts and how many card fragments it keeps. Each step works
 * on the adapter state left by the one before.
 */
package com.ixbevan.star.wars.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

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

import app.binding.FavoriteWord;
import app.binding.WordFreq;
import app.shared.WordItem;

@RunWith(RobolectricTestRunner.class)
public class ReciteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    @Test
    public void openedWordsCountARecitationThatSearchesKeepATagShowsItsFavouritesAndTheCardsStartThere() throws Exception {
        HomeTest.registerFruit(app);
        MainAct main = AppRun.startMain();
        main.bottomNav.setSelectedItemId(R.id.tab_03);
        AppRun.settle();
        ReciteWordFrg recite = (ReciteWordFrg) main.tabs.get(2).fragment;
        // The list is expected to hold over 100 words, even though only three headwords are
        // registered.
        assertTrue(recite.adapter.getDataCount() > 100);

        WordItem second = recite.adapter.getItems().get(1);
        recite.recyclerView.getChildAt(1).performClick();
        assertEquals(second.wordEntry.entry, shadowOf(app).getNextStartedActivity().getStringExtra("word"));
        // The stored view is looked up by the word's rowId, and a single tap gives times 1 with a
        // date set.
        WordFreq stored = AppDatabase.getDatabase(app).getWordFreqDao().findByRowId(second.wordEntry.rowId);
        assertEquals(1, stored.times);
        assertNotNull(stored.date);

        recite.searchInput.setText("qqzzqq");
        AppRun.settle();
        assertEquals(0, recite.adapter.getDataCount());
        // A search with no match empties the list and leaves the count of the earlier word at 1.
        assertEquals(1, AppDatabase.getDatabase(app).getWordFreqDao().findByRowId(second.wordEntry.rowId).times);

        ContentValues tag = new ContentValues();
        tag.put("tag", "fruit");
        long fruit = AppDatabase.getDatabase(app).getOpenHelper().getWritableDatabase().insert("word_tag", SQLiteDatabase.CONFLICT_ABORT, tag);
        FavoriteWord favorite = new FavoriteWord();
        favorite.word = second.wordEntry.entry;
        // The favourite sets only the word and the tag, with the tag id between double underscores
        // as in the other tests.
        favorite.tag = "__" + fruit + "__";
        AppDatabase.getDatabase(app).getSettingsDao().insertWord(favorite);
        recite.toolbar.getMenu().performIdentifierAction(R.id.filter_tag, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppRun.settle();
        assertEquals(1, recite.adapter.getDataCount());
        assertEquals(second.wordEntry.entry, recite.adapter.getItems().get(0).wordEntry.entry);

        recite.searchInput.setText("");
        AppRun.settle();
        recite.toolbar.getMenu().performIdentifierAction(R.id.switch_card, 0);
        // After the search is cleared, card mode is expected to open at page 1, the index of the
        // word opened earlier.
        assertEquals(1, recite.binding.viewPager.getCurrentItem());
        recite.binding.viewPager.setCurrentItem(3, false);
        AppRun.settle();
        recite.binding.viewPager.setCurrentItem(0, false);
        AppRun.settle();
        // Moving to page 3 and back to 0 should leave two child fragments, not one for every page
        // visited.
        assertEquals("the shown card and the next", 2, recite.getChildFragmentManager().getFragments().size());
    }
}
