package app.base;

import java.util.List;

/**
 * The second source's entry of a word of the external word database: its etymology.
 */
public class LyEntry {
    public Etymology etymology;

    public static class Etymology {
        public List<app.base.Etymology.Info> etymology;
    }
}
