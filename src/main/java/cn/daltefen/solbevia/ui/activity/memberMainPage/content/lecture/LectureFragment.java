/*
 * Shows a member's lectures in a recycler list that loads more pages on its own. newInstance
 * stores a node id in the arguments, createPresenter reads it back to build a
 * ChannelContPresenter, and createAdapter wraps each loaded ChannelContList in a
 * MemberLectureAdapter.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.lecture;

import android.os.Bundle;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.lecture.adapter.MemberLectureAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import channel.cont.ChannelContListView;
import channel.cont.ChannelContPresenter;

public class LectureFragment extends RecyclerFragment<ChannelContList, MemberLectureAdapter, ChannelContPresenter> implements ChannelContListView {

    private String nodeId;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public static LectureFragment newInstance(String mInfoId) {
        Bundle contentBundle = new Bundle();
        contentBundle.putString("key_node_id", mInfoId);
        LectureFragment fragment = new LectureFragment();
        fragment.setArguments(contentBundle);
        return fragment;
    }

    @Override
    protected MemberLectureAdapter createAdapter(ChannelContList content) {
        return new MemberLectureAdapter(mContext, content);
    }

    @Override
    protected ChannelContPresenter createPresenter() {
        // Arguments must have been set through newInstance; a fragment created any other way has
        // null arguments, and this line throws. The id is also kept in nodeId.
        nodeId = getArguments().getString("key_node_id");
        return new ChannelContPresenter(this, nodeId);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }

}
