package app.binding;

import android.text.TextUtils;

import java.io.IOException;

/**
 * Device activation against the licence server (ActivationApi). The calls block, so they run on
 * a background thread.
 */
public class ActivationManager {

    /**
     * A device of the account is bound here when it is this device.
     */
    public static boolean isBound(String deviceId) {
        return !TextUtils.isEmpty(deviceId) && deviceId.equals(DeviceInfo.getDeviceCode());
    }

    /**
     * Only the licence server can tell whether the code belongs to the account and device.
     */
    public static boolean verifyActivation(String activeCode, String account, String deviceName) throws IOException {
        if (TextUtils.isEmpty(activeCode)) return false;
        CodeCheckResult result = api().checkCode(new CodeCheckRequest(activeCode, account, deviceName)).execute().body();
        return result != null && result.isSuccess() && result.valid;
    }

    public static ActivateResult activate(String account, String deviceCode) throws IOException {
        ApiResponse response = api().activate(new ActivateRequest(account, deviceCode)).execute().body();
        ActivateResult result = new ActivateResult(account);
        result.code = response == null ? 0 : response.code;
        return result;
    }

    private static ActivationApi api() {
        return ApiClient.getInstance().create(ActivationApi.class);
    }
}
