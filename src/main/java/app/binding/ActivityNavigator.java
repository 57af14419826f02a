/*
 * Wraps Android's intent calls for moving between the app's screens and out to other apps. Screen
 * starts take a context, activity or fragment and a target class, optionally with a bundle or a
 * request code; the for-result variants send the reply to whichever activity or fragment launched
 * them. Outside intents for the browser, share sheet, mail and app settings are built here, and
 * the browser and mail starts fall back to a toast when no app can take them. The methods hold no
 * state.
 */
package app.binding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.lorrivex.sunflower.assistant.helper.WebActivity;

/** Starts the app's screens and the outside pages (browser, mail, system settings). */
public class ActivityNavigator {

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> screen) {
        startActivity(context, screen, null);
    }

    public static void startActivity(Context context, Class<?> screen, Bundle extras) {
        // Extras are copied into the intent only when given; a null bundle starts the screen with
        // none.
        Intent intent = new Intent(context, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android refuses a start from a non-activity context without FLAG_ACTIVITY_NEW_TASK, so
        // the flag is added only then; an activity keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startActivity with extras, under a second name.
     */
    public static void start(Context context, Class<?> screen, Bundle extras) {
        startActivity(context, screen, extras);
    }

    public static void start(Fragment fragment, Class<?> screen) {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while it is.
        fragment.startActivity(new Intent(fragment.requireContext(), screen));
    }

    /** From a context that is not a screen (the application): in a new task. */
    public static void startActivityFromContext(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Back to the screen if it is in the task (the screens above it close), else a new one. */
    public static void startActivityClearTop(Activity activity, Class<?> screen) {
        // With SINGLE_TOP an existing instance gets the intent through onNewIntent instead of
        // being created again.
        activity.startActivity(new Intent(activity, screen)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    public static void startActivityForResult(Activity activity, Class<?> screen, int requestCode) {
        activity.startActivityForResult(new Intent(activity, screen), requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, Class<?> screen, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Through the fragment, so that its onActivityResult gets the result. */
    public static void startForResult(Fragment fragment, Class<?> screen, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), screen), requestCode);
    }

    /** The app's web page screen. */
    public static void openWebPage(Activity activity, String url, String title) {
        // The address and the title travel as the extras url_key and title_key.
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("url_key", url).putExtra("title_key", title));
    }

    /** The page in the device's browser. */
    public static void openBrowser(Activity activity, String url) {
        // A null activity or url does nothing and raises no error.
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, url);
        }
    }

    public static void openInBrowser(Activity activity, String url) {
        openBrowser(activity, url);
    }

    public static void shareLink(Activity activity, String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
        // The chooser makes the user pick the receiving app each time and uses title as its
        // heading.
        activity.startActivity(Intent.createChooser(send, title));
    }

    public static void sendFeedback(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // ACTION_SENDTO with a mailto URI is answered only by mail apps.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@app.example")));
        } catch (ActivityNotFoundException e) {
            // Without a mail app the address is shown in a toast, so it can still be written to by
            // hand.
            ToastUtils.showToast(activity, "feedback@app.example");
        }
    }

    /** Whether the app may draw over other apps (the floating word window). */
    public static boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** The system settings page of this app. */
    public static void openAppSettings(Context context) {
        // The package URI selects this app's details page; NEW_TASK is added because the context
        // may be the application.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
