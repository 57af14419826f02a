/*
 * Turns dates into UTC text and back through one pattern, and returns null for null input or for
 * text that fails to parse.
 */
package app.binding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stores dates as ISO-8601 UTC text, e.g. 2024-05-01T08:30:00.000Z; null stays null.
 */
public class DateConverter {
    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe to share.
     */
    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    public static String dateToText(Date date) {
        return date == null ? null : format().format(date);
    }

    public static Date textToDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // parse reads a valid leading part and ignores any trailing text.
            return format().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
