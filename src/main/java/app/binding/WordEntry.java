package app.binding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One part of speech of a parsed entry (smallest form for the bindings). */
public class WordEntry implements Serializable {
    public String pos;
    public List<Pronunciation> phonetics = new ArrayList<>();
    public List<DefinitionEntry> defines = new ArrayList<>();
}
