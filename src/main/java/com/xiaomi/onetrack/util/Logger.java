/*
 * Thin wrapper over android.util.Log: info, warn and error always log, while both debug overloads
 * log only when the public static flag debugEnabled is true. The flag starts false, and any caller
 * can set it.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Writes to android.util.Log; debug lines only while debugEnabled.
 */
public class Logger {
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
