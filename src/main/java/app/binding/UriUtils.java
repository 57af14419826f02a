package app.binding;

import android.net.Uri;

public class UriUtils {

    /**
     * The key of a sound: an http(s) URL is its own key; "sound://a/b%20c.mp3" (or a bare path) gives
     * the dictionary resource key "\a\b c.mp3".
     */
    public static String keyOf(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return uri.toString();
        }
        String text = uri.toString();
        int start = text.indexOf("://");
        String path = Uri.decode(start >= 0 ? text.substring(start + 3) : text);
        path = path.replace('/', '\\');
        return path.startsWith("\\") ? path : "\\" + path;
    }
}
