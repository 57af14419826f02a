package app.binding;

import java.util.ArrayList;
import java.util.List;

/** An example sentence with its translation and recordings. */
public class ExampleEntry {
    public String title;
    public String en;
    public String cn;
    public final List<Pronunciation> phonetics = new ArrayList<>();

    public boolean isValid() {
        return !StringUtils.isBlank(en);
    }
}
