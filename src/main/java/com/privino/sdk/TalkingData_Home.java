package com.privino.sdk;

import com.privino.app.MyApplication;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's analytics on to TalkingData: Init at application start, Start once the player
 * has logged in, Event for single events.
 */
public class TalkingData_Home {
    public static final String TD_APPID = "YOUR_TD_APPID";
    public static final String TD_CHANNEL = "xiaomi";

    public static void Init() {
        // Uses the application, not an activity, as context, so it can run at application start.
        TalkingDataSDK.initSDK(MyApplication.getInstance(), TD_APPID, TD_CHANNEL, "");
    }

    public static void Start() {
        TalkingDataSDK.startA(MyApplication.getInstance());
    }

    public static void Event(String eventId, String label) {
        // A new map per call; the label travels as the single parameter "label".
        Map<String, Object> params = new HashMap<>();
        params.put("label", label);
        TalkingDataSDK.onEvent(MyApplication.getInstance(), eventId, params);
    }
}
