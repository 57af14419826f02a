package app.binding;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListUtils {

    /**
     * Keeps locales1 before locales2; LocaleList rejects duplicates, so the lists must not share a
     * locale.
     */
    public static LocaleListWrapper merge(LocaleListWrapper locales1, LocaleListWrapper locales2) {
        Locale[] mergedLocales = new Locale[locales1.size() + locales2.size()];
        int index = 0;
        for (int i = 0; i < locales1.size(); i++) {
            mergedLocales[index++] = locales1.get(i);
        }
        for (int i = 0; i < locales2.size(); i++) {
            mergedLocales[index++] = locales2.get(i);
        }
        return LocaleListWrapper.wrap(new LocaleList(mergedLocales));
    }

    public static LocaleListWrapper mergeNonEmpty(LocaleListWrapper locales1, LocaleListWrapper locales2) {
        // A null or empty first list gives an empty result; locales2 is read only otherwise.
        return locales1 == null || locales1.isEmpty() ? LocaleListWrapper.empty() : merge(locales1, locales2);
    }
}
