package app.binding;

public class ApiResponse extends BaseBean {

    /**
     * 状态码
     **/
    public @JsonKey("code") int code;

    /**
     * 当前是否请求成功
     *
     * @return 请求成功返回true
     */
    public boolean isSuccess() {
        // Only code 100 counts as success; the default 0 does not.
        return code == 100;
    }
}
