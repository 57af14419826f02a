/*
 * Exercises the settings, profile, password change and forgotten-password screens against a local
 * AccountServer. setUp points the API at that server, registers and logs in a user through the
 * app's own ApiService, and stores the token, expiry and profile as the app's session, so each
 * screen opens as it would for a logged-in user. Rx single-scheduler work is forced onto the
 * calling thread, so after a click only the main looper needs idling before toasts and results are
 * checked. tearDown leaves the opened screens, restores the Rx defaults and stops the server.
 */
package com.ixbevan.star.wars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import accountserver.AccountServer;
import app.binding.ApiClient;
import app.binding.ApiService;
import app.binding.DeviceInfo;
import app.binding.LoginRequest;
import app.binding.Prefs;
import app.binding.RegisterRequest;
import app.binding.TimeUtils;
import app.binding.TokenResponse;
import app.binding.UserProfile;
import app.binding.UserSession;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The account screens, started as the app starts them, against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {
    AccountServer server;
    /**
     * Used both to seed the account and to read back from the server what the screens changed.
     */
    ApiService api;
    /**
     * The token from login, kept to show after logout that the server no longer accepts it.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer(0);
        server.start();
        Prefs.putString("sp_api_base_url", server.baseUrl());
        // Requests run on the calling thread; their results still arrive through the main looper.
        RxJavaPlugins.setSingleSchedulerHandler(s -> Schedulers.trampoline());
        api = ApiClient.getInstance().create(ApiService.class);
        api.register(new RegisterRequest("ann@mail.test", "secret1", "Ann")).blockingFirst();
        LoginRequest login = new LoginRequest();
        login.email = "ann@mail.test";
        login.password = "secret1";
        TokenResponse reply = api.login(login).blockingFirst();
        token = reply.accessToken;
        UserSession session = DeviceInfo.getSession();
        // The expiry string from the login reply is parsed with the app's date format before the
        // session is saved under the user's email.
        session.setExpireTime(TimeUtils.parseExpire(reply.expires, TimeUtils.DATE_FORMAT));
        session.setAccessToken(token);
        DeviceInfo.saveSession("ann@mail.test", session);
        // The profile comes from the server, so the screens show the registered nickname Ann.
        DeviceInfo.setUserProfile(api.getUserInfo().blockingFirst());
    }

    @After
    public void tearDown() {
        AppRun.leave();
        RxJavaPlugins.reset();
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * Resolves a string resource, so assertions compare against the app's own messages.
     */
    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void accountScreenShowsTheUserAndLogsOut() {
        SettingsAct act = AppRun.open(SettingsAct.class, null);
        assertEquals("Ann", ((TextView) act.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("ann@mail.test", ((TextView) act.findViewById(R.id.tv_email)).getText().toString());
        act.findViewById(R.id.user_nickname).performClick();
        // Each click must start exactly the named activity; AppScreensTest.next checks this and
        // builds it.
        AppScreensTest.next(act, UserInfoAct.class);
        act.findViewById(R.id.psw_edit).performClick();
        AppScreensTest.next(act, PswChangeAct.class);

        act.findViewById(R.id.logout).performClick();
        idle();
        // Logout finishes the settings screen and clears the local login.
        assertTrue(act.isFinishing());
        assertFalse(DeviceInfo.isLoggedIn());
        // The server was told: the old token no longer opens the profile.
        DeviceInfo.getSession().setAccessToken(token);
        // The old token is put back to ask the server directly; a failed request becomes an empty
        // profile, whose email is null.
        assertTrue(api.getUserInfo().onErrorReturnItem(new UserProfile()).blockingFirst().email == null);
    }

    @Test
    public void profileSavesNicknameAndUploadsAvatar() throws Exception {
        UserInfoAct act = AppRun.open(UserInfoAct.class, null);
        EditText nickname = act.findViewById(R.id.nickname);
        assertEquals("Ann", nickname.getText().toString());
        act.findViewById(R.id.gender_woman).performClick();
        assertTrue(act.isFemale.get());

        File png = new File(act.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        act.uploadAvatar(png);
        idle();
        assertEquals(text(R.string.user_update_success), toast());
        // After the upload the picked file is gone and the stored profile has an avatar.
        assertFalse(png.exists());
        assertFalse(DeviceInfo.getUserInfo().getAvatar().isEmpty());

        // A blank nickname is refused, and the screen stays open.
        nickname.setText("  ");
        act.findViewById(R.id.tv_save).performClick();
        assertFalse(act.isFinishing());
        // The surrounding spaces are trimmed before saving: both the server and the local profile
        // read Annie.
        nickname.setText(" Annie ");
        act.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("Annie", api.getUserInfo().blockingFirst().nickname);
        assertEquals("Annie", DeviceInfo.getUserInfo().getNickname());
    }

    @Test
    public void passwordChangeChecksItsInput() {
        PswChangeAct act = AppRun.open(PswChangeAct.class, null);
        EditText used = act.findViewById(R.id.et_used_psw);
        EditText fresh = act.findViewById(R.id.et_new_psw);
        used.setText("secret1");
        // A five-character password fails the length check, while the seven-character secret2
        // below passes it.
        fresh.setText("12345");
        act.findViewById(R.id.tv_sure).performClick();
        assertEquals(text(R.string.psw_length_is_not_right), toast());
        // Once trimmed, the new password equals the old one and is refused.
        fresh.setText(" secret1 ");
        act.findViewById(R.id.tv_sure).performClick();
        assertEquals(text(R.string.used_new_psw_can_not_same), toast());
        assertFalse(act.isFinishing());
        fresh.setText("secret2");
        act.findViewById(R.id.tv_sure).performClick();
        assertEquals(text(R.string.psw_change_success), toast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void forgottenPasswordOpensFromLoginAndChecksTheEmail() {
        LoginAct login = AppRun.open(LoginAct.class, null);
        assertEquals(text(R.string.login), login.titleToolbar.getTitle().toString());
        login.findViewById(R.id.tv_forget).performClick();
        // The link only records the start; the test builds PswForgetAct from that intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PswForgetAct.class.getName(), next.getComponent().getClassName());
        PswForgetAct act = AppRun.open(PswForgetAct.class, next);
        EditText email = act.findViewById(R.id.et_email);
        email.setText("ann@mail");
        act.findViewById(R.id.tv_sure).performClick();
        assertEquals(text(R.string.email_is_not_right), toast());
        email.setText("ann@mail.test");
        act.findViewById(R.id.tv_sure).performClick();
        assertEquals(text(R.string.please_to_mailbox), toast());
        assertTrue(act.isFinishing());
    }
}
