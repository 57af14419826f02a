/*
 * Round-trip tests for MdxDictionary. Each test configures an MdictWriter for one variant, writes
 * KEYS and HTML into a temporary folder, and reads the file back. They check header fields,
 * headword search, entry text, resources from a companion .mdd, and the rejection of files the
 * reader refuses. The five keys are in case-insensitive order and fill three blocks.
 */
package app.binding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MdxDictionaryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String[] KEYS = {"apple", "Banana", "cherry", "go", "went"};
    /**
     * The record for "go" ends in "\r\n\0", and "went" holds only a link to go. getEntryHtml is
     * expected to return "<b>go</b>" for both, without the trailer.
     */
    private static final String[] HTML = {"<b>apple</b>", "<b>banana</b>", "<b>cherry</b>", "<b>go</b>\r\n\0",
            "@@@LINK=go\r\n\0"};

    /**
     * The file name matters: getDictName returns it, and the .mdd with the same base name is
     * picked up as resources.
     */
    private MdxDictionary open(MdictWriter w, String name) throws IOException {
        File f = tmp.newFile(name);
        w.write(f, KEYS, MdictWriter.utf8(HTML));
        return new MdxDictionary(f.getPath());
    }

    @Test
    public void readsHeaderHeadwordsAndEntriesOfZlibFile() throws IOException {
        MdictWriter w = new MdictWriter();
        // The description is written entity-escaped and is expected back decoded, as "<b>A&B</b>".
        w.extraHeader = "Title=\"Fruit\" Description=\"&lt;b&gt;A&amp;B&lt;/b&gt;\"";
        MdxDictionary d = open(w, "fruit.mdx");
        assertEquals("Fruit", d.header.get("Title"));
        assertEquals("<b>A&B</b>", d.getDescription());
        assertEquals("2.0", d.getVersion());
        assertEquals("fruit.mdx", d.getDictName());
        assertEquals(5, d.getEntryCount());
        assertEquals("go", d.getWordAt(3));
        // findWordIndex matches whole keys regardless of case and returns -1 for a bare prefix.
        // findIndex returns the first key starting with the prefix, here 2 for "ch".
        assertEquals(1, d.findWordIndex("BANANA"));
        assertEquals(-1, d.findWordIndex("ban"));
        assertEquals(2, d.findIndex("ch"));
        assertEquals(-1, d.findIndex("zebra"));
        assertEquals("<b>cherry</b>", d.getEntryHtml(2));
        assertEquals("<b>go</b>", d.getEntryHtml(d.findWordIndex("went")));
        assertFalse(d.hasResources());
        assertNull(d.getResource("\\a.png"));
    }

    @Test
    public void readsLzoBlocksWithEncryptedKeyIndex() throws IOException {
        MdictWriter w = new MdictWriter();
        w.compression = MdictWriter.LZO;
        // LZO blocks plus encrypted "2" exercise both the LZO path and the encrypted key index.
        w.encrypted = "2";
        MdxDictionary d = open(w, "lzo.mdx");
        assertEquals(4, d.findWordIndex("went"));
        assertEquals("<b>banana</b>", d.getEntryHtml(1));
    }

    @Test
    public void readsVersionOnePlainBlocks() throws IOException {
        MdictWriter w = new MdictWriter();
        // Version 1.2 switches to 4-byte numbers and an unpacked index; PLAIN covers uncompressed
        // blocks.
        w.version = "1.2";
        w.compression = MdictWriter.PLAIN;
        MdxDictionary d = open(w, "old.mdx");
        assertEquals("cherry", d.getWordAt(2));
        assertEquals("<b>go</b>", d.getEntryHtml(4));
    }

    @Test
    public void readsResourcesAndSoundsFromMdd() throws IOException {
        MdxDictionary d = open(new MdictWriter(), "res.mdx");
        // Resource keys use backslash paths. The lookups show that case is ignored and that
        // getSound matches "\\Hello." against "\\hello.spx".
        new MdictWriter().write(new File(tmp.getRoot(), "res.mdd"), new String[]{"\\hello.spx", "\\img\\a.png"},
                new byte[][]{{1, 2, 3}, {4, 5}});
        assertTrue(d.hasResources());
        try (InputStream in = d.getResource("\\IMG\\a.png")) {
            assertArrayEquals(new byte[]{4, 5}, in.readAllBytes());
        }
        assertNull(d.getResource("\\b.png"));
        Object[] sound = d.getSound("\\Hello.");
        assertEquals(Boolean.TRUE, sound[0]);
        assertArrayEquals(new byte[]{1, 2, 3}, ((InputStream) sound[1]).readAllBytes());
        assertNull(d.getSound("\\bye."));
    }

    @Test
    public void refusesLockedOrUnknownFilesAndMissingEntries() throws IOException {
        MdictWriter locked = new MdictWriter();
        // Encrypted "1" and version 3.0 must both make opening fail with IOException. A missing
        // word is expected to make getEntryHtml throw rather than return null.
        locked.encrypted = "1";
        assertThrows(IOException.class, () -> open(locked, "locked.mdx"));
        MdictWriter v3 = new MdictWriter();
        v3.version = "3.0";
        assertThrows(IOException.class, () -> open(v3, "v3.mdx"));
        MdxDictionary d = open(new MdictWriter(), "ok.mdx");
        assertThrows(IOException.class, () -> d.getEntryHtml(d.findWordIndex("kiwi")));
    }
}
