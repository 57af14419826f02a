package app.binding;

import java.io.Serializable;

/** One definition of a parsed entry (smallest form for the bindings). */
public class DefinitionEntry implements Serializable {
    public String title;
    public String guideEn;
    public String defineEn;
    public String defineCn;

    public String getText() {
        return title;
    }
}
