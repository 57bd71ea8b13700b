package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

/**
 * Row holder for an experience item. Only the top and bottom dividers are kept in fields, and they
 * are public so code outside the holder can toggle them.
 */
public class ExperienceViewHolder  extends RecyclerView.ViewHolder {
   public View dividerTop,dividerBottom;
    public ExperienceViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        ImageView userImage = itemView.findViewById(R.id.item_experience_user);
        ImageView userImageIv = itemView.findViewById(R.id.item_experience_iv_pic);
        TextView userName = itemView.findViewById(R.id.item_experience_tv_userName);
        TextView itemExperienceTvTime = itemView.findViewById(R.id.item_experience_tv_time);
        TextView itemExperienceCommentNum = itemView.findViewById(R.id.item_experience_comment_num);
        TextView itemExperienceTvTitle = itemView.findViewById(R.id.item_experience_tv_title);
        TextView newsTopText = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
    }


    public void bindData(ListContObject object, boolean isTheme) {
    }
}
