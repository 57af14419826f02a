/*
 * Drives the account client end to end against an AccountServer created for each test:
 * registration, login, nickname change, profile read, logout, activation, the release check and
 * the APK download. setUp writes the server's address into the stored base-URL preference before
 * the ApiService is created, so every call in the test reaches that server, and tearDown stops it.
 * Every API call goes through call(), which subscribes the app's own observer and returns either
 * the response object or the failure's message. signIn copies a token into the device session so
 * that later calls are made as the signed-in user.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import accountserver.AccountServer;

/** The account client against the stand-in server, as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * Recreated and started in setUp for each test; errorsBecomeTheirMessages and
     * upgradeAndDownloadReportFailures also stop it partway through so that later calls cannot
     * connect.
     */
    AccountServer server;
    ApiService api;

    @Before
    public void setUp() throws Exception {
        // The address is taken from baseUrl() after start() rather than from this argument, so
        // nothing else in the test relies on a fixed port.
        server = new AccountServer(0);
        server.start();
        // This must run before create() on the next line, so the client is built for this run's
        // server address and not for one stored earlier.
        Prefs.putString("sp_api_base_url", server.baseUrl());
        api = ApiClient.getInstance().create(ApiService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Result of a call through the app's observer: the value, or the message it shows. */
    static <T> Object call(io.reactivex.Observable<T> o, boolean http) {
        // The holder is read as soon as subscribeWith returns, so it only captures a result when
        // the Observable delivers on the calling thread; an asynchronous source would leave null
        // here.
        AtomicReference<Object> out = new AtomicReference<>();
        // Login calls pass true and get HttpErrorObserver, every other call gets ErrorObserver.
        // Both store the response or the failure's message in the same holder, so callers tell
        // success from failure by the result's type, as login() does with instanceof.
        BaseObserver<T> observer = http ? new HttpErrorObserver<T>() {
            public void onSuccess(T r) { out.set(r); }
            public void onFailure(Throwable e) { out.set(e.getMessage()); }
        } : new ErrorObserver<T>() {
            public void onSuccess(T r) { out.set(r); }
            public void onFailure(Throwable e) { out.set(e.getMessage()); }
        };
        o.subscribeWith(observer);
        return out.get();
    }

    /**
     * Returns null when call() yields a message instead of a token, for example for a wrong
     * password; signIn needs a non-null token because it reads token.expires.
     */
    TokenResponse login(String email, String password) {
        LoginRequest req = new LoginRequest();
        req.email = email;
        req.password = password;
        Object r = call(api.login(req), true);
        return r instanceof TokenResponse ? (TokenResponse) r : null;
    }

    void signIn(TokenResponse token, String email) {
        UserSession session = DeviceInfo.getSession();
        // The expiry text is parsed with the app's date format and stored together with the access
        // token; saveSession then keeps the session under the email, after which isLoggedIn() is
        // asserted true.
        session.setExpireTime(TimeUtils.parseExpire(token.expires, TimeUtils.DATE_FORMAT));
        session.setAccessToken(token.accessToken);
        DeviceInfo.saveSession(email, session);
    }

    @Test
    public void registerLoginProfileAndLogout() {
        // The cast needs a CommonResponse; if the call fails, call() returns a String and the cast
        // throws ClassCastException instead of reaching the assertion.
        assertTrue(((CommonResponse) call(api.register(new RegisterRequest("ann@mail.test", "secret1", "Ann")), false)).isSuccess());

        TokenResponse token = login("ann@mail.test", "secret1");
        signIn(token, "ann@mail.test");
        assertTrue(DeviceInfo.isLoggedIn());
        // Both calls are made with the session saved just above. The profile has to show "Annie",
        // the nickname just set, and not "Ann" from registration.
        assertTrue(((ApiResponse) call(api.updateNickname(new NicknameRequest("Annie")), false)).isSuccess());
        UserProfile profile = (UserProfile) call(api.getUserInfo(), false);
        assertEquals("Annie", profile.nickname);

        assertTrue(((CommonResponse) call(api.logout(), false)).isSuccess());
        // The server has forgotten the token: the session's next call is refused.
        assertEquals("哎呀，好像出了点问题", call(api.getUserInfo(), false));
        // The local session is cleared separately from the server-side logout, and isLoggedIn() is
        // only checked after that.
        DeviceInfo.clearSession();
        assertFalse(DeviceInfo.isLoggedIn());
    }

    @Test
    public void errorsBecomeTheirMessages() {
        LoginRequest req = new LoginRequest();
        req.email = "nobody@mail.test";
        req.password = "secret1";
        // An unknown account yields the server's rejection message; startsWith lets further detail
        // follow that prefix.
        assertTrue(((String) call(api.login(req), true)).startsWith("用户名或密码错误"));
        // With the server stopped the same request cannot connect, and the observer returns its
        // own fixed text for that case rather than the exception's message.
        server.stop();
        assertEquals("网络不给力", call(api.login(req), true));
    }

    @Test
    public void activationIsRefused() throws Exception {
        call(api.register(new RegisterRequest("ann@mail.test", "secret1", "Ann")), false);
        signIn(login("ann@mail.test", "secret1"), "ann@mail.test");
        // The account string is the email, an '@' and the encrypted code. Both checks must fail:
        // verification with this code and this key, and activation for device "dev-1".
        String account = "ann@mail.test@" + Encryptor.encrypt("CODE-1");
        assertFalse(ActivationManager.verifyActivation("CODE-1", account, "Abc X1 p@35"));
        assertFalse(ActivationManager.activate(account, "dev-1").isSuccess());
    }

    @Test
    public void upgradeFoundAndDownloaded() throws Exception {
        AtomicReference<UpgradeInfo> found = new AtomicReference<>();
        // The release is version code 108 with 20000 zero bytes, and the checker is told the app
        // is at 107, so 108 > 107 is offered as newer. When the callback reports nothing, it
        // stores an empty UpgradeInfo so the wait still ends and the version assertion fails.
        server.setRelease(108, "0.0.18", new byte[20000]);
        new UpgradeChecker.Builder().setApi(UpgradeApi.create()).setManual(true).setVersionCode(107).build()
                .check((has, info) -> found.set(has ? info : new UpgradeInfo()));
        FloatingWindowTest.waitFor(() -> found.get() != null);
        assertEquals("0.0.18", found.get().versionName);

        AtomicReference<String> path = new AtomicReference<>();
        // Holds the last reported done and total. Both must reach 20000, the full release size,
        // and the saved file must be exactly that long.
        int[] progress = new int[2];
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("apks");
        // The file is named from the found release's apkVersion plus ".apk" and saved in the
        // application's external "apks" folder.
        ApkDownloader.download(found.get().downloadUrl, dir.getPath(), found.get().apkVersion + ".apk", new DownloadListener() {
            public void onDownloadProgress(int done, int total) { progress[0] = done; progress[1] = total; }
            public void onDownloadSuccess(String p) { path.set(p); }
            public void onDownloadFailed(Exception e) { path.set("failed " + e); }
        });
        FloatingWindowTest.waitFor(() -> path.get() != null);
        assertEquals(20000, Files.size(new File(path.get()).toPath()));
        assertEquals(20000, progress[0]);
        assertEquals(20000, progress[1]);
    }

    @Test
    public void upgradeAndDownloadReportFailures() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        // No release was registered at this path. The download must report failure through the
        // listener and must leave no "none.apk" in the cache folder.
        String missing = server.baseUrl() + "files/none.apk";
        ApkDownloader.download(missing, RuntimeEnvironment.getApplication().getCacheDir().getPath(), "none.apk", new DownloadListener() {
            public void onDownloadProgress(int done, int total) { }
            public void onDownloadSuccess(String p) { result.set("success"); }
            public void onDownloadFailed(Exception e) { result.set("failed"); }
        });
        FloatingWindowTest.waitFor(() -> result.get() != null);
        assertEquals("failed", result.get());
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.apk").exists());

        // With the server stopped, the check must still call back, and with has false, instead of
        // never answering.
        server.stop();
        AtomicReference<Boolean> found = new AtomicReference<>();
        new UpgradeChecker.Builder().setApi(UpgradeApi.create()).setManual(true).setVersionCode(107).build()
                .check((has, info) -> found.set(has));
        FloatingWindowTest.waitFor(() -> found.get() != null);
        assertFalse(found.get());
    }
}
