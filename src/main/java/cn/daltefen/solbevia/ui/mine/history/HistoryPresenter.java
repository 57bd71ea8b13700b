/*
 * Loads reading history for the list fragment. doSubscribe fetches the first page and drives the
 * view through numbered states. The base presenter uses the refresh, load-more, next-URL and
 * emptiness hooks for later pages.
 */
package cn.daltefen.solbevia.ui.mine.history;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import channel.ChannelContView;

public class HistoryPresenter extends RecyclerPresenter<ChannelContList, ChannelContView> {
  HistoryPresenter(ChannelContView specialView) {
    super(specialView);
  }

  @Override
  public void doSubscribe() {
    // State 1 is set before the request is made, so the view shows it while waiting.
    viewCall(HistoryPresenter::switchToLoading);

    mRemoteRepository
        .getReadHistory()
        .subscribe(new RequestObserver<ChannelContList>() {
          @Override
          protected void onRequestSuccess(ChannelContList response) {
            // Keeps the next-page URL from this response so a later load-more can pass it to
            // getContentLoadMoreObservable.
            mNextUrl = handleNextUrl(response, false);
            viewCall(view -> showSuccess(response, view));
          }

          @Override
          protected void onRequestFailure(Throwable throwable, boolean isServerException) {
            viewCall(view -> showFailure(isServerException, throwable, view));
          }

          @Override
          protected void onRequestStart(Disposable d) {
            // Adding the subscription to mCompositeDisposable lets the presenter dispose it, which
            // cancels a pending request.
            mCompositeDisposable.add(d);
          }

          private void showSuccess(ChannelContList response, ChannelContView view) {
            view.showContent(response);
            // State 4 is set only after the content has been handed to the view.
            view.switchState(4);
          }

          private void showFailure(boolean isServerException, Throwable throwable, ChannelContView view) {
            // Server errors map to state 5 and every other failure to state 2, so the two get
            // different screens.
            view.switchState(isServerException ? 5 : 2, throwable);
          }
        });
  }

  private static void switchToLoading(ChannelContView view) {
    view.switchState(1);
  }

  @Override
  protected String getNextUrl(ChannelContList info) {

    return info.getNextUrl();
  }

  @Override
  protected Observable<ChannelContList> getContentRefreshObservable() {

    // Refresh asks for the same first page as doSubscribe.
    return mRemoteRepository.getReadHistory();
  }

  @Override
  protected Observable<ChannelContList> getContentLoadMoreObservable(String newUrl) {
    return mRemoteRepository.getReadHistoryNextUrl(newUrl);
  }

  @Override
  protected boolean isContentEmpty(ChannelContList info) {
    // A page whose content list has no entries counts as empty.
    return info.getContList().isEmpty();
  }
}
