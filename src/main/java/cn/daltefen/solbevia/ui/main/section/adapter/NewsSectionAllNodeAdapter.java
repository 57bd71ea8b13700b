/*
 * Drives the draggable list of the user's chosen channels and passes removed channels to a bound
 * NewsSectionMoreNodeAdapter. setAllNodes copies the default nodes and starts loadNodes. loadNodes
 * sorts the node list by the order saved through CacheInfoProvider and renames the node flagged by
 * ConfigChecks.isNodeIdMinus8 to the stored province. It then applies the result to allNodes.
 * allNodes is the working list, and refreshData copies it into the base adapter's list for
 * display. Tapping a close badge moves a node into moreNodes and pushes that list to the more
 * adapter; addNode is the reverse path, called by that adapter.
 */
package cn.daltefen.solbevia.ui.main.section.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import cache.CacheInfoProvider;
import cache.NewsMoreNodeCacheStore;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 全部频道（可拖拽排序）
 */
public class NewsSectionAllNodeAdapter extends BaseItemDraggableAdapter<NodeObject, BaseViewHolder> {
    /**
     * Working list of chosen channels. getData returns it, and refreshData copies it into the base
     * adapter's list, so edits here show only after refreshData.
     */
    private ArrayList<NodeObject> allNodes = new ArrayList<>();
    /**
     * Channels taken out of the chosen list. loadMoreNodes rebuilds it from
     * NewsMoreNodeCacheStore, and moveToMore appends to it.
     */
    private ArrayList<NodeObject> moreNodes = new ArrayList<>();
    /**
     * Copy of the default node list, taken in setAllNodes and passed to
     * NewsMoreNodeCacheStore.getMoreNodes.
     */
    private ArrayList<NodeObject> defaultNodes = new ArrayList<>();
    private View.OnClickListener itemClickListener;
    private boolean editMode = false;
    public LinearLayout moreLayout;
    private NewsSectionMoreNodeAdapter moreAdapter;
    /**
     * List given to bindMoreAdapter. moveToMore updates the more adapter only when both this and
     * moreAdapter are set.
     */
    private ArrayList<NodeObject> defaultNodeList;
    private MyNodesChangeListener myNodesChangeListener;

    /**
     * Called from removeFromMore each time a node comes back from the more list.
     */
    public interface MyNodesChangeListener { void onMyNodesChanged(); }

    public NewsSectionAllNodeAdapter() {
        super(R.layout.item_all_nodes_switch, new ArrayList<>());
    }

    public void addItemClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void addMyNodesChangeListener(MyNodesChangeListener listener) {
        this.myNodesChangeListener = listener;
    }

    /**
     * 外部添加单个节点（来自 MoreNode）
     */
    public void addNode(NodeObject node) {
        if (node == null) {
            return;
        }
        // The node is appended, so a restored channel shows last and its id is saved last.
        allNodes.add(node);
        // 刷新列表
        refreshData();
        // 更新持久化排序
        CacheInfo cache = new CacheInfo();
        // Saves every id in current order, not just the new one. For example, [A, B] plus C saves
        // [A, B, C].
        for (NodeObject allNode : allNodes) {
            cache.getCaches().add(allNode.getNodeId());
        }
        CacheInfoProvider.saveCacheInfo(cache);

        // removeFromMore calls myNodesChangeListener, so addMyNodesChangeListener must have been
        // called before any node is added.
        removeFromMore(node);
    }

    @Override
    protected void convert(BaseViewHolder holder, NodeObject node) {
        // The position decides the first row's fixed treatment: it never shows a close badge, and
        // its pressed colour is pinned to its normal colour.
        int position = getViewHolderPosition(holder);
        // 基础文本与点击
        TextView tvName = holder.getView(R.id.ian_name);
        tvName.setText(node.getName());
        ViewGroup dot = holder.getView(R.id.fl_close);
        // Bound on every row, but the badge can be tapped only while edit mode makes it visible
        // below.
        dot.setOnClickListener(v -> onRemoveClick(node, v));
        // 样式与状态
        if (editMode) {
            if (position == 0) {
                dot.setVisibility(View.GONE);
            } else {
                dot.setVisibility(View.VISIBLE);
            }
            // In edit mode, ids flagged by isSpecialIdB are drawn grey. Outside edit mode
            // every name uses the dark style.
            TextViewCompat.setTextAppearance(tvName, ConfigChecks.isSpecialIdB(node.getNodeId()) ? R.style.SkinTextView_FF999999 : R.style.SkinTextView_FF222222);
        } else {
            dot.setVisibility(View.GONE);
            TextViewCompat.setTextAppearance(tvName, R.style.SkinTextView_FF222222);
        }
        // 首项固定：按下与常态同色，避免显示按下效果
        if (position == 0) {
            // This runs after the text appearance is set, so both entries take the colour chosen
            // above, and pressing the first row changes nothing.
            int[] colors = new int[]{
                    tvName.getCurrentTextColor(),
                    tvName.getCurrentTextColor()
            };
            int[][] states = new int[][]{
                    {android.R.attr.state_pressed},
                    new int[]{}
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            tvName.setTextColor(colorStateList);
        }
        // 点击事件
        if (itemClickListener != null) {
            // The shared listener receives only the view, so the node is stored as the view's tag
            // for it to read back.
            holder.getView(R.id.ian_item).setTag(node);
            holder.getView(R.id.ian_item).setOnClickListener(itemClickListener);
        }
    }

    private void onRemoveClick(NodeObject node, View view) {
        moveToMore(node);
    }

    @Override
    public List<NodeObject> getData() {
        // Returns the working list, not the displayed copy; only syncFromAdapterData reads the
        // displayed copy.
        return allNodes;
    }

    public void removeFromMore(NodeObject node) {
        // The listener is notified whether or not the node was found in moreNodes.
        if (moreNodes != null && !moreNodes.isEmpty()) {
            moreNodes.remove(node);
        }
        myNodesChangeListener.onMyNodesChanged();
    }

    /**
     * 保存当前排序
     */
    public void saveOrder() {
        // Reads the displayed list back first, so any reordering made in the base adapter's data
        // is what gets saved.
        syncFromAdapterData();
        CacheInfo cache = new CacheInfo();
        for (NodeObject allNode : allNodes) {
            cache.getCaches().add(allNode.getNodeId());
        }
        CacheInfoProvider.saveCacheInfo(cache);
    }

    /**
     * 刷新列表
     */
    public void onRefreshSignal(String refreshSignal) {
        // Redraws every row without changing data; refreshSignal is not read.
        notifyDataSetChanged();
    }

    public void loadMoreNodes() {
        // Clearing first keeps repeated calls from adding duplicates. A null or empty result
        // leaves moreNodes empty.
        moreNodes.clear();
        // Passes the list from bindMoreAdapter, the defaults from setAllNodes and the stored
        // more-node cache.
        ArrayList<NodeObject> nodes = NewsMoreNodeCacheStore.getMoreNodes(
                defaultNodeList,
                defaultNodes,
                NewsMoreNodeCacheStore.getMoreNodeCache()
        );
        if (nodes != null && !nodes.isEmpty()) {
            moreNodes.addAll(nodes);
        }
    }

    /**
      * 设置首项的按下状态
      */
    public void setPressedState(boolean pressState) {
        // Nothing happens when no view is found for the first row.
        View firstView = getViewByPosition(0, R.id.ian_name);
        if (firstView != null) {
            firstView.setPressed(pressState);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full redraw is needed because convert decides badge visibility and text style for
        // every row.
        notifyDataSetChanged();
    }

    public void setMoreLayout(LinearLayout moreLayout) {
        this.moreLayout = moreLayout;
    }

    @Override
    public void replaceData(Collection<? extends NodeObject> newData) {
        // Equal contents skip both the rebuild and the redraw. Otherwise allNodes is refilled in
        // place, so it stays the same list object.
        if (!allNodes.equals(newData)) {
            allNodes.clear();
            allNodes.addAll(newData);
            refreshData();
        }
    }

    public void bindMoreAdapter(NewsSectionMoreNodeAdapter moreAdapter, ArrayList<NodeObject> allDefaultList) {
        this.moreAdapter = moreAdapter;
        this.defaultNodeList = allDefaultList;
    }

    public void setAllNodes(AllNodes allNodes) {
        if (allNodes != null) {
            // The new list keeps later changes to the AllNodes list out of defaultNodes. A null
            // argument keeps the earlier defaults.
            defaultNodes = new ArrayList<>(allNodes.getDefaultNodeList());
        }
        loadNodes(allNodes);
    }

    /**
     * 刷新视图
     */
    private void refreshData() {
        // A fresh copy each time, so mData never shares a list object with allNodes.
        mData = new ArrayList<>(allNodes);
        notifyDataSetChanged();
    }

    /**
     * 将当前数据同步至 allNodes
     */
    private void syncFromAdapterData() {
        List<NodeObject> current = super.getData();
        // Rebuilds allNodes from the base adapter's data, so it matches the displayed order.
        allNodes = new ArrayList<>();
        allNodes.addAll(current);
    }

    /**
     * 加载节点
     */
    private void loadNodes(AllNodes allNodes){
        // RxTransformers.ioToMainTransformer decides the threads. prepareNodes runs on
        // subscription, and applyNodes runs on the emitted value.
        Observable.create(e -> prepareNodes(allNodes, (ObservableEmitter) e))
                .compose(RxTransformers.ioToMainTransformer())
                .subscribe(list -> applyNodes((AllNodes) list));
    }

    private void prepareNodes(AllNodes allNodes, ObservableEmitter<AllNodes> e) throws Exception {
        // With no saved order, the AllNodes default list is kept as it is. With one, the node list
        // is sorted by it and stored as the default list.
        CacheInfo cacheInfo = CacheInfoProvider.getCacheInfo();
        if (cacheInfo != null) {
            allNodes.setDefaultNodeList(
                    CacheInfoProvider.sortByCache(allNodes.getNodeList(), cacheInfo)
            );
        }
        // The rename happens in place before emitting, so applyNodes receives the renamed node.
        updateRegionName(allNodes.getDefaultNodeList());
        e.onNext(allNodes);
        e.onComplete();
    }

    private void applyNodes(AllNodes allNodes) throws Exception {
        ArrayList<NodeObject> nodeList = allNodes.getDefaultNodeList();
        // List.equals compares element by element with NodeObject.equals. An equal list causes no
        // redraw.
        if (!this.allNodes.equals(nodeList)) {
            this.allNodes.clear();
            this.allNodes.addAll(nodeList);
            refreshData();
        }
    }

    private void moveToMore(NodeObject node) {
        // 从全部移除
        allNodes.remove(node);
        refreshData();
        // 添加到更多
        moreNodes.add(node);
        if (moreAdapter != null && defaultNodeList != null) {
            // The more adapter receives moreNodes wrapped in a new AllNodes and copies its
            // contents in its applyNodes.
            AllNodes mNodes = new AllNodes();
            mNodes.setNodeList(moreNodes);
            moreAdapter.setNodes(mNodes);
            moreAdapter.notifyDataSetChanged();
            if (mNodes.getNodeList() == null || mNodes.getNodeList().size() == 0) {
                moreLayout.setVisibility(View.GONE);
            } else {
                moreLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新地区节点的名称，返回 true 时需要调用 `refreshData()`
     * @return 是否需要刷新
     */
    private boolean updateRegionName(ArrayList<NodeObject> nodes) {
        if (nodes == null) { return false; }
        // Only the first node flagged by isNodeIdMinus8 is examined; the method returns on it
        // whether or not the name changed.
        for (NodeObject node : nodes) {
            if (!ConfigChecks.isNodeIdMinus8(node)) {
                continue;
            }
            // A blank stored province never overwrites the name, and an equal one returns false.
            // For example, name "X" with province "Y" becomes "Y" and returns true.
            String regionProvince = BaseSpApp.getRegionProvince();
            if (!StringUtils.equals(regionProvince, node.getName()) &&
                    !StringUtils.isTrimEmpty(regionProvince)
            ) {
                node.setName(regionProvince);
                return true; // 地区名称已更新
            }
            return false; // 地区名称未变动
        }
        return false;
    }

    public void refreshRegion() {
        // The rename changes the node objects directly; refreshData copies the list and redraws so
        // the new name shows.
        if (updateRegionName(allNodes)) {
            // 刷新地区名称
            refreshData();
        }
    }
}
