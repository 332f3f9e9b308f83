/*
 * Stores tracking events in a local SQLite table and encrypts each event's JSON with AES before
 * writing it, then decrypts it when reading it back. A lazily created singleton owns one DbHelper.
 * enqueueInsert hands events to the Scheduler, and doInsert performs the actual write. queryEvents
 * returns a batch of decrypted events with their row ids, and deleteEvents accepts such ids to
 * remove rows. Inserts and deletes synchronize on the shared dbHelper and update the Backoff
 * queue-empty flag, and construction also schedules a delayed cleanup task and registers a
 * broadcast receiver.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.Callback2;
import com.xiaomi.onetrack.crypto.Aes;
import com.xiaomi.onetrack.crypto.Digest;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.database.executor.Scheduler;
import com.xiaomi.onetrack.upload.Backoff;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TimeUtil;

import java.util.ArrayList;

import mimo_1011.text.codec.StringDecoder;

public class EventDatabase {
    /**
     * Creates the schema in onCreate, which runs only when the database file is first created;
     * with DB_VERSION fixed at 1, onUpgrade is not reached for databases made by this helper.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        public static final String ID = StringDecoder.decode(new byte[]{}, "");
        public static final String KEY = StringDecoder.decode(new byte[]{}, "");
        public static final String CATEGORY = StringDecoder.decode(new byte[]{}, "");
        public static final String TYPE = StringDecoder.decode(new byte[]{}, "");
        public static final String EVENT = StringDecoder.decode(new byte[]{}, "");
        public static final String PRIORITY = StringDecoder.decode(new byte[]{}, "");
        public static final String TIMESTAMP = StringDecoder.decode(new byte[]{}, "");
        public static final String DATA = StringDecoder.decode(new byte[]{}, "");
        public static final String EXTRA = StringDecoder.decode(new byte[]{}, "");
        private static final int DB_VERSION = 1;
        private static final String CREATE_TABLE_SQL = StringDecoder.decode(new byte[]{}, "");

        public DbHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, ""), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final int RETRY_DELAY = 300;
    private DbHelper dbHelper;
    static final int EXPIRE_DAYS = 7;
    /**
     * Batch cap of 0x4b000 = 307200, compared with the summed length of decrypted JSON strings
     * (characters, not stored bytes).
     */
    private static final int MAX_BATCH_BYTES = 0x4b000;
    /**
     * Cap of 0x32000 = 204800 bytes, which doInsert checks against the encrypted payload rather
     * than the plain JSON.
     */
    private static final int MAX_BLOB_SIZE = 0x32000;
    private static final String SORT_ORDER = StringDecoder.decode(new byte[]{}, "");
    /**
     * volatile so the double-checked locking in initInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile EventDatabase INSTANCE = null;
    private static final boolean ENABLED = false;
    /**
     * One static receiver object, registered by each construction; the singleton keeps that to
     * once per process.
     */
    private static BroadcastReceiver RECEIVER = new EventReceiver();

    /**
     * Private, so only initInstance creates it; dbHelper is assigned first so the scheduled
     * cleanup and the receiver find a helper already in place.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        this.dbHelper = new DbHelper(context);
        this.scheduleCleanup();
        registerReceiver(context);
    }

    public static DbHelper getHelper(EventDatabase database) {
        return database.dbHelper;
    }

    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(RECEIVER, intentFilter);
    }

    /**
     * A null where clause matches every row, so the whole table is emptied; failures are only
     * printed and not rethrown.
     */
    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, ""), null, null);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception yields 0, so a failed read is indistinguishable from an empty table for
     * callers such as deleteEvents.
     */
    public long count() {
        try {
            return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            return 0L;
        }
    }

    /**
     * Static bridge that gives other classes access to the private doInsert.
     */
    public static void insertEvent(EventDatabase database, Callback2 event) {
        database.doInsert(event);
    }

    /**
     * Creates the instance on first use; initInstance ignores its context argument because the
     * constructor fetches its own through AppContext.
     */
    public static EventDatabase getInstance() {
        if (null == INSTANCE) {
            initInstance(AppContext.getApplicationContext());
        }
        return INSTANCE;
    }

    /**
     * Holds the dbHelper lock, the same one deleteEvents uses, so an insert and a delete never
     * interleave; queryEvents takes no lock.
     */
    private void doInsert(Callback2 event) {
        synchronized (this.dbHelper) {
            // Invalid events are logged and dropped, and nothing is written.
            if (!event.isValid()) {
                Logger.warn(TAG, StringDecoder.decode(new byte[]{}, "") + event.getEventName());
                return;
            }
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, ""), event.getKey());
            values.put(StringDecoder.decode(new byte[]{}, ""), event.getCategory());
            values.put(StringDecoder.decode(new byte[]{}, ""), event.getEventName());
            values.put(StringDecoder.decode(new byte[]{}, ""), event.getPriority());
            // Stores the insertion wall-clock time, not a time carried by the event.
            values.put(StringDecoder.decode(new byte[]{}, ""), System.currentTimeMillis());
            byte[] encrypted = encrypt(event.getData().toString());
            // Oversized payloads are dropped instead of stored
            if (encrypted.length > MAX_BLOB_SIZE) {
                Logger.error(TAG, StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            values.put(StringDecoder.decode(new byte[]{}, ""), encrypted);
            // insert returns -1 on failure, in which case no timestamp or Backoff state is
            // touched.
            long rowId = db.insert(StringDecoder.decode(new byte[]{}, ""), null, values);
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + rowId);
            if (-1 != rowId) {
                if (Logger.debugEnabled) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + count());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Only for one particular event name is the insertion time also saved through
                // TimeUtil.
                if (StringDecoder.decode(new byte[]{}, "").equals(event.getEventName())) {
                    TimeUtil.saveTime(currentTimeMillis);
                }
                // Tells Backoff that stored data is waiting; this happens only after a successful
                // insert.
                Backoff.setQueueEmpty(false);
            }
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance and registering the receiver twice.
     */
    public static void initInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (EventDatabase.class) {
                if (null == INSTANCE) {
                    INSTANCE = new EventDatabase();
                }
            }
        }
    }

    /**
     * The lock covers only the hand-off; the write runs later on the Scheduler.
     */
    public synchronized void enqueueInsert(Callback2 event) {
        Scheduler.execute(new InsertTask(this, event));
    }

    /**
     * Returns null when the table is empty, when the first row's priority exceeds maxPriority, or
     * on any error; otherwise it returns the events in SORT_ORDER up to the size cap.
     */
    public EventBatch queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[]{84, 65, 84, 92, 22, 67}, ""), null, null, null, null, null, SORT_ORDER);
            int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{109, 88, 7}, ""));
            int columnIndex1 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{89, 69, 66, 81, 83}, ""));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{71, 85, 91, 8, 4, 5, 85}, ""));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{84, 67, 3, 88, 64, 61, 94, 7, 14, 85}, ""));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{22, 20, 11, 91, 74, 15, 68, 31}, ""));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{6, 2, 64, 81}, ""));
            int columnIndex4 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{67, 13, 12, 93, 22, 77, 81, 11, 19}, ""));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int count = 0;
            int totalLength = 0;
            boolean checkPriority = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(columnIndex4);
                cursor.getString(columnIndex1);
                byte[] blob = cursor.getBlob(dataIndex);
                // A row with a null blob leaves decrypted null.
                String decrypted = blob != null ? decrypt(blob) : null;
                // Only the first row's priority is compared with the limit
                if (checkPriority) {
                    int priority = cursor.getInt(priorityIndex);
                    // For example, with maxPriority 1 and a first row of priority 2, null is
                    // returned and no later row is examined.
                    if (priority > maxPriority) {
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{127, 86, 19, 16, 82, 2, 95, 20, 7, 67, 24, 86, 87, 25, 67, 16, 94, 14, 66, 15, 23, 73, 99}, "") + maxPriority + StringDecoder.decode(new byte[]{104, 78, 68, 94, 8, 75, 67, 18, 67, 66, 93, 90, 90, 16, 0, 24, 17, 75, 89, 9, 17, 89, 76, 64, 8}, "") + priority);
                        return null;
                    }
                    checkPriority = false;
                }
                JSONObject event = new JSONObject(decrypted);
                // The id is added and count raised only if put succeeds, which keeps ids matched
                // to the events actually in the batch.
                try {
                    events.put(event);
                    ids.add(id);
                    count++;
                } catch (Exception e) {
                    Logger.error(TAG, StringDecoder.decode(new byte[]{31, 79, 72, 22, 6, 65, 66, 9, 17, 16, 18, 19, 31}, ""), e);
                }
                // The row that crosses the cap is kept: with 100000-character rows the totals run
                // 100000, 200000, 300000, then 400000 ≥ 307200, so the loop stops after four rows.
                totalLength += decrypted.length();
                if (totalLength >= MAX_BATCH_BYTES) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{66, 4, 0, 6, 90, 86, 84, 70, 14, 81, 64, 25, 92, 4, 15, 95, 18}, "") + totalLength);
                    break;
                }
            }
            if (ids.size() <= 0) {
                return null;
            }
            // True when no further row within the priority limit is left
            boolean isLast;
            // isAfterLast is true when the loop consumed every row; otherwise the loop broke on
            // the cap, and moveToNext peeks at the first excluded row, so isLast is false only if
            // that row exists and its priority is within the limit.
            if (cursor.isAfterLast()) {
                Logger.debug(TAG, StringDecoder.decode(new byte[]{7, 70, 74, 18, 86, 20, 16, 15, 16, 113, 94, 77, 1, 65, 116, 0, 74, 18}, ""));
                isLast = true;
            } else {
                isLast = !cursor.moveToNext() || cursor.getInt(priorityIndex) > maxPriority;
            }
            return new EventBatch(events, count, ids, isLast);
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(TAG, StringDecoder.decode(new byte[]{91, 14, 95, 91, 19, 66, 95, 9, 67, 82, 81, 94, 25, 72, 26, 19}, ""), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger.debug(TAG, "", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the cursor is always
            // closed.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs the cleanup task after a 1000 ms delay rather than during construction.
     */
    public void scheduleCleanup() {
        Scheduler.executeDelayed(new CleanupTask(this), 1000L);
    }

    /**
     * Returns the number of rows deleted; a null or empty list, or any error, gives 0.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (this.dbHelper) {
            if (null != ids) {
                if (0 != ids.size()) {
                    try {
                        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                        // Capacity is a guess: (digits of the first id + 1) per id plus 16, for
                        // example ids 123, 124, 125 give (3+1)*3+16 = 28; the builder grows if
                        // later ids are longer.
                        StringBuilder sb = new StringBuilder(((ids.get(0).toString().length() + 1) * ids.size()) + 16);
                        // Builds the where clause from decoded pieces and the ids; the ids are
                        // Long values, so only their digits and signs enter the text.
                        sb.append(StringDecoder.decode(new byte[]{}, "")).append(StringDecoder.decode(new byte[]{}, "")).append(ids.get(0));
                        int size = ids.size();
                        for (int index = 1; index < size; index++) {
                            sb.append(StringDecoder.decode(new byte[]{}, "")).append(ids.get(index));
                        }
                        sb.append(StringDecoder.decode(new byte[]{}, ""));
                        int deleted = db.delete(StringDecoder.decode(new byte[]{}, ""), sb.toString(), null);
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + deleted);
                        // Recounts after deleting and marks the queue empty only when 0 rows
                        // remain; because count returns 0 on error, a failed count also marks it
                        // empty.
                        long remaining = getInstance().count();
                        Backoff.setQueueEmpty(0 == remaining);
                        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, "") + remaining);
                        return deleted;
                    } catch (Exception e) {
                        Logger.error(TAG, StringDecoder.decode(new byte[]{}, "") + e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    /**
     * The key is a hash of KeyProvider's key, and decrypt derives it the same way so the two
     * round-trip; String.getBytes uses the platform default charset, which is UTF-8 on Android.
     */
    public static byte[] encrypt(String text) {
        return Aes.encrypt(text.getBytes(), Digest.hash(KeyProvider.getKey(), true).getBytes());
    }

    /**
     * Expects ciphertext produced by encrypt; the result is decoded with the same default charset.
     */
    public static String decrypt(byte[] data) {
        return new String(Aes.decrypt(data, Digest.hash(KeyProvider.getKey(), true).getBytes()));
    }
}
