package app.binding;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Stand-in for App Center's TypedProperty (outside code): a named property written with its type name; properties
 * of one class with equal names are equal.
 */
public abstract class TypedProperty {
    public String name;

    public abstract String getTypeName();

    public void toJson(JSONStringer stringer) throws JSONException {
        stringer.key("type").value(getTypeName());
        stringer.key("name").value(name);
    }

    public void fromJson(JSONObject json) throws JSONException {
        name = json.getString("name");
    }

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass() && (name == null ? ((TypedProperty) o).name == null
                : name.equals(((TypedProperty) o).name));
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
