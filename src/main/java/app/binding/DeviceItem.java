package app.binding;

import com.google.gson.annotations.SerializedName;

/**
 * One device of the account with the activation code it holds.
 */
public class DeviceItem {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("active_code")
    public String activeCode;
}
