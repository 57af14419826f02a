/*
 * Turns a cleaned HTML dictionary page into a DictionaryResult. parse first walks the body once,
 * deleting symbol elements and remembering the see-also div. It then hands the body to
 * parseWordEntries, which reads headword, part of speech and pronunciations from each entry's top
 * group and passes senses to parseDefinitions, which in turn calls parseExamples. Most lookups go
 * by tag name, several through the static name sets. Some steps remove Chinese or audio nodes from
 * the shared tree in place, so each text read has to come before the matching removal.
 */
package app.binding;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.htmlcleaner.HtmlNode;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.TagNodeVisitor;
import org.htmlcleaner.conditional.TagNodeAttNameValueRegexCondition;

public class DictionaryParser extends BaseParser<DictionaryResult>{
    /**
     * Tag names that isEntryElement accepts as top-level entries; only direct children of the body
     * are checked against them.
     */
    public static Set<String> entryClasses = new HashSet<String>(){
        {
            add("h-g");
            add("idm-g");
            add("pv-g");
        }
    };
    /**
     * Tag names of the direct children of an entry or subentry that parseDefinitions treats as
     * sense groups.
     */
    public static Set<String> groupedSenseClasses = new HashSet<String>(){
        {
            add("sn-gs");
            add("pv-gs-blk");
            add("idm-gs-blk");
        }
    };
    /**
     * Tag names of the sense blocks that the sn-gs branch of parseDefinitions reads; only direct
     * children of the group are checked.
     */
    public static Set<String> senseBlockClasses = new HashSet<String>(){
        {
            add("sn-blk-nolist");
            add("sn-blk");
        }
    };
    /**
     * Tag names removed from def elements after their text has gone into defineCn, so defineEn
     * holds only the text that remains.
     */
    public static Set<String> chineseClasses = new HashSet<String>(){
        {
            add("chnsep");
            add("chn");
        }
    };
    /**
     * Tag names that collectSeeAlso deletes from the whole body before any text is read.
     */
    public static Set<String> symbolClasses = new HashSet<String>(){
        {
            add("symbol");
            add("xsymb");
        }
    };
    /**
     * Tag names removed from an example's x-wr element before its text becomes the English
     * example; it shares chn with chineseClasses, so Chinese text is dropped there too.
     */
    public static Set<String> audioClasses = new HashSet<String>(){
        {
            add("chn");
            add("audio-wr");
        }
    };

    @Override
    public DictionaryResult parse(TagNode rootNode) {

        // A null root, or a page whose body is not a direct child of the root, yields an empty
        // result rather than an exception.
        if (rootNode == null) return new DictionaryResult();
        TagNode body = rootNode.findElementByName("body", false);
        if (body == null) return new DictionaryResult();

        AtomicReference<TagNode> temp = new AtomicReference<>();
        // This pass has to run before parseWordEntries so that deleted symbol elements never reach
        // any extracted text; the see-also div is only used later, so it is carried out in temp.
        body.traverse((parent, node) -> collectSeeAlso(temp, parent, node));

        DictionaryResult result = new DictionaryResult();
        result.posList = parseWordEntries(body);
        // The page title comes from the first kept entry; the see-also link is consulted only when
        // no entry was kept.
        if (result.posList.size() > 0){
            result.title = result.posList.get(0).title;
        }
        else{
            result.title = selectFirstText(body, "top-g");
            TagNode seeAlso = temp.get();
            if (seeAlso != null){
                // The first anchor anywhere inside the see-also div supplies both the parent text
                // and its href.
                TagNode el = seeAlso.findElementByName("a", true);
                if (el != null){
                    result.parent = el.getText().toString();
                    result.parentUri = el.getAttributeByName("href");
                }
            }
        }
        return result;
    }

    // Removes symbol nodes and remembers the "seealso" div.
    public static boolean collectSeeAlso(AtomicReference<TagNode> holder, TagNode parent, HtmlNode node){
        if (node != null && node instanceof TagNode){
            TagNode element = (TagNode)node;
            // Symbols are matched by tag name; the see-also test below needs the whole class
            // attribute to equal seealso, ignoring case, so a div carrying extra classes is not
            // remembered.
            if (symbolClasses.contains(element.getName())){
                element.removeFromTree();
            }
            else if (StringUtils.equalsIgnoreCase(element.getAttributeByName("class"), "seealso")
                    && StringUtils.equalsIgnoreCase(element.getName(), "div")){
                // Each match overwrites the holder, so when several divs qualify the one visited
                // last is kept.
                holder.set(element);
            }
        }
        // Returning true keeps the traversal going over the whole body.
        return true;
    }

    public List<WordEntry> parseWordEntries(TagNode root){
        List<WordEntry> list = new ArrayList<>();
        // Only direct children of root qualify, so entry elements nested deeper are ignored.
        List<? extends TagNode> elements = findEntries(root);
        if (elements.size() > 0) {
            for (TagNode el : elements) {
                WordEntry wordEntry = new WordEntry();
                // Without a top group the entry keeps its default fields, and isValid alone
                // decides whether it is kept.
                TagNode top = findTopGroup(el);
                if (top != null) {
                    // The id attribute wins over the visible pos text; an id of " " is not empty,
                    // so it skips the fallback but is still blank, giving pos " " and type word.
                    wordEntry.pos = el.getAttributeByName("id");
                    if (StringUtils.isEmpty(wordEntry.pos)) {
                        wordEntry.pos = selectFirstText(top, "pos");
                    }
                    if (StringUtils.isBlank(wordEntry.pos)) {
                        wordEntry.type = "word";
                    }
                    wordEntry.title = selectFirstTextWithAttr(top, "h", "e_id");
                    // The whole top-group text becomes the title only when the headword lookup is
                    // empty and there is no part of speech at all.
                    if (StringUtils.isEmpty(wordEntry.title)) {
                        if (StringUtils.isEmpty(wordEntry.pos)) {
                            wordEntry.title = top.getText().toString();
                        }
                    }
                    wordEntry.phonetics = parsePronunciations(top);

                    // When a subentry group exists, senses are read from the first one only, and
                    // sense groups placed directly in the entry beside it are not read.
                    TagNode item = findSubentry(el);
                    if (item == null) {
                        wordEntry.defines = parseDefinitions(el);
                    }
                    else {
                        wordEntry.defines = parseDefinitions(item);
                    }
                }

                if (wordEntry.isValid()){
                    list.add(wordEntry);
                }
            }
        }
        return list;
    }

    /**
     * Works through the direct sense-group children of parent; for each group it reads sn-gs sense
     * blocks, then phrasal-verb blocks, then idiom groups.
     */
    public List<DefinitionEntry> parseDefinitions(TagNode parent){
        List<DefinitionEntry> list = new ArrayList<>();
        List<? extends TagNode> elements = findGroupedSenses(parent);
        for (TagNode el : elements){
            if (StringUtils.equalsIgnoreCase(el.getName(), "sn-gs")){
                String guideEn = selectFirstText(el, "shcut");
                List<? extends TagNode> queries = el.getElementList(e -> DictionaryParser.isSenseBlockElement(e), false);
                if (queries.size() > 0){
                    for (TagNode item : queries){
                        DefinitionEntry entry = new DefinitionEntry();
                        // The shortcut guide goes only on the first sense block of the group;
                        // clearing it afterwards stops later blocks from repeating it.
                        if (!StringUtils.isBlank(guideEn)) {
                            entry.guideEn = guideEn;
                            guideEn = "";
                        }
                        // A cross-reference block, if present, is trimmed and prefixed to the
                        // English definition with one space, e.g. " sth " and def text "to do"
                        // give "sth to do".
                        String title = selectFirstText(item, "cf-blk");
                        TagNode target = item.findElementByName("def", true);
                        if  (target != null){
                            // Chinese text is read before the chn nodes are removed below;
                            // reversing the order would lose it.
                            entry.defineCn = selectFirstText(target, "chn");
                            target.traverse(new TagNodeVisitor() {
                                @Override
                                public boolean visit(TagNode parent, HtmlNode node) {
                                    if (node != null && node instanceof TagNode) {
                                        TagNode element = (TagNode)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.getName())) {
                                            element.removeFromTree();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = (TextUtils.isEmpty(title) ? "" : title.trim() + " ") + target.getText().toString();
                        }
                        // Examples come from the first x-gs in the block, searched after the
                        // Chinese nodes inside def have already been deleted from the tree.
                        target = item.findElementByName("x-gs", true);
                        if  (target != null){
                            entry.examples = parseExamples(target);
                        }
                        if (entry.isValid()) {
                            list.add(entry);
                        }
                    }
                }
            }

            // This search runs for every sense group, sn-gs included, and looks at all
            // descendants, so phrasal-verb blocks at any depth are picked up.
            List<? extends TagNode> items = el.getElementListByName("pv-g-blk", true);
            if (items.size() > 0){
                for (TagNode item : items){
                    // Every sense block inside this phrasal-verb block takes the block's top-group
                    // text as its title.
                    String title = selectFirstText(item, "top-g");
                    List<? extends TagNode> groups = item.getElementListByName("sn-blk", true);
                    for (TagNode child : groups){
                        DefinitionEntry entry = new DefinitionEntry();
                        entry.title = title;
                        // Here the Chinese text is taken from the first chn anywhere in the sense
                        // block, not only inside def, before the chn nodes in def are stripped.
                        entry.defineCn = selectFirstText(child, "chn");
                        TagNode target = child.findElementByName("def", true);
                        if  (target != null){
                            target.traverse(new TagNodeVisitor() {
                                @Override
                                public boolean visit(TagNode parent, HtmlNode node) {
                                    if (node != null && node instanceof TagNode) {
                                        TagNode element = (TagNode)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.getName())) {
                                            element.removeFromTree();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = target.getText().toString();
                        }
                        // Examples are searched across the whole sense block rather than a single
                        // x-gs.
                        entry.examples = parseExamples(child);
                        if (entry.isValid()) {
                            list.add(entry);
                        }
                    }
                }
            }

            // Idiom groups are handled like phrasal-verb blocks, except that their senses are sn-g
            // elements.
            items = el.getElementListByName("idm-g", true);
            if (items.size() > 0){
                for (TagNode item : items){
                    String title = selectFirstText(item, "top-g");
                    List<? extends TagNode> groups = item.getElementListByName("sn-g", true);
                    for (TagNode child : groups){
                        DefinitionEntry entry = new DefinitionEntry();
                        entry.title = title;
                        entry.defineCn = selectFirstText(child, "chn");
                        TagNode target = child.findElementByName("def", true);
                        if  (target != null){
                            target.traverse(new TagNodeVisitor() {
                                @Override
                                public boolean visit(TagNode parent, HtmlNode node) {
                                    if (node != null && node instanceof TagNode) {
                                        TagNode element = (TagNode)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.getName())) {
                                            element.removeFromTree();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = target.getText().toString();
                        }
                        entry.examples = parseExamples(child);
                        if (entry.isValid()) {
                            list.add(entry);
                        }
                    }
                }
            }
        }
        return list;
    }

    public List<ExampleEntry> parseExamples(TagNode parent){
        List<ExampleEntry> list = new ArrayList<>();
        // Each x-g-blk beneath parent, at any depth, becomes one example.
        List<? extends TagNode> elements = findExampleGroups(parent);
        for (TagNode el : elements){
            ExampleEntry entry = new ExampleEntry();
            entry.title = selectFirstText(el, "cf-blk");
            // Chinese text is read before the x-wr strip below removes chn elements from that part
            // of the tree.
            entry.cn = selectFirstText(el, "chn");
            // Sound links are collected from the whole example block before x-wr is stripped, so
            // the removal cannot hide any of them.
            entry.phonetics.addAll(parseAccentLinks(el));
            TagNode target = el.findElementByName("x-wr", true);
            if  (target != null){
                target.traverse(new TagNodeVisitor() {
                    @Override
                    public boolean visit(TagNode parent, HtmlNode node) {
                        if (node != null && node instanceof TagNode) {
                            TagNode element = (TagNode)node;
                            if (DictionaryParser.getAudioClasses().contains(element.getName())) {
                                element.removeFromTree();
                            }
                        }
                        return true;
                    }
                });
                // The English text is what is left of the first x-wr after its chn and audio-wr
                // elements are removed.
                entry.en = target.getText().toString();
            }
            if (entry.isValid()){
                list.add(entry);
            }
        }
        return list;
    }

    public List<Pronunciation> parseAccentLinks(TagNode root){
        List<Pronunciation> results = new ArrayList<>();
        // Selects every descendant whose attribute name and value match the shared href and sound
        // patterns, the same filter parsePronunciations uses.
        TagNodeAttNameValueRegexCondition acceptor = new TagNodeAttNameValueRegexCondition(DictHtmlUtils.hrefPattern, DictHtmlUtils.soundPattern);
        List<? extends TagNode> elements = root.getElementList(acceptor, true);
        for (TagNode el : elements){
            Pronunciation pron = new Pronunciation();
            pron.path = el.getAttributeByName("href");
            // The accent is inferred from the link path; gbs is tested first, so a path holding
            // both gbs and ams counts as uk, and a path with neither leaves the accent unset.
            if (StringUtils.contains(pron.path, "gbs")){
                pron.accent = "uk";
            }
            else if (StringUtils.contains(pron.path, "ams")){
                pron.accent = "us";
            }
            if (pron.isValid()) {
                results.add(pron);
            }
        }
        return results;
    }

    public List<Pronunciation> parsePronunciations(TagNode parent){
        List<Pronunciation> list = new ArrayList<>();
        List<? extends TagNode> elements = findPronunciationGroups(parent);
        if (elements != null && elements.size() > 0) {
            for (TagNode q : elements) {
                Pronunciation pron = new Pronunciation();

                // The British label takes precedence; the name label is used only when it yields
                // empty text.
                pron.accent = selectFirstText(q, "brelabel");
                if (StringUtils.isEmpty(pron.accent)) {
                    pron.accent = selectFirstText(q, "namelabel");
                }
                pron.ipa = selectFirstText(q, "phon-blk");

                TagNodeAttNameValueRegexCondition query = new TagNodeAttNameValueRegexCondition(DictHtmlUtils.hrefPattern, DictHtmlUtils.soundPattern);
                // Only the first matching sound link of each pronunciation group becomes the audio
                // path.
                List<? extends TagNode> queries = q.getElementList(query, true);
                if (queries != null && queries.size() > 0) {
                    pron.path = queries.get(0).getAttributeByName("href");
                }
                if (pron.isValid()) {
                    list.add(pron);
                }
            }
        }
        return list;
    }

    /**
     * Returns the shared static set itself as a raw Set; the anonymous visitors in
     * parseDefinitions use it to decide which def children to remove.
     */
    public static Set getChineseClasses(){
        return chineseClasses;
    }

    public static Set getAudioClasses(){
        return audioClasses;
    }

    public List<? extends TagNode> findPronunciationGroups(TagNode parent){
        return parent.getElementListByName("pron-g-blk", true);
    }

    public TagNode findSubentry(TagNode parent){
        return parent.findElementByName("subentry-g", true);
    }

    public TagNode findTopGroup(TagNode parent){
        return parent.findElementByName("top-g", true);
    }

    public List<? extends TagNode> findExampleGroups(TagNode parent){
        return parent.getElementListByName("x-g-blk", true);
    }
    public List<? extends TagNode> findEntries(TagNode parent){

        // The false flag limits the search to direct children, filtered by isEntryElement.
        return parent.getElementList(e -> DictionaryParser.isEntryElement(e), false);
    }
    public List<? extends TagNode> findGroupedSenses(TagNode parent){

        return parent.getElementList(e -> DictionaryParser.isGroupedSenseElement(e), false);
    }

    /**
     * Accepts by tag name, or by a class attribute exactly equal to cixing_part; an attribute
     * listing that class among others does not match.
     */
    public static boolean isEntryElement(TagNode el){
        if (entryClasses.contains(el.getName())) return true;

        String cls = el.getAttributeByName("class");
        if (StringUtils.equals(cls,"cixing_part")) return true;

        return false;
    }
    public static boolean isGroupedSenseElement(TagNode el){
        if (groupedSenseClasses.contains(el.getName())) return true;

        return false;
    }

    public static boolean isSenseBlockElement(TagNode el){
        if (senseBlockClasses.contains(el.getName())) return true;

        return false;
    }
}
