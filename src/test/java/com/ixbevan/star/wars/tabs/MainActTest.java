/*
 * Checks the main screen as AppRun starts it: the bottom bar and the view pager follow each other,
 * a refused storage request is not asked again at once, and a release reported by the local
 * account server is offered at start until ignored but again on an explicit check. AppRun.close
 * after each test leaves the screens, waits for background work and closes the databases, so tests
 * share no state through them.
 */
package com.ixbevan.star.wars.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.ui.home.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import accountserver.AccountServer;
import app.binding.Prefs;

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
        // tab_04 is the fourth bar item, so the pager moves to index 3, which holds the MyFragment
        // page.
        assertEquals(3, main.viewPager.getCurrentItem());
        assertTrue(main.pagerAdapter.getItem(3) instanceof MyFragment);

        main.viewPager.setCurrentItem(1);
        assertEquals(R.id.tab_02, main.bottomNav.getSelectedItemId());

        // The pager stays on 1, set just above, so selectTab(4) does not move it here.
        main.selectTab(4);
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void aRefusedStorageRequestIsNotAskedAgainAtOnce() {
        // Agreed at the first start, the permission since withdrawn: the main screen asks itself.
        Prefs.put("app_welcome_message", true);
        MainAct main = AppRun.open(MainAct.class, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // 999 is the request code MainAct uses for the storage request it makes itself.
        assertEquals(999, asked.requestCode);
        main.onRequestPermissionsResult(999, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object means no new request followed the denial.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void theStartOffersANewReleaseUntilItIsIgnored() throws Exception {
        AccountServer server = new AccountServer(0);
        server.start();
        try {
            Prefs.putString("sp_api_base_url", server.baseUrl());
            server.setRelease(108, "0.0.18", null);
            AppRun.startMain();
            // settle lets the background check finish and idles the main looper, so the dialog it
            // posts back is showing.
            AppRun.settle();
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            // The negative button ignores this release; the next start then shows no offer.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            MainAct main = AppRun.startMain();
            AppRun.settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            main.bottomNav.setSelectedItemId(R.id.tab_04);
            ((MyFragment) main.tabs.get(3).fragment).checkUpgrade();
            AppRun.settle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            main.onBackPressed();
            // Back on the main screen finishes it.
            assertTrue(main.isFinishing());
        } finally {
            server.stop();
        }
    }
}
