/*
 * An abstract list screen: a RecyclerView inside a SmartRefreshLayout and a StateSwitchLayout,
 * acting as the view for a RecyclerContract presenter that is created in onCreate. bindView looks
 * up the three views, and initViewComponent then sets up the state pages, the pull-to-refresh and
 * load-more listeners, the list and the small-window player hook. The first request is started
 * either on lazy init or during view setup. Pull and load gestures call the presenter, which
 * answers through showContent, loadContent, switchState and switchLoadMore. The adapter is built
 * from the first data, and unless isFixedEmpty() is true it is wrapped in an EmptyAdapter that
 * draws the empty view inside the list.
 */
package cn.daltefen.solbevia.ui.base.recycler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.view.PPAutoTinyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.EmptyFooterView;
import com.scwang.smartrefresh.layout.footer.PaperClassicsFooter;
import cn.daltefen.solbevia.custom.view.refresh.EmptyHeaderView;
import com.scwang.smartrefresh.layout.header.PaperClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.AutoTinyUtils;

import app.channel2.ScrollToTopListener;

/**
 * 支持下拉刷新、加载更多的列表（RecyclerView）碎片；支持 MVP 设计模式；优化可见性处理；
 */
public abstract class RecyclerFragment<B extends BaseInfo, A extends RecyclerAdapter<B>, P extends RecyclerContract.Presenter>
        extends BaseFragment implements ScrollToTopListener, RecyclerContract.View<B> {
    /**
     * Assigned in bindView; most methods here use these views without a null check, so they must
     * not run before bindView.
     */
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mRefreshLayout;
    public StateSwitchLayout mStateSwitchLayout;

    /**
     * Created once in onCreate, before any view exists, because initViewComponent and the
     * listeners call it; its requests are released in onDestroyView.
     */
    protected P mPresenter;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Stays null until the first showContent builds it from the first data; scroll helpers return
     * early and loadContent skips updating the list while it is null.
     */
    protected A mAdapter;
    /**
     * Created only when isFixedEmpty() is false; it wraps mAdapter and is then the adapter
     * actually attached to the RecyclerView.
     */
    protected EmptyAdapter mEmptyAdapter;

    /**
     * Cached by the first switchLoadMore call: the footer the layout held then, or a new classic
     * footer, plus an empty footer for when there is no next page. Nulled in onDestroyView so a
     * new view builds fresh ones.
     */
    private RefreshFooter mNormalRefreshFooter;
    private RefreshFooter mEmptyRefreshFooter;

    /**
     * Set by onResume and onPause and read by the delayed check in onSupportInvisible.
     */
    private boolean isPause;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = createPresenter();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        //支持可见性处理
        //需要 Fragment 懒加载
        if (enableLazyInit()) {
            // With lazy init, which is the default, the first request waits until the fragment is
            // first shown instead of firing on view creation.
            doSubscribe();
        }
    }

    @Override
    protected void initViewComponent(@Nullable Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);

        //支持可见性处理
        //不需要 Fragment 懒加载
        if (!enableLazyInit()) {
            // Non-lazy subclasses start the request here, before the state, refresh and list views
            // below are configured.
            doSubscribe();
        }
        //支持状态切换
        initSwitchLayout();

        //支持下拉刷新、加载更多
        initRefreshLayout();

        //初始化列表
        initRecyclerView();

        //支持小窗播放
        addAutoTinyHeaderListener();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_advertise_recycler;
    }

    /**
     * body: 是否启用懒加载
     */
    protected boolean enableLazyInit() {
        return true;
    }

    /**
     * code: 切换状态
     */
    protected void initSwitchLayout() {
        // With a fixed empty page the click listener belongs to the state layout; otherwise
        // showContent hands it to the EmptyAdapter. isAllEmptyClick chooses between the whole
        // empty view and only the view with id empty_click.
        if (isFixedEmpty()) {
            if (isAllEmptyClick()) {
                mStateSwitchLayout.setEmptyClickListener(getEmptyOnClickListener());
            } else {
                mStateSwitchLayout.setEmptyClickListener(R.id.empty_click, getEmptyOnClickListener());
            }
        }
        mStateSwitchLayout.setErrorClickListener(getErrorOnClickListener());
        mStateSwitchLayout.setSvrMsgClickListener(getSvrMsgOnClickListener());
    }

    /**
     * code: 初始化刷新列表
     */
    protected void initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline the gesture ends at once as failed and shows a toast, and the
                // presenter is not called.
                if (PaperApp.isNetConnected()) {
                    mPresenter.loadMoreContent();
                } else {
                    refreshLayout.finishLoadMore(false);
                    ToastUtils.showShort(R.string.network_interrupt);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (PaperApp.isNetConnected()) {
                    mPresenter.refreshContent();
                } else {
                    refreshLayout.finishRefresh(false);
                    ToastUtils.showShort(R.string.network_interrupt);
                }
            }
        });
        mRefreshLayout.setHeaderHeight(40.f);
        mRefreshLayout.setFooterHeight(40.f);
        // Defaults to false; enableLoadMore and switchLoadMore apply this setting again, the
        // latter only while a next page exists.
        mRefreshLayout.setEnableAutoLoadMore(enableAutoLoadMore());
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
    }

    /**
     * code: 是否启用自动加载更多
     */
    protected boolean enableAutoLoadMore() {
        return false;
    }

    /**
     * code: 初始化列表
     */
    protected void initRecyclerView() {
        mLinearLayoutManager = new FocusForbidLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are turned off, so rows whose items are updated in place are redrawn
        // without a cross-fade.
        itemAnimator.setChangeDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);
        // On a recreated view, an adapter from an earlier showContent is attached again; on first
        // creation it is still null and showContent attaches it later.
        if (mAdapter != null) {
            mRecyclerView.setAdapter(isFixedEmpty() ? mAdapter : mEmptyAdapter);
        }
    }

    private void addAutoTinyHeaderListener() {
        PPAutoTinyView autoTinyView = PPVideoUtils.getAutoTinyView(mRecyclerView);
        if (autoTinyView != null && mRecyclerView != null) {
            AutoTinyUtils.addAutoTinyView(mRecyclerView.getParent(), autoTinyView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        isPause = true;
    }

    protected abstract P createPresenter();

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        //延迟关闭小窗
        RxTransformers.scheduleMillis(100L, () -> {
            if (!isPause) {
                closeAutoTiny();
            }
        });
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mStateSwitchLayout = view.findViewById(R.id.state_switch_layout);
    }

    @Override
    public void showNoMore() {
        // Offline takes priority with its own toast. The "no more" toast needs the state layout
        // out of its empty state, an adapter, and no EmptyAdapter or a non-empty one. Both
        // branches end the load-more animation as failed.
        if (!PaperApp.isNetConnected()) {
            ToastUtils.showShort(R.string.network_interrupt);
        } else if (!mStateSwitchLayout.isEmptyState() && mAdapter != null
                && (mEmptyAdapter == null || !mEmptyAdapter.isEmpty())) {
            ToastUtils.showShort(R.string.no_more_contents);
        }
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void disableRefresh() {
        // Removes the refresh listener and swaps in a header that draws nothing; enableRefresh
        // undoes this with the given listener and a classic header.
        mRefreshLayout.setOnRefreshListener(null);
        mRefreshLayout.setRefreshHeader(new EmptyHeaderView(mRefreshLayout));
    }

    @Override
    public void enableRefresh(OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
        mRefreshLayout.setRefreshHeader(new PaperClassicsHeader(getContext()));
    }

    @Override
    public void disableLoadMore() {
        // Turns off auto load-more, removes the listener and shows an empty footer; enableLoadMore
        // restores all three.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(null);
        mRefreshLayout.setRefreshFooter(new EmptyFooterView(getContext()));
    }

    @Override
    public void enableLoadMore(OnLoadMoreListener listener) {
        mRefreshLayout.setEnableAutoLoadMore(enableAutoLoadMore());
        mRefreshLayout.setOnLoadMoreListener(listener);
        mRefreshLayout.setRefreshFooter(new PaperClassicsFooter(getContext()));
    }

    /**
     * code: 获取生成适配器
     */
    protected abstract A createAdapter(B bodyInfo);

    /**
     * code: 获取空布局适配器
     */
    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new EmptyAdapter(context);
    }

    @Override
    public void loadContent(boolean replace, B bodyInfo) {
        // A true replace answers a refresh and a false one answers a load-more. A null body counts
        // as a failed request: a network-error toast, and the matching animation ends as failed.
        // After a refresh replaces the rows, any small-window player is closed.
        if (replace) {
            if (bodyInfo != null) {
                if (mAdapter != null) {
                    mAdapter.setNewContent(bodyInfo);
                    closeAutoTiny();
                }
                mRefreshLayout.finishRefresh(true);
            } else {
                ToastUtils.showShort(R.string.network_error);
                mRefreshLayout.finishRefresh(false);
            }
        } else {
            if (bodyInfo != null) {
                if (mAdapter != null) {
                    mAdapter.addNewContent(bodyInfo);
                }
                mRefreshLayout.finishLoadMore(true);
            } else {
                ToastUtils.showShort(R.string.network_error);
                mRefreshLayout.finishLoadMore(false);
            }
        }
    }

    @Override
    public void showContent(B bodyInfo) {
        // The first call builds the adapter, plus the EmptyAdapter wrapper unless isFixedEmpty(),
        // and attaches it; later calls only replace the content and close the small-window player.
        if (mAdapter == null) {
            mAdapter = createAdapter(bodyInfo);
            if (!isFixedEmpty()) {
                mEmptyAdapter = createEmptyAdapter(getContext());
                mEmptyAdapter.setContentAdapter(mAdapter);
                mEmptyAdapter.setClickListener(isAllEmptyClick(), getEmptyOnClickListener());
            }
            mRecyclerView.setAdapter(isFixedEmpty() ? mAdapter : mEmptyAdapter);
        } else {
            mAdapter.setNewContent(bodyInfo);
            closeAutoTiny();
        }
    }

    @Override
    public void onScrollToTop() {
        // In the error state a tap retries the whole initial request instead of scrolling; with no
        // state layout it always scrolls to position 0.
        if (mStateSwitchLayout != null) {
            if (mStateSwitchLayout.isErrorState()) {
                mPresenter.doSubscribe();
            } else {
                quickScrollToTop(false);
            }
        } else {
            quickScrollToTop(false);
        }
    }

    @Override
    public void onScrollToTopRefresh() {
        if (mStateSwitchLayout != null) {
            if (mStateSwitchLayout.isErrorState()) {
                mPresenter.doSubscribe();
            } else {
                // Scrolls to position 0 and then starts an automatic refresh 50 ms later.
                quickScrollToTop(true);
            }
        } else {
            quickScrollToTop(true);
        }
    }

    /**
     * false, the default, keeps the list visible and lets the EmptyAdapter show empty content;
     * true uses the state layout's own empty page.
     */
    protected boolean isFixedEmpty() {
        return false;
    }

    /**
     * body: 内容空白页的点击事件
     */
    protected View.OnClickListener getEmptyOnClickListener() {
        return v -> mPresenter.refreshContent();
    }

    /**
     * body: 网络错误页的点击事件
     */
    protected View.OnClickListener getErrorOnClickListener() {
        return v -> mPresenter.doSubscribe();
    }

    /**
     * body: 错误提示页的点击事件
     */
    protected View.OnClickListener getSvrMsgOnClickListener() {
        return v -> mPresenter.doSubscribe();
    }

    /**
     * 指定空事件点击时，执行点击事件
     */
    protected boolean isAllEmptyClick() {
        return false;
    }

    @Override
    public void switchState(int state, Object result) {
        super.switchState(state, result);
        // The presenter sends 3 for empty content. With isFixedEmpty() false the 3 becomes 4, so
        // the list stays shown and the EmptyAdapter draws the empty view. With true, the
        // workaround runs on the RecyclerView before the switch to 3.
        if (state == 3) {
            if (isFixedEmpty()) {
                mStateSwitchLayout.workaroundRecyclerViewEmptyCase(mRecyclerView);
            } else {
                //空内容交由空布局适配器显示
                state = 4;
            }
        }
        mStateSwitchLayout.switchToState(state);

        // The presenter sends 5 with the Throwable on a server error; its message becomes the text
        // on the server-message page.
        if (state == 5 && result instanceof Throwable) {
            //显示错误提示文字
            mStateSwitchLayout.setSvrMsgContent(((Throwable) result).getMessage());
        }
    }

    /**
     * 请求数据
     */
    protected void doSubscribe() {
        mPresenter.doSubscribe();
    }

    @Override
    public void onDestroyView() {
        // Disposes the presenter's pending requests while the views still exist, so their
        // callbacks are not delivered afterwards.
        mPresenter.unSubscribe();
        mNormalRefreshFooter = null;
        mEmptyRefreshFooter = null;

        super.onDestroyView();
    }

    public void closeAutoTiny() {
        PPVideoUtils.closeAutoTiny(mRecyclerView);
    }

    protected void quickScrollToTarget(int position) {
        quickScrollToTarget(position, false);
    }

    protected void quickScrollToTarget(int position, int offset) {
        quickScrollToTarget(position, false, offset);
    }

    protected void quickScrollToTarget(int position, boolean refresh) {
        // This variant always scrolls with offset 0. Unlike the offset variant, it does not check
        // the refresh header or item animations.
        if (mAdapter == null) return;
        //停止滚动
        mRecyclerView.stopScroll();
        //快速定向定位
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
        if (refresh) {
            //自动刷新
            mRefreshLayout.autoRefresh(50);//刷新 50ms之后
        }
    }

    protected void quickScrollToTarget(int position, boolean refresh, int offset) {
        if (mAdapter == null) return;
        // Does nothing while the refresh header is opening or items are animating, so the scroll
        // does not fight those motions.
        if (mRefreshLayout.getState().isOpening) {
            return;
        }
        if (mRecyclerView.isAnimating()) {
            return;
        }
        //停止滚动
        mRecyclerView.stopScroll();
        //快速定向定位
        mLinearLayoutManager.scrollToPositionWithOffset(position, offset);
        if (refresh) {
            //自动刷新
            mRefreshLayout.autoRefresh(50);//刷新 50ms之后
        }
    }

    protected void quickScrollToTop(boolean refresh) {
        quickScrollToTarget(0, refresh);
    }

    @Override
    public void switchLoadMore(boolean show, boolean clearMoreVisibility) {
        RefreshFooter refreshFooter = mRefreshLayout.getRefreshFooter();
        // The first call caches both footers. For example, if the layout holds a classic footer
        // and show is false, footer becomes the empty one, which differs from the current one, so
        // it is set below.
        if (mNormalRefreshFooter == null || mEmptyRefreshFooter == null) {
            mNormalRefreshFooter = refreshFooter != null ? refreshFooter : new PaperClassicsFooter(_mActivity);
            mEmptyRefreshFooter = new EmptyFooterView(getContext(), this);
        }
        mRefreshLayout.setEnableAutoLoadMore(enableAutoLoadMore() && show);
        RefreshFooter footer = show ? mNormalRefreshFooter : mEmptyRefreshFooter;
        // The height is taken from the normal footer's current view height; 0, as before layout,
        // falls back to WRAP_CONTENT.
        int height = mNormalRefreshFooter.getView().getHeight();
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Only a real change of footer is posted, so repeated calls with the same value do
        // nothing.
        if (footer != refreshFooter) {
            RefreshFooter finalFooter = footer;
            int finalHeight = height;
            //延迟设置底部视图
            mRefreshLayout.postDelayed(() -> {
                mRefreshLayout.setRefreshFooter(finalFooter, -1, finalHeight);
            }, clearMoreVisibility ? 300L : 0L);
        }
    }
}
