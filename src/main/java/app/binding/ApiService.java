package app.binding;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The account server's endpoints. Every call but login and register needs the user's token.
 */
public interface ApiService {
    @POST("api/v1/user/login")
    Observable<TokenResponse> login(@Body LoginRequest request);

    @POST("api/v1/user/register")
    Observable<CommonResponse> register(@Body RegisterRequest request);

    @GET("api/v1/user/devices")
    Observable<DeviceListResponse> getDevices();

    @POST("api/v1/user/logout")
    Observable<CommonResponse> logout();

    @GET("api/v1/user/info")
    Observable<UserProfile> getUserInfo();

    @POST("api/v1/user/nickname")
    Observable<ApiResponse> updateNickname(@Body NicknameRequest request);

    /**
     * The avatar is a PNG in Base64.
     */
    @FormUrlEncoded
    @POST("api/v1/user/avatar")
    Observable<ApiResponse> uploadAvatar(@Field("avatar") String avatar);
}
