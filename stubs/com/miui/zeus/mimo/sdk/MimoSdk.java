package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Mimo ad SDK's entry, which cannot be had here: init succeeds.
 */
public class MimoSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        Log.i(MimoAd.TAG, "init " + context.getPackageName());
        callback.success();
    }
}
