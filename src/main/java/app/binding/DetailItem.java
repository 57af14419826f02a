package app.binding;

import java.io.Serializable;

/** The back of an Anki card (smallest form for the bindings). */
public class DetailItem implements Serializable {
    public String title;
    public String pos;
    public Pronunciation uk;
    public Pronunciation us;
    public Pronunciation egUk;
    public Pronunciation egUs;
    public DefinitionEntry dfn;
    public ExampleEntry eg;
}
