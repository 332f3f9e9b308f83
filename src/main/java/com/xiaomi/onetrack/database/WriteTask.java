/*
 * When run, fills a new Record with the event's data as JSON text, its name as extra, its priority
 * and the current time, then hands it to EventDatabase.insertFor. The timestamp is taken at run
 * time, not when the task is built.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.core.Callback2;
import com.xiaomi.onetrack.database.record.Record;

/**
 * Stores one event as a Record.
 */
public class WriteTask implements Runnable {
    private final EventDatabase database;
    private final Callback2 event;

    public WriteTask(EventDatabase database, Callback2 event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        Record record = new Record();
        record.setData(event.getData() == null ? null : event.getData().toString());
        record.setExtra(event.getEventName());
        record.setPriority(event.getPriority());
        record.setTimestamp(System.currentTimeMillis());
        EventDatabase.insertFor(database, record);
    }
}
