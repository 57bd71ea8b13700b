/*
 * Fetches two pieces of remote content for an about screen and passes them to an AboutView. Each
 * public method subscribes a RequestObserver with four callbacks. The start callback registers the
 * subscription in the shared mCompositeDisposable and shows a loading dialog. The success callback
 * hands the result to the view, the failure callback shows a prompt message, and the end callback
 * hides the dialog. Every view update goes through viewCall.
 */
package about;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.PaperAbout;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter<AboutView> {

    public AboutPresenter(AboutView v) {
        super(v);
    }

    public void getTipContent() {
        mRemoteRepository.getAgreement()
                .subscribe(new RequestObserver<UserInstruction>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Adding the subscription to the presenter's shared composite lets it be
                        // disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(UserInstruction userInstruction) {
                        viewCall(v -> showTipContent(userInstruction, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean e) {
                        viewCall(v -> showFailure(e, t, v));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private static void showTipContent(UserInstruction userInstruction, AboutView v) {
                        v.showTipContent(userInstruction);
                    }

                    private void showFailure(boolean e, Throwable t, AboutView v) {
                        // The flag e picks the text: when it is true the throwable's own message
                        // is shown, otherwise the network_error string resource.
                        v.showPromptMsg(e ? t.getMessage() : getString(R.string.network_error));
                    }
                });
    }

    public void loadAbout() {
        // ioToMainTransformer is composed before subscribe, so it applies to the whole upstream of
        // this request.
        mRemoteRepository.aboutRequest()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<PaperAbout>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        viewCall(BaseView::showLoadingDialog);
                    }

                    @Override
                    protected void onRequestSuccess(PaperAbout paperAbout) {
                        viewCall(v -> showAboutInfo(paperAbout, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean e) {
                        viewCall(v -> v.showPromptMsg(e ? t.getMessage() : getString(R.string.network_error)));
                    }

                    @Override
                    protected void onRequestEnd() {
                        viewCall(BaseView::hideLoadingDialog);
                    }

                    private static void showAboutInfo(PaperAbout paperAbout, AboutView v) {
                        // Only the AboutInfo part of the response reaches the view, not the whole
                        // PaperAbout.
                        v.showAbout(paperAbout.getAboutInfo());
                    }
                });
    }
}
