/*
 * Shows one topic card: it loads the item's picture, sets a background text, renders the item name
 * as HTML in a read or unread style, and passes the item to a watermark view. The constructor
 * calls bindView, so child views are looked up once per holder and the card click listener is
 * attached once. bindData then runs for each item and stores that item, which the click handler
 * later reads. A click opens the item's page, marks it read and switches the name to the read
 * style at once, without waiting for a rebind.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;
import cn.daltefen.solbevia.util.RouterUtils;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import options.ImageOptions;

import util.throttle.RepeatCallGuard;

public class NewsInfoForumItemViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup cardView;
    public ImageView topicPicView;
    public TextView topicDescView;
    public TextView falseTopicDescView;
    public WaterMarkView waterMarkView;
    /**
     * Set by bindData and read by onItemClick, so bindData must run before any click is handled.
     */
    private ListContObject contObject;

    public NewsInfoForumItemViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View containerView) {
        cardView = containerView.findViewById(R.id.rgu_card);
        topicPicView = containerView.findViewById(R.id.topic_pic);
        topicDescView = containerView.findViewById(R.id.topic_dec);
        falseTopicDescView = containerView.findViewById(R.id.false_topic_dec);
        waterMarkView = containerView.findViewById(R.id.water_mark);

        // Only the card container takes clicks; the view passed in is the card, and its id becomes
        // the throttle key.
        cardView.setOnClickListener(this::onItemClick);
    }

    public void bindData(ListContObject contObject, String topicBg) {
        this.contObject = contObject;
        final ImageOptions imageOptions = ImageLoader2.defaultPicOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(contObject.getPicNew(), topicPicView, imageOptions);
        falseTopicDescView.setText(topicBg);
        // The read state is looked up by content id, so it holds for every holder that shows the
        // same content, not just this one.
        boolean isRead = MarkReadKeywordCache.isMarkRead(contObject.getContId());
        // The style must be set on every bind, because a recycled holder may still carry the read
        // style from its previous item.
        TextViewCompat.setTextAppearance(topicDescView, isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(topicDescView, contObject.getName());
        waterMarkView.setParams(contObject);
    }

    public void onItemClick(View v) {
        // When the guard says to throttle calls for this view id, the whole click is dropped: no
        // navigation, no read marking.
        if (RepeatCallGuard.shouldThrottle(v.getId()))
            return;
        RouterUtils.switchObject2AllPage(contObject);
        // The read mark is recorded and the style is applied here because the list is not rebound
        // after the click.
        MarkReadKeywordCache.markRead(contObject.getContId());
        TextViewCompat.setTextAppearance(topicDescView, R.style.SkinTextView_666666);
    }
}
