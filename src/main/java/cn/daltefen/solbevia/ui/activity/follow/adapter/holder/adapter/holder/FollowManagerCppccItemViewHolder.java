/*
 * Row for one user. bindUser sets the name and description as HTML text, loads the avatar, builds
 * the follower count text, sets the follow widget from the order flag and registers a callback on
 * it. When that widget reports a result for this row's user, the row updates its count, writes the
 * new count into the UserInfo and passes the result to the FollowResultListener given at
 * construction. That listener is how the section header total changes.
 */
package cn.daltefen.solbevia.ui.activity.follow.adapter.holder.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import app.util.HtmlTextSetter;

import image.ImageLoader2;

import options.ImageOptions;

public class FollowManagerCppccItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView contentView;
    public TextView numView;
    public FollowUserView followView;
    /**
     * Last non-null user bound; read by avatar taps and by the follow callback.
     */
    UserInfo user;
    /**
     * Set only by the two-argument constructor. When it is null, follow results stop at this row.
     */
    private FollowResultListener listener;

    public FollowManagerCppccItemViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        avatarView = itemView.findViewById(R.id.civ_user);
        nameView = itemView.findViewById(R.id.tv_userName);
        contentView = itemView.findViewById(R.id.tv_content);
        numView = itemView.findViewById(R.id.txt_btn_num);
        Button followBtn = itemView.findViewById(R.id.btn_focus);
        followView = itemView.findViewById(R.id.user_order);

        avatarView.setOnClickListener(v -> openMemberPage());
    }

    public void bindUser(UserInfo user) {
        // A null user leaves the row untouched, so it keeps whatever a previously bound user put
        // there.
        if (null != user) {
            this.user = user;

            HtmlTextSetter.setHtmlText(nameView, user.getName());
            HtmlTextSetter.setHtmlText(contentView, user.getDesc());
            ImageOptions headOptions = ImageLoader2.headOptions();
            ImageLoader2.getInstance().loadUrlWithOptions(user.getPic(), this.avatarView, headOptions);
            String followCountText = itemView.getContext().getResources().getString(R.string.ordered_person, user.getConcernNum());
            numView.setText(followCountText);
            // The view is hidden with GONE when the count is null or "", and shown for a value
            // such as "5".
            numView.setVisibility(TextUtils.isEmpty(user.getConcernNum()) ? View.GONE : View.VISIBLE);
            if (ConfigChecks.isFlagOneB(user.getIsOrder())) {
                followView.bindUser(user, 2);
            } else {
                followView.bindUser(user, 0);
            }

            // Registered again on every bind; the callback captures the user of this bind.
            followView.setFollowViewListener(new FollowUserView.FollowResultCallback() {
                @Override
                public void onFollowResult(String userId, FollowResultInfo result) {
                    // Comparing ids drops results for any user other than the one this callback
                    // captured.
                    if (TextUtils.equals(userId, user.getUserId())) {
                        String s = FollowManagerCppccItemViewHolder.this.itemView.getContext().getResources().getString(R.string.ordered_person, result.getConcernNum());
                        numView.setText(s);
                        numView.setVisibility(TextUtils.isEmpty(result.getConcernNum()) ? View.GONE : View.VISIBLE);
                        // Writing the count back into the UserInfo means a later rebind of this
                        // item shows the new count, not the old one.
                        user.setConcernNum(result.getConcernNum());
                        if (null != listener) {
                            if (ConfigChecks.isFlagOneB(result.getIsFollow())) {
                                listener.onFollowResult(result);
                            } else listener.onFollowResult(result);
                        }
                    }
                }
            });
        }
    }

    public void openMemberPage() {
        RouterUtils.switchToMemberMainPage(user.getUserId());
    }

    /**
     * Implemented by UserFollowCppccViewHolder; it receives each follow result for a row's user.
     */
    public interface FollowResultListener {
        void onFollowResult(FollowResultInfo result);
    }

    /**
     * Used by FollowManagerCppccItemAdapter; it keeps the listener that gets this row's follow
     * results.
     */
    public FollowManagerCppccItemViewHolder(View itemView, FollowResultListener listener) {
        super(itemView);
        bindView(itemView);
        this.listener = listener;
    }

}
