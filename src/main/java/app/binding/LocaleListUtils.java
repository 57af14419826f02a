/*
 * Concatenates two locale lists, keeping all entries of the first list followed by all of the
 * second. mergeNonEmpty adds a guard that yields an empty list when the first list is null or
 * empty.
 */
package app.binding;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

public final class LocaleListUtils {

    public static LocaleListCompat merge(LocaleListCompat locales1, LocaleListCompat locales2) {
        Locale[] mergedLocales = new Locale[locales1.size() + locales2.size()];
        int index = 0;
        for (int i = 0; i < locales1.size(); i++) {
            mergedLocales[index++] = locales1.get(i);
        }
        for (int i = 0; i < locales2.size(); i++) {
            mergedLocales[index++] = locales2.get(i);
        }
        // The LocaleList constructor rejects duplicate locales, so the two inputs must not share
        // an entry.
        return LocaleListCompat.wrap(new LocaleList(mergedLocales));
    }

    public static LocaleListCompat mergeNonEmpty(LocaleListCompat locales1, LocaleListCompat locales2) {
        // An empty or null first list gives an empty result even if the second list has entries.
        return locales1 == null || locales1.isEmpty() ? LocaleListCompat.getEmptyLocaleList() : merge(locales1, locales2);
    }
}
