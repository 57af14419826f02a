package app.binding;

import android.app.Application;

/**
 * Stand-in for an analytics service (outside code, not served): started with an app key, it
 * records nothing.
 */
public class Analytics {
    public static void init(Application application, String appKey) {
    }
}
