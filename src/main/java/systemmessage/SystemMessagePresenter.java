/*
 * Fills in the generic recycler presenter with the two requests of the system-letter list and how
 * to read a page. The first page is fetched by type alone, and each later page is fetched by the
 * nextUrl taken from the page before it.
 */
package systemmessage;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

/**
 * System letters (my messages): userNews.jsp with type "2", paged through nextUrl.
 */
public class SystemMessagePresenter extends RecyclerPresenter<ChannelContList, SystemMessageView> {

    public SystemMessagePresenter(SystemMessageView view) {
        super(view);
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getMyNewsList("2");
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getMyNewsListNextUrl(nextUrl, "2");
    }

    @Override
    protected String getNextUrl(ChannelContList info) {
        return info.getNextUrl();
    }

    @Override
    protected boolean isContentEmpty(ChannelContList info) {
        // A null contList counts as empty too, so a page without that field is treated like a page
        // with no items.
        return info.getContList() == null || info.getContList().isEmpty();
    }
}
