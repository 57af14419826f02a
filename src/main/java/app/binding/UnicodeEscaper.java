/*
 * Escapes code points between two bounds as two backslash-u hex escapes, one per UTF-16 surrogate.
 */
package app.binding;

public class UnicodeEscaper extends CodePointEscaper {
    public UnicodeEscaper(int plus, int minus, boolean override) {
        super(plus, minus, override);
    }

    /**
     * Builds an escaper whose override flag is false.
     */
    public static UnicodeEscaper between(int first, int last) {
        return new UnicodeEscaper(first, last, false);
    }

    // Writes the code point as its UTF-16 surrogate pair.
    @Override
    public String escape(int cp) {
        char[] surroundingPair = Character.toChars(cp);
        return "\\u" + HexUtils.toHex(surroundingPair[0]) + "\\u" + HexUtils.toHex(surroundingPair[1]);
    }
}
