package app.binding;

/** A pronunciation: accent ("uk", "us" or a label), IPA and the sound:// path of its recording. */
public class Pronunciation {
    public String path;
    public String accent;
    public String ipa;

    public boolean isValid() {
        return !StringUtils.isBlank(path) || !StringUtils.isBlank(ipa);
    }

    public String getPhonetic() {
        return ipa == null ? "" : ipa;
    }
}
