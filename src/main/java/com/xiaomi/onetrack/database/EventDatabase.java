/*
 * Keeps a local SQLite table of event records: records are written through insert, read back by
 * queryRecords in batches of at most BATCH_SIZE that skip rows whose retry flag says they are not
 * yet due, and removed or rewritten by id through deleteByIds and updateIds. One lazily created
 * instance owns a single DatabaseHelper, and the query, insert, delete, update and expiry methods
 * all synchronize on that helper, so their work never interleaves. Creating the instance also
 * schedules a CleanupTask one second later. A row's retry state is an integer flag, which
 * shouldUpload checks against MAX_RETRY_LEVEL and a Backoff delay.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.Callback2;
import com.xiaomi.onetrack.database.batch.RecordBatch;
import com.xiaomi.onetrack.database.executor.Scheduler;
import com.xiaomi.onetrack.database.record.Record;
import com.xiaomi.onetrack.upload.Backoff;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import mimo_1011.crypto.strings.StringCipher;

public class EventDatabase {
    private static final String TAG = StringCipher.decode(new byte[]{}, "");
    private static final String ORDER_BY = StringCipher.decode(new byte[]{}, "");
    /**
     * Flags at or above this value are never returned by queryRecords, and its decimal text "4" is
     * the selection argument used by deleteExpired.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    /**
     * Upper bound on the number of records one queryRecords call returns.
     */
    private static final int BATCH_SIZE = 100;
    private static final int MAX_CACHE_SIZE = 204800;
    private static final int MAX_AGE_LEVEL = 7;
    private static final int FLUSH_INTERVAL = 300;
    /**
     * Lazily created singleton, set only inside init's double-checked block.
     */
    private static EventDatabase instance;
    /**
     * Besides opening the database, this object is the lock shared by every synchronized method
     * here and by callers that get it through getHelper.
     */
    private final DatabaseHelper helper;


    private EventDatabase() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        // Each call to scheduleCleanup queues another task, so creating the instance queues
        // exactly one.
        scheduleCleanup();
    }

    /**
     * Static bridge that lets other classes reach the private insert; returns its row id, or -1
     * when nothing was inserted.
     */
    public static long insertFor(EventDatabase eventManager, Record eventRecord) {
        return eventManager.insert(eventRecord);
    }

    /**
     * Deletes every row, since both where arguments are null. It takes no lock itself; its only
     * caller here, queryRecords, already holds the helper lock. Failures are printed and
     * swallowed.
     */
    private void clearTable() {
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.delete(StringCipher.decode(new byte[]{}, ""), null, null);
            Logger.debug(TAG, StringCipher.decode(new byte[]{}, ""));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null on any exception, so callers must handle null as well as an empty batch.
     */
    public RecordBatch queryRecords() {
        synchronized (helper) {
            SQLiteDatabase database;
            Cursor cursor = null;
            try {
                database = helper.getReadableDatabase();
                // Reads all rows in ORDER_BY order; rows that are not due are filtered in Java,
                // not in SQL, so skipped rows still cost a cursor step.
                cursor = database.query(StringCipher.decode(new byte[]{88, 14, 95, 10, 70, 93, 66}, ""), null, null, null, null, null, ORDER_BY);
                int typeIndex = cursor.getColumnIndex(StringCipher.decode(new byte[]{61, 8, 85}, ""));
                cursor.getColumnIndex(StringCipher.decode(new byte[]{3, 72, 73, 95, 1}, ""));
                cursor.getColumnIndex(StringCipher.decode(new byte[]{68, 88, 83, 92, 82, 87, 85}, ""));
                cursor.getColumnIndex(StringCipher.decode(new byte[]{93, 70, 6, 92, 71, 111, 94, 7, 14, 85}, ""));
                int createTimeIndex = cursor.getColumnIndex(StringCipher.decode(new byte[]{65, 88, 9, 6, 18, 18, 81, 11, 19}, ""));
                int dataIndex = cursor.getColumnIndex(StringCipher.decode(new byte[]{20, 69, 14}, ""));
                int flagIndex = cursor.getColumnIndex(StringCipher.decode(new byte[]{67, 3, 94, 80, 103, 7, 95, 19, 13, 68}, ""));

                ArrayList<Record> records = new ArrayList<>();
                int count = 0;
                long curTime = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    // The flag and create time are read before anything else because shouldUpload
                    // needs them to decide whether the rest of the row is worth reading.
                    int flag = cursor.getInt(flagIndex);
                    long createTime = cursor.getLong(createTimeIndex);
                    if (!shouldUpload(curTime, createTime, flag)) {
                        continue;
                    }
                    int type = cursor.getInt(typeIndex);
                    String data = cursor.getString(dataIndex);
                    Record record = new Record();
                    record.setData(data);
                    record.setType(type);
                    record.setTimestamp(createTime);
                    record.setFlag(flag);
                    records.add(record);
                    // count equals records.size() here, since it is incremented only after an add.
                    // The loop stops once 100 records are collected, even if more due rows remain.
                    if (++count >= BATCH_SIZE) {
                        break;
                    }
                }

                // the batch is the last one unless records were read and the cursor still has rows left
                boolean isLastPage = true;
                if (records.size() > 0) {
                    Logger.debug(TAG, StringCipher.decode(new byte[]{3, 83, 68, 25, 87, 5, 16, 11, 12, 94, 81, 77, 11, 68, 16, 74, 95, 27, 85, 70, 89}, "") + records.size());
                    // isAfterLast is true only when moveToNext ran past the end. A loop that
                    // stopped at BATCH_SIZE leaves the cursor on its last added row, so such a
                    // batch is reported as not last.
                    if (!cursor.isAfterLast()) {
                        isLastPage = false;
                    } else {
                        Logger.debug(TAG, StringCipher.decode(new byte[]{2, 19, 74, 74, 11, 20, 16, 15, 16, 113, 94, 77, 4, 20, 116, 88, 23, 18}, ""));
                    }
                }
                return new RecordBatch(count, records, isLastPage);

            } catch (SQLiteBlobTooBigException exception) {
                Logger.error(TAG, StringCipher.decode(new byte[]{91, 14, 11, 1, 24, 21, 95, 9, 67, 82, 81, 94, 25, 72, 78, 73}, ""), exception);
                // An oversized row makes the cursor unreadable, so the whole table is dropped
                // rather than retrying the same row forever. The method then falls through to
                // return null.
                clearTable();
            } catch (Exception exception) {
                Logger.debug(TAG, "", exception);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    public void scheduleCleanup() {
        // Runs the task on the Scheduler after a 1000 ms delay instead of on the calling thread.
        Scheduler.executeDelayed(new CleanupTask(this), 1000L);
    }

    public void deleteExpired() {
        synchronized (helper) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            try {
                database = helper.getWritableDatabase();
                String selection = StringCipher.decode(new byte[]{}, "");
                // Long.toString(MAX_RETRY_LEVEL) yields "4", bound to the selection's placeholder.
                String[] selectionArgs = new String[]{Long.toString(MAX_RETRY_LEVEL)};
                String[] columns = new String[]{StringCipher.decode(new byte[]{}, "")};
                cursor = database.query(StringCipher.decode(new byte[]{}, ""), columns, selection, selectionArgs, null, null, ORDER_BY);
                // The delete runs only when the preceding query matched at least one row, so an
                // empty match skips the write.
                if (cursor.getCount() != 0) {
                    int result = database.delete(StringCipher.decode(new byte[]{}, ""), selection, selectionArgs);
                    Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + result);
                }

                // The count query runs only when debug logging is on, because it is an extra
                // full-table count.
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + getRecordCount());
                }
            } catch (Exception e) {
                Logger.info(TAG, StringCipher.decode(new byte[]{}, "") + e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Not synchronized; every call shown here comes from inside a helper-locked block. An error
     * returns 0, which looks the same as an empty table.
     */
    public long getRecordCount() {
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            return DatabaseUtils.queryNumEntries(database, StringCipher.decode(new byte[]{}, ""));
        } catch (Exception exception) {
            Logger.error(TAG, StringCipher.decode(new byte[]{}, "") + exception.getMessage());
            return 0;
        }
    }

    /**
     * Exposes the shared helper, so code that synchronizes on it shares the lock with this class.
     */
    public static DatabaseHelper getHelper(EventDatabase databaseManager) {
        return databaseManager.helper;
    }

    /**
     * Builds the instance on first use through init, taking the context from AppContext.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two racing threads from both constructing it.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Queues a WriteTask on the Scheduler and returns at once. If queuing throws, the error is
     * only logged and the callback is dropped.
     */
    public void submit(Callback2 callback2) {
        try {
            Scheduler.execute(new WriteTask(this, callback2));
        } catch (Throwable e) {
            Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + e.getMessage());
        }
    }

    /**
     * Returns the new row id, or -1 when the record is invalid, when SQLiteDatabase.insert itself
     * fails, or when anything throws.
     */
    private long insert(Record record) {
        synchronized (helper) {
            long rowId = -1;
            try {
                if (record.isValid()) {
                    //确保是有效的Record，才会插入
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    // Five values are stored: data, type, extra, timestamp and priority. The flag
                    // is not set here, so a new row gets the column's default.
                    ContentValues values = new ContentValues();
                    values.put(StringCipher.decode(new byte[]{}, ""), record.getData());
                    values.put(StringCipher.decode(new byte[]{}, ""), record.getType());
                    values.put(StringCipher.decode(new byte[]{}, ""), record.getExtra());
                    values.put(StringCipher.decode(new byte[]{}, ""), record.getTimestamp());
                    values.put(StringCipher.decode(new byte[]{}, ""), record.getPriority());

                    rowId = writableDatabase.insert(StringCipher.decode(new byte[]{}, ""), null, values);
                    Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + rowId);

                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + getRecordCount());
                    }
                } else {
                    Logger.warn(TAG, StringCipher.decode(new byte[]{}, "") + record.getExtra());
                }
            } catch (Throwable e) {
                Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + e.getMessage());
            }
            return rowId;
        }
    }

    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            int deleteNum = 0;
            SQLiteDatabase database;

            // Null or empty input returns 0 before the database is opened.
            if (ids == null || ids.size() == 0) {
                return 0;
            }

            try {
                database = helper.getWritableDatabase();
                // The capacity is only an initial size estimate based on the first id's digit
                // count, and the builder grows as needed. For ids [7, 12, 305] it is 16 + 3 × (1 +
                // 1) = 22.
                StringBuilder where = new StringBuilder(16 + ids.size() * (Long.toString(ids.get(0)).length() + 1));
                where.append(StringCipher.decode(new byte[]{}, ""));
                where.append(StringCipher.decode(new byte[]{}, ""));
                where.append(ids.get(0));
                // Ids are appended as integers, not bound as arguments, so the where text holds
                // only digits and the fixed separators.
                for (int i = 1, size = ids.size(); i < size; i++) {
                    where.append(StringCipher.decode(new byte[]{}, ""));
                    where.append(ids.get(i));
                }
                where.append(StringCipher.decode(new byte[]{}, ""));
                // Returns the number of rows removed. An exception leaves deleteNum at 0.
                deleteNum = database.delete(StringCipher.decode(new byte[]{}, ""), where.toString(), null);
                Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + deleteNum);

                if (Logger.debugEnabled) {
                    Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + getRecordCount());
                }

            } catch (Exception e) {
                Logger.error(TAG, StringCipher.decode(new byte[]{}, "") + e);
            }

            return deleteNum;
        }
    }

    public void updateIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids == null || ids.size() <= 0) {
                    return;
                }

                SQLiteDatabase database = null;
                try {
                    database = helper.getWritableDatabase();
                    // All per-id statements share one transaction: setTransactionSuccessful is
                    // reached only if every execSQL succeeds. Otherwise endTransaction rolls them
                    // all back, and no id is updated.
                    database.beginTransaction();
                    for (int id : ids) {
                        // One statement per id, built with String.format; the fourth placeholder
                        // receives the id.
                        database.execSQL(String.format(StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, ""), StringCipher.decode(new byte[]{}, ""), id));
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger.error(TAG, StringCipher.decode(new byte[]{}, "") + e.getMessage());
                } finally {
                    if (database != null) {
                        try {
                            // endTransaction must come before close so the transaction is
                            // committed or rolled back first. A later getWritableDatabase call
                            // reopens the closed database.
                            database.endTransaction();
                            database.close();
                        } catch (Exception e) {
                            Logger.error(TAG, StringCipher.decode(new byte[]{}, "") + e.getMessage());
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.debug(TAG, StringCipher.decode(new byte[]{}, "") + e.getMessage());
            }
        }
    }

    /**
     * Returns true when a row may be sent now. Flags of 0 or below mean no attempt yet; flags of
     * MAX_RETRY_LEVEL or above are excluded; flags 1 to 3 wait for Backoff.getDelay(flag - 1), so
     * flag 2 uses delay index 1.
     */
    public boolean shouldUpload(long curTime, long createTime, int flag) {
        if (flag <= 0) {//无效flag说明初始状态，未做过任何上传尝试，都继续重试
            return true;
        }
        //超过最大重试次数，直接返回
        if (flag >= MAX_RETRY_LEVEL) {
            return false;
        }

        boolean coolDown;//都需要经过冷却
        int backoff = Backoff.getDelay(flag - 1);
        // Age is the absolute gap between two currentTimeMillis-based values, so the delay is
        // compared in milliseconds, and a create time in the future counts by its distance too.
        coolDown = (Math.abs(curTime - createTime) >= backoff);
        return coolDown;
    }

    /**
     * SQLiteOpenHelper at schema version 1. It opens the database lazily on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_NAME = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_DATA = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_TYPE = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_TIME = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_PRIORITY = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_FLAG = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_COUNT = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_EXTRA = StringCipher.decode(new byte[]{}, "");
        public static final String COLUMN_STATUS = StringCipher.decode(new byte[]{}, "");

        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = StringCipher.decode(new byte[]{}, "");

        public DatabaseHelper(Context context) {
            super(context, StringCipher.decode(new byte[]{}, ""), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, so the table's schema is fixed at
            // that point.
            db.execSQL(CREATE_TABLE_SQL);
        }

        /**
         * While DB_VERSION stays at 1, this is never called. Raising the version without filling
         * it in would leave existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
