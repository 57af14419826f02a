package app.binding;

import java.util.ArrayList;
import java.util.List;

/** A headword group of an entry: one part of speech with its pronunciations and senses. */
public class WordEntry {
    public String title;
    public String pos;
    public String type;
    public List<Pronunciation> phonetics = new ArrayList<>();
    public List<DefinitionEntry> defines = new ArrayList<>();

    public boolean isValid() {
        return !StringUtils.isBlank(title) || !defines.isEmpty();
    }
}
