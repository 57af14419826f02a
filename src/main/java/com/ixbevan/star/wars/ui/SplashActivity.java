/*
 * Launch screen that sends the user on to the main tab screen once storage write permission is
 * held. The first time, it shows a welcome dialog before asking for that permission. onCreate
 * checks the permission. If it is missing, checkWelcomeAndPermissions either requests it directly
 * or shows the dialog, whose agree button stores the welcome flag and then requests it.
 * onRequestPermissionsResult either continues into startMainActivity or toasts and closes.
 */
package com.ixbevan.star.wars.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.tabs.MainAct;
import com.lorrivex.sunflower.assistant.ui.NewGuideActivity;

import app.binding.ActivityNavigator;
import app.binding.StyledDialog;
import app.binding.DialogButton;
import app.binding.DialogGravity;
import app.binding.LogUtils;
import app.binding.PermissionUtils;
import app.binding.Prefs;
import app.binding.ToastUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A relaunch request that lands on top of an existing task just closes this screen instead
        // of opening the main screen again. A non-root launch without the extra carries on
        // normally.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("relaunch_app", false)) {
                LogUtils.log("Splash Activity is not the root.  Finishing Activity instead of launching.");
                finish();
                return;
            }
        }
        if (PermissionUtils.hasStoragePermission(this)) {
            startMainActivity();
        } else {
            checkWelcomeAndPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or any request code other than 999, shows the rejection toast and closes the
        // splash, so the user is asked again only on the next launch.
        if (requestCode == 999 && PermissionUtils.hasStoragePermission(this)) {
            startMainActivity();
        } else {
            ToastUtils.showToast(DictApplication.getInstance(), R.string.request_permissions_storage_reject);
            finish();
        }
    }

    public final void startMainActivity() {
        // Stored theme mode, defaulting to 1 when unset, is applied before the main screen starts
        // so that it opens in that mode.
        DictApplication.applyThemeMode(Prefs.getInt("sp_key_theme", 1));

        Intent mIntent = new Intent();
        mIntent.setClass(this, MainAct.class);
        ActivityNavigator.startActivity(SplashActivity.this, mIntent);
        // The first-use guide shows once, over the main screen.
        if (!Prefs.getBoolean("sp_has_show_guide_key", false)) {
            ActivityNavigator.startActivity(this, NewGuideActivity.class);
        }
        // Finishing removes the splash from the back stack, and the zero transition suppresses its
        // exit animation.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 同意了欢迎信息后的回调，请求权限操作
     */
    private void onWelcomeAgreed(StyledDialog dialog, DialogButton action) {
        // The flag is stored before the request, so later launches skip the dialog even if the
        // permission is then denied.
        Prefs.put("app_welcome_message", Boolean.TRUE);
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
    }

    public void checkWelcomeAndPermissions() {
        if (Prefs.getBoolean("app_welcome_message", false)) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
        } else {
            // The dialog has only a positive button and can't be dismissed by back or an outside
            // touch, so agreeing is the only way forward.
            new StyledDialog.Builder(this).
                    title(R.string.welcome_request_permissions_title)
                    .titleGravity(DialogGravity.CENTER)
                    .content(R.string.welcome_request_permissions_details)
                    .positiveText(R.string.btn_agree)
                    .onPositive(this::onWelcomeAgreed)
                    .cancelable(false)
                    .canceledOnTouchOutside(false).show();
        }
    }
}
