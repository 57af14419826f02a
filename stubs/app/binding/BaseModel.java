package app.binding;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/** Stand-in for App Center's AbstractLog (outside code): a JSON model base; models of one class with equal fields are equal. */
public abstract class BaseModel {
    public void writeToJson(JSONStringer stringer) throws JSONException {
    }

    public void readFromJson(JSONObject object) throws JSONException {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
