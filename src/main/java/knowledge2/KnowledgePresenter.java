/*
 * Fetches a channel's content list from the remote repository, passing the channel id and a
 * request time kept in BaseSpApp. The initial load, load-more and refresh all send that same
 * request with the stored time rather than a next URL, and differ only in how the result reaches
 * the view. getNextUrl writes the response's system time back into BaseSpApp, so a later request
 * carries it. Every subscription's disposable goes into mCompositeDisposable.
 */
package knowledge2;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class KnowledgePresenter extends RecyclerPresenter<ChannelContList, KnowledgeView> {
    private String channelId;

    public KnowledgePresenter(KnowledgeView contractView, String channelId) {
        super(contractView);
        this.channelId = channelId;
    }

    @Override
    public void doSubscribe() {
        // The stored request time is read when the call is made, so it reflects the last value
        // saved by getNextUrl.
        mRemoteRepository.getKnowledgeChannelContList(channelId, BaseSpApp.getKnowledgeLastReqTime()).subscribe(new RequestObserver<ChannelContList>() {

            @Override
            protected void onRequestStart(Disposable disposable) {
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(ChannelContList data) {
                // Passes true here, whereas refreshContent passes false to the same helper.
                viewCall(knowledgeView -> checkAndSwitchState(true, data, knowledgeView));
                // false here and on refresh; loadMoreContent passes true.
                mNextUrl = handleNextUrl(data, false);
            }

            @Override
            protected void onRequestFailure(Throwable error, boolean serverError) {
                // Server errors and other failures map to view states 5 and 2 respectively, with
                // the error attached.
                viewCall(knowledgeView -> knowledgeView.switchState(serverError ? 5 : 2, error));
            }
        });
    }

    @Override
    protected String getNextUrl(ChannelContList contList) {
        // Stores the server's system time before returning the URL, so the next request uses it as
        // its time.
        BaseSpApp.setKnowledgeLastReqTime(contList.getSystemTime());
        return contList.getNextUrl();
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String url) {
        // Completes without items; this class's loadMoreContent and refreshContent request
        // directly instead.
        return Observable.empty();
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return Observable.empty();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList data) {
        // Checks the list wrapped inside the response for items.
        return data.getContList().isEmpty();
    }

    @Override
    public void loadMoreContent() {
        mRemoteRepository.getKnowledgeChannelContList(channelId, BaseSpApp.getKnowledgeLastReqTime())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        // Appends through loadContent with false; the failure path below passes
                        // null instead of data.
                        viewCall(knowledgeView -> knowledgeView.loadContent(false, data));
                        mNextUrl = handleNextUrl(data, true);
                    }

                    @Override
                    protected void onRequestFailure(Throwable error, boolean serverError) {
                        viewCall(knowledgeView -> knowledgeView.loadContent(false, null));
                    }
                });
    }

    @Override
    public void refreshContent() {
        mRemoteRepository.getKnowledgeChannelContList(channelId, BaseSpApp.getKnowledgeLastReqTime())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList data) {
                        viewCall(knowledgeView -> checkAndSwitchState(false, data, knowledgeView));
                        mNextUrl = handleNextUrl(data, false);
                    }

                    @Override
                    protected void onRequestFailure(Throwable error, boolean serverError) {
                        // A non-server error gives loadContent(true, null) at once. A server error
                        // is cast to ServerException and passed to onRefreshContentError, and only
                        // a false return falls through to the same call.
                        if (!serverError || !onRefreshContentError((ServerException) error)) {
                            viewCall(knowledgeView -> knowledgeView.loadContent(true, null));
                        }
                    }
                });
    }
}
