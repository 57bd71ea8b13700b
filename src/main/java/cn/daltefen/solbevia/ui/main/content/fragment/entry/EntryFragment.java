/*
 * Shows a tabbed pager of nodes loaded through EntryPresenter, and can jump to a node's tab by id.
 * onCreate builds the presenter and initViewComponent starts its load. The presenter answers with
 * showNodes and switchState, which create or update the EntryPagerAdapter and switch the
 * StateSwitchLayout between its states. showToast stores a pending node id, and scheduleTabSwitch
 * resolves it against nodeList once the fragment is visible and pages exist.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.entry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.BetterViewPager;

import app.event.PositionHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.main.content.fragment.entry.adpter.EntryPagerAdapter;

import app.mine.ToastView;

import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import nodes.NodesBaseView;
import nodes.NodesView;

public class EntryFragment extends DoubleBackFragment implements BetterTabLayout.OnTabSelectedListener, ToastView, NodesView {
    public BetterViewPager viewPager;
    public TabLayout tabLayout;
    public ViewGroup topBarContainer;
    public ViewGroup fakeStatusBar;
    public StateSwitchLayout stateSwitchLayout;

    /**
     * Set by showToast and cleared by findPendingTabIndex, so a jump request is used at most once;
     * pendingNodeId holds the node id to look for.
     */
    protected boolean pendingNodeSelect;
    protected String pendingNodeId;
    /**
     * The last list handed to the adapter; showNodes compares against it to skip updates that
     * would not change the pages.
     */
    private ArrayList<NodeObject> nodeList;
    private EntryPagerAdapter pagerAdapter;

    private NodesBaseView presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_entry;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        topBarContainer = view.findViewById(R.id.top_bar_container);
        tabLayout = view.findViewById(R.id.fe_tab);
        viewPager = view.findViewById(R.id.fe_viewPager);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Starts the load; the top bar stays hidden until switchState gets mode 4, which the
        // presenter sends after a successful load.
        presenter.doSubscribe();
        topBarContainer.setVisibility(View.INVISIBLE);
        // Every retry button restarts the same load through doSubscribe.
        stateSwitchLayout.setErrorClickListener(this::onErrorRetryClick);
        stateSwitchLayout.setEmptyClickListener(this::onEmptyRetryClick);
        stateSwitchLayout.setSvrMsgClickListener(this::onSvrMsgRetryClick);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here, so the presenter survives the unSubscribe in onDestroyView and is
        // reused when the view is rebuilt.
        presenter = new EntryPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (pagerAdapter != null) {
            postDelayed(this::applyOffscreenLimit, 50);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration follows visibility: greenrobot EventBus throws if a subscriber is
        // registered twice, so each register here must be matched by the unregister in
        // onSupportInvisible.
        EventBus.getDefault().register(this);
        scheduleTabSwitch();
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        pagerAdapter.refreshToTop();
    }

    @Override
    public void switchState(int mode, Object object) {
        super.switchState(mode, object);
        stateSwitchLayout.switchToState(mode);
        // Only mode 5 with a Throwable fills in the message text, taken from getMessage.
        if (mode == 5 && object instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) object).getMessage());
        }
        if (mode == 4) {
            topBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNodes(AllNodes node) {
        ArrayList<NodeObject> nodeList = node.getNodeList();
        if (nodeList != null) {
            // ArrayList.equals compares element by element, so an equal list, such as a remote
            // copy matching the cached one, leaves the adapter untouched.
            if (!nodeList.equals(this.nodeList)) {
                this.nodeList = nodeList;
                if (pagerAdapter == null) {
                    pagerAdapter = new EntryPagerAdapter(getChildFragmentManager(), nodeList);
                    viewPager.setAdapter(pagerAdapter);
                } else {
                    pagerAdapter.updateNodes(nodeList);
                }
                // The limit equals the page count, so every page stays alive; for example, 5 nodes
                // give a limit of 5. This is skipped while the fragment is hidden.
                if (isSupportVisible()) {
                    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
                }
            }
        } else if (pagerAdapter == null) {
            // A null list counts as empty only before any pages exist; once pages are shown, they
            // are kept.
            switchState(3);
        }
    }

    private void onErrorRetryClick(View view) {
        presenter.doSubscribe();
    }

    private void onEmptyRetryClick(View view) {
        presenter.doSubscribe();
    }

    private void onSvrMsgRetryClick(View view) {
        presenter.doSubscribe();
    }

    private void applyOffscreenLimit() {
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    protected void scheduleTabSwitch() {
        // Needs both a pending request and a visible fragment; the switch is passed to the
        // presenter's delayRun under the key TabSwitch with 100.
        if (pendingNodeSelect && isVisible()) {
            presenter.delayRun("TabSwitch", 100, this::switchToPendingTab);
        }
    }

    private void switchToPendingTab() {
        // nodeList is set before pagerAdapter is created, so passing this check means
        // findPendingTabIndex has a list to search.
        if (pagerAdapter != null) {
            if (pendingNodeSelect) {
                int i = findPendingTabIndex();
                // With nodes a, b, c and page 0 shown, a pending id of c gives 2, and the pager
                // jumps there without animation. An id of a gives 0, the current page, which is
                // scrolled to top instead. An unknown id gives -1, and nothing happens.
                if (i != -1 && i != viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(i, false);
                } else if (i != -1) {
                    pagerAdapter.scrollToTop();
                }
            }
        }
    }

    private int findPendingTabIndex() {
        if (pendingNodeSelect) {
            // Cleared before the search, so an id that matches no node is dropped rather than
            // retried.
            pendingNodeSelect = false;
            for (int i = 0; i < nodeList.size(); i++) {
                if (TextUtils.equals(nodeList.get(i).getNodeId(), pendingNodeId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder holder) {
    }

    @Override
    public void showToast(String nodeId) {
        pendingNodeSelect = true;
        pendingNodeId = nodeId;
        scheduleTabSwitch();
    }
}
