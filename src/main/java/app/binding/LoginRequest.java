package app.binding;

/**
 * Login body: the account's email and password.
 */
public class LoginRequest {
    public String email;
    public String password;
}
