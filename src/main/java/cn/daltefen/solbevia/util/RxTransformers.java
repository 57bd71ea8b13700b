/*
 * Shared RxJava helpers. They wrap a ValueSupplier call in an Observable, schedule delayed actions
 * on the main thread, move work to the IO scheduler with delivery on the main thread, turn errors
 * into empty completion, and write passing results into a file or a key cache. The BaseInfo
 * fromCache flag links the caching transformers, which set it only around the write, with
 * fromCallableChecked, which rejects a cache-flagged BaseInfo unless its result code is "1".
 */
package cn.daltefen.solbevia.util;

import android.util.Log;

import cn.daltefen.solbevia.bean.BaseInfo;

import com.blankj.utilcode.util.CacheUtils;

import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.rx.scheduler.MainThreadScheduler;

import app.rx.io.IoScheduler;

import app.util.CacheManager;

public class RxTransformers {
    /**
     * Like fromCallable, but a BaseInfo flagged as from cache is emitted only when its result code
     * is "1"; otherwise the stream errors.
     */
    public static <T> Observable<T> fromCallableChecked(ValueSupplier<T> block) {
        return Observable.create(
                emitter -> emitCachedCall(block, emitter)
        );
    }

    public static <T> Observable<T> fromCallable(ValueSupplier<T> block) {
        // block runs at subscription, on whatever scheduler the caller applies. It emits one
        // non-null result and completes; a null result or a thrown exception becomes onError.
        return Observable.create(emitter -> emitCall(block, emitter));
    }

    public static Disposable scheduleMillis(long delayMs, Runnable action) {
        return scheduleDelayed(delayMs, TimeUnit.MILLISECONDS, action);
    }

    public static Disposable scheduleSeconds(long delayS, Runnable action) {
        return scheduleDelayed(delayS, TimeUnit.SECONDS, action);
    }

    public static Disposable scheduleDelayed(long delay, TimeUnit unit, Runnable action) {
        // Single.timer waits on RxJava's computation scheduler and observeOn moves the action to
        // the main thread. Disposing the returned handle before the delay cancels the action.
        return Single.timer(delay, unit)
                .observeOn(MainThreadScheduler.getMainThread())
                .subscribe(val -> runTask(action, val));
    }

    private static void runTask(Runnable action, Long val) throws Exception {
        action.run();
    }

    public static <T> ObservableTransformer<T, T> cacheFile(File file, boolean enabled) {
        return upstream -> upstream.doOnNext(data -> {
            // Writes only when enabled and, for a BaseInfo, only when its result code is "1", so
            // failed responses are not written; other types are written unconditionally.
            if (enabled && (!(data instanceof BaseInfo) || ConfigChecks.isResultOk((BaseInfo) data))) {
                // fromCache is true only around the write and is false again before the item moves
                // downstream.
                setFromCacheFlag(data, true);
                CacheManager.writeToFile(file, data);
                setFromCacheFlag(data, false);
            }
        });
    }

    public static <T> ObservableTransformer<T, T> cacheResult(CacheUtils cacheUtils, String key, boolean enabled) {
        // Same rule as cacheFile, but writes into cacheUtils under key.
        return upstream -> upstream.doOnNext(data -> {
            if (enabled && (!(data instanceof BaseInfo) || ConfigChecks.isResultOk((BaseInfo) data))) {
                setFromCacheFlag(data, true);
                CacheManager.putToCache(cacheUtils, key, data);
                setFromCacheFlag(data, false);
            }
        });
    }

    private static void setFromCacheFlag(Object data, boolean fromCache) {
        if (data instanceof BaseInfo) {
            ((BaseInfo) data).setFromCache(fromCache);
        }
    }

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return RxTransformers.ioToMainTransformer();
    }

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        // Subscription work runs on the IO scheduler and emissions are delivered on the main
        // thread.
        return upstream -> upstream.subscribeOn(IoScheduler.getIoThread())
                .observeOn(MainThreadScheduler.getMainThread());
    }

    public static <T> ObservableTransformer<T, T> emptyOnErrorTransformer() {
        // Any upstream error is logged and replaced by an empty stream, so subscribers get
        // onComplete instead of onError. Items already emitted are kept.
        return upstream -> upstream.onErrorResumeNext((Function<Throwable, Observable<T>>) RxTransformers::emptyOnError);
    }

    private static <T> Observable<T> emptyOnError(Throwable e) throws Exception {
        Log.e(TAG, "errToEmpty, " + e.getMessage());
        return Observable.empty();
    }

    private static void emitCachedCall(ValueSupplier block, ObservableEmitter emitter) throws Exception {
        try {
            Object value = block.call();
            // Passes a non-null value that is not a BaseInfo, or that is not flagged as from
            // cache, or whose result code is "1".
            if (value != null && (!(value instanceof BaseInfo) || !((BaseInfo) value).isFromCache() || ConfigChecks.isResultOk((BaseInfo) value))) {
                emitter.onNext(value);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new Exception(block + " return null"));
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
        // Ends the stream after a successful onNext. After an onError or the earlier onComplete,
        // the create() emitter ignores this call.
        emitter.onComplete();
    }

    private static void emitCall(ValueSupplier block, ObservableEmitter emitter) throws Exception {
        try {
            Object value = block.call();
            if (value != null) {
                emitter.onNext(value);
            } else if (!emitter.isDisposed()) {
                emitter.onError(new Exception(block + " return null"));
            } else {
                emitter.onComplete();
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    private static final String TAG = "c";

    public interface ValueSupplier<T> {
        /**
         * call() declares no checked exceptions, so only runtime exceptions from it reach the
         * catch blocks above.
         */
        T call();
    }
}
