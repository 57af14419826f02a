package app.binding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Extends BaseModel with a string-to-string properties map that takes part in equality, hashing
 * and JSON round-trips, each step first delegating to the superclass.
 */
public abstract class PropertiesModel extends BaseModel {

    public Map<String, String> properties;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing getClass() means instances of different subclasses are never equal, even with
        // matching fields.
        if (obj == null || getClass() != obj.getClass())
            return false;
        if (!super.equals(obj))
            return false;
        PropertiesModel other = (PropertiesModel) obj;
        // Null-safe: two null maps are equal, but a null map and an empty map are not.
        return properties != null ? properties.equals(other.properties) : other.properties == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode() * 31;
        result += properties != null ? properties.hashCode() : 0;
        return result;
    }

    @Override
    public void writeToJson(JSONStringer stringer) throws JSONException {
        super.writeToJson(stringer);
        // Uses the getter so an overriding getProperties controls what is written; readFromJson
        // reads the same "properties" key back through the setter.
        JsonUtil.writeMap(stringer, "properties", getProperties());
    }

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
        super.readFromJson(object);
        setProperties(JsonUtil.readMap(object, "properties"));
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
