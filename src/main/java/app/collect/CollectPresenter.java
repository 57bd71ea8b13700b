/*
 * Loads and edits the user's collected-content list for a CollectView. Paging is left to
 * RecyclerPresenter, which is given the refresh and load-more observables and the next-page URL of
 * each page. requestData runs its own first load and drives the view's numbered states.
 * deleteCollect asks the server to remove one favorite and tells the view to drop that row only on
 * success. On failure the view shows the server's message for server errors and the network_error
 * string otherwise.
 */
package app.collect;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.DeleteFavorite;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class CollectPresenter extends RecyclerPresenter<ChannelContList,CollectView> {


    public CollectPresenter(CollectView collectView) {
        super(collectView);
    }

    @Override
    protected String getNextUrl(ChannelContList channelContList) {
        return channelContList.getNextUrl();
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // Passes the same "3" argument as the refresh call so that later pages continue the same
        // list.
        return mRemoteRepository.getMyCollectListNextUrl(nextUrl,"3");
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyCollectList("3");
    }

    @Override
    protected boolean isContentEmpty(ChannelContList channelContList) {
        // Expects getContList to be non-null; an empty list counts as no content.
        return channelContList.getContList().isEmpty();
    }

    @Override
    public void requestData() {
        // The view moves to state 1 when the request starts and to 4 once the content is shown; on
        // failure it moves to 5 for a server error and to 2 otherwise.
        mRemoteRepository.getMyCollectList("3")
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    private static void resetState(CollectView cv){
                        if (cv!=null)cv.switchState(1);
                    }

                    private static void showList(ChannelContList channelContList, CollectView collectView){
                        collectView.showContent(channelContList);
                        collectView.switchState(4);
                    }

                    private static void showError(boolean isServerError, Throwable throwable,CollectView view){
                        view.switchState(isServerError?5:2, throwable);
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(view -> resetState(view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        viewCall(view -> showError(isServerError,throwable,view));
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList channelContList) {
                        // Stores the next-page URL before the list is shown, so that paging in
                        // RecyclerPresenter continues from this page.
                        mNextUrl = handleNextUrl(channelContList, false);
                        viewCall(collectView -> showList(channelContList, collectView));
                    }
                });
    }


    /**
     * pos is captured when the call is made and passed unchanged to removeItem on success; a
     * failure leaves the list as it was and only shows a prompt.
     */
    public void deleteCollect(String contId,int pos){
        mRemoteRepository.deleteFavorite(contId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<DeleteFavorite>() {
                    private static void removeItem(int pos,CollectView collectView){
                        collectView.removeItem(pos);
                    }

                    private void showError(boolean isServerError, Throwable throwable,CollectView view){
                        view.showPromptMsg(isServerError? throwable.getMessage(): getString(R.string.network_error));
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        viewCall(view -> showError(isServerError,throwable,view));
                    }

                    @Override
                    protected void onRequestSuccess(DeleteFavorite deleteFavorite) {
                        viewCall(view -> removeItem(pos,view));
                    }
                });
    }
}
