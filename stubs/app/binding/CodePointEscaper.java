package app.binding;

/** Stand-in for Commons Lang's UnicodeEscaper (outside code): escapes code points in [below, above], or outside it. */
public class CodePointEscaper {
    public final int below;
    public final int above;
    public final boolean between;

    public CodePointEscaper(int below, int above, boolean between) {
        this.below = below;
        this.above = above;
        this.between = between;
    }

    public String escape(int codepoint) {
        return "\\u" + HexUtils.toHex(codepoint);
    }
}
