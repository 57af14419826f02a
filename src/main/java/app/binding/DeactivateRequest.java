package app.binding;

/**
 * Body that unbinds a device from an account.
 */
public class DeactivateRequest {
    public String account;
    public String device;
}
