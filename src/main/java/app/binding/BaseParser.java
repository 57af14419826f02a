package app.binding;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Parses an entry's cleaned HTML tree into T. Besides the tag-name helpers, it parses markup that
 * marks its parts with class names, as set by a subclass in the fields below.
 */
public abstract class BaseParser<T> {
    private static final Pattern UK = Pattern.compile("(?i)(?<![a-z])(uk|bre|brefile|gb|gbs)(?![a-z])");
    private static final Pattern US = Pattern.compile("(?i)(?<![a-z])(us|ame|amefile|ams)(?![a-z])");

    /** The class of each part of an entry; null when the markup has no such part. */
    protected String entryClass, wordClass, posClass, pronClass, ipaClass, senseClass, blockClass,
            guideClass, defClass, cnClass, exampleClass;
    /** A class whose text is left out of definitions and examples (e.g. sense numbers). */
    protected String skipClass;

    public abstract T parse(TagNode root);

    public String selectFirstText(TagNode element, String tag) {
        return DictHtmlUtils.selectFirstText(element, tag);
    }

    public String selectFirstTextWithAttr(TagNode element, String tag, String attrName) {
        return DictHtmlUtils.selectFirstTextWithAttr(element, tag, attrName);
    }

    /**
     * Entries (or the whole body) give groups of headword, part of speech and pronunciations;
     * senses give definitions, a sense's blocks one definition each (the first with its
     * guideword), with their examples.
     */
    protected DictionaryResult parseByClass(TagNode root) {
        DictionaryResult result = new DictionaryResult();
        if (root == null) {
            return result;
        }
        TagNode body = root.findElementByName("body", false);
        body = body != null ? body : root;
        List<TagNode> entries = byClass(body, entryClass);
        for (TagNode el : entries.isEmpty() ? Collections.singletonList(body) : entries) {
            WordEntry group = new WordEntry();
            group.title = text(first(el, wordClass, senseClass));
            group.pos = text(first(el, posClass, senseClass));
            group.phonetics = pronunciations(el);
            for (TagNode sense : byClass(el, senseClass)) {
                String guide = text(first(sense, guideClass));
                List<TagNode> blocks = blockClass == null ? Collections.singletonList(sense) : byClass(sense, blockClass);
                for (TagNode block : blocks) {
                    DefinitionEntry define = new DefinitionEntry();
                    define.guideEn = guide;
                    guide = null;
                    define.defineEn = text(first(block, defClass, exampleClass), cnClass, posClass, guideClass, skipClass);
                    define.defineCn = text(first(block, cnClass, exampleClass));
                    for (TagNode ex : byClass(block, exampleClass)) {
                        ExampleEntry example = new ExampleEntry();
                        example.en = text(ex, cnClass, skipClass);
                        example.cn = text(first(ex, cnClass));
                        for (TagNode link : collect(ex, BaseParser::isSoundLink)) {
                            Pronunciation p = new Pronunciation();
                            p.path = link.getAttributeByName("href");
                            p.accent = accent(link.getAttributeByName("class") + " " + p.path);
                            example.phonetics.add(p);
                        }
                        if (example.isValid()) {
                            define.examples.add(example);
                        }
                    }
                    if (define.isValid()) {
                        group.defines.add(define);
                    }
                }
            }
            if (group.isValid()) {
                result.posList.add(group);
            }
        }
        if (!result.posList.isEmpty()) {
            result.title = result.posList.get(0).title;
        }
        return result;
    }

    /**
     * Pronunciation blocks outside the senses (IPA, accent, the sound link inside); sound links
     * outside them give the missing sound of a block of the same or no accent, else a
     * pronunciation of their own.
     */
    private List<Pronunciation> pronunciations(TagNode entry) {
        List<Pronunciation> list = new ArrayList<>();
        for (TagNode pron : byClass(entry, pronClass, senseClass)) {
            Pronunciation p = new Pronunciation();
            TagNode ipa = first(pron, ipaClass);
            p.ipa = text(ipa != null ? ipa : pron);
            List<TagNode> links = collect(pron, BaseParser::isSoundLink);
            p.path = links.isEmpty() ? null : links.get(0).getAttributeByName("href");
            p.accent = accent(pron.getAttributeByName("class") + " " + p.path);
            if (p.isValid()) {
                list.add(p);
            }
        }
        for (TagNode link : collect(entry, BaseParser::isSoundLink, pronClass, senseClass)) {
            String path = link.getAttributeByName("href");
            String accent = accent(link.getAttributeByName("class") + " " + path);
            Pronunciation target = null;
            for (Pronunciation p : list) {
                if (p.path == null && (p.accent == null || p.accent.equals(accent))) {
                    target = p;
                    break;
                }
            }
            if (target == null) {
                target = new Pronunciation();
                list.add(target);
            }
            target.path = path;
            target.accent = target.accent != null ? target.accent : accent;
        }
        return list;
    }

    private static String accent(String text) {
        return UK.matcher(text).find() ? "uk" : US.matcher(text).find() ? "us" : null;
    }

    private static boolean isSoundLink(TagNode node) {
        String href = node.getAttributeByName("href");
        return "a".equals(node.getName()) && href != null && href.startsWith("sound://");
    }

    protected static boolean hasClass(TagNode node, String cls) {
        String value = node.getAttributeByName("class");
        return cls != null && value != null && Arrays.asList(value.trim().split("\\s+")).contains(cls);
    }

    /**
     * Descendants that satisfy the condition, in document order, without looking inside them or
     * inside elements of the skipped classes.
     */
    protected static List<TagNode> collect(TagNode root, Predicate<TagNode> condition, String... skip) {
        List<TagNode> list = new ArrayList<>();
        for (TagNode child : root.getChildren()) {
            if (Arrays.stream(skip).anyMatch(cls -> hasClass(child, cls))) {
                continue;
            }
            if (condition.test(child)) {
                list.add(child);
            } else {
                list.addAll(collect(child, condition, skip));
            }
        }
        return list;
    }

    protected static List<TagNode> byClass(TagNode root, String cls, String... skip) {
        return cls == null ? new ArrayList<>() : collect(root, node -> hasClass(node, cls), skip);
    }

    protected static TagNode first(TagNode root, String cls, String... skip) {
        List<TagNode> list = byClass(root, cls, skip);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The node's text without that of elements of the skipped classes, spaces collapsed; "" for null. */
    protected static String text(TagNode node, String... skip) {
        if (node == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendText(sb, node, skip);
        return sb.toString().replaceAll("\\s+", " ").trim();
    }

    private static void appendText(StringBuilder sb, TagNode node, String... skip) {
        for (BaseToken token : node.getAllChildren()) {
            if (token instanceof ContentNode) {
                sb.append(((ContentNode) token).getContent());
            } else if (token instanceof TagNode && Arrays.stream(skip).noneMatch(cls -> hasClass((TagNode) token, cls))) {
                appendText(sb, (TagNode) token, skip);
            }
        }
    }
}
