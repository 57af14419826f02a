/*
 * Retrofit interface for three JSON POST calls that activate, deactivate or check a code; each
 * returns a Call that has not yet run.
 */
package app.binding;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivationApi {
    @POST("api/v1/code/active")
    Call<ApiResponse> activate(@Body ActivateRequest oauth_token);

    @POST("api/v2/code/deactive")
    Call<ApiResponse> deactivate(@Body DeactivateRequest user);

    @POST("api/v2/code/check")
    Call<CodeCheckResult> checkCode(@Body CodeCheckRequest codeQuery);
}
