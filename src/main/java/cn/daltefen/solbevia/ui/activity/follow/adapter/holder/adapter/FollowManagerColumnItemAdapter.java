/*
 * Adapter for the column section: it inflates one FollowManagerColumnItemViewHolder per NodeObject
 * and binds the rows in list order. It keeps the caller's list reference and has no update method,
 * so UserFollowColumnViewHolder.setData builds a new adapter for each data set.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder.FollowManagerColumnItemViewHolder;

import java.util.List;

public class FollowManagerColumnItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<NodeObject> nodes;

    public FollowManagerColumnItemAdapter(Context context, List<NodeObject> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NodeObject node = nodes.get(position);
        ((FollowManagerColumnItemViewHolder) holder).bindNode(node, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowManagerColumnItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_follow_recycler_folumn, parent, false));
    }
}
