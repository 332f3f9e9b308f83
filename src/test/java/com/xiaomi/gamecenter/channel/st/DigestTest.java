/*
 * Tests the call com.xiaomi.gamecenter.channel.st.d.a(path, digest name) on APK files built in
 * memory. zip makes a one-entry ZIP, block makes an APK Signing Block from ids, and apk puts that
 * block before the central directory and moves the EOCD's offset. A valid file is expected to give
 * the digest that block would have without id 1296648281, or null if that id is absent. A bad
 * layout is expected to throw d.
 */
package com.xiaomi.gamecenter.channel.st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.st.qw.d;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the digest of an APK without its signing block entry 1296648281.
 */
public class DigestTest {
    private static final int V3 = -262969152;
    private static final int CHANNEL = 1296648281;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestsApkAsIfEntryWereAbsent() throws Exception {
        // The expected value is the hash of the same APK built without CHANNEL, passed through
        // st.a.a, so both sides match in form.
        String path = write(apk(block(0, V3, CHANNEL)));
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(apk(block(0, V3)));
        assertEquals(com.xiaomi.gamecenter.channel.st.st.a.a(expected), com.xiaomi.gamecenter.channel.st.d.a(path, "SHA-256"));
    }

    @Test
    public void returnsNullWithoutEntryOrFile() throws Exception {
        assertNull(com.xiaomi.gamecenter.channel.st.d.a(write(apk(block(0, V3))), "SHA-256"));
        // A path to a file that was never written is expected to give null and not to throw.
        assertNull(com.xiaomi.gamecenter.channel.st.d.a(new File(folder.getRoot(), "missing.apk").getPath(), "SHA-256"));
    }

    @Test
    public void rejectsBadLayouts() throws Exception {
        // Rejected: a block without V3, a ZIP with no block, plain text, and a block whose header
        // size is 8 more than its footer size.
        assertRejected(apk(block(0, CHANNEL)));
        assertRejected(zip());
        assertRejected("not a zip file at all, just some text".getBytes("UTF-8"));
        assertRejected(apk(block(8, V3, CHANNEL)));
    }

    @Test
    public void leavesNoFileOpen() throws Exception {
        String[] paths = {write(apk(block(0, V3, CHANNEL))), write(apk(block(0, V3))), write(zip())};
        // Counts the entries of the Linux /proc/self/fd, before and after calls that cover the
        // result, null, d and unknown-digest paths.
        int open = new File("/proc/self/fd").list().length;
        com.xiaomi.gamecenter.channel.st.d.a(paths[0], "SHA-256");
        com.xiaomi.gamecenter.channel.st.d.a(paths[1], "SHA-256");
        assertThrows(d.class, () -> com.xiaomi.gamecenter.channel.st.d.a(paths[2], "SHA-256"));
        assertThrows(NoSuchAlgorithmException.class, () -> com.xiaomi.gamecenter.channel.st.d.a(paths[0], "no such digest"));
        assertEquals(open, new File("/proc/self/fd").list().length);
    }

    private void assertRejected(byte[] bytes) throws Exception {
        String path = write(bytes);
        assertThrows(d.class, () -> com.xiaomi.gamecenter.channel.st.d.a(path, "SHA-256"));
    }

    private String write(byte[] bytes) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /** A ZIP with one stored entry and no comment. */
    private static byte[] zip() throws Exception {
        byte[] data = "hello".getBytes("UTF-8");
        CRC32 crc = new CRC32();
        crc.update(data);
        ZipEntry entry = new ZipEntry("a.txt");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(data.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** An APK Signing Block with the given ids; headerDelta is added to the header size only. */
    private static byte[] block(long headerDelta, int... ids) {
        // Eight bytes of header size plus 24 of footer (an 8-byte size and a 16-byte magic), then
        // 15 bytes for each pair. Two ids give 32 + 30 = 62 bytes, and header and footer then both
        // hold 54.
        int total = 8 + 24;
        for (int id : ids) {
            total += 12 + 3;
        }
        ByteBuffer buf = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
        buf.putLong(total - 8 + headerDelta);
        for (int id : ids) {
            // A pair's length 7 counts its 4-byte id and 3 value bytes; the first value byte is
            // the id's low byte, so different ids have different payloads.
            buf.putLong(4 + 3).putInt(id).put(new byte[] {(byte) id, 7, 9});
        }
        buf.putLong(total - 8).put("APK Sig Block 42".getBytes());
        return buf.array();
    }

    /** The ZIP with the block inserted before its central directory and the EOCD fixed up. */
    private static byte[] apk(byte[] block) throws Exception {
        byte[] zip = zip();
        ByteBuffer eocd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // Only right because zip writes no comment: the EOCD is then the last 22 bytes, and the
        // central directory offset is 16 bytes into it.
        int cdOffset = eocd.getInt(zip.length - 22 + 16);
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.length).order(ByteOrder.LITTLE_ENDIAN);
        // Entry data, then the block, then the central directory and EOCD, so the block ends where
        // the directory now starts.
        out.put(zip, 0, cdOffset).put(block).put(zip, cdOffset, zip.length - cdOffset);
        // The directory moved by the block's length, e.g. 62 bytes for two ids.
        out.putInt(out.capacity() - 22 + 16, cdOffset + block.length);
        return out.array();
    }
}
