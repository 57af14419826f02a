package app.binding;

import java.io.Serializable;

/** A dictionary row (smallest form for the bindings; the data layer's entity is the full one). */
public class DictEntry implements Serializable {
    public String dictName;
    public String dictDisplay;
    public String dictFile;
    public boolean isEnable;

    public String getName() {
        return dictDisplay != null && !dictDisplay.isEmpty() ? dictDisplay : dictName;
    }

    public String getSubtitle() {
        return dictName;
    }

    public boolean isJumpDict() {
        return false;
    }
}
