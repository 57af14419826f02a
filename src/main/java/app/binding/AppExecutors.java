package app.binding;

import java.util.concurrent.Executor;

/**
 * The app's shared executors; diskIO runs database work one task at a time.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor diskIO = ThreadUtils.createSerialExecutor("disk-io");

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
