/*
 * Shows the content list of one node. newInstance stores the node id in the arguments,
 * createPresenter reads it back, and the presenter feeds each loaded ChannelContList into
 * showContent. The last shown content is kept so the refresh-header callback can repeat the same
 * ConfigChecks.hasChannelCard24 check. When that check holds, the list smooth-scrolls so that item
 * 1 sits at the top. While visible, the fragment listens on EventBus for tab reselection and then
 * scrolls to the top and refreshes.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.event.PositionHolder;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.content.pols.adapter.PolsAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import channel.list.ChannelListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolsFragment extends RecyclerFragment<ChannelContList, PolsAdapter, PolsPresenter>
        implements ChannelListView {

    public static PolsFragment newInstance(NodeObject node) {
        Bundle args = new Bundle();
        args.putString("key_node_id", node.getNodeId());
        PolsFragment fragment = new PolsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String nodeId;

    @Override
    protected PolsAdapter createAdapter(ChannelContList content) {
        return new PolsAdapter(getContext(), content);
    }

    @Override
    protected PolsPresenter createPresenter() {
        // The fragment must be made through newInstance, because without set arguments
        // getArguments() returns null and this read fails.
        nodeId = getArguments().getString("key_node_id");
        return new PolsPresenter(this, nodeId);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }

    /**
     * Holds the latest content passed to showContent and is read by the refresh listener. It is
     * null before the first showContent.
     */
    private ChannelContList content;

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // After a pull-to-refresh header finishes, the same scroll runs again with a 150
                // ms delay and a 150 ms scroll time.
                if (ConfigChecks.hasChannelCard24(content)) {
                    controlTopSearchView(150L,
                            150L,
                            true);
                }
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Registration follows visibility (register in onSupportVisible, unregister here), so only
        // the page on screen reacts to reselection events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    // 重选
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder event) {
        // Only an event carrying position 1 triggers the scroll and refresh; other positions are
        // ignored.
        if (event.position == 1) {
            onScrollToTopRefresh();
        }
    }

    @Override
    public void showContent(ChannelContList content) {
        super.showContent(content);
        // Content that came from the local cache is followed at once by onScrollToTopRefresh.
        if (content.isFromCache()) {
            onScrollToTopRefresh();
        }
        // Stored before the check so that onHeaderFinish sees this content even when no scroll
        // happens here.
        this.content = content;
        if (!ConfigChecks.hasChannelCard24(content)) return;
        controlTopSearchView(1,
                1,
                true);
    }

    private void controlTopSearchView(long delay, final long duration,
                                      final boolean reset) {
        mPresenter.delayRun("controlTopSearchView", delay, () -> {
            // duration is returned for any dx, so each scroll step takes the same time however
            // many pixels it covers. showContent passes 1 and the header callback passes 150.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    // 返回滑动一个对应像素需要多少毫秒
                    return (int) duration;
                }

                // Align the target item with the top of the list
                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            // Both callers pass reset as true, so the target is item 1 snapped to the top, which
            // leaves item 0 just above the visible area. With false, item 0 would be the target.
            smoothScroller.setTargetPosition(reset ? 1 : 0);
            mLinearLayoutManager.startSmoothScroll(smoothScroller);
        });
    }
}
