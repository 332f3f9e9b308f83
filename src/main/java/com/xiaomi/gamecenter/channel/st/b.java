package com.xiaomi.gamecenter.channel.st;

/**
 * The APK sections as (buffer, file offset) pairs: before the signing block, the signing block,
 * the central directory and the EOCD.
 */
public class b {
    /**
     * All four fields are public and stay null until assigned.
     */
    public c a_4;
    public c b;
    public c c;
    public c d;
}
