/*
 * Base presenter that holds its view weakly, gets the two repositories from singletons, and tracks
 * Rx delayed tasks. Untagged tasks go only into the CompositeDisposable. Tagged tasks go into both
 * the composite and a tag map, so a new task with the same tag cancels the pending one.
 * unSubscribe cancels everything without blocking later scheduling, and viewCall runs a callback
 * only while the view is still referenced and added.
 */
package cn.daltefen.solbevia.base;

import app.callback3.ShareCallback;
import app.api.ApiServiceImpl;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import callback.ViewCallback;

/**
 * presenter的基类
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter {
    /**
     * 网络数据交互
     */
    protected ShareCallback mRemoteRepository;
    /**
     * 本地数据交互
     */
    protected ShareCallback mLocalRepository;

    /**
     * 装 Observer.dispose() 的容器
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * 延迟执行任务容器,Map<TaskTag, Disposable>
     */
    protected HashMap<String, Disposable> mDisposableMap;

    /**
     * 关联的 view 引用
     */
    protected WeakReference<V> mViewReference;

    public BasePresenter(V attachView) {
        // A weak reference means the presenter does not keep a finished activity or fragment in
        // memory.
        mViewReference = new WeakReference<>(attachView);
        mLocalRepository = ApiServiceImpl.getInstance();
        mRemoteRepository = RemoteDataSource.getInstance();

        mDisposableMap = new HashMap<>();
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Rx delayRun not has task tag
     *
     * @param delayMillis ms
     */
    public void delayRun(long delayMillis, Runnable runnable) {
        // An untagged task cannot be cancelled on its own; only unSubscribe clears it.
        Disposable disposable = RxTransformers.scheduleMillis(delayMillis, runnable);
        mCompositeDisposable.add(disposable);
    }

    public void disposeDelay(String taskTag) {
        // CompositeDisposable.remove also disposes, so the pending task is cancelled; an unknown
        // tag does nothing.
        Disposable disposable = mDisposableMap.remove(taskTag);
        if (null != disposable) {
            mCompositeDisposable.remove(disposable);
        }
    }

    protected String getString(int resourceId) {
        return PaperApp.appContext.getString(resourceId);
    }

    @Override
    public void unSubscribe() {
        // 清空容器中的所有任务，包括没有分配taskTag的delayRun
        mCompositeDisposable.clear();
        // 关闭所有按taskTag分配的延迟任务
        for (Disposable disposable : mDisposableMap.values()) {
            // clear has already disposed every tracked task, tagged ones included, so this check
            // mostly skips them; clear leaves the composite reusable after unSubscribe.
            if (null != disposable && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mDisposableMap.clear();
    }

    protected void viewCall(ViewCallback<V> viewCallback) {
        // The referent may already be collected, and viewAdded filters out detached fragments.
        V view = mViewReference.get();
        if (null != view && view.viewAdded()) {
            viewCallback.call(view);
        }
    }

    @Override
    public void delayRun(String taskTag, long delayMillis, Runnable runnable) {
        // delayRun("search", 500, r1) followed within 500 ms by delayRun("search", 500, r2)
        // cancels r1, so only r2 runs; finished tasks stay in the map until their tag is reused or
        // unSubscribe runs.
        disposeDelay(taskTag);
        Disposable disposable = RxTransformers.scheduleMillis(delayMillis, runnable);
        mDisposableMap.put(taskTag, disposable);
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void doSubscribe() {
    }
}
