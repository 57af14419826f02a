/*
 * Abstraction over an ordered list of locales, with indexed access and conversion to language
 * tags.
 */
package app.binding;

import java.util.Locale;

public interface LocaleListInterface {

    int size();

    boolean isEmpty();

    Object getLocaleList();
    Locale get(int index);
    String toLanguageTags();
}
