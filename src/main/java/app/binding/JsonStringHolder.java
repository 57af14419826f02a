/*
 * Carries one nullable string through JsonSerializable, writing it under a fixed key and reading
 * it back from the same key, with equality and hashing based on that string alone.
 */
package app.binding;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Holds a single string value that is written to and read from JSON.
 */
public class JsonStringHolder implements JsonSerializable {
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void toJson(JSONStringer jsonStringer) throws JSONException {
        JsonUtil.writeEntry(jsonStringer, "", getValue());
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // The null fallback of optString leaves value null when the key is absent from the object.
        setValue(jsonObject.optString("", null));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsonStringHolder that = (JsonStringHolder) o;

        // Two holders whose values are both null are equal, which matches hashCode returning 0 for
        // null.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
