/*
 * Hosts a tabbed pager of news sections whose tab list comes from merging the node lists delivered
 * by the presenter with the saved tab order and the recommended nodes. onAllNodesLoaded keeps full
 * copies of the lists and feeds them through applyNodeLists and mergeNodes. The merged result
 * becomes displayNodes and is passed to showNodes, which rebuilds the tabs and the pager adapter
 * from the same list, so tab positions and page indexes line up. Sticky EventBus events, received
 * once the fragment first becomes visible, either re-run the merge after a reorder or jump to a
 * section's page. A request to select a node is held as pending until the fragment is visible,
 * then applied once after a short delay.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.unity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.event.PositionHolder;
import app.event.ViewModelFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.ui.main.content.fragment.unity.adapter.UnityPagerAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

import app.mine.ToastView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import e6.UnityPresenter;
import e6.UnityPresenterImpl;
import e6.UnityView;

import cache.UnityMoreNodeCacheStore;
import cache.UnityNodeCacheStore;

import util.throttle.RepeatCallGuard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnityFragment extends DoubleBackFragment implements
        UnityView,
        BetterTabLayout.OnTabSelectedListener,
        ToastView {

    /**
     * These public view fields are assigned in bindView and stay null until it runs.
     */
    public ViewGroup fakeStatusBar;
    public ViewGroup topBarContainer;
    public TabLayout tabLayout;
    public ViewGroup searchContainer;
    public View nodeMoreView;
    public ViewPager viewPager;
    public StateSwitchLayout stateSwitchLayout;

    /**
     * Created in onCreate, subscribed in initViewComponent and unsubscribed in onDestroyView. The
     * retry handlers and the delayed tab switch all go through it.
     */
    private UnityPresenter presenter;

    private UnityPagerAdapter pagerAdapter;

    // 待跳转的节点标志及节点 id
    protected boolean hasPendingNodeId;
    /**
     * Together with hasPendingNodeId, this is used once by findPendingNodeIndex, which clears the
     * flag whether or not the id is found.
     */
    protected String pendingNodeId;

    // 当前点击的要跳转到对应主页的栏目节点对象
    private NodeObject selectedNode;

    // 节点列表的副本，用于拖动排序后重新生成 Tab
    private ArrayList<NodeObject> nodeList;
    /**
     * Kept whole, unlike the list handed to mergeNodes, because onSectionNodeDragEvent needs both
     * lists again. That handler re-merges only when both this list and nodeList are non-empty.
     */
    private ArrayList<NodeObject> defaultNodeList;

    // Tab显示的节点列表
    private ArrayList<NodeObject> displayNodes;

    /**
     * Makes registration idempotent: onSupportVisible registers only when not yet registered, and
     * onDestroy unregisters only when registered, since EventBus rejects registering the same
     * subscriber twice.
     */
    private boolean isNotRegisteredToBus() {
        return !EventBus.getDefault().isRegistered(this);
    }

    /**
     * All three retry handlers do the same thing: they re-run the presenter's load from the start.
     */
    private void onErrorRetry(View view) {
        presenter.doSubscribe();
    }

    private void onEmptyRetry(View view) {
        presenter.doSubscribe();
    }

    private void onSvrMsgRetry(View view) {
        presenter.doSubscribe();
    }

    private void onSearchBarClick(View view) {
        openSearch(view);
    }

    /**
     * Tabs are rebuilt before the empty check, so an empty list still clears the tab strip while
     * any existing adapter keeps its pages.
     */
    public void showNodes(ArrayList<NodeObject> nodes, boolean isSort) {
        setupTabs(nodes);
        // 栏目更新或栏目排序在空列表时都不介入处理（有残留缓存数据的话把旧的有效展示出来）
        if (nodes == null || nodes.isEmpty()) {
            // 无适配器时当做无数据空状态处理
            if (pagerAdapter == null) {
                switchState(3);
            }
            return;
        }

        // 更新栏目才更换适配器设置数据，否则只设置数据
        if (!isSort || pagerAdapter == null) {
            // A node update swaps in a new adapter, as does a sort before any adapter exists. A
            // sort otherwise reuses the existing one.
            pagerAdapter = new UnityPagerAdapter(getChildFragmentManager(), nodes);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNodes(nodes);
        }
        // Keeping every page offscreen is applied here only while visible. Otherwise
        // onLazyInitView sets the same limit after a 50 ms delay, provided an adapter exists.
        if (isSupportVisible()) {
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        }
    }

    @Override
    public void onAllNodesLoaded(AllNodes allNodes) {
        // mergeNodes removes entries from the list it is given, so these copies keep the full
        // lists for onSectionNodeDragEvent. getRecNodes is called before applyNodeLists, so it
        // sees input the merge has not yet touched.
        nodeList = new ArrayList<>(allNodes.getNodeList());
        defaultNodeList = new ArrayList<>(allNodes.getZxhDefaultNodeList());
        ArrayList<NodeObject> cardRecNodes = UnityMoreNodeCacheStore.getRecNodes(allNodes.getNodeList(), allNodes.getZxhDefaultNodeList(), UnityMoreNodeCacheStore.getCache());
        ArrayList<NodeObject> moreNodes = allNodes.getNodeList();
        ArrayList<NodeObject> unityDefaultNodes = allNodes.getZxhDefaultNodeList();
        applyNodeLists(moreNodes, unityDefaultNodes, cardRecNodes, false);
    }

    private void applyNodeLists(ArrayList<NodeObject> moreNodes,
                                ArrayList<NodeObject> unityDefaultNodes,
                                ArrayList<NodeObject> defaultNodes,
                                boolean isSort) {
        // The saved tab order is read fresh on every call rather than kept in a field.
        CacheInfo cacheInfo = UnityNodeCacheStore.getCache();
        ArrayList<NodeObject> newDefaultNodes = mergeNodes(moreNodes, unityDefaultNodes, defaultNodes, cacheInfo);
        // displayNodes gets its own copy in the same order as the tabs, so findPendingNodeIndex
        // can turn a node id into a tab index.
        displayNodes = new ArrayList<>(newDefaultNodes);
        showNodes(newDefaultNodes, isSort);
    }

    /**
     * 通过最新节点列表和上次保存的缓存状态，得到最终的 Tab 列表
     *
     * @param nodes         最新节点列表
     * @return 展示的 Tab 列表
     */
    private ArrayList<NodeObject> mergeNodes(ArrayList<NodeObject> nodes,
                                             ArrayList<NodeObject> unityDefaultNodes,
                                             ArrayList<NodeObject> defaultNodes,
                                             CacheInfo cacheInfo) {
        // A null node list gives an empty result, which showNodes treats as having no data.
        if (nodes == null) {
            return new ArrayList<>();
        }

        // Each recommended node in defaultNodes is removed from nodes (the first match for its
        // id), and its id goes into set so the reinsertion step below cannot bring it back. The
        // nodes list is changed in place.
        HashSet<String> set = new HashSet<>();
        if (defaultNodes != null && !defaultNodes.isEmpty()) {
            for (NodeObject recNode : defaultNodes) {
                set.add(recNode.getNodeId());
                for (int i = 0; i < nodes.size(); i++) {
                    if (TextUtils.equals(nodes.get(i).getNodeId(), recNode.getNodeId())) {
                        nodes.remove(i);
                        break;
                    }
                }
            }
        }
        // Example: nodes [A,B,C,D], defaultNodes [B], cached order [C,A], unityDefaultNodes [D,X].
        // Removing B leaves [A,C,D]. The cache loop moves C and then A, giving [C,A] with [D] left
        // over. D is at index 0 of unityDefaultNodes and is not in set, so it is inserted at 0,
        // giving [D,C,A].
        ArrayList<NodeObject> showNodes;

        // 1. 用原始数据过滤掉缓存数据，保证缓存数据对应的栏目都为有效的
        if (cacheInfo != null && cacheInfo.getCaches() != null && !cacheInfo.getCaches().isEmpty()) {
            showNodes = new ArrayList<>();
            List<String> caches = cacheInfo.getCaches();
            for (String cache : caches) {
                for (int i = 0; i < nodes.size(); i++) {
                    if (TextUtils.equals(nodes.get(i).getNodeId(), cache)) {
                        // remove(i) both takes the node out of the pool and returns it, so each
                        // node is placed at most once. A cached id with no matching node is simply
                        // skipped.
                        showNodes.add(nodes.remove(i));
                        break;
                    }
                }
            }
            if (!nodes.isEmpty()) { // 剩下的新增栏目应将配置的默认栏目放在正确位置
                if (unityDefaultNodes != null && !unityDefaultNodes.isEmpty()) {
                    // A leftover node is inserted only if it appears in unityDefaultNodes. It goes
                    // at its index in that list, or at the end when that index is past the current
                    // size. Leftovers not in unityDefaultNodes are left out of the result.
                    for (NodeObject leaderNode : nodes) {
                        for (int i = 0; i < unityDefaultNodes.size(); i++) {
                            NodeObject node = unityDefaultNodes.get(i);
                            if (TextUtils.equals(node.getNodeId(), leaderNode.getNodeId()) && !set.contains(node.getNodeId())) {
                                if (i < showNodes.size()) {
                                    showNodes.add(i, node);
                                } else {
                                    showNodes.add(node);
                                }

                            }
                        }
                    }
                }
            }
        } else { // 无缓存时按节点列表的顺序展示
            showNodes = new ArrayList<>();
            showNodes.addAll(nodes);
        }

        return showNodes;
    }

    /**
     * Every view field used elsewhere in this class is assigned here. Later code uses these views
     * without null checks, except stateSwitchLayout in the PositionHolder handler.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        topBarContainer = view.findViewById(R.id.top_bar_container);
        tabLayout = view.findViewById(R.id.tab_layout);
        searchContainer = view.findViewById(R.id.search_container);
        nodeMoreView = view.findViewById(R.id.node_more_invisible);
        viewPager = view.findViewById(R.id.view_pager);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);

        nodeMoreView.setOnClickListener(this::onMoreClick);
        searchContainer.setOnClickListener(this::onSearchBarClick);
    }

    /**
     * Throttled per view id. The selected tab position indexes pagerAdapter's nodes directly,
     * which works because the tabs are built from the same list the adapter receives. With no
     * selection (-1) nothing happens.
     */
    public void onMoreClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (tabLayout.getSelectedTabPosition() >= 0) {
            NodeObject nodeObject = pagerAdapter.getNodes().get(tabLayout.getSelectedTabPosition());
            selectedNode = nodeObject;
            RouterUtils.switchToSectionActivity(nodeObject.getNodeId(), "4");
        }
    }

    public void openSearch(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // Opens search with an empty keyword and the input hint string.
        RouterUtils.switchToSearchActivity("", getString(R.string.input_search_words));
    }


    /**
     * The id is stored before any switch is tried, so a call made while hidden is replayed by
     * onSupportVisible.
     */
    @Override
    public void showToast(String nodeId) {
        // 这里记录要跳转到的 Node Id
        hasPendingNodeId = true;
        pendingNodeId = nodeId;

        selectPendingIfVisible();
    }

    /**
     * 有待跳转的节点且页面可见时，延迟切换到对应页面
     */
    protected void selectPendingIfVisible() {
        // The switch is posted through the presenter under the key TabSwitch with a 100 ms delay
        // rather than run at once.
        if (hasPendingNodeId && isVisible()) {
            presenter.delayRun("TabSwitch", 100L, this::selectPendingTab);
        }
    }

    /**
     * 根据 pendingNodeId 从当前 Tabs 中找对应节点的 Index 进行刷新
     */
    private void selectPendingTab() {
        // Without an adapter the pending flag stays set, so the request is tried again on the next
        // selectPendingIfVisible. An id that is not found does nothing.
        if (pagerAdapter != null && hasPendingNodeId) {
            int nodeIndex = findPendingNodeIndex();
            if (nodeIndex != -1 && nodeIndex != viewPager.getCurrentItem()) {
                // 切换页面
                viewPager.setCurrentItem(nodeIndex, false);
            } else if (nodeIndex != -1) {
                // 停留当前页面
                pagerAdapter.scrollToTop();
            }
        }
    }

    /**
     * 寻找 pendingNodeId 对应的节点 Tab 索引，找不到返回 -1
     *
     * @return 对应的 Tab 索引，不存在返回 -1
     */
    private int findPendingNodeIndex() {
        if (hasPendingNodeId) {
            hasPendingNodeId = false;
            // Searches displayNodes rather than the adapter, relying on both holding the same
            // order.
            for (int i = 0; i < displayNodes.size(); i++) {
                if (TextUtils.equals(displayNodes.get(i).getNodeId(), pendingNodeId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);

        presenter.doSubscribe();

        stateSwitchLayout.setErrorClickListener(this::onErrorRetry);
        stateSwitchLayout.setEmptyClickListener(this::onEmptyRetry);
        stateSwitchLayout.setSvrMsgClickListener(this::onSvrMsgRetry);
        tabLayout.addOnTabSelectedListener(this);
        // Page changes are passed back to the tab strip through this listener, which wraps
        // tabLayout.
        viewPager.addOnPageChangeListener(new BetterTabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (tabLayout.getTabCount() < position && tabLayout.getTabAt(position) != null) {
                    tabLayout.getTabAt(position).select();
                }
            }
        });
    }

    private void updateOffscreenPageLimit() {
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    }

    private void switchToPage(int index) {
            viewPager.setCurrentItem(index);
    }

    /**
     * Tabs are cleared and added back one per node in list order, so tab i always names node i. A
     * null or empty list only clears them.
     */
    private void setupTabs(ArrayList<NodeObject> nodes) {
        if (nodes != null && !nodes.isEmpty()) {
            if (tabLayout.getTabCount() > 0) {
                tabLayout.removeAllTabs();
            }
            for (int i = 0, size = nodes.size(); i < size; i++) {
                BetterTabLayout.Tab newTab = tabLayout.newTab();
                newTab.setText(nodes.get(i).getName());
                tabLayout.addTab(newTab);
            }
        } else if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_unity;
    }

    public static UnityFragment newInstance() {
        Bundle bundle = new Bundle();


        UnityFragment fragment = new UnityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UnityPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isNotRegisteredToBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is unsubscribed together with the view, while the EventBus registration
        // lasts until onDestroy.
        presenter.unSubscribe();
    }

    /////////////////////////////////////////////////////////////////////////
    // Tab Listener
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {
        // Tabs exist only after showNodes has set an adapter, so reselecting a tab always has an
        // adapter to scroll to the top and refresh.
        pagerAdapter.scrollToTopRefresh();
    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {
        if (tab != null) {
            viewPager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (pagerAdapter != null) {
            // The 50 ms post puts off setting the offscreen limit until after lazy initialisation.
            // When showNodes ran while hidden, this is where every page is kept alive.
            postDelayed(this::updateOffscreenPageLimit, 50L);
        }
    }

    @Override
    public void switchState(int state, Object data) {
        super.switchState(state, data);
        stateSwitchLayout.switchToState(state);
        // State 5 with a Throwable shows that throwable's message in the server-message view.
        // State 4 also shows the top bar, and nothing in this class hides it again.
        if (state == 5 && data instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) data).getMessage());
        }
        if (state == 4) {
            topBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sticky, so a click event posted before registration is still delivered once the fragment
     * first becomes visible. Removing it at the end means it is handled only once. An unknown id
     * or a missing adapter drops the event without a page change, and a match switches pages after
     * 300 ms.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSectionNodeClickEvent(ViewModelFactory.KeywordHolder holder) {
        if (holder.keyword != null) {
            if (pagerAdapter != null) {
                for (int i = 0; i < pagerAdapter.getNodes().size(); i++) {
                    if (StringUtils.equals(holder.keyword, pagerAdapter.getNodes().get(i).getNodeId())) {
                        final int index = i;
                        postDelayed(() -> switchToPage(index), 300L);
                        break;
                    }
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(holder);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSectionNodeDragEvent(ViewModelFactory.CacheLoader nodesHolder) {
        // Re-merges only after onAllNodesLoaded has filled both saved lists. Fresh copies are
        // passed because mergeNodes changes its input. Passing isSort true makes showNodes keep
        // the current adapter and call setNodes on it.
        if (defaultNodeList != null && !defaultNodeList.isEmpty() && nodeList != null && !nodeList.isEmpty()) {
            if (presenter != null) {
                ArrayList<NodeObject> moreNodes = new ArrayList<>(nodeList);
                ArrayList<NodeObject> unityDefaultNodes = new ArrayList<>(defaultNodeList);
                ArrayList<NodeObject> cardRecNodes = UnityMoreNodeCacheStore.getRecNodes(moreNodes, unityDefaultNodes, UnityMoreNodeCacheStore.getCache());
                applyNodeLists(moreNodes, unityDefaultNodes, cardRecNodes, true);
            }
        }
        EventBus.getDefault().removeStickyEvent(nodesHolder);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registration happens here on first visibility, so sticky events posted earlier are
        // delivered at this point.
        if (isNotRegisteredToBus()) {
            EventBus.getDefault().register(this);
        }
        selectPendingIfVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselected(PositionHolder positionHolder) {
        // This is the EventBus handler, told apart from the tab listener method of the same name
        // by its parameter type. It reacts only to position 1: it scrolls to the top and refreshes
        // when an adapter exists, or retries the load when only an error state is showing.
        if (positionHolder.position == 1) {
            if (pagerAdapter != null) {
                pagerAdapter.scrollToTopRefresh();
            } else if (stateSwitchLayout != null && stateSwitchLayout.isErrorState()) {
                presenter.doSubscribe();
            }
        }
    }
}
