/*
 * Shows followed items as the two-row list built by FollowManagerAdapter, with data from the
 * presenter returned by createPresenter. The adapter gets reloadCallback, so when it signals that
 * its pending users are running low, the fragment asks the presenter for more follows. Those users
 * come back through showUserList and are queued in the adapter. Pull-to-refresh and list load-more
 * are turned off in onLazyInitView, so further users arrive only through that callback. Cancel and
 * search taps are throttled per view id; cancel and the state layout's back action both leave the
 * screen.
 */
package cn.daltefen.solbevia.ui.activity.follow;

import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.follow.adapter.FollowManagerAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import java.util.List;

import app.follow.ListExhaustedCallback;
import app.follow.FollowView;
import app.follow.FollowPresenter;

import util.throttle.RepeatCallGuard;

/**
 * 关注管理
 */
public class FollowManagerFragment extends RecyclerFragment<ChannelContList, FollowManagerAdapter, FollowPresenter> implements FollowView {

    public View status_bar_tint;
    protected View cancelButton;
    protected View contentLayout;

    public static FollowManagerFragment newInstance() {
        Bundle args = new Bundle();
        FollowManagerFragment fragment = new FollowManagerFragment();
        // An empty argument bundle is attached; nothing is read from it here.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FollowManagerAdapter createAdapter(ChannelContList data) {
        // reloadCallback is a field set at construction, so it is already non-null when the
        // adapter is built.
        return new FollowManagerAdapter(mContext, data, reloadCallback);
    }

    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    /**
     * New users are appended to the adapter's pending queue, not shown at once.
     */
    @Override
    public void showUserList(List<UserInfo> userInfos) {
        ((FollowManagerAdapter) mAdapter).appendUsers(userInfos);
    }

    /**
     * Bound to this fragment, so the adapter's onListExhausted runs reloadData.
     */
    ListExhaustedCallback reloadCallback = this::reloadData;

    private void reloadData() {
        // The next page of follows comes back through showUserList.
        mPresenter.loadMoreFollow();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_follow_detail;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        status_bar_tint = rootView.findViewById(R.id.fake_statues_bar);
        cancelButton = rootView.findViewById(R.id.cancel);
        contentLayout = rootView.findViewById(R.id.linear_layout);
        View searchLayout = rootView.findViewById(R.id.ll_cppcc_search);
        cancelButton.setOnClickListener(this::onCancelClicked);
        searchLayout.setOnClickListener(this::onSearchClicked);
    }

    @Override
    protected void initImmersionBar() {
        // Status bar color is applied through the placeholder view found in bindView, with dark
        // text.
        mImmersionBar.statusBarView(status_bar_tint).statusBarDarkFontOrAlpha(true).init();
    }

    public void onSearchClicked(View view) {
        // Repeated taps on the same view id that the guard reports as too soon are dropped.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        RouterUtils.switchToMoreCppccActivity();
    }

    public void onCancelClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both are disabled so the list neither refreshes nor pages by itself; more users come
        // only through reloadCallback.
        disableRefresh();
        disableLoadMore();
        // The state layout's back action leaves the screen the same way cancel does.
        mStateSwitchLayout.setBackListener(false,this::onBackClicked);
    }

    private void onBackClicked(View view){
        onBackPressed();
    }

    @Override
    public void switchState(int state, Object object) {
        super.switchState(state, object);
        mStateSwitchLayout.switchToState(state);
        // Only state 5 with a Throwable shows that throwable's message; other states, or objects
        // of other types, just switch the layout.
        if (state == 5 && object instanceof Throwable)
            mStateSwitchLayout.setSvrMsgContent(((Throwable) object).getMessage());
    }
}
