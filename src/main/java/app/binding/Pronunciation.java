package app.binding;

import java.io.Serializable;

/** A phonetic with its sound path (smallest form for the bindings). */
public class Pronunciation implements Serializable {
    public String path;
    public String accent;
    public String ipa;

    public String getText() {
        return ipa;
    }
}
