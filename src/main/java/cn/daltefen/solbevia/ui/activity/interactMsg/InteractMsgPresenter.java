/*
 * Supplies InteractMsgFragment's list data. It fetches the first page and each following page of
 * "ask me" entries from the shared remote repository. The base RecyclerPresenter drives refresh
 * and load-more using these hooks.
 */
package cn.daltefen.solbevia.ui.activity.interactMsg;

import app.channel3.ChannelContView;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;

import io.reactivex.Observable;

public class InteractMsgPresenter extends RecyclerPresenter<ChannelContList, ChannelContView> implements RecyclerContract {

    InteractMsgPresenter(ChannelContView view) {
        super(view);
    }

    @Override
    protected boolean isContentEmpty(ChannelContList data) {
        // Content counts as empty when its qaList has no entries, whatever else the response
        // holds.
        return data.getQaList().isEmpty();
    }

    @Override
    protected Observable<ChannelContList> getContentRefreshObservable() {
        return mRemoteRepository.getAskMeList();
    }

    @Override
    protected Observable<ChannelContList> getContentLoadMoreObservable(String nextUrl) {
        return mRemoteRepository.getAskMeListNext(nextUrl);
    }

    @Override
    protected String getNextUrl(ChannelContList data) {
        // Each response carries the URL for its next page. That URL is handed back to
        // getContentLoadMoreObservable to fetch the following page.
        return data.getNextUrl();
    }
}
