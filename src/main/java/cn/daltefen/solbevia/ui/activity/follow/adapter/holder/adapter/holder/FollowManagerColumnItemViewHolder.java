/*
 * Row for one NodeObject: it shows the name and picture, sets the follow widget from the node's
 * order flag, and opens the node's tab when the row is tapped. The click handler is set up once in
 * bindView but reads the node field, which bindNode sets, so a tap uses whichever node was bound
 * last.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.base.order.FollowNodeView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;

import options.ImageOptions;

public class FollowManagerColumnItemViewHolder extends RecyclerView.ViewHolder {
    protected View itemLayout;
    public ImageView avatarView;
    public TextView contentView;
    public FollowNodeView orderView;
    /**
     * Last node given to bindNode and read by openMainTab; null before the first bind.
     */
    public NodeObject node;

    public FollowManagerColumnItemViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        avatarView = itemView.findViewById(R.id.item_user_follow_recycler_folumn_head);
        contentView = itemView.findViewById(R.id.item_user_follow_recycler_folumn_content);
        Button followBtn = itemView.findViewById(R.id.item_user_follow_recycler_folumn_btn);
        orderView = itemView.findViewById(R.id.user_order);
        itemLayout = itemView.findViewById(R.id.item_user_follow_recycler_folumn_linear);
        // The lambda reads node when the tap happens, not when it is registered, so a recycled
        // holder opens the node it currently shows.
        itemLayout.setOnClickListener(v -> openMainTab());
    }

    public void openMainTab() {
        RouterUtils.switchToMainContTab(node);
    }

    public void bindNode(NodeObject node, boolean showButton) {
        this.node = node;

        contentView.setText(node.getName());
        ImageOptions options = ImageLoader2.nodeOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(node.getPic(), avatarView, options);
        // When isFlagOneB accepts the node's isOrder value, the follow view is bound with state 2;
        // otherwise it is bound with 0.
        if (ConfigChecks.isFlagOneB(node.getIsOrder())) {
            orderView.bindNode(node, 2, "湃客新闻详情页");
        } else {
            orderView.bindNode(node, 0, "湃客新闻详情页");
        }
    }
}
