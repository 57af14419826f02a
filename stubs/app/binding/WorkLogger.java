package app.binding;

import androidx.work.Logger;

/** Stand-in for WorkManager's Logger under another name (outside code): hands on to androidx.work.Logger. */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static String tagWithPrefix(String tag) {
        return Logger.tagWithPrefix(tag);
    }

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void error(String tag, String message, Throwable... throwables) {
        Logger.get().error(tag, message, throwables);
    }
}
