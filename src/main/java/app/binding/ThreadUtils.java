/*
 * Builds threading objects. One is an executor that runs tasks one at a time on a maximum-priority
 * thread with a given name. The other is a Handler on the main looper created through
 * Handler.createAsync, whose messages skip synchronization barriers.
 */
package app.binding;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static class AsyncHandlerFactory {
        public static Handler createAsyncHandler(Looper looper) {
            return Handler.createAsync(looper);
        }
    }

    public static ThreadPoolExecutor createSerialExecutor(final String namePrefix) {
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return ThreadUtils.createNamedThread(namePrefix, r);
            }
        };
        // With no core threads, at most one thread and an unbounded deque, tasks queue and run in
        // order on a single thread. That thread exits after 15 idle seconds, and a new one is
        // started when work arrives.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Thread createNamedThread(String name, Runnable r) {
        // Every thread from one executor gets the same name, the prefix itself.
        Thread t = new Thread(r, name);
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }

    public static Handler getMainHandler() {
        return AsyncHandlerFactory.createAsyncHandler(Looper.getMainLooper());
    }
}
