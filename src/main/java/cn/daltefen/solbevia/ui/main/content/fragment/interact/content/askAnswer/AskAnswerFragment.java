/*
 * Shows one node's ask-and-answer list through RecyclerFragment. AskAnswerPresenter loads
 * ChannelContList data for the node id carried in the fragment arguments, and AskAnswerAdapter
 * renders it. Whenever content arrives and its first item has card mode "24", the list is smoothly
 * scrolled so that item 1 sits at the top. The same scroll runs after each finished
 * pull-to-refresh header while that condition holds. The fragment is registered with EventBus only
 * while visible.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.event.PositionHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.AskAnswerAdapter;

import app.channel.view.ChannelListView;

import com.blankj.utilcode.util.EmptyUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ：问答
 */
public class AskAnswerFragment extends RecyclerFragment<ChannelContList, AskAnswerAdapter, AskAnswerPresenter>
        implements ChannelListView {

    /**
     * Filled from the arguments in createPresenter, so the fragment should be built through
     * newInstance, which puts "key_node_id" into those arguments.
     */
    private String nodeId;
    /**
     * Latest data passed to showContent; the refresh-header listener inspects its first item.
     */
    private ChannelContList content;

    public static AskAnswerFragment newInstance(NodeObject nodeObject) {
        Bundle args = new Bundle();
        args.putString("key_node_id", nodeObject.getNodeId());
        AskAnswerFragment fragment = new AskAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 延迟后平滑滚动，展开二级或回到一级
     *
     * @param delay       延迟展开时间
     * @param animTime    动画时间（悬停效果）
     * @param toSecond    true 到二级，false，回到一级
     */
    private void controlTopSearchView(long delay, long animTime, boolean toSecond) {
        // Scheduled through the presenter under the key "controlTopSearchView", so the scroll runs
        // after the given delay rather than at once.
        mPresenter.delayRun("controlTopSearchView", delay, () -> {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                /**
                 * 单位是毫秒
                 */
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // Every scroll lasts animTime milliseconds whatever the distance dx. For
                    // example, that is 150 ms after a refresh and 1 ms on first display.
                    return (int) animTime;
                }

                @Override
                protected int getVerticalSnapPreference() {
                    // SNAP_TO_START aligns the target item with the top edge, so target 1 pushes
                    // item 0 just out of view.
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            // Index 1 is the item after the first one, and index 0 returns to the very top.
            smoothScroller.setTargetPosition(toSecond ? 1 : 0);
            mLinearLayoutManager.startSmoothScroll(smoothScroller);
        });
    }

    @Override
    protected AskAnswerAdapter createAdapter(ChannelContList data) {
        return new AskAnswerAdapter(getContext(), data);
    }

    @Override
    protected AskAnswerPresenter createPresenter() {
        // Throws if the fragment has no arguments; returns null for the id if the key is absent.
        nodeId = getArguments().getString("key_node_id");
        return new AskAnswerPresenter(this, nodeId);
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // Needs the stored content, a non-empty list and a non-null first item whose card
                // mode is exactly "24". The first item is cast to ListContObject before its card
                // mode is read.
                if (EmptyUtils.isNotEmpty(content) && EmptyUtils.isNotEmpty(content.getContList()) && EmptyUtils.isNotEmpty(content.getContList().get(0))
                        && EmptyUtils.isNotEmpty(((ListContObject) content.getContList().get(0)).getCardMode()) && ((ListContObject) content.getContList().get(0)).getCardMode().equals("24")) {
                    // After a refresh, waits 150 ms and then scrolls for 150 ms.
                    controlTopSearchView(150L, 150L, true);
                }
            }
        });
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }

    @Override
    protected String getGuideKey() {
        return "guide_ask_pager";
    }

    @Override
    protected int getGuideLayout() {
        return R.layout.novice_guide_ask;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder event) {
    }

    /**
     * SupportFragment 隐藏回调
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with the registration in onSupportVisible, so PositionHolder events are received
        // only while the fragment is visible.
        EventBus.getDefault().unregister(this);
    }

    /**
     * SupportFragment 显示回调
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void showContent(ChannelContList data) {
        super.showContent(data);
        // Saved before the check so later refresh-header callbacks test the same data.
        content = data;
        // 进入界面，自动展开二级
        if (EmptyUtils.isNotEmpty(data) && EmptyUtils.isNotEmpty(data.getContList()) && EmptyUtils.isNotEmpty(data.getContList().get(0))
                && EmptyUtils.isNotEmpty(((ListContObject) data.getContList().get(0)).getCardMode()) && ((ListContObject) data.getContList().get(0)).getCardMode().equals("24")) {
            // Same condition as the refresh listener, but with a 1 ms delay and a 1 ms scroll, so
            // the jump to item 1 looks immediate.
            controlTopSearchView(1L, 1L, true);
        }
    }
}
