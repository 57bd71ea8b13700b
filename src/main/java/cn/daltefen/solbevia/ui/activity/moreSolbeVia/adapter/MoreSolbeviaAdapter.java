/*
 * Binds the users in a PolsUserObject page to follow-style rows, holding one page object that
 * load-more extends and refresh replaces. addNewContent appends the new page's users to the held
 * list, setNewContent swaps the whole object, and both redraw the list with notifyDataSetChanged.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder.FollowManagerCppccItemViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import com.blankj.utilcode.util.EmptyUtils;

public class MoreSolbeviaAdapter extends RecyclerAdapter<PolsUserObject> {
    private PolsUserObject userObject;

    public MoreSolbeviaAdapter(Context context, PolsUserObject userObject) {
        super(context);
        this.userObject = userObject;
    }

    @Override
    public void addNewContent(PolsUserObject newContObject) {
        // Needs a held object from the constructor or from setNewContent; a null userObject throws
        // here, while getItemCount treats null as zero rows.
        userObject.getUserList().addAll(newContObject.getUserList());
        notifyDataSetChanged();

    }

    @Override
    public void setNewContent(PolsUserObject newContList) {
        userObject = newContList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(userObject) ? userObject.getUserList().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserInfo userInfo = userObject.getUserList().get(position);
        // The position is written into the user before binding; for example, the third row sets
        // pos to 2.
        userInfo.setPos(position);
        ((FollowManagerCppccItemViewHolder) holder).bindUser(userInfo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowManagerCppccItemViewHolder(mInflater.inflate(R.layout.item_user_follow_recycler_ippic, parent, false));
    }
}
