/*
 * Builds a .mdx or .mdd file in memory and then writes it out, for tests to read back. Keys are
 * grouped two per block. Each key is prefixed with its record's offset into the joined record data
 * and followed by a terminator, and the records are joined in key order. block() packs every block
 * as a type byte, three zero bytes, the big-endian Adler-32 of the plain bytes, and the payload.
 * The fields, set before write, choose the variant: a version starting with "2" means 8-byte
 * numbers, a zlib-packed key-block index and a checksum after the counts. An ".mdd" name switches
 * key text to UTF-16LE.
 */
package app.binding;

import org.anarres.lzo.LzoCompressor1x_1;
import org.anarres.lzo.lzo_uintp;
import org.bouncycastle.crypto.digests.RIPEMD128Digest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.DeflaterOutputStream;

/** Writes small MDict files for tests: sorted keys, two entries a block. */
public final class MdictWriter {
    /**
     * Block type codes, written as the first byte of every packed block.
     */
    static final int PLAIN = 0, LZO = 1, ZLIB = 2;

    String version = "2.0";
    int compression = ZLIB;
    String encrypted = "No";
    String extraHeader = "";

    public void write(File file, String[] keys, byte[][] records) throws IOException {
        boolean v2 = version.startsWith("2");
        boolean mdd = file.getName().endsWith(".mdd");
        Charset cs = mdd ? StandardCharsets.UTF_16LE : StandardCharsets.UTF_8;
        int unit = mdd ? 2 : 1;
        ByteArrayOutputStream info = new ByteArrayOutputStream(), keyBlocks = new ByteArrayOutputStream();
        ByteArrayOutputStream recInfo = new ByteArrayOutputStream(), recBlocks = new ByteArrayOutputStream();
        // The running byte offset of each record in the joined record data, across blocks. For
        // example, records of 5 and 7 bytes get offsets 0 and 5, and the next block's first key
        // gets 12.
        long offset = 0;
        int blocks = 0;
        // Five keys give three blocks holding 2, 2 and 1 keys.
        for (int i = 0; i < keys.length; i += 2, blocks++) {
            ByteArrayOutputStream kb = new ByteArrayOutputStream(), rb = new ByteArrayOutputStream();
            for (int k = i; k < Math.min(i + 2, keys.length); k++) {
                num(kb, v2, offset);
                kb.write(keys[k].getBytes(cs));
                kb.write(new byte[unit]);
                rb.write(records[k]);
                offset += records[k].length;
            }
            byte[] packedKeys = block(kb.toByteArray(), compression);
            byte[] packedRecords = block(rb.toByteArray(), compression);
            // One index entry per block: key count, first and last headword, then packed and
            // unpacked key-block sizes. For a one-key last block the min repeats the same key, so
            // with five keys i=4 writes "went" twice.
            num(info, v2, Math.min(2, keys.length - i));
            headword(info, v2, keys[i].getBytes(cs), unit);
            headword(info, v2, keys[Math.min(i + 1, keys.length - 1)].getBytes(cs), unit);
            num(info, v2, packedKeys.length);
            num(info, v2, kb.size());
            keyBlocks.write(packedKeys);
            num(recInfo, v2, packedRecords.length);
            num(recInfo, v2, rb.size());
            recBlocks.write(packedRecords);
        }
        byte[] infoBytes = info.toByteArray();
        // The v2 index is packed with zlib whatever compression says. Encryption is applied to the
        // packed bytes, after their checksum has been computed.
        if (v2) {
            infoBytes = block(infoBytes, ZLIB);
            if (encrypted.equals("2")) {
                encrypt(infoBytes);
            }
        }
        // The header string ends in "\r\n\0" and is stored in UTF-16LE. Its length is written
        // big-endian, while its Adler-32 is byte-reversed to little-endian.
        String head = "<Dictionary GeneratedByEngineVersion=\"" + version + "\" Encrypted=\"" + encrypted
                + "\" Encoding=\"" + (mdd ? "" : "UTF-8") + "\" " + extraHeader + "/>\r\n\0";
        byte[] headBytes = head.getBytes(StandardCharsets.UTF_16LE);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(headBytes.length);
            out.write(headBytes);
            out.writeInt(Integer.reverseBytes((int) adler(headBytes)));
            ByteArrayOutputStream nums = new ByteArrayOutputStream();
            num(nums, v2, blocks);
            num(nums, v2, keys.length);
            if (v2) {
                // Only v2 records the unpacked index size, before the stored size.
                num(nums, true, info.size());
            }
            num(nums, v2, infoBytes.length);
            num(nums, v2, keyBlocks.size());
            out.write(nums.toByteArray());
            if (v2) {
                out.writeInt((int) adler(nums.toByteArray()));
            }
            out.write(infoBytes);
            keyBlocks.writeTo(out);
            // Record section: block count, entry count, the size of the per-block size list, then
            // the total size of the record blocks, followed by those lists and blocks.
            ByteArrayOutputStream recNums = new ByteArrayOutputStream();
            num(recNums, v2, blocks);
            num(recNums, v2, keys.length);
            num(recNums, v2, recInfo.size());
            num(recNums, v2, recBlocks.size());
            recNums.writeTo(out);
            recInfo.writeTo(out);
            recBlocks.writeTo(out);
        }
    }

    /**
     * Writes n big-endian in 8 bytes for v2 or 4 bytes otherwise; in the 4-byte form, n=258 gives
     * 00 00 01 02.
     */
    private static void num(ByteArrayOutputStream out, boolean v2, long n) {
        for (int shift = v2 ? 56 : 24; shift >= 0; shift -= 8) {
            out.write((int) (n >>> shift));
        }
    }

    /**
     * The length is counted in characters, as bytes divided by unit. v2 writes it in two bytes and
     * adds a terminator after the text; v1 writes one byte and no terminator. In UTF-8 v2, "apple"
     * becomes 00 05 apple 00.
     */
    private static void headword(ByteArrayOutputStream out, boolean v2, byte[] text, int unit) throws IOException {
        if (v2) {
            out.write(text.length / unit >> 8);
        }
        out.write(text.length / unit);
        out.write(text);
        if (v2) {
            out.write(new byte[unit]);
        }
    }

    private static long adler(byte[] data) {
        Adler32 a = new Adler32();
        a.update(data);
        return a.getValue();
    }

    private static byte[] block(byte[] plain, int type) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) type, 0, 0, 0});
        long sum = adler(plain);
        out.write(new byte[]{(byte) (sum >>> 24), (byte) (sum >>> 16), (byte) (sum >>> 8), (byte) sum});
        if (type == PLAIN) {
            out.write(plain);
        } else if (type == LZO) {
            // Sized above the input so that data LZO cannot shrink still fits. len goes in as the
            // buffer's capacity, and its value is the compressed length used below.
            byte[] buf = new byte[plain.length * 2 + 64];
            lzo_uintp len = new lzo_uintp(buf.length);
            new LzoCompressor1x_1().compress(plain, 0, plain.length, buf, 0, len);
            out.write(buf, 0, len.value);
        } else {
            // Closing the deflater finishes the zlib stream, so its trailing bytes reach out
            // before toByteArray.
            try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
                z.write(plain);
            }
        }
        return out.toByteArray();
    }

    /** The format's key-index encryption, inverse of the reader's. */
    private static void encrypt(byte[] data) {
        // The key is a RIPEMD-128 digest of bytes 4 to 7, the block checksum, and four fixed
        // bytes. The first 8 bytes stay plain. Each later byte is XORed with the previous output
        // byte, its own index from byte 8 and a key byte, then has its two nibbles swapped.
        RIPEMD128Digest digest = new RIPEMD128Digest();
        digest.update(data, 4, 4);
        digest.update(new byte[]{(byte) 0x95, 0x36, 0, 0}, 0, 4);
        byte[] key = new byte[16];
        digest.doFinal(key, 0);
        int previous = 0x36;
        for (int i = 0; i + 8 < data.length; i++) {
            int t = (data[i + 8] ^ previous ^ i ^ key[i % 16]) & 0xff;
            data[i + 8] = (byte) (t >> 4 | t << 4);
            previous = data[i + 8] & 0xff;
        }
    }

    public static byte[][] utf8(String... texts) {
        return Arrays.stream(texts).map(t -> t.getBytes(StandardCharsets.UTF_8)).toArray(byte[][]::new);
    }
}
