/*
 * Row holder for the author block of a detail page. bindUserInfo fills the avatar, verified badge,
 * name, description and follow button from the content's UserInfo, and hides the block when there
 * is none. It also stores that UserInfo as the tag of the two clickable areas. The click handlers
 * read the tag back: one opens the author's main page, the other opens question input after a
 * login check, and both drop repeated taps. The areas are tappable only after a bind with a
 * non-null UserInfo, since the block is GONE otherwise.
 */
package cn.daltefen.solbevia.post.news.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.StringUtils;

import image.ImageLoader2;
import util.throttle.RepeatCallGuard;
import app.util.LoginChecker;

public class DetailUserInfoHolder extends RecyclerView.ViewHolder {

    public ViewGroup authorOrderLayout;

    public ViewGroup authorOrderContainer;

    public ViewGroup askToAuthorLayout;

    public ImageView userIcon;

    public ImageView userIconVip;

    public TextView userName;

    public TextView userDesc;

    public FollowUserView userOrder;

    public DetailUserInfoHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        authorOrderLayout = itemView.findViewById(R.id.author_order_layout);
        authorOrderContainer = itemView.findViewById(R.id.author_order_container);
        askToAuthorLayout = itemView.findViewById(R.id.ask_to_author_layout);
        userIcon = itemView.findViewById(R.id.user_icon);
        userIconVip = itemView.findViewById(R.id.user_icon_vip);
        userName = itemView.findViewById(R.id.user_name);
        userDesc = itemView.findViewById(R.id.user_desc);
        userOrder = itemView.findViewById(R.id.user_order);

        authorOrderContainer.setOnClickListener(this::onAuthorClicked);
        askToAuthorLayout.setOnClickListener(this::onAskLayoutClicked);
    }


    public void bindUserInfo(ContentObject contentObject) {
        UserInfo userInfo = contentObject.getUserInfo();
        // With no UserInfo the whole block becomes GONE, and the early return leaves the earlier
        // texts and tags untouched.
        boolean isEmpty = userInfo == null;
        authorOrderLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (isEmpty) {
            return;
        }
        ImageLoader2.getInstance().loadUrlWithOptions(userInfo.getPic(), userIcon, ImageLoader2.avatarOptions());
        // INVISIBLE rather than GONE keeps the badge's space, so the views around the avatar do
        // not shift when it toggles.
        userIconVip.setVisibility(ConfigChecks.isAuthed(userInfo.getIsAuth()) ? View.VISIBLE : View.INVISIBLE);
        userName.setText(userInfo.getName());
        userDesc.setText(userInfo.getDesc());
        // The description row is removed from the layout when the text is empty or null, instead
        // of showing a blank line.
        userDesc.setVisibility(StringUtils.isEmpty(userInfo.getDesc()) ? View.GONE : View.VISIBLE);
        // bindUser receives 2 when isOrdered reports true and 0 otherwise; FollowUserView decides
        // what each value shows.
        if (ConfigChecks.isOrdered(userInfo.getIsOrder())) {
            userOrder.bindUser(userInfo, 2);
        } else {
            userOrder.bindUser(userInfo, 0);
        }
        //用于后续的点击事件处理
        authorOrderContainer.setTag(userInfo);
        askToAuthorLayout.setTag(userInfo);
    }

    public void onAuthorClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;
        RouterUtils.switchToNumberMainPageActivity(((UserInfo)v.getTag()).getUserId());
    }

    private void onAskLayoutClicked(View v) {
        onAskToAuthorClicked(v);
    }

    public void onAskToAuthorClicked(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) return;
        // Navigation happens only when requireLogin returns true; otherwise the tap ends here.
        if (LoginChecker.requireLogin()) {
            RouterUtils.switchToInputQuestionActivity(((UserInfo)v.getTag()));
        }
    }

}
