/*
 * Fetches one content item by id and moves a FenlaNiaView through loading, shown and failed
 * states. loadContent composes the IO-to-main transformer before subscribing. The start callback
 * registers the Disposable and sets state 1, success shows the page and sets state 4, and failure
 * sets state 5 or 2.
 */
package app.fenlania;

import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FenlaNiaPresenter extends BasePresenter<FenlaNiaView> {

    public FenlaNiaPresenter(FenlaNiaView view) {
        super(view);
    }

    public void loadContent(String contId, String referer) {
        Observable<FenlaNiaPage> fenlaNiaLstObservable = mRemoteRepository.getContent(contId);

        fenlaNiaLstObservable
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<FenlaNiaPage>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        // State 1 is set when the request is subscribed, so each call to
                        // loadContent puts the view back into that state.
                        viewCall(view -> showLoading(view));

                    }

                    @Override
                    protected void onRequestSuccess(FenlaNiaPage fenlaNiaPage) {
                        viewCall(view -> showPage(fenlaNiaPage, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable e, boolean serverError) {
                        // The failure state is set first. For server errors the view then also
                        // receives the server's result code and message.
                        viewCall(view -> handleFailure(serverError, e, view));
                        if (serverError) {
                            // The cast relies on e being a ServerException whenever serverError is
                            // true; any other type would throw ClassCastException here.
                            ServerException serverException = (ServerException) e;
                            // Wraps only the code and message in a new BaseInfo, the type that
                            // showResultInfo accepts.
                            BaseInfo baseInfo = new BaseInfo();
                            baseInfo.setResultCode(serverException.getResultCode());
                            baseInfo.setResultMsg(serverException.getResultMsg());
                            viewCall(view -> showResultInfo(baseInfo, view));
                        }
                    }

                    // The detail is shown before the switch to state 4.
                    private static void showPage(FenlaNiaPage fenlaNiaPage, FenlaNiaView view) {
                        view.showContentDetail(fenlaNiaPage);
                        view.switchState(4);
                    }

                    private static void showLoading(FenlaNiaView view) {
                        view.switchState(1);
                    }

                    private static void handleFailure(boolean serverError, Throwable e, FenlaNiaView view) {
                        view.switchState(serverError ? 5 : 2, e);
                    }

                    private static void showResultInfo(BaseInfo baseInfo, FenlaNiaView view) {
                        view.showResultInfo(baseInfo);
                    }
                });
    }
}
