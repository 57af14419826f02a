/*
 * Turns a failed request's exception into a user-facing message and passes it to onFailure, while
 * each emitted value goes to onSuccess and completion is ignored. Timeouts, refused connections
 * and unknown hosts get a network message, ServerException a server message, and an HTTP 401 also
 * calls LoginAct.showLoginIfNeeded().
 */
package app.binding;

import android.text.TextUtils;

import com.ixbevan.star.wars.ui.LoginAct;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求认证用的观察者
 **/
public abstract class AuthErrorObserver<T> extends BaseObserver<T> {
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
            if (((HttpException) e).code() == 401) {
                msg = "会话过期，需要重新登录～" + e.getMessage();
                LoginAct.showLoginIfNeeded();
            } else {
                // Other HTTP status codes get a generic message with the exception's own message
                // appended.
                msg = "哎呀，好像出了点问题" + e.getMessage();
            }
        }
        // Any other exception type leaves msg empty, so the original throwable reaches onFailure
        // unchanged.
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
