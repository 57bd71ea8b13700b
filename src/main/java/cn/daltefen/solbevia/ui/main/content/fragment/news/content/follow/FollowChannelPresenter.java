/*
 * Loads the followed channel for a node. Every request sends the stored subscription request time,
 * and each response's system time is saved for later requests. doSubscribe makes the first load
 * and switches view states. refreshContent reloads without a start state. Load-more gets its
 * observable from the next URL. In both doSubscribe and refreshContent, a ServerException whose
 * code passes isRecoverableCode is not treated as a failure: an empty list goes through the
 * success path, and the code is sent to showEmptyMessage.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow;

import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelContView;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class FollowChannelPresenter extends ChannelPresenter<ChannelContView> {

    FollowChannelPresenter(ChannelContView view, String nodeId) {
        super(view, nodeId);
    }

    /**
     * True for codes that ConfigChecks classifies as type two or type six.
     * FollowChannelEmptyAdapter has specific prompts for the codes "2" and "6".
     */
    private boolean isRecoverableCode(String resultCode) {
        return ConfigChecks.isTypeSix(resultCode) || ConfigChecks.isTypeTwo(resultCode);
    }

    @Override
    protected String handleNextUrl(ChannelContList response, boolean isRefresh) {
        // Saved before the base computes the next URL, so the next refresh and load-more requests
        // send this response's system time.
        BaseSpApp.setSubLastReqTime(response.getSystemTime());
        return super.handleNextUrl(response, isRefresh);
    }

    @Override
    public void doSubscribe() {
        // Unlike refreshContent, no ioToMainTransformer is composed onto this request.
        mRemoteRepository
                .getSubChannelContList(mNodeId, BaseSpApp.getSubLastReqTime())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestSuccess(ChannelContList response) {
                        mNextUrl = handleNextUrl(response, false);
                        viewCall(view -> {
                            view.showContent(response);
                            view.switchState(4);
                        });
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isRefresh) {
                        boolean isRecoverable = false;
                        if (t instanceof ServerException) {
                            String resultCode = ((ServerException) t).getResultCode();
                            if (isRecoverableCode(resultCode)) {
                                isRecoverable = true;
                                //重新置空列表
                                ChannelContList channelContList = new ChannelContList();
                                // An empty list rather than null, so that showContent and
                                // handleNextUrl get a valid but empty response.
                                channelContList.setContList(new ArrayList<>());
                                // Reuses the success path, so the view gets the same content and
                                // state switch as it would for an empty reply.
                                onRequestSuccess(channelContList);

                                String finalResultCode = resultCode;
                                // Sent after the empty list is shown, so the prompt for this code
                                // is set once the list is in place.
                                viewCall(view -> view.showEmptyMessage(finalResultCode));
                            }
                        }
                        if (!isRecoverable) {
                            // Any other error, including non-server ones, switches the view to
                            // state 5 if the observer reports a refresh and to 2 otherwise,
                            // passing the throwable along.
                            viewCall(view -> view.switchState(isRefresh ? 5 : 2, t));
                        }
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Added to the shared disposable set so that this request is disposed with
                        // the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        viewCall(view -> view.switchState(1));
                    }
                });
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // Load-more and refresh send the same stored request time that doSubscribe uses.
        return mRemoteRepository.getSubChannelContListNextUrl(nextUrl, mNodeId, BaseSpApp.getSubLastReqTime());
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getSubChannelContList(mNodeId, BaseSpApp.getSubLastReqTime());
    }

    @Override
    public void refreshContent() {
        getContentRefreshObservable()
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestSuccess(ChannelContList response) {
                        mNextUrl = handleNextUrl(response, false);
                        // Resets the empty state to "" so that a successful but empty refresh
                        // shows the default prompt. A recoverable error calls this path and then
                        // sets its own code afterwards, overriding the reset.
                        viewCall(view -> view.showEmptyMessage(""));
                        viewCall(view -> checkAndSwitchState(false, response, view));
                    }

                    @Override
                    protected void onRequestFailure(Throwable t, boolean isRefresh) {
                        boolean isRecoverable = false;
                        if (t instanceof ServerException) {
                            String resultCode = ((ServerException) t).getResultCode();
                            if (isRecoverableCode(resultCode)) {
                                isRecoverable = true;
                                //重新置空列表
                                ChannelContList channelContList = new ChannelContList();
                                channelContList.setContList(new ArrayList<>());
                                onRequestSuccess(channelContList);

                                String finalResultCode = resultCode;
                                viewCall(view -> view.showEmptyMessage(finalResultCode));
                            }
                        }
                        if (!isRecoverable) {
                            // On a refresh, onRefreshContentError gets the first chance to handle
                            // the error. If it does not, or this is not a refresh, the view gets
                            // loadContent(true, null).
                            if (!isRefresh || !onRefreshContentError(((ServerException) t))) {
                                viewCall(view -> view.loadContent(true, null));
                            }
                        }
                    }

                    @Override
                    protected void onRequestStart(Disposable d) {
                        // Unlike doSubscribe, no switchState call is made when the refresh starts.
                        mCompositeDisposable.add(d);
                    }
                });
    }
}
