package app.binding;

/**
 * Outcome of an activation; checkInfo is what is stored once it succeeds.
 */
public class ActivateResult extends ApiResponse {
    public String checkInfo;

    public ActivateResult(String checkInfo) {
        this.checkInfo = checkInfo;
    }
}
