/*
 * Works through a shared static queue of tasks on the IntentService worker thread. Each intent
 * drains the queue from its head: a task runs up to getCount times, stopping at the first run that
 * returns true, and is then removed. running is true between onCreate and onDestroy; if it reads
 * false while tasks remain, the queue is cleared instead.
 */
package com.ixbevan.star.wars.tasks;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import app.binding.Task;

public class TaskIntentService extends IntentService {

    /**
     * A Vector, so each single add, get or remove is synchronized while other threads queue tasks.
     */
    public static final List<Task> pendingTasks = new Vector<>();

    public TaskIntentService() {
        super("TaskIntentService");
    }

    public static AtomicBoolean running = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        running.set(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running.set(false);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        while (pendingTasks.size() > 0) {
            if (running.get()) {
                Task task = pendingTasks.get(0);
                if (task != null) {
                    int numOfCalls = task.getCount();
                    for (int i = 0; i < numOfCalls; ++i) {
                        if (task.run()) {
                            break;
                        }
                    }
                }
                // Drops the first equal element, a null head included, so the loop moves on.
                pendingTasks.remove(task);
            } else {
                pendingTasks.clear();
            }
        }
    }

}
