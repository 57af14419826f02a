/*
 * Drives the app from its launch intent through whatever screens it opens, saving a picture of
 * each, rather than checking results. The single test starts a local account server and points the
 * app's API base URL at it, and can copy dictionary files into external storage. It then loops:
 * idle the main looper, save the screen, answer a showing dialog or a new permission request, or
 * else follow the next started activity. When nothing more starts, it selects each bottom-bar tab
 * of the last screen. The answered set keeps one permission request from being granted again on
 * every pass.
 */
package com.ixbevan.star.wars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.stream.Stream;

import accountserver.AccountServer;
import app.binding.Prefs;

/**
 * The start command (README), not a test: `mvn test -Pstart [-Dmdict=<folder of .mdx files>]`.
 * Robolectric launches the manifest's launcher activity with the app's DictApplication, the
 * account stand-in server on loop-back; it agrees to dialogs and grants what the system asks,
 * follows each activity that is started, and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DictApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Numbers the saved PNGs in order; it is incremented before use, so the first file is named
     * 01-<SimpleName>.png.
     */
    private int shots;
    /**
     * Compared by identity, so grantPermissions can tell whether the request Robolectric returns
     * is the very object it already answered.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = new AccountServer(0);
        server.start();
        // Prefs is initialised with the application before the server URL is stored under the key
        // the app reads its API address from.
        Prefs.init(app);
        Prefs.putString("sp_api_base_url", server.baseUrl());
        // With -Dmdict set, each top-level entry of that folder is copied into <external
        // storage>/mdict, replacing files of the same name.
        String mdict = System.getProperty("mdict");
        if (mdict != null && !mdict.isEmpty()) {
            Path to = Paths.get(Environment.getExternalStorageDirectory().getPath(), "mdict");
            Files.createDirectories(to);
            try (Stream<Path> files = Files.list(Paths.get(mdict))) {
                // The method reference lets a for loop walk the stream, so Files.copy can throw
                // IOException out of start(), which a forEach lambda could not.
                for (Path f : (Iterable<Path>) files::iterator) {
                    Files.copy(f, to.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Activity current = launch(intent);
            // At most 30 steps, so a screen that keeps re-showing a dialog or starting itself
            // cannot loop forever.
            for (int step = 0; step < 30 && current != null; step++) {
                shadowOf(Looper.getMainLooper()).idle();
                save(current);
                // After a dialog or permission is answered, the same screen is idled and saved
                // again, because the answer may change it or start another activity.
                if (agreeToDialog() || grantPermissions(current)) {
                    continue;
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                // Intents with no component cannot be built into an activity here, so they are
                // printed and skipped.
                while (next != null && next.getComponent() == null) {
                    System.out.println("left to the system: " + next);
                    next = shadowOf(app).getNextStartedActivity();
                }
                if (next == null) {
                    // No further screen started: the current one is the last, and its tabs are
                    // saved in turn.
                    showTabs(current);
                    break;
                }
                current = launch(next);
            }
        } finally {
            // The server stops even when a step throws.
            server.stop();
        }
    }

    /**
     * Builds the activity class named by the intent's component and runs it to resumed with
     * setup(); throws if that class is absent.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Presses the positive button of the dialog on screen, if one shows. */
    private boolean agreeToDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // button1 is the framework id of a dialog's positive button; without a visible one, false
        // lets the loop look for a permission request or the next activity.
        View positive = dialog.getWindow().getDecorView().findViewById(android.R.id.button1);
        if (positive == null || positive.getVisibility() != View.VISIBLE) {
            return false;
        }
        positive.performClick();
        return true;
    }

    /** Grants the permissions the activity asked for and hands it the result. */
    private boolean grantPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Robolectric keeps returning the last request made; add returns false for one already
        // answered, so each request is granted only once.
        if (request == null || !answered.add(request)) {
            return false;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Every requested permission is reported as granted, the results lining up one for one
        // with requestedPermissions.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        System.out.println("granted " + String.join(", ", request.requestedPermissions));
        return true;
    }

    /** Selects each item of a bottom navigation bar in turn, saving each page. */
    private void showTabs(Activity activity) throws Exception {
        // Only the first bar found in the window's view tree is used; with none, no tab pages are
        // saved.
        BottomNavigationView bar = find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        if (bar == null) {
            return;
        }
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            bar.setSelectedItemId(menu.getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            save(activity);
        }
    }

    /**
     * Depth-first, the view itself before its children, returning the first match or null.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window, and a dialog over it when one shows, into target/screens. */
    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts of the window do not come out see-through in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // A translucent black wash dims the screen below, then the dialog is drawn centred: a
            // 1080-wide window and an 800-wide dialog give an x offset of (1080 - 800) / 2 = 140.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        String name = activity.getClass().getName();
        // The two-digit counter leads the name so the files sort in the order taken, e.g.
        // 03-MainAct.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + (dialog != null && dialog.isShowing() ? " (dialog)" : "") + " -> " + file);
    }
}
