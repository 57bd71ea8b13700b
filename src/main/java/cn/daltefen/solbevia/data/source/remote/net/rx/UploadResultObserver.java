/*
 * Handles upload responses, where success is marked by status "13" rather than the "1" the other
 * observers check. Any other status becomes a ServerException whose message is the result's desc,
 * and it goes through onError. onFailure learns whether the error came from the server; other
 * errors are logged first. onEnd runs after onFailure and on completion, and onStart receives the
 * Disposable.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.personal.UploadResult;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class UploadResultObserver implements Observer<UploadResult> {


    @Override
    public void onNext(UploadResult result) {
        //若请求成功返回true
        final String resultCode = result.getStatus();
        // A null status compares unequal to "13" and is handled as a failure.
        boolean success = TextUtils.equals("13", resultCode);
        if (success) {
            onSuccess(result);
        } else {
            onError(new ServerException(resultCode, result.getDesc()));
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
            LogUtils.e("UploadResultObserver onError, " + e.getMessage());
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

    protected abstract void onSuccess(UploadResult result);


}
