package app.binding;

/** Stand-in for Commons Lang's UnicodeEscaper (outside code): the base of an escaper of code points in a range. */
public abstract class CodePointEscaper {
    public CodePointEscaper(int below, int above, boolean between) {
    }

    public abstract String escape(int codepoint);
}
