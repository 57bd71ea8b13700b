/*
 * Shows the empty state for the follow channel. A user state string picks the image, message and
 * button text, and also decides where a button click goes. The fragment sets the state through
 * setUserState, which stores it and calls notifyDataSetChanged so that the holder is rebound. "2"
 * picks the login prompt and a login route. "6" picks the subscribe prompt. Any other value,
 * including the starting empty string, shows the default empty message. Both "6" and the default
 * open the user follow screen.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

public class FollowChannelEmptyAdapter extends EmptyAdapter {

    /**
     * Starts empty, so the default case applies for both binding and clicks until setUserState is
     * called.
     */
    private String userState = "";

    public FollowChannelEmptyAdapter(Context context) {
        super(context);
    }

    @Override
    protected EmptyViewHolder createEmptyViewHolder(ViewGroup parent) {
        return new HomeFollowEmptyViewHolder(mInflater.inflate(R.layout.paper_view_empty_follow, parent, false));
    }

    @Override
    protected void bindEmptyViewHolder(EmptyViewHolder emptyViewHolder) {
        super.bindEmptyViewHolder(emptyViewHolder);
        // The cast is guarded because only the holder made by createEmptyViewHolder has these
        // three view fields.
        if (emptyViewHolder instanceof HomeFollowEmptyViewHolder) {
            HomeFollowEmptyViewHolder followEmptyViewHolder = (HomeFollowEmptyViewHolder) emptyViewHolder;
            switch (userState) {
                case "2": {
                    followEmptyViewHolder.imageView.setImageResource(R.drawable.ic_solbevia_subs_not_login);
                    followEmptyViewHolder.messageView.setText(R.string.login_to_subs_your_channel);
                    followEmptyViewHolder.actionView.setText(R.string.log_in_click);
                    break;
                }
                case "6": {
                    followEmptyViewHolder.imageView.setImageResource(R.drawable.ic_solbevia_subs_not_subs);
                    followEmptyViewHolder.messageView.setText(R.string.go_to_subs_your_channel);
                    followEmptyViewHolder.actionView.setText(R.string.log_in_click_follow);
                    break;
                }
                default: {
                    followEmptyViewHolder.imageView.setImageResource(R.drawable.ic_solbevia_empty);
                    followEmptyViewHolder.messageView.setText(R.string.there_nothing_message);
                    followEmptyViewHolder.actionView.setText(R.string.log_in_click_follow);
                    break;
                }
            }
        }
    }

    /**
     * Its view fields are null until bindView has run.
     */
    public class HomeFollowEmptyViewHolder extends EmptyAdapter.EmptyViewHolder {
        public TextView actionView;
        public ImageView imageView;
        public TextView messageView;

        HomeFollowEmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            imageView = itemView.findViewById(R.id.empty_img);
            messageView = itemView.findViewById(R.id.empty_msg);
            ImageView sslBackView = itemView.findViewById(R.id.ssl_back);
            actionView = itemView.findViewById(R.id.item_entry_knowledge_share);
        }
    }

    @Override
    public void setClickListener(boolean needClick, View.OnClickListener clickListener) {
        // The given listener is replaced by onActionClick, so callers cannot change what the
        // action does. needClick is passed on unchanged.
        super.setClickListener(needClick, this::onActionClick);
    }

    private void onActionClick(View v) {
        // Reads userState at click time, so the route follows the latest setUserState call. For
        // "6" and the default, the follow screen opens for the current user id.
        switch (userState) {
            case "2": {
                RouterUtils.switchToLoginNext();
                break;
            }
            case "6": {
                RouterUtils.switchToUserFollowActivity(LoginSession.getUserId());
                break;
            }
            default: {
                RouterUtils.switchToUserFollowActivity(LoginSession.getUserId());
                break;
            }
        }
    }

    public void setUserState(String userState) {
        this.userState = userState;
        // Rebinding is needed because the state only changes the output in bindEmptyViewHolder.
        notifyDataSetChanged();
    }
}
