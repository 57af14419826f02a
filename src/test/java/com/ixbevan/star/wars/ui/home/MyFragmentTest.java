/*
 * Robolectric tests of the Me tab of the main screen, run against a local AccountServer. The
 * server starts before each test, its address is written to the sp_api_base_url preference, and it
 * stops after the test. One test walks through sign-up, sign-in, returning the result to the main
 * screen, and sign-out. The other checks the upgrade query before and after a newer release is
 * published. The me helper selects the fourth bottom tab and casts its fragment, and shown reads
 * the nickname text that both tests compare.
 */
package com.ixbevan.star.wars.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.wars.ui.LoginAct;
import com.ixbevan.star.wars.ui.SettingsAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import accountserver.AccountServer;
import app.binding.DeviceInfo;
import app.binding.Prefs;

/** The Me tab against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so the address has to be read from baseUrl
        // after the server is built.
        server = new AccountServer(0);
        server.start();
        // This is set before any screen is started in the test.
        Prefs.putString("sp_api_base_url", server.baseUrl());
    }

    @After
    public void close() throws InterruptedException {
        AppRun.close();
        server.stop();
    }

    private MyFragment me() {
        MainAct main = AppRun.startMain();
        main.bottomNav.setSelectedItemId(R.id.tab_04);
        // The cast expects index 3 of tabs to hold the Me tab once tab_04 is selected.
        return (MyFragment) main.tabs.get(3).fragment;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String shown(MyFragment me) {
        return me.binding.nicknameText.getText().toString();
    }

    @Test
    public void signingUpThenInReturnsToTheMainScreenSignedIn() throws Exception {
        MyFragment me = me();
        MainAct main = (MainAct) me.getActivity();
        // While signed out, the nickname field shows the login prompt text instead of a name.
        assertEquals(app.getString(R.string.login), shown(me));
        me.binding.userInfo.performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The intent the Me tab started is kept as asked, so the login result can later be handed
        // back to the main screen for that same request.
        Activity login = AppRun.open(LoginAct.class, asked);

        login.findViewById(R.id.tv_to_register).performClick();
        LoginAct act = (LoginAct) login;
        act.binding.emailEdit.setText("ann@mail.test");
        act.binding.passwordEdit.setText("secret1");
        act.binding.nicknameEdit.setText("Ann");
        // The server answers code 100 for an email it has not seen before, and the test expects
        // the success toast for that answer.
        login.findViewById(R.id.tv_register).performClick();
        AppRun.settle();
        assertEquals(app.getString(R.string.user_reg_success), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_login).performClick();
        AppRun.settle();
        // The latest toast is used as the assertion message, so a failed sign-in reports whatever
        // the app displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), DeviceInfo.isLoggedIn());
        assertTrue(login.isFinishing());
        // Back to the same main screen (CLEAR_TOP | SINGLE_TOP on a singleTop screen): its Me tab gets the result.
        Intent back = shadowOf(login).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // After the result is delivered, the tab is expected to show the email rather than the
        // nickname. The test therefore sets the nickname on the local user and rebinds it to check
        // that it is shown.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), null);
        assertEquals("ann@mail.test", shown(me));
        DeviceInfo.getUserInfo().setNickname("Ann");
        me.binding.setUser(DeviceInfo.getUserInfo());
        assertEquals("Ann", shown(me));

        // Signing out on the account screen brings the prompt back.
        me.binding.userInfo.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SettingsAct account = AppRun.open(SettingsAct.class, open);
        account.findViewById(R.id.logout).performClick();
        AppRun.settle();
        assertTrue(account.isFinishing());
        // Delivering the account screen's result after logout returns the field to the login
        // prompt.
        shadowOf(main).receiveResult(open, shadowOf(account).getResultCode(), null);
        assertEquals(app.getString(R.string.login), shown(me));
    }

    @Test
    public void upgradeCheckSaysLatestThenOffersTheNewRelease() throws Exception {
        MyFragment me = me();
        me.binding.latestVerCheck.performClick();
        AppRun.settle();
        assertEquals(app.getString(R.string.app_is_latest), ShadowToast.getTextOfLatestToast());

        // Version code 108 is above the 107 that the server constructor publishes, and the
        // one-byte apk gives the release a download URL.
        server.setRelease(108, "0.0.18", new byte[]{1});
        // The clock is moved forward one second before the second check, and the test relies on
        // that gap for the check to run again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        me.binding.latestVerCheck.performClick();
        AppRun.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
