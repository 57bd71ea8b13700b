/*
 * Shows the user's collected knowledge entries in a recycler list and lets a row's cancel button
 * remove a collected entry. The base RecyclerFragment gets the adapter, the empty-state adapter
 * and the CollectPresenter through the create methods here. A cancel click comes from the row
 * holder as onCancelClick and goes to the presenter as a delete request, and the row itself is
 * dropped only when removeItem is called.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.knowledge;

import android.content.Context;
import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.activity.collect.content.knowledge.adapter.CollectKnowledgeAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;

import app.collect.CollectCancelListener;
import app.collect.CollectView;
import app.collect.CollectPresenter;

public class CollectKnowledgeFragment extends RecyclerFragment<ChannelContList, CollectKnowledgeAdapter, CollectPresenter>implements CollectView , CollectCancelListener {

    public static CollectKnowledgeFragment newInstance() {
        // The arguments Bundle is empty, so the fragment needs no input to be created.
        Bundle args = new Bundle();
        CollectKnowledgeFragment fragment = new CollectKnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void removeItem(int position) {
        // Forwards the index unchanged, so it must be a current adapter position within range.
        mAdapter.removeItem(position);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        // Builds the empty view from the fragment's mContext rather than from the context
        // argument.
        return new EmptyAdapter(mContext, R.layout.collect_view_personal_empty);
    }

    @Override
    public void onCancelClick(ListContObject listObject, int position) {
        // Only the content id and row position are handed on; no row is removed at this point.
        mPresenter.deleteCollect(listObject.getContId(), position);
    }

    @Override
    protected CollectKnowledgeAdapter createAdapter(ChannelContList channelContList) {
        // Passes this fragment as the cancel listener, which routes row clicks back to
        // onCancelClick.
        return new CollectKnowledgeAdapter(mContext,channelContList,this);
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }
}
