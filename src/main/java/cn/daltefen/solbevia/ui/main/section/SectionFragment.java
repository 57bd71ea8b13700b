/*
 * Shows a reorderable grid of followed nodes and a second "more" grid for one node type read from
 * the "key_node_type" argument: type "1" uses the News adapters and cache stores, and type "4"
 * uses the Unity ones. onCreate reads the arguments and builds the presenter, initViewComponent
 * creates the adapters for that type and starts the load, and showAllNodes filters and orders the
 * loaded nodes against the persisted caches through mergeNodes. originalCache holds a snapshot of
 * the shown order taken shortly after loading, and currentCache is refilled after each edit. A
 * sticky EventBus event goes out only when the two differ. Leaving edit mode writes both grids'
 * orders to their stores.
 */
package cn.daltefen.solbevia.ui.main.section;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.event.AttentionPositionEvent;
import app.event.LocationUpdateEvent;
import app.event.ViewModelFactory;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.ui.base.FixItemDragAndSwipeCallback;
import cn.daltefen.solbevia.ui.main.section.adapter.NewsSectionAllNodeAdapter;
import cn.daltefen.solbevia.ui.main.section.adapter.NewsSectionMoreNodeAdapter;
import cn.daltefen.solbevia.ui.main.section.adapter.UnitySectionAllNodeAdapter;
import cn.daltefen.solbevia.ui.main.section.adapter.UnitySectionMoreNodeAdapter;

import cache.CacheInfoProvider;
import cache.NewsMoreNodeCacheStore;
import cache.UnityMoreNodeCacheStore;
import cache.UnityNodeCacheStore;

import allnodes.AllNodesPresenter;
import allnodes.AllNodesView;

import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SectionFragment extends BaseFragment implements AllNodesView {

    /**
     * Snapshot of the displayed node ids, filled 100 ms after showAllNodes. While it is still
     * empty, hasCacheChanged returns false, so no change events can be posted before it is taken.
     */
    private final CacheInfo originalCache = new CacheInfo();
    /**
     * Reused holder that is cleared and refilled from the adapter before each comparison with
     * originalCache.
     */
    private final CacheInfo currentCache = new CacheInfo();
    AllNodesPresenter sectionPresenter;
    NewsSectionAllNodeAdapter newsAllNodeAdapter;
    NewsSectionMoreNodeAdapter newsMoreNodeAdapter;
    UnitySectionAllNodeAdapter unityAllNodeAdapter;
    UnitySectionMoreNodeAdapter unityMoreNodeAdapter;
    /**
     * Read from "key_node_id" in onCreate and passed to the adapter's onRefreshSignal after each
     * load.
     */
    private String nodeId;                                  //节点
    private String nodeType;                                //全局类型
    /**
     * Copy of the node list as delivered, taken before it is replaced by the merged list, so the
     * more adapter is bound to the unfiltered nodes.
     */
    private ArrayList<NodeObject> lastNodes;
    /**
     * One callback and helper pair per node type. The helper is kept in a field so the previous
     * one can be detached before a new one is attached.
     */
    private FixItemDragAndSwipeCallback newsDragCallback;
    private ItemTouchHelper newsTouchHelper;
    private FixItemDragAndSwipeCallback unityDragCallback;
    private ItemTouchHelper unityTouchHelper;
    protected View backView;
    public View fakeStatusBar;
    public RecyclerView recyclerView;       //内容RecyclerView
    public RecyclerView moreRecyclerView;   //更多RecyclerView
    public TextView orderTipText;             //排序提示文字
    public StateSwitchLayout stateSwitchLayout; //状态切换View
    public LinearLayout moreLayout;             //更多节点布局
    public TextView actionText;                 //操作按钮
    public TextView remarkText;                 //备注文字
    public TextView settingText;                //设置项文字
    public TextView settingDescText;              //设置项描述
    /**
     * Flipped only by toggleEditMode. While it is true, item clicks do nothing, so tapping during
     * reordering does not navigate away.
     */
    private boolean editMode = false;

    private void onActionClick(View v) {
        toggleEditMode();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onErrorRetryClick(View v) {
        // The error, empty and server-message retry actions all re-run the same presenter load
        // that initViewComponent starts.
        sectionPresenter.doSubscribe();
    }

    private void onEmptyRetryClick(View v) {
        sectionPresenter.doSubscribe();
    }

    private void onSvrMsgRetryClick(View v) {
        sectionPresenter.doSubscribe();
    }

    private void onNewsItemClick(View v) {
        if (!editMode) {
            String keyword;
            // Relies on the clicked view carrying its NodeObject as its tag.
            NodeObject nodeObject = (NodeObject) v.getTag();
            keyword = nodeObject.getNodeId();
            // Posted as sticky so a subscriber that registers later still receives the chosen node
            // id. The fragment then closes.
            EventBus.getDefault().postSticky(new ViewModelFactory().newNameHolder(keyword));
            onBackPressed();
        }
    }

    /**
     * Registered as the News adapter's nodes-change listener. It posts the new order only when it
     * differs from the snapshot taken after loading.
     */
    private void onNewsNodesChanged() {
        fillNewsCache(currentCache);
        if (hasCacheChanged(originalCache, currentCache)) {
            EventBus.getDefault().postSticky(new ViewModelFactory().newCacheReader(currentCache));
        }
    }

    private void onUnityItemClick(View v) {
        if (!editMode) {
            String keyword;
            NodeObject nodeObject = (NodeObject) v.getTag();
            keyword = nodeObject.getNodeId();
            // Same flow as the News click, but it wraps the id with newKeywordHolder instead of
            // newNameHolder.
            EventBus.getDefault().postSticky(new ViewModelFactory().newKeywordHolder(keyword));
            onBackPressed();
        }
    }

    /**
     * Unity counterpart of onNewsNodesChanged, posting a cache-loader event instead of a
     * cache-reader one.
     */
    private void onUnityNodesChanged() {
        fillUnityCache(currentCache);
        if (hasCacheChanged(originalCache, currentCache)) {
            EventBus.getDefault().postSticky(new ViewModelFactory().newCacheLoader(currentCache));
        }
    }

    /**
     * Scheduled from showAllNodes so that originalCache records the order the adapter holds once
     * loading is done.
     */
    private void snapshotNewsCache() {
        fillNewsCache(originalCache);
    }

    private void snapshotUnityCache() {
        fillUnityCache(originalCache);
    }

    /**
     * Passes the intent extras through as the fragment arguments, where onCreate looks up the node
     * id and type. With no extras the arguments are null and onCreate returns early.
     */
    public static SectionFragment newInstance(Intent intent) {
        Bundle arg = intent.getExtras();
        SectionFragment sectionFragment = new SectionFragment();
        sectionFragment.setArguments(arg);
        return sectionFragment;
    }

    /**
     * Builds a new callback and ItemTouchHelper on every call. The parameter shadows the editMode
     * field, so callers pass the mode they want applied.
     */
    private void setupNewsDrag(boolean editMode) {
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // While dragging, the handle's vertical margins are split 80/20 and its horizontal
                // margins 70/30 of twice the normal margin. With a 7 px base, lpHeight is 14, so
                // top becomes (int)11.2 = 11 and bottom (int)2.8 = 2, which shifts the handle
                // down.
                View dragView = ((BaseViewHolder) viewHolder).getView(R.id.ian_item_drag);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                int lpHeight = getDimensionPixelSize(R.dimen.dp_3d5) * 2;
                int lpWidth = getDimensionPixelSize(R.dimen.dp_4d5) * 2;
                lp.topMargin = (int) (lpHeight * 0.8f);
                lp.bottomMargin = (int) (lpHeight * 0.2f);
                lp.leftMargin = (int) (lpWidth * 0.7f);
                lp.rightMargin = (int) (lpWidth * 0.3f);
                dragView.requestLayout();
                newsAllNodeAdapter.setPressedState(true);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder pressedHolder, int ppos, RecyclerView.ViewHolder targetHolder, int tpos) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                View dragView = ((BaseViewHolder) viewHolder).getView(R.id.ian_item_drag);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                // Restores equal margins on both sides, undoing the shift from onItemDragStart.
                lp.topMargin = lp.bottomMargin = getDimensionPixelSize(R.dimen.dp_3d5);
                lp.leftMargin = lp.rightMargin = getDimensionPixelSize(R.dimen.dp_4d5);
                dragView.requestLayout();
                // The new order is saved when the drag ends, before the pressed state is cleared.
                newsAllNodeAdapter.saveOrder();
                newsAllNodeAdapter.setPressedState(false);
            }
        };

        newsDragCallback = new FixItemDragAndSwipeCallback(newsAllNodeAdapter);
        newsDragCallback.setFixedPositions(0);
        // attachToRecyclerView(null) detaches the old helper, so two helpers never handle touches
        // on the same RecyclerView at once.
        if (newsTouchHelper != null) {
            newsTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(newsDragCallback);
        newsTouchHelper = itemTouchHelper;
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 开启拖动
        if (editMode) {
            // The drag start view is tied to the new helper only in edit mode. Otherwise dragging
            // is turned off even though the helper stays attached.
            newsAllNodeAdapter.enableDragItem(itemTouchHelper, R.id.ian_item, true);
        } else {
            newsAllNodeAdapter.disableDragItem();
        }
        newsAllNodeAdapter.setOnItemDragListener(onItemDragListener);

    }

    /**
     * Mirror of setupNewsDrag for the Unity adapter. It uses the same recyclerView and handle ids.
     */
    private void setupUnityDrag(boolean editMode) {
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                View dragView = ((BaseViewHolder) viewHolder).getView(R.id.ian_item_drag);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                int lpHeight = getDimensionPixelSize(R.dimen.dp_3d5) * 2;
                int lpWidth = getDimensionPixelSize(R.dimen.dp_4d5) * 2;
                lp.topMargin = (int) (lpHeight * 0.8f);
                lp.bottomMargin = (int) (lpHeight * 0.2f);
                lp.leftMargin = (int) (lpWidth * 0.7f);
                lp.rightMargin = (int) (lpWidth * 0.3f);
                dragView.requestLayout();
                unityAllNodeAdapter.setPressedState(true);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder pressedHolder, int ppos, RecyclerView.ViewHolder targetHolder, int tpos) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                View dragView = ((BaseViewHolder) viewHolder).getView(R.id.ian_item_drag);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
                lp.topMargin = lp.bottomMargin = getDimensionPixelSize(R.dimen.dp_3d5);
                lp.leftMargin = lp.rightMargin = getDimensionPixelSize(R.dimen.dp_4d5);
                dragView.requestLayout();
                unityAllNodeAdapter.saveOrder();
                unityAllNodeAdapter.setPressedState(false);
            }
        };

        unityDragCallback = new FixItemDragAndSwipeCallback(unityAllNodeAdapter);
        unityDragCallback.setFixedPositions(0);
        if (unityTouchHelper != null) {
            unityTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(unityDragCallback);
        unityTouchHelper = itemTouchHelper;
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // 开启拖动
        if (editMode) {
            unityAllNodeAdapter.enableDragItem(itemTouchHelper, R.id.ian_item, true);
        } else {
            unityAllNodeAdapter.disableDragItem();
        }
        unityAllNodeAdapter.setOnItemDragListener(onItemDragListener);

    }

    /**
     * 去掉更多列表中的节点，按缓存顺序排列其余节点，
     * 未在缓存中的默认节点按默认列表中的位置补上
     */
    private ArrayList<NodeObject> mergeNodes(ArrayList<NodeObject> targetList, ArrayList<NodeObject> defaultList, ArrayList<NodeObject> moreList, CacheInfo cacheInfo) {
        // A null target gives an empty list. More-list nodes are removed first, then cached ids
        // set the order, then leftovers found in defaultList are inserted at their default index.
        // For example, target [A,B,C,D], more [B], cache [D,A] and default [A,C] give local
        // [A,C,D], then merged [D,A] with C left over. C sits at default index 1, so the result is
        // [D,C,A]. Leftovers absent from defaultList are dropped.
        if (targetList == null) {
            return new ArrayList<>();
        }

        ArrayList<NodeObject> localList = new ArrayList<>(targetList);
        // Despite its name, this set collects the ids of moreList, so later steps keep more-list
        // nodes out of the result.
        HashSet<String> defaultNodeIds = new HashSet<>();
        if (moreList != null && !moreList.isEmpty()) {
            for (NodeObject nodeObject : moreList) {
                defaultNodeIds.add(nodeObject.getNodeId());
                // Only the first matching entry is removed for each more-list node.
                for (int i = 0; i < localList.size(); i++) {
                    if (TextUtils.equals(localList.get(i).getNodeId(), nodeObject.getNodeId())) {
                        localList.remove(i);
                        break;
                    }
                }
            }
        }

        ArrayList<NodeObject> mergedList = new ArrayList<>();

        // With no cached order, the filtered target list is returned in its incoming order.
        if (cacheInfo == null || cacheInfo.getCaches() == null || cacheInfo.getCaches().isEmpty()) {
            mergedList.addAll(localList);
            return mergedList;
        }

        // Cached ids missing from the list are skipped. A repeated cached id matches at most once
        // because the node was removed on its first match.
        for (String nodeId : cacheInfo.getCaches()) {
            for (int i = 0; i < localList.size(); i++) {
                if (TextUtils.equals(localList.get(i).getNodeId(), nodeId)) {
                    mergedList.add(localList.remove(i));
                    break;
                }
            }
        }

        if (localList.isEmpty()) {
            return mergedList;
        }

        if (defaultList == null || defaultList.isEmpty()) {
            return mergedList;
        }
        for (NodeObject localNode : localList) {
            //删除缓存以后，需要把默认值补上
            for (int i = 0; i < defaultList.size(); i++) {
                NodeObject defaultNode = defaultList.get(i);
                if (TextUtils.equals(defaultNode.getNodeId(), localNode.getNodeId()) && !defaultNodeIds.contains(defaultNode.getNodeId())) {
                    // When the default index is past the end of the merged list, the node is
                    // appended instead.
                    if (i < mergedList.size()) {
                        mergedList.add(i, defaultNode);
                    } else {
                        mergedList.add(defaultNode);
                    }
                }
            }
        }
        return mergedList;
    }

    /**
     * Repeated taps are throttled through RepeatCallGuard, keyed by the action button's id. The
     * button and remark labels swap with the mode, and the drag helper is rebuilt for the new
     * mode.
     */
    public void toggleEditMode() {
        //节流
        if (RepeatCallGuard.shouldThrottle(R.id.action_tv)) {
            return;
        }
        if (editMode) {
            editMode = false;
            actionText.setText(getString(R.string.edit));
            remarkText.setText(getString(R.string.click_login_my_column));
        } else {
            editMode = true;
            actionText.setText(getString(R.string.complete));
            remarkText.setText(getString(R.string.section_channel_sort));
        }

        if (TextUtils.equals("1", nodeType)) {
            setupNewsDrag(editMode);
            newsAllNodeAdapter.setEditMode(editMode);
            // Leaving edit mode persists the followed grid's order and the more grid's order, each
            // as a full replacement of the stored id list.
            if (!editMode) {
                //1、缓存受关注节点顺序
                List<NodeObject> dataOfAdapter = newsAllNodeAdapter.getData();
                // A null result from CacheInfoProvider is replaced with a fresh CacheInfo. The
                // more-node store's result below is used without that check.
                CacheInfo newCacheInfo = CacheInfoProvider.getCache();
                if (newCacheInfo == null) {
                    newCacheInfo = new CacheInfo();
                }
                if (!newCacheInfo.getCaches().isEmpty()) {
                    newCacheInfo.getCaches().clear();
                }
                if (dataOfAdapter != null && !dataOfAdapter.isEmpty()) {
                    for (NodeObject node : dataOfAdapter) {
                        newCacheInfo.getCaches().add(node.getNodeId());
                    }
                }
                CacheInfoProvider.saveCache(newCacheInfo);

                //2、缓存更多节点顺序
                newCacheInfo = NewsMoreNodeCacheStore.getCache();
                dataOfAdapter = newsMoreNodeAdapter.getData();
                if (!newCacheInfo.getCaches().isEmpty()) {
                    newCacheInfo.getCaches().clear();
                }
                if (dataOfAdapter != null && !dataOfAdapter.isEmpty()) {
                    for (NodeObject node : dataOfAdapter) {
                        newCacheInfo.getCaches().add(node.getNodeId());
                    }
                }
                NewsMoreNodeCacheStore.saveCache(newCacheInfo);

                //这里需要更新缓存，并判断是否需要刷新
                fillNewsCache(currentCache);
                //如果缓存没有变化，不需要重新加载列表
                if (hasCacheChanged(originalCache, currentCache)) {
                    EventBus.getDefault().postSticky(new ViewModelFactory().newCacheReader(currentCache));
                }
            }
        } else if (TextUtils.equals("4", nodeType)) {
            setupUnityDrag(editMode);
            unityAllNodeAdapter.setEditMode(editMode);
            if (!editMode) {
                //1、缓存受关注节点顺序
                List<NodeObject> dataOfAdapter = unityAllNodeAdapter.getData();
                CacheInfo newCacheInfo = UnityNodeCacheStore.getCache();
                if (newCacheInfo == null) {
                    newCacheInfo = new CacheInfo();
                }
                if (!newCacheInfo.getCaches().isEmpty()) {
                    newCacheInfo.getCaches().clear();
                }
                if (dataOfAdapter != null && !dataOfAdapter.isEmpty()) {
                    for (NodeObject node : dataOfAdapter) {
                        newCacheInfo.getCaches().add(node.getNodeId());
                    }
                }
                UnityNodeCacheStore.saveCache(newCacheInfo);

                //2、缓存更多节点顺序
                newCacheInfo = UnityMoreNodeCacheStore.getCache();
                dataOfAdapter = unityMoreNodeAdapter.getData();
                if (!newCacheInfo.getCaches().isEmpty()) {
                    newCacheInfo.getCaches().clear();
                }
                if (dataOfAdapter != null && !dataOfAdapter.isEmpty()) {
                    for (NodeObject node : dataOfAdapter) {
                        newCacheInfo.getCaches().add(node.getNodeId());
                    }
                }
                UnityMoreNodeCacheStore.saveCache(newCacheInfo);

                //这里需要更新缓存，并判断是否需要刷新
                fillUnityCache(currentCache);
                //如果缓存没有变化，不需要重新加载列表
                if (hasCacheChanged(originalCache, currentCache)) {
                    EventBus.getDefault().postSticky(new ViewModelFactory().newCacheLoader(currentCache));
                }
            }
        }

    }

    /**
     * Throttled on the back view's id, so a quick double tap closes only once.
     */
    public void goBack() {
        //防抖节流
        if (RepeatCallGuard.shouldThrottle(R.id.fs_back)) {
            return;
        }
        onBackPressed();
    }

    /**
     * An empty prev returns false. Otherwise a size difference, or any position whose ids differ,
     * returns true. For example, prev [A,B] and next [B,A] differ at index 0, and prev [A] against
     * next [A,B] differ in size.
     */
    protected boolean hasCacheChanged(CacheInfo prev, CacheInfo next) {
        //无上一次，表明是首次
        if (prev.getCaches().size() != 0) {
            if (prev.getCaches().size() != next.getCaches().size()) {
                return true;
            }
            for (int i = 0; i < prev.getCaches().size(); i++) {
                if (!StringUtils.equals(prev.getCaches().get(i), next.getCaches().get(i))) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Does nothing when the News adapter was never created, leaving the cache's earlier contents.
     * Otherwise it replaces the ids with the adapter's current order.
     */
    protected void fillNewsCache(CacheInfo cacheInfo) {
        if (newsAllNodeAdapter != null) {
            cacheInfo.getCaches().clear();
            for (NodeObject nodeObject : newsAllNodeAdapter.getData()) {
                cacheInfo.getCaches().add(nodeObject.getNodeId());
            }
        }
    }

    /**
     * Unity counterpart of fillNewsCache.
     */
    protected void fillUnityCache(CacheInfo cacheInfo) {
        if (unityAllNodeAdapter != null) {
            cacheInfo.getCaches().clear();
            for (NodeObject nodeObject : unityAllNodeAdapter.getData()) {
                cacheInfo.getCaches().add(nodeObject.getNodeId());
            }
        }
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
    }

    /**
     * Finds the views and wires only the back and action clicks here. The retry listeners are set
     * in initViewComponent.
     */
    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        fakeStatusBar = rootView.findViewById(R.id.fake_statues_bar);
        recyclerView = rootView.findViewById(R.id.fs_recyclerView);
        moreRecyclerView = rootView.findViewById(R.id.more_recyclerView);
        orderTipText = rootView.findViewById(R.id.fs_order_tip);
        stateSwitchLayout = rootView.findViewById(R.id.fs_stateSwitchLayout);
        backView = rootView.findViewById(R.id.fs_back);
        moreLayout = rootView.findViewById(R.id.more_ll);
        actionText = rootView.findViewById(R.id.action_tv);
        remarkText = rootView.findViewById(R.id.remark_tv);
        settingText = rootView.findViewById(R.id.home_setting);
        settingDescText = rootView.findViewById(R.id.home_setting_desc);
        backView.setOnClickListener(this::onBackClick);
        actionText.setOnClickListener(this::onActionClick);
    }

    /**
     * Works out the more nodes from the stored more-order first, because mergeNodes needs them to
     * exclude those nodes from the followed list. The more layout is hidden when there are none,
     * and setNodes is only called when the list is non-empty. The merged list is returned for the
     * caller to show.
     */
    public ArrayList<NodeObject> handleNewsNodes(AllNodes data) {
        ArrayList<NodeObject> additionalTitles = NewsMoreNodeCacheStore.getMoreNodes(data.getNodeList(), data.getDefaultNodeList(), NewsMoreNodeCacheStore.getCache());
        newsMoreNodeAdapter.setMoreLayout(moreLayout);
        ArrayList<NodeObject> targetTitles = mergeNodes(data.getNodeList(), data.getDefaultNodeList(), additionalTitles, CacheInfoProvider.getCache());
        newsMoreNodeAdapter.bindAllAdapter(newsAllNodeAdapter, targetTitles);

        if (additionalTitles == null || additionalTitles.isEmpty()) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            AllNodes nodes = new AllNodes();
            nodes.setNodeList(additionalTitles);
            nodes.setDefaultNodeList(data.getDefaultNodeList());
            newsMoreNodeAdapter.setNodes(nodes);
        }

        return targetTitles;
    }

    /**
     * Same steps as handleNewsNodes, using the Unity stores and getZxhDefaultNodeList as the
     * default list.
     */
    public ArrayList<NodeObject> handleUnityNodes(AllNodes data) {
        ArrayList<NodeObject> additionalTitles = UnityMoreNodeCacheStore.getMoreNodes(data.getNodeList(), data.getZxhDefaultNodeList(), UnityMoreNodeCacheStore.getCache());
        unityMoreNodeAdapter.setMoreLayout(moreLayout);
        ArrayList<NodeObject> targetTitles = mergeNodes(data.getNodeList(), data.getZxhDefaultNodeList(), additionalTitles, UnityNodeCacheStore.getCache());
        unityMoreNodeAdapter.bindAllAdapter(unityAllNodeAdapter, targetTitles);

        if (additionalTitles == null || additionalTitles.isEmpty()) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            AllNodes nodes = new AllNodes();
            nodes.setNodeList(additionalTitles);
            nodes.setZxhDefaultNodeList(data.getZxhDefaultNodeList());
            unityMoreNodeAdapter.setNodes(nodes);
        }

        return targetTitles;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleLocationUpdate(LocationUpdateEvent locationUpdateEvent) {
        // The sticky event is removed right away so it is not delivered again to later
        // registrations. Only the adapter for the current type refreshes.
        EventBus.getDefault().removeStickyEvent(locationUpdateEvent);
        if (TextUtils.equals("1", nodeType)) {
            if (newsAllNodeAdapter != null) {
                newsAllNodeAdapter.refreshRegion();
            }
        } else if (TextUtils.equals("4", nodeType)) {
            if (unityAllNodeAdapter != null) {
                unityAllNodeAdapter.refreshRegion();
            }
        }
    }

    /**
     * Starts the presenter load, then creates only the adapters that match nodeType. The other
     * type's adapters stay null, which the null checks in the fill and location methods rely on.
     */
    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        sectionPresenter.doSubscribe();
        stateSwitchLayout.setErrorClickListener(this::onErrorRetryClick);
        stateSwitchLayout.setEmptyClickListener(this::onEmptyRetryClick);
        stateSwitchLayout.setSvrMsgClickListener(this::onSvrMsgRetryClick);
        if (TextUtils.equals("1", nodeType)) {
            settingText.setText(getString(R.string.home_page_setting));
            settingDescText.setText(getString(R.string.add_specified_column_to_home_page));
            newsAllNodeAdapter = new NewsSectionAllNodeAdapter();
            newsAllNodeAdapter.bindToRecyclerView(recyclerView);
            newsAllNodeAdapter.setMoreLayout(moreLayout);
            newsAllNodeAdapter.addItemClickListener(this::onNewsItemClick);
            newsAllNodeAdapter.addMyNodesChangeListener(this::onNewsNodesChanged);
            setupNewsDrag(false);
            // Both News grids use 4 columns, while the Unity grids below use 3.
            GridLayoutManager newsLayoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(newsLayoutManager);

            moreRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            newsMoreNodeAdapter = new NewsSectionMoreNodeAdapter();
            newsMoreNodeAdapter.bindToRecyclerView(moreRecyclerView);
        } else if (TextUtils.equals("4", nodeType)) {
            settingText.setText(getString(R.string.solbevia_page_setting));
            settingDescText.setText(getString(R.string.add_specified_column_to_solbevia_page));
            unityAllNodeAdapter = new UnitySectionAllNodeAdapter();
            unityAllNodeAdapter.bindToRecyclerView(recyclerView);
            unityAllNodeAdapter.setMoreLayout(moreLayout);
            unityAllNodeAdapter.addItemClickListener(this::onUnityItemClick);
            unityAllNodeAdapter.addMyNodesChangeListener(this::onUnityNodesChanged);
            setupUnityDrag(false);
            GridLayoutManager unityLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(unityLayoutManager);

            moreRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            unityMoreNodeAdapter = new UnitySectionMoreNodeAdapter();
            unityMoreNodeAdapter.bindToRecyclerView(moreRecyclerView);
        }

    }

    @Override
    public void showAllNodes(AllNodes data) {
        // The default lists are copied here but not used further in this method.
        lastNodes = new ArrayList<>(data.getNodeList());
        ArrayList<NodeObject> processedDefaultData = new ArrayList<>(data.getDefaultNodeList());
        ArrayList<NodeObject> processedZxhDefaultData = new ArrayList<>(data.getZxhDefaultNodeList());
        if (TextUtils.equals("1", nodeType)) {
            ArrayList<NodeObject> mergedNodes = handleNewsNodes(data);
            // The merged list replaces the node list inside data before the adapter receives it.
            data.setNodeList(mergedNodes);
            newsAllNodeAdapter.setAllNodes(data);
            newsAllNodeAdapter.bindMoreAdapter(newsMoreNodeAdapter, new ArrayList<>(lastNodes));
            newsAllNodeAdapter.loadMoreNodes();
            newsAllNodeAdapter.onRefreshSignal(nodeId);

            // The snapshot is taken 100 ms later, and until then hasCacheChanged reports no
            // change.
            postDelayed(this::snapshotNewsCache, 100);
        } else if (TextUtils.equals("4", nodeType)) {
            ArrayList<NodeObject> mergedNodes = handleUnityNodes(data);
            data.setNodeList(mergedNodes);
            unityAllNodeAdapter.setAllNodes(data);
            unityAllNodeAdapter.bindMoreAdapter(unityMoreNodeAdapter, new ArrayList<>(lastNodes));
            unityAllNodeAdapter.loadMoreNodes();
            unityAllNodeAdapter.onRefreshSignal(nodeId);

            // Unity counterpart of the delayed News snapshot.
            postDelayed(this::snapshotUnityCache, 100);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeAttentionPositionEvent(AttentionPositionEvent attentionPositionEvent) {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, nodeId, nodeType and sectionPresenter all stay null.
        if (getArguments() == null) {
            return;
        }
        nodeId = getArguments().getString("key_node_id");
        nodeType = getArguments().getString("key_node_type");

        // The presenter receives nodeType, so it loads nodes for the same type that picks the
        // adapters.
        sectionPresenter = new AllNodesPresenter(this, nodeType);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_section;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, and stops the presenter once the views
        // are gone.
        sectionPresenter.unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onHomeTabSwitchEvent(ViewModelFactory.Stop stop) {
        if (TextUtils.equals("1", nodeType)) {
            if (newsAllNodeAdapter != null) {
                throw null;
            }
        } else if (TextUtils.equals("4", nodeType) && unityAllNodeAdapter != null) {
            throw null;
        }
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onSectionAttentionEvent(ViewModelFactory.Retry retry) {
        throw null;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here delivers any pending sticky events, such as a location update, to the
        // matching subscribers once the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void switchState(int state, Object o) {
        super.switchState(state, o);
        stateSwitchLayout.switchToState(state);
        // When the state is 5 and the payload is a Throwable, its message becomes the
        // server-message text shown by the state layout.
        if (state == 5 && o instanceof Throwable) {
            stateSwitchLayout.setSvrMsgContent(((Throwable) o).getMessage());
        }
    }
}
