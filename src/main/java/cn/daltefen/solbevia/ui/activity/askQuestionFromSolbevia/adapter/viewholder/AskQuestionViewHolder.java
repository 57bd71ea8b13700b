/*
 * Holds the views of one user row: avatar, name, signature and an add/added toggle. The
 * constructor looks up the views once; bindData fills them for the current user on each rebind.
 * Avatar and name clicks read the bound user from the view tag and open that member's page. The
 * add button decides at click time whether to report add or cancel.
 */
package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.util.RouterUtils;

import image.ImageLoader2;
import options.ImageOptions;

public class AskQuestionViewHolder extends RecyclerView.ViewHolder {
    public ImageView userLogo;
    public TextView usernameView;
    public TextView signatureView;
    public TextView addButton;
    public AskQuestionHolderListener listener;

    public interface AskQuestionHolderListener {
        void onAddClick(UserInfo singleLiveObject, int position);

        void onCancelClick(UserInfo singleLiveObject, int position);
    }

    public AskQuestionViewHolder(View itemView, AskQuestionHolderListener listener) {
        super(itemView);
        // Views are found and click handlers attached before the listener is stored; the handlers
        // use it only when a click happens later.
        bindView(itemView);
        this.listener = listener;
    }

    private void onUsernameClick(View view) {
        openMemberPage(view);
    }


    public void bindView(View itemView) {
        userLogo = itemView.findViewById(R.id.tv_ask_question_item_user_logo);
        addButton = itemView.findViewById(R.id.tv_ask_question_item_add);
        usernameView = itemView.findViewById(R.id.tv_ask_question_item_username);
        signatureView = itemView.findViewById(R.id.tv_ask_question_item_user_signature);
        userLogo.setOnClickListener(this::openMemberPage);
        usernameView.setOnClickListener(this::onUsernameClick);
    }

    public void bindData(Context context, UserInfo userInfo, int position) {
        // Only the exact string "2" shows the added state; any other value, null included, shows
        // add, since TextUtils.equals accepts nulls.
        if (TextUtils.equals("2", userInfo.getIsOrder())) {
            addButton.setText(context.getResources().getString(R.string.added));
            addButton.setSelected(true);
        } else {
            addButton.setText(context.getResources().getString(R.string.add));
            addButton.setSelected(false);
        }
        usernameView.setText(userInfo.getName());
        signatureView.setText(userInfo.getDesc());
        ImageOptions options = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(userInfo.getPic(), userLogo, options);
        // The tags are reset on every bind, so a recycled holder opens the page of the row it
        // shows now, not one it showed earlier.
        usernameView.setTag(userInfo);
        userLogo.setTag(userInfo);
        // A fresh click handler per bind captures this row's user; getAdapterPosition gives the
        // row's current index, which can differ from the position passed in after insertions or
        // removals.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // "2" means the user is already added, so a click cancels it
                    if (TextUtils.equals("2", userInfo.getIsOrder())) {
                        listener.onCancelClick(userInfo,getAdapterPosition());
                    } else {
                        listener.onAddClick(userInfo,getAdapterPosition());
                    }
                }
            }
        });
    }

    public void openMemberPage(View v) {
        // A view that was never bound has no tag, so the click does nothing.
        UserInfo tag = (UserInfo) v.getTag();
        if (tag == null) {
            return;
        }
        RouterUtils.switchToMemberMainPage(tag.getUserId());
    }
}
