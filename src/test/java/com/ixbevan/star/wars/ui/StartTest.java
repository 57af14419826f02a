/*
 * Robolectric tests of the first launch: the splash screen's agreement dialog and its
 * storage-permission request, what opens once that permission is granted or refused, and the
 * registration of dictionary files found under the mdict folder of external storage. Each test
 * starts screens through AppRun and then reads the activities it expects, in the order they should
 * appear. AppRun.close runs after every test. The agree helper has to run before any permission
 * result is fed back, because it returns the request whose permissions array is passed into
 * onRequestPermissionsResult.
 */
package com.ixbevan.star.wars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.tabs.MainAct;
import com.lorrivex.sunflower.assistant.ui.NewGuideActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.binding.DictEntry;
import app.binding.Prefs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    /** The welcome dialog's agree button, then the permission request it makes. */
    private ShadowActivity.PermissionsRequest agree(Activity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(android.R.id.button1).performClick();
        // Running the tasks that the click queued on the main thread records the permission
        // request before the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash screen is expected to use request code 999, and the same code is passed back
        // with the result in both tests that use this helper.
        assertEquals(999, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        return request;
    }

    @Test
    public void firstRunAgreedAndGrantedOpensTheMainScreenAndTheGuideOnce() {
        Activity splash = AppRun.open(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest request = agree(splash);
        // Granting the permission in the shadow application, as well as reporting GRANTED, keeps
        // any later permission check in step with the result delivered next.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Activity guide = AppRun.next();
        assertTrue(guide instanceof NewGuideActivity);
        assertTrue(AppRun.next() instanceof MainAct);
        guide.findViewById(R.id.guide_text).performClick();
        assertTrue(guide.isFinishing());

        // On the second launch the latest dialog is still the old, dismissed one, so no new
        // agreement dialog opened. Only the main screen follows, with nothing after it, so the
        // guide is not shown again.
        AppRun.open(SplashActivity.class, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.next() instanceof MainAct);
        assertNull(AppRun.next());
    }

    @Test
    public void refusedStorageShowsTheRefusalAndCloses() {
        Activity splash = AppRun.open(SplashActivity.class, null);
        ShadowActivity.PermissionsRequest request = agree(splash);
        splash.onRequestPermissionsResult(999, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(app.getString(R.string.request_permissions_storage_reject), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(AppRun.next());
    }

    @Test
    public void firstStartRegistersTheMdxFilesUnderMdict() throws Exception {
        // Of the four files written, the test expects only the two .mdx ones to be stored, in the
        // order a.mdx then sub/b.mdx. That means .mdd and .css files are skipped and the subfolder
        // is searched.
        File mdict = new File(Environment.getExternalStorageDirectory(), "mdict");
        new File(mdict, "sub").mkdirs();
        for (String name : new String[]{"a.mdx", "a.mdd", "a.css", "sub/b.mdx"}) {
            Files.write(new File(mdict, name).toPath(), new byte[1]);
        }
        AppRun.startMain();
        // The history table is read only after AppRun.settle, because the assertion needs the
        // registration begun by startMain to have finished.
        AppRun.settle();

        List<String> files = new ArrayList<>();
        for (DictEntry entry : AppDatabase.getDatabase(app).getHistoryDao().getAll()) {
            files.add(entry.dictFile);
        }
        assertEquals(List.of(new File(mdict, "a.mdx").getPath(), new File(mdict, "sub/b.mdx").getPath()), files);
    }
}
