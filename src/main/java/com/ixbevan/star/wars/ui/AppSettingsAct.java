/*
 * Backs the general settings screen: onInitView binds observable fields and the loaded AppSettings
 * to the layout, and one onClick serves every row. Theme and float background transparency are
 * kept as integers under Prefs keys, and the home soft-input flag is saved through AppSettings.
 * The hidden toggle is mirrored into DictApplication's test mode. The about row starts AboutAct
 * for result with code 999, which onActivityResult watches to pass an agreement flag on to this
 * screen's caller.
 */
package com.ixbevan.star.wars.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;
import com.extstars.android.ui.BaseEnjoyActivity;
import com.jaygoo.widget.RangeSeekBar;

import app.binding.ActivityNavigator;
import app.binding.AppSettings;
import app.binding.Prefs;
import app.binding.RangeChangeListener;
import app.binding.SettingsLayoutBinding;
import app.binding.StyledDialog;

/**
 * General settings screen. It reads and writes the theme, float background transparency and home
 * soft-input flags through Prefs and AppSettings.
 */
public class AppSettingsAct extends BaseEnjoyActivity implements View.OnClickListener {

    /**
     * Kept in a field because both the seek bar listener and the soft-input case in onClick rebind
     * through it after setup.
     */
    public SettingsLayoutBinding binding;
    public ObservableInt themeIndex = new ObservableInt();
    /**
     * Starts from DictApplication's test mode and is written back there on each toggle of the
     * hidden row.
     */
    public ObservableBoolean hideEnabled = new ObservableBoolean();
    /**
     * Held only in memory: it starts false and the center row flips it, with no Prefs write here.
     */
    public ObservableBoolean centerEnabled = new ObservableBoolean();
    public AppSettings settings;

    @Override
    public String getPageTitle() {
        return getString(R.string.nav_item_general_setting);
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_app_settings);
        themeIndex.set(Prefs.getInt("sp_key_theme", 1));
        hideEnabled.set(DictApplication.isTestMode());
        binding.setSeekBarValue(themeIndex);
        binding.setRecentHiddenEnabled(hideEnabled);
        binding.setTransparentEnabled(centerEnabled);
        binding.appAboutLayout.setOnClickListener(this);
        binding.privacyLayout.setOnClickListener(this);
        binding.themeLayout.setOnClickListener(this);
        binding.appHiddenLayout.setOnClickListener(this);
        binding.appCenterLayout.setOnClickListener(this);
        binding.homeSoftInputLayout.setOnClickListener(this);
        // Transparency is stored in the range 0 to 255; with nothing stored yet it defaults to
        // 0x88, i.e. 136, which maps to about 0.53 below.
        int transparent = Prefs.getInt("sp_float_bg_transparent_key", 0x88);
        float transparentValue = transparent / 255f;
        // Floors the shown value at 0.3. A stored 51 gives 0.2 and is shown as 0.3, while the
        // stored value stays 51 until the bar is moved.
        transparentValue = Math.max(0.3f, transparentValue);
        binding.transparentText.setAlpha(transparentValue);
        binding.seekBar.setProgress(transparentValue);
        binding.seekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                binding.transparentText.setAlpha(leftValue);
                // Maps the bar's left value back to 0 to 255 by truncation, e.g. 0.5 gives 127;
                // the right value is ignored.
                int bgTransparent = (int) (leftValue * 0xff);
                Prefs.putInt("sp_float_bg_transparent_key", bgTransparent);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        settings = AppSettings.load();
        binding.setSettings(settings);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on results from the about screen started with code 999. When that screen
        // returns the protocol flag, the same flag is forwarded to this screen's caller and this
        // screen closes.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("app_protocol_key", false)) {
                Intent result = new Intent();
                result.putExtra("app_protocol_key", true);
                setResult(RESULT_OK, result);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_theme:
                new StyledDialog.Builder(this)
                        .title(R.string.app_theme_label)
                        .items(R.array.spinner_theme)
                        .singleChoice(Prefs.getInt(
                                "sp_key_theme", 1), new StyledDialog.ItemsCallback() {
                            @Override
                            public boolean onSelect(StyledDialog dialog, View itemView, int item, CharSequence charSequence) {
                                // Compares with the stored index rather than themeIndex, so
                                // picking the current theme again does nothing. A new choice is
                                // stored, applied app-wide and the activity recreated so its views
                                // pick up the theme.
                                int selected = Prefs.getInt("sp_key_theme", 1);
                                if (selected != item) {
                                    themeIndex.set(item);
                                    Prefs.putInt("sp_key_theme", item);
                                    DictApplication.applyThemeMode(item);
                                    recreate();
                                }
                                return true;
                            }
                        })
                        .positiveText(R.string.btn_ok)
                        .negativeText(R.string.btn_cancel)
                        .build().show();
                break;
            case R.id.app_center:
                centerEnabled.set(!centerEnabled.get());
                break;
            case R.id.app_hidden:
                hideEnabled.set(!hideEnabled.get());
                DictApplication.setTestMode(hideEnabled.get());
                break;
            case R.id.app_privacy_agreement:
                ActivityNavigator.openWebPage(this, "https://docs.example/wiki/\u9690\u79c1\u534f\u8bae",
                        getString(R.string.app_privacy_agreement));
                break;
            case R.id.app_about:
                ActivityNavigator.startActivityForResult(this, AboutAct.class, 999);
                break;
            case R.id.app_home_soft_input:
                // Flips the flag on the loaded object, rebinds so the row shows it, then saves;
                // the same object stays in use for later toggles.
                settings.isHomeSoftInputShow = !settings.isHomeSoftInputShow;
                binding.setSettings(settings);
                AppSettings.save(settings);
                break;
        }
    }
}
