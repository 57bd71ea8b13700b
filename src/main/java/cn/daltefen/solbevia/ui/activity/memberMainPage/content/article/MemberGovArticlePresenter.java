/*
 * Loads a member's article list page by page and drives the view through numbered states. Every
 * request branches on ConfigChecks.isCommonUser(govUser): true goes to getUserDetailList, false to
 * getGovUserDetailList, each with nodeId and "1". doSubscribe starts the first page through
 * loadData. On success a page's next URL is stored in mNextUrl and the page is shown; on failure
 * the view switches to an error state. The two overridden observable getters repeat the same
 * branch for refresh and load-more.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.article;

import channel.ChannelContView;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class MemberGovArticlePresenter
    extends RecyclerPresenter<ChannelContList, ChannelContView> {
  private String nodeId;
  private String govUser;

  MemberGovArticlePresenter(ChannelContView govArticleView, String nodeId,String govUser) {
    super(govArticleView);
    this.nodeId = nodeId;
    this.govUser = govUser;
  }

  @Override
  public void doSubscribe() {
    loadData();
  }

  /**
   * State 1 is set before the request is made; the result later replaces it with state 4 or an
   * error state.
   */
  private void loadData() {
    viewCall(
        MemberGovArticlePresenter::showLoadingState);
    if(ConfigChecks.isCommonUser(govUser)){
      loadUserList();
    }else{
      loadGovUserList();
    }
  }

  @Override
  protected Observable<ChannelContList> getContentRefreshObservable() {
    if(ConfigChecks.isCommonUser(govUser)){
      return mRemoteRepository
          .getUserDetailList(nodeId, "1");
    }
    return mRemoteRepository
        .getGovUserDetailList(nodeId, "1");
  }

  @Override
  protected Observable<ChannelContList> getContentLoadMoreObservable(
      String nextPageUrl) {
    // Uses the same branch as the refresh getter; the only difference is nextPageUrl, passed ahead
    // of nodeId and "1".
    if(ConfigChecks.isCommonUser(govUser)){
      return mRemoteRepository.getUserDetailList(
          nextPageUrl, nodeId, "1");
    }else{
      return mRemoteRepository.getGovUserDetailList(
          nextPageUrl, nodeId, "1");
    }

  }

  public void loadGovUserList(){
    mRemoteRepository
        .getGovUserDetailList(nodeId, "1")
        .subscribe(
            new RequestObserver<ChannelContList>() {
              @Override
              protected void onRequestSuccess(ChannelContList data) {
                // mNextUrl is updated from this page before the view is called, so the stored next
                // URL matches the list being shown.
                mNextUrl = handleNextUrl(data,false);
                viewCall(
                    govArticleView -> showList(data,govArticleView));
              }

              @Override
              protected void onRequestFailure(Throwable t, boolean isServerException) {
                viewCall(govArticleView -> showFailure(isServerException,t,govArticleView));
              }

              @Override
              protected void onRequestStart(Disposable disposable) {
                // Each request's Disposable joins mCompositeDisposable, so disposing that
                // composite also cancels this request.
                mCompositeDisposable.add(disposable);
              }
            });
  }

  public void loadUserList(){
    // Mirrors loadGovUserList except for the repository method, so a change to one set of
    // callbacks belongs in both.
    mRemoteRepository.getUserDetailList(nodeId, "1")
        .subscribe(
            new RequestObserver<ChannelContList>() {
              @Override
              protected void onRequestSuccess(ChannelContList data) {
                mNextUrl = handleNextUrl(data,false);
                viewCall(
                    govArticleView -> showList(data,govArticleView));
              }

              @Override
              protected void onRequestFailure(Throwable t, boolean isServerException) {
                viewCall(govArticleView -> showFailure(isServerException,t,govArticleView));
              }

              @Override
              protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
              }
            });
  }

  /**
   * Takes the view as a parameter so it can run inside viewCall. Content is set before the switch
   * to state 4.
   */
  private static void showList(
      ChannelContList data, ChannelContView govArticleView) {
    govArticleView.showContent(data);
    govArticleView.switchState(4);
  }

  /**
   * Server errors and other errors lead to different view states. The Throwable is passed along
   * in both cases.
   */
  private static void showFailure(
      boolean isServerException, Throwable t, ChannelContView govArticleView) {
    // True maps to state 5, false to state 2.
    govArticleView.switchState(
        isServerException ? 5 : 2, t);
  }

  private static void showLoadingState(ChannelContView govArticleView) {
    govArticleView.switchState(1);
  }

  @Override
  protected String getNextUrl(ChannelContList data) {
    return data.getNextUrl();
  }

  @Override
  protected boolean isContentEmpty(ChannelContList data) {
    // A page whose getContList() is empty counts as empty content, whatever its next URL is.
    return data.getContList().isEmpty();
  }
}
