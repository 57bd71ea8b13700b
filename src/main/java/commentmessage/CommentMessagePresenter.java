/*
 * Gives RecyclerPresenter the observables for the first page and for the following pages, always
 * with type "1", and tells it where the next page is and when a page has no items.
 */
package commentmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

/**
 * Replies to my comments (my messages): userNews.jsp with type "1", paged through nextUrl.
 */
public class CommentMessagePresenter extends RecyclerPresenter<ChannelContList, CommentMessageView> {

    public CommentMessagePresenter(CommentMessageView view) {
        super(view);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyNewsList("1");
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getMyNewsListNextUrl(nextUrl, "1");
    }

    @Override
    protected String getNextUrl(ChannelContList info) {
        return info.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList info) {
        // A null content list counts as empty, the same as one with no elements.
        return info.getContList() == null || info.getContList().isEmpty();
    }
}
