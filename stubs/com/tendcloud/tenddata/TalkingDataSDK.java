package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for TalkingData's analytics agent, which cannot be had here: it logs what it is
 * handed.
 */
public class TalkingDataSDK {
    public static final String TAG = "TalkingData";

    public static void initSDK(Context context, String appId, String channelId, String custom) {
        Log.i(TAG, "init " + appId + " " + channelId + " " + custom);
    }

    public static void startA(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
