package app.binding;

import java.util.Locale;

/**
 * Ordered list of locales, read by index, with a language-tag form.
 */
public interface LocaleList2 {

    int size();

    boolean isEmpty();

    Object getValue();
    Locale get(int index);
    String getLanguageTag();
}
