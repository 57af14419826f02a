package app.binding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A parsed entry (smallest form for the bindings; the dictionary engine's model is the full one). */
public class DictionaryResult implements Serializable {
    public String title;
    public List<WordEntry> posList = new ArrayList<>();
}
