/*
 * Shows a section of users with a follow-count header, a link to a separate "more" page and a
 * load-more footer. The owner passes in a starting count and a LoadMoreListener. bindData builds
 * the inner adapter, and refreshUsers or refreshUsersAndVisibility later swap the list inside that
 * adapter, so those two need bindData to have run first. The holder hands itself as
 * FollowResultListener to the adapter, which gives it to every row holder. When a row's follow
 * result comes back through onFollowResult, the header total is updated.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.follow.LoadMoreListener;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.FollowManagerCppccItemAdapter;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder.FollowManagerCppccItemViewHolder;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.List;

public class UserFollowCppccViewHolder extends RecyclerView.ViewHolder implements FollowManagerCppccItemViewHolder.FollowResultListener {
    public TextView titleView;
    public TextView followNumView;
    public TextView followMoreView;
    public LinearLayout followMoreLoadLayout;
    public RecyclerView recyclerView;
    FollowManagerCppccItemAdapter adapter;
    List<UserInfo> userList;
    /**
     * Count shown in the header. It starts from the constructor value and is replaced by each
     * follow result that carries a total.
     */
    int followNum;

    /**
     * Receives taps on the load-more footer; when it is null, those taps do nothing.
     */
    LoadMoreListener listener;

    public UserFollowCppccViewHolder(View itemView, int followNum, LoadMoreListener listener) {
        super(itemView);
        bindView(itemView);
        this.followNum = followNum;
        this.listener = listener;
    }

    @Override
    public void onFollowResult(FollowResultInfo result) {
        // Shows the total from the latest follow result and keeps it in followNum, so a later
        // bindData shows the same value. A failed result carries no total and keeps the old one.
        if (EmptyUtils.isNotEmpty(result.getFollowNum())) {
            // The total arrives as text, e.g. "12" becomes 12; parseInt throws
            // NumberFormatException on text that is not a whole number.
            followNum = Integer.parseInt(result.getFollowNum());
        }
        followNumView.setText(itemView.getContext().getResources().getString(R.string.ordered_person_follow_num, String.valueOf(followNum)));
    }

    public void bindView(View itemView) {
        titleView = itemView.findViewById(R.id.label_title);
        followNumView = itemView.findViewById(R.id.label_follow_num);
        followMoreView = itemView.findViewById(R.id.label_follow_more);
        followMoreLoadLayout = itemView.findViewById(R.id.label_follow_more_load);
        recyclerView = itemView.findViewById(R.id.cont_recycler_view);

        // The footer asks the owner for the next page, while the "more" label leaves this screen
        // through the router.
        followMoreLoadLayout.setOnClickListener(v -> onLoadMoreClicked());
        followMoreView.setOnClickListener(this::onMoreClicked);
    }

    public void bindData(List<UserInfo> users, boolean isFinish) {
        // isFinish true hides the footer with GONE so it takes no space; false shows it so another
        // page can be requested.
        followMoreLoadLayout.setVisibility(isFinish ? View.GONE : View.VISIBLE);
        titleView.setText(itemView.getContext().getString(R.string.follow_more_iccpc));
        followNumView.setText(itemView.getContext().getResources().getString(R.string.ordered_person_follow_num, String.valueOf(followNum)));
        followMoreView.setText(itemView.getContext().getString(R.string.follow_more));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Passing this holder as the listener is what routes each row's follow result back to
        // onFollowResult.
        adapter = new FollowManagerCppccItemAdapter(itemView.getContext(), users, this);
        recyclerView.setAdapter(adapter);
    }

    public void onLoadMoreClicked() {
        if (null != listener) {
            listener.onLoadMore();
        }
    }

    private void onMoreClicked(View view) {
        openMoreCppcc();
    }

    public void openMoreCppcc() {
        RouterUtils.switchToMoreCppccActivity();
    }

    /**
     * Keeps the list and hands it to the existing adapter, which rebinds all rows; adapter is null
     * until bindData runs.
     */
    public void refreshUsers(List<UserInfo> users) {
        this.userList = users;
        adapter.updateUsers(users);
    }

    /**
     * Same as refreshUsers, plus the footer visibility rule from bindData, so new data and the
     * end-of-list state change together.
     */
    public void refreshUsersAndVisibility(List<UserInfo> users, boolean isFinish) {
        this.userList = users;
        adapter.updateUsers(users);
        followMoreLoadLayout.setVisibility(isFinish ? View.GONE : View.VISIBLE);
    }
}
