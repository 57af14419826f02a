package app.binding;

/**
 * One tag of word_tag. A favourite refers to it as "__rowId__".
 */
public class TagData {
    public int rowId;
    public String tag;
    public int sortId;
    public String desc;

    // Shown as the choice's text in the tag dialog.
    @Override
    public String toString() {
        return tag;
    }
}
