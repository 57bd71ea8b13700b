/*
 * Loads a paged list of the user's collected items and lets single entries be deleted. The
 * RecyclerPresenter base uses the four overrides to build refresh and load-more requests, read the
 * paging link and test whether a page is empty. requestData performs the first fetch itself,
 * updating the view's state and storing the next link. deleteFavorite removes one row from the
 * view only after the server confirms. Every subscription is added to mCompositeDisposable, and
 * all view updates go through viewCall.
 */
package app.favorite;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.DeleteFavorite;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FavoritePresenter extends RecyclerPresenter<ChannelContList, FavoriteView> {

    public FavoritePresenter(FavoriteView view) {
        super(view);
    }

    /**
     * Reads the paging link from a loaded page.
     */
    @Override
    protected String getNextUrl(ChannelContList channelNode) {
        return channelNode.getNextUrl();
    }

    /**
     * A page counts as empty when its content list has no entries.
     */
    @Override
    protected boolean isContentEmpty(ChannelContList channelNode) {
        return channelNode.getContList().isEmpty();
    }

    /**
     * Load-more follows the given link; the second argument is passed as 1, the same value the
     * refresh and initial requests use.
     */
    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getMyCollectListNextUrl(nextUrl, "1");
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyCollectList("1");
    }

    /**
     * On subscription the view switches to state 1. On success the page is shown and the state
     * becomes 4. On failure the state becomes 5 for server errors and 2 otherwise, and the
     * throwable is passed along.
     */
    @Override
    public void requestData() {
        mRemoteRepository.getMyCollectList("1")
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        viewCall(FavoriteView -> showLoading(FavoriteView));
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        // The link for the next page goes into the shared mNextUrl before the
                        // content is shown.
                        mNextUrl = handleNextUrl(data, false);
                        viewCall(FavoriteView -> showLoadSuccess(data, FavoriteView));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServerError) {
                        viewCall(FavoriteView -> showLoadError(isServerError, t, FavoriteView));
                    }
                });
    }

    /**
     * Deletes on the server by content id, with no loading state shown. adapterPosition is
     * captured when the call is made and is used unchanged when the success callback removes the
     * row, so it must still point at the same item at that time.
     */
    public void deleteFavorite(String contId, int adapterPosition) {
        mRemoteRepository.deleteFavorite(contId)
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<DeleteFavorite>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(DeleteFavorite data) {
                        viewCall(FavoriteView -> removeItemView(adapterPosition, FavoriteView));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isServerError) {
                        viewCall(FavoriteView -> showDeleteError(isServerError, t, FavoriteView));
                    }
                });
    }

    private static void showLoadSuccess(ChannelContList data, FavoriteView FavoriteView) {
        FavoriteView.showContent(data);
        FavoriteView.switchState(4);
    }

    private static void removeItemView(int adapterPosition, FavoriteView FavoriteView) {
        FavoriteView.removeItem(adapterPosition);
    }

    private static void showLoading(FavoriteView FavoriteView) {
        FavoriteView.switchState(1);
    }

    private static void showLoadError(boolean isServerError, Throwable t, FavoriteView FavoriteView) {
        int state = isServerError ? 5 : 2;
        FavoriteView.switchState(state, t);
    }

    /**
     * A server error shows the throwable's own message; any other failure shows the generic
     * network error string.
     */
    private void showDeleteError(boolean isError, Throwable t, FavoriteView FavoriteView) {
        FavoriteView.showPromptMsg(isError ? t.getMessage() : getString(R.string.network_error));
    }
}
