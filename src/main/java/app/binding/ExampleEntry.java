package app.binding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One example sentence of a parsed entry (smallest form for the bindings). */
public class ExampleEntry implements Serializable {
    public String title;
    public String en;
    public String cn;
    public List<Pronunciation> phonetics = new ArrayList<>();
}
