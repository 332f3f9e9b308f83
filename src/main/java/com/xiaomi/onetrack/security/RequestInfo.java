package com.xiaomi.onetrack.security;

import java.util.UUID;

/**
 * The upload session of this process: its start time and id.
 */
public class RequestInfo {
    private static final RequestInfo INSTANCE = new RequestInfo();
    /**
     * Fixed once per process: start time in ms and a random id; the array itself is returned.
     */
    private final String[] sessionInfo = {Long.toString(System.currentTimeMillis()), UUID.randomUUID().toString()};

    public static RequestInfo getInstance() {
        return INSTANCE;
    }

    public String[] getSessionInfo() {
        return sessionInfo;
    }
}
