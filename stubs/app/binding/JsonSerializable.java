package app.binding;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/** Stand-in for App Center's Model (outside code): written to and read from JSON. */
public interface JsonSerializable {
    void toJson(JSONStringer stringer) throws JSONException;

    void fromJson(JSONObject object) throws JSONException;
}
