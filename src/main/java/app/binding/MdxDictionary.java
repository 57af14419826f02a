/*
 * The constructor reads the whole index in one pass. It parses the header attributes and rejects
 * version 3 and registration-locked files. It then decompresses every key block into parallel
 * headword and record-offset arrays plus a normalized lookup map, and reads the record block
 * table. A lookup maps a headword to an index; readRecord then finds the block holding that
 * offset, decodes it through a shared cache and slices out the entry. A .mdx opens its numbered
 * .mdd companions lazily, as further instances, for resources and sounds.
 */
package app.binding;

import org.anarres.lzo.LzoDecompressor1x_safe;
import org.anarres.lzo.lzo_uintp;
import org.bouncycastle.crypto.digests.RIPEMD128Digest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * An MDict dictionary: the .mdx file (headwords and their HTML entries) and the .mdd files beside
 * it (resources: css, images, sounds), versions 1.x and 2.x. The file is a UTF-16LE header, a
 * key section (key block info, then key blocks of record offsets and headwords) and a record
 * section (record block sizes, then record blocks); blocks are stored plain, LZO1X or zlib.
 * All headwords are read when the file opens; entries are read block by block on demand.
 * Instances are shared between threads.
 */
public class MdxDictionary {

    /**
     * Matches name="value" pairs in the header text; a value cannot contain a double quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern STRIPPED = Pattern.compile("[\\p{Punct}\\s]");
    private static final String LINK = "@@@LINK=";

    /** Attributes of the header, e.g. Title, Description, CreationDate, Encoding. */
    public final Map<String, String> header = new HashMap<>();

    private final File file;
    private final boolean resourceFile;
    private final boolean v2;
    private final Charset charset;
    private final boolean caseSensitive;
    private final boolean stripKey;
    /**
     * keys and recordOffsets are parallel arrays, indexed by entry number in file order. An offset
     * is a position in the concatenation of all decompressed record blocks.
     */
    private String[] keys;
    private long[] recordOffsets;
    /**
     * Maps each normalized headword to the first entry index with that form; later duplicates are
     * not stored.
     */
    private final Map<String, Integer> keyIndex = new HashMap<>();
    /**
     * For each record block, these arrays hold the file position of its stored bytes, its stored
     * size and its decompressed start. blockStarts has one extra slot for the total, so sizes 100
     * and 50 give 0, 100, 150.
     */
    private long[] blockPositions;
    private int[] blockSizes;
    private long[] blockStarts;
    /**
     * Holds decoded record blocks by block number; every access holds its lock.
     */
    private final LruCache<Integer, byte[]> blockCache = new LruCache<>(16, LruCache.defaultMaxSize, 64);
    private List<MdxDictionary> resources;

    public MdxDictionary(String path) throws IOException {
        file = new File(path);
        resourceFile = path.toLowerCase(Locale.ROOT).endsWith(".mdd");
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // The header length is a 4-byte big-endian number, as RandomAccessFile reads it.
            byte[] text = new byte[in.readInt()];
            in.readFully(text);
            in.skipBytes(4); // Adler-32 of the header
            Matcher m = ATTRIBUTE.matcher(new String(text, StandardCharsets.UTF_16LE));
            while (m.find()) {
                header.put(m.group(1), unescape(m.group(2)));
            }
            float version;
            try {
                // A missing version attribute counts as 1.2, which selects the 4-byte number
                // layout; "2.0", for example, selects the 8-byte layout.
                version = Float.parseFloat(header.getOrDefault("GeneratedByEngineVersion", "1.2"));
            } catch (NumberFormatException e) {
                throw new IOException("Unknown MDict version in " + path);
            }
            if (version >= 3) {
                throw new IOException("Unsupported MDict version " + version);
            }
            // Bit 1 marks a locked file, which is refused. Bit 2 means that only the key block
            // info is encrypted. For example, "2" opens the file and decrypts the info, while
            // "Yes" or "3" are refused.
            int encrypted = flags(header.get("Encrypted"));
            if ((encrypted & 1) != 0) {
                throw new IOException("The dictionary is locked with a registration code");
            }
            v2 = version >= 2;
            // Keys in a .mdd are always UTF-16LE, and they are matched without case and without
            // stripping, whatever the header says.
            charset = resourceFile ? StandardCharsets.UTF_16LE : charsetOf(header.get("Encoding"));
            caseSensitive = !resourceFile && "Yes".equalsIgnoreCase(header.get("KeyCaseSensitive"));
            stripKey = !resourceFile && "Yes".equalsIgnoreCase(header.get("StripKey"));
            readKeys(in, (encrypted & 2) != 0);
            readRecordIndex(in);
        } catch (RuntimeException e) {
            throw new IOException("Damaged MDict file " + path, e);
        }
    }

    private void readKeys(RandomAccessFile in, boolean infoEncrypted) throws IOException {
        int blockCount = (int) number(in);
        int entryCount = (int) number(in);
        // Only 2.x stores the decompressed size of the key block info, because only 2.x compresses
        // the info.
        int infoPlainSize = v2 ? (int) number(in) : 0;
        byte[] info = new byte[(int) number(in)];
        byte[] blocks = new byte[(int) number(in)];
        if (v2) {
            in.skipBytes(4); // Adler-32 of the numbers above
        }
        in.readFully(info);
        in.readFully(blocks);
        if (v2) {
            if (infoEncrypted) {
                decryptKeyInfo(info);
            }
            info = decode(info, 0, info.length, infoPlainSize);
        }
        // Headword sizes and terminators are counted in code units: two bytes for UTF-16LE, one
        // byte for other charsets.
        int unit = charset == StandardCharsets.UTF_16LE ? 2 : 1;
        ByteBuffer b = ByteBuffer.wrap(info);
        keys = new String[entryCount];
        recordOffsets = new long[entryCount];
        int n = 0;
        int blockPos = 0;
        for (int i = 0; i < blockCount; i++) {
            number(b); // entries in the block
            for (int k = 0; k < 2; k++) { // first and last headword
                // The first and last headwords are skipped. Their size prefix is 2 bytes in 2.x,
                // followed by the text and one terminator unit, and 1 byte in 1.x. For example, a
                // 2.x UTF-16LE headword of size 5 skips 12 bytes.
                int size = v2 ? b.getShort() & 0xffff : b.get() & 0xff;
                b.position(b.position() + (size + (v2 ? 1 : 0)) * unit);
            }
            // The block's stored size and then its decompressed size come next. Stored blocks lie
            // back to back, so blockPos advances by the stored size.
            int packed = (int) number(b);
            byte[] plain = decode(blocks, blockPos, packed, (int) number(b));
            blockPos += packed;
            ByteBuffer kb = ByteBuffer.wrap(plain);
            while (kb.hasRemaining()) {
                recordOffsets[n] = number(kb);
                int start = kb.position();
                int end = start;
                // A headword ends at the first all-zero unit, or at the end of the block when no
                // such unit follows.
                while (end + unit <= plain.length && (plain[end] != 0 || plain[end + unit - 1] != 0)) {
                    end += unit;
                }
                keys[n] = new String(plain, start, end - start, charset);
                // With case-insensitive keys, for example, "Apple" and then "apple" both map to
                // "apple", and lookups find the first of them.
                keyIndex.putIfAbsent(normalize(keys[n]), n);
                n++;
                kb.position(Math.min(end + unit, plain.length));
            }
        }
        // Fewer headwords than promised throw here; more would overrun the arrays and fail as a
        // runtime error, which the constructor wraps.
        if (n != entryCount) {
            throw new IOException("Expected " + entryCount + " headwords, found " + n);
        }
    }

    private void readRecordIndex(RandomAccessFile in) throws IOException {
        int blockCount = (int) number(in);
        number(in); // entries
        long infoSize = number(in);
        number(in); // size of all record blocks
        blockPositions = new long[blockCount];
        blockSizes = new int[blockCount];
        blockStarts = new long[blockCount + 1];
        // The table of block sizes takes infoSize bytes and the blocks start right after it, so
        // pos is computed before the table is read.
        long pos = in.getFilePointer() + infoSize;
        for (int i = 0; i < blockCount; i++) {
            blockPositions[i] = pos;
            blockSizes[i] = (int) number(in);
            pos += blockSizes[i];
            blockStarts[i + 1] = blockStarts[i] + number(in);
        }
    }

    private long number(RandomAccessFile in) throws IOException {
        // In 2.x a number is 8 bytes; in 1.x it is 4 bytes read as unsigned, so 0xFFFFFFFF gives
        // 4294967295 and not -1.
        return v2 ? in.readLong() : in.readInt() & 0xffffffffL;
    }

    private long number(ByteBuffer b) {
        return v2 ? b.getLong() : b.getInt() & 0xffffffffL;
    }

    /** A block: 4 bytes type (0 plain, 1 LZO1X, 2 zlib), 4 bytes Adler-32, then the data. */
    private static byte[] decode(byte[] src, int off, int len, int plainSize) throws IOException {
        // Only the first byte of the type field is checked, and the Adler-32 is skipped without
        // being verified.
        switch (src[off]) {
            case 0:
                return Arrays.copyOfRange(src, off + 8, off + len);
            case 1: {
                byte[] out = new byte[plainSize];
                lzo_uintp outLen = new lzo_uintp(plainSize);
                int r = new LzoDecompressor1x_safe().decompress(src, off + 8, len - 8, out, 0, outLen);
                // The output must be exactly plainSize bytes; a short or failed decompression
                // throws instead of returning a partial block.
                if (r != 0 || outLen.value != plainSize) {
                    throw new IOException("Bad LZO block (" + r + ")");
                }
                return out;
            }
            case 2: {
                Inflater inflater = new Inflater();
                try {
                    inflater.setInput(src, off + 8, len - 8);
                    byte[] out = new byte[plainSize];
                    // A single inflate call must fill the whole buffer; end frees the inflater's
                    // native memory on every path.
                    int size = inflater.inflate(out);
                    if (size != plainSize) {
                        throw new IOException("Bad zlib block");
                    }
                    return out;
                } catch (DataFormatException e) {
                    throw new IOException(e);
                } finally {
                    inflater.end();
                }
            }
            default:
                throw new IOException("Unknown block type " + src[off]);
        }
    }

    /** Encrypted="2": the key block info after its first 8 bytes, keyed by their checksum. */
    private static void decryptKeyInfo(byte[] data) {
        RIPEMD128Digest digest = new RIPEMD128Digest();
        // The key is RIPEMD-128 over bytes 4 to 7 of the info followed by a fixed 4-byte suffix.
        // Each later byte has its nibbles swapped, then is XORed with the previous encrypted byte,
        // its own index and a key byte.
        digest.update(data, 4, 4);
        digest.update(new byte[]{(byte) 0x95, 0x36, 0, 0}, 0, 4);
        byte[] key = new byte[16];
        digest.doFinal(key, 0);
        int previous = 0x36;
        for (int i = 0; i + 8 < data.length; i++) {
            int c = data[i + 8] & 0xff;
            data[i + 8] = (byte) ((c >> 4 | c << 4) ^ previous ^ i ^ key[i % key.length]);
            previous = c;
        }
    }

    private static int flags(String value) {
        if (value == null || value.isEmpty() || "No".equalsIgnoreCase(value)) {
            return 0;
        }
        if ("Yes".equalsIgnoreCase(value)) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static Charset charsetOf(String encoding) {
        if (encoding == null || encoding.isEmpty()) {
            return StandardCharsets.UTF_8;
        }
        String e = encoding.toUpperCase(Locale.ROOT);
        if (e.startsWith("GB")) {
            return Charset.forName("GB18030");
        }
        if (e.startsWith("UTF-16") || e.equals("UTF16")) {
            return StandardCharsets.UTF_16LE;
        }
        return Charset.forName(encoding);
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private String normalize(String key) {
        String k = caseSensitive ? key : key.toLowerCase(Locale.ROOT);
        // For example, with case-insensitive keys and StripKey on, "Ice-Cream" becomes "icecream".
        return stripKey ? STRIPPED.matcher(k).replaceAll("") : k;
    }

    private byte[] block(int i) throws IOException {
        // The lock is not held while the file is read and decoded. Two threads missing the same
        // block may both decode it, and the later put replaces the earlier, equal copy.
        synchronized (blockCache) {
            byte[] data = blockCache.get(i);
            if (data != null) {
                return data;
            }
        }
        byte[] raw = new byte[blockSizes[i]];
        // Each cache miss opens the file again, so no file handle stays open between reads.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(blockPositions[i]);
            in.readFully(raw);
        }
        byte[] data = decode(raw, 0, raw.length, (int) (blockStarts[i + 1] - blockStarts[i]));
        synchronized (blockCache) {
            blockCache.put(i, data);
        }
        return data;
    }

    private byte[] readRecord(int index) throws IOException {
        if (index < 0 || index >= keys.length) {
            throw new IOException("No entry at index " + index);
        }
        long start = recordOffsets[index];
        // An entry runs up to the next entry's offset; the last entry runs to the total
        // decompressed size.
        long end = index + 1 < keys.length ? recordOffsets[index + 1] : blockStarts[blockStarts.length - 1];
        int b = Arrays.binarySearch(blockStarts, start);
        // A miss returns -(insertion point)-1, so -b-2 is the block before the insertion point.
        // With starts 0, 100, 150 and offset 120, the search gives -3, so b = 1 and reading starts
        // at 20 within block 1.
        b = b >= 0 ? b : -b - 2;
        // An offset equal to the total lands on the extra slot and is rejected here.
        if (b < 0 || b >= blockSizes.length) {
            throw new IOException("Entry " + index + " lies outside the record blocks");
        }
        byte[] data = block(b);
        int from = (int) (start - blockStarts[b]);
        return Arrays.copyOfRange(data, from, (int) Math.min(end - blockStarts[b], data.length));
    }

    // ---- header information ----

    public String getVersion() {
        return header.getOrDefault("GeneratedByEngineVersion", "");
    }

    public String getDescription() {
        return header.getOrDefault("Description", "");
    }

    /** The file name, as the dictionary list stores it. */
    public String getDictName() {
        return file.getName();
    }

    public String getDictPath() {
        return file.getAbsolutePath();
    }

    public File getFile() {
        return file;
    }

    public int getEntryCount() {
        return keys.length;
    }

    // ---- headwords ----

    public String getWordAt(int index) {
        return keys[index];
    }

    /** Index of the first entry of this headword, or -1. */
    public int findWordIndex(String word) {
        Integer index = word == null ? null : keyIndex.get(normalize(word));
        return index == null ? -1 : index;
    }

    /** Index of the first headword, in the file's order, that begins with the word, or -1 when none does. */
    public int findIndex(String word) {
        String w = normalize(word);
        int low = 0;
        int high = keys.length;
        while (low < high) {
            // A lower-bound search over the normalized headwords, which assumes they are sorted in
            // that order. With keys apple, apply, banana: "app" gives 0, "b" gives 2, and "c" runs
            // past the end and gives -1.
            int mid = (low + high) >>> 1;
            if (normalize(keys[mid]).compareTo(w) < 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return low < keys.length && normalize(keys[low]).startsWith(w) ? low : -1;
    }

    // ---- entries ----

    /** The entry text of a headword's index, following @@@LINK= redirects. */
    public String getEntryHtml(int index) throws IOException {
        // At most ten records are read, and a chain of ten links throws. A link to an unknown word
        // gives index -1, which readRecord rejects.
        for (int hops = 0; hops < 10; hops++) {
            String text = new String(readRecord(index), charset);
            int end = text.length();
            // Trailing NULs, CR and LF are dropped, so "@@@LINK=colour\r\n\0" gives the target
            // colour.
            while (end > 0 && (text.charAt(end - 1) == 0 || text.charAt(end - 1) == '\r' || text.charAt(end - 1) == '\n')) {
                end--;
            }
            text = text.substring(0, end);
            if (!text.startsWith(LINK)) {
                return text;
            }
            index = findWordIndex(text.substring(LINK.length()).trim());
        }
        throw new IOException("Too many @@@LINK= redirects");
    }

    public String getWordUrl(int index) {
        return index >= 0 && index < keys.length ? "entry://" + keys[index] : "";
    }

    // ---- resources of the .mdd files beside the .mdx ----

    private File companion(int n) {
        String path = file.getPath();
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot comes after the last separator, so a dot in
        // a folder name is kept. "/d/a.b/oald" gives "/d/a.b/oald.mdd", and "/d/oald.mdx" with n =
        // 1 gives "/d/oald.1.mdd".
        String base = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
        return new File(base + (n == 0 ? "" : "." + n) + ".mdd");
    }

    public boolean hasResources() {
        return !resourceFile && companion(0).isFile();
    }

    private synchronized List<MdxDictionary> resources() throws IOException {
        if (resources == null) {
            List<MdxDictionary> list = new ArrayList<>();
            // Companions are loaded in order up to the first missing number, so a gap hides any
            // later files, and a .mdd instance gets an empty list. If one file fails to open,
            // resources stays null and the next call tries again.
            for (int n = 0; !resourceFile && companion(n).isFile(); n++) {
                list.add(new MdxDictionary(companion(n).getPath()));
            }
            resources = list;
        }
        return resources;
    }

    /** The resource of this key (e.g. "\img\a.png", any case), or null. */
    public InputStream getResource(String key) throws IOException {
        for (MdxDictionary mdd : resources()) {
            // Resource instances match without case, so "\IMG\A.PNG" finds "\img\a.png". The first
            // companion holding the key wins, and its bytes are returned from memory.
            int i = mdd.findWordIndex(key);
            if (i >= 0) {
                return new ByteArrayInputStream(mdd.readRecord(i));
            }
        }
        return null;
    }

    /**
     * The first sound whose key starts with the prefix (e.g. "\hello."), as {Boolean isSpeex,
     * InputStream}, or null.
     */
    public Object[] getSound(String prefix) throws IOException {
        for (MdxDictionary mdd : resources()) {
            // Scans every key of each companion in turn, matching the prefix without case. The
            // first match wins, and a .spx ending flags it as Speex.
            for (int i = 0; i < mdd.keys.length; i++) {
                String key = mdd.keys[i];
                if (key.regionMatches(true, 0, prefix, 0, prefix.length())) {
                    boolean speex = key.toLowerCase(Locale.ROOT).endsWith(".spx");
                    return new Object[]{speex, new ByteArrayInputStream(mdd.readRecord(i))};
                }
            }
        }
        return null;
    }
}
