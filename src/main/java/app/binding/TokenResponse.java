package app.binding;

/**
 * Each field maps to the snake_case key in its SerializedField annotation.
 */
public class TokenResponse extends BaseResponse {
    @SerializedField("access_token")
    public String accessToken;
    @SerializedField("token_type")
    public String tokenType;
    @SerializedField("expires_in")
    public int expires;
    @SerializedField("refresh_token")
    public String refreshToken;
    @SerializedField("message")
    public String message;
    @SerializedField("error")
    public String error;
}
