package app.binding;

/**
 * One excellent example of excellent_eg: key is the example sentence, word its headword,
 * detailJson the entry it came from and level 1 when it is marked.
 */
public class RecordEntry {
    public Integer rowId;
    public String key;
    public String word;
    public String detailJson;
    public String dictName;
    public String dictPath;
    public int level;
}
