/*
 * Base for a search result page. It keeps the latest requested keyword and the one last sent to
 * SearchPresenter, and searches when they differ, either at once in updateKeyword or later in
 * onSupportVisible. The presenter answers through showContent, which fills the adapter and turns
 * on paging, and loadMore asks the presenter for the next page. Subclasses supply the search type
 * and a keyword hook.
 */
package cn.daltefen.solbevia.ui.activity.search.content.all;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import search.ChannelContView;
import search.SearchPresenter;

public abstract class ContentFragment<AA extends RecyclerAdapter<ChannelContList>> extends RecyclerFragment<ChannelContList, AA, SearchPresenter> implements ChannelContView {
    /**
     * Keyword last sent to the presenter; it equals keyword whenever no search is pending.
     */
    protected String appliedKeyword;
    protected String keyword;
    private boolean needRefresh = false;

    protected abstract void onKeywordChanged(String keyword);

    private void loadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMoreContent();
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new EmptyAdapter(mContext, R.layout.fragment_content_ps);
    }

    @Override
    protected void doSubscribe() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Refresh and paging stay off until needed: refresh is switched on in updateKeyword's
        // immediate path, and load more in showContent.
        disableRefresh();
        disableLoadMore();
        switchState(3);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // TextUtils.equals treats two nulls as equal, so a page shown before any keyword was set
        // starts no search.
        if (!TextUtils.equals(keyword, appliedKeyword)) {
            // The int type is sent as a string, so type 2 reaches the presenter as "2".
            mPresenter.search(keyword, "" + getSearchType(), needRefresh);
            appliedKeyword = keyword;
        }
    }

    protected abstract int getSearchType();

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    public void updateKeyword(String keyword, boolean immediatelyRefresh) {
        if (immediatelyRefresh) {
            mPresenter.search(keyword, "" + getSearchType(), needRefresh);
            mRefreshLayout.setEnableRefresh(true);
            this.appliedKeyword = this.keyword = keyword;
        } else {
            // Deferred path: the search waits for onSupportVisible, which will see keyword differ
            // from appliedKeyword.
            this.keyword = keyword;
        }
        onKeywordChanged(keyword);
    }


    @Override
    public void showContent(ChannelContList datas) {
        super.showContent(datas);
        if (mAdapter != null) {
            mAdapter.setNewContent(datas);
        }
        // Load more is enabled for every result and switched off again below when the response
        // carries no next URL, which marks the last page.
        enableLoadMore(this::loadMore);
        if (TextUtils.isEmpty(datas.getNextUrl())) {
            switchLoadMore(false, false);
        }
    }
}
