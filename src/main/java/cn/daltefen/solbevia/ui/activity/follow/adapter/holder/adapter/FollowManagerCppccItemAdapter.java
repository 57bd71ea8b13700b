/*
 * Adapter for the user section: one FollowManagerCppccItemViewHolder per UserInfo, bound in list
 * order. Each row holder gets the FollowResultListener when it is created, so row follow results
 * reach the section holder. updateUsers swaps the list reference and redraws all rows.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder.FollowManagerCppccItemViewHolder;

import java.util.List;

public class FollowManagerCppccItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<UserInfo> users;
    /**
     * Set once in the constructor and shared by every row holder this adapter creates.
     */
    FollowManagerCppccItemViewHolder.FollowResultListener listener;

    public FollowManagerCppccItemAdapter(Context context, List<UserInfo> users, FollowManagerCppccItemViewHolder.FollowResultListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    public void updateUsers(List<UserInfo> users) {
        this.users = users;
        // A full refresh, because the old and new lists are not compared; every visible row is
        // rebound from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo userInfo = users.get(position);
        ((FollowManagerCppccItemViewHolder) holder).bindUser(userInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the two-argument constructor so the row keeps the listener; the one-argument form
        // leaves it null, and that row would report nothing upward.
        return new FollowManagerCppccItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_user_follow_recycler_ippic, parent, false), listener);
    }
}
