/*
 * Writes two hex digits per byte, high nibble first, so 0xAF becomes "af".
 */
package com.xiaomi.gamecenter.channel.st.st;

/**
 * Lower-case hex encoding.
 */
public class a {
    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) {
            // Masking with 15 after the shift keeps sign bits of negative bytes out of the high
            // digit.
            sb.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        }
        return sb.toString();
    }
}
