/*
 * Gson model of a token reply that maps snake_case JSON keys onto fields, alongside whatever
 * ApiResponse carries.
 */
package app.binding;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends ApiResponse {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("expires_in")
    public int expires;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public String error;
}
