/*
 * Shows the user's collected news entries in a recycler list backed by a FavoritePresenter, and
 * lets a row's cancel button remove a favorite. The base RecyclerFragment gets the adapter, the
 * empty-state adapter and the presenter through the create methods here. A cancel click comes back
 * from the row as onCancelClick and becomes a deleteFavorite request, and the row is dropped from
 * the adapter only when removeItem is called.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.news;

import android.content.Context;
import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.news.adapter.CollectNewsAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;

import app.favorite.CancelClickListener;
import app.favorite.FavoriteView;
import app.favorite.FavoritePresenter;

public class CollectNewsFragment extends RecyclerFragment<ChannelContList, CollectNewsAdapter, FavoritePresenter> implements FavoriteView , CancelClickListener {

    public static CollectNewsFragment newInstance() {

        // The arguments Bundle is empty, so the fragment needs no input to be created.
        Bundle args = new Bundle();
        CollectNewsFragment fragment = new CollectNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void removeItem(int position) {
        // The adapter method here is removeList, not removeItem; the index must be a current
        // position in range.
        mAdapter.removeList(position);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        // Builds the empty view from mContext, not from the context argument.
        return new EmptyAdapter(mContext, R.layout.collect_view_personal_empty);
    }

    @Override
    public void onCancelClick(ListContObject listObject, int position) {
        // Hands on only the content id and position; the visible row stays until removeItem runs.
        mPresenter.deleteFavorite(listObject.getContId(), position);
    }

    @Override
    protected CollectNewsAdapter createAdapter(ChannelContList channelContList) {
        // This fragment is the CancelClickListener passed down to every news row.
        return new CollectNewsAdapter(mContext,channelContList,this);
    }

    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
