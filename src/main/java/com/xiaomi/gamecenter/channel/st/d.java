/*
 * Computes a message digest of an APK as if entry 1296648281 were removed from its APK Signing
 * Block. It finds the EOCD record, the central directory and the signing block, checks that they
 * sit end to end, and parses the block's ID-value pairs. It then builds a smaller block without
 * that entry and streams the file through the digest. While streaming, it substitutes the new
 * block for the old one and writes a lowered central directory offset into the EOCD. The two
 * private helpers that parse and rebuild a block share one little-endian layout: a leading size,
 * size-prefixed pairs, then the size again and two magic longs.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.qw.e;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class d {
    private final ByteBuffer beforeSigningBlock;
    private final long signingBlockOffset;
    private final long centralDirOffset;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    public d(ByteBuffer beforeSigningBlock, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer eocdBuffer) {
        this.beforeSigningBlock = beforeSigningBlock;
        this.signingBlockOffset = signingBlockOffset;
        this.centralDirOffset = centralDirOffset;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Digests the APK as it would look without the signing block entry 1296648281,
     * with the central directory offset in the EOCD adjusted to the shorter signing block.
     */
    public static String a(String filePath, String algorithm) throws com.xiaomi.gamecenter.channel.st.qw.d, IOException,
            NoSuchAlgorithmException {

        // A missing file gives null rather than an exception.
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            // The returned pair holds the EOCD buffer in a() and the EOCD's file offset in b().
            c eocd = com.xiaomi.gamecenter.channel.st.qw.c.a(randomAccessFile);
            ByteBuffer byteBuffer = (ByteBuffer) eocd.a();
            long eocdOffset = (Long) eocd.b();
            // A true result from this check means the file uses ZIP64, which is rejected.
            if (e.a(randomAccessFile, eocdOffset)) {
                throw new com.xiaomi.gamecenter.channel.st.qw.d("ZIP64 APK not supported");
            }
            long centralDirOffset = e.a(byteBuffer);
            if (centralDirOffset > eocdOffset) {
                throw new com.xiaomi.gamecenter.channel.st.qw.d("ZIP Central Directory offset out of range: " + centralDirOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
            } else if (e.b(byteBuffer) + centralDirOffset != eocdOffset) {
                throw new com.xiaomi.gamecenter.channel.st.qw.d("ZIP Central Directory is not immediately followed by End of Central Directory");
            } else if (centralDirOffset < 32) {
                throw new com.xiaomi.gamecenter.channel.st.qw.d("APK too small for APK Signing Block. ZIP Central Directory offset: " + centralDirOffset);
            } else {
                // The footer is the 8-byte block size followed by the two magic longs, read from
                // just before the central directory.
                ByteBuffer footer = ByteBuffer.allocate(24);
                footer.order(ByteOrder.LITTLE_ENDIAN);
                randomAccessFile.seek(centralDirOffset - footer.capacity());
                randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
                // "APK Sig Block 42" magic
                if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                    long blockSize = footer.getLong(0);
                    // The size excludes the leading 8-byte size field; the upper bound keeps 8 +
                    // size within int, since 2147483639 + 8 = 2147483647.
                    if (blockSize < footer.capacity() || blockSize > 2147483639) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("APK Signing Block size out of range: " + blockSize);
                    }
                    // For example, blockSize 4088 gives totalSize 4096, so the block starts 4096
                    // bytes before the central directory.
                    int totalSize = (int) (8 + blockSize);
                    long blockOffset = centralDirOffset - totalSize;
                    if (blockOffset < 0) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("APK Signing Block offset out of range: " + blockOffset);
                    }
                    ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
                    signingBlock.order(ByteOrder.LITTLE_ENDIAN);
                    randomAccessFile.seek(blockOffset);
                    randomAccessFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
                    // The same size is stored at both ends of the block, and the two copies must
                    // agree.
                    long headerSize = signingBlock.getLong(0);
                    if (headerSize != blockSize) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("APK Signing Block sizes in header and footer do not match: " + headerSize + " vs " + blockSize);
                    }
                    c signingBlockPair = c.a(signingBlock, blockOffset);
                    c centralDirPair = c.a(a(randomAccessFile, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
                    // Everything from file start up to the signing block is loaded; its length is
                    // the block's offset.
                    c beforeBlockPair = c.a(a(randomAccessFile, 0L, ((Long) signingBlockPair.b()).intValue()), 0L);
                    b sections = new b();
                    sections.a_4 = beforeBlockPair;
                    sections.b = signingBlockPair;
                    sections.c = centralDirPair;
                    sections.d = eocd;
                    Map<Integer, ByteBuffer> pairs = a((ByteBuffer) sections.b.a());
                    // The exception message names -262969152 as the V3 block, which is mandatory;
                    // when only the target entry is absent, null is returned instead.
                    if (!pairs.containsKey(-262969152)) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("No APK V3 Signature Scheme block in APK Signing Block");
                    } else if (!pairs.containsKey(1296648281)) {
                        return null;
                    } else {
                        pairs.remove(1296648281);
                        // The pairs map is a LinkedHashMap, so the remaining entries keep their
                        // original order in the rebuilt block.
                        ByteBuffer newSigningBlock = a(pairs);
                        byte[] newBlockBytes = newSigningBlock.array();
                        int beforeBlockSize = ((ByteBuffer) sections.a_4.a()).remaining();
                        long oldBlockSize = ((ByteBuffer) sections.b.a()).remaining();
                        long centralDirStart = (Long) sections.c.b();
                        // position of the central directory offset field inside the EOCD record
                        int offsetFieldPosition = ((Long) sections.d.b()).intValue() + 16;
                        try (RandomAccessFile input = new RandomAccessFile(filePath, "r")) {
                            byte[] chunk = new byte[8192];
                            long length = input.length();
                            MessageDigest digest = MessageDigest.getInstance(algorithm);
                            boolean offsetPatched = false;
                            boolean blockReplaced = false;
                            boolean reachedSigningBlock = false;
                            boolean reachedOffsetField = false;
                            int position = 0;
                            // `position` tracks offsets in the original file. The flags make each
                            // chunk stop exactly at the block start and at the offset field, so
                            // both substitutions happen once, in file order.
                            while (position < length) {
                                // Once the bytes before the block are hashed, the new block is
                                // hashed in place of the old one. The seek skips the old block,
                                // and position jumps by its full size to stay in original-file
                                // coordinates.
                                if (reachedSigningBlock && !blockReplaced) {
                                    digest.update(newBlockBytes);
                                    input.seek(centralDirStart);
                                    blockReplaced = true;
                                    position = (int) (position + oldBlockSize);
                                }
                                if (reachedOffsetField && !offsetPatched) {
                                    // The offset drops by the amount the block shrank. For
                                    // example, 100000 - (4096 - 3072) = 98976, which is hashed as
                                    // 4 little-endian bytes while the original 4 are skipped.
                                    int newCentralDirOffset = (int) ((Long) sections.c.b() - (oldBlockSize - newSigningBlock.remaining()));
                                    digest.update(new byte[]{(byte) newCentralDirOffset, (byte) (newCentralDirOffset >> 8), (byte) (newCentralDirOffset >> 16), (byte) (newCentralDirOffset >>> 24)});
                                    input.skipBytes(4);
                                    offsetPatched = true;
                                    position += 4;
                                }
                                int toRead;
                                // A chunk that would cross the block start is cut short. For
                                // example, position 8192 with beforeBlockSize 10000 reads 1808
                                // bytes. A zero-length cut reads 0 bytes, and the swap then
                                // happens on the next pass.
                                if (!reachedSigningBlock && position + 8192 > beforeBlockSize) {
                                    toRead = beforeBlockSize - position;
                                    reachedSigningBlock = true;
                                } else if (!reachedOffsetField && position + 8192 > offsetFieldPosition) {
                                    toRead = offsetFieldPosition - position;
                                    reachedOffsetField = true;
                                } else {
                                    // Otherwise read a full 8192-byte chunk, or whatever is left
                                    // of the file.
                                    long left = length - position;
                                    if (left > 8192L) {
                                        left = 8192L;
                                    }
                                    toRead = (int) left;
                                }
                                int read = input.read(chunk, 0, toRead);
                                // -1 means end of file and ends the loop; a 0-byte read does not.
                                if (read == -1) {
                                    break;
                                }
                                position += read;
                                digest.update(chunk, 0, read);
                            }
                            // The digest bytes are turned into the returned String by st.a.a.
                            return com.xiaomi.gamecenter.channel.st.st.a.a(digest.digest());
                        }
                    }
                } else {
                    throw new com.xiaomi.gamecenter.channel.st.qw.d("No APK Signing Block before ZIP Central Directory");
                }
            }
        }
    }

    /**
     * Reads exactly `size` bytes at `offset` into a new little-endian heap buffer; readFully
     * throws if the file ends first.
     */
    private static ByteBuffer a(RandomAccessFile randomAccessFile, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        randomAccessFile.seek(offset);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Starts at 24 bytes for the trailing size and two magic longs, then adds 12 per entry for its
     * 8-byte length and 4-byte id. For example, one 100-byte value gives blockSize 136 and a
     * 144-byte buffer. An empty or null map throws.
     */
    private static ByteBuffer a(Map<Integer, ByteBuffer> map) {
        if (map == null || map.isEmpty()) {
            throw new RuntimeException("getNewApkV2SchemeBlock , id value pair is empty");
        }
        long blockSize = 24;
        for (Map.Entry<Integer, ByteBuffer> value : map.entrySet()) {
            blockSize += value.getValue().remaining() + 12;
        }
        ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize);
        for (Map.Entry<Integer, ByteBuffer> entry : map.entrySet()) {
            ByteBuffer byteBuffer = entry.getValue();
            // Each entry's length counts its 4-byte id plus the value bytes.
            block.putLong(byteBuffer.remaining() + 4);
            block.putInt(entry.getKey());
            // Copies straight from the value's backing array, from its position onward, without
            // moving that position.
            block.put(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
        }
        block.putLong(blockSize);
        block.putLong(2334950737559900225L);
        block.putLong(3617552046287187010L);
        // The buffer must be filled exactly; flip sets position 0 and limit to the full length, so
        // remaining() equals the block size.
        if (block.remaining() <= 0) {
            ((Buffer) block).flip();
            return block;
        }
        throw new RuntimeException("generateNewApkV2SchemeBlock error");
    }

    private static Map<Integer, ByteBuffer> a(ByteBuffer byteBuffer) throws com.xiaomi.gamecenter.channel.st.qw.d {
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            // Only the part between the 8-byte leading size and the 24-byte footer is parsed as
            // pairs.
            ByteBuffer pairs = com.xiaomi.gamecenter.channel.st.qw.a.a(byteBuffer, 8, byteBuffer.capacity() - 24);
            Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
            int entryCount = 0;
            while (pairs.hasRemaining()) {
                entryCount++;
                if (pairs.remaining() >= 8) {
                    long size = pairs.getLong();
                    // An entry must hold at least its 4-byte id, and its length must fit in an
                    // int.
                    if (size < 4 || size > 2147483647L) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("APK Signing Block entry #" + entryCount + " size out of range: " + size);
                    }
                    int entrySize = (int) size;
                    // The next entry's start is fixed before the id is read, so the buffer jumps
                    // exactly to the end of this entry.
                    int position = pairs.position() + entrySize;
                    if (entrySize > pairs.remaining()) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.d("APK Signing Block entry #" + entryCount + " size out of range: " + entrySize + ", available: " + pairs.remaining());
                    }
                    Integer id = pairs.getInt();
                    // If an id appears twice, the later value replaces the earlier one in the map.
                    entries.put(id, com.xiaomi.gamecenter.channel.st.qw.a.a(pairs, entrySize - 4));
                    ((Buffer) pairs).position(position);
                } else {
                    throw new com.xiaomi.gamecenter.channel.st.qw.d("Insufficient data to read size of APK Signing Block entry #" + entryCount);
                }
            }
            // A block with no pairs is an error; the caller never receives an empty map.
            if (!entries.isEmpty()) {
                return entries;
            }
            throw new com.xiaomi.gamecenter.channel.st.qw.d("not have Id-Value Pair in APK Signing Block entry #" + entryCount);
        }
        throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
    }
}
