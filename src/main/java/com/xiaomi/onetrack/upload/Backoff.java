package com.xiaomi.onetrack.upload;

/**
 * Retry delays for uploads, doubling per level, and whether the event queue is empty.
 */
public class Backoff {
    public static final int BASE_DELAY_MS = 60 * 1000;
    private static volatile boolean queueEmpty = true;

    public static int getDelay(int level) {
        // Level 0 is 60000 ms, level 3 480000; level 15 is the largest that fits an int.
        return BASE_DELAY_MS << level;
    }

    public static void setQueueEmpty(boolean empty) {
        queueEmpty = empty;
    }
}
