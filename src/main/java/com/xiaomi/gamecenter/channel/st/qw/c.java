package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the ZIP End of Central Directory record.
 */
public class c {
    /**
     * Scans back from the end for the EOCD signature whose comment length reaches the file end.
     * Returns the record with its comment (little-endian, position 0) and its file offset.
     */
    public static com.xiaomi.gamecenter.channel.st.c a(RandomAccessFile file) throws d, IOException {
        long length = file.length();
        // 22 bytes is the EOCD with an empty comment, the smallest record.
        if (length < 22) {
            throw new d("File too short for ZIP End of Central Directory: " + length);
        }
        // The comment length is a uint16, so at most 65535 bytes follow the record; e.g. a
        // 100-byte file allows 78.
        int maxComment = (int) Math.min(65535, length - 22);
        ByteBuffer tail = ByteBuffer.allocate(22 + maxComment);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = length - tail.capacity();
        file.seek(tailOffset);
        file.readFully(tail.array(), tail.arrayOffset(), tail.capacity());
        // Comment length 0 first means scanning backward from the end; the first signature whose
        // length field agrees wins.
        for (int comment = 0; comment <= maxComment; comment++) {
            int start = tail.capacity() - 22 - comment;
            if (tail.getInt(start) == 0x06054b50 && (tail.getShort(start + 20) & 0xffff) == comment) {
                // The slice has position 0 and little-endian order; the offset is from the file
                // start.
                return com.xiaomi.gamecenter.channel.st.c.a(a.a(tail, start, tail.capacity()), Long.valueOf(tailOffset + start));
            }
        }
        throw new d("No ZIP End of Central Directory record");
    }
}
