/*
 * Checks the app settings, about, web page, VIP and FAQ screens. Each is opened through AppRun, or
 * through the intent a previous screen recorded when that screen starts it. next() requires the
 * last started activity to be the expected class before building it. content() reaches the root of
 * an activity's own layout, inside the content frame, so text views are found by position.
 * AppRun.close after each test leaves the screens and closes the shared databases.
 */
package com.ixbevan.star.wars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.AppRun;
import com.ixbevan.star.wars.DictApplication;
import com.ixbevan.star.wars.ui.other.FaqAct;
import com.lorrivex.sunflower.assistant.helper.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.binding.AppSettings;
import app.binding.Prefs;

/** App settings, about, the web page, VIP and FAQ screens, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @After
    public void close() throws InterruptedException {
        AppRun.close();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is passed on, so the new screen gets whatever extras the previous
        // one set.
        return AppRun.open(type, intent);
    }

    static ViewGroup content(Activity act) {
        return (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void settingsApplyAtOnceAndAreKept() {
        AppSettingsAct act = AppRun.open(AppSettingsAct.class, null);
        act.findViewById(R.id.app_theme).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.getListView().getCount());
        assertEquals("nothing stored: the app's light theme is ticked", 1, dialog.getListView().getCheckedItemPosition());
        // Choosing item 0 and confirming stores theme 0, sets DictApplication.themeMode and raises
        // the theme-changed flag that consumeThemeChanged reports.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Prefs.getInt("sp_key_theme", 1));
        assertEquals(0, DictApplication.themeMode);
        assertTrue(DictApplication.consumeThemeChanged());

        ((SeekBar) act.findViewById(R.id.seek_bar_single)).setProgress(500);
        // Progress 500 is stored as 127, not as the raw bar value; 0x88 is only the fallback if
        // nothing had been stored.
        assertEquals(127, Prefs.getInt("sp_float_bg_transparent_key", 0x88));
        // Each click of this row toggles test mode.
        act.findViewById(R.id.app_hidden).performClick();
        assertTrue(DictApplication.isTestMode());
        act.findViewById(R.id.app_hidden).performClick();
        assertFalse(DictApplication.isTestMode());
        // The soft-input row updates both the loaded AppSettings and its preference key.
        act.findViewById(R.id.app_home_soft_input).performClick();
        assertTrue(AppSettings.load().isHomeSoftInputShow);
        assertTrue(Prefs.getBoolean("sp_home_soft_input_show", false));
    }

    @Test
    public void aboutOpensLicencesAndThePrivacyPage() {
        AppSettingsAct settings = AppRun.open(AppSettingsAct.class, null);
        settings.findViewById(R.id.app_about).performClick();
        AboutAct about = next(settings, AboutAct.class);
        about.findViewById(R.id.app_open_source).performClick();
        // The licences text is the first child of the first child of the dialog's custom panel.
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        TextView licences = (TextView) ((ViewGroup) custom.getChildAt(0)).getChildAt(0);
        assertTrue(licences.getText().toString().contains("RxJava"));

        about.findViewById(R.id.app_privacy_agreement).performClick();
        WebActivity web = next(about, WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        // The privacy link loads its page in the web view, and the screen takes its title from the
        // app string.
        assertEquals("https://docs.example/wiki/\u9690\u79c1\u534f\u8bae", shadowOf(view).getLastLoadedUrl());
        assertEquals(web.getString(R.string.app_privacy_agreement), web.getTitle().toString());
        assertFalse(web.isFinishing());
        // WebActivity opened without an intent finishes itself.
        assertTrue(AppRun.open(WebActivity.class, null).isFinishing());
    }

    @Test
    public void vipAndFaqPagesShowTheirText() {
        VipAct vip = AppRun.open(VipAct.class, null);
        // Idling lets work the VIP screen posted run before its text is read from the second child
        // of its layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vip.getString(R.string.app_vip_desc), ((TextView) content(vip).getChildAt(1)).getText().toString());
        FaqAct faq = AppRun.open(FaqAct.class, null);
        TextView text = (TextView) ((ViewGroup) content(faq).getChildAt(1)).getChildAt(0);
        assertEquals(faq.getString(R.string.app_faq_content), text.getText().toString());
    }
}
