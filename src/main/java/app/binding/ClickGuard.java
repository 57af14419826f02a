package app.binding;

import android.os.SystemClock;

/**
 * Drops a click that follows the last one too soon.
 */
public class ClickGuard {
    private static final long INTERVAL_MS = 800;
    private static long lastClick = -INTERVAL_MS;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL_MS;
        lastClick = now;
        return fast;
    }
}
