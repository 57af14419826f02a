package app.binding;

import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import java.util.Locale;

/** Stand-in for AndroidX LocaleListCompat (outside code): hands on to it. */
public final class LocaleListWrapper {
    public final LocaleListCompat list;

    private LocaleListWrapper(LocaleListCompat list) {
        this.list = list;
    }

    public static LocaleListWrapper wrap(LocaleList list) {
        return new LocaleListWrapper(LocaleListCompat.wrap(list));
    }

    public static LocaleListWrapper empty() {
        return new LocaleListWrapper(LocaleListCompat.getEmptyLocaleList());
    }

    public int size() {
        return list.size();
    }

    public Locale get(int index) {
        return list.get(index);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
