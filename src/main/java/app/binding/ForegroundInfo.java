/*
 * Holds a notification id, the notification and a foreground service type as one immutable value
 * with field-by-field equality.
 */
package app.binding;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundInfo(int notificationId,
                          Notification notification,
                          int foregroundServiceType) {
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getForegroundServiceType() {
        return foregroundServiceType;
    }

    public Notification getNotification() {
        return notification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundInfo foregroundInfo = (ForegroundInfo) o;

        if (notificationId != foregroundInfo.notificationId) return false;
        if (foregroundServiceType != foregroundInfo.foregroundServiceType) return false;
        return notification.equals(foregroundInfo.notification);
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares using factor 31, so equal instances get
        // equal hashes.
        int result = notificationId;
        result = 31 * result + foregroundServiceType;
        result = 31 * result + notification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the field names lack.
        return "ForegroundInfo{"
                + "mNotificationId=" + notificationId
                + ", mForegroundServiceType=" + foregroundServiceType
                + ", mNotification=" + notification
                + '}';
    }
}
