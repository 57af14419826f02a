package app.binding;

/**
 * The licence server's answer to a code check.
 */
public class CodeCheckResult extends ApiResponse {
    public boolean valid;
}
