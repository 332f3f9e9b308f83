/*
 * Runnable that defers storing one event: run hands the database and the event to
 * EventDatabase.insertEvent, so the write can be queued on an executor.
 */
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.core.Callback2;

/**
 * Stores one event.
 */
public class InsertTask implements Runnable {
    private final EventDatabase database;
    private final Callback2 event;

    public InsertTask(EventDatabase database, Callback2 event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        EventDatabase.insertEvent(database, event);
    }
}
