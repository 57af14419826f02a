/*
 * Sets up app-wide state at process start and holds the shared dictionary, theme and download
 * state. The static block registers default pull-to-refresh header and footer creators. onCreate
 * publishes the instance, installs an RxJava error handler, initialises the helper libraries and
 * resolves the stored theme mode. MDX dictionaries open on demand and are cached by file path, and
 * the current one comes from the first entry the history DAO returns. The theme-change,
 * dictionary-reset and first-run flags are read-and-clear: one side sets them and the next reader
 * sees them once.
 */
package com.ixbevan.star.wars;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.binding.UriDataSource;
import app.binding.DeviceIdUtils;
import io.reactivex.plugins.RxJavaPlugins;
import app.binding.DictEntry;
import app.binding.UriUtils;
import app.binding.MdxDictionary;
import app.binding.DownloadQueue;
import app.binding.DeviceInfo;
import app.binding.DataSource;
import app.binding.LibraryConfig;
import app.binding.Prefs;
import app.binding.CrashReporter;
import app.binding.AppConfig;
import app.binding.PermissionUtils;
import app.binding.ContextHolder;
import app.binding.DownloadTask;
import app.binding.ChannelReader;

public class DictApplication extends Application {

    static {
        // Set in a static initializer so they apply to every SmartRefreshLayout built later in the
        // process.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                new DefaultRefreshHeaderCreator() {
                    @Override
                    public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                        layout.setPrimaryColorsId(R.color.transparent);//全局设置主题颜色
                        MaterialHeader header = new MaterialHeader(context);
                        header.setColorSchemeColors(0xFF0AC061, 0xFF00FF00, 0xFF0000FF);
                        return header;
                    }
                });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                RefreshFooter up = new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate).setTextSizeTitle(20);
                return up;
            }
        });
    }

    public static DictApplication instance;
    public static boolean testMode;
    public static boolean debugMode;

    public static String getAppChannel() {
        return DeviceInfo.getChannel();
    }

    /**
     * The prefix check is case-sensitive. Example: manufacturer "maker", model "maker M1", product
     * "p1", SDK 30 gives "Maker M1 p1@30". With model "M1" both parts appear, as "Maker M1 p1@30".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model) + " " + Build.PRODUCT + "@" + Build.VERSION.SDK_INT;
        } else {
            return capitalizeFirst(manufacturer) + " " + model + " " + Build.PRODUCT + "@" + Build.VERSION.SDK_INT;
        }
    }

    /**
     * Returns "" for null or empty input. Otherwise only the first char is upper-cased: "abc"
     * becomes "Abc", and "Abc" comes back unchanged.
     */
    public static String capitalizeFirst(String text) {
        if (TextUtils.isEmpty(text)) return "";
        char first = text.charAt(0);
        if (Character.isUpperCase(first)) {
            return text;
        } else {
            return Character.toUpperCase(first) + text.substring(1);
        }
    }

    public boolean splashShown = false;
    public boolean networkReady = false;

    public static DictApplication getInstance() {
        return instance;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * enqueueFetch wraps this call in a lambda, so the source is built only when that lambda is
     * invoked.
     */
    public static DataSource createDataSource(String fileName, Uri uri) {
        return new UriDataSource(fileName, uri);
    }

    public AtomicBoolean initDone= new AtomicBoolean();
    public String deviceId;
    public String lastError = "";
    public DownloadQueue taskQueue;

    public MdxDictionary dictionary;
    /**
     * Keyed by dictionary file path. Entries are never removed here, so a file that opened once is
     * reused on later calls.
     */
    public Map<String, MdxDictionary> dictCache = new HashMap<>();

    public static int themeMode = -1;
    public static boolean themeChanged;
    public static String channelName;

    public static void setTestMode(boolean testMode) {
        DictApplication.testMode = testMode;
    }

    /**
     * Returns whether the theme changed since the last call and clears the flag, so only the first
     * caller sees true.
     */
    public static boolean consumeThemeChanged() {
        boolean b = themeChanged;
        themeChanged = false;
        return b;
    }

    public static void reportError(Throwable e) throws Exception {
        e.printStackTrace();
        CrashReporter.report(e);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because applyThemeMode below and markDictReset reach the application through
        // this field.
        instance = this;

        // Errors RxJava cannot deliver come here instead of reaching the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(t -> reportError(t));

        // A failure to install the library configuration is ignored and startup continues.
        try {
            LibraryConfig.install(new LibraryConfig.Builder(this).build());
        } catch (Exception uex) {
        }
        DictApplication.channelName = ChannelReader.read(this.getPackageManager());
        // Must run before the theme preference is read below.
        Prefs.init(this);
        DeviceInfo.init(this);
        ContextHolder.init(this);
        AppConfig.init(this,
                "com.ixbevan.star.dict",
                107,
                "0.0.17",
                false);

        deviceId = DeviceIdUtils.getDeviceId(this);
        themeMode = Prefs.getInt("sp_key_theme", 1);

        // themeMode still holds the stored value here, so a stored 2 or 4 resolves to a different
        // mode; that is no change for the screens, which are not made yet.
        applyThemeMode(themeMode);
        // Cleared so the first consumeThemeChanged call does not report the start-up resolution.
        themeChanged = false;
        taskQueue = new DownloadQueue.Builder(this).build();
    }

    public static final Object lock = new Object();

    /**
     * Returns the cached dictionary or opens and caches it. If opening throws IOException it
     * returns null and caches nothing, so the next call tries again. It takes no lock itself.
     */
    public MdxDictionary getDictionary(String dictFile) {
        MdxDictionary dict = dictCache.get(dictFile);
        if (dict == null) {
            try {
                dict = new MdxDictionary(dictFile);
                dictCache.put(dictFile, dict);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dict;
    }

    /**
     * Loads lazily, under lock, from the first dictionary entry of the history DAO. With no entry
     * it returns null and queries again on the next call.
     */
    public MdxDictionary getCurrentDictionary() {
        if (dictionary == null) {
            synchronized (lock) {
                DictEntry dictEntry = AppDatabase.getDatabase(this)
                        .getHistoryDao()
                        .getFirstDict();

                if (dictEntry != null) {
                    dictionary = getDictionary(dictEntry.dictFile);
                }
            }
        }
        return dictionary;
    }

    public static boolean dictResetPending;

    /**
     * True once after markDictReset, then false until the next reset.
     */
    public static boolean consumeDictReset() {
        boolean b = dictResetPending;
        dictResetPending = false;
        return b;
    }

    /**
     * Drops the current dictionary so the next getCurrentDictionary call picks it from the
     * database again. It needs onCreate to have set instance.
     */
    public static void markDictReset() {
        DictApplication.instance.dictionary = null;
        dictResetPending = true;
    }

    /**
     * False without storage permission even when the file exists. Otherwise it checks for
     * mdict/db/one_dict_ext.db under external storage.
     */
    public boolean hasExternalDictDb() {
        boolean hasExternalDb = false;
        if (PermissionUtils.hasStoragePermission(this)) {
            Path path = Paths.get(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "mdict", "db", "one_dict_ext.db");
            hasExternalDb = Files.exists(path);
        }
        return hasExternalDb;
    }

    /**
     * A request made while the queue is running is dropped, not queued.
     */
    public void enqueueFetch(String fileName, String url) {
        if (taskQueue.isRunning()) {
            return;
        }
        Uri uri = Uri.parse(url);
        DownloadTask task =
                new DownloadTask.Builder(
                        () -> createDataSource(fileName, uri))
                        .build(UriUtils.keyOf(uri));
        taskQueue.enqueue(task);
        taskQueue.prepare();
        taskQueue.start();
    }

    /**
     * Opens the first history dictionary afresh, bypassing dictCache and the lock. With no entry
     * or a failed open, the previous dictionary is kept.
     */
    public void reloadDictionary() {
        DictEntry dictEntry = AppDatabase.getDatabase(this)
                .getHistoryDao()
                .getFirstDict();

        if (dictEntry != null) {
            try {
                dictionary = new MdxDictionary(dictEntry.dictFile);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Resolves the "follow system" theme modes (2 and 4) against the current night mode. */
    public static void applyThemeMode(int mode) {
        // AppConfig gets the unresolved mode, while themeMode keeps the resolved one.
        AppConfig.setThemeMode(mode);
        int configMode = mode;
        // Example: 4 in night mode becomes 3, 2 in night mode becomes 0, and both 2 and 4 become 1
        // in day mode. Other values pass through unchanged.
        if (configMode == 2) {
            if ((DictApplication.getInstance().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                configMode = 0;
            } else {
                configMode = 1;
            }
        } else if (configMode == 4) {
            if ((DictApplication.getInstance().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                configMode = 3;
            } else {
                configMode = 1;
            }
        }
        // Compared with the previous resolved value, so re-applying the same effective mode leaves
        // themeChanged alone.
        if (DictApplication.themeMode != configMode) {
            themeChanged = true;
        }
        DictApplication.themeMode = configMode;
    }

    public AtomicBoolean firstRun = new AtomicBoolean(true);

    /**
     * True only for the first call after construction or after resetFirstRun, and getAndSet keeps
     * that true across threads.
     */
    public boolean consumeFirstRun() {
        return firstRun.getAndSet(false);
    }

    public void resetFirstRun() {
        firstRun.set(true);
    }
}
