/*
 * Supplies the base recycler presenter with one sort order of a node's answers. Refresh picks one
 * of two first-page requests by forwardType, load-more follows the nextUrl read from each page,
 * and a null or empty content list counts as empty. sort is the only changing state: switchTab
 * replaces it and requests again, and each request reads it. loadMoreComments fetches a page by
 * URL outside that flow and hands it to showMoreComments.
 */
package answerdetail;

import android.text.TextUtils;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.util.ConfigChecks;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * A question's answers in one sort order (the tab type: "1" newest, "2" hottest). A simple member
 * answer reads the detail list, others the more-list, as AnswerDetailPresenter does; later pages
 * and one answer's further replies follow nextUrl.
 */
public class AnswerDetailTabPresenter extends RecyclerPresenter<ChannelContList, AnswerDetailTabView> {

    private final String nodeId;
    private final String forwardType;
    private String sort;

    public AnswerDetailTabPresenter(AnswerDetailTabView view, String nodeId, String answerTabType, String forwardType) {
        super(view);
        this.nodeId = nodeId;
        // sort starts as the tab type given here and is changed only by switchTab.
        this.sort = answerTabType;
        this.forwardType = forwardType;
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        // The choice is made again on each refresh, but forwardType is fixed, so one presenter
        // always uses the same first-page request.
        return ConfigChecks.isMemberAnswerSimple(forwardType)
                ? mRemoteRepository.getAnswerDetailList(nodeId, sort)
                : mRemoteRepository.getAnswerDetailMoreList(nodeId, sort);
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // The node and the current sort are sent along with the URL.
        return mRemoteRepository.getAnswerDetailListNextUrl(nextUrl, nodeId, sort);
    }

    @Override
    protected String getNextUrl(ChannelContList info) {
        return info.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList info) {
        // A null list is treated like an empty one, so neither case is shown as content.
        return info.getContList() == null || info.getContList().isEmpty();
    }

    /** The sort tab changed: the list is loaded again in the new order. */
    public void switchTab(String tabType) {
        // An empty or unchanged tab type is ignored, so tapping the current tab does not reload.
        // For example, with sort "1", switchTab("2") sets "2" and reloads, and a second
        // switchTab("2") does nothing.
        if (!TextUtils.isEmpty(tabType) && !TextUtils.equals(tabType, sort)) {
            sort = tabType;
            requestData();
        }
    }

    public void loadMoreComments(String url) {
        // This is the same request as paging, but the base presenter does not append the result.
        // It goes to showMoreComments, so the page can feed one item's replies.
        mRemoteRepository.getAnswerDetailListNextUrl(url, nodeId, sort)
                .subscribe(new RequestObserver<ChannelContList>() {
                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        // The request joins the presenter's shared composite so that it can be
                        // disposed together with the other requests.
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    protected void onRequestSuccess(ChannelContList content) {
                        viewCall(view -> view.showMoreComments(content));
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerError) {
                        // Any failure shows the throwable's message; isServerError is not
                        // consulted.
                        viewCall(view -> view.showPromptMsg(throwable.getMessage()));
                    }
                });
    }
}
