/*
 * Shows one ViewPager page per node under a tab strip, with a state layout for loading, error,
 * empty and server-message views while the nodes load. onCreate builds the InteractPresenter,
 * bindView looks up the views, and initViewComponent starts the request, so the presenter exists
 * before any load or retry. The presenter answers through showNodes and switchState. showToast
 * records a node id to jump to, and the jump runs after a short delay only while the fragment is
 * visible. EventBus registration follows visibility: register in onSupportVisible, unregister in
 * onSupportInvisible.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.event.PositionHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.interact.adapter.InteractPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import java.util.ArrayList;

import app.mine.ToastView;

import nodes2.AllNodesView;
import nodes2.NodePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractFragment extends DoubleBackFragment implements AllNodesView,
        BetterTabLayout.OnTabSelectedListener, ToastView {

    public ViewGroup fakeStatusBar;
    public ViewGroup topBarContainer;
    public TabLayout tabLayout;
    public ImageView topUserIcon;
    public ViewPager viewPager;
    public StateSwitchLayout stateSwitchLayout;
    private NodePresenter presenter;

    private InteractPagerAdapter pagerAdapter;

    /**
     * Set by showToast and cleared by findNodeIndex, so one request causes at most one jump.
     */
    protected boolean pendingTabSwitch;
    protected String nodeId;

    /**
     * The node list currently shown. showNodes compares against it to skip identical updates, and
     * findNodeIndex searches it.
     */
    private ArrayList<NodeObject> nodes;

    private void selectTab() {
        // With no adapter there are no pages yet. The pending flag stays set, so a later
        // onSupportVisible can retry.
        if (pagerAdapter == null) return;
        if (pendingTabSwitch) {
            int index = findNodeIndex();
            // Example: nodes [a, b, c], pending id b and current page 0 give index 1, and the
            // pager jumps without animation. If page 1 was already showing, that page scrolls to
            // top instead. An unknown id gives -1, and nothing happens.
            if (index != -1 && index != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(index, false);
            } else if (index != -1) {
                pagerAdapter.scrollToTop();
            }
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.top_user_icon) {
            ARouter.getInstance().build("/ui/PersonalActivity").navigation();
        }
    }

    private void onErrorRetryClick(View v) {
        // All three retry buttons rerun the same presenter request.
        presenter.doSubscribe();
    }

    private void onEmptyRetryClick(View v) {
        presenter.doSubscribe();
    }

    private void onSvrMsgRetryClick(View v) {
        presenter.doSubscribe();
    }

    /**
     * init imeersionBar
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle saveInstance) {
        super.initViewComponent(saveInstance);
        //init request
        presenter.doSubscribe();
        topUserIcon.setVisibility(View.GONE);
        stateSwitchLayout.setErrorClickListener(this::onErrorRetryClick);
        stateSwitchLayout.setEmptyClickListener(this::onEmptyRetryClick);
        stateSwitchLayout.setSvrMsgClickListener(this::onSvrMsgRetryClick);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void showNodes(AllNodes allNodes) {
        ArrayList<NodeObject> nodeList = allNodes.getNodeList();
        // A null list keeps any pages already shown. Only when nothing was loaded yet does the
        // view switch to state 3.
        if (nodeList == null) {
            if (pagerAdapter == null) {
                switchState(3);
            }
            return;
        }
        // ArrayList.equals compares element by element. A refresh that returns equal nodes, such
        // as a remote reload matching the cached list, therefore changes nothing.
        if (nodeList.equals(nodes)) return;
        nodes = nodeList;
        // The first list creates the adapter; later lists are pushed into that same adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new InteractPagerAdapter(getChildFragmentManager(), nodeList);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNodes(nodeList);
        }
        if (isSupportVisible()) {
            // An offscreen limit equal to the page count keeps every page's fragment alive. When
            // the fragment is not visible, onLazyInitView applies it instead.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_interact;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InteractPresenter(this);
    }


    @Override
    public void bindView(View mInflateView) {
        super.bindView(mInflateView);
        fakeStatusBar = mInflateView.findViewById(R.id.fake_statues_bar);
        topBarContainer = mInflateView.findViewById(R.id.top_bar_container);
        tabLayout = mInflateView.findViewById(R.id.tab_layout);
        topUserIcon = mInflateView.findViewById(R.id.top_user_icon);
        viewPager = mInflateView.findViewById(R.id.view_pager);
        stateSwitchLayout = mInflateView.findViewById(R.id.state_switch_layout);
        topUserIcon.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (pagerAdapter != null) {
            // Delayed 50 ms through postDelayed, and skipped until nodes have arrived, since the
            // count comes from the adapter.
            postDelayed(this::updateOffscreenPageLimit, 50);
        }
    }

    private void updateOffscreenPageLimit() {
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Must pair with the register in onSupportVisible, because EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
        // Picks up a node jump that was requested while the fragment was hidden.
        scheduleTabSwitch();
    }

    private int findNodeIndex() {
        if (pendingTabSwitch) {
            // The flag is cleared before searching, so an id that is not in the list is dropped,
            // not retried.
            pendingTabSwitch = false;
            for (int i = 0; i < nodes.size(); i++) {
                if (TextUtils.equals(nodes.get(i).getNodeId(), nodeId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected void scheduleTabSwitch() {
        // The delayed selectTab runs 100 ms later. It is only scheduled while a jump is pending
        // and the fragment is visible.
        if (pendingTabSwitch && isVisible()) {
            presenter.delayRun("TabSwitch", 100L, this::selectTab);
        }
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        // A second tap on the current tab is passed to the adapter to scroll to top and refresh.
        pagerAdapter.scrollToTopAndRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder positionHolder) {

    }

    @Override
    public void switchState(int state, Object param) {
        super.switchState(state, param);
        stateSwitchLayout.switchToState(state);
        if (state == 5) {
            // Only state 5 shows a message, taken from the Throwable. The presenter sends state 5
            // with the error when its server-message flag is set.
            if (param instanceof Throwable t) {
                stateSwitchLayout.setSvrMsgContent(t.getMessage());
            }
        }
        if (state == 4) {
            // State 4 is what the presenter sends right after showNodes, and it reveals the top
            // bar.
            topBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String nodeId) {
        // Records the node to jump to. The flag and id are set before scheduling so selectTab
        // reads both. Example: called with "n2" while hidden, nothing runs until onSupportVisible
        // schedules the switch.
        pendingTabSwitch = true;
        this.nodeId = nodeId;
        scheduleTabSwitch();
    }
}
