package com.xiaomi.gamecenter.channel.st.qw;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Slices of byte buffers that keep the source's byte order.
 */
public class a {
    /**
     * Returns bytes [start, end) of source; source's position and limit stay unchanged.
     */
    public static ByteBuffer a(ByteBuffer source, int start, int end) {
        // The duplicate shares content but has its own position and limit. Limit is set before
        // position, so a start past the old limit is accepted.
        ByteBuffer copy = source.duplicate();
        ((Buffer) copy).limit(end);
        ((Buffer) copy).position(start);
        // slice resets the order to big-endian, so the source's order is set again.
        return copy.slice().order(source.order());
    }

    /**
     * Returns the next size bytes of source and moves source's position past them.
     */
    public static ByteBuffer a(ByteBuffer source, int size) {
        int start = source.position();
        ByteBuffer slice = a(source, start, start + size);
        ((Buffer) source).position(start + size);
        return slice;
    }
}
