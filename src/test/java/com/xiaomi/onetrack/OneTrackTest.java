/*
 * Robolectric tests of the OneTrack library: the upload backoff check, the encryption of stored
 * events, request signing, and tasks handed to both event stores. AppContext.init runs before each
 * test, with the application context. The store tests follow the library's work only through log
 * lines, which logged waits for.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.Callback2;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.upload.Backoff;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/** Job 11: what the OneTrack parts do without their hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    @Before
    public void initLibrary() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shouldUploadWaitsOutTheBackoffOfItsRetryLevel() {
        com.xiaomi.onetrack.database.EventDatabase database = com.xiaomi.onetrack.database.EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // Level 0 uploads at once, and level 4 refuses even with a past time of 0. Level 2 waits
        // Backoff.getDelay(1): 1 ms short is refused and the exact delay is allowed.
        assertTrue(database.shouldUpload(now, now, 0));
        assertFalse(database.shouldUpload(now, 0, 4));
        assertFalse(database.shouldUpload(now, now - Backoff.getDelay(1) + 1, 2));
        assertTrue(database.shouldUpload(now, now - Backoff.getDelay(1), 2));
    }

    @Test
    public void storedEventsAreEncrypted() {
        String text = "{\"event\":\"奖励\"}";
        byte[] stored = com.xiaomi.onetrack.storage.EventDatabase.encrypt(text);
        // ISO-8859-1 turns each byte into one char, so the search sees the raw stored bytes; the
        // round trip must also restore the non-ASCII text.
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("event"));
        assertEquals(text, com.xiaomi.onetrack.storage.EventDatabase.decrypt(stored));
    }

    @Test
    public void signSortsKeysAndSkipsEmptyOnes() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("", "x");
        params.put("a", "1");
        Map<String, String> reordered = new LinkedHashMap<>();
        reordered.put("a", "1");
        reordered.put("b", "2");
        // Keys are sorted, each pair is written as key then value, and the empty key is left out,
        // giving "a1b2". BigInteger(1, …) reads the MD5 as positive, and %032x keeps the leading
        // zeros of the lowercase hex.
        String expected = String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("a1b2".getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, HttpClient.sign(params));
        assertEquals(expected, HttpClient.sign(reordered));
        reordered.put("b", "3");
        assertNotEquals(expected, HttpClient.sign(reordered));
    }

    @Test
    public void tasksReachTheirEventStores() throws Exception {
        com.xiaomi.onetrack.database.EventDatabase database = com.xiaomi.onetrack.database.EventDatabase.getInstance();
        com.xiaomi.onetrack.storage.EventDatabase storage = com.xiaomi.onetrack.storage.EventDatabase.getInstance();
        // Both events are invalid and carry no data, so each store is expected to log a warning
        // that starts with the event name, under tag "".
        database.submit(new Event("written"));
        storage.enqueueInsert(new Event("inserted"));
        database.scheduleCleanup();
        storage.scheduleCleanup();
        assertTrue(logged(Log.WARN, "", "written"));
        assertTrue(logged(Log.WARN, "", "inserted"));
        // the hidden table and column names end both cleanups in their error paths
        assertTrue(logged(Log.INFO, "", "java.lang."));
        assertTrue(logged(Log.ERROR, "CleanupTask", "cleanup failed"));
    }

    private static boolean logged(int type, String tag, String prefix) throws InterruptedException {
        // Up to 50 checks, 100 ms apart, so about 5 s before it gives up and returns false.
        for (int i = 0; i < 50; i++) {
            if (ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.type == type && item.msg.startsWith(prefix))) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** An event without data, which neither store keeps. */
    private static class Event implements Callback2 {
        private final String name;

        Event(String name) {
            this.name = name;
        }

        public boolean isValid() {
            return false;
        }

        public String getEventName() {
            return name;
        }

        public String getKey() {
            return name;
        }

        public String getCategory() {
            return name;
        }

        public int getPriority() {
            return 0;
        }

        public JSONObject getData() {
            return null;
        }
    }
}
