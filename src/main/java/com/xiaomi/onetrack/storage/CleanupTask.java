/*
 * When run, computes a cutoff EXPIRE_DAYS days before now and deletes the rows whose timestamp is
 * below it through the helper's writable database, logging the count. Any exception is logged as
 * an error and does not escape run.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.util.Logger;

import mimo_1011.text.codec.StringDecoder;

/**
 * Deletes the events older than EventDatabase.EXPIRE_DAYS.
 */
public class CleanupTask implements Runnable {
    private static final String TAG = "CleanupTask";
    private final EventDatabase database;

    public CleanupTask(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        // With EXPIRE_DAYS of 7, the cutoff is now minus 604,800,000 ms; the 24L keeps the product
        // in long arithmetic.
        long expired = System.currentTimeMillis() - EventDatabase.EXPIRE_DAYS * 24L * 60 * 60 * 1000;
        try {
            int deleted = EventDatabase.getHelper(database).getWritableDatabase().delete(
                    StringDecoder.decode(new byte[]{84, 65, 84, 92, 22, 67}, ""),
                    EventDatabase.DbHelper.TIMESTAMP + " < ?", new String[]{Long.toString(expired)});
            Logger.debug(TAG, "expired events deleted: " + deleted);
        } catch (Exception e) {
            Logger.error(TAG, "cleanup failed: " + e);
        }
    }
}
