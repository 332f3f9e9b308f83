package mimo_1011.crypto.strings;

import mimo_1011.text.codec.StringDecoder;

/**
 * Stand-in for the obfuscator's runtime under a second name; the same decoder (see StringDecoder).
 */
public class StringCipher extends StringDecoder {
}
