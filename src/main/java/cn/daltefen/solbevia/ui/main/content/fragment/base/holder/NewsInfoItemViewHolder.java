/*
 * Shows one news card. Depending on which picture field is set, it picks a new-style image block,
 * a classic one, or no image block. It also sets the title style from the read state unless the
 * highlight is kept, and fills the source name, comment count, optional publish time, corner label
 * or cancel button, and praise view. bindCard and bindCardWithFlag both go through bindData with
 * showTime false. The item and the highlight flag stored by bindData are read later by the click
 * handlers, so a bind must come before any click. Clicks on the related-topics area, the name and
 * the cancel icon go to openDetail, openNodeOrUser and notifyCancel.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import listcard.ListCardActions;

public class NewsInfoItemViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;
    public ViewGroup bigCardLayout;
    public View descLayout;
    public ImageView newsImg;
    public ImageView newNewsImg;
    public TextView titleView;
    public TextView nameView;
    public TextView commentNumView;
    public TextView timeView;
    public TextView topTextView;
    public ImageView cancelImg;
    public PostPraiseView praiseView;
    public LinearLayout commentLayout;
    public WaterMarkView waterMarkView;
    public WaterMarkView newWaterMarkView;
    protected View relateTopicsLayout;
    /**
     * When true, bindData leaves the title style untouched, and openDetail neither marks the item
     * read nor restyles the title.
     */
    private boolean keepTitleColor = false;
    private ListContObject contObject;
    /**
     * Null when the one-argument constructor is used; notifyCancel then does nothing.
     */
    private final ListCardActions cancelListener;

    public NewsInfoItemViewHolder(View itemView) {
        this(itemView, null);
    }

    public void bindView(View containerView) {
        dividerTop = containerView.findViewById(R.id.divider_top);
        dividerBottom = containerView.findViewById(R.id.divider_bottom);
        bigCardLayout = containerView.findViewById(R.id.big_card_layout);
        descLayout = containerView.findViewById(R.id.desc_layout);
        newsImg = containerView.findViewById(R.id.item_newsinfo_news_img);
        newNewsImg = containerView.findViewById(R.id.new_item_newsinfo_news_img);
        ImageView commentImg = containerView.findViewById(R.id.item_newsinfo_news_comment_img);
        titleView = containerView.findViewById(R.id.item_newsinfo_news_title);
        nameView = containerView.findViewById(R.id.item_newsinfo_news_name);
        commentNumView = containerView.findViewById(R.id.item_newsinfo_news_comment_num);
        timeView = containerView.findViewById(R.id.item_newsinfo_news_time);
        topTextView = containerView.findViewById(R.id.item_newsinfo_news_top_txt);
        cancelImg = containerView.findViewById(R.id.card_title_linear_img_cancel);
        praiseView = containerView.findViewById(R.id.post_praise);
        commentLayout = containerView.findViewById(R.id.item_newsinfo_news_comment_linear);
        waterMarkView = containerView.findViewById(R.id.water_mark);
        newWaterMarkView = containerView.findViewById(R.id.new_water_mark);
        relateTopicsLayout = containerView.findViewById(R.id.relate_topics_layout);

        relateTopicsLayout.setOnClickListener(v -> openDetail());
        cancelImg.setOnClickListener(this::onCancelClick);
        nameView.setOnClickListener(this::onNameClick);
    }

    /**
     * Fixes keepTitleHighlight to false and, through bindCardWithFlag, showTime to false.
     */
    public void bindCard(ListContObject item, String cardTitle, boolean bottomDividerVisible, int pos) {
        bindCardWithFlag(item, cardTitle, false, bottomDividerVisible, pos);
    }

    public void bindCardWithFlag(ListContObject item, String cardTitle, boolean keepTitleHighlight, boolean bottomDividerVisible, int pos) {
        bindData(item, cardTitle, keepTitleHighlight, bottomDividerVisible, pos, false);
    }

    public void bindData(ListContObject item, String cardTitle, boolean keepTitleHighlight, boolean bottomDividerVisible, int pos, boolean showTime) {
        this.contObject = item;
        this.keepTitleColor = keepTitleHighlight;
        // In this class the bottom divider is hidden when bottomDividerVisible is true and shown
        // when it is false; the top divider is never changed by a bind.
        dividerBottom.setVisibility(bottomDividerVisible ? View.GONE : View.VISIBLE);
        // picNew wins over pic. For example, if picNew is empty and pic is set, the classic branch
        // runs with a 111dp minimum height instead of 89dp. Both image branches set all four
        // visibility flags, so a recycled holder never shows both layouts. When neither field is
        // set, only the outer block is hidden.
        if (!StringUtils.isEmpty(item.getPicNew())) {
            bigCardLayout.setVisibility(View.VISIBLE);
            descLayout.setMinimumHeight(SizeUtils.dp2px(89));
            newsImg.setVisibility(View.GONE);
            waterMarkView.setVisibility(View.GONE);
            newNewsImg.setVisibility(View.VISIBLE);
            newWaterMarkView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadUrlWithOptions(item.getPicNew(), newNewsImg, ImageLoader2.defaultPicOptions());
            newWaterMarkView.setParams(item);
        } else if (!TextUtils.isEmpty(item.getPic())) {
            bigCardLayout.setVisibility(View.VISIBLE);
            descLayout.setMinimumHeight(SizeUtils.dp2px(111));
            newsImg.setVisibility(View.VISIBLE);
            waterMarkView.setVisibility(View.VISIBLE);
            newNewsImg.setVisibility(View.GONE);
            newWaterMarkView.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrlWithOptions(item.getPic(), newsImg, ImageLoader2.defaultPicOptions());
            waterMarkView.setParams(item);
        } else {
            bigCardLayout.setVisibility(View.GONE);
        }
        // When the highlight is kept, the title keeps whatever style the recycled view last had.
        if (!keepTitleHighlight) {
            boolean isRead = MarkReadKeywordCache.isMarkRead(item.getContId());
            TextViewCompat.setTextAppearance(titleView, isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        }
        titleView.setText(item.getName());
        HtmlTextSetter.setHtmlText(titleView, item.getName());
        nameView.setText(EmptyUtils.isNotEmpty(item.getUserInfo()) ? item.getUserInfo().getName() : (EmptyUtils.isNotEmpty(item.getNodeInfo()) ? item.getNodeInfo().getName() : ""));
        // The count text is always set, but its row appears only when
        // ConfigChecks.isNotBlankNotZero accepts the count.
        commentNumView.setText(item.getCommentNum());
        commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(item.getCommentNum()) ? View.VISIBLE : View.GONE);
        // The publish time is shown only for direct bindData callers that pass true; the bindCard
        // paths always hide it.
        if (showTime) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(item.getPubTime());
        } else {
            timeView.setVisibility(View.GONE);
        }
        // The corner label and the cancel icon never show together. Without a label, the cancel
        // icon appears only when ConfigChecks.isNegativeTwo accepts cardTitle and the item has
        // recommendation tags.
        if (!StringUtils.isEmpty(item.getCornerLabelDesc())) {
            topTextView.setVisibility(View.VISIBLE);
            cancelImg.setVisibility(View.GONE);
            topTextView.setText(item.getCornerLabelDesc());
        } else {
            topTextView.setVisibility(View.GONE);
            cancelImg.setVisibility(ConfigChecks.isNegativeTwo(cardTitle) && EmptyUtils.isNotEmpty(item.getRecTags()) ? View.VISIBLE : View.GONE);
            topTextView.setText(item.getCornerLabelDesc());
        }
        praiseView.setListContObject(item);
        praiseView.bind(item.getContId(), item.getPraised(), item.getPraiseTimes(), ConfigChecks.isFlagOneN(item.getClosePraise()), 0, item.getPraiseStyle());
    }

    public void openNodeOrUser() {
        // The throttle key is the name view's id; when throttled, the tap does nothing.
        if (RepeatCallGuard.shouldThrottle(R.id.item_newsinfo_news_name))
            return;
        RouterUtils.switch2NodeOrUserSource(contObject);
    }

    public void openDetail() {
        // When throttled, neither the navigation nor the read marking happens.
        if (RepeatCallGuard.shouldThrottle(R.id.relate_topics_layout))
            return;
        RouterUtils.switchObject2AllPage(contObject);
        // The title is restyled directly because the list is not rebound after the tap.
        if (!keepTitleColor){
            MarkReadKeywordCache.markRead(contObject.getContId());
            TextViewCompat.setTextAppearance(titleView, R.style.SkinTextView_666666);
        }
    }

    public void notifyCancel() {
        if (cancelListener != null) {
            // Passes the last bound item and the current adapter position; the position is
            // RecyclerView.NO_POSITION if the holder is no longer bound to a position.
            cancelListener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    /**
     * The final listener is assigned before bindView runs, and the click handlers read it only
     * when a tap happens.
     */
    public NewsInfoItemViewHolder(View itemView, ListCardActions cancelListener) {
        super(itemView);
        this.cancelListener = cancelListener;
        bindView(itemView);
    }

    private void onCancelClick(View v) {
        notifyCancel();
    }

    private void onNameClick(View v) {
        openNodeOrUser();
    }
}
