package app.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers, null-safe.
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

    /** Equal texts, null equal only to null. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsSafe(String a, String b) {
        return isEqual(a, b);
    }

    public static boolean startsWith(String text, String prefix) {
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /** text[start, end) with the ends clamped to the text; null for null. */
    public static String substring(String text, int start, int end) {
        if (text == null) {
            return null;
        }
        int from = Math.max(0, start);
        int to = Math.min(text.length(), end);
        return from >= to ? "" : text.substring(from, to);
    }

    /** The text without the given characters at either end. */
    public static String strip(String text, String chars) {
        if (text == null || chars == null) {
            return text;
        }
        int start = 0;
        int end = text.length();
        while (start < end && chars.indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && chars.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }

    public static String trimChar(String text, String chars) {
        return strip(text, chars);
    }

    public static String removeEnd(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix)
                ? text.substring(0, text.length() - suffix.length()) : text;
    }

    public static String join(Iterable<?> parts, String separator) {
        if (parts == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (Object part : parts) {
            if (out.length() > 0) {
                out.append(separator);
            }
            out.append(part);
        }
        return out.toString();
    }

    /** The text without every match of the regular expression. */
    public static String replaceAll(String text, String regex) {
        return text == null ? null : text.replaceAll(regex, "");
    }
}
