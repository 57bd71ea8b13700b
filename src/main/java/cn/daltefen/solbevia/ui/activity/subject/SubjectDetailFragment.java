/*
 * Shows a subject's detail: a cover, a tab strip and an expandable tag panel above a list, where
 * each tab and tag stands for one child node and tab index i is matched to list position i. The
 * presenter is built with the id taken from the arguments and delivers content through
 * showContent, which binds the cover and rebuilds the tabs and tags. Tab selection, tag clicks and
 * list scrolling drive each other: a selected tab scrolls the list, and scrolling selects the
 * matching tab. A tabScrolling flag, cleared 200 ms later, keeps these two from fighting. Pull
 * refresh and load more are switched off.
 */
package cn.daltefen.solbevia.ui.activity.subject;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.share.InfoShare;
import app.util.DensityUtils2;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.SpecialObject;
import cn.daltefen.solbevia.custom.flow.FlowLayout;
import cn.daltefen.solbevia.custom.flow.TagAdapter2;
import cn.daltefen.solbevia.custom.flow.TagFlowLayout;
import cn.daltefen.solbevia.ui.activity.subject.adapter.SubjectDetailAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import image.ImageLoader2;

import java.util.ArrayList;

import special.SpecialDetailPresenter;
import special.SpecialDetailView;

import util.throttle.RepeatCallGuard;

public class SubjectDetailFragment extends RecyclerFragment<SpecialObject, SubjectDetailAdapter, SpecialDetailPresenter> implements SpecialDetailView, BetterTabLayout.OnTabSelectedListener, SubjectDetailAdapter.OnContentUpdateListener {
    /**
     * The same key carries the id in the activity's intent extra and in this fragment's arguments.
     */
    public static final String KEY_CONT_ID = "key_cont_id";

    /**
     * These views are assigned in bindView and are null before it runs.
     */
    public View fakeStatusBar;
    public ViewGroup topBack;
    public ImageView topOther;
    public SmartRefreshLayout refreshLayout;
    public StateSwitchLayout stateSwitchLayout;

    private TextView coverTitle;
    private ImageView coverImage;
    private TabLayout tabLayout;
    private TagFlowLayout flowLayout;
    private AppBarLayout appBarLayout;
    private FrameLayout tabLayoutContainer;
    private View downArrow;

    /**
     * Set from the arguments in createComponent and read by createPresenter, so a presenter built
     * before that would get null.
     */
    private String contId;

    /**
     * Holds the last content from showContent; sharing does nothing until it is set.
     */
    private SpecialObject specialObject;

    /**
     * Built in bindSpecial and null until content with a child node list is bound, which
     * onTabSelected checks before using it.
     */
    TagAdapter2 tagAdapter;

    /**
     * True while the list is moved by code, either a tab jump or a content update. During that
     * time syncTabWithScroll does nothing, and the presenter clears the flag after 200 ms.
     */
    boolean tabScrolling;
    /**
     * Cleared by the first onTabSelected that gets past the idle check, so only later selections
     * collapse the app bar.
     */
    boolean firstTabSelect = true;

    private void resetTabScrolling() {
        tabScrolling = false;
    }

    private void resetTabScrollingDelayed() {
        tabScrolling = false;
    }

    public static SubjectDetailFragment newInstance(String contId) {
        Bundle args = new Bundle();
        args.putString(KEY_CONT_ID, contId);
        SubjectDetailFragment fragment = new SubjectDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_subject_detail;
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments this throws.
        contId = getArguments().getString(KEY_CONT_ID);
    }

    @Override
    protected SubjectDetailAdapter createAdapter(SpecialObject data) {
        return new SubjectDetailAdapter(mContext, data, this);
    }

    @Override
    protected SpecialDetailPresenter createPresenter() {
        return new SpecialDetailPresenter(this, contId);
    }

    private void bindSpecial(SpecialObject specialObject) {
        if (specialObject == null) {
            return;
        }
        // The name goes into the cover title only when there is no picture; when a picture exists,
        // the title keeps whatever text it had.
        if (TextUtils.isEmpty(specialObject.getSpecialInfo().getPic())) {
            coverTitle.setText(specialObject.getSpecialInfo().getName());
        }

        ImageLoader2.getInstance().loadUrlWithOptions(specialObject.getSpecialInfo().getPic(), coverImage, ImageLoader2.subjectCoverOptions());

        // Without a child node list, the method returns here and leaves the tabs, tag panel and
        // arrow as they were.
        ArrayList<NodeObject> nodeObjectArrayList = specialObject.getChildNodeList();
        if (nodeObjectArrayList == null) {
            return;
        }
        // Clearing first keeps a repeated bind from duplicating tabs. One tab is added per node in
        // list order, which is the index-to-position mapping that syncTabWithScroll relies on.
        tabLayout.removeAllTabs();
        for (int i = 0; i < nodeObjectArrayList.size(); i++) {
            BetterTabLayout.Tab tab = tabLayout.newTab();
            tab.setText(nodeObjectArrayList.get(i).getName());
            tabLayout.addTab(tab);
        }

        // A fresh tag adapter is made on each bind; the selected tag gets the highlight colour and
        // a visible underline, and the others get the default colour with no line.
        tagAdapter = new TagAdapter2<NodeObject>(nodeObjectArrayList) {
            @Override
            public void onItemSelected(int position, View view) {
                TextView columnName = view.findViewById(R.id.column);
                columnName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.C_TEXT_FFB93034));
                ImageView line = view.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onItemUnselected(int position, View view) {
                TextView columnName = view.findViewById(R.id.column);
                columnName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.FF222222));
                ImageView line = view.findViewById(R.id.line);
                line.setVisibility(View.GONE);
            }

            @Override
            public View createView(FlowLayout parent, int position, NodeObject o) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View v = inflater.inflate(R.layout.item_subject_column, parent, false);

                TextView columnName = v.findViewById(R.id.column);
                columnName.setText(o.getName());
                columnName.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.FF222222));
                ImageView line = v.findViewById(R.id.line);
                line.setVisibility(View.GONE);
                return v;
            }
        };
        // The first tag is marked selected before attaching, to match the first tab.
        tagAdapter.setSelectedPosition(0);
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));

        updateArrowVisibility(nodeObjectArrayList);

        if (nodeObjectArrayList.size() == 1) {
            //如果只有一个标签, 隐藏该标签以及箭头.
            tabLayoutContainer.setVisibility(View.GONE);
            downArrow.setVisibility(View.GONE);
            nodeObjectArrayList.get(0).setHideTitle(true);
        } else {
            // With two or more nodes the strip is shown again, undoing a hide left by an earlier
            // one-node bind.
            tabLayoutContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Selects the tab for the section at the top of the list, using the first visible position and
     * the item just after it. Example: first visible is 2 and item 3's top is at 250 px, which is
     * at most 300, so tab 3 is chosen; with item 3 at 500 px and more list below, tab 2 stays.
     */
    public void syncTabWithScroll() {
        if (mLinearLayoutManager == null || tabScrolling) {
            return;
        }
        int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        View itemView = mLinearLayoutManager.findViewByPosition(firstVisibleItemPosition + 1);

        // There is no laid-out next item, for example when the first visible item is also the
        // last, so the first visible position is used as is.
        if (itemView == null) {
            BetterTabLayout.Tab tab = tabLayout.getTabAt(firstVisibleItemPosition);
            if (tab != null) {
                tab.select();
            }
            return;
        }
        // When the list can't scroll further down, the next item is chosen even if it is far from
        // the top, so a short last section can still get its tab selected.
        if (itemView.getTop() <= 300 || !mRecyclerView.canScrollVertically(1)) {
            firstVisibleItemPosition++;
        }
        // The null checks cover positions that have no tab. Selecting a tab calls onTabSelected,
        // which only moves the tag highlight while the list is not idle.
        if (tabLayout.getSelectedTabPosition() != firstVisibleItemPosition) {
            BetterTabLayout.Tab tab = tabLayout.getTabAt(firstVisibleItemPosition);
            if (tab != null) {
                tab.select();
            }
        }
    }

    private boolean onTagClick(View view, int position, FlowLayout fl) {
        // Collapses the header, then selecting the tab scrolls the list to that section through
        // onTabSelected.
        appBarLayout.setExpanded(false, true);
        BetterTabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        // The panel is open because a tag was tapped, so this click closes it and turns the arrow
        // back.
        downArrow.performClick();
        // Returning true marks the tag click as handled.
        return true;
    }

    /**
     * Estimates the width of the tab labels as each name measured at 15sp plus 24dp, and shows the
     * arrow only when that total reaches the screen width minus 40dp and there are at least two
     * nodes. Example at 3 px per dp: a 1080 px screen gives a limit of 960 px; four names of 180
     * px each give 4 × (180 + 72) = 1008, so the arrow shows.
     */
    private void updateArrowVisibility(ArrayList<NodeObject> nodeObjectArrayList) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtils2.spToPx(getContext(), 15));
        float width = 0;
        for (NodeObject nodeObject : nodeObjectArrayList) {
            width = width + textPaint.measureText(nodeObject.getName()) +
                    DensityUtils2.dpToPx(getContext(), 24);
        }

        if (width >= DensityUtils2.getScreenWidth(requireActivity()) - DensityUtils2.dpToPx(getContext(),40)
                && nodeObjectArrayList.size() > 1) {
            downArrow.setVisibility(View.VISIBLE);
        } else {
            downArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent(SpecialObject n) {
        super.showContent(n);
        // Kept for sharing.
        specialObject = n;
        bindSpecial(n);
    }

    @Override
    public void switchState(int state, Object o) {
        super.switchState(state, o);
        stateSwitchLayout.switchToState(state);
        // Only state 5 with a Throwable payload puts that error's message into the state layout.
        if (state == 5 && o instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) o).getMessage());
        }
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);

        fakeStatusBar = v.findViewById(R.id.fake_statues_bar);
        topBack = v.findViewById(R.id.top_back);
        topOther = v.findViewById(R.id.top_other);
        TextView topTitle = v.findViewById(R.id.top_title);
        refreshLayout = v.findViewById(R.id.refresh_layout);
        stateSwitchLayout = v.findViewById(R.id.state_switch_layout);
        ViewGroup cardLayout = v.findViewById(R.id.card_layout);
        coverTitle = v.findViewById(R.id.cover_title);
        coverImage = v.findViewById(R.id.cover_image);
        tabLayout = v.findViewById(R.id.tab_layout);
        flowLayout = v.findViewById(R.id.flow_layout);
        downArrow = v.findViewById(R.id.iv_down);
        tabLayoutContainer = v.findViewById(R.id.fl_tab_layout);
        appBarLayout = v.findViewById(R.id.app_bar_layout);

        topBack.setOnClickListener(this::onBackClick);
        topOther.setOnClickListener(this::onShareClick);
        // Toggles the tag panel, turning the arrow 180° while it is open and back to 0° when
        // closed.
        downArrow.setOnClickListener(view -> {
            if (flowLayout.getVisibility() != View.VISIBLE) {
                flowLayout.setVisibility(View.VISIBLE);
                downArrow.setRotation(180f);
            } else {
                flowLayout.setVisibility(View.GONE);
                downArrow.setRotation(0f);
            }
        });
    }

    public void onBackClick(View view) {
        // Repeated taps on the same view id inside the throttle window are ignored.
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        getActivity().onBackPressed();
    }

    public void onShareClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        // Sharing needs the content's info and share data; without them the tap does nothing.
        if (specialObject != null && specialObject.getSpecialInfo() != null
                && specialObject.getSpecialInfo().getShareInfo() != null) {
            InfoShare infoShare = new InfoShare(getContext(), specialObject.getSpecialInfo().getShareInfo(), SubjectDetailFragment::onShareResult);
            infoShare.show(mContext);
        }
    }

    private static void onShareResult(String result) {
    }

    @Override
    protected void initImmersionBar() {
        // Uses the fake status bar view found in bindView to size the status area, with dark
        // status bar icons.
        mImmersionBar.statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        // Both pull refresh and load more are turned off after the base setup.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Refresh and load more are disabled again here before the listener is attached.
        disableRefresh();
        disableLoadMore();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If load more fires anyway, it shows a "no more" toast and finishes at once, so
                // the footer doesn't stay in its loading state.
                ToastUtils.showShort(R.string.no_more_contents);
                SubjectDetailFragment.this.refreshLayout.finishLoadMore();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-checks which tab matches the top of the list.
                syncTabWithScroll();
            }
        });
        // The fragment listens to tab selection only from here on.
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {
        if (tagAdapter != null && tagAdapter.getSelectedPosition() != tab.getPosition()) {
            // Keeps the tag panel selection in step with the tab; refilling redraws the highlight.
            tagAdapter.setSelectedPosition(tab.getPosition());
            flowLayout.setAdapter(tagAdapter);
        }
        // While the list is scrolling, this selection came from syncTabWithScroll or happened
        // mid-fling, so the list is not moved, which avoids jumping back.
        if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Raised before the jump so the onScrolled calls it causes don't select another tab. It is
        // cleared 200 ms later.
        tabScrolling = true;
        if (mLinearLayoutManager != null) {
            // Puts the section at this tab's index at the very top of the list.
            mLinearLayoutManager.scrollToPositionWithOffset(tab.getPosition(), 0);
        }
        //一开始默认选中第一个 不需要展开
        if (!firstTabSelect) {
            appBarLayout.setExpanded(false, true);
        }
        firstTabSelect = false;
        mPresenter.delayRun(200, this::resetTabScrollingDelayed);
    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onContentUpdated(boolean isLoadMore) {
        // After the adapter reports changed content, scroll callbacks are ignored for 200 ms so
        // they don't move the selected tab.
        tabScrolling = true;
        mPresenter.delayRun(200, this::resetTabScrolling);
    }
}
