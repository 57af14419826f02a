// Stand-in for the set-up of an outside library the application installs at start (unidentified, not part of
// the build): it keeps the configuration.
package app.binding;

import android.content.Context;

/**
 * The set-up of an outside library that the application installs at start; no such library is part of
 * this build, so installing it only keeps the configuration.
 */
public class LibraryConfig {
    private static LibraryConfig installed;
    public final Context context;

    private LibraryConfig(Context context) {
        this.context = context;
    }

    public static void install(LibraryConfig config) {
        installed = config;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public LibraryConfig build() {
            return new LibraryConfig(context);
        }
    }
}
