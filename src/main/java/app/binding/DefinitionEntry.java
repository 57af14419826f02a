package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A sense: its title (phrasal verb, idiom) or guideword, definition and examples. */
public class DefinitionEntry {
    public String title;
    public String guideEn;
    public String defineEn;
    public String defineCn;
    public List<ExampleEntry> examples = new ArrayList<>();

    public boolean isValid() {
        return !StringUtils.isBlank(defineEn) || !StringUtils.isBlank(defineCn);
    }

    /** The heading line of the sense: its title, or "" when it has none. */
    public String getSummary() {
        return title == null ? "" : title;
    }

    /** The first example sentence, or "". */
    public String getExample() {
        return examples.isEmpty() || examples.get(0).en == null ? "" : examples.get(0).en;
    }
}
