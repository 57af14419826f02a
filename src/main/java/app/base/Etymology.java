package app.base;

import java.util.List;

/**
 * The etymology of a word of the external word database, one group per origin.
 */
public class Etymology {
    public List<Group> etymology;

    public static class Group {
        public Info etymologyInfo;
    }

    public static class Info {
        public String text;
    }
}
