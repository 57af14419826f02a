/*
 * Maps a request error to a short user message and hands it to onFailure, while values go to
 * onSuccess and completion is ignored. Timeouts, refused connections and unknown hosts,
 * ServerException, and any HttpException each get a fixed message without the original details.
 */
package app.binding;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 错误处理方式
 **/
public abstract class ErrorObserver<T> extends BaseObserver<T> {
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
            msg = "哎呀，好像出了点问题";
        }
        // Other exceptions leave msg empty and reach onFailure unchanged.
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
