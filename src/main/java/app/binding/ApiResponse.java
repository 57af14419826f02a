/*
 * Gson-parsed server reply whose "code" field means success only when it equals 100.
 */
package app.binding;

import com.google.gson.annotations.SerializedName;

public class ApiResponse extends BaseBean {

    /**
     * 状态码
     **/
    public @SerializedName("code") int code;

    /**
     * 当前是否请求成功
     *
     * @return 请求成功返回true
     */
    public boolean isSuccess() {
        return code == 100;
    }
}
