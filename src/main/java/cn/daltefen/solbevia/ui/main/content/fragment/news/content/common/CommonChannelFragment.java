/*
 * Shows a general news channel for one node. newInstance packs the node and tab position into the
 * arguments, and createComponent reads the position back from them. The fragment then builds a
 * CommonChannelAdapter, with itself as the card action handler, and a NewsContentPresenter for the
 * node's id. It reports channel type "0".
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.common;

import android.os.Bundle;
import android.view.View;

import app.news.NewsContentPresenter;
import app.news.NewsContentView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.BaseChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.common.adapter.CommonChannelAdapter;

import com.blankj.utilcode.util.LogUtils;

public class CommonChannelFragment extends BaseChannelFragment<CommonChannelAdapter, NewsContentPresenter>
        implements NewsContentView {

    /**
     * A value of -1 means no position was passed. Only position 0 turns on the gray filter in
     * onViewCreated.
     */
    private int position = -1;

    /**
     * Stores the node as a parcelable and the position under fixed keys. createComponent reads
     * KEY_POSITION back and falls back to -1 if it is missing.
     */
    public static CommonChannelFragment newInstance(NodeObject nodeObject, int position) {
        Bundle args = new Bundle();
        args.putParcelable("key_node_object", nodeObject);
        args.putInt("KEY_POSITION", position);
        CommonChannelFragment fragment = new CommonChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        this.position = getArguments().getInt("KEY_POSITION", -1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GrayFrameLayout mGrayFrameLayout = view.findViewById(R.id.mGrayFrameLayout);
        LogUtils.d("mGrayFrameLayout:" + (mGrayFrameLayout == null) + " ,position:" + position);
        // The gray layout may be absent from the inflated view, hence the null check. Only the
        // first tab (position 0) is grayed.
        if (mGrayFrameLayout != null && position == 0) {
            mGrayFrameLayout.enableGray(requireActivity());
        }
    }

    @Override
    protected CommonChannelAdapter createAdapter(ChannelContList channelContList) {
        return new CommonChannelAdapter(_mActivity, channelContList, this);
    }

    @Override
    protected NewsContentPresenter createPresenter() {
        // mNodeObject must already be set when createPresenter runs, because its node id chooses
        // which channel the presenter loads.
        return new NewsContentPresenter(this, mNodeObject.getNodeId());
    }

    @Override
    public String getChannelType() {
        return "0";
    }
}
