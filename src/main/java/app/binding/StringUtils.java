package app.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers, null-safe. Only the members the dictionary engine calls; the app-core issue
 * owns the full class.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isBlank(CharSequence cs) {
        return cs == null || cs.toString().trim().isEmpty();
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    public static boolean equalsIgnoreCase(CharSequence a, CharSequence b) {
        return a == null ? b == null : b != null && a.toString().equalsIgnoreCase(b.toString());
    }

    public static boolean contains(CharSequence cs, CharSequence search) {
        return cs != null && search != null && cs.toString().contains(search);
    }

    /** Splits on any of the separator characters, dropping empty parts. */
    public static String[] split(String str, String separatorChars) {
        if (str == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (separatorChars.indexOf(c) >= 0) {
                if (part.length() > 0) {
                    parts.add(part.toString());
                }
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        if (part.length() > 0) {
            parts.add(part.toString());
        }
        return parts.toArray(new String[0]);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /** Whether str begins with prefix (both non-null). */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /** str without any of the strip characters at either end. */
    public static String strip(String str, String stripChars) {
        if (isEmpty(str)) {
            return str;
        }
        int start = 0, end = str.length();
        while (start < end && stripChars.indexOf(str.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && stripChars.indexOf(str.charAt(end - 1)) >= 0) {
            end--;
        }
        return str.substring(start, end);
    }

    public static String join(List<String> parts, String separator) {
        return String.join(separator, parts);
    }
}
