/*
 * Hashes the UTF-8 bytes of a text with MD5 and writes each of the 16 digest bytes as two hex
 * digits, in lower or upper case; the one-argument form picks lower case.
 */
package com.xiaomi.onetrack.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as 32 hex characters.
 */
public class Digest {
    public static String hash(String text) {
        return hash(text, true);
    }

    public static String hash(String text, boolean lowerCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // %02x pads a byte such as 0x0a to "0a" and prints negative bytes as two digits,
                // keeping the result at 32 characters.
                hex.append(String.format(lowerCase ? "%02x" : "%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
