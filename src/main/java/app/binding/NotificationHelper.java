/*
 * Builds a low-importance notification that shows the app name as its title, one line of text and
 * the system sync icon. build registers the channel first on Oreo and later, then passes to
 * buildLegacy. buildLegacy registers no channel, so on Oreo and later its notification shows only
 * if that channel id was already created.
 */
package app.binding;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.ixbevan.star.dict.R;

/**
 * Builds the app's one-line notification. build() first creates its channel, which Android 8 and
 * later need before a notification on it shows.
 */
public class NotificationHelper {

    public static Notification build(Context context, String text, String channelId) {
        if (VersionHelper.isOreoOrLater()) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // IMPORTANCE_LOW lets the notification appear without making a sound.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return buildLegacy(context, text, channelId);
    }

    public static Notification buildLegacy(Context context, String text, String channelId) {
        // NotificationCompat ignores the channel id on versions before Oreo, so the same builder
        // serves every version.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build();
    }
}
