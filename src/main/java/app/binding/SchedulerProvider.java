package app.binding;

import java.util.concurrent.Callable;

public final class SchedulerProvider {

    public static final Scheduler computationScheduler = SchedulerPlugins.createComputation(new ComputationSupplier());

    public static final Scheduler ioScheduler = SchedulerPlugins.createIo(new IoSupplier());

    public static final Scheduler singleScheduler = SchedulerPlugins.createSingle(new SingleSupplier());

    public static final Scheduler newThreadScheduler = NewThreadSchedulers.getNewThread();

    public static final Scheduler trampolineScheduler = SchedulerPlugins.createTrampoline(
            new TrampolineSupplier());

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
            public static final Scheduler instance = new TrampolineScheduler();
        }
    }

    public static Scheduler getDefaultScheduler() {
        return SchedulerPlugins.wrapScheduler(singleScheduler);
    }
}
