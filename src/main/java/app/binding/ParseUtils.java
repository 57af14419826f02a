package app.binding;

public class ParseUtils {
    /** The number that text holds, or defValue when it holds none. */
    public static int toInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
