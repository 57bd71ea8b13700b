/*
 * doSubscribe starts the notice request, while cancel runs only when it is called. Both requests
 * run off the main thread and deliver on it. Each one adds its Disposable to mCompositeDisposable
 * so the presenter can drop it, and each reaches the page only through viewCall. The cancel path
 * wraps its request in a loading dialog, which onRequestEnd closes.
 */
package cancellation;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CancellationNotice;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.util.RxTransformers;
import io.reactivex.disposables.Disposable;

/**
 * Loads the cancellation rules (cancellationNotice.jsp) into the page's states (1 loading, 4
 * content, 2 network error, 5 server message), and asks the server whether the account may be
 * cancelled (checkCancellation.msp): a refusal reaches the page as a result with its code.
 */
public class CancellationNoticePresenter extends BasePresenter<CancellationNoticeView> {

    public CancellationNoticePresenter(CancellationNoticeView view) {
        super(view);
    }

    @Override
    public void doSubscribe() {
        mRemoteRepository.getCancellationNotice("1")
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CancellationNotice>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // Registers the request with the presenter's other disposables before the
                        // loading state shows, so it can be disposed with them.
                        mCompositeDisposable.add(disposable);
                        viewCall(view -> view.switchState(1));
                    }

                    @Override
                    protected void onRequestSuccess(CancellationNotice notice) {
                        // The notice is filled in before switching to state 4, so the content
                        // state never shows an empty page.
                        viewCall(view -> {
                            view.showNotice(notice);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // The throwable goes along so that state 5 can show the server's own
                        // message. Any other failure falls to state 2.
                        viewCall(view -> view.switchState(isServerError ? 5 : 2, throwable));
                    }
                });
    }

    public void cancel() {
        mRemoteRepository.checkCancellation()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // The dialog stays up until onRequestEnd hides it.
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo result) {
                        // The page gets the result as it came and reads from it whether the
                        // account may be cancelled.
                        viewCall(view -> view.showCancelResult(result));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        if (isServerError) {
                            // a refusal: the page shows the server's reason in its failure dialog
                            ServerException refusal = (ServerException) throwable;
                            // The cast above requires every server error here to be a
                            // ServerException. Its code and message are copied into a fresh
                            // BaseInfo, so showCancelResult handles a refusal in the same shape as
                            // a success.
                            BaseInfo result = new BaseInfo();
                            result.setResultCode(refusal.getResultCode());
                            result.setResultMsg(refusal.getResultMsg());
                            viewCall(view -> view.showCancelResult(result));
                        } else {
                            // A failure that is not from the server gets only the generic
                            // network-error prompt, with no result dialog.
                            viewCall(view -> view.showPromptMsg(getString(R.string.network_error)));
                        }
                    }

                    @Override
                    protected void onRequestEnd() {
                        // Closes the dialog that onRequestStart opened.
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
