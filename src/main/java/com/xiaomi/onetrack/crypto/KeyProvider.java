package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

import java.util.UUID;

/**
 * The key of the local event store: made once per install and kept in the app's preferences.
 */
public class KeyProvider {
    private static final String PREFS = "onetrack_key";
    private static final String KEY = "key";

    /**
     * Synchronized so two first calls cannot each make and store a different key.
     */
    public static synchronized String getKey() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            // apply writes in the background; the key is returned at once.
            prefs.edit().putString(KEY, key).apply();
        }
        return key;
    }
}
