package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A parsed dictionary entry: its headword groups, or the word it refers to ("see also"). */
public class DictionaryResult {
    public String title;
    public String parent;
    public String parentUri;
    public List<WordEntry> posList = new ArrayList<>();

    /** The first pronunciation with a sound of the first group, or null. */
    public Pronunciation getPronunciation() {
        if (posList.isEmpty()) {
            return null;
        }
        for (Pronunciation p : posList.get(0).phonetics) {
            if (!StringUtils.isEmpty(p.path)) {
                return p;
            }
        }
        return null;
    }

    /** The entry's card: title, first group's part of speech and pronunciations, first definition. */
    public DetailItem toDetailItem() {
        DetailItem item = new DetailItem();
        item.title = title;
        if (!posList.isEmpty()) {
            WordEntry group = posList.get(0);
            item.pos = group.pos;
            item.uk = group.phonetics.size() > 0 ? group.phonetics.get(0) : null;
            item.us = group.phonetics.size() > 1 ? group.phonetics.get(1) : null;
            item.dfn = group.defines.isEmpty() ? null : group.defines.get(0);
        }
        return item;
    }
}
