/*
 * Wraps one default SharedPreferences kept in a static field. The overloads that take a Context
 * load it on first use through store(). The others read sp directly, so init must have run before
 * them or they throw NullPointerException. Every write goes through apply, which updates the
 * in-memory values at once and writes them to disk in the background, so a write is readable right
 * away but not yet durable.
 */
package app.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences: one store, set up at start. The store under its other names (SpHelper,
 * PrefsHelper, PrefsStore, PrefsUtils, PreferenceUtils, SpUtils, PreferenceStore) is this one.
 */
public class Prefs {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context keeps the static field from holding on to an activity.
        sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Loads the store lazily, so the Context overloads work even when init was never called.
     */
    private static SharedPreferences store(Context context) {
        if (sp == null) {
            init(context);
        }
        return sp;
    }

    /**
     * Works only after init; before it, sp is null.
     */
    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return store(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }

    /**
     * Reading a key that was stored as a different type throws ClassCastException rather than
     * returning defValue.
     */
    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /** Stores a String, Integer, Long, Float or Boolean under its own type; anything else as its text. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Types that are not listed fall through to the text branch; for example a Double 2.5 is
        // stored as the string "2.5", and getInt on that key then fails.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value becomes putString(key, null), which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
