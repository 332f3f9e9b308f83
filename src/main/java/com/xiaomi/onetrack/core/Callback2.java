package com.xiaomi.onetrack.core;

import org.json.JSONObject;

/**
 * An event that the library's caller hands to the event stores.
 */
public interface Callback2 {
    boolean isValid();

    String getEventName();

    String getKey();

    String getCategory();

    int getPriority();

    /**
     * May return null; WriteTask then stores null data.
     */
    JSONObject getData();
}
