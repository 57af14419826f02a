package app.binding;

import java.util.Locale;

/**
 * String helpers.
 */
public class StringUtil {
    /** The text lower-cased the same way in every locale; never null for a non-null text. */
    public static String normalize(String s) {
        return s.toLowerCase(Locale.US);
    }
}
