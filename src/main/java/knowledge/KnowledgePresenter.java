/*
 * Submits knowledge text to the remote data source and reports the outcome to a KnowledgeView. The
 * request's disposable joins the presenter's composite disposable as soon as it starts, and both
 * success and failure reach the view only through viewCall.
 */
package knowledge;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;

import io.reactivex.disposables.Disposable;

public class KnowledgePresenter extends BasePresenter<KnowledgeView> {

    public KnowledgePresenter(KnowledgeView view) {
        super(view);
    }
    /**
     * 提交知识内容
     *
     * @param knowledge 提交的内容
     */
    public void submitKnowledge(String knowledge) {
        RemoteDataSource.getInstance().postKnowledgeNew(knowledge)
                .subscribe(new RequestObserver<BaseInfo>() {

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Registering the subscription here lets the presenter's composite
                        // disposable cancel it together with its other requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    protected void onRequestSuccess(BaseInfo data) {
                        viewCall(v -> showSuccess(data, v));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean handleMsg) {
                        viewCall(v -> showFailure(handleMsg, throwable, v));
                    }

                    private void showFailure(boolean handleMsg, Throwable throwable, KnowledgeView v) {
                        // When handleMsg is true the throwable's own message is shown; otherwise
                        // the generic network error string is used.
                        v.showPromptMsg(handleMsg ? throwable.getMessage() : getString(R.string.network_error));

                    }

                    /**
                     * 提交成功后展示返回信息
                     *
                     * @param baseInfo 返回信息
                     * @param v 当前视图
                     */
                    private void showSuccess(BaseInfo baseInfo, KnowledgeView v) {
                        v.showBaseInfo(baseInfo);
                        // The state switch comes after the returned info is shown, so the view
                        // already holds the data when its state changes.
                        v.switchState(4);
                    }
                });
    }
}
