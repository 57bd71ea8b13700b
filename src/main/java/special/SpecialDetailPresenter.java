/*
 * Presenter for a subject detail page that loads one SpecialObject for the subject id given at
 * construction. doSubscribe starts loadSubjectDetail, which fetches on IO and returns to the main
 * thread. It moves the view from loading (1) to content (4), or to an error state: 5 for network
 * errors, 2 for others. The base refresh path fetches the same detail. Load-more returns an empty
 * Observable, so no second page is ever fetched.
 */
package special;

import cn.daltefen.solbevia.bean.SpecialObject;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 专题详情带下拉加载
 */
public class SpecialDetailPresenter extends RecyclerPresenter<SpecialObject, SpecialDetailView> {

    private String subjectId;//专题id

    public SpecialDetailPresenter(SpecialDetailView mView, String subjectId) {
        super(mView);
        this.subjectId = subjectId;
    }

    @Override
    public void doSubscribe() {
        loadSubjectDetail(subjectId);
    }

    @Override
    protected Observable<SpecialObject> getContentLoadMoreObservable(String nextUrl) {
        // An empty Observable completes without emitting, so load-more adds nothing.
        return Observable.empty();
    }
    // 获取刷新的Observable
    @Override
    protected Observable<SpecialObject> getContentRefreshObservable() {
        return mRemoteRepository.getSubjectDetail(subjectId);
    }
    // 重写方法以判断内容是否为空
    @Override
    protected boolean isContentEmpty(SpecialObject specialObject) {
        return specialObject.getChildNodeList().isEmpty();
    }
    // 重写方法以获取下一个URL
    @Override
    protected String getNextUrl(SpecialObject specialObject) {
        return specialObject.getNextUrl();
    }
    // 加载专题详情数据的方法
    public void loadSubjectDetail(String subjectId){
        // Takes the id as a parameter, so it can load a subject other than the stored one; the
        // refresh path always uses the subjectId field.
        mRemoteRepository.getSubjectDetail(subjectId)  //获取专题详情
                .compose(RxTransformers.ioToMainTransformer()) //线程切换
                .subscribe(new RequestObserver<SpecialObject>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                     mCompositeDisposable.add(d);
                     viewCall(SpecialDetailPresenter::showLoadingState);
                    }

                    @Override
                    protected void onRequestSuccess(SpecialObject specialObject) {
                        // The next-page URL is not stored on this path.
                        viewCall(presenter -> showSuccess(specialObject, presenter));

                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetWorkError) {
                      viewCall(specialDetailView -> showError( isNetWorkError,  throwable,  specialDetailView));

                    }
                });
    }

    private static void showLoadingState(SpecialDetailView specialDetailView) {
        if (specialDetailView != null) {
            specialDetailView.switchState(1);
        }
    }

    private static void showSuccess(SpecialObject specialObject, SpecialDetailView specialDetailView) {
        specialDetailView.showContent(specialObject);
        specialDetailView.switchState(4);
    }

    private static void showError(boolean isNetWorkError, Throwable throwable, SpecialDetailView specialDetailView) {
        specialDetailView.switchState(isNetWorkError ? 5 : 2, throwable);
    }

}
