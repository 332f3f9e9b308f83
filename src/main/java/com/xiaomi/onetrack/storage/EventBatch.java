package com.xiaomi.onetrack.storage;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One page of events read for upload, with the row ids to delete once it is sent.
 */
public class EventBatch {
    public final JSONArray events;
    public final int count;
    /**
     * Both lists are kept as passed; count is stored apart from events and not checked against it.
     */
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
