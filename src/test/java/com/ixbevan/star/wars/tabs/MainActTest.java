package com.ixbevan.star.wars.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.ui.home.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    @Test
    public void theBottomBarAndThePagesFollowEachOther() {
        MainAct main = AppRun.startMain();
        assertEquals(0, main.viewPager.getCurrentItem());

        main.bottomNav.setSelectedItemId(R.id.tab_04);
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.pagerAdapter.getItem(3) instanceof MyFragment);

        main.viewPager.setCurrentItem(1);
        assertEquals(R.id.tab_02, main.bottomNav.getSelectedItemId());

        main.selectTab(4);
        assertEquals(1, main.viewPager.getCurrentItem());
    }
}
