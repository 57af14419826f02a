/*
 * Runs each dictionary parser on a small cleaned HTML sample and checks the DictionaryResult it
 * builds. The result holds a title, word groups with part of speech, pronunciations, and
 * definitions with their examples. The OALD, Cambridge, Collins and LDOCE parsers each read a
 * different markup style, including element names, class values and speaker links. The last test
 * checks the DictHtmlUtils helpers that pull Chinese text, build an expandable row tree and decide
 * which nodes get marked, along with the regex check in HtmlRules.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.junit.Test;

import java.util.List;

public class ParsersTest {
    /**
     * One OALD headword group holds a single pronunciation block and two senses. A FRUIT shortcut
     * heads the first sense only, that sense has a Chinese gloss split off by a chnsep, and its
     * one example carries two audio links.
     */
    private static final String OALD = "<h-g><top-g><h e_id=\"u1\">apple</h><pos>noun</pos>"
            + "<pron-g-blk><brelabel>BrE</brelabel><phon-blk>/ˈæpl/</phon-blk><a href=\"sound://apple__gb_1.mp3\">p</a></pron-g-blk></top-g>"
            + "<sn-gs><shcut>FRUIT</shcut>"
            + "<sn-blk><def>a round fruit<chnsep>，</chnsep><chn>苹果</chn></def><x-gs><x-g-blk><x-wr>an apple tree<chn>苹果树</chn>"
            + "<audio-wr><a href=\"sound://x_gbs_1.mp3\"></a><a href=\"sound://x_ams_1.mp3\"></a></audio-wr></x-wr></x-g-blk></x-gs></sn-blk>"
            + "<sn-blk><def>a tree<chn>苹果树</chn></def></sn-blk></sn-gs></h-g>";

    /**
     * HtmlCleaner wraps the fragment in html, head and body, so the parsers and helpers get a full
     * document tree.
     */
    private static TagNode clean(String html) {
        return new HtmlCleaner(DefaultTagProvider.INSTANCE, new CleanerProperties()).clean(html);
    }

    @Test
    public void oxfordParserReadsGroupsSensesExamplesAndSeeAlso() {
        DictionaryResult r = new DictionaryParser().parse(clean(OALD));
        assertEquals("apple", r.title);
        WordEntry group = r.posList.get(0);
        assertEquals("noun", group.pos);
        Pronunciation p = r.getPronunciation();
        // The accent label, the IPA with its slashes and the sound link all come from the same
        // pron block.
        assertEquals("BrE /ˈæpl/ sound://apple__gb_1.mp3", p.accent + " " + p.ipa + " " + p.path);
        DefinitionEntry first = group.defines.get(0);
        assertEquals("FRUIT", first.guideEn);
        assertEquals("a round fruit|苹果", first.defineEn + "|" + first.defineCn);
        // The second sense has no shortcut of its own, and the first sense's FRUIT is not carried
        // over to it.
        assertNull(group.defines.get(1).guideEn);
        ExampleEntry ex = first.examples.get(0);
        assertEquals("an apple tree|苹果树", ex.en + "|" + ex.cn);
        // The example's two audio links become two phonetics, uk first and then us.
        assertEquals("uk us", ex.phonetics.get(0).accent + " " + ex.phonetics.get(1).accent);
        // toDetailItem takes the first definition of the first group.
        assertEquals("a round fruit", r.toDetailItem().dfn.defineEn);

        // With no sense markup, no group is built. The see-also link supplies the parent word from
        // its text and the parent URI from its href.
        DictionaryResult see = new DictionaryParser().parse(
                clean("<top-g>went</top-g><div class=\"seealso\"><a href=\"entry://go\">go</a></div>"));
        assertTrue(see.posList.isEmpty());
        assertEquals("went go entry://go", see.title + " " + see.parent + " " + see.parentUri);
    }

    @Test
    public void cambridgeParserReadsClassMarkup() {
        DictionaryResult r = new CambridgeParser().parse(clean("<div class=\"entry-body__el\"><span class=\"hw dhw\">apple</span>"
                + "<span class=\"pos dpos\">noun</span><span class=\"uk dpron-i\"><a href=\"sound://uk_pron/apple.mp3\"></a>"
                + "<span class=\"pron\">/<span class=\"ipa\">ˈæp.əl</span>/</span></span>"
                + "<span class=\"us dpron-i\"><span class=\"ipa\">ˈæp.əl</span></span>"
                + "<div class=\"pr dsense\"><span class=\"guideword\">FRUIT</span><div class=\"def-block\"><div class=\"def\">a round fruit</div>"
                + "<span class=\"trans\">苹果</span><div class=\"examp\"><span class=\"eg\">an apple pie</span><span class=\"trans\">苹果派</span></div></div>"
                + "<div class=\"def-block\"><div class=\"def\">the tree</div></div></div></div>"));
        WordEntry g = r.posList.get(0);
        assertEquals("apple noun", r.title + " " + g.pos);
        // The IPA comes from the nested ipa span, without the slashes around it, and the path
        // comes from the sound link in the same uk span.
        assertEquals("uk ˈæp.əl sound://uk_pron/apple.mp3", g.phonetics.get(0).accent + " " + g.phonetics.get(0).ipa + " " + g.phonetics.get(0).path);
        assertEquals("us", g.phonetics.get(1).accent);
        DefinitionEntry d = g.defines.get(0);
        assertEquals("FRUIT|a round fruit|苹果", d.guideEn + "|" + d.defineEn + "|" + d.defineCn);
        // getExample returns the English of the first example, and the trans span inside examp
        // gives its Chinese.
        assertEquals("an apple pie|苹果派", d.getExample() + "|" + d.examples.get(0).cn);
        assertEquals("the tree", g.defines.get(1).defineEn);
        // Both def-blocks sit in one dsense, yet only the first definition gets the guideword.
        assertNull(g.defines.get(1).guideEn);
    }

    @Test
    public void collinsParserLeavesNumberAndPosOutOfDefinition() {
        DictionaryResult r = new CollinsParser().parse(clean("<div class=\"collins_content\"><span class=\"word_key\">apple</span>"
                + "<span class=\"phonetic\">ˈæpəl</span><a href=\"sound://apple.mp3\"></a><div class=\"collins_en_cn\"><div class=\"caption\">"
                + "<span class=\"num\">1</span><span class=\"st\">N-COUNT</span>An apple is a fruit. <span class=\"chinese-text\">苹果</span></div>"
                + "<div class=\"examples\"><p>I ate an apple.</p><p class=\"chinese-text\">我吃了一个苹果。</p></div></div></div>"));
        WordEntry g = r.posList.get(0);
        assertEquals("ˈæpəl sound://apple.mp3", g.phonetics.get(0).ipa + " " + g.phonetics.get(0).path);
        DefinitionEntry d = g.defines.get(0);
        // The num and st spans are left out and the trailing space is trimmed, so "1 N-COUNT An
        // apple is a fruit. " yields just the sentence.
        assertEquals("An apple is a fruit.|苹果", d.defineEn + "|" + d.defineCn);
        assertEquals("I ate an apple.|我吃了一个苹果。", d.examples.get(0).en + "|" + d.examples.get(0).cn);
    }

    @Test
    public void ldoceParserJoinsSpeakerLinksToPronunciation() {
        DictionaryResult r = new LdoceParser().parse(clean("<span class=\"ldoceEntry Entry\"><span class=\"Head\"><span class=\"HWD\">apple</span>"
                + "<span class=\"PronCodes\">/<span class=\"PRON\">ˈæpəl</span>/</span><span class=\"POS\">noun</span>"
                + "<a class=\"speaker brefile\" href=\"sound://apple_br.mp3\"></a><a class=\"speaker amefile\" href=\"sound://apple_am.mp3\"></a></span>"
                + "<span class=\"Sense\"><span class=\"SIGNPOST\">FRUIT</span><span class=\"DEF\">a hard round fruit <span class=\"cn_txt\">苹果</span></span>"
                + "<span class=\"EXAMPLE\"><a class=\"speaker exafile\" href=\"sound://ex.mp3\"></a>apple pie</span></span></span>"));
        WordEntry g = r.posList.get(0);
        assertEquals("apple noun", r.title + " " + g.pos);
        // The brefile speaker link becomes the uk pronunciation, using the PRON text without
        // slashes.
        assertEquals("uk ˈæpəl sound://apple_br.mp3", g.phonetics.get(0).accent + " " + g.phonetics.get(0).ipa + " " + g.phonetics.get(0).path);
        // The amefile link gives the us pronunciation its path.
        assertEquals("us sound://apple_am.mp3", g.phonetics.get(1).accent + " " + g.phonetics.get(1).path);
        DefinitionEntry d = g.defines.get(0);
        assertEquals("FRUIT|a hard round fruit|苹果", d.guideEn + "|" + d.defineEn + "|" + d.defineCn);
        // The example's text leaves out its exafile speaker link, which becomes the example's own
        // phonetic path.
        assertEquals("apple pie sound://ex.mp3", d.getExample() + " " + d.examples.get(0).phonetics.get(0).path);
    }

    @Test
    public void htmlUtilsExtractGlossBuildTreeAndMarkLeaves() {
        // Run on the raw OALD string, the helper returns the first Chinese gloss, 苹果. An empty
        // input gives an empty string.
        assertEquals("苹果", DictHtmlUtils.extractChineseText(OALD));
        assertEquals("", DictHtmlUtils.extractChineseText(""));
        TagNode body = clean("<div><b>apple</b> pie</div><span>leaf</span><script>x()</script>").findElementByName("body", false);
        ExpandableItem item = new ExpandableItem(body, 0);
        DictHtmlUtils.appendNodes(item, body);
        List<ExpandableItem> rows = item.getChildren();
        // There is one row for each body child, the div, the span and the script, with the script
        // included.
        assertEquals(3, rows.size());
        List<ExpandableItem> divRows = rows.get(0).getChildren();
        // The div's text node after the b element is a row of its own, and it keeps its leading
        // space.
        assertEquals(" pie", ((ContentNode) divRows.get(1).node).getContent());
        TagNode div = (TagNode) rows.get(0).node;
        // Only the div and the leaf span are marked; the body and the script are not.
        assertTrue("text of its own beside a child element", DictHtmlUtils.shouldMark(div));
        assertFalse(DictHtmlUtils.shouldMark(body));
        assertTrue(DictHtmlUtils.shouldMark((TagNode) rows.get(1).node));
        assertFalse(DictHtmlUtils.shouldMark((TagNode) rows.get(2).node));
        // getNodeText returns the node's markup, tags included, not just its text.
        assertEquals("<span>leaf</span>", DictHtmlUtils.getNodeText((TagNode) rows.get(1).node));
        TagNode p = clean("<p><i class=\"x\">ix</i></p>").findElementByName("p", true);
        assertEquals("ix", DictHtmlUtils.selectFirstTextByAttr(p, "i", "class", "x"));
        // The tag name must match as well as the attribute, and a miss returns an empty string
        // rather than null.
        assertEquals("a match of another tag", "", DictHtmlUtils.selectFirstTextByAttr(p, "b", "class", "x"));
        // The pattern matches anywhere in the text, so "bi." finds "big". An invalid pattern such
        // as "(" gives false instead of throwing.
        assertTrue(HtmlRules.matches("entry big", "bi."));
        assertFalse(HtmlRules.matches("entry", "("));
    }
}
