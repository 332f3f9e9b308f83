/*
 * Sends every task to one single-threaded scheduled executor shared by the process, so tasks run
 * one at a time; executeDelayed runs a task after the given number of milliseconds.
 */
package com.xiaomi.onetrack.database.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the event stores' tasks on one background thread.
 */
public class Scheduler {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
