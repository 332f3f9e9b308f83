package com.xiaomi.onetrack.database;

/**
 * Drops the records that have used up their retries.
 */
public class CleanupTask implements Runnable {
    private final EventDatabase database;

    public CleanupTask(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        // Holds no state but the database; each run repeats the delete.
        database.deleteExpired();
    }
}
