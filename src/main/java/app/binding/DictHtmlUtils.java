/*
 * Helpers that read dictionary HTML with HtmlCleaner. extractChineseText cleans a fragment and
 * lets appendTextNode visit its tree to gather text from tags listed in TagRules.textTags, then
 * keeps only the Chinese runs when any exist. isContentNode decides which TagNodes are containers.
 * appendNodes uses it to mirror the node tree as nested ExpandableItem rows, and shouldMark uses
 * it to pick the leaf or mixed-text blocks that are copied whole. The select helpers return the
 * text of the first matching descendant, and getNodeText turns a node back into markup through the
 * shared serializer.
 */
package app.binding;

import android.text.TextUtils;

import com.ixbevan.star.dict.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CommentNode;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.DefaultTagProvider;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.HtmlNode;
import org.htmlcleaner.SimpleHtmlSerializer;
import org.htmlcleaner.TagNode;

/**
 * 字典工具类
 */
public class DictHtmlUtils {
    /**
     * 内容中包含中文、和中文标点全角符号
     */
    public static String chinesePunctuation = "([\u4e00-\u9FA5；。，？”“《》：！—、]+)";
    /**
     * The trailing + makes each find() return a whole run of consecutive Chinese characters and
     * punctuation, not a single character.
     */
    public static Pattern chinesePunctuationPattern = Pattern.compile(chinesePunctuation);
    public static Pattern hrefPattern = Pattern.compile("^href$");
    public static Pattern soundPattern = Pattern.compile("^sound://");
    public static SimpleHtmlSerializer serializer;

    static {
        // getNodeText relies on these options, so its output is the node's own markup with no XML
        // declaration and no html/head/body envelope around it.
        CleanerProperties serializerOptions = new CleanerProperties();
        serializerOptions.setOmitXmlDeclaration(true);
        serializerOptions.setOmitHtmlEnvelope(true);
        serializer = new SimpleHtmlSerializer(serializerOptions);
    }

    /**
     * 提取包含中文、和中文标点符号的内容
     */
    public static String extractChineseText(String html) {
        // Null or empty input returns an empty string before any parsing.
        if (TextUtils.isEmpty(html)) return "";
        // Entities are deserialized into characters, so the regex below sees real Chinese
        // characters rather than entity codes.
        CleanerProperties cleanerProperties = new CleanerProperties();
        cleanerProperties.setAdvancedXmlEscape(true);
        cleanerProperties.setRecognizeUnicodeChars(true);
        cleanerProperties.setTranslateSpecialEntities(false);
        cleanerProperties.setOmitComments(false);
        cleanerProperties.setTransSpecialEntitiesToNCR(false);
        cleanerProperties.setOmitUnknownTags(false);
        cleanerProperties.setTransResCharsToNCR(false);
        cleanerProperties.setOmitDoctypeDeclaration(false);
        cleanerProperties.setOmitXmlDeclaration(false);
        cleanerProperties.setOmitHtmlEnvelope(false);
        cleanerProperties.setTreatUnknownTagsAsContent(false);
        cleanerProperties.setDeserializeEntities(true);
        cleanerProperties.setIgnoreQuestAndExclam(false);
        cleanerProperties.setAllowMultiWordAttributes(true);
        cleanerProperties.setOmitDeprecatedTags(false);
        cleanerProperties.setNamespacesAware(true);

        StringBuilder sb = new StringBuilder();
        new HtmlCleaner(DefaultTagProvider.INSTANCE, cleanerProperties)
                .clean(html)
                .traverse((parentNode, childNode) -> appendTextNode(sb, parentNode, childNode));

        String allText = sb.toString();
        // The matches run over the same text as allText. For example, collected text "apple 苹果；水果
        // fruit" yields the single run "苹果；水果", because the Chinese semicolon is in the class, and
        // that run replaces the whole text.
        Matcher matcher = chinesePunctuationPattern.matcher(sb);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            result.append(matcher.group(0));
        }
        // With no Chinese run at all, the full collected text is returned unchanged; for example,
        // "apple" stays "apple".
        if (!StringUtils.isEmpty(result)) {
            allText = result.toString();
        }
        return allText;
    }

    /**
     * 添加内容节点
     */
    public static void appendNodes(ExpandableItem parent, Object node) {
        // Nothing is added for a null node or for one that isContentNode rejects, so the caller's
        // item stays childless.
        if (node == null) return;
        if (!isContentNode(node)) {
            return;
        }

        // Every child, text and comment nodes included, gets its own row. Only content nodes are
        // expanded further, which ends the recursion at the leaves.
        List<?> children = getChildNodes(node);
        for (Object tagNode : children) {
            ExpandableItem item = new ExpandableItem(tagNode, R.layout.rv_iv_dict_html_info);
            parent.addChild(item);
            if (!isContentNode(tagNode)) continue;
            appendNodes(item, tagNode);
        }
    }

    public static List<?> getChildNodes(Object node) {
        List<?> children;
        // Text and comment nodes have no children. Any other node is cast to TagNode.
        if (node instanceof ContentNode || node instanceof CommentNode) {
            children = new ArrayList<>();
        } else {
            children = ((TagNode) node).getAllChildren();
        }
        return children;
    }

    public static String selectFirstText(TagNode element, String cssQuery) {
        // cssQuery is matched as an element name, searched recursively. The text of the first such
        // descendant, nested text included, is returned, or an empty string when none exists.
        TagNode child = element.findElementByName(cssQuery, true);
        return child != null ? child.getText().toString() : "";
    }

    public static String selectFirstTextWithAttr(TagNode element, String cssQuery, String attrName) {
        // Only the first element with this name is checked. If it lacks attrName, the result is
        // empty even when a later element has that attribute.
        TagNode child = element.findElementByName(cssQuery, true);
        return child != null && child.hasAttribute(attrName) ? child.getText().toString() : "";
    }

    public static String selectFirstTextByAttr(TagNode element, String cssQuery, String attrKey, String attrVal) {
        return selectFirstTextByAttrs(element, cssQuery, Collections.singletonMap(attrKey, attrVal));
    }

    public static String selectFirstTextByAttrs(TagNode element, String cssQuery, Map<String, String> map) {
        // A null element, or a null or empty map, yields an empty string.
        if (element == null) return "";
        TagNode child = null;
        if (map != null && map.size() > 0) {
            // The first entry finds the child by attribute value. A child whose name isn't
            // cssQuery, or an entry whose attribute doesn't match, clears the result.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (child == null) {
                    // Example: map {class=def} with cssQuery "span" finds the first descendant
                    // whose class value equals def, ignoring case. It counts only if it is a span
                    // and HtmlRules.matches accepts its class value. With several entries, the
                    // child found by the first entry must satisfy every later one.
                    child = element.findElementByAttValue(entry.getKey(), entry.getValue(), true, false);
                }
                if (child != null && StringUtils.equals(child.getName(), cssQuery)) {
                    if (!HtmlRules.matches(child.getAttributeByName(entry.getKey()), entry.getValue())) {
                        child = null;
                        break;
                    }
                } else {
                    child = null;
                    break;
                }
            }
        }
        return child != null ? child.getText().toString() : "";
    }

    public static boolean isContentNode(Object node) {
        if (node instanceof ContentNode || node instanceof CommentNode) {
            return false;
        }
        TagNode element = ((TagNode) node);
        // A childless tag is never a content node.
        if (!element.hasChildren()) return false;
        boolean isText = !HtmlRules.excludedTags.contains(element.getName());

        // An attrRules entry has the form "attr=value". When the element's attribute matches, the
        // element is treated as not content, as excluded tags are. A rule that doesn't split into
        // exactly two parts is ignored.
        if (isText && HtmlRules.attrRules.containsKey(element.getName())) {
            String rule = HtmlRules.attrRules.get(element.getName());
            if (!StringUtils.isEmpty(rule)) {
                String[] values = StringUtils.split(rule, "=");
                if (values.length == 2 && HtmlRules.matches(element.getAttributeByName(values[0]), values[1])) {
                    isText = false;
                }
            }
        }
        if (isText) {
            // Only nodes with at least one tag child count as content nodes.
            isText = false;
            // Example: <div>text</div> gives false, while <div><b>x</b></div> gives true.
            for (BaseToken tagNode : element.getAllChildren()) {
                if (tagNode instanceof TagNode) {
                    isText = true;
                    break;
                }
            }
        }
        return isText;
    }

    /**
     * Elements the Anki tab copies as whole blocks, except script, style and link: the leaves of the
     * entry tree, and elements with text of their own beside their child elements, so that text is
     * copied too.
     */
    public static boolean shouldMark(TagNode element) {
        // Example: <p>see <b>x</b></p> has text of its own, so it is marked although it is a
        // content node. A <script> is never marked.
        return (!isContentNode(element) || hasOwnText(element)) && !isNonContentTag(element);
    }

    private static boolean hasOwnText(TagNode element) {
        for (BaseToken child : element.getAllChildren()) {
            // Whitespace-only text doesn't count, so indentation between child tags doesn't make a
            // container marked.
            if (child instanceof ContentNode && !StringUtils.isBlank(((ContentNode) child).getContent())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNonContentTag(TagNode element) {
        String tagName = element.getName();
        // The comparison ignores case, so SCRIPT and Style match too.
        return "script".equalsIgnoreCase(tagName) || "style".equalsIgnoreCase(tagName) || "link".equalsIgnoreCase(tagName);
    }

    /**
     * 指定标签是否要获取内容文本
     */
    public static boolean appendTextNode(StringBuilder sb, TagNode parentNode, HtmlNode childNode) {
        // Text and comment nodes return true, so the walk continues past them without appending
        // anything.
        if (childNode != null && childNode instanceof TagNode) {
            TagNode element = (TagNode) childNode;
            String name = element.getName();
            if (TagRules.textTags.containsKey(name)) {
                String rule = TagRules.textTags.get(name);
                // An empty rule takes the text of any tag with this name. Otherwise the rule is
                // "attr=value" and the attribute must match. getText() includes all descendant
                // text.
                if (StringUtils.isEmpty(rule)) {
                    CharSequence content = element.getText();
                    if (!TextUtils.isEmpty(content)) {
                        sb.append(content);
                    }
                    // The method returns false once a tag is taken, even when its text is empty.
                    // HtmlCleaner's visitor contract reads false as a request to stop traversing.
                    return false;
                } else {
                    String[] values = StringUtils.split(rule, "=");
                    if (values.length == 2 && HtmlRules.matches(element.getAttributeByName(values[0]), values[1])) {
                        CharSequence content = element.getText();
                        if (!TextUtils.isEmpty(content)) {
                            sb.append(content);
                        }
                        return false;
                    }
                }
            }
        }
        // Tags that are not listed, or whose attribute rule fails, return true so the walk goes
        // on.
        return true;
    }

    public static String getNodeText(TagNode element) {
        // Uses the shared static serializer configured in the static block.
        return serializer.getAsString(element);
    }
}
