/*
 * Binds one ask/answer list item (a ListContObject) into a RecyclerView row. The constructor runs
 * bindView once to find the child views and attach click listeners. Each bindData call then stores
 * the item in the content field and fills in the question and answer text, the read/unread
 * styling, the author block, the praise widget, the status label, the comment count and the corner
 * label. The click handlers read only that stored item, so they do nothing until bindData has run
 * at least once. A card click also marks the item read and restyles the row on the spot.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import app.util.MarkReadKeywordCache;

import options.ImageOptions;

import image.ImageLoader2;

public class InteractAskAnswerViewHolder extends RecyclerView.ViewHolder {
    public TextView statusView;
    public TextView askView;

    public TextView answerView;
    public ImageView userIcon;
    public TextView userName;
    public TextView userDesc;

    public ImageView commentIcon;
    public TextView commentNum;

    public PostPraiseView praiseView;

    public TextView cornerLabel;

    /**
     * Item from the most recent bindData call, shared with all three click handlers; it stays null
     * until the first bind, which is why each handler checks it before use.
     */
    private ListContObject content;

    /**
     * Whole-card click target; the layout must contain layout_container, or the listener call in
     * bindView fails on a null view.
     */
    protected View layoutContainer;

    /**
     * Instantiates a new Interact ask answer view holder.
     *
     * @param itemView the item view
     */
    public InteractAskAnswerViewHolder(View itemView) {
        super(itemView);
        // Views are looked up here once per holder, not on every bind, because recycled holders
        // reuse the same views for different items.
        bindView(itemView);
    }

    /**
     * Bind view.
     *
     * @param itemView the item view
     */
    public void bindView(View itemView) {
        statusView = itemView.findViewById(R.id.status_tv);
        askView = itemView.findViewById(R.id.ask_tv);
        answerView = itemView.findViewById(R.id.answer_tv);
        userIcon = itemView.findViewById(R.id.user_icon);
        userName = itemView.findViewById(R.id.user_name);
        userDesc = itemView.findViewById(R.id.user_desc);
        commentIcon = itemView.findViewById(R.id.comment_icon);
        commentNum = itemView.findViewById(R.id.comment_num);
        praiseView = itemView.findViewById(R.id.post_praise);
        cornerLabel = itemView.findViewById(R.id.corner_label);

        layoutContainer = itemView.findViewById(R.id.layout_container);

        layoutContainer.setOnClickListener(this::onCardClick);

        userIcon.setOnClickListener(this::onUserMainPageClick);
        userName.setOnClickListener(this::onUserNameClick);
    }

    /**
     * Bind data.
     *
     * @param contentObject the content object
     */
    public void bindData(ListContObject contentObject) {
        content = contentObject;
        // Read state is looked up by content id, so a read item keeps its read styling when it is
        // bound again later. Read items get the 666666/B2B2B2 styles, the same pair onCardClick
        // applies.
        boolean isReaded = MarkReadKeywordCache.isMarkRead(contentObject.getContId());
        TextViewCompat.setTextAppearance(askView, isReaded ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        TextViewCompat.setTextAppearance(answerView, isReaded ? R.style.SkinTextView_B2B2B2 : R.style.SkinTextView_999999);
        // This colour is only a starting value: both status branches below set the colour again,
        // so the final colour depends on getStatus().
        statusView.setTextColor(itemView.getContext().getResources().getColor(R.color.FF238ED6));
        // getName() must not be null here, because trim() is called on it directly.
        askView.setText(contentObject.getName().trim());
        // A recycled row may have hidden the answer for an earlier item, so both branches set
        // visibility explicitly. The status block below may change it again.
        if(TextUtils.isEmpty(contentObject.getSummary())){
            answerView.setVisibility(View.GONE);
        }else{
            answerView.setText(contentObject.getSummary());
            answerView.setVisibility(View.VISIBLE);
        }

        ImageOptions headImageOptions = ImageLoader2.headOptions();
        // User info can be missing. Each of the three author fields checks for it separately and
        // falls back to an empty string instead of reading from a null object.
        ImageLoader2.getInstance().loadUrlWithOptions(EmptyUtils.isNotEmpty(contentObject.getUserInfo()) ?
                contentObject.getUserInfo().getPic() : "", userIcon, headImageOptions);
        userName.setText(EmptyUtils.isNotEmpty(contentObject.getUserInfo()) ? contentObject.getUserInfo().getName() : "");
        userDesc.setText(EmptyUtils.isNotEmpty(contentObject.getUserInfo()) ? contentObject.getUserInfo().getDesc() : "");

        praiseView.setListContObject(contentObject);
        // The praise view gets the whole item first and then its id, praised flag, count, a closed
        // flag computed by ConfigChecks, the constant 1 and the praise style.
        praiseView.bind(contentObject.getContId(), contentObject.getPraised(), contentObject.getPraiseTimes(), ConfigChecks.isPraiseClosed(contentObject.getClosePraise()),1,
                contentObject.getPraiseStyle());

        // This block runs after the summary block and takes precedence over it. A replying item
        // shows up to 5 question lines and hides the answer and praise views. Any other item shows
        // 2 lines, and the answer visibility is worked out again from the summary.
        if (ConfigChecks.isReplying(contentObject.getStatus())) {
            askView.setMaxLines(5);
            statusView.setText(BaseSpApp.appContext.getString(R.string.topic_doing_reply));
            statusView.setTextColor(itemView.getContext().getResources().getColor(R.color.FF238ED6));
            answerView.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
        }else{
            askView.setMaxLines(2);
            statusView.setTextColor(itemView.getContext().getResources().getColor(R.color.FFB93034));
            statusView.setText(BaseSpApp.appContext.getString(R.string.create_topic_ing));
            answerView.setVisibility(TextUtils.isEmpty(contentObject.getSummary()) ? View.GONE : View.VISIBLE);
            praiseView.setVisibility(View.VISIBLE);
        }

        // The count is a string. Null, empty or exactly "0" hides both the icon and the number;
        // "12" shows the icon and the text "12".
        if (StringUtils.isEmpty(contentObject.getCommentNum())||contentObject.getCommentNum().equals("0")) {
            commentIcon.setVisibility(View.GONE);
            commentNum.setVisibility(View.GONE);
        } else{
            commentIcon.setVisibility(View.VISIBLE);
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(contentObject.getCommentNum());
        }

        if (EmptyUtils.isNotEmpty(contentObject.getCornerLabelDesc())) {
            cornerLabel.setVisibility(View.VISIBLE);
            cornerLabel.setText(contentObject.getCornerLabelDesc());
        } else {
            cornerLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Opens an item only when it has user info. A replying item goes to the author's main page
     * with tab "1", and any other item goes to the generic page for the object. Marking the item
     * read and setting the read styles here dims the row without waiting for the adapter to rebind
     * it.
     */
    public void onCardClick(View view) {
        if (EmptyUtils.isNotEmpty(content) && EmptyUtils.isNotEmpty(content.getUserInfo())) {
            if (ConfigChecks.isReplying(content.getStatus())) {
                RouterUtils.switchToTabNumberMainPageActivity(content.getUserInfo().getUserId(),"1");
            }else{
                RouterUtils.switchObject2AllPage(content);
            }
            MarkReadKeywordCache.markRead(content.getContId());
            TextViewCompat.setTextAppearance(askView, R.style.SkinTextView_666666);
            TextViewCompat.setTextAppearance(answerView, R.style.SkinTextView_B2B2B2);
        }
    }

    /**
     * 用户主页
     */
    public void onUserMainPageClick(View v) {
        // The avatar and the name both lead to the same author main page. Nothing happens when no
        // item is bound or the item has no user info.
        if (EmptyUtils.isNotEmpty(content) && EmptyUtils.isNotEmpty(content.getUserInfo())) {
            RouterUtils.switchToNumberMainPageActivity(content.getUserInfo().getUserId());
        }
    }

    public void onUserNameClick(View v) {
        if (EmptyUtils.isNotEmpty(content) && EmptyUtils.isNotEmpty(content.getUserInfo())) {
            RouterUtils.switchToNumberMainPageActivity(content.getUserInfo().getUserId());
        }
    }
}
