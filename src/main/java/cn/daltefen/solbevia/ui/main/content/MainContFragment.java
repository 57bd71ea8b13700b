/*
 * Keeps three things in step: mTabTags, the bar's tabs and the child fragments. Bar position i has
 * tag mTabTags[i], and its page is the child fragment with that tag. buildTabs computes the tag
 * list from the login state, drops stale pages, fills the bar and adds any missing pages, showing
 * only the first. Selecting a tab hides the previous page and shows the new one, except for zxt,
 * which calls MyApp's IMOnClick instead. The fragment listens to LoginSession from
 * initViewComponent until onDestroyView and rebuilds only when the tag list changes.
 */
package cn.daltefen.solbevia.ui.main.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.PositionHolder;
import app.mine.ToastView;
import app.session.LoginSession;

import cn.com.quarelor.ldbook.MyApp;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.custom.view.BottomBar;
import cn.daltefen.solbevia.custom.view.BottomBarTab;
import cn.daltefen.solbevia.ui.main.content.fragment.empty.EmptyFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.mine.MineFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.NewsFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.UnityFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tab host: News and Unity, the zxt and gssy tabs when the signed-in user may
 * see them, and Mine last, so Mine sits at 2, 3 or 4 as RouterUtils.switchToMainMineTab expects.
 * A second tap on the selected tab posts a {@link PositionHolder}.
 */
public class MainContFragment extends DoubleBackFragment implements BottomBar.OnTabSelectedListener,
        LoginSession.LoginStateListener {

    private static final String TAG_NEWS = "tab_news";
    private static final String TAG_UNITY = "tab_unity";
    private static final String TAG_ZXT = "tab_zxt";
    private static final String TAG_GSSY = "tab_gssy";
    private static final String TAG_MINE = "tab_mine";

    public BottomBar mBottomBar;
    public TextView mTipToast;
    public FrameLayout mFContainer;

    /**
     * Holds the tag for each bar position. For example, a signed-in user allowed only zxt gives
     * news, unity, zxt, mine, with Mine at 3.
     */
    private final List<String> mTabTags = new ArrayList<>();

    public static MainContFragment newInstance() {
        Bundle args = new Bundle();
        MainContFragment fragment = new MainContFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        mBottomBar = rootView.findViewById(R.id.bottomBar);
        mTipToast = rootView.findViewById(R.id.tip_toast);
        mFContainer = rootView.findViewById(R.id.fl_tab_container);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        mBottomBar.setOnTabSelectedListener(this);
        buildTabs();
        LoginSession.addListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances addListener in initViewComponent, so login changes no longer reach a fragment
        // whose views are gone.
        LoginSession.removeListener(this);
    }

    /**
     * The tab tags for the current user, in bar order.
     */
    private static List<String> tabTagsFor(UserInfo userInfo) {
        List<String> tags = new ArrayList<>();
        tags.add(TAG_NEWS);
        tags.add(TAG_UNITY);
        // A signed-out user, or one without user info, gets news, unity, mine, which puts Mine at
        // 2; with both extra tabs Mine is at 4.
        if (LoginSession.isLoggedIn() && userInfo != null) {
            if (ConfigChecks.isShowZxt(userInfo)) {
                tags.add(TAG_ZXT);
            }
            if (ConfigChecks.isShowGssy(userInfo)) {
                tags.add(TAG_GSSY);
            }
        }
        tags.add(TAG_MINE);
        return tags;
    }

    /**
     * Fills the bar and adds the pages. Pages that the fragment manager restored are reused.
     */
    private void buildTabs() {
        List<String> tags = tabTagsFor(LoginSession.getUserInfo());
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Restored or earlier pages whose tag has left the list, such as the gssy page after
        // signing out, are removed in the same transaction.
        for (Fragment fragment : fm.getFragments()) {
            if (!tags.contains(fragment.getTag())) {
                ft.remove(fragment);
            }
        }
        mTabTags.clear();
        mTabTags.addAll(tags);
        // The bar is emptied before tabs are re-added, so its positions line up with the new
        // mTabTags.
        mBottomBar.removeAllTabs();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        BraviDex braviDex = BaseSpApp.getBraviDex();
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            BottomBarTab tab = (BottomBarTab) inflater.inflate(tabLayoutOf(tag), mBottomBar, false);
            mBottomBar.addItem(tab);
            // Without a cached BraviDex the unread dot keeps its inflated visibility. With one,
            // only zxt and gssy can show a dot, and only when their mark is above 0.
            if (braviDex != null) {
                boolean unread = TAG_ZXT.equals(tag) && braviDex.getZxtMark() > 0
                        || TAG_GSSY.equals(tag) && braviDex.getGssyMark() > 0;
                tab.setUnreadVisibility(unread ? View.VISIBLE : View.GONE);
            }
            Fragment page = fm.findFragmentByTag(tag);
            if (page == null) {
                page = newPage(tag);
                ft.add(R.id.fl_tab_container, page, tag);
            }
            // Only the first page, News, is left visible; every other page is hidden.
            if (i == 0) {
                ft.show(page);
            } else {
                ft.hide(page);
            }
        }
        // Committed now so the pages exist before pageAt looks them up. Allowing state loss lets a
        // rebuild run after the state has been saved, at the cost of that change not being kept in
        // the saved state.
        ft.commitNowAllowingStateLoss();
    }

    private static int tabLayoutOf(String tag) {
        switch (tag) {
            case TAG_NEWS:
                return R.layout.view_bottombar_news;
            case TAG_UNITY:
                return R.layout.view_bottombar_unity;
            case TAG_ZXT:
                return R.layout.view_bottombar_zheng_xie_tong;
            case TAG_GSSY:
                return R.layout.view_bottombar_guo_shi_shu_yuan;
            default:
                return R.layout.view_bottombar_mine;
        }
    }

    private static Fragment newPage(String tag) {
        switch (tag) {
            case TAG_NEWS:
                return NewsFragment.newInstance();
            case TAG_UNITY:
                return UnityFragment.newInstance();
            case TAG_MINE:
                return MineFragment.newInstance();
            default:
                // zxt and gssy get an empty page; the zxt page is never shown because
                // onTabSelected diverts that tab.
                return EmptyFragment.newInstance();
        }
    }

    private Fragment pageAt(int position) {
        // position must be a valid index into mTabTags, or get throws IndexOutOfBoundsException.
        return getChildFragmentManager().findFragmentByTag(mTabTags.get(position));
    }

    /**
     * The zxt tab shows no page: it enters the office module as Mine's identity row of the same
     * name does, and the bar stays on the tab shown before.
     */
    @Override
    public void onTabSelected(int position, int prePosition) {
        if (TAG_ZXT.equals(mTabTags.get(position))) {
            MyApp.getInstance().IMOnClick(getContext(), LoginSession.getLoginName(), "testUserType", "test", LoginSession.getZjkUserId());
            // Moves the bar back to the previous tab, since no page swap happens for zxt.
            mBottomBar.setCurrentItem(prePosition);
            return;
        }
        // Only visibility is swapped and the pages stay added, so each tab keeps its state between
        // switches.
        getChildFragmentManager().beginTransaction()
                .hide(pageAt(prePosition))
                .show(pageAt(position))
                .commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
        // The event carries the bar position, which depends on which optional tabs exist, so
        // receivers must read it against the same order.
        EventBus.getDefault().post(new PositionHolder(position));
    }

    /**
     * Shows the tab; positions the bar does not have are ignored.
     */
    public void setCurrentTab(int position) {
        mBottomBar.setCurrentItem(position);
    }

    /**
     * Shows the tab, then lets its page select the child channel with the given node id.
     */
    public void setTabWithTag(int position, String childTag) {
        setCurrentTab(position);
        // The range check guards pageAt, whose list lookup would throw; an empty childTag or a
        // page that is not a ToastView only switches the tab.
        if (!TextUtils.isEmpty(childTag) && position >= 0 && position < mTabTags.size()
                && pageAt(position) instanceof ToastView) {
            ((ToastView) pageAt(position)).showToast(childTag);
        }
    }

    /**
     * Signing in or out can add or drop the zxt and gssy tabs; the bar starts again at News.
     */
    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // List equality compares element by element in order. Skipping an equal list avoids
        // resetting the bar to News when the tabs do not change, such as when a user with neither
        // extra tab signs in.
        if (!tabTagsFor(LoginSession.getUserInfo()).equals(mTabTags)) {
            buildTabs();
        }
    }
}
