/*
 * Builds a new JSON object of device facts: the app package, device model and maker, OS release,
 * API level and the default locale.
 */
package com.xiaomi.onetrack.network;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The device facts sent with each upload.
 */
public class Serializer {
    public static JSONObject serialize(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put("package", context.getPackageName());
            device.put("model", Build.MODEL);
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("os", Build.VERSION.RELEASE);
            device.put("sdk", Build.VERSION.SDK_INT);
            device.put("locale", Locale.getDefault().toString());
        } catch (JSONException ignored) {
        }
        return device;
    }
}
