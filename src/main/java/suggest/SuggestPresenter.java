/*
 * Submits a suggestion, contact, picture cache, type and post id through the remote repository,
 * with results delivered via ioToMainTransformer. A loading dialog is shown when the request
 * starts and hidden in onRequestEnd. Success calls the view's onSubmitSuccess, and failure shows a
 * prompt message.
 */
package suggest;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class SuggestPresenter extends BasePresenter<SuggestView> {

    public SuggestPresenter(SuggestView suggestView) {
        super(suggestView);
    }

    public void submitSuggestion(String suggestion, String contact, String pictureCache, String type, String postId) {
        mRemoteRepository.userSuggestRequest(suggestion, contact, pictureCache, type, postId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<BaseInfo>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // Opened here and closed in onRequestEnd below.
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo data) {
                        viewCall(SuggestPresenter::onSubmitSuccess);
                    }

                    @Override
                    protected void onRequestFailure(Throwable error, boolean serverError) {
                        // Server errors show the throwable's own message; other failures show the
                        // network_error string resource.
                        viewCall(baseView -> baseView.showPromptMsg(serverError ? error.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }
                });
    }

    /**
     * Static helper so viewCall can take a method reference.
     */
    private static void onSubmitSuccess(SuggestView specialView) {
        specialView.onSubmitSuccess();
    }
}
