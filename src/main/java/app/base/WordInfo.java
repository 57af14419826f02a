package app.base;

/**
 * A word of the external word database, read from its JSON: the entry with its definitions and
 * etymology (bbEntry) and a second etymology (lyEntry).
 */
public class WordInfo {
    public String word;
    public BbEntry bbEntry;
    public LyEntry lyEntry;

    public static class BbEntry {
        public EntryObj entryObj;
    }

    public static class EntryObj {
        public WordEntry entry;
        public Etymology etymology;
    }
}
