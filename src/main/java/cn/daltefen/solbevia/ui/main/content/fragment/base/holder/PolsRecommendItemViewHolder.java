/*
 * Shows one recommended user in a list row (avatar, a shortened name and description, and a follow
 * control) and opens that user's main page when the row is tapped. The constructor finds the views
 * and wires the click once. bindData runs for each position and stores the item that the later
 * click reads, so a tap acts on the item bound last. bindData changes no view when the item
 * carries no user info.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.HtmlTextSetter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;

import image.ImageLoader2;

import options.ImageOptions;

import util.throttle.RepeatCallGuard;

public class PolsRecommendItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Last bound item. openUserPage reads its user info, so bindData must run before a tap.
     */
    private ListContObject item;
    public ViewGroup container;
    public ImageView icon;
    public TextView name;
    public TextView desc;
    public FollowUserView order;
    public PolsRecommendItemViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        this.container = itemView.findViewById(R.id.user_container);
        this.icon = itemView.findViewById(R.id.user_icon);
        this.name = itemView.findViewById(R.id.user_name);
        this.desc = itemView.findViewById(R.id.user_desc);
        this.order = itemView.findViewById(R.id.user_order);

        this.container.setOnClickListener(v -> openUserPage(v));
    }

    public void bindData(ListContObject item) {
        this.item = item;
        if (EmptyUtils.isNotEmpty(item.getUserInfo())) {
            ImageOptions headOptions = ImageLoader2.headOptions();
            ImageLoader2.getInstance().loadUrlWithOptions(item.getUserInfo().getPic(),
                    this.icon, headOptions);
            // Names over six characters are cut to the first six plus an ellipsis: a ten-character
            // name such as abcdefghij becomes abcdef..., while a name of exactly six characters
            // stays whole.
            if (item.getUserInfo().getName().length() > 6) {
                String subString = item.getUserInfo().getName().substring(0, 6);
                HtmlTextSetter.setHtmlText(this.name, subString + "...");
            } else {
                this.name.setText(item.getUserInfo().getName());
                HtmlTextSetter.setHtmlText(this.name, item.getUserInfo().getName());
            }

            // Descriptions follow the same rule with a limit of fourteen: a twenty-character text
            // shows its first fourteen characters followed by three dots.
            if (item.getUserInfo().getDesc().length() > 14) {
                String subString = item.getUserInfo().getDesc().substring(0, 14);
                HtmlTextSetter.setHtmlText(this.desc, subString + "...");
            } else {
                HtmlTextSetter.setHtmlText(this.desc, item.getUserInfo().getDesc());
            }
            // The follow control gets mode 2 when the user's order flag passes isFlagOneB and 0
            // otherwise; what these values mean is decided in FollowUserView.bindUser.
            if (ConfigChecks.isFlagOneB(item.getUserInfo().getIsOrder())) {
                this.order.bindUser(item.getUserInfo(), 2);
            } else {
                this.order.bindUser(item.getUserInfo(), 0);
            }
        }
    }

    public void openUserPage(View v) {
        int id = v.getId();
        // When the guard returns true for this view's id, the tap is dropped before any routing.
        if (RepeatCallGuard.shouldThrottle(id)) {
            return;
        }
        if (EmptyUtils.isEmpty(item.getUserInfo())) {
            return;
        }
        RouterUtils.switchToNumberMainPageActivity(item.getUserInfo().getUserId());
    }
}
