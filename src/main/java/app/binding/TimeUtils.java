package app.binding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The moment a token that lives expiresIn seconds from now expires, written in the pattern.
     */
    public static String parseExpire(int expiresIn, String pattern) {
        Date expire = new Date(System.currentTimeMillis() + expiresIn * 1000L);
        return new SimpleDateFormat(pattern, Locale.US).format(expire);
    }
}
