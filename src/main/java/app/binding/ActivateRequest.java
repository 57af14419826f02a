package app.binding;

/**
 * Activation body: the account and the device code to activate.
 */
public class ActivateRequest {
    public String account;
    public String device;

    public ActivateRequest(String account, String device) {
        this.account = account;
        this.device = device;
    }
}
