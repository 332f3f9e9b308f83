package com.privino.sdk;

import android.widget.Toast;

import com.privino.app.MyApplication;
import com.privino.xmsdk.XiaomiSdk;

/**
 * Routes privacy consent, login and exit to the channel's SDK. Only channel 1 (Xiaomi) is built.
 */
public class SdkManager {
    // channel 1: Xiaomi
    public static int CurChannel = 1;

    /**
     * Any CurChannel other than 1 does nothing here or in the methods below.
     */
    public static void sdk_init() {
        if (CurChannel == 1) {
            XiaomiSdk.login();
        }
    }

    public static void SDKAgreePrivacy() {
        if (CurChannel == 1) {
            XiaomiSdk.AgreePrivacy();
        }
    }

    public static void SDKExit() {
        if (CurChannel == 1) {
            XiaomiSdk.ExitGame();
        }
    }

    /**
     * Opens the channel's more-games page; this channel has none, so it always returns false.
     */
    public static boolean MoreGame() {
        return false;
    }

    public static void toast(String text) {
        // The tracked current activity is the toast's context, so one must exist when this runs.
        Toast.makeText(MyApplication.getInstance().getCurrentActivity(), text, Toast.LENGTH_SHORT).show();
    }
}
