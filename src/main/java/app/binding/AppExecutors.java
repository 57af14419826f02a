package app.binding;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors; diskIO runs database work one task at a time, networkIO runs background
 * work (file reading, network) in parallel.
 */
public class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Executor diskIO = ThreadUtils.createSerialExecutor("disk-io");
    private final Executor networkIO = Executors.newFixedThreadPool(3);

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }
}
