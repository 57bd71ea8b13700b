/*
 * Presenter for the user's saved-content list, built on RecyclerPresenter. It supplies the
 * first-page and next-page requests, the emptiness test and the next-page URL, while requestData
 * and removeFavorite run their own requests. Each request switches to IO and back to the main
 * thread, and its Disposable is added to mCompositeDisposable. Results reach the view only through
 * viewCall. The view moves through numeric states: 1 while loading, 4 on content, and 5 or 2 on
 * error.
 */
package favorite;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.DeleteFavorite;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 我的收藏
 */
public class MyCollectPresenter extends RecyclerPresenter<ChannelContList, MyCollectView> {

    public MyCollectPresenter(MyCollectView mView) {
        super(mView);
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // Both list requests pass the same fixed argument "2", once for the first page and once
        // with the next-page URL.
        return mRemoteRepository.getMyCollectListNextUrl(nextUrl, "2");
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyCollectList("2");
    }

    @Override
    protected boolean isContentEmpty(ChannelContList channelContList) {
        // Content counts as empty when the list it holds has no items.
        return channelContList.getContList().isEmpty();
    }

    @Override
    protected String getNextUrl(ChannelContList channelContList) {
        return channelContList.getNextUrl();
    }

    @Override
    public void requestData() {
        // Loads the first page directly instead of through the base refresh path. It shows the
        // loading state first and stores the next-page URL before handing the content to the view.
        mRemoteRepository.getMyCollectList("2")
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                        viewCall(MyCollectPresenter::showLoadingState);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        // The URL kept in mNextUrl comes from the base class's handleNextUrl and
                        // is set before the view shows the page.
                        mNextUrl = handleNextUrl(channelContList, false);
                        viewCall(myCollectView -> showSuccess(channelContList, myCollectView));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetWorkError) {
                        viewCall(recommendView -> showError(isNetWorkError, throwable, recommendView));
                    }
                });
    }

    /**
     * 删除收藏
     *
     * @param contId   要删除的收藏内容id
     * @param position 指定位置的删除
     */
    public void removeFavorite(String contId, int position) {
        // Deletes by content id. The position is used only on success, to remove that row from the
        // view, so the row stays in place if the request fails.
        mRemoteRepository.deleteFavorite(contId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<DeleteFavorite>() {
                    @Override
                    protected void onRequestStart(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    protected void onRequestSuccess(DeleteFavorite deleteFavorite) {
                        viewCall((myCollectView -> removeItemFromView(position, myCollectView)));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isNetWorkError) {
                        viewCall((myCollectView -> showFailure(isNetWorkError, throwable, myCollectView)));
                    }
                });
    }

    private static void showLoadingState(MyCollectView myCollectView) {
        myCollectView.switchState(1);
    }

    private static void showSuccess(ChannelContList channelContList, MyCollectView myCollectView) {
        myCollectView.showContent(channelContList);
        myCollectView.switchState(4);
    }

    private static void showError(boolean isNetWorkError, Throwable throwable, MyCollectView myCollectView) {
        // Network errors map to state 5 and all others to 2; the throwable goes along to the view.
        myCollectView.switchState(isNetWorkError ? 5 : 2, throwable);
    }

    private void showFailure(boolean isNetWorkError, Throwable throwable, MyCollectView myCollectView) {
        // On a network error the throwable's own message is shown; otherwise the network_error
        // string resource is shown.
        myCollectView.showPromptMsg(isNetWorkError ? throwable.getMessage() : getString(R.string.network_error));
    }

    private static void removeItemFromView(int position, MyCollectView myCollectView) {
        myCollectView.removeItem(position);
    }
}
