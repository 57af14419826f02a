package app.binding;

/** Stand-in for Commons Lang's CharSequenceTranslator.hex (outside code): upper-case hex, at least four digits. */
public final class HexUtils {
    public static String toHex(int value) {
        return String.format("%04X", value);
    }
}
