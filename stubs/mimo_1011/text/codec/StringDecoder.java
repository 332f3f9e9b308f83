package mimo_1011.text.codec;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the obfuscator's runtime string decoder. The hidden strings stay hidden: this
 * decodes nothing and hands the bytes back as text.
 */
public class StringDecoder {
    public static String decode(byte[] bytes, String key) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
