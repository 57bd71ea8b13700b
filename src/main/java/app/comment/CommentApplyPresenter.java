/*
 * Presenter for the comment apply screen that makes two remote requests through mRemoteRepository
 * and reports to a CommentApplyView through viewCall. getTipContent fetches agreement text and
 * acts only on success, passing it to showTipContent. submitApplyEnter sends the form fields and
 * moves the view to state 1 when the request starts. On success it shows the returned content and
 * moves to state 4, on failure it reports a message, and it hides the loading dialog in
 * onRequestEnd.
 */
package app.comment;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

public class CommentApplyPresenter extends BasePresenter<CommentApplyView> {

    public CommentApplyPresenter(CommentApplyView commentApplyView) {
        super(commentApplyView);
        new DecimalFormat("0.00");
    }

    public void getTipContent() {
        mRemoteRepository.getAgreement().subscribe(new RequestObserver<UserInstruction>() {

            @Override
            protected void onRequestStart(Disposable d) {

            }

            @Override
            protected void onRequestSuccess(UserInstruction userInstruction) {
                viewCall(view -> view.showTipContent(userInstruction));
            }

            @Override
            protected void onRequestFailure(Throwable e, boolean isConnected) {

            }

            @Override
            protected void onRequestEnd() {

            }
        });
    }

    public void submitApplyEnter(String comment, String contId, String evaluation, String name, String phone) {
        mRemoteRepository.commitApplyEnterInfo(comment, contId, evaluation, name, phone)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<CommentResource>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Adding the subscription to mCompositeDisposable lets the presenter
                        // dispose this request along with its other subscriptions.
                        mCompositeDisposable.add(d);
                        viewCall(view -> view.switchState(1));
                    }

                    @Override
                    protected void onRequestSuccess(CommentResource commentResource) {
                        // Both steps run in one viewCall: the returned resource reaches the view
                        // first, then the view is switched to state 4.
                        viewCall(view -> {
                            view.showContent(commentResource);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean isConnected) {
                        // An exception without a message falls back to the network_error string
                        // resource, so showError is not handed null.
                        viewCall(view -> view.showError(e.getMessage() != null ? e.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }
}
