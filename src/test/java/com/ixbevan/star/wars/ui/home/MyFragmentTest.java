package com.ixbevan.star.wars.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.wars.ui.LoginAct;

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
        server = new AccountServer(0);
        server.start();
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
        return (MyFragment) main.tabs.get(3).fragment;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signingUpThenInReturnsToTheMainScreenSignedIn() throws Exception {
        me().binding.userInfo.performClick();
        Activity login = AppRun.next();
        assertTrue(login instanceof LoginAct);

        login.findViewById(R.id.tv_to_register).performClick();
        LoginAct act = (LoginAct) login;
        act.binding.emailEdit.setText("ann@mail.test");
        act.binding.passwordEdit.setText("secret1");
        act.binding.nicknameEdit.setText("Ann");
        login.findViewById(R.id.tv_register).performClick();
        AppRun.settle();
        assertEquals(app.getString(R.string.user_reg_success), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.tv_login).performClick();
        AppRun.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), DeviceInfo.isLoggedIn());
        assertTrue(login.isFinishing());
        assertTrue(AppRun.next() instanceof MainAct);
    }

    @Test
    public void upgradeCheckSaysLatestThenOffersTheNewRelease() throws Exception {
        MyFragment me = me();
        me.binding.latestVerCheck.performClick();
        AppRun.settle();
        assertEquals(app.getString(R.string.app_is_latest), ShadowToast.getTextOfLatestToast());

        server.setRelease(108, "0.0.18", new byte[]{1});
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        me.binding.latestVerCheck.performClick();
        AppRun.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
