package com.xiaomi.onetrack.core;

import android.content.Context;

/**
 * The context that the library's caller hands in with init, before any event store is used.
 */
public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        // Throws NullPointerException if init has not run.
        return context.getApplicationContext();
    }

    public static String getUserAgent() {
        // Null when the http.agent property is unset.
        return System.getProperty("http.agent");
    }
}
