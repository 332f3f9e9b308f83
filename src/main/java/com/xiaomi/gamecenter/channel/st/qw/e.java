package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Reads fields of the ZIP End of Central Directory record.
 */
public class e {
    /**
     * Whether a ZIP64 EOCD locator (20 bytes) stands right before the EOCD at eocdOffset.
     */
    public static boolean a(RandomAccessFile file, long eocdOffset) throws IOException {
        // Fewer than 20 bytes before the EOCD cannot hold a locator.
        if (eocdOffset < 20) {
            return false;
        }
        file.seek(eocdOffset - 20);
        // readInt is big-endian; reversing yields the little-endian ZIP value.
        return Integer.reverseBytes(file.readInt()) == 0x07064b50;
    }

    /**
     * Central directory offset: uint32 at offset 16 of the record.
     */
    public static long a(ByteBuffer eocd) {
        // Masked into a long so values above 2^31 stay positive; read relative to position.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    /**
     * Central directory size: uint32 at offset 12 of the record.
     */
    public static long b(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
