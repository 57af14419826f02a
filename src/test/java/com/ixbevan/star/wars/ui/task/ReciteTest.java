package com.ixbevan.star.wars.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void openedWordsCountARecitationThatSearchesKeepAndTheCardsStartThere() throws Exception {
        HomeTest.registerFruit(app);
        MainAct main = AppRun.startMain();
        main.bottomNav.setSelectedItemId(R.id.tab_03);
        AppRun.settle();
        ReciteWordFrg recite = (ReciteWordFrg) main.tabs.get(2).fragment;
        assertTrue(recite.adapter.getDataCount() > 100);

        WordItem second = recite.adapter.getItems().get(1);
        recite.recyclerView.getChildAt(1).performClick();
        assertEquals(second.wordEntry.entry, shadowOf(app).getNextStartedActivity().getStringExtra("word"));
        WordFreq stored = AppDatabase.getDatabase(app).getWordFreqDao().findByRowId(second.wordEntry.rowId);
        assertEquals(1, stored.times);
        assertNotNull(stored.date);

        recite.searchInput.setText("qqzzqq");
        AppRun.settle();
        assertEquals(0, recite.adapter.getDataCount());
        assertEquals(1, AppDatabase.getDatabase(app).getWordFreqDao().findByRowId(second.wordEntry.rowId).times);

        recite.searchInput.setText("");
        AppRun.settle();
        recite.toolbar.getMenu().performIdentifierAction(R.id.switch_card, 0);
        assertEquals(1, recite.binding.viewPager.getCurrentItem());
        recite.binding.viewPager.setCurrentItem(3, false);
        AppRun.settle();
        recite.binding.viewPager.setCurrentItem(0, false);
        AppRun.settle();
        assertEquals("the shown card and the next", 2, recite.getChildFragmentManager().getFragments().size());
    }
}
