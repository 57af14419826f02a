package app.binding;

import java.util.Locale;

/**
 * String helpers: StringUtils' own, and these.
 */
public class StringUtil extends StringUtils {
    public static boolean isSame(String a, String b) {
        return equals(a, b);
    }

    /** The text lower-cased the same way in every locale; never null for a non-null text. */
    public static String normalize(String s) {
        return s.toLowerCase(Locale.US);
    }
}
