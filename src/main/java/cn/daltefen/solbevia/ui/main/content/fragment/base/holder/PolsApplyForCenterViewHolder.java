/*
 * Shows one clickable image in the list, loaded by bindData from the item's pic URL with the
 * default picture options. A tap opens the apply-for screen, but only when
 * LoginChecker.checkLogin(true) returns true.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;

import app.util.LoginChecker;

import image.ImageLoader2;

import options.ImageOptions;

public class PolsApplyForCenterViewHolder extends RecyclerView.ViewHolder  {

    public ImageView icon;

    public PolsApplyForCenterViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        icon = itemView.findViewById(R.id.iv_apply_for_center);

        icon.setOnClickListener(v -> onClick(v));
    }

    public void bindData(ListContObject contList) {
        ImageOptions options = ImageLoader2.defaultPicOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(contList.getPic(), icon, options);
    }

    /**
     * Navigation depends only on the boolean returned by checkLogin; a false result ends the click
     * without opening anything.
     */
    public void onClick(View v) {
        if (LoginChecker.checkLogin(true)) {
            RouterUtils.switchToApplyForEnterActivity();
        }
    }

}
