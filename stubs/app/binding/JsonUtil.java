/*
 * Skips null values when writing, and writes a map as a nested object; readMap returns null unless
 * the key holds an object.
 */
package app.binding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/** Stand-in for App Center's JSONUtils (outside code): writes and reads optional entries and string maps. */
public final class JsonUtil {
    public static void writeEntry(JSONStringer stringer, String key, String value) throws JSONException {
        if (value != null) {
            stringer.key(key).value(value);
        }
    }

    public static void writeMap(JSONStringer stringer, String key, Map<String, String> value) throws JSONException {
        if (value != null) {
            stringer.key(key).object();
            for (Map.Entry<String, String> entry : value.entrySet()) {
                stringer.key(entry.getKey()).value(entry.getValue());
            }
            stringer.endObject();
        }
    }

    public static Map<String, String> readMap(JSONObject object, String key) throws JSONException {
        JSONObject json = object.optJSONObject(key);
        if (json == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String name = keys.next();
            map.put(name, json.getString(name));
        }
        return map;
    }
}
