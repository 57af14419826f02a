package com.ixbevan.star.wars;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixbevan.star.wars.tabs.MainAct;
import com.ixbevan.star.wars.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.dict.data.db.ExtDictDB;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.binding.AppExecutors;
import app.binding.Prefs;

/** The app's start as the screen tests take it: the launcher activity and what it starts next. */
public final class AppRun {
    private static final Map<Activity, ActivityController<? extends Activity>> built = new HashMap<>();

    /** A later start: storage granted and the guide seen, the splash opens the main screen. */
    public static MainAct startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Prefs.put("sp_has_show_guide_key", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        return (MainAct) next();
    }

    /** Builds the activity started last (the system's own screens aside), or null; the main looper is idled first. */
    public static Activity next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            // the system's own screens, such as the permission request
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            built.put(screen.get(), screen);
            shadowOf(Looper.getMainLooper()).idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a screen that next() built through its end (paused, stopped, destroyed), as the system does once it finishes. */
    public static void destroy(Activity activity) {
        built.remove(activity).pause().stop().destroy();
    }

    /** Ends a test's run: the background work done, the app's databases closed and forgotten. */
    public static void close() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        settle();
        built.clear();
        if (AppDatabase.INSTANCE != null) {
            AppDatabase.INSTANCE.close();
            AppDatabase.INSTANCE = null;
        }
        if (ExtDictDB.INSTANCE != null) {
            ExtDictDB.INSTANCE.close();
            ExtDictDB.INSTANCE = null;
        }
    }

    /** Waits for the background executors' work and what it posts back, before the next test's main looper. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppExecutors.getInstance().networkIO();
        for (int i = 0; i < 20 || i < 400 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
