/*
 * Fetches the next subject page from a URL through RxTransformers.ioToMainTransformer and forwards
 * the outcome to a ResultCallback2. The subscription handle saved in onStart lets a call made
 * while that handle is undisposed return without starting a second request.
 */
package subject

import cn.daltefen.solbevia.bean.NodeObject
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource
import cn.daltefen.solbevia.data.source.remote.net.rx.NetObserver
import cn.daltefen.solbevia.util.RxTransformers
import io.reactivex.disposables.Disposable

/**
 * 专题加载、分页逻辑处理
 *
 */
class SubjectLoader {

    /**
     * Null until the first request starts; after that the guard in loadNextPage checks only
     * isDisposed.
     */
    private var disposable: Disposable? = null

    fun loadNextPage(nextUrl: String, callback: ResultCallback2) {
        // a request is still running
        if (disposable != null && !disposable!!.isDisposed) {
            return
        }

        RemoteDataSource.getInstance()
            .getSubjectNextUrl(nextUrl)
            .compose(RxTransformers.ioToMainTransformer())
            .subscribe(object : NetObserver<NodeObject?>() {
                override fun onFailure(throwable: Throwable?, flag: Boolean) {
                    callback.onError(throwable, flag)
                }

                override fun onStart(d: Disposable?) {
                    // Storing the handle here is what the in-flight check in loadNextPage reads.
                    updateDisposable(d)
                }

                override fun onSuccess(nodeObject: NodeObject?) {
                    callback.onSuccess(nodeObject)
                }
            })
    }

    fun updateDisposable(d: Disposable?) {
        disposable = d
    }

}
