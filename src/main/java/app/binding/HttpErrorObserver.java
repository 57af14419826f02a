/*
 * Maps a login-style request error to a user message and hands it to onFailure, while values go to
 * onSuccess and completion is ignored. Network failures and ServerException get fixed messages,
 * and an HttpException is split by status code, with the exception's message appended.
 */
package app.binding;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class HttpErrorObserver<T> extends BaseObserver<T> {

    @Override
    public void onError(Throwable e) {
        String msg = "";
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof UnknownHostException) {
            msg = "网络不给力";
        } else if (e instanceof ServerException) {
            msg = "服务器开小差啦";
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Both bounds are exclusive: 403 gets the credentials message, while 400 and 500 fall
            // through to the generic one.
            if (code > 400 && code < 500) {
                msg = "用户名或密码错误，请核对一下输入哈～" + e.getMessage();
            } else {
                msg = "哎呀，好像出了点问题" + e.getMessage();
            }
        }
        // Exceptions outside these types leave msg empty and reach onFailure unchanged.
        onFailure(!TextUtils.isEmpty(msg) ? new Exception(msg) : e);
    }

    @Override
    public void onComplete() {
        // do nothing
    }

    @Override
    public void onNext(T o) {
        onSuccess(o);
    }

    /**
     * 请求成功回调
     *
     * @param result 数据源
     */
    public abstract void onSuccess(T result);

    /**
     * 请求错误的回调
     *
     * @param e 错误信息
     */
    public abstract void onFailure(Throwable e);
}
