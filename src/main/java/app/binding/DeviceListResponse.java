package app.binding;

import java.util.List;

/**
 * The devices bound to the signed-in account.
 */
public class DeviceListResponse extends ApiResponse {
    public List<DeviceItem> devices;
}
