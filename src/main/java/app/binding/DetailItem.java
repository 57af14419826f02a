package app.binding;

/** What an Anki card keeps of an entry (stored as JSON). */
public class DetailItem {
    public String title;
    public String pos;
    public Pronunciation uk;
    public Pronunciation us;
    public Pronunciation egUk;
    public Pronunciation egUs;
    public DefinitionEntry dfn;
    public ExampleEntry eg;
}
