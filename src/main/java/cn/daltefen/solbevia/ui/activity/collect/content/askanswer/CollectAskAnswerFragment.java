/*
 * Lists collected question-and-answer content. The base RecyclerFragment gets its adapter,
 * presenter and empty-state adapter from the factory methods here. A cancel click from a row sends
 * that content's id and row position to the presenter's removeFavorite. The view callback
 * removeItem drops a row by position from the adapter.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.askanswer;

import android.content.Context;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.askanswer.adapter.CollectAskAnswerAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;

import favorite.ContentCancelListener;
import favorite.MyCollectPresenter;
import favorite.MyCollectView;

public class CollectAskAnswerFragment
        extends RecyclerFragment<ChannelContList, CollectAskAnswerAdapter, MyCollectPresenter>
        implements MyCollectView, ContentCancelListener {


    @Override
    public void removeItem(int position) {
        mAdapter.removeItem(position);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returning false means this page does not set up its own status bar handling.
        return false;
    }

    @Override
    protected CollectAskAnswerAdapter createAdapter(ChannelContList data) {
        return new CollectAskAnswerAdapter(mContext, data, this);
    }

    @Override
    protected MyCollectPresenter createPresenter() {
        return new MyCollectPresenter(this);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context hostContext) {
        return new EmptyAdapter(mContext, R.layout.collect_view_personal_empty);
    }


    @Override
    public void onCancelClick(ListContObject listContObject, int adapterPosition) {
        // The adapter position travels with the content id, so the row can be identified when
        // removal is reported back.
        mPresenter.removeFavorite(listContObject.getContId(), adapterPosition);
    }

}
