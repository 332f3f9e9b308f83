/*
 * Immutable holder for one page of records: the count, the list and whether this page is the last.
 * The list reference is final, but its contents are not.
 */
package com.xiaomi.onetrack.database.batch;

import com.xiaomi.onetrack.database.record.Record;

import java.util.ArrayList;

/**
 * One page of records read for upload.
 */
public class RecordBatch {
    public final int count;
    public final ArrayList<Record> records;
    public final boolean isLastPage;

    public RecordBatch(int count, ArrayList<Record> records, boolean isLastPage) {
        this.count = count;
        this.records = records;
        this.isLastPage = isLastPage;
    }
}
