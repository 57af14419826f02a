/*
 * Fragment for the user's own screen. It binds the login state and user info into the layout,
 * sends taps on its rows to other screens, and runs a manual upgrade check. Screens opened with
 * request code 600 report back through onActivityResult, which may close the host, reload the
 * dictionary and restart, restart for a theme change, or refresh the user. The upgrade check
 * answers through onUpgradeResult, which shows the upgrade dialog, while the download callbacks
 * drive a progress dialog and pass the saved file to the installer. permissionState and
 * upgradeInfo connect a storage-permission grant to the APK download it should start.
 */
package com.ixbevan.star.wars.ui.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.dict.ui.DictManagerAct;
import com.ixbevan.star.dict.AnkiCardListActivity;
import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.ui.AppSettingsAct;
import com.ixbevan.star.wars.ui.LoginAct;
import com.ixbevan.star.wars.ui.SettingsAct;
import com.extstars.android.support.library.WeLazyFragment;
import com.extstars.android.ui.BaseEnjoyActivity;

import app.binding.ActivityNavigator;
import app.binding.ApkDownloader;
import app.binding.AppLinks;
import app.binding.ClickGuard;
import app.binding.ClipboardHelper;
import app.binding.DeviceInfo;
import app.binding.DownloadListener;
import app.binding.FrgMyBinding;
import app.binding.Prefs;
import app.binding.ToastUtils;
import app.binding.UpgradeApi;
import app.binding.UpgradeChecker;
import app.binding.UpgradeInfo;
import app.binding.UpgradeListener;
import app.binding.UserInfo;

public class MyFragment extends WeLazyFragment implements View.OnClickListener, View.OnLongClickListener, DownloadListener, UpgradeListener {
    /**
     * Created in onCreateView; checkLogin and onActivityResult use it without a null check, so
     * they must not run before the view exists.
     */
    public FrgMyBinding binding;
    /**
     * Bound to the layout as isLogin, so calling set on it updates the view without rebinding.
     */
    public ObservableBoolean loginState = new ObservableBoolean();
    public int pendingAction = 0;
    public UpgradeInfo upgradeInfo;
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ProgressDialog progressDialog;
    /**
     * The value 2 means a download is waiting on the storage permission; after a grant,
     * onRequestPermissionsResult starts that download and resets this to 0.
     */
    public int permissionState = 0;

    @Override
    public void onLazyLoad() {
        checkLogin();
    }

    @Override
    public void onLazyStop() {
    }

    public void checkLogin() {
        DeviceInfo.isLoggedIn();
        // Both the login flag and the user object are read again, so the bound layout shows the
        // current session.
        loginState.set(DeviceInfo.isLoggedIn());
        binding.setUser(DeviceInfo.getUserInfo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens login when signed out and settings when signed in; both use request code 600,
            // so onActivityResult handles their return.
            case R.id.user_info:
                if (!DeviceInfo.isLoggedIn()) {
                    ActivityNavigator.startForResult(this, LoginAct.class, 600);
                } else {
                    ActivityNavigator.startForResult(this, SettingsAct.class, 600);
                }
                break;
            case R.id.app_anki:
                // Started without a request code, so coming back from the card list triggers
                // nothing here.
                ActivityNavigator.start(this, AnkiCardListActivity.class);
                break;
            case R.id.app_dict_mng:
                ActivityNavigator.startForResult(this, DictManagerAct.class, 600);
                break;
            case R.id.app_feedback:
                ActivityNavigator.sendFeedback(getActivity());
                break;
            case R.id.app_setting:
                ActivityNavigator.startForResult(this, AppSettingsAct.class, 600);
                break;
            case R.id.latest_ver_check: {
                // Rapid repeated taps are dropped, so a burst of taps starts only one check and
                // one loading indicator.
                if (!ClickGuard.isFastClick()) {
                    checkUpgrade();
                }
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.app_feedback) {
            ClipboardHelper.copy(requireContext(), "feedback@app.example");
            ToastUtils.showText(requireContext(), "复制邮箱成功: feedback@app.example");
        }

        // Returns true for every view, so the long press is consumed even on views other than the
        // feedback row.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first matching branch runs: if a dictionary reset is reported,
        // consumeThemeChanged is not called on that return and the host restarts once.
        if (requestCode == 600) {
            // A returning screen can set app_protocol_key to true to close the host activity
            // outright.
            if (data != null && data.getBooleanExtra("app_protocol_key", false)) {
                getActivity().finish();
                return;
            } else if (DictApplication.consumeDictReset()) {
                // The cast requires the host to be a BaseEnjoyActivity. The dictionary is reloaded
                // before the host restarts.
                DictApplication.getInstance().reloadDictionary();
                ((BaseEnjoyActivity) getActivity()).restartActivity();
            } else if (DictApplication.consumeThemeChanged()) {
                ((BaseEnjoyActivity) getActivity()).restartActivity();
            } else if (!DeviceInfo.isLoggedIn()) {
                // When signed out, only the user object is rebound here; checkLogin is not called.
                binding.setUser(DeviceInfo.getUserInfo());
            } else {
                checkLogin();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_my, container, false);

        UserInfo userInfo = DeviceInfo.getUserInfo();
        // The first login flag comes from the UserInfo object, while checkLogin later reads
        // DeviceInfo.isLoggedIn().
        loginState.set(userInfo.isLogin());
        binding.setIsLogin(loginState);
        binding.setUser(userInfo);

        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. An empty result array, as from a cancelled request,
        // does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionState == 2) {
                if (upgradeInfo != null) {
                    downloadApk(upgradeInfo);
                }
                permissionState = 0;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every tap goes to onClick, which dispatches by view id; only the feedback row also gets
        // the long-press handler.
        binding.userInfo.setOnClickListener(this);
        binding.appDictMng.setOnClickListener(this);
        binding.appAnki.setOnClickListener(this);
        binding.appSetting.setOnClickListener(this);
        binding.appFeedback.setOnClickListener(this);
        binding.appFeedback.setOnLongClickListener(this);
        binding.latestVerCheck.setOnClickListener(this);
    }


    public final void checkUpgrade() {
        try {
            // The loading indicator is hidden in onUpgradeResult when the check completes, or in
            // the catch block if building or starting the check throws.
            showLoading();

            new UpgradeChecker.Builder()
                    .setApi(UpgradeApi.create())
                    .setManual(true)
                    .setPreferences(getActivity().getPreferences(Context.MODE_PRIVATE))
                    .setVersionCode(107)
                    .build()
                    .check(this);

        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    public final void downloadApk(UpgradeInfo upgradeInfo) {
        // A null or empty download URL does nothing at all: no dialog is shown and no download
        // starts.
        if (!TextUtils.isEmpty(upgradeInfo.downloadUrl)) {

            //创建进度条对话框
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.download_apk, upgradeInfo.versionName));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Shows the kilobyte values that onDownloadProgress sets; for example 524288 of
            // 1048576 appears as 512K/1024K.
            progressDialog.setProgressNumberFormat("%1dK/%2dK");
            // Not cancelable by the user; only onDownloadSuccess or onDownloadFailed dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // On Android 10 and later, the public Downloads folder is used only under legacy
            // external storage; otherwise the APK goes to the app-specific apks folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Environment.isExternalStorageLegacy()) {
                    ApkDownloader.download(upgradeInfo.downloadUrl
                            , Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                    , upgradeInfo.apkVersion + ".apk", this);
                } else {
                    ApkDownloader.download(upgradeInfo.downloadUrl, getActivity().getExternalFilesDir("apks").getPath(), upgradeInfo.apkVersion + ".apk", this);
                }
            } else {
                // Before Android 10 the file always goes to the public Downloads folder, named
                // apkVersion followed by .apk.
                ApkDownloader.download(upgradeInfo.downloadUrl, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                        , upgradeInfo.apkVersion + ".apk", this);
            }
        }
    }

    /**
     * The positive button opens the download page in a browser rather than downloading in-app. The
     * negative button stores true under the apkVersion and versionCode key to mark that version as
     * ignored.
     */
    public final void showUpgradeDialog(final UpgradeInfo upgradeInfo) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.app_upgrade, upgradeInfo.apkVersion, upgradeInfo.versionName))
                .setMessage(upgradeInfo.releaseNote)
                .setCancelable(true)
                .setPositiveButton(R.string.btn_browser, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityNavigator.openBrowser(MyFragment.this.getActivity(), AppLinks.DOWNLOAD_PAGE);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.btn_ignore_ver, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.put(upgradeInfo.apkVersion + upgradeInfo.versionCode, Boolean.TRUE);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onDownloadFailed(Exception e) {
        // hideLoading runs even when the activity is gone; the dialog is dismissed and the toast
        // shown only while the activity is still alive.
        hideLoading();

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            ToastUtils.showRes(getActivity(), R.string.apk_download_fail);
        }
    }

    @Override
    public void onDownloadSuccess(String path) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The progress dialog is dismissed before the installer is launched with the saved
            // file's path.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            UpgradeChecker.installApk(getActivity(), path);
        }
    }

    @Override
    public void onDownloadProgress(int c, int t) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                // Both values are divided by 1024 with integer division, for example t = 2048000
                // and c = 1024000 give a max of 2000 and a progress of 1000.
                progressDialog.setMax(t / 1024);
                progressDialog.setProgress(c / 1024);
            }
        }
    }

    @Override
    public void onUpgradeResult(boolean hasUpgrade, UpgradeInfo upgradeInfo) {
        hideLoading();

        // An available upgrade shows the dialog only while the activity is alive; when there is no
        // upgrade, the "latest version" toast is shown.
        if (hasUpgrade && getActivity() != null && !getActivity().isFinishing()) {
            showUpgradeDialog(upgradeInfo);
        } else if (!hasUpgrade) {
            ToastUtils.showRes(getActivity(), R.string.app_is_latest);
        }

    }
}
