package app.binding;

/**
 * Each call is a POST, with the annotated request object sent as the body.
 */
public interface ActivationApi {
    @PostEndpoint("api/v1/code/active")
    ApiCall<ApiResponse> activate(@BodyParam ActivateRequest oauth_token);

    @PostEndpoint("api/v2/code/deactive")
    ApiCall<ApiResponse> deactivate(@BodyParam DeactivateRequest user);

    @PostEndpoint("api/v2/code/check")
    ApiCall<CodeCheckResult> checkCode(@BodyParam CodeCheckRequest codeQuery);
}
