/*
 * Shows the channels the user has hidden and, when one is tapped, returns it to the bound
 * NewsSectionAllNodeAdapter. nodes is the working list, and refreshData copies it into the base
 * adapter's list for display. The all adapter pushes its hidden list here through setNodes. A tap
 * runs moveToAll: it removes the node from NewsMoreNodeCacheStore and from nodes, updates
 * moreLayout visibility, then calls allAdapter.addNode.
 */
package cn.daltefen.solbevia.ui.main.section.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.parse.CacheInfo;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cache.CacheInfoProvider;
import cache.NewsMoreNodeCacheStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 更多频道
 */
public class NewsSectionMoreNodeAdapter extends BaseItemDraggableAdapter<NodeObject, BaseViewHolder> {
    private ArrayList<NodeObject> nodes = new ArrayList<>();
    View.OnClickListener itemClickListener;
    public LinearLayout moreLayout;
    private NewsSectionAllNodeAdapter allAdapter;
    private ArrayList<NodeObject> allDefaultList;
    /**
     * Default list from the AllNodes given to setNodes. onItemClick uses it only to seed the saved
     * order when none exists, so setNodes must run before a tap.
     */
    private ArrayList<NodeObject> defaultNodes;

    public NewsSectionMoreNodeAdapter() {
        super(R.layout.item_more_nodes_switch, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder holder, NodeObject node) {
        TextView tvName = holder.getView(R.id.ian_name);
        tvName.setText(node.getName());
        // 菜单点击
        holder.getView(R.id.ian_item).setOnClickListener(v -> onItemClick(node, v));
        // The first row's pressed colour equals its normal colour, so pressing it shows no change.
        if (getViewHolderPosition(holder) == 0) {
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
        if (itemClickListener != null) {
            holder.getView(R.id.ian_item).setTag(node);
            holder.getView(R.id.ian_item).setOnClickListener(itemClickListener);
        }
    }

    public void addItemClickListener(View.OnClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    private void onItemClick(NodeObject node, View view) {
        // With no saved order yet, the default ids are written as the order before the node moves.
        if (CacheInfoProvider.getCacheInfo() == null) {
            CacheInfo cache = new CacheInfo();
            for (NodeObject defaultNode : defaultNodes) {
                cache.getCaches().add(defaultNode.getNodeId());
            }
            CacheInfoProvider.saveCacheInfo(cache);
        }
        moveToAll(node);
    }

    @Override
    public List<NodeObject> getData() {
        return nodes;
    }

    private void moveToAll(NodeObject node) {
        // 从更多移除，转移至全部
        NewsMoreNodeCacheStore.removeNode(node);
        nodes.remove(node);
        refreshData();
        if (nodes == null || nodes.size() == 0) {
            moreLayout.setVisibility(View.GONE);
        } else {
            moreLayout.setVisibility(View.VISIBLE);
        }
        // addNode saves the full new order and notifies the all adapter's listener.
        if (allAdapter != null && allDefaultList != null) {
            allAdapter.addNode(node);
        }
    }

    public void bindAllAdapter(NewsSectionAllNodeAdapter allAdapter, ArrayList<NodeObject> allDefaultList) {
        this.allAdapter = allAdapter;
        this.allDefaultList = allDefaultList;
    }

    /**
     * 刷新视图
     */
    private void refreshData() {
        mData = new ArrayList<>(nodes);
        notifyDataSetChanged();
    }

    public void setMoreLayout(LinearLayout moreLayout) {
        this.moreLayout = moreLayout;
    }

    public void setNodes(AllNodes allNodes) {
        // applyNodes runs first. defaultNodes is replaced even when the node list was equal and
        // nothing was redrawn.
        applyNodes(allNodes);
        this.defaultNodes = allNodes.getDefaultNodeList();
    }

    private void applyNodes(AllNodes allNodes) {
        ArrayList<NodeObject> nodeList = allNodes.getNodeList();
        if (!this.nodes.equals(nodeList)) {
            this.nodes.clear();
            this.nodes.addAll(nodeList);
            refreshData();
        }
    }

    @Override
    public void replaceData(Collection<? extends NodeObject> newData) {
        if (!nodes.equals(newData)) {
            nodes.clear();
            nodes.addAll(newData);
            refreshData();
        }
    }
}
