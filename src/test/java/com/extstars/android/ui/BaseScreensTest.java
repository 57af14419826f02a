/*
 * Checks the shared base screens through real app screens. A plain activity gets a titled toolbar
 * whose home item finishes it. The favourites tab in the main screen starts its list load only
 * when the tab is first selected and reports EMPTY when nothing is saved. It reloads on a later
 * selection after a favourite is added or the search text changes.
 */
package com.extstars.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.wars.ui.VipAct;
import com.ixbevan.star.wars.ui.task.FavWordFrg;
import com.ixbevan.star.wars.ui.task.HomeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import app.binding.LoadState;

/** The base screens as the app's screens use them: toolbar and title, and the lazily loaded list page. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    @Test
    public void screenGetsItsToolbarTitleAndBackButton() {
        ActivityController<VipAct> controller = Robolectric.buildActivity(VipAct.class).setup();
        VipAct activity = controller.get();
        assertNotNull(activity.titleToolbar);
        assertEquals(activity.getString(R.string.app_vip), activity.titleToolbar.getTitle().toString());
        // A menu item with android.R.id.home stands in for the toolbar's back arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void listTabLoadsWhenFirstShownKeepsItsRowsAndReloadsAfterAFavouriteIsSaved() throws Exception {
        HomeTest.registerFruit(RuntimeEnvironment.getApplication());
        MainAct main = AppRun.startMain();
        FavWordFrg fav = (FavWordFrg) main.tabs.get(1).fragment;
        // The tab has not been shown yet, so no load has started and the state is still null.
        assertNull(fav.loadState);
        main.bottomNav.setSelectedItemId(R.id.tab_02);
        AppRun.settle();
        // The first selection loads the tab, and with no favourites saved the state becomes EMPTY.
        assertEquals(LoadState.EMPTY, fav.loadState);

        main.bottomNav.setSelectedItemId(R.id.tab_01);
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // A long click on the home list's second row saves that word as a favourite, and the test
        // expects banana.
        home.getChildAt(1).performLongClick();
        AppRun.settle();
        main.bottomNav.setSelectedItemId(R.id.tab_02);
        AppRun.settle();
        // Returning to the tab reloads it, so the new favourite is listed without anything else
        // calling for a refresh.
        assertEquals(1, fav.adapter.getDataCount());
        assertEquals("banana", fav.adapter.getItems().get(0).favorite.word);

        // The search text "zz" matches no saved word, so the next reload, after leaving and
        // re-selecting the tab, shows 0 rows and sets EMPTY again.
        fav.searchInput.setText("zz");
        AppRun.settle();
        main.bottomNav.setSelectedItemId(R.id.tab_01);
        main.bottomNav.setSelectedItemId(R.id.tab_02);
        AppRun.settle();
        assertEquals(0, fav.adapter.getDataCount());
        assertEquals(LoadState.EMPTY, fav.loadState);

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
