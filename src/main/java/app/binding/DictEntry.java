package app.binding;

import java.io.Serializable;

/**
 * One dictionary row of dict_s. A "jump" dictionary is the one whose entry:// links redirect a
 * word; it is stored disabled and last.
 */
public class DictEntry implements Serializable {
    public Integer rowid;
    public long sortId;
    public String dictType;
    public String dictName;
    public String dictDisplay;
    public String dictFile;
    public String dictDir;
    public boolean isEnable;

    public boolean isJumpDict() {
        return "jump".equals(dictType);
    }

    // The jump dictionary cannot be enabled from the list.
    public boolean isBuiltin() {
        return isJumpDict();
    }

    public String getDisplayName() {
        return dictDisplay == null || dictDisplay.isEmpty() ? dictName : dictDisplay;
    }

    public String getSubtitle() {
        return getDisplayName();
    }
}
