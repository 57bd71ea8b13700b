/*
 * Binds a question-and-answer card: a header title, the user's name, description and avatar, HTML
 * content styled by read state, a status line, the publish time, a comment count, a praise
 * control, and either a corner label or a close icon. bindView wires five tap targets. The avatar,
 * name and description each route to the user's tabbed main page with tab "0", the content routes
 * there with tab "1", and the related-topics area opens the detail page. The bound ListContObject
 * is kept in a field that every click handler reads, so bindData has to run before any tap.
 * Opening the detail page records the item as read in MarkReadKeywordCache, which the next bind
 * checks to pick the text style.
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

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import app.util.MarkReadKeywordCache;
import app.util.HtmlTextSetter;

import image.ImageLoader2;

import options.ImageOptions;

/**
 * 问答卡片 复杂 带回复
 */
public class NewsInfoAskAnswerComplexViewHolder extends RecyclerView.ViewHolder {

    public TextView commentCountView;

    public TextView cornerLabelView;
    public LinearLayout commentLayout;
    public LinearLayout topTitleLayout;

    public TextView contentView;
    public View dividerTop;
    public View dividerBottom;

    protected View relateTopicsView;
    public TextView userName;
    public TextView userTitleView;

    public TextView praiseCountView;
    public TextView timeView;
    public TextView titleView;
    public ImageView userAvatar;

    /**
     * Praise control that receives the full item plus its praise state on each bind.
     */
    public PostPraiseView praiseView;
    public ImageView cancelIcon;


    private ListContObject contObject;


    public NewsInfoAskAnswerComplexViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    private void onUserAvatarClick(View view) {
        openAskTab();
    }


    private void onUserNameClick(View view) {
        openUserTab();
    }

    private void onRelateTopicsClick(View view) {
        openDetailPage();
    }

    private void onUserTitleClick(View view) {
        openUserTabAlt();
    }

    private void onContentClick(View view) {
        openReplyTab();
    }


    /**
     * Every id looked up here must exist in the layout, since listeners are attached immediately
     * and a missing view would throw.
     */
    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);
        titleView = itemView.findViewById(R.id.item_newsinfo_askanswer_title);
        userAvatar = itemView.findViewById(R.id.civ_user);
        userName = itemView.findViewById(R.id.tv_username);
        userTitleView = itemView.findViewById(R.id.tv_username_title);
        contentView = itemView.findViewById(R.id.tv_content);
        praiseCountView = itemView.findViewById(R.id.txt_btn_num);
        timeView = itemView.findViewById(R.id.item_newsinfo_askanswer_time);
        commentCountView = itemView.findViewById(R.id.item_newsinfo_askanswer_comment_num);
        commentLayout = itemView.findViewById(R.id.item_newsinfo_news_comment_linear);
        praiseView = itemView.findViewById(R.id.post_praise);
        this.topTitleLayout = itemView.findViewById(R.id.linear_top_title);
        cancelIcon = itemView.findViewById(R.id.card_cancel);
        cornerLabelView = itemView.findViewById(R.id.item_newsinfo_news_top_txt);
        this.relateTopicsView = itemView.findViewById(R.id.relate_topics_layout);
        relateTopicsView.setOnClickListener(this::onRelateTopicsClick);
        userAvatar.setOnClickListener(this::onUserAvatarClick);
        userName.setOnClickListener(this::onUserNameClick);
        userTitleView.setOnClickListener(this::onUserTitleClick);
        contentView.setOnClickListener(this::onContentClick);


    }

    /**
     * isDisplayClose only matters when the item has no corner label; the divider flags have
     * opposite senses, so showDividerBottom true shows the bottom divider while hideDividerTop
     * true hides the top one.
     */
    public void bindData(final ListContObject contObject, String isDisplayClose, boolean showTopTitle, boolean showDividerBottom, boolean hideDividerTop) {
        this.contObject = contObject;

        this.dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
        this.dividerTop.setVisibility(hideDividerTop ? View.GONE : View.VISIBLE);

        topTitleLayout.setVisibility(showTopTitle ? View.VISIBLE : View.GONE);
        String topName = TextUtils.isEmpty(contObject.getTopName()) ? itemView.getContext().getString(R.string.question_answer) :
                contObject.getTopName();
        titleView.setText(topName);

        // Without user info the name and description are blanked rather than left alone, because
        // this recycled view may still hold a previous item's text.
        final boolean hasUserInfo = EmptyUtils.isNotEmpty(contObject.getUserInfo());
        userName.setText(hasUserInfo ? contObject.getUserInfo().getName() : "");
        userTitleView.setText(hasUserInfo ? contObject.getUserInfo().getDesc() : "");


        // The style is set on every bind, not only on change, so a recycled view shows grey for
        // read items and dark for unread ones.
        final boolean isMarkRead = MarkReadKeywordCache.isMarkRead(contObject.getContId());
        TextViewCompat.setTextAppearance(contentView, isMarkRead ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(contentView, contObject.getName());

        // Only statuses "1" and "2" set this text; any other value clears it.
        if (TextUtils.equals(contObject.getStatus(), "1")) { //正在回复
            praiseCountView.setText(itemView.getContext().getString(R.string.topic_doing_reply));
        } else if (TextUtils.equals(contObject.getStatus(), "2")) {

            praiseCountView.setText(itemView.getContext().getString(R.string.ask_answer_process));
        } else {
            praiseCountView.setText("");
        }


        this.timeView.setText(contObject.getPubTime());

        // The raw count text is always set, but its layout shows only when
        // ConfigChecks.isNotBlankNotZero accepts the value.
        this.commentCountView.setText(contObject.getCommentNum());
        this.commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(contObject.getCommentNum()) ? View.VISIBLE : View.GONE);

        praiseView.setListContObject(contObject);
        // The close flag is turned into a boolean by ConfigChecks.isFlagOneN before it reaches the
        // praise view.
        praiseView.bind(contObject.getContId(), contObject.getPraised(), contObject.getPraiseTimes(), ConfigChecks.isFlagOneN(contObject.getClosePraise()), 1, contObject.getPraiseStyle());

        final ImageOptions options = ImageLoader2.headOptions();
        // An empty URL is passed when there is no user info, so the avatar is still reloaded
        // instead of keeping an earlier image.
        ImageLoader2.getInstance().loadUrlWithOptions(hasUserInfo ? contObject.getUserInfo().getPic() : "", userAvatar, options);


        // The corner label and the close icon are never both visible after this block: a label
        // hides the icon, and without a label the icon depends on isDisplayClose passing
        // ConfigChecks.isNegativeTwo.
        if (!StringUtils.isEmpty(contObject.getCornerLabelDesc())) {
            this.cornerLabelView.setVisibility(View.VISIBLE);
            this.cancelIcon.setVisibility(View.GONE);
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());
        } else {
            this.cornerLabelView.setVisibility(View.GONE);
            this.cancelIcon.setVisibility(ConfigChecks.isNegativeTwo(isDisplayClose) ? View.VISIBLE : View.GONE);
            // Writes the empty label back so no stale text remains in the hidden view.
            this.cornerLabelView.setText(contObject.getCornerLabelDesc());

        }


    }

    /**
     * Marks the item read and applies the read style at once, so the card changes without waiting
     * for a rebind.
     */
    public void openDetailPage() {
        RouterUtils.switchObject2AllPage(contObject);
        MarkReadKeywordCache.markRead(contObject.getContId());
        TextViewCompat.setTextAppearance(contentView, R.style.SkinTextView_666666);
    }


    /**
     * Each of these routes does nothing when the item has no user info; they differ only in the
     * tab string, which is "1" here and "0" in the other three.
     */
    public void openReplyTab() {
        if (EmptyUtils.isNotEmpty(contObject.getUserInfo())) {
            RouterUtils.switchToTabNumberMainPageActivity(contObject.getUserInfo().getUserId(), "1");
        }
    }

    public void openAskTab() {
        if (EmptyUtils.isNotEmpty(contObject.getUserInfo())) {
            RouterUtils.switchToTabNumberMainPageActivity(contObject.getUserInfo().getUserId(), "0");
        }
    }

    public void openUserTab() {
        if (EmptyUtils.isNotEmpty(contObject.getUserInfo())) {
            RouterUtils.switchToTabNumberMainPageActivity(contObject.getUserInfo().getUserId(), "0");
        }
    }

    public void openUserTabAlt() {
        if (EmptyUtils.isNotEmpty(contObject.getUserInfo())) {
            RouterUtils.switchToTabNumberMainPageActivity(contObject.getUserInfo().getUserId(), "0");
        }
    }
}
