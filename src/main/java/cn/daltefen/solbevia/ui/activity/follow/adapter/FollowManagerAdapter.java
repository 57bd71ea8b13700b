/*
 * Feeds a fixed two-row RecyclerView: row 0 shows column nodes and row 1 shows followed users,
 * revealed three at a time. Incoming users go into pendingUsers, and promoteUsersToVisible moves
 * up to three of them into visibleUsers, setting noMoreUsers when none are left. The row-1 holder,
 * kept in cppccViewHolder, gets this adapter as its LoadMoreListener. onLoadMore reveals the next
 * batch and, once three or fewer users remain pending, calls the ListExhaustedCallback so the
 * fragment fetches more, which arrive through appendUsers. resetContent and setNewContent clear
 * all lists before adding, while addNewContent only appends.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.UserFollowColumnViewHolder;
import cn.daltefen.solbevia.ui.activity.follow.adapter.holder.UserFollowCppccViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.PolsDefaultViewHolder;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.follow.ListExhaustedCallback;
import app.follow.LoadMoreListener;

public class FollowManagerAdapter extends RecyclerAdapter<ChannelContList> implements LoadMoreListener {
    private final List<NodeObject> columnNodes = new ArrayList<>();
    /**
     * Users shown in row 1; the list only grows until a reset.
     */
    private final List<UserInfo> visibleUsers = new ArrayList<>();
    /**
     * Users received but not shown yet, consumed from the front in batches of up to three.
     */
    private final List<UserInfo> pendingUsers = new ArrayList<>();
    /**
     * Stays 0 until data carries a non-empty follow count.
     */
    private int followNum = 0;
    /**
     * True once a promotion leaves nothing pending; row 1 is bound with this flag.
     */
    private boolean noMoreUsers = false;
    /**
     * Size of the last batch moved, from 0 to 3.
     */
    private int visibleUserCount;
    private final ListExhaustedCallback loadMoreListener;
    /**
     * Set when row 1's holder is created in onCreateViewHolder, and null before that.
     */
    UserFollowCppccViewHolder cppccViewHolder;

    public FollowManagerAdapter(Context context, ChannelContList nodeCont, ListExhaustedCallback loadMoreListener) {
        super(context);
        this.loadMoreListener = loadMoreListener;
        if (nodeCont != null) {
            // A null nodeCont leaves every list empty and noMoreUsers false.
            resetContent(nodeCont);
        }
    }

    private void addContent(ChannelContList contList) {
        if (contList == null) {
            return;
        }
        if (EmptyUtils.isNotEmpty(contList.getUserFollowNum())) {
            // A count that is not numeric makes parseInt throw NumberFormatException.
            followNum = Integer.parseInt(contList.getUserFollowNum());
        }
        columnNodes.addAll(contList.getNodeList());
        pendingUsers.addAll(contList.getUserList());
        promoteUsersToVisible();
    }

    /**
     * 每次最多将 3 个待显示用户移入显示列表
     */
    private void promoteUsersToVisible() {
        if (pendingUsers != null && pendingUsers.size() > 0) {
            if (pendingUsers.size() < 3) {
                // The batch holds at most three users: 5 pending moves 3 and leaves 2 with
                // noMoreUsers false; 2 pending moves both and sets it true.
                visibleUserCount = pendingUsers.size();
            } else {
                visibleUserCount = 3;
            }
            for (int i = 0; i < visibleUserCount; i++) {
                visibleUsers.add(pendingUsers.get(i));
            }
            // Removing from the highest index down keeps the indices still to be removed from
            // shifting.
            for (int i = visibleUserCount - 1; i >= 0; i--) {
                pendingUsers.remove(i);
            }
            noMoreUsers = pendingUsers.size() <= 0;
            return;
        }
        // An empty queue marks the list as exhausted without changing visibleUsers.
        noMoreUsers = true;
    }

    @Override
    public void onLoadMore() {
        if (pendingUsers == null) {
            return;
        }
        // With 7 pending, a tap moves 3 and leaves 4, so no callback; the next tap leaves 1, which
        // is three or fewer, so more are requested. With three or fewer pending, the else branch
        // moves the rest and shows the toast.
        if (pendingUsers.size() > 3) {
            promoteUsersToVisible();
            cppccViewHolder.refreshUsers(visibleUsers);
            if (pendingUsers.size() <= 3) {
                loadMoreListener.onListExhausted();
            }
        } else {
            promoteUsersToVisible();
            // Passes true as the second argument and also shows the no-more-contents toast, even
            // when nothing was pending.
            cppccViewHolder.refreshUsersAndVisibility(visibleUsers, true);
            ToastUtils.showShort(mContext.getString(R.string.no_more_contents));
        }
    }

    public void appendUsers(List<UserInfo> userInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            // Appended users are not shown. They wait for the next loadMore, so a load-more row
            // already hidden by a tap made before they arrived is shown again.
            pendingUsers.addAll(userInfos);
            // If row 1's holder does not exist yet, noMoreUsers stays as it was and is read at the
            // next bind.
            if (noMoreUsers && cppccViewHolder != null) {
                noMoreUsers = false;
                cppccViewHolder.refreshUsersAndVisibility(visibleUsers, false);
            }
        }
    }

    public void resetContent(ChannelContList contList) {
        if (contList != null) {
            // All three lists are cleared so old and new users do not mix; followNum keeps its
            // value if the new data has no count.
            columnNodes.clear();
            visibleUsers.clear();
            pendingUsers.clear();
            addContent(contList);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            // Row 0 receives the whole columnNodes list.
            case 0: {
                ((UserFollowColumnViewHolder) holder).setData(columnNodes);
                break;
            }
            // Row 1 receives the visible users and the exhausted flag.
            case 1:
                ((UserFollowCppccViewHolder) holder).bindData(visibleUsers, noMoreUsers);
                break;
            // Only positions past 1 give type -1, and getItemCount of 2 never produces them.
            default:
                ((PolsDefaultViewHolder) holder).reset();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0: {
                holder = new UserFollowColumnViewHolder(mInflater.inflate(R.layout.item_user_follow_column, parent, false));
                break;
            }
            case 1:
                // The holder receives followNum as it is at creation, not later changes.
                holder = new UserFollowCppccViewHolder(mInflater.inflate(R.layout.item_user_follow_ippic, parent, false), followNum, this);
                // Kept so onLoadMore and appendUsers can refresh row 1 directly, without a rebind.
                cppccViewHolder = (UserFollowCppccViewHolder) holder;
                break;
            default:
                holder = new PolsDefaultViewHolder(mInflater.inflate(R.layout.item_pols_default, parent, false));
        }

        return holder;
    }

    @Override
    public void addNewContent(ChannelContList data) {
        // Appends to the current lists without clearing them.
        addContent(data);
    }

    @Override
    public void setNewContent(ChannelContList data) {
        // Null data is ignored and the current content is kept.
        if (data != null) {
            resetContent(data);
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, even when both lists are empty.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }
}
