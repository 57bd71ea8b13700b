/*
 * Unwraps ICCResultBody responses. When the result code is "1", onSuccess receives only the
 * payload from getData. Otherwise a ServerException with the code and message goes through
 * onError. The flag passed to onFailure separates server errors from the rest, and only the rest
 * are logged. onStart receives the Disposable. onEnd, empty by default, runs after onFailure and
 * on completion.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.ICCResultBody;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NetObserver<T> implements Observer<ICCResultBody<T>> {


    @Override
    public void onNext(ICCResultBody<T> result) {
        //若请求成功返回true
        final String resultCode = result.getResultCode();
        boolean success = TextUtils.equals("1", resultCode);
        if (success) {
            onSuccess(result.getData());
        } else {
            onError(new ServerException(resultCode, result.getResultMsg()));
        }
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        boolean isServerException = e instanceof ServerException;
        if (!isServerException) {
            LogUtils.e("NetObserver onError, " + e.getMessage());
        }
        onFailure(e, isServerException);

        onEnd();
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }


    protected void onEnd() {

    }


    protected abstract void onFailure(Throwable e, boolean isServerException);

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T data);


}
