package app.binding;

/**
 * One card of anki_card: word is the card's key, refWord the headword it was made from.
 */
public class AnkiCard {
    public Integer rowid;
    public String word;
    public String refWord;
    public String define;
    public String dictName;
    public String dictPath;
    public String content;
}
