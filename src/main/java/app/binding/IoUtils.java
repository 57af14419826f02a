/*
 * Closes a DataProvider when it is non-null and swallows any IOException, so callers need no catch
 * for it during cleanup.
 */
package app.binding;

import java.io.IOException;

public final class IoUtils {

    public static void closeQuietly(final DataProvider closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // No op
            }
        }
    }
}
