/*
 * A recycler-list fragment for one node's knowledge channel. It is built through newInstance,
 * which stores the node and its tab position in the arguments that createComponent reads back.
 * createPresenter uses the stored node's id, so it depends on createComponent having run first.
 * Each list delivered through loadContent or showContent replaces channelContList and rebuilds the
 * ChannelShare used for sharing. When content is present, a delayed presenter task scrolls the
 * list to item 1, and this repeats whenever a pull-to-refresh header finishes.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.KnowledgeAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.content.knowledge.adapter.holder.EntryKnowledgeNewShareViewHolder;
import cn.daltefen.solbevia.util.CommonUtils;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import util.throttle.RepeatCallGuard;

import knowledge2.KnowledgePresenter;
import knowledge2.KnowledgeView;

import app.share.ChannelShare;

public class KnowledgeFragment extends RecyclerFragment<ChannelContList, KnowledgeAdapter, KnowledgePresenter> implements KnowledgeView {

    protected NodeObject nodeObject;
    protected ChannelContList channelContList;
    protected ChannelShare shareHelper;
    private ImageView shareButton;
    private ImageView addButton;
    private int position = -1;

    /**
     * Handed to the adapter in createAdapter, so the list's share row offers the same actions as
     * the buttons bound in bindView. Sharing is allowed only while the state layout is in its
     * succeeded state.
     */
    EntryKnowledgeNewShareViewHolder.ShareActionListener shareListener = new EntryKnowledgeNewShareViewHolder.ShareActionListener() {
        @Override
        public void onNewClick() {
            if (hasLogin(true)) {
                RouterUtils.switchToEntryNewKnowledge();
            }
        }

        @Override
        public void onShareClick() {
            if (mStateSwitchLayout.isSucceedState()){
                shareHelper.share(mContext);
            }
        }
    };

    public static KnowledgeFragment newInstance(NodeObject nodeObject,int position) {
        Bundle args = new Bundle();
        args.putParcelable("key_node_object", nodeObject);
        args.putInt("KEY_POSITION", position);
        KnowledgeFragment fragment = new KnowledgeFragment();
        fragment.setArguments(args);
        return fragment;
    }



    //延迟delayed毫秒后执行滚动
    private void controlTopSearchView(long delayed,long scrollTime,boolean isShowSearchBar) {
        // The scroll runs as a presenter task keyed "controlTopSearchView" after delayed
        // milliseconds; isShowSearchBar is passed on as allScroll.
        mPresenter.delayRun("controlTopSearchView",
                delayed,
                () -> smoothScrollToTop(scrollTime,isShowSearchBar)
        );
    }

    private void smoothScrollToTop(long scrollTime, boolean allScroll) {
        RecyclerView.SmoothScroller smoothScroller = new DurationSmoothScroller(this,mContext,
                scrollTime);
        // true targets item 1, snapped to the list's top so item 0 is scrolled out above; false
        // brings item 0 back. The callers pass (1, 1, true): after 1 ms, the list scrolls to item
        // 1 over 1 ms.
        if (allScroll) {
            smoothScroller.setTargetPosition(1);
        } else {
            smoothScroller.setTargetPosition(0);
        }
        mLinearLayoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    protected KnowledgeAdapter createAdapter(ChannelContList contList) {
        return new KnowledgeAdapter(mContext, contList,shareListener);
    }

    @Override
    protected KnowledgePresenter createPresenter() {
        return new KnowledgePresenter(this, nodeObject.getNodeId());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_knowledge_recycler;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        addButton = rootView.findViewById(R.id.iv_knowledge_add);
        shareButton = rootView.findViewById(R.id.iv_knowledge_share);
        addButton.setOnClickListener(view -> {
            // Taps that RepeatCallGuard flags as too fast for this view id are ignored.
            if (RepeatCallGuard.isFastClick(view.getId())) return;
            if (hasLogin(true)) RouterUtils.switchToEntryNewKnowledge();
        });
        shareButton.setOnClickListener(view -> {
            if (RepeatCallGuard.isFastClick(view.getId())) return;
            // shareHelper stays null until the first list arrives, so a tap before then does
            // nothing.
            if (shareHelper == null) return;
            shareHelper.share(mContext);
        });
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        nodeObject = getArguments().getParcelable("key_node_object");
        if (nodeObject == null) {
            // Fails at creation when the fragment was not built with a node, since the presenter
            // needs its id.
            throw new RuntimeException("KnowledgeFragment  arguments.getParcelable(BundleCommon.Key.KEY_NODE_OBJECT) == null");
        }
        // Defaults to -1 when absent, so only an explicit position 0 turns the page gray in
        // onViewCreated.
        position = getArguments().getInt("KEY_POSITION",-1);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        mRefreshLayout.setOnMultiPurposeListener(
                new SimpleMultiPurposeListener(){
                    @Override
                    public void onHeaderFinish(RefreshHeader header, boolean success) {
                        if (CommonUtils.hasContent(channelContList)){
                            // Runs after each refresh header finishes, whatever success is, but
                            // only while channelContList has content.
                            controlTopSearchView(1L,1L,true);
                        }
                    }
                }
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GrayFrameLayout mGrayFrameLayout = view.findViewById(R.id.mGrayFrameLayout);
        LogUtils.d("mGrayFrameLayout:"+(mGrayFrameLayout == null)+" ,position:"+position);
        // Gray styling applies only to the fragment at position 0 and only when the layout
        // contains the gray frame.
        if (mGrayFrameLayout != null&&position==0) {
            mGrayFrameLayout.enableGray(requireActivity());
        }
    }

    @Override
    public void loadContent(boolean isRefresh, ChannelContList channelContList) {
        super.loadContent(isRefresh, channelContList);
        // A null list leaves the previous data and share helper in place; the share result
        // callback is empty.
        if (channelContList != null) {
            this.channelContList = channelContList;
            shareHelper = new ChannelShare(mContext, channelContList,
                    shareItem -> {
                    });
        }
    }

    @Override
    public void showContent(ChannelContList data) {
        super.showContent(data);
        // data is dereferenced here, so showContent expects a non-null list; cached data also
        // triggers onScrollToTopRefresh.
        if (data.isFromCache()) {
            //来自缓存
            onScrollToTopRefresh();
        }
        channelContList = data;
        shareHelper = new ChannelShare(mContext, data, shareItem -> {

        });
        if (CommonUtils.hasContent(channelContList)){
            controlTopSearchView(1L,1L,true);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

}
