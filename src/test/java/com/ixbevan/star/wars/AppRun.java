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

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.binding.AppExecutors;
import app.binding.Prefs;

/** The app's start as the screen tests take it: the launcher activity and what it starts next. */
public final class AppRun {
    private static final Map<Activity, ActivityController<? extends Activity>> built = new LinkedHashMap<>();

    /** A later start: storage granted and the guide seen, the splash opens the main screen. */
    public static MainAct startMain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Prefs.put("sp_has_show_guide_key", true);
        open(SplashActivity.class, null);
        return (MainAct) next();
    }

    /** Builds a screen through its start, to be left when the test ends (see leave). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        built.put(screen.get(), screen);
        return screen.get();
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
            Activity screen = open(type, intent);
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes a screen that next() built through its end (paused, stopped, destroyed), as the system does once it finishes. */
    public static void destroy(Activity activity) {
        built.remove(activity).pause().stop().destroy();
    }

    /** Leaves the screens that open() or next() built, the last first, as the user does: back, then the system destroys it. */
    public static void leave() {
        List<ActivityController<? extends Activity>> screens = new ArrayList<>(built.values());
        Collections.reverse(screens);
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isFinishing()) {
                screen.get().onBackPressed();
            }
            screen.pause().stop().destroy();
        }
        built.clear();
    }

    /** Ends a test's run: its screens left, the background work done, the app's databases closed and forgotten. */
    public static void close() throws InterruptedException {
        leave();
        CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO().execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        settle();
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
