/*
 * Builds RxJava 2 schedulers for computation, I/O, single-thread, new-thread and trampoline work
 * as static constants. The first three go through RxJavaPlugins init hooks with a Callable
 * supplier, so an installed init handler can replace them. Each supplier returns a scheduler made
 * in its own holder class. getDefaultScheduler returns the single scheduler after the
 * RxJavaPlugins single-scheduler hook.
 */
package app.binding;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {

    /**
     * The init call runs the supplier at once unless an init handler is set, so the holder's
     * scheduler is usually created while this class initializes.
     */
    public static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());

    public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());

    public static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

    /**
     * Taken from Schedulers, so it is the library's own new-thread scheduler, not one built here.
     */
    public static final Scheduler newThreadScheduler = Schedulers.newThread();

    /**
     * Read straight from the holder, with no RxJavaPlugins init hook in between.
     */
    public static final Scheduler trampolineScheduler = TrampolineSupplier.TrampolineHolder.instance;

    public static final class ComputationSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ComputationHolder.instance;
        }

        public static final class ComputationHolder {
            public static final Scheduler instance = new ComputationScheduler();
        }
    }

    public static final class IoSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.instance;
        }

        public static final class IoHolder {
            public static final Scheduler instance = new IoScheduler();
        }
    }

    public static final class SingleSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.instance;
        }

        public static final class SingleHolder {
            public static final Scheduler instance = new SingleScheduler();
        }
    }

    public static final class TrampolineSupplier implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return TrampolineHolder.instance;
        }

        public static final class TrampolineHolder {
            public static final Scheduler instance = TrampolineScheduler.instance();
        }
    }

    public static Scheduler getDefaultScheduler() {
        // The hook runs on every call, so a handler installed later still takes effect.
        return RxJavaPlugins.onSingleScheduler(singleScheduler);
    }
}
