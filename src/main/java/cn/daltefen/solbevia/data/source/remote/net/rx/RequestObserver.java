/*
 * Routes BaseInfo responses to onRequestSuccess when the result code is "1", and otherwise through
 * onError as a ServerException. Server rejections and transport errors therefore both end in
 * onRequestFailure, and only the transport errors are logged. onRequestStart receives the
 * Disposable. onRequestEnd, an optional empty hook, runs after onRequestFailure and on completion.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.BaseInfo;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class RequestObserver<T extends BaseInfo> implements Observer<T> {

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    @Override
    public void onError(Throwable e) {
        boolean isServerException = e instanceof ServerException;
        if (!isServerException) {
            LogUtils.e("NetObserver onError, " + e.getMessage());
        }

        onRequestFailure(e, isServerException);

        onRequestEnd();
    }

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart(d);
    }

    @Override
    public void onNext(T info) {
        //若请求成功返回true
        final String resultCode = info.getResultCode();
        if (TextUtils.equals("1", resultCode)) {
            onRequestSuccess(info);
        } else {
            onError(new ServerException(resultCode, info.getResultMsg()));
        }
    }

    protected abstract void onRequestFailure(Throwable e, boolean isServerException);

    protected void onRequestEnd() {
    }

    protected abstract void onRequestStart(Disposable d);

    protected abstract void onRequestSuccess(T info);
}
