/*
 * Supplies RecyclerPresenter with this list's requests and checks. A refresh fetches the first
 * page, load-more follows the link that each page returns, and an empty page is reported by the
 * content check.
 */
package askquestionmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

/**
 * Questions put to me (my messages): userNews.jsp with type "3", paged through nextUrl.
 */
public class AskQuestionMessagePresenter extends RecyclerPresenter<ChannelContList, AskQuestionMessageView> {

    public AskQuestionMessagePresenter(AskQuestionMessageView view) {
        super(view);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyNewsList("3");
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        // Sends the same type as the refresh, so later pages come from the same message list.
        return mRemoteRepository.getMyNewsListNextUrl(nextUrl, "3");
    }

    @Override
    protected String getNextUrl(ChannelContList info) {
        return info.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList info) {
        // A missing contList counts as empty, just like a zero-length one, so a page without the
        // field never reaches the adapter as content.
        return info.getContList() == null || info.getContList().isEmpty();
    }
}
