/*
 * Shows a question-style card. The item name becomes the ask text, styled by its read state. The
 * summary becomes the answer, whose layout is hidden when the summary is empty. An optional
 * picture is shown, along with dividers set by flags and either a corner label or a cancel icon.
 * The constructor looks up the views and attaches the click handlers. A tap on the related-topics
 * area opens the item and marks it read, a tap on the title opens the node or user source, and a
 * tap on the cancel icon forwards the item and its adapter position to the optional listener. All
 * three read the item stored by the last bindData.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import options.ImageOptions;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import listcard.ListCardActions;

public class NewsInfoKnowledgeViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;
    public TextView titleView;
    public TextView askView;
    public TextView answerView;
    public ImageView pictureView;
    public LinearLayout answerLayout;
    public TextView topTextView;
    public ImageView cancelImg;
    protected View relateTopicsLayout;
    /**
     * Null when the one-argument constructor is used, and notifyCancel checks for that.
     */
    ListCardActions cancelListener;
    private ListContObject contObject;

    public NewsInfoKnowledgeViewHolder(View itemView) {
        this(itemView, null);
    }

    public void bindView(View containerView) {
        dividerTop = containerView.findViewById(R.id.divider_top);
        dividerBottom = containerView.findViewById(R.id.divider_bottom);
        LinearLayout cardLayout = containerView.findViewById(R.id.card_backgournd_linear);
        LinearLayout cardTitleLayout = containerView.findViewById(R.id.card_title_linear);
        titleView = containerView.findViewById(R.id.item_newsinfo_knowledge_title);
        askView = containerView.findViewById(R.id.item_newsinfo_knowledge_content_ask);
        answerView = containerView.findViewById(R.id.item_newsinfo_knowledge_content_answer);
        pictureView = containerView.findViewById(R.id.item_newsinfo_knowledge_content_img);
        answerLayout = containerView.findViewById(R.id.item_newsinfo_knowledge_content_answer_linear);
        topTextView = containerView.findViewById(R.id.item_newsinfo_news_top_txt);
        cancelImg = containerView.findViewById(R.id.card_title_linear_img_cancel);
        relateTopicsLayout = containerView.findViewById(R.id.relate_topics_layout);

        relateTopicsLayout.setOnClickListener(v -> openDetail());
        titleView.setOnClickListener(this::onTitleClick);
        cancelImg.setOnClickListener(this::onCancelClick);
    }

    public void bindData(
            ListContObject item, String cardTitle, boolean b, boolean bottomDividerVisible, boolean top, int pos
    ) {
        this.contObject = item;
        // Unlike NewsInfoItemViewHolder, here the bottom divider is shown when the flag is true;
        // the top divider is hidden for the first card.
        dividerBottom.setVisibility(bottomDividerVisible ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(top ? View.GONE : View.VISIBLE);
        // The same rule as the news card applies: a non-empty label hides the cancel icon;
        // otherwise the icon needs ConfigChecks.isNegativeTwo(cardTitle) to be true and non-empty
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

        // The read state styles the ask text, and openDetail later switches that same view to the
        // read style.
        boolean isRead = MarkReadKeywordCache.isMarkRead(item.getContId());
        TextViewCompat.setTextAppearance(askView, isRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(askView, item.getName());
        // The answer text is set even when its layout is hidden, so nothing stale stays inside the
        // layout.
        answerLayout.setVisibility(StringUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
        HtmlTextSetter.setHtmlText(answerView, item.getSummary());
        // The picture is hidden when the pic URL is empty; otherwise it is loaded with the default
        // picture options.
        if (StringUtils.isEmpty(item.getPic())) {
            pictureView.setVisibility(View.GONE);
        } else {
            pictureView.setVisibility(View.VISIBLE);
            final ImageOptions imageOptions = ImageLoader2.defaultPicOptions();
            ImageLoader2.getInstance().loadUrlWithOptions(item.getPic(), pictureView, imageOptions);
        }
    }

    public void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancelClick(contObject, getAdapterPosition());
        }
    }

    /**
     * There is no repeat guard here, so every title tap navigates.
     */
    public void openNodeOrUser() {
        RouterUtils.switch2NodeOrUserSource(contObject);
    }

    public void openDetail() {
        // There is no repeat guard here either, and the item is always marked read, with no
        // highlight flag to skip it.
        RouterUtils.switchObject2AllPage(contObject);
        MarkReadKeywordCache.markRead(contObject.getContId());
        TextViewCompat.setTextAppearance(askView, R.style.SkinTextView_666666);
    }

    /**
     * bindView runs before the listener field is set; this is fine because the cancel handler
     * reads the field only when a tap happens.
     */
    public NewsInfoKnowledgeViewHolder(View itemView, ListCardActions cancelListener) {
        super(itemView);
        bindView(itemView);
        this.cancelListener = cancelListener;
    }

    private void onTitleClick(View v) {
        openNodeOrUser();
    }

    private void onCancelClick(View v) {
        notifyCancel();
    }
}
