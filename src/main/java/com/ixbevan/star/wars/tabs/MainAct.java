/*
 * Hosts the app's main screen: four fragment pages in a ViewPager kept in step with a bottom
 * navigation bar, plus the work done around start-up. onInitView builds the pages and both
 * listeners, restores the pager state and starts an automatic upgrade check, whose result reaches
 * onUpgradeResult and the upgrade dialog. onPostCreate then checks storage permission. When it is
 * missing, a welcome dialog and a permission request follow; once it is granted, dictionary files
 * from external storage are imported on a disk thread. The download callbacks drive a progress
 * dialog for an APK fetched by downloadApk.
 */
package com.ixbevan.star.wars.tabs;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ixbevan.dict.data.db.AppDatabase;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.ui.home.MyFragment;
import com.ixbevan.star.wars.ui.task.FavWordFrg;
import com.ixbevan.star.wars.ui.task.HomeFragment;
import com.ixbevan.star.wars.ui.task.ReciteWordFrg;
import com.extstars.android.support.library.BaseWeFragment;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityNavigator;
import app.binding.AppLinks;
import app.binding.ApkDownloader;
import app.binding.DialogButton;
import app.binding.DialogGravity;
import app.binding.DictEntry;
import app.binding.DownloadListener;
import app.binding.Analytics;
import app.binding.FileUtils;
import app.binding.MainPagerAdapter;
import app.binding.StyledDialog;
import app.binding.PermissionUtils;
import app.binding.Prefs;
import app.binding.TabItem;
import app.binding.ToastUtils;
import app.binding.AppExecutors;
import app.binding.UpgradeApi;
import app.binding.UpgradeChecker;
import app.binding.UpgradeListener;
import app.binding.UpgradeInfo;

public class MainAct extends BaseEnjoyActivity implements DownloadListener, UpgradeListener {

    /**
     * Built in onInitView, and every tab change goes through its select method; its state is saved
     * in onSaveInstanceState and restored in onInitView.
     */
    public MainPagerAdapter pagerAdapter;
    public BottomNavigationView bottomNav;
    public ViewPager viewPager;
    /**
     * Pages in tab order: index i matches bottom item tab_0(i+1), which selectTab and the item
     * listener both rely on.
     */
    public List<TabItem> tabs;
    /**
     * Created for each download in downloadApk, then updated or dismissed by the download
     * callbacks, which first check that it is non-null and showing.
     */
    public ProgressDialog progressDialog;
    /**
     * Release to download once the 6699 permission request is granted; while it is null, nothing
     * is downloaded then.
     */
    public UpgradeInfo pendingUpgrade;
    /**
     * Requested with code 999, either after the welcome dialog is agreed to or directly on later
     * starts.
     */
    public final String[] dangerousPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Tab to switch to when a 599 activity result comes back OK; -1 means none, and it is reset to
     * -1 after such a result.
     */
    public int openTab = -1;

    @Override
    public boolean shouldShowTitle() {
        return false;
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_main);
        bottomNav = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.vp_home);
        tabs = new ArrayList<>();
        tabs.add(new TabItem("1", HomeFragment.newInstance(new Bundle())));
        tabs.add(new TabItem("2", BaseWeFragment.newInstance(FavWordFrg.class, new Bundle())));
        tabs.add(new TabItem("3", BaseWeFragment.newInstance(ReciteWordFrg.class, new Bundle())));
        tabs.add(new TabItem("4", BaseWeFragment.newInstance(MyFragment.class, new Bundle())));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
                viewPager, tabs);
        bottomNav.setItemHorizontalTranslationEnabled(false);
        bottomNav.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each item sets its page title and shows the matching page; returning true keeps
                // the tapped item shown as selected.
                switch (item.getItemId()) {
                    case R.id.tab_01:
                        setPageTitle(R.string.app_tab_01);
                        pagerAdapter.select(0);
                        break;
                    case R.id.tab_02:
                        setPageTitle(R.string.app_tab_02);
                        pagerAdapter.select(1);
                        break;
                    case R.id.tab_03:
                        setPageTitle(R.string.app_tab_03);
                        pagerAdapter.select(2);
                        break;
                    case R.id.tab_04:
                        setPageTitle(R.string.app_tab_04);
                        pagerAdapter.select(3);
                        break;
                }
                return true;
            }
        });
        // A swipe selects the page's item in the bottom bar too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        pagerAdapter.restoreState(savedInstanceState);
        Analytics.init(this.getApplication(), "YOUR_ANALYTICS_APP_KEY");
        // The start's own check; onUpgradeResult offers a newer release unless it was ignored.
        new UpgradeChecker.Builder()
                .setApi(UpgradeApi.create())
                .setManual(false)
                .setPreferences(getPreferences(MODE_PRIVATE))
                .setVersionCode(107)
                .build()
                .check(this);
    }

    /**
     * Imports dictionaries only into an empty table: if getAll returns any entry, nothing is
     * scanned. Otherwise every path that FileUtils.listFiles collects under the mdict folder of
     * external storage becomes an enabled DictEntry with its file name, parent folder and full
     * path. All of them are then inserted in one insertAll call. It runs on the disk executor from
     * checkStoragePermission, off the main thread, since it queries the database.
     */
    private void importLocalDicts() {
        AppDatabase db = AppDatabase.getDatabase(this);
        List<DictEntry> entries = db.getHistoryDao().getAll();
        if (entries.size() > 0) {
            return;
        }
        // Scans local dicts: e.g. mdict
        Path sPath = Paths.get(Environment.getExternalStorageDirectory().getAbsolutePath(), "mdict");
        if (Files.isDirectory(sPath)) {
            List<Path> files = new ArrayList<>();
            try {
                FileUtils.listFiles(files, sPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            List<DictEntry> list = new ArrayList<>();
            for (Path f : files) {
                DictEntry d = new DictEntry();
                d.isEnable = true;
                d.dictName = f.getFileName().toString();
                d.dictDir = f.getParent().toString();
                d.dictFile = f.toString();
                // entries is empty by this point, so the first branch is taken whenever max is
                // above 0; e.g. a max sort id of 4 gives sortId 5. The else branch gives 0.
                long max = db.getHistoryDao().getMaxSortId() + 1L;
                if (max > entries.size()) {
                    d.sortId = max;
                } else {
                    d.sortId = entries.size() * 2L;
                }
                list.add(d);
            }
            db.getHistoryDao().insertAll(list);
        }
    }

    public void selectTab(int tab) {
        // Only the four page indices 0 to 3 are handled; any other value changes nothing.
        if (tab < 0 || tab > 3) {
            return;
        }
        switch (tab) {
            case 0:
                // setSelectedItemId also runs the item listener above, which sets the page title
                // and selects the page as well.
                bottomNav.setSelectedItemId(R.id.tab_01);
                break;
            case 1:
                bottomNav.setSelectedItemId(R.id.tab_02);
                break;
            case 2:
                bottomNav.setSelectedItemId(R.id.tab_03);
                break;
            case 3:
                bottomNav.setSelectedItemId(R.id.tab_04);
                break;
        }
        pagerAdapter.select(tab);
    }

    /**
     * Records the agreement so that showWelcomeDialog skips straight to the permission request on
     * later starts, then asks for storage permission.
     */
    private void onWelcomeAgreed(@NonNull StyledDialog dialog, @NonNull DialogButton which) {
        Prefs.put("app_welcome_message", true);
        PermissionUtils.request(this, dangerousPermissions, 999);
    }

    /**
     * Entry point for the import. With storage permission it queues importLocalDicts on the disk
     * executor; otherwise it starts the welcome and permission flow, whose grant comes back
     * through onRequestPermissionsResult and calls this method again.
     */
    public void checkStoragePermission() {
        if (FileUtils.hasStoragePermission(this)) {
            AppExecutors.getInstance().diskIO().execute(() -> importLocalDicts());
        } else {
            showWelcomeDialog();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onInitView has built the views, so the welcome dialog has a window to attach
        // to.
        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 6699 downloads the held release only when the first permission was granted and
        // pendingUpgrade is set. An empty result array, as when the request is interrupted, does
        // nothing.
        if (requestCode == 6699) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && pendingUpgrade != null) {
                    downloadApk(pendingUpgrade);
                }
            }
        } else if (requestCode == 999 && FileUtils.hasStoragePermission(this)) {
            // 999 is the storage request. Only a grant goes on to the import; after a denial the
            // next start asks again.
            checkStoragePermission();
        }
    }

    /**
     * Shows the welcome dialog only until the user agrees once. Back and outside touches cannot
     * dismiss it, so the agree button is the way on. After that, the flag in Prefs makes later
     * calls request the permission directly.
     */
    public void showWelcomeDialog() {
        boolean isAgreed = Prefs.getBoolean("app_welcome_message", false);
        if (isAgreed) {
            PermissionUtils.request(this, dangerousPermissions, 999);
        } else {
            new StyledDialog.Builder(this)
                    .title(R.string.welcome_request_permissions_title)
                    .titleGravity(DialogGravity.CENTER)
                    .content(R.string.welcome_request_permissions_details)
                    .positiveText(R.string.btn_agree)
                    .onPositive((d, w) -> onWelcomeAgreed(d, w))
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * Does nothing when downloadUrl is empty or null, since TextUtils.isEmpty covers both.
     * Otherwise it shows a non-cancelable horizontal progress dialog and hands the URL, a target
     * folder and the file name apkVersion + ".apk" to ApkDownloader, with this activity as
     * listener.
     */
    public final void downloadApk(UpgradeInfo response) {
        if (!TextUtils.isEmpty(response.downloadUrl)) {
            progressDialog = new ProgressDialog(MainAct.this);
            progressDialog.setMessage(getString(R.string.download_apk, response.versionName));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgressNumberFormat("%1dK/%2dK");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // From Android 10 on, the public Downloads folder is used only while the app still has
            // legacy external storage; under scoped storage the APK goes to the app's own external
            // "apks" folder. Earlier versions always use public Downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    ApkDownloader.download(response.downloadUrl,
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                            response.apkVersion + ".apk", this);
                } else {
                    ApkDownloader.download(response.downloadUrl,
                            getExternalFilesDir("apks").getPath(), response.apkVersion + ".apk", this);
                }
            } else {
                ApkDownloader.download(response.downloadUrl,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                        response.apkVersion + ".apk", this);
            }
        }
    }

    @Override
    public void onDownloadSuccess(String apkFile) {
        // Once the activity is finishing, the toast with the saved file path is skipped.
        if (!isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ToastUtils.show(this, apkFile);
        }
    }

    @Override
    public void onDownloadProgress(int downloaded, int max) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Both counts are divided by 1024 to fit the K format; e.g. 3145728 of 5242880 shows
            // as 3072K/5120K.
            progressDialog.setMax(max / 1024);
            progressDialog.setProgress(downloaded / 1024);
        }
    }

    @Override
    public void onDownloadFailed(Exception e) {
        // A failure only closes the dialog; no message is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the release title and notes unless this release was skipped. The browser button opens
     * the download page instead of downloading in place. The ignore button stores the skip flag,
     * so this release is not offered again.
     */
    public final void showUpgradeDialog(UpgradeInfo data) {
        // The skip flag is keyed by apkVersion and versionCode, as MyFragment's ignore button
        // writes it, so a later release is offered again.
        boolean dontPrompt = Prefs.getBoolean(data.apkVersion + data.versionCode, false);
        if (dontPrompt) return;
        new AlertDialog.Builder(this)
            .setTitle(getString(R.string.app_upgrade,
                                data.apkVersion, data.versionName))
            .setMessage(data.releaseNote)
            .setCancelable(true)
            .setPositiveButton(R.string.btn_browser, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityNavigator.openBrowser(MainAct.this, AppLinks.DOWNLOAD_PAGE);
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.btn_ignore_ver,  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same key as the check at the top, so the next check for this release returns
                    // early.
                    Prefs.put(data.apkVersion + data.versionCode, true);
                    dialog.dismiss();
                }
            }).create().show();
    }

    @Override
    public void onUpgradeResult(boolean ok, UpgradeInfo response) {
        // Ignores failed checks and results that arrive after the activity began finishing.
        if (ok && !this.isFinishing()) {
            showUpgradeDialog(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the application-wide networkReady flag on every return to this screen.
        DictApplication.getInstance().networkReady = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 599 switches tabs; openTab is reset after it whether or
        // not a tab was stored.
        if (requestCode == 599 && resultCode == RESULT_OK) {
            if (openTab >= 0) {
                selectTab(openTab);
            }
            openTab = -1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // In test mode, finishAndRemoveTask also removes the task from the recent-apps list.
        if (DictApplication.isTestMode()) {
            super.finishAndRemoveTask();
        } else {
            super.finish();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onInitView so that the adapter's state survives recreation.
        pagerAdapter.saveState(outState);
    }

}
