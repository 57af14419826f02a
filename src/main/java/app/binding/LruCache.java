package app.binding;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {

    public static int defaultMaxSize = 1024;

    public int capacity;
    public int maxEntries;
    public int entrySize;
    /** The shared size setting last seen, so only a change of it replaces capacity. */
    public int sharedMaxSize = defaultMaxSize;

    public LruCache(int initialCapacity, int maxCapacity, int entrySize) {
        // accessOrder is true only when maxCapacity is nonzero; with zero, iteration keeps
        // insertion order.
        super(initialCapacity, 1f, maxCapacity != 0);
        capacity = maxCapacity;

        this.entrySize = entrySize;
        // entrySize must be nonzero or this throws ArithmeticException; e.g. 1024 / 16 gives 64
        // entries.
        maxEntries = capacity / entrySize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // A limit of zero or less turns eviction off.
        if (maxEntries > 0) {
            // Recompute the entry limit when the shared size setting has changed.
            if (defaultMaxSize != sharedMaxSize) {
                capacity = sharedMaxSize = defaultMaxSize;
                maxEntries = capacity / entrySize;
            }
            return size() > maxEntries;
        }
        return false;
    }
}
