/*
 * Adapts an RxJava response stream to one consumer callback. On success the consumer in
 * consumerHolder receives the response itself. On any failure it receives the shared baseInfo,
 * filled with a result code and a message. A response counts as success only when its result code
 * is "1"; any other code becomes a ServerException and takes the same path as transport errors.
 * The subscription is registered with the given CompositeDisposable so that its owner can cancel
 * it.
 */
package cn.daltefen.solbevia.data.source.remote.net.rx;

import android.text.TextUtils;

import app.event.ConsumerHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.BaseInfo;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CommonNetObserver<T extends BaseInfo, Event extends ConsumerHolder<T>>
        implements Observer<T> {

    /**
     * Failure payload only: its code and message are overwritten on each error, and the same
     * object goes to the consumer each time.
     */
    private T baseInfo;
    private Event consumerHolder;
    private CompositeDisposable compositeDisposable;

    public CommonNetObserver(T baseInfo, Event consumerHolder, CompositeDisposable compositeDisposable) {
        this.baseInfo = baseInfo;
        this.consumerHolder = consumerHolder;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onNext(T info) {
        //若请求成功返回true
        final String resultCode = info.getResultCode();
        // TextUtils.equals treats a null code as unequal to "1", so a missing code is a failure.
        boolean success = TextUtils.equals("1", resultCode);
        if (success) {
            try {
                // An exception thrown by the consumer is only printed; it does not reach onError.
                consumerHolder.consumer.accept(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            onError(new ServerException(resultCode, info.getResultMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServerException) {
            baseInfo.setResultCode(((ServerException) e).getResultCode());
            baseInfo.setResultMsg(((ServerException) e).getResultMsg());
        } else {
            LogUtils.e("CommonNetObserver onError, " + e.getMessage());
            // Any non-server error, such as a transport failure, is reported with code "0" and the
            // localized network_error string.
            baseInfo.setResultCode("0");
            baseInfo.setResultMsg(PaperApp.appContext.getResources().getString(R.string.network_error));
        }
        try {
            consumerHolder.consumer.accept(baseInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        // A disposed CompositeDisposable disposes d at once on add, so the request does not
        // outlive its owner.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }
}
