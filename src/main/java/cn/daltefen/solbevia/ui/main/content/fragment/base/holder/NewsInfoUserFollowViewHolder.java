/*
 * Shows a fixed follow entry row in the news list. bindData ignores its ListContObject argument
 * and sets both texts from string resources. A tap anywhere on the container opens the user-follow
 * screen for the id returned by LoginSession.getUserId2().
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import app.session.LoginSession;

public class NewsInfoUserFollowViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView followText;
    public TextView totalText;

    public NewsInfoUserFollowViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        container = itemView.findViewById(R.id.item_newsinfo_userfollow_layout);
        followText = itemView.findViewById(R.id.item_newsinfo_userinfo_follow);
        totalText = itemView.findViewById(R.id.item_newsinfo_userinfo_total_txt);

        container.setOnClickListener(v -> openFollowPage(v));
    }

    public void bindData(ListContObject contList) {
        followText.setText(itemView.getContext().getString(R.string.follow_mine));
        totalText.setText(itemView.getContext().getString(R.string.follow_mine_more));
    }

    /**
     * The user id is read when the row is tapped, not when it is bound, so it always matches the
     * session at the time of the tap.
     */
    public void openFollowPage(View v) {
        RouterUtils.switchToUserFollowActivity(LoginSession.getUserId2());
    }
}
