package app.binding;

import android.content.Context;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;

public class SystemJobSchedulers {
    public static final String TAG = WorkLogger.tag("Schedulers");

    public static WorkScheduler createScheduler(Context context, TaskExecutor taskExecutor) {
        SystemJobScheduler scheduler = new SystemJobScheduler(context, taskExecutor);
        ComponentSwitch.setEnabled(context, SystemJobService.class, true);
        WorkLogger.get().debug(TAG, "Created SystemJobScheduler and enabled SystemJobService");
        return scheduler;
    }

    public static void scheduleWorkOnSchedulers(androidx.work.Configuration configuration,
                                                WorkDatabase db,
                                                List<WorkScheduler> schedulers) {
        if (schedulers == null || schedulers.size() == 0) {
            // No schedulers, nothing to do.
            return;
        }

        WorkRecordDao workSpecDao = db.ˆˆ();

        List<WorkRecord> eligibleWorkSpecs;
        List<WorkRecord> enqueuedWorkSpecs;

        db.ʿ();
        try {
            eligibleWorkSpecs = workSpecDao.getEligibleWork(configuration.ˉ());
            enqueuedWorkSpecs = workSpecDao.getAllEligibleWork(200);

            if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
                long now = System.currentTimeMillis();

                // Mark all the WorkSpecs as scheduled.
                for (WorkRecord workSpec : eligibleWorkSpecs) {
                    workSpecDao.markScheduled(workSpec.id, now);
                }
            }
            db.ᐧᐧ();
        } finally {
            db.ˊ();
        }

        if (eligibleWorkSpecs != null && eligibleWorkSpecs.size() > 0) {
            WorkRecord[] eligibleWorkSpecsArray =
                    eligibleWorkSpecs.toArray(new WorkRecord[eligibleWorkSpecs.size()]);
            // Delegate to the schedulers with limited slots.
            for (WorkScheduler scheduler : schedulers) {
                if (scheduler.hasLimitedSlots()) {
                    scheduler.schedule(eligibleWorkSpecsArray);
                }
            }
        }

        if (enqueuedWorkSpecs != null && enqueuedWorkSpecs.size() > 0) {
            WorkRecord[] enqueuedWorkSpecsArray =
                    enqueuedWorkSpecs.toArray(new WorkRecord[enqueuedWorkSpecs.size()]);
            // Delegate to the schedulers without limited slots.
            for (WorkScheduler scheduler : schedulers) {
                if (!scheduler.hasLimitedSlots()) {
                    scheduler.schedule(enqueuedWorkSpecsArray);
                }
            }
        }
    }
}
