/*
 * Checks that one handleIntent of TaskIntentService works through its static pendingTasks queue:
 * as the assertions expect, each task runs until run returns true or getCount attempts are used, a
 * null entry is dropped, and the queue ends empty. Attempts counts its runs and succeeds only on
 * the run numbered succeedAt.
 */
package com.ixbevan.star.wars.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.Task;

@RunWith(RobolectricTestRunner.class)
public class TaskIntentServiceTest {

    /** A task that fails until its given attempt. */
    static class Attempts implements Task {
        final int count, succeedAt;
        int runs;

        Attempts(int count, int succeedAt) {
            this.count = count;
            this.succeedAt = succeedAt;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean run() {
            // Pre-increment: the first call sees runs == 1, so succeedAt 2 fails once and then
            // succeeds, while 0 never matches.
            return ++runs == succeedAt;
        }
    }

    @Test
    public void queuedTasksAreRetriedUntilDoneAndANullEntryIsDropped() {
        Attempts done = new Attempts(5, 2);
        Attempts failing = new Attempts(3, 0);
        TaskIntentService.pendingTasks.add(done);
        TaskIntentService.pendingTasks.add(null);
        TaskIntentService.pendingTasks.add(failing);

        Robolectric.buildIntentService(TaskIntentService.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskIntentService.class))
                .create().handleIntent().destroy();

        // done stops at its second run though it allowed 5; failing uses all 3 attempts.
        assertEquals(2, done.runs);
        assertEquals(3, failing.runs);
        assertTrue(TaskIntentService.pendingTasks.isEmpty());
    }
}
