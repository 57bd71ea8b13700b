package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.bratetia.player.video.PPVideoView;

/**
 * Keeps only the two dividers as fields. bindData leaves every view as it was inflated.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public View dividerTop;
    public View dividerBottom;


    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    /**
     * Apart from the dividers, each view found here is held only in a local variable.
     */
    public void bindView(View itemView) {
        this.dividerTop =  itemView.findViewById(R.id.divider_top);
        this.dividerBottom = itemView.findViewById(R.id.divider_bottom);
        PPVideoView ppVideoView = itemView.findViewById(R.id.item_video_iv_video);
        ImageView ivUser = itemView.findViewById(R.id.item_video_user);
        ImageView imageView = itemView.findViewById(R.id.item_video_iv_pic);
        ImageView imageLive = itemView.findViewById(R.id.item_video_iv_display);
        TextView tvTime = itemView.findViewById(R.id.item_video_tv_time);
        TextView tvTitle = itemView.findViewById(R.id.item_video_tv_title);
        TextView tvTopTip = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
        TextView tvCommentNum = itemView.findViewById(R.id.item_newsinfo_askanswer_comment_num);
        PostPraiseView postPraise = itemView.findViewById(R.id.post_praise);
    }

    public void bindData(ListContObject listContObject, boolean isTop, boolean isUser) {
    }
}
