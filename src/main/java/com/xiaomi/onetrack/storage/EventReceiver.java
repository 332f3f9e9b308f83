package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

/**
 * Receives the broadcasts that the event store registers for; nothing here uploads, so it logs them.
 */
public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged only while Logger.debugEnabled; a null action prints as "null".
        Logger.debug("EventReceiver", "received " + intent.getAction());
    }
}
