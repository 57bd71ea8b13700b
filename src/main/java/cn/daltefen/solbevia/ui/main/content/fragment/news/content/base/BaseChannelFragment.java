/*
 * Base for channel list pages that share one feed style. It reads the channel node from its
 * arguments, attaches an AutoPlayerHelper to the list, and starts or stops banner looping as
 * scrolling and visibility change. Feed data arrives through loadContent and showContent, which
 * keep the latest ChannelContList. When ConfigChecks.hasChannelCard24 accepts that list,
 * controlTopSearchView schedules a smooth scroll that snaps item 1 to the top. The presenter must
 * be a ChannelPresenter, because controlTopSearchView casts to it.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import listcard.ListCardActions;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.autoPlayer.AutoPlayerHelper;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.adapter.BaseChannelAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.bratetia.player.util.PPVideoUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * description ：频道的基类 使用频道页相同的样式列表
 */
public abstract class BaseChannelFragment<BCA extends BaseChannelAdapter, BCP extends ChannelPresenter>
        extends RecyclerFragment<ChannelContList, BCA, BCP> implements ChannelContView, ListCardActions {

    private AutoPlayerHelper autoPlayerHelper;
    protected ChannelContList mChannelContList;//频道列表数据对象
    protected NodeObject mNodeObject;//节点

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void onCancelClick(ListContObject content, int position) {
        // empty function
    }

    /**
     * Runs through the presenter's delayRun under the key "controlTopSearchView" after delay.
     * duration replaces the scroller's own timing for any distance. The callers here pass delay 1
     * and duration 1, so the snap is near-instant. canChange true targets position 1 and false
     * targets position 0, and SNAP_TO_START lines the target up with the top of the list.
     */
    private void controlTopSearchView(long delay, long duration, final boolean canChange) {
        ((ChannelPresenter) mPresenter).delayRun("controlTopSearchView", delay, () -> {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    return (int) duration;
                }

                @Override
                protected int getVerticalSnapPreference() {
                    return SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(canChange ? 1 : 0);
            mLinearLayoutManager.startSmoothScroll(smoothScroller);
        });
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        // A missing node argument throws here, so subclasses can rely on mNodeObject being
        // non-null once createComponent has run.
        mNodeObject = getArguments().getParcelable("key_node_object");
        if (mNodeObject == null) {
            throw new RuntimeException("BaseChannelFragment arguments.getParcelable(BundleCommon.Key.KEY_NODE_OBJECT) == null");
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // 给播放视频的item添加播放控制
        autoPlayerHelper = new AutoPlayerHelper();
        autoPlayerHelper.attachTo(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Banners loop only while the list is idle: dragging stops them and the next idle
                // state restarts them, while the settling state changes nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mAdapter != null) {
                        mAdapter.startBannerLoop();
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mAdapter != null) {
                        mAdapter.stopBannerLoop();
                    }
                }
            }
        });
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // After the pull-to-refresh header finishes, this applies the same card check as
                // showContent and repeats the snap to item 1.
                if (ConfigChecks.hasChannelCard24(mChannelContList)) {
                    controlTopSearchView(1L, 1, true);
                }
            }
        });
    }

    @Override
    public void onRefreshClickCard() {
        // 移动到顶部并刷新
        onScrollToTopRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page hands video pausing to PPVideoUtils and stops the banner;
        // onSupportVisible reverses both.
        PPVideoUtils.onSupportInvisible(this);
        if (mAdapter != null) {
            mAdapter.stopBannerLoop();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // autoPlayerHelper is only created in initRecyclerView, so that method must have run
        // before the page first becomes visible.
        autoPlayerHelper.resumeIfIdle();
        if (mAdapter != null) {
            mAdapter.startBannerLoop();
        }
    }

    @Override
    public void loadContent(boolean isTheFirst, ChannelContList channelContList) {
        super.loadContent(isTheFirst, channelContList);
        mChannelContList = channelContList;
    }

    @Override
    public void showContent(ChannelContList channelContList) {
        super.showContent(channelContList);
        // Cached data is still displayed first, and onScrollToTopRefresh is then started to
        // replace it with fresh data.
        if (channelContList.isFromCache()) {
            //如果是缓存数据，则启动刷新
            onScrollToTopRefresh();
        }
        mChannelContList = channelContList;
        if (ConfigChecks.hasChannelCard24(channelContList)) {
            controlTopSearchView(1L, 1, true);
        }
    }

    @Override
    public String getChannelType() {
        // Base channels report "0"; subclasses can override it.
        return "0";
    }
}
