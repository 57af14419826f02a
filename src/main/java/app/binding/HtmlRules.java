package app.binding;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Rules for an entry's HTML tree, keyed by tag name. A rule value is "" (every such element) or
 * "attr=pattern" (elements whose attribute matches the pattern).
 */
public class HtmlRules {
    /** Elements removed before the entry is shown as a tree. */
    public static Map<String, String> removeRules = new HashMap<>();
    /** Ids of divs that are removed whatever their remove rule says. */
    public static Collection<String> removedDivIds = new HashSet<>();
    /** Elements that are kept but emptied, the matching attribute dropped. */
    public static Map<String, String> attributeRules = new HashMap<>();
    /** Tags that are never expanded in the tree. */
    public static Set<String> excludedTags = new HashSet<>();
    /** Elements that are not expanded in the tree. */
    public static Map<String, String> attrRules = new HashMap<>();

    static {
        removeRules.put("script", "");
        excludedTags.add("style");
    }

    /**
     * True when the value equals the pattern, or one of its space-separated words (a class list)
     * matches it as a regular expression.
     */
    public static boolean matches(String value, String pattern) {
        if (value == null || pattern == null) {
            return false;
        }
        if (value.equals(pattern)) {
            return true;
        }
        try {
            Pattern p = Pattern.compile(pattern);
            for (String word : value.trim().split("\\s+")) {
                if (p.matcher(word).matches()) {
                    return true;
                }
            }
        } catch (PatternSyntaxException e) {
            return false;
        }
        return false;
    }
}
