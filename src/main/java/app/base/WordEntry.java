package app.base;

import java.util.List;

/**
 * The definitions and examples of a word of the external word database.
 */
public class WordEntry {
    public List<DefinGroup> defins;
    public List<Example> examples;

    public static class DefinGroup {
        public String defin;
    }

    public static class Example {
        public String en;
        public String cn;
    }
}
