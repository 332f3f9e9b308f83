package com.xiaomi.gamecenter.channel.st.qw;

/**
 * Thrown when a file is not a ZIP/APK of the expected layout.
 */
public class d extends Exception {
    /**
     * Checked, so callers of the EOCD search must catch or declare it.
     */
    public d(String message) {
        super(message);
    }
}
