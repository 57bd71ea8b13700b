/*
 * Binds a question card that shows the question as HTML, with an optional HTML answer summary
 * below it, plus a header title, comment count, publish time, praise control, and either a corner
 * label or a close icon. The only click wired here is the related-topics area, which goes through
 * onItemClick. After passing a throttle check, onItemClick opens the detail page, records the item
 * as read and greys the question text. bindData2 must run first, since it sets the contObject that
 * onItemClick routes with.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.StringUtils;

import util.throttle.RepeatCallGuard;

import app.util.MarkReadKeywordCache;
import app.util.HtmlTextSetter;

/**
 * 问答卡片 带问答
 */
public class NewsInfoAskAnswerSimpleViewHolder extends RecyclerView.ViewHolder {


    public TextView askView;
    public TextView answerView;

    public LinearLayout answerLayout;
    public TextView commentCountView;
    public LinearLayout commentLayout;

    public TextView cornerLabelView;
    public View dividerTop;
    public View dividerBottom;

    protected View relateTopicsView;
    public TextView timeView;
    public TextView titleView;
    public PostPraiseView praiseView;
    public LinearLayout topTitleLayout;
    public ImageView cancelIcon;

    private ListContObject contObject;

    public NewsInfoAskAnswerSimpleViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }


    private void onRelateTopicsClick(View view) {
        onItemClick();
    }


    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        titleView = itemView.findViewById(R.id.item_newsinfo_askanswer_title);
        askView = itemView.findViewById(R.id.item_newsinfo_askanswer_content_ask);
        answerView = itemView.findViewById(R.id.item_newsinfo_askanswer_content_answer);
        answerLayout = itemView.findViewById(R.id.item_newsinfo_askanswer_content_answer_linear);
        commentCountView = itemView.findViewById(R.id.item_newsinfo_askanswer_comment_num);
        commentLayout = itemView.findViewById(R.id.item_newsinfo_news_comment_linear);
        timeView = itemView.findViewById(R.id.item_newsinfo_askanswer_time);
        praiseView = itemView.findViewById(R.id.post_praise);
        topTitleLayout = itemView.findViewById(R.id.card_top_title);
        cornerLabelView = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
        cancelIcon = itemView.findViewById(R.id.card_title_linear_img_cancel);
        relateTopicsView = itemView.findViewById(R.id.relate_topics_layout);
        relateTopicsView.setOnClickListener(this::onRelateTopicsClick);
    }

    /**
     * The divider flags have opposite senses: showDividerBottom true shows the bottom divider, and
     * hideDividerTop true hides the top one; isDisplayClose is only consulted when there is no
     * corner label.
     */
    public void bindData2(final ListContObject contObject, String isDisplayClose, boolean showTopTitle, boolean showDividerBottom, boolean hideDividerTop) {
        this.contObject = contObject;

        this.dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        this.dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);

        String topName = TextUtils.isEmpty(contObject.getTopName()) ? itemView.getContext().getString(R.string.question_answer) :
                contObject.getTopName();
        titleView.setText(topName);

        // Applying the read or unread style on every bind keeps a recycled view from carrying the
        // previous item's colour.
        final boolean isMarkRead = MarkReadKeywordCache.isMarkRead(contObject.getContId());
        TextViewCompat.setTextAppearance(askView, isMarkRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(askView, contObject.getName());
        // The summary is set even when empty and its whole layout is then hidden, so an item
        // without a summary shows just the question.
        HtmlTextSetter.setHtmlText(answerView, contObject.getSummary());
        this.answerLayout.setVisibility(!TextUtils.isEmpty(contObject.getSummary()) ? View.VISIBLE : View.GONE);

        this.commentCountView.setText(contObject.getCommentNum());
        // The count text is set regardless; its layout shows only when
        // ConfigChecks.isNotBlankNotZero accepts the value.
        this.commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(contObject.getCommentNum()) ? View.VISIBLE : View.GONE);
        this.timeView.setText(contObject.getPubTime());

        praiseView.setListContObject(contObject);
        praiseView.bind(contObject.getContId(), contObject.getPraised(), contObject.getPraiseTimes(), ConfigChecks.isFlagOneN(contObject.getClosePraise()), 1, contObject.getPraiseStyle());

        // A corner label hides the close icon; without a label the icon shows only if
        // isDisplayClose passes ConfigChecks.isNegativeTwo, and the empty label text is written
        // back to clear old text.
        if (!StringUtils.isEmpty(contObject.getCornerLabelDesc())) {
            this.cornerLabelView.setVisibility(View.VISIBLE);
            this.cancelIcon.setVisibility(View.GONE);
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());
        } else {
            this.cornerLabelView.setVisibility(View.GONE);
            this.cancelIcon.setVisibility(ConfigChecks.isNegativeTwo(isDisplayClose) ? View.VISIBLE : View.GONE);
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());

        }

        topTitleLayout.setVisibility(showTopTitle ? View.VISIBLE : View.GONE);

    }


    public void onItemClick() {
        // The guard is keyed by the related-topics resource id rather than by this holder or item,
        // so its decision covers every card that uses that key.
        if (RepeatCallGuard.shouldThrottle(R.id.relate_topics_layout)) {
            return;
        }
        RouterUtils.switchObject2AllPage(contObject);
        MarkReadKeywordCache.markRead(contObject.getContId());
        // Switches to the read style immediately so the card reflects it before the next bind.
        TextViewCompat.setTextAppearance(askView, R.style.SkinTextView_666666);

    }

}
