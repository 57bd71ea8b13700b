/*
 * Splits each GcodeBaseInfo response into onSuccess or onFailure by its result code, where "1"
 * means success. Any other code is wrapped in a ServerException and sent through onError.
 * onFailure is told whether the error came from the server, and only errors that did not come from
 * the server are logged. onStart receives the Disposable for cancellation. onEnd runs after
 * onFailure and also on completion.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.GcodeBaseInfo;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class GcodeNetObserver<T extends GcodeBaseInfo>
        implements Observer<T> {


    @Override
    public void onNext(T info) {
        //若请求成功返回true
        final String resultCode = info.getResultCode();
        boolean success = TextUtils.equals("1", resultCode);
        if (success) {
            onSuccess(info);
        } else {
            onError(new ServerException(resultCode, info.getResultMsg()));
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


    protected abstract void onEnd();


    protected abstract void onFailure(Throwable e, boolean isServerException);

    protected abstract void onStart(Disposable d);

    protected abstract void onSuccess(T data);


}
