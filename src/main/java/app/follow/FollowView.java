/*
 * Recycler view contract for followed content, plus a callback that receives a list of UserInfo.
 */
package app.follow;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerContract;

import java.util.List;

public interface FollowView extends RecyclerContract.View<ChannelContList> {
    void showUserList(List<UserInfo> userList);
}
