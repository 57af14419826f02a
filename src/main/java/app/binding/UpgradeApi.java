package app.binding;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The upgrade query, on the account server.
 */
public interface UpgradeApi {
    @GET("api/v1/app/upgrade")
    Call<UpgradeInfo> latest(@Query("versionCode") int versionCode);

    static UpgradeApi create() {
        return ApiClient.getInstance().create(UpgradeApi.class);
    }
}
