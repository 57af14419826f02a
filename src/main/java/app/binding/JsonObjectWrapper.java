/*
 * Represents a JSON object as an ordered map from keys to nodes; equality and hashing come from
 * the map's contents.
 */
package app.binding;

import java.util.Map;
import java.util.Set;

public final class JsonObjectWrapper extends JsonNode {

    public final OrderedMap<String, JsonNode> map = new OrderedMap<>();

    /**
     * 判断对象是否相等，比较内部的映射
     * @param o 要比较的对象
     * @return 是否相同
     */
    @Override
    public boolean equals(Object o) {
        return (o == this) || (o instanceof JsonObjectWrapper && ((JsonObjectWrapper) o).map.equals(map));
    }

    @Override
    public int hashCode() {
        return this.map.hashCode();
    }

    public void put(String key, JsonNode wrapper) {
        // Null is stored as JsonNullNode.INSTANCE, so a key set to null stays distinct from a
        // missing key when read.
        this.map.put(key, wrapper == null ? JsonNullNode.INSTANCE : wrapper);
    }

    public Set<Map.Entry<String, JsonNode>> entrySet() {
        return map.entrySet();
    }
}
