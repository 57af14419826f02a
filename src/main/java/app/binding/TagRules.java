package app.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * Elements whose text gives an entry's short Chinese gloss, keyed by tag name; a value is ""
 * (every such element) or "attr=pattern".
 */
public class TagRules {
    public static Map<String, String> textTags = new HashMap<>();

    static {
        textTags.put("chn", "");
        textTags.put("span", "class=trans|cn_txt|chinese-text");
    }
}
