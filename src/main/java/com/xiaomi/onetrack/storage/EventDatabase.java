package com.xiaomi.onetrack.storage;

public class EventDatabase {
    public static class DbHelper extends android.database.sqlite.SQLiteOpenHelper {
        public static final java.lang.String ID = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String KEY = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String CATEGORY = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String TYPE = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String EVENT = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String PRIORITY = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String TIMESTAMP = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String DATA = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        public static final java.lang.String EXTRA = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
        private static final int DB_VERSION = 1;
        private static final java.lang.String CREATE_TABLE_SQL = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");

        public DbHelper(android.content.Context context) {
            super(context, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), null, 1);
        }

        @Override
        public void onCreate(android.database.sqlite.SQLiteDatabase sQLiteDatabase) {
            sQLiteDatabase.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(android.database.sqlite.SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        }
    }

    private static final java.lang.String TAG = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
    private static final int RETRY_DELAY = 300;
    private com.xiaomi.onetrack.storage.EventDatabase.DbHelper dbHelper;
    static final int EXPIRE_DAYS = 7;
    private static final int MAX_BATCH_BYTES = 0x4b000;
    private static final int MAX_BLOB_SIZE = 0x32000;
    private static final java.lang.String SORT_ORDER = mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "");
    private static volatile com.xiaomi.onetrack.storage.EventDatabase INSTANCE = null;
    private static final boolean ENABLED = false;
    private static android.content.BroadcastReceiver RECEIVER = new com.xiaomi.onetrack.storage.EventReceiver();

    private EventDatabase() {
        android.content.Context context = com.xiaomi.onetrack.core.AppContext.getContext();
        this.dbHelper = new com.xiaomi.onetrack.storage.EventDatabase.DbHelper(context);
        this.scheduleCleanup();
        registerReceiver(context);
    }

    public static com.xiaomi.onetrack.storage.EventDatabase.DbHelper getHelper(com.xiaomi.onetrack.storage.EventDatabase database) {
        return database.dbHelper;
    }

    private static void registerReceiver(android.content.Context context) {
        android.content.IntentFilter intentFilter = new android.content.IntentFilter();
        intentFilter.addAction(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
        intentFilter.addAction(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(RECEIVER, intentFilter);
    }

    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), null, null);
            com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long count() {
        try {
            return android.database.DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
        } catch (Exception e) {
            com.xiaomi.onetrack.util.Logger.error(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + e.getMessage());
            return 0L;
        }
    }

    public static void insertEvent(com.xiaomi.onetrack.storage.EventDatabase database, com.xiaomi.onetrack.core.Callback2 event) {
        database.doInsert(event);
    }

    public static com.xiaomi.onetrack.storage.EventDatabase getInstance() {
        if (null == INSTANCE) {
            initInstance(com.xiaomi.onetrack.core.AppContext.getApplicationContext());
        }
        return INSTANCE;
    }

    private void doInsert(com.xiaomi.onetrack.core.Callback2 event) {
        synchronized (this.dbHelper) {
            if (!event.isValid()) {
                com.xiaomi.onetrack.util.Logger.warn(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + event.getEventName());
                return;
            }
            android.database.sqlite.SQLiteDatabase db = this.dbHelper.getWritableDatabase();
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), event.getKey());
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), event.getCategory());
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), event.getEventName());
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), java.lang.Integer.valueOf(event.getPriority()));
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), java.lang.Long.valueOf(java.lang.System.currentTimeMillis()));
            byte[] encrypt = encrypt(event.getData().toString());
            // Oversized payloads are dropped instead of stored
            if (encrypt.length > MAX_BLOB_SIZE) {
                com.xiaomi.onetrack.util.Logger.error(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
                return;
            }
            values.put(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), encrypt);
            long j = db.insert(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), null, values);
            com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + j);
            if (-1 != j) {
                if (com.xiaomi.onetrack.util.Logger.debugEnabled) {
                    com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + count());
                }
                long currentTimeMillis = java.lang.System.currentTimeMillis();
                if (mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "").equals(event.getEventName())) {
                    com.xiaomi.onetrack.util.TimeUtil.saveTime(currentTimeMillis);
                }
                com.xiaomi.onetrack.upload.Backoff.setQueueEmpty(false);
            }
        }
    }

    public static void initInstance(android.content.Context context) {
        if (null == INSTANCE) {
            synchronized (com.xiaomi.onetrack.storage.EventDatabase.class) {
                if (null == INSTANCE) {
                    INSTANCE = new com.xiaomi.onetrack.storage.EventDatabase();
                }
            }
        }
    }

    public synchronized void enqueueInsert(com.xiaomi.onetrack.core.Callback2 event) {
        com.xiaomi.onetrack.database.executor.Scheduler.execute(new com.xiaomi.onetrack.storage.InsertTask(this, event));
    }

    public com.xiaomi.onetrack.storage.EventBatch queryEvents(int maxPriority) {
        android.database.Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query(mimo_1011.text.codec.StringDecoder.decode(new byte[]{84, 65, 84, 92, 22, 67}, ""), null, null, null, null, null, SORT_ORDER);
            int columnIndex = cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{109, 88, 7}, ""));
            int columnIndex1 = cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{89, 69, 66, 81, 83}, ""));
            cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{71, 85, 91, 8, 4, 5, 85}, ""));
            cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{84, 67, 3, 88, 64, 61, 94, 7, 14, 85}, ""));
            int columnIndex2 = cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{22, 20, 11, 91, 74, 15, 68, 31}, ""));
            int columnIndex3 = cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{6, 2, 64, 81}, ""));
            int columnIndex4 = cursor.getColumnIndex(mimo_1011.text.codec.StringDecoder.decode(new byte[]{67, 13, 12, 93, 22, 77, 81, 11, 19}, ""));
            org.json.JSONArray jSONArray = new org.json.JSONArray();
            java.util.ArrayList<java.lang.Long> arrayList = new java.util.ArrayList<>();
            int count = 0;
            int totalLength = 0;
            boolean checkPriority = true;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(columnIndex);
                cursor.getLong(columnIndex4);
                cursor.getString(columnIndex1);
                byte[] blob = cursor.getBlob(columnIndex3);
                java.lang.String decrypt = blob != null ? decrypt(blob) : null;
                // Only the first row's priority is compared with the limit
                if (checkPriority) {
                    int priority = cursor.getInt(columnIndex2);
                    if (priority > maxPriority) {
                        com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{127, 86, 19, 16, 82, 2, 95, 20, 7, 67, 24, 86, 87, 25, 67, 16, 94, 14, 66, 15, 23, 73, 99}, "") + maxPriority + mimo_1011.text.codec.StringDecoder.decode(new byte[]{104, 78, 68, 94, 8, 75, 67, 18, 67, 66, 93, 90, 90, 16, 0, 24, 17, 75, 89, 9, 17, 89, 76, 64, 8}, "") + priority);
                        return null;
                    }
                    checkPriority = false;
                }
                org.json.JSONObject jSONObject = new org.json.JSONObject(decrypt);
                try {
                    jSONArray.put(jSONObject);
                    arrayList.add(java.lang.Long.valueOf(id));
                    count++;
                } catch (java.lang.Exception e) {
                    com.xiaomi.onetrack.util.Logger.error(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{31, 79, 72, 22, 6, 65, 66, 9, 17, 16, 18, 19, 31}, ""), e);
                }
                totalLength += decrypt.length();
                if (totalLength >= MAX_BATCH_BYTES) {
                    com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{66, 4, 0, 6, 90, 86, 84, 70, 14, 81, 64, 25, 92, 4, 15, 95, 18}, "") + totalLength);
                    break;
                }
            }
            if (arrayList.size() <= 0) {
                return null;
            }
            // True when no further row within the priority limit is left
            boolean isLast;
            if (cursor.isAfterLast()) {
                com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{7, 70, 74, 18, 86, 20, 16, 15, 16, 113, 94, 77, 1, 65, 116, 0, 74, 18}, ""));
                isLast = true;
            } else {
                isLast = !cursor.moveToNext() || cursor.getInt(columnIndex2) > maxPriority;
            }
            return new com.xiaomi.onetrack.storage.EventBatch(jSONArray, count, arrayList, isLast);
        } catch (android.database.sqlite.SQLiteBlobTooBigException e4) {
            com.xiaomi.onetrack.util.Logger.error(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{91, 14, 95, 91, 19, 66, 95, 9, 67, 82, 81, 94, 25, 72, 26, 19}, ""), e4);
            clearAll();
            return null;
        } catch (java.lang.Exception e32) {
            com.xiaomi.onetrack.util.Logger.debug(TAG, "", e32);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void scheduleCleanup() {
        com.xiaomi.onetrack.database.executor.Scheduler.executeDelayed(new com.xiaomi.onetrack.storage.CleanupTask(this), 1000L);
    }

    public int deleteEvents(java.util.ArrayList<java.lang.Long> arrayList) {
        synchronized (this.dbHelper) {
            if (null != arrayList) {
                if (0 != arrayList.size()) {
                    try {
                        android.database.sqlite.SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                        java.lang.StringBuilder sb = new java.lang.StringBuilder(((arrayList.get(0).toString().length() + 1) * arrayList.size()) + 16);
                        sb.append(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "")).append(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "")).append(arrayList.get(0));
                        int size = arrayList.size();
                        for (int index = 1; index < size; index++) {
                            sb.append(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "")).append(arrayList.get(index));
                        }
                        sb.append(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""));
                        int deleted = db.delete(mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, ""), sb.toString(), null);
                        com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + deleted);
                        long remaining = getInstance().count();
                        com.xiaomi.onetrack.upload.Backoff.setQueueEmpty(0 == remaining);
                        com.xiaomi.onetrack.util.Logger.debug(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + remaining);
                        return deleted;
                    } catch (java.lang.Exception e) {
                        com.xiaomi.onetrack.util.Logger.error(TAG, mimo_1011.text.codec.StringDecoder.decode(new byte[]{}, "") + e);
                        return 0;
                    }
                }
            }
            return 0;
        }
    }

    public static byte[] encrypt(java.lang.String str) {
        return com.xiaomi.onetrack.crypto.Aes.encrypt(str.getBytes(), com.xiaomi.onetrack.crypto.Digest.hash(com.xiaomi.onetrack.crypto.KeyProvider.getKey(), true).getBytes());
    }

    public static java.lang.String decrypt(byte[] bArr) {
        return new java.lang.String(com.xiaomi.onetrack.crypto.Aes.decrypt(bArr, com.xiaomi.onetrack.crypto.Digest.hash(com.xiaomi.onetrack.crypto.KeyProvider.getKey(), true).getBytes()));
    }
}
