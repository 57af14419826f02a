/*
 * Handles broadcasts. For the action made of the package name plus ".ntUpt" it posts a
 * notification on the channel_line channel, always under the id R.string.app_name. In debug mode
 * it builds the notification with the show text and leaves it up. Otherwise it uses the summary
 * text, picks build or buildLegacy by platform version, and cancels the notification after a
 * delay.
 */
package com.lorrivex.sunflower.assistant.system;

import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ixbevan.star.dict.R;
import com.ixbevan.star.wars.DictApplication;

import app.binding.NotificationHelper;
import app.binding.ReceiverHelper;
import app.binding.VersionHelper;

public class BootReceiver extends DeviceAdminReceiver {
    public long lastRun = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The application id plus ".ntUpt".
        if (action.equals(context.getPackageName() + ".ntUpt")) {
            showNotification(context);
        } else if ((!action.equals(Intent.ACTION_BOOT_COMPLETED) || !ReceiverHelper.isAllowed())
                && (action.equals(Intent.ACTION_PACKAGE_ADDED)
                || action.equals(Intent.ACTION_PACKAGE_REPLACED)) && intent.getData() != null) {
            intent.getData().getSchemeSpecificPart();
        }
    }

    public final void showNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (DictApplication.isDebugMode()) {
            String showText = context.getString(R.string.app_foreground_show);
            if (notificationManager != null) {
                // Every notify here uses the same id, so a new notification replaces the previous
                // one and the later cancel removes whichever is showing.
                notificationManager.notify(R.string.app_name, NotificationHelper.build(context, showText, "com.ixbevan.star.dict.channel_line"));
            }
        } else {
            String showText2 = context.getString(R.string.app_foreground_summary);
            if (notificationManager != null) {
                // Oreo and later use build; older versions use buildLegacy.
                if (VersionHelper.isOreoOrLater()) {
                    notificationManager.notify(R.string.app_name, NotificationHelper.build(context, showText2, "com.ixbevan.star.dict.channel_line"));
                } else {
                    notificationManager.notify(R.string.app_name, NotificationHelper.buildLegacy(context, showText2, "com.ixbevan.star.dict.channel_line"));
                }
            }
        }
        if (!DictApplication.isDebugMode()) {
            // Dismiss the notification after a short delay
            new Handler().postDelayed(new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    if (notificationManager != null) {
                        notificationManager.cancel(R.string.app_name);
                    }
                }
            }, 5000);
        }
    }
}
