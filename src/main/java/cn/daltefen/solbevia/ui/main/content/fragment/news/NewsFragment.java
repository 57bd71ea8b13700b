/*
 * Drives the home news screen: a top bar with a search entry and skin images, a tab strip, and a
 * pager with one page per news node. The presenter is built in onCreate and subscribed in
 * initViewComponent. It hands node lists to onNodesLoaded, which drops hidden nodes and reorders
 * the rest by the cached order and default positions in mergeNodes; showNodes then rebuilds the
 * tabs and the pager from that one list. Tabs and pager follow each other both ways, and every
 * page change posts a BooleanFlag saying whether a page other than the first is showing. Requests
 * to open a node arrive through showToast or sticky EventBus events and take effect only while the
 * fragment is visible; registration happens in onSupportVisible and ends in onDestroy.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.BuildFlavors;

import cache.CacheInfoProvider;
import cache.NewsMoreNodeCacheStore;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.main.DoubleBackFragment;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.HomeRightTopBody;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.SearchConfig;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.skin.SkinManager;
import cn.daltefen.solbevia.ui.main.content.fragment.news.adapter.NewsPagerAdapter;
import cn.daltefen.solbevia.ui.main.homeloopview.UnitedTimesLoopView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.torbedor.plugin.demo.ZYReaderSdkHelper;

import app.event.BooleanFlag;
import app.event.PositionHolder;
import app.event.ViewModelFactory;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.HashSet;

import news.NewsPresenter;
import news.NewsPresenterImpl;
import news.NewsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.throttle.RepeatCallGuard;

import app.mine.ToastView;

public class NewsFragment extends DoubleBackFragment
    implements NewsView, BetterTabLayout.OnTabSelectedListener, ToastView {

  public ViewGroup topBarContainer;

  public ImageView logo;

  public ImageView toolbarSkin;

  public View toolbarSearchLayout;

  public ImageView searchSkin;

  public TextView searchTip;

  public UnitedTimesLoopView loopView;

  public ViewGroup searchContainer;

  public TabLayout tabLayout;

  public ViewPager pager;

  public StateSwitchLayout stateSwitchLayout;

  /**
   * Built only by showNodes; it stays null until a non-empty node list has been shown, which is
   * why several handlers check it first.
   */
  private NewsPagerAdapter pagerAdapter;
  private NewsPresenter presenter;
  /**
   * Set by openSection to the node of the selected tab just before routing to its section screen.
   */
  private NodeObject currentNode;
  /**
   * Clickable area over the "more" button; a click opens the current node's section and a long
   * press is a dev/test shortcut.
   */
  protected View nodeMoreInvisible;
  /**
   * Set with pendingNodeId by showToast and cleared by findPendingIndex, so a requested switch is
   * tried once.
   */
  protected boolean hasPendingSection;
  protected String pendingNodeId;
  /**
   * Merged order actually shown; tab index i and pager page i refer to nodes.get(i).
   */
  private ArrayList<NodeObject> nodes;
  /**
   * Copies of the server lists from the last load, used to skip identical reloads and to re-merge
   * after a drag event.
   */
  private ArrayList<NodeObject> nodeList;
  private ArrayList<NodeObject> defaultNodeList;
  /**
   * Both come from the welcome search config and are passed on to the search screen.
   */
  private String searchPrefix;
  private String searchName;
  private GrayFrameLayout grayLayout;

  // ============================================================
  // 静态工厂方法
  // ============================================================

  public static NewsFragment newInstance() {
    // The arguments bundle is empty; the fragment reads nothing from it.
    Bundle args = new Bundle();
    NewsFragment frag = new NewsFragment();
    frag.setArguments(args);
    return frag;
  }

  // ============================================================
  // 控件绑定和基础初始化
  // ============================================================

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_news;
  }

  @Override
  public void bindView(View root) {
    super.bindView(root);
    topBarContainer = root.findViewById(R.id.top_bar_container);
    logo = root.findViewById(R.id.home_logo);
    toolbarSkin = root.findViewById(R.id.toolbar_skin);
    toolbarSearchLayout = root.findViewById(R.id.toolbar_search_layout);
    searchSkin = root.findViewById(R.id.search_skin);
    searchTip = root.findViewById(R.id.search_tip);
    loopView = root.findViewById(R.id.united_times_loop);
    searchContainer = root.findViewById(R.id.search_container);
    ImageView nodeMoreButton = root.findViewById(R.id.node_more);
    tabLayout = root.findViewById(R.id.home_tab_layout);
    pager = root.findViewById(R.id.home_pager);
    stateSwitchLayout = root.findViewById(R.id.state_switch_layout);
    nodeMoreInvisible = root.findViewById(R.id.node_more_invisible);

    // Tapping the logo jumps to the first tab whose node type passes ConfigChecks.isNegativeTwo.
    logo.setOnClickListener(this::onLogoClicked);
    nodeMoreInvisible.setOnClickListener(this::openSection);
    searchContainer.setOnClickListener(this::openSearch);
    nodeMoreInvisible.setOnLongClickListener(v -> {
      return onReaderLongClick(v);
    });
    logo.setOnLongClickListener(v -> {
      return openLoginActivity(v);
    });
    {
      // The gray frame is optional in the layout, so graying is applied only when it is found.
      grayLayout = root.findViewById(R.id.mGrayFrameLayout);
      if (grayLayout != null) {
        grayLayout.enableGray(requireActivity());
      }
    }
  }

  /**
   * In dev or test builds a long press on the logo starts the login activity by class name with
   * account extras. It returns true in every build, so the long press is always consumed.
   */
  private boolean openLoginActivity(View v) {
        if (BuildFlavors.isDevOrTestBuild()) {
        Intent intent = new Intent();
        intent.setClassName(_mActivity, "cn.com.quarelor.ldbook.LoginActivity");
        // 传入登录账号
        intent.putExtra("user_name", "13000000000");
        intent.putExtra("user_password", "PASSWORD_PLACEHOLDER");
        startActivity(intent);

        }
        return true;
  }

  /**
   * In dev or test builds, opens the reader SDK home. The long press is consumed in every build.
   */
  private boolean onReaderLongClick(View v) {
            if (BuildFlavors.isDevOrTestBuild()) {
    ZYReaderSdkHelper.enterHome(_mActivity);
        }
        return true;
  }

  // ============================================================
  // 页面初始化
  // ============================================================

  @Override
  protected void initViewComponent(Bundle savedInstanceState) {
    super.initViewComponent(savedInstanceState);
    // Safe here because the presenter already exists from onCreate; results come back through
    // onNodesLoaded or switchState.
    presenter.doSubscribe();

    // All three state-layout buttons retry by subscribing again.
    stateSwitchLayout.setErrorClickListener(this::onErrorRetry);
    stateSwitchLayout.setEmptyClickListener(this::onEmptyRetry);
    stateSwitchLayout.setSvrMsgClickListener(this::onServerMsgRetry);
    // 监听
    tabLayout.addOnTabSelectedListener(this);

    // 处理搜索显示
    WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
    if (welcomeInfo != null) {
      SearchConfig searchConfig = welcomeInfo.getSearchConfig();
      // 联合时报
      welcomeInfo.getCnepaperConfig();

      // With a name the tip reads prefix then name; with an empty name it falls back to the
      // generic search string.
      if (searchConfig != null) {
        searchPrefix = searchConfig.getPrefix();
        searchName = searchConfig.getName();
        if (TextUtils.isEmpty(searchName)) {
          searchTip.setText(getString(R.string.search));
        } else {
          searchTip.setText(searchPrefix + searchName);
        }
      }
        // Warms the image cache with the masthead logo.
        com.bumptech.glide.Glide.with(this).load(R.drawable.lianheshibao).preload();
        // The loop view always gets a list, which is empty when the welcome info has no corner
        // config, and it gets a copy, not the welcome info's own list.
        ArrayList<HomeRightTopBody> homeRightTopBody = welcomeInfo.getRightTopCornerConfig();
        ArrayList<HomeRightTopBody> tempHomeRightTopBody = new ArrayList<>();
        if (homeRightTopBody != null) {
            tempHomeRightTopBody.addAll(homeRightTopBody);
        }
        loopView.setData(tempHomeRightTopBody);
        // 观察视图大小变化
        observeToolbarImageSize();
    }
    // This listener moves the tab indicator as the pager scrolls, and also selects the tab for the
    // new page after a bounds check.
    pager.addOnPageChangeListener(
        new BetterTabLayout.TabLayoutOnPageChangeListener(tabLayout) {
          @Override
          public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position < tabLayout.getTabCount() && tabLayout.getTabAt(position) != null) {
              tabLayout.getTabAt(position).select();
            }
            // The flag is true whenever a page other than the first is showing.
            EventBus.getDefault().post(new BooleanFlag(position != 0));
          }
        });
  }

  /**
  * 监听控制ImageView的高度显示.
  */
  private void observeToolbarImageSize() {
    // 监听skin的布局变化
    toolbarSkin
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Layout can run before the view is measured, so zero sizes are skipped and the
                // listener waits for a later pass.
                int h = toolbarSkin.getHeight();
                int w = toolbarSkin.getWidth();
                if (h <= 0 || w <= 0) {
                  return;
                }
                // Removed once a real size is seen, so the image is picked only once per observer.
                toolbarSkin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float ratio = h * 1.0f / w;
                float standardRatio = 0.288f;
                float bangRatio = 0.352f;
                float standardDif = Math.abs(standardRatio - ratio);
                float bangDif = Math.abs(bangRatio - ratio);
                // Whichever ratio is closer wins, and ties go to the bang image. Example: 375 wide
                // by 108 high gives 0.288, which matches the standard image; 132 high gives 0.352
                // and picks the bang one. The switch point is 0.32.
                if (standardDif < bangDif) {
                  // 用普通版本
                  toolbarSkin.setImageResource(R.drawable.home_toolbar_image_skin);
                } else {
                  // 用刘海屏版本
                  toolbarSkin.setImageResource(R.drawable.home_toolbar_image_skin_bang);
                }
              }
            });

    // 监听search的布局变化
    searchSkin
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                int h = searchSkin.getHeight();
                int w = searchSkin.getWidth();
                if (h <= 0 || w <= 0) {
                  return;
                }
                searchSkin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                float ratio = h * 1.0f / w;
                float standardRatio = 0.17066666f;
                float bangRatio = 0.23466666f;
                float standardDif = Math.abs(standardRatio - ratio);
                float bangDif = Math.abs(bangRatio - ratio);
                // The same nearest-ratio rule, with a switch point near 0.2027. For example, 375
                // by 64 gives about 0.1707 and picks the standard image.
                if (standardDif < bangDif) {
                  // 用普通版本
                  searchSkin.setImageResource(R.drawable.home_top_search_skin);
                } else {
                  // 用刘海屏版本
                  searchSkin.setImageResource(R.drawable.home_top_search_skin_bang);
                }
              }
            });
  }

  // ============================================================
  // TAB与页面联动/选择
  // ============================================================

  @Override
  public void onTabSelected(BetterTabLayout.Tab tab) {
    if (tab != null) {
      pager.setCurrentItem(tab.getPosition(), true);
    }
  }

  @Override
  public void onTabUnselected(BetterTabLayout.Tab tab) {}

  @Override
  public void onTabReselected(BetterTabLayout.Tab tab) {
    // A second tap on the selected tab asks the current page to scroll to the top and refresh.
    pagerAdapter.scrollToTopRefresh();
  }

  private void selectFirstTypedTab(boolean smooth) {
    if (nodes == null) {
      return;
    }
    // Only the first matching node counts; tab i is assumed to belong to nodes.get(i), since
    // setupTabs builds the tabs from the same merged list.
    for (int i = 0; i < nodes.size(); i++) {
      if (ConfigChecks.isNegativeTwo(nodes.get(i).getNodeType())) {
        BetterTabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
          tab.select();
          if (smooth) {
            tab.select();
          }
        }
        break;
      }
    }
  }

  /**
  * 选中tab.
  */
  private void selectTab(int index) {
    // Only the pager is moved here; the page-change listener then selects the matching tab.
    pager.setCurrentItem(index);
  }

  // ============================================================
  // 动态切换Tab
  // ============================================================

  /**
  * 从跳转过来的 sectionId
  *
  * @param sectionId sectionId.
  */
  @Override
  public void showToast(String sectionId) {
    // Only records the request. The switch happens after a delay if the fragment is visible now,
    // or from onSupportVisible later.
    hasPendingSection = true;
    pendingNodeId = sectionId;
    scheduleTabSwitch();
  }

  private int findPendingIndex() {
    // The flag is cleared before the search, so an id with no matching node is dropped and not
    // retried.
    if (hasPendingSection) {
      hasPendingSection = false;
      for (int i = 0; i < nodes.size(); i++) {
        if (TextUtils.equals(nodes.get(i).getNodeId(), pendingNodeId)) {
          return i;
        }
      }
    }
    return -1;
  }

  protected void scheduleTabSwitch() {
    if (!hasPendingSection || !isVisible()) {
      return;
    }
    // Goes through the presenter's delayRun keyed "TabSwitch", so the pager has 100 ms to settle
    // before switching.
    presenter.delayRun("TabSwitch", 100L, NewsFragment.this::switchPendingTab);
  }

  private void switchPendingTab() {
    if (pagerAdapter == null || !hasPendingSection) {
      return;
    }
    int index = findPendingIndex();
    // A different page is jumped to without animation. If the node is already the current page,
    // that page only scrolls to the top.
    if (index != -1 && index != pager.getCurrentItem()) {
      pager.setCurrentItem(index, false);
    } else if (index != -1) {
      pagerAdapter.scrollToTop();
    }
  }

  private void updateOffscreenLimit() {
    // The limit equals the page count, so every page is kept alive once the pager has been laid
    // out.
    pager.setOffscreenPageLimit(pagerAdapter.getCount());
  }

  // ============================================================
  // 绑定事件/错误/空白等通用操作
  // ============================================================

  @Override
  protected void initImmersionBar() {
    // The search bar is used as the title bar for status-bar padding. Dark status-bar text is
    // asked for unless the skin wants a white status bar.
    mImmersionBar
        .titleBar(toolbarSearchLayout)
        .statusBarDarkFontOrAlpha(!(SkinManager.get().isWhiteStatusBar()))
        .init();
  }

  public void onLogoClicked(View v) {
    selectFirstTypedTab(true);
  }

  private void refreshNodes(
      ArrayList<NodeObject> nodes,
      ArrayList<NodeObject> defaultNodes,
      ArrayList<NodeObject> hiddenNodes,
      boolean append) {
    // 缓存的排序
    CacheInfo cacheInfo = CacheInfoProvider.getCacheInfo();
    // mergeNodes removes entries from the list it receives; callers that must keep their lists
    // pass copies.
    ArrayList<NodeObject> merged = mergeNodes(nodes, defaultNodes, hiddenNodes, cacheInfo);
    // The copy is kept so index lookups do not depend on the list handed to the adapter.
    this.nodes = new ArrayList<>(merged);
    showNodes(merged, append);
  }

  private ArrayList<NodeObject> mergeNodes(
      ArrayList<NodeObject> rawNodes,
      ArrayList<NodeObject> defaultNodes,
      ArrayList<NodeObject> hiddenNodes,
      CacheInfo cacheInfo) {
    // A null server list gives an empty result, which showNodes treats as empty.
    if (rawNodes == null) {
      return new ArrayList<>();
    }

    // 被隐藏的优先级最高
    HashSet<String> hiddenIds = new HashSet<>();
    if (hiddenNodes != null && !hiddenNodes.isEmpty()) {
      for (NodeObject hidden : hiddenNodes) {
        hiddenIds.add(hidden.getNodeId());
        // 明确跟随自定义栏目管理的结果，默认界面不会存在被隐藏的项目
        for (int i = 0; i < rawNodes.size(); i++) {
          if (TextUtils.equals(rawNodes.get(i).getNodeId(), hidden.getNodeId())) {
            rawNodes.remove(i);
            break;
          }
        }
      }
    }

    ArrayList<NodeObject> cacheNodes = new ArrayList<>();
    if (cacheInfo != null && cacheInfo.getCaches() != null && !cacheInfo.getCaches().isEmpty()) {
      // 优先根据缓存进行排序
      for (String cacheId : cacheInfo.getCaches()) {
        for (int i = 0; i < rawNodes.size(); i++) {
          if (TextUtils.equals(rawNodes.get(i).getNodeId(), cacheId)) {
            cacheNodes.add(rawNodes.remove(i));
            break;
          }
        }
      }

      // Any raw nodes left over are new since the cache was written. Each one is placed at its
      // index in the default list. Example: cached [B, A], raw [A, B, C], defaults [C, A, B] gives
      // [B, A] plus C inserted at 0, so [C, B, A]; with defaults [A, B, C], index 2 is not below
      // size 2, so C is appended. Leftover nodes that are not in the defaults, or that arrive when
      // the defaults are empty, are dropped.
      if (!rawNodes.isEmpty()
          && defaultNodes != null
          && !defaultNodes.isEmpty()) {
        // 新增加的会根据默认位置进行插入
        for (NodeObject newAdded : rawNodes) {
          for (int i = 0; i < defaultNodes.size(); i++) {
            NodeObject defaultNode = defaultNodes.get(i);
            if (TextUtils.equals(defaultNode.getNodeId(), newAdded.getNodeId())
                && !hiddenIds.contains(defaultNode.getNodeId())) {
              // 判断i在命名列表中是否存在
              if (i < cacheNodes.size()) {
                cacheNodes.add(i, defaultNode);
              } else {
                cacheNodes.add(defaultNode);
              }
            }
          }
        }
      }
    } else {
      // With no cached order, the server order stands, minus hidden nodes.
      cacheNodes.addAll(rawNodes);
    }
    return cacheNodes;
  }

  private void onErrorRetry(View v) {
    presenter.doSubscribe();
  }

  private void onEmptyRetry(View v) {
    presenter.doSubscribe();
  }

  private void onServerMsgRetry(View v) {
    presenter.doSubscribe();
  }

  // ============================================================
  // 生命周期相关
  // ============================================================

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here, before the view, so initViewComponent and retries can subscribe right away.
    presenter = new NewsPresenterImpl(this);
  }

  @Override
  public void onLazyInitView(Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);
    // If the adapter was built while the fragment was not visible, showNodes skipped the offscreen
    // limit; it is applied here after a short delay.
    if (pagerAdapter != null) {
      postDelayed(
          () -> {
            updateOffscreenLimit();
          },
          50L);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Registration is not tied to visibility changes; it lasts from the first onSupportVisible
    // until here.
    if (!isEventBusUnregistered()) {
      EventBus.getDefault().unregister(this);
    }
  }

  private boolean isEventBusUnregistered() {
    return !EventBus.getDefault().isRegistered(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view-bound subscription ends with the view, although the presenter object itself lives
    // until the fragment is recreated.
    presenter.unSubscribe();
  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    // Support: 当Fragment对用户不可见时回调 类似于onPause()
    EventBus.getDefault().post(new BooleanFlag(true));
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // Support: 当Fragment对用户可见时回调 类似于onResume()
    if (isEventBusUnregistered()) {
      EventBus.getDefault().register(this);
    }
    // The flag is posted again with the current page, undoing the true posted when the fragment
    // went invisible.
    EventBus.getDefault().post(new BooleanFlag(pager.getCurrentItem() != 0));

    // Retries a section request that arrived while the fragment was hidden.
    scheduleTabSwitch();
  }

  // ============================================================
  // 数据显示/接收
  // ============================================================

  /**
  * 拿到所有栏目后
  *
  * @param allNodes AllNodes
  */
  @Override
  public void onNodesLoaded(AllNodes allNodes) {
    // As EntryFragment: equal lists (the server's after the cached ones) leave the pages, and the
    // page shown, as they are.
    if (allNodes.getNodeList().equals(nodeList) && allNodes.getDefaultNodeList().equals(defaultNodeList)) {
      return;
    }
    // Copies are kept before refreshNodes runs, because merging removes entries from the lists it
    // is given.
    nodeList = new ArrayList<>(allNodes.getNodeList());
    defaultNodeList = new ArrayList<>(allNodes.getDefaultNodeList());
    // The hidden set comes from comparing the server lists with the stored node cache.
    ArrayList<NodeObject> hiddenNodes =
        NewsMoreNodeCacheStore.getHiddenNodes(
            allNodes.getNodeList(),
            allNodes.getDefaultNodeList(),
            NewsMoreNodeCacheStore.readCache());
    refreshNodes(allNodes.getNodeList(), allNodes.getDefaultNodeList(), hiddenNodes, false);
  }

  public void showNodes(ArrayList<NodeObject> nodeList, boolean append) {
    setupTabs(nodeList);
    if (nodeList != null && !nodeList.isEmpty()) {
      // A full load replaces the adapter; a re-merge after a drag (append true) feeds the existing
      // adapter through appendNodes.
      if (!append) {
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), nodeList);
        pager.setAdapter(pagerAdapter);
      } else {
        pagerAdapter.appendNodes(nodeList);
      }
      // The offscreen limit is applied only while visible; otherwise onLazyInitView applies it.
      if (isSupportVisible()) {
        updateOffscreenLimit();
      }
    } else if (pagerAdapter == null) {
      switchState(3);
    }
  }

  private void setupTabs(ArrayList<NodeObject> nodeList) {
    if (nodeList == null || nodeList.isEmpty()) {
      if (tabLayout.getTabCount() > 0) {
        tabLayout.removeAllTabs();
      }
      return;
    }
    // Tabs are always rebuilt from scratch so their order matches the pager's node order.
    if (tabLayout.getTabCount() > 0) {
      tabLayout.removeAllTabs();
    }
    final int count = nodeList.size();
    for (int i = 0; i < count; i++) {
      BetterTabLayout.Tab tab = tabLayout.newTab();
      tab.setText(nodeList.get(i).getName());
      tabLayout.addTab(tab);
    }
  }

  @Override
  public void switchState(int state, Object o) {
    super.switchState(state, o);
    stateSwitchLayout.switchToState(state);
    // State 5 also shows the server message from a Throwable payload, and state 4 brings the top
    // bar back into view.
    if (state == 5 && o instanceof Throwable) {
      stateSwitchLayout.setSvrMsgContent(((Throwable) o).getMessage());
    }
    if (state == 4) {
      topBarContainer.setVisibility(View.VISIBLE);
    }
  }

  // ============================================================
  // 跳转检索/栏目EventBus相关
  // ============================================================

  public void openSearch(View v) {
    // Repeated taps on the same view id are throttled.
    if (RepeatCallGuard.shouldThrottle(v.getId())) {
      return;
    }
    RouterUtils.switchToSearchActivity(searchName, searchPrefix);
  }

  public void openSection(View v) {
    if (RepeatCallGuard.shouldThrottle(v.getId())) {
      return;
    }
    // The selected tab position is used as an adapter index, which holds because tabs and pages
    // come from the same list.
    int currentItem = tabLayout.getSelectedTabPosition();
    currentNode = (NodeObject) pagerAdapter.getNodes().get(currentItem);
    RouterUtils.switchToSectionActivity(currentNode.getNodeId(), "1");
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onSectionNodeClickEvent(ViewModelFactory.NameHolder sectionNodeClickEvent) {
    // The sticky event carries a node id. If no adapter or no matching node exists, nothing is
    // selected, but the event is still removed.
    if (sectionNodeClickEvent.name != null && pagerAdapter != null) {
      for (int i = 0; i < pagerAdapter.getNodes().size(); i++) {
        if (StringUtils.equals(
            sectionNodeClickEvent.name, ((NodeObject) pagerAdapter.getNodes().get(i)).getNodeId())) {
          final int index = i;
          // The 300 ms delay gives the pager time to be ready before it changes page.
          postDelayed(
              () -> {
                selectTab(index);
              },
              300L);
          break;
        }
      }
    }
    // Removing the sticky event stops it from being delivered again at the next registration.
    EventBus.getDefault().removeStickyEvent(sectionNodeClickEvent);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onSectionNodeDragEvent(ViewModelFactory.CacheReader sectionNodeDragEvent) {
    // Re-merges the stored server lists against the freshly read hidden cache, so a new order or
    // visibility from the node manager takes effect. Copies are passed because mergeNodes changes
    // its input lists.
    ArrayList<NodeObject> defaultNodes = this.defaultNodeList;
    if (defaultNodes != null && !defaultNodes.isEmpty()) {
      ArrayList<NodeObject> nodeList = this.nodeList;
      if (nodeList != null && !nodeList.isEmpty() && presenter != null) {
        // 排序
        ArrayList<NodeObject> nodeSaved = new ArrayList<>(nodeList);
        ArrayList<NodeObject> defaultSaved = new ArrayList<>(defaultNodes);
        ArrayList<NodeObject> hiddenNodes =
            NewsMoreNodeCacheStore.getHiddenNodes(
                nodeSaved, defaultSaved, NewsMoreNodeCacheStore.readCache());
        refreshNodes(nodeSaved, defaultSaved, hiddenNodes, true);
      }
    }
    EventBus.getDefault().removeStickyEvent(sectionNodeDragEvent);
  }

  // ============================================================
  // EventBus方法
  // ============================================================

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTabReselected(PositionHolder mainTabDoubleClickEvent) {
    // Position 0 is checked on the event from the outer tab bar. With pages present, the current
    // page scrolls to the top and refreshes; if loading failed and the error state is showing, the
    // load is retried.
    if (mainTabDoubleClickEvent.position == 0) {
      if (pagerAdapter != null) {
        pagerAdapter.scrollToTopRefresh();
      } else if (stateSwitchLayout != null && stateSwitchLayout.isErrorState()) {
        presenter.doSubscribe();
      }
    }
  }
}
