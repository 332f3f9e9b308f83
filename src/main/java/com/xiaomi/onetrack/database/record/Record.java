/*
 * Plain mutable holder for one stored event: data text, a type, an extra string, a timestamp in
 * milliseconds, a priority and a flag. The flag has only a setter, so nothing here reads it back.
 */
package com.xiaomi.onetrack.database.record;

import android.text.TextUtils;

/**
 * One stored event row; it is valid when it has data.
 */
public class Record {
    private String data;
    private int type;
    private String extra;
    private long timestamp;
    private int priority;
    private int flag;

    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and "", so a record built from an event with no
        // data fails this check.
        return !TextUtils.isEmpty(data);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
