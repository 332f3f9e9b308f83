package com.xiaomi.onetrack.util;

/**
 * Keeps the time of the last stored event of the kind that EventDatabase names.
 */
public class TimeUtil {
    /**
     * Volatile so a time saved on one thread is seen on others.
     */
    private static volatile long savedTime;

    public static void saveTime(long time) {
        savedTime = time;
    }
}
