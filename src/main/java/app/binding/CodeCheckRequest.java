package app.binding;

/**
 * Asks the licence server whether an activation code belongs to the account and device.
 */
public class CodeCheckRequest {
    public String code;
    public String account;
    public String device;

    public CodeCheckRequest(String code, String account, String device) {
        this.code = code;
        this.account = account;
        this.device = device;
    }
}
