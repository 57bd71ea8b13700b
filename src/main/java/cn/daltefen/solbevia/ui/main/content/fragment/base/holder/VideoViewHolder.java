/*
 * Binds a video item's fields to the card's views and, on tap, opens the item and marks it read.
 * bindData stores the item that openVideo later uses. Both methods share read state through
 * MarkReadKeywordCache, keyed by content id: bindData picks the title style from it, while
 * openVideo writes to it and restyles the title at once, so the card looks read without a rebind.
 * The praise view receives the item itself as well as its praise fields.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.bratetia.player.video.PPVideoView;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import util.throttle.RepeatCallGuard;

/**
 * A video card: title, picture with the video's time and a live or play mark, the author's
 * avatar, corner label, comment count and praise. A tap on the card opens the video.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public View dividerTop;
    public View dividerBottom;
    public PPVideoView videoPlayer;
    public ImageView ivUser;
    public ImageView ivVideo;
    public ImageView ivDisplay;
    public TextView tvTime;
    public TextView tvVideoContent;
    public TextView txtTopSet;
    public TextView txtCommentNum;
    public PostPraiseView mPostPraise;
    /**
     * Item from the last bindData. openVideo routes with it, so a tap needs a prior bind.
     */
    private ListContObject contObject;


    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        this.dividerTop =  itemView.findViewById(R.id.divider_top);
        this.dividerBottom = itemView.findViewById(R.id.divider_bottom);
        videoPlayer = itemView.findViewById(R.id.item_video_iv_video);
        ivUser = itemView.findViewById(R.id.item_video_user);
        ivVideo = itemView.findViewById(R.id.item_video_iv_pic);
        ivDisplay = itemView.findViewById(R.id.item_video_iv_display);
        tvTime = itemView.findViewById(R.id.item_video_tv_time);
        tvVideoContent = itemView.findViewById(R.id.item_video_tv_title);
        txtTopSet = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
        txtCommentNum = itemView.findViewById(R.id.item_newsinfo_askanswer_comment_num);
        mPostPraise = itemView.findViewById(R.id.post_praise);

        itemView.setOnClickListener(v -> openVideo());
    }

    /**
     * As the sibling cards: the bottom divider shows when the next card asks for it, the top one
     * is hidden on the first card.
     */
    public void bindData(ListContObject listContObject, boolean showDividerBottom, boolean hideDividerTop) {
        contObject = listContObject;
        dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);
        // Read items get the SkinTextView_666666 title style and unread ones get
        // SkinTextView_222222, the same style openVideo applies after a tap.
        boolean isRead = MarkReadKeywordCache.isMarkRead(listContObject.getContId());
        TextViewCompat.setTextAppearance(tvVideoContent, isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(tvVideoContent, listContObject.getName());
        ImageLoader2.getInstance().loadUrlWithOptions(listContObject.getPic(), ivVideo, ImageLoader2.defaultPicOptions());
        // Items whose live type passes isLiveType get the live icon over the picture; all others
        // get the play icon.
        ivDisplay.setImageResource(ConfigChecks.isLiveType(listContObject.getLiveType()) ? R.drawable.ic_living : R.drawable.icon_video_play);
        tvTime.setText(listContObject.getDuration());
        // The duration text is replaced on every bind and then hidden when empty, so a recycled
        // card never shows an old time.
        tvTime.setVisibility(EmptyUtils.isNotEmpty(listContObject.getDuration()) ? View.VISIBLE : View.GONE);
        // The avatar is hidden when there is no user info, so a recycled card does not keep
        // another author's picture visible.
        if (EmptyUtils.isNotEmpty(listContObject.getUserInfo())) {
            ivUser.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrlWithOptions(listContObject.getUserInfo().getPic(), ivUser, ImageLoader2.headOptions());
        } else {
            ivUser.setVisibility(View.GONE);
        }
        txtTopSet.setText(listContObject.getCornerLabelDesc());
        txtTopSet.setVisibility(EmptyUtils.isNotEmpty(listContObject.getCornerLabelDesc()) ? View.VISIBLE : View.GONE);
        txtCommentNum.setText(listContObject.getCommentNum());
        // When the count is blank or zero by isNotBlankNotZero, it is made INVISIBLE rather than
        // GONE, keeping its space so the row layout stays the same.
        txtCommentNum.setVisibility(ConfigChecks.isNotBlankNotZero(listContObject.getCommentNum()) ? View.VISIBLE : View.INVISIBLE);
        mPostPraise.setListContObject(listContObject);
        // The fourth argument is whether closePraise passes isFlagOneN, and the fifth is always 0
        // here; their effect is decided in PostPraiseView.bind.
        mPostPraise.bind(listContObject.getContId(), listContObject.getPraised(), listContObject.getPraiseTimes(), ConfigChecks.isFlagOneN(listContObject.getClosePraise()), 0, listContObject.getPraiseStyle());
    }

    public void openVideo() {
        // The guard is keyed by the picture's id even though the listener sits on the whole item
        // view, so every tap on the card shares one key.
        if (RepeatCallGuard.shouldThrottle(R.id.item_video_iv_pic)) {
            return;
        }
        RouterUtils.switchObject2AllPage(contObject);
        // Marking the item read after routing, and restyling right away, keeps the title in step
        // with the style bindData would choose on the next bind.
        MarkReadKeywordCache.markRead(contObject.getContId());
        TextViewCompat.setTextAppearance(tvVideoContent, R.style.SkinTextView_666666);
    }
}
