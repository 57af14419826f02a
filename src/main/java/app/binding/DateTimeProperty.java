/*
 * Adds a Date value to a typed property, includes it in equality and hashing, and stores it in
 * JSON under the key "value" as text produced by DateConverter.
 */
package app.binding;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class DateTimeProperty extends TypedProperty {
    public Date dateValue;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Superclass state must match too, so two properties with equal dates but different base
        // fields are unequal.
        if (!super.equals(o)) return false;

        DateTimeProperty that = (DateTimeProperty) o;

        // Two null dates count as equal.
        return dateValue != null ? dateValue.equals(that.dateValue) : that.dateValue == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (dateValue != null ? dateValue.hashCode() : 0);
        return result;
    }

    @Override
    public void toJson(JSONStringer jsonStringer) throws JSONException {
        super.toJson(jsonStringer);
        jsonStringer.key("value").value(DateConverter.dateToText(getDateValue()));
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException {
        super.fromJson(json);
        // getString is used, so a missing "value" key throws JSONException after the superclass
        // fields have been read.
        setDateValue(DateConverter.textToDate(json.getString("value")));
    }

    @Override
    public String getTypeName() {
        return "dateTime";
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }


}
