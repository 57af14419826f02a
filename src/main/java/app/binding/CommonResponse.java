package app.binding;

/**
 * A reply that carries only the status code of ApiResponse.
 */
public class CommonResponse extends ApiResponse {
}
