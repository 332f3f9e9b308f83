package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

/**
 * Stand-in for the Xiaomi game centre (sign-in and exit dialog), which cannot be had here:
 * consent is noted in the log, a login answers code 0 with a new account, and the exit dialog
 * answers 10001, as when the player confirms leaving.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int EXIT_CONFIRMED = 10001;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "user agreed in " + activity.getLocalClassName());
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = new MiAccountInfo(UUID.randomUUID().toString());
        Log.i(TAG, "login " + account.getUid());
        listener.finishLoginProcess(0, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "exit dialog in " + activity.getLocalClassName());
        listener.onExit(EXIT_CONFIRMED);
    }
}
