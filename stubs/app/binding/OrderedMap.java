package app.binding;

import java.util.LinkedHashMap;

/** Stand-in for Gson's LinkedTreeMap (outside code): a map that keeps insertion order. */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
}
