package app.binding;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Builds a DictionaryResult from a parsed HTML tree. All class sets below are matched against
 * element tag names, not class attributes. They are public, static and mutable, so any change to
 * them affects every parser.
 */
public class DictionaryParser extends BaseParser<DictionaryResult>{
    public static Set<String> entryClasses = new HashSet<String>(){
        {
            add("h-g");
            add("idm-g");
            add("pv-g");
        }
    };
    public static Set<String> groupedSenseClasses = new HashSet<String>(){
        {
            add("sn-gs");
            add("pv-gs-blk");
            add("idm-gs-blk");
        }
    };
    public static Set<String> senseBlockClasses = new HashSet<String>(){
        {
            add("sn-blk-nolist");
            add("sn-blk");
        }
    };
    public static Set<String> chineseClasses = new HashSet<String>(){
        {
            add("chnsep");
            add("chn");
        }
    };
    public static Set<String> symbolClasses = new HashSet<String>(){
        {
            add("symbol");
            add("xsymb");
        }
    };
    public static Set<String> audioClasses = new HashSet<String>(){
        {
            // "chn" is in both this set and chineseClasses, so Chinese text is stripped from
            // example sentences as well as from definitions.
            add("chn");
            add("audio-wr");
        }
    };

    @Override
    public DictionaryResult parse(Element rootNode) {

        // A null root or a tree without a body yields an empty result, never null.
        if (rootNode == null) return new DictionaryResult();
        Element body = rootNode.findFirst("body", false);
        if (body == null) return new DictionaryResult();

        // The traversal runs before any text is read, so symbol elements are already gone when
        // titles and definitions are extracted. If several "seealso" divs exist, the holder keeps
        // the last one visited.
        AtomicReference<Element> temp = new AtomicReference<>();
        body.traverse((parent, node) -> collectSeeAlso(temp, parent, node));

        DictionaryResult result = new DictionaryResult();
        result.posList = parseWordEntries(body);
        if (result.posList.size() > 0){
            result.title = result.posList.get(0).title;
        }
        else{
            result.title = selectFirstText(body, "top-g");
            Element seeAlso = temp.get();
            if (seeAlso != null){
                Element el = seeAlso.findFirst("a", true);
                if (el != null){
                    result.parent = el.text().toString();
                    result.parentUri = el.attr("href");
                    StringUtils.isEmpty(result.parent);
                }
            }
        }
        return result;
    }

    // Removes symbol nodes and remembers the "seealso" div.
    public static boolean collectSeeAlso(AtomicReference<Element> holder, Element parent, Node node){
        if (node != null && node instanceof Element){
            Element element = (Element)node;
            if (symbolClasses.contains(element.tagName())){
                element.remove();
            }
            else if (StringUtils.equalsIgnoreCase(element.attr("class"), "seealso")
                    && StringUtils.equalsIgnoreCase(element.tagName(), "div")){
                holder.set(element);
            }
        }
        return true;
    }

    /**
     * Each entry element becomes one WordEntry. An entry with no "top-g" is still built but is
     * kept only if isValid() accepts it.
     */
    public List<WordEntry> parseWordEntries(Element root){
        List<WordEntry> list = new ArrayList<>();
        List<? extends Element> elements = findEntries(root);
        if (elements.size() > 0) {
            for (Element el : elements) {
                WordEntry wordEntry = new WordEntry();
                Element top = findTopGroup(el);
                if (top != null) {
                    // The id attribute wins over the "pos" text. type is "word" only when neither
                    // gives non-blank text.
                    wordEntry.pos = el.attr("id");
                    if (StringUtils.isEmpty(wordEntry.pos)) {
                        wordEntry.pos = selectFirstText(top, "pos");
                    }
                    if (StringUtils.isBlank(wordEntry.pos)) {
                        wordEntry.type = "word";
                    }
                    wordEntry.title = selectFirstTextWithAttr(top, "h", "e_id");
                    // Falls back to the whole "top-g" text only when there is no headword and no
                    // part of speech.
                    if (StringUtils.isEmpty(wordEntry.title)) {
                        if (StringUtils.isEmpty(wordEntry.pos)) {
                            wordEntry.title = top.text().toString();
                        }
                    }
                    wordEntry.phonetics = parsePronunciations(top);

                    Element item = findSubentry(el);
                    // Senses come from the "subentry-g" when one exists, otherwise from the whole
                    // entry.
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
     * Each grouped-sense element goes through all three branches below, which are not exclusive.
     * The "pv-g-blk" and "idm-g" lookups run whatever the element's tag is.
     */
    public List<DefinitionEntry> parseDefinitions(Element parent){
        List<DefinitionEntry> list = new ArrayList<>();
        List<? extends Element> elements = findGroupedSenses(parent);
        for (Element el : elements){
            if (StringUtils.equalsIgnoreCase(el.tagName(), "sn-gs")){
                String guideEn = selectFirstText(el, "shcut");
                List<? extends Element> queries = el.findElements(e -> DictionaryParser.isSenseBlockElement(e), false);
                if (queries.size() > 0){
                    for (Element item : queries){
                        DefinitionEntry entry = new DefinitionEntry();
                        if (StringUtils.isBlank(guideEn)) {
                            entry.guideEn = guideEn;
                            guideEn = "";
                        }
                        // The "cf-blk" text becomes a prefix of defineEn. For example, "sth" and a
                        // definition "a thing" give "sth a thing".
                        String title = selectFirstText(item, "cf-blk");
                        Element target = item.findFirst("def", true);
                        if  (target != null){
                            // defineCn must be read before the traversal below removes the Chinese
                            // elements from the definition. Otherwise it would be empty, and
                            // defineEn would contain the Chinese text.
                            entry.defineCn = selectFirstText(target, "chn");
                            target.traverse(new NodeVisitor() {
                                @Override
                                public boolean visit(Element parent, Node node) {
                                    if (node != null && node instanceof Element) {
                                        Element element = (Element)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.tagName())) {
                                            element.remove();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = (TextUtils.isEmpty(title) ? "" : title.trim() + " ") + target.text().toString();
                        }
                        // Reuses target for the example group of the same sense block.
                        target = item.findFirst("x-gs", true);
                        if  (target != null){
                            entry.examples = parseExamples(target);
                        }
                        if (entry.isValid()) {
                            list.add(entry);
                        }
                    }
                }
            }

            List<? extends Element> items = el.findChildElements("pv-g-blk", true);
            if (items.size() > 0){
                for (Element item : items){
                    String title = selectFirstText(item, "top-g");
                    List<? extends Element> groups = item.findChildElements("sn-blk", true);
                    for (Element child : groups){
                        DefinitionEntry entry = new DefinitionEntry();
                        entry.title = title;
                        // Read from the whole sense block before its definition's Chinese elements
                        // are removed.
                        entry.defineCn = selectFirstText(child, "chn");
                        Element target = child.findFirst("def", true);
                        if  (target != null){
                            target.traverse(new NodeVisitor() {
                                @Override
                                public boolean visit(Element parent, Node node) {
                                    if (node != null && node instanceof Element) {
                                        Element element = (Element)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.tagName())) {
                                            element.remove();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = target.text().toString();
                        }
                        entry.examples = parseExamples(child);
                        if (entry.isValid()) {
                            list.add(entry);
                        }
                    }
                }
            }

            items = el.findChildElements("idm-g", true);
            if (items.size() > 0){
                for (Element item : items){
                    String title = selectFirstText(item, "top-g");
                    List<? extends Element> groups = item.findChildElements("sn-g", true);
                    for (Element child : groups){
                        DefinitionEntry entry = new DefinitionEntry();
                        entry.title = title;
                        entry.defineCn = selectFirstText(child, "chn");
                        Element target = child.findFirst("def", true);
                        if  (target != null){
                            target.traverse(new NodeVisitor() {
                                @Override
                                public boolean visit(Element parent, Node node) {
                                    if (node != null && node instanceof Element) {
                                        Element element = (Element)node;
                                        if (DictionaryParser.getChineseClasses().contains(element.tagName())) {
                                            element.remove();
                                        }
                                    }
                                    return true;
                                }
                            });
                            entry.defineEn = target.text().toString();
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

    /**
     * One ExampleEntry per "x-g-blk". Entries rejected by isValid() are dropped.
     */
    public List<ExampleEntry> parseExamples(Element parent){
        List<ExampleEntry> list = new ArrayList<>();
        List<? extends Element> elements = findExampleGroups(parent);
        for (Element el : elements){
            ExampleEntry entry = new ExampleEntry();
            entry.title = selectFirstText(el, "cf-blk");
            // The Chinese text is taken first, because the traversal below deletes "chn" and
            // "audio-wr" elements from "x-wr". That keeps en to the English sentence only.
            entry.cn = selectFirstText(el, "chn");
            entry.phonetics.addAll(parseAccentLinks(el));
            Element target = el.findFirst("x-wr", true);
            if  (target != null){
                target.traverse(new NodeVisitor() {
                    @Override
                    public boolean visit(Element parent, Node node) {
                        if (node != null && node instanceof Element) {
                            Element element = (Element)node;
                            if (DictionaryParser.getAudioClasses().contains(element.tagName())) {
                                element.remove();
                            }
                        }
                        return true;
                    }
                });
                entry.en = target.text().toString();
            }
            if (entry.isValid()){
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * The accent is guessed from the href. "gbs" is checked first, so an href containing both
     * substrings counts as uk. An href with neither leaves accent unset.
     */
    public List<Pronunciation> parseAccentLinks(Element root){
        List<Pronunciation> results = new ArrayList<>();
        ElementQuery acceptor = new ElementQuery(DictHtmlUtils.hrefPattern, DictHtmlUtils.soundPattern);
        List<? extends Element> elements = root.findElements(acceptor, true);
        for (Element el : elements){
            Pronunciation pron = new Pronunciation();
            pron.path = el.attr("href");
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

    public List<Pronunciation> parsePronunciations(Element parent){
        List<Pronunciation> list = new ArrayList<>();
        List<? extends Element> elements = findPronunciationGroups(parent);
        if (elements != null && elements.size() > 0) {
            for (Element q : elements) {
                Pronunciation pron = new Pronunciation();

                // "brelabel" is preferred, with "namelabel" as the fallback.
                pron.accent = selectFirstText(q, "brelabel");
                if (StringUtils.isEmpty(pron.accent)) {
                    pron.accent = selectFirstText(q, "namelabel");
                }
                pron.ipa = selectFirstText(q, "phon-blk");

                ElementQuery query = new ElementQuery(DictHtmlUtils.hrefPattern, DictHtmlUtils.soundPattern);
                List<? extends Element> queries = q.findElements(query, true);
                // Only the first matching sound link's href is kept per pronunciation group.
                if (queries != null && queries.size() > 0) {
                    pron.path = queries.get(0).attr("href");
                }
                if (pron.isValid()) {
                    list.add(pron);
                }
            }
        }
        return list;
    }

    public static Set getChineseClasses(){
        return chineseClasses;
    }

    public static Set getAudioClasses(){
        return audioClasses;
    }

    public List<? extends Element> findPronunciationGroups(Element parent){
        return parent.findChildElements("pron-g-blk", true);
    }

    public Element findSubentry(Element parent){
        return parent.findFirst("subentry-g", true);
    }

    public Element findTopGroup(Element parent){
        return parent.findFirst("top-g", true);
    }

    public List<? extends Element> findExampleGroups(Element parent){
        return parent.findChildElements("x-g-blk", true);
    }
    public List<? extends Element> findEntries(Element parent){

        return parent.findElements(e -> DictionaryParser.isEntryElement(e), false);
    }
    public List<? extends Element> findGroupedSenses(Element parent){

        return parent.findElements(e -> DictionaryParser.isGroupedSenseElement(e), false);
    }

    /**
     * The class test compares the whole attribute value, case-sensitively. An element carrying
     * "cixing_part" among other classes is not matched.
     */
    public static boolean isEntryElement(Element el){
        if (entryClasses.contains(el.tagName())) return true;

        String cls = el.attr("class");
        if (StringUtils.equals(cls,"cixing_part")) return true;

        return false;
    }
    public static boolean isGroupedSenseElement(Element el){
        if (groupedSenseClasses.contains(el.tagName())) return true;

        return false;
    }

    public static boolean isSenseBlockElement(Element el){
        if (senseBlockClasses.contains(el.tagName())) return true;

        return false;
    }
}
