/*
 * Binds a large content card. The constructor finds the views through bindView and attaches four
 * click listeners. bindData fills the image, title, time, comment count, praise, author row,
 * corner label and question block from a ListContObject, and stores that object in data for the
 * click handlers. A tap on the related-topics area opens the item and marks it read, a tap on the
 * question block opens the asker's tab, and a tap on the avatar or the name opens the author's
 * page. Each data-driven view gets its visibility set in both branches, because RecyclerView
 * reuses holders for other items.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.pols.UserQuestionModel;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import options.ImageOptions;

import util.throttle.RepeatCallGuard;

public class PolsContentCardViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;

    public LinearLayout userInfoLayout;
    public ImageView userIcon;
    public TextView userName;
    public TextView userDesc;
    public FollowUserView followView;

    public ConstraintLayout bigCardLayout;
    public ImageView cardImage;
    public TextView title;
    public TextView publishTime;
    public TextView commentNum;
    public PostPraiseView praiseView;

    public TextView cornerLabel;

    protected View relatedTopicsLayout;

    public ViewGroup questionContainer;
    public TextView questionTitle;

    public LinearLayout commentLayout;
    public ImageView solbeviaIcon;
    // 水印
    public WaterMarkView waterMark;

    /**
     * Assigned first thing in bindData, and read by every click handler, so the handlers act on
     * the item bound last.
     */
    private ListContObject data;


    public PolsContentCardViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View itemView) {
        dividerTop = itemView.findViewById(R.id.divider_top);
        dividerBottom = itemView.findViewById(R.id.divider_bottom);

        userInfoLayout = itemView.findViewById(R.id.ll_user_info);
        userIcon = itemView.findViewById(R.id.user_icon);
        userName = itemView.findViewById(R.id.user_name);
        userDesc = itemView.findViewById(R.id.user_desc);
        followView = itemView.findViewById(R.id.user_order);

        bigCardLayout = itemView.findViewById(R.id.big_card_layout);
        cardImage = itemView.findViewById(R.id.card_image);
        title = itemView.findViewById(R.id.title);
        publishTime = itemView.findViewById(R.id.publish_time);

        final ImageView commentIcon = itemView.findViewById(R.id.comment_icon);
        commentNum = itemView.findViewById(R.id.comment_num);
        praiseView = itemView.findViewById(R.id.post_praise);
        cornerLabel = itemView.findViewById(R.id.corner_label);

        questionContainer = itemView.findViewById(R.id.new_content_container);
        questionTitle = itemView.findViewById(R.id.new_content_title);

        commentLayout = itemView.findViewById(R.id.item_newsinfo_news_comment_linear);
        solbeviaIcon = itemView.findViewById(R.id.iv_solbevia);
        waterMark = itemView.findViewById(R.id.water_mark);
        relatedTopicsLayout = itemView.findViewById(R.id.relate_topics_layout);

        relatedTopicsLayout.setOnClickListener(v -> openRelatedTopic());
        questionContainer.setOnClickListener(v -> onQuestionClick(v));
        userIcon.setOnClickListener(v -> onUserIconClick(v));
        userName.setOnClickListener(v -> onUserNameClick(v));
    }

    public void bindData(ListContObject contList, boolean isDividerBo, boolean isUnityNews) {
        data = contList;
        dividerBottom.setVisibility(isDividerBo ? View.VISIBLE : View.GONE);
        // Avatar options are prepared up front but are used only in the user-info branch below.
        ImageOptions options = ImageLoader2.headOptions();
        waterMark.setParams(contList);
        // The whole big-image block collapses when pic is empty, rather than showing an empty
        // image frame.
        if (EmptyUtils.isNotEmpty(contList.getPic())) {
            ImageOptions picOptions = ImageLoader2.defaultPicOptions();
            ImageLoader2.getInstance().loadUrlWithOptions(contList.getPic(), cardImage, picOptions);
            bigCardLayout.setVisibility(View.VISIBLE);
        } else {
            bigCardLayout.setVisibility(View.GONE);
        }
        // 设置已读未读
        boolean flag = MarkReadKeywordCache.isMarkRead(contList.getContId());
        // The read state comes from MarkReadKeywordCache on every bind: read items get the 666666
        // style and unread ones the 222222 style. Setting the style each time stops a recycled
        // holder from keeping the previous item's colour.
        TextViewCompat.setTextAppearance(title, flag ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(title, contList.getName());
        publishTime.setText(contList.getPubTime());
        // The count text never shows empty: an empty count becomes "0". Whether the whole comment
        // layout shows is decided separately by ConfigChecks.isNotBlankNotZero, so the text can be
        // set while the layout stays hidden.
        commentNum.setText(EmptyUtils.isNotEmpty(contList.getCommentNum()) ? contList.getCommentNum() : "0");
        commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(contList.getCommentNum()) ? View.VISIBLE : View.GONE);
        // The praise view receives both the whole item and its separate fields. The closed-praise
        // flag is turned into the boolean argument by ConfigChecks.isFlagOneN.
        praiseView.setListContObject(contList);
        praiseView.bind(contList.getContId(), contList.getPraised(), contList.getPraiseTimes(), ConfigChecks.isFlagOneN(contList.getClosePraise()), 0, contList.getPraiseStyle());
        // With user info, the avatar, name and follow button show and the solbevia badge is hidden.
        // Without it, the reverse. Each view is set both ways for recycled holders.
        if (EmptyUtils.isNotEmpty(contList.getUserInfo())) {
            followView.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
            solbeviaIcon.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrlWithOptions(contList.getUserInfo().getPic(), userIcon, options);
            userName.setText(contList.getUserInfo().getName());
            userDesc.setText(contList.getUserInfo().getDesc());
            //是否关注过
            if (ConfigChecks.isFlagOneB(contList.getUserInfo().getIsOrder())) {
                followView.bindUser(contList.getUserInfo(), 2);
            } else {
                followView.bindUser(contList.getUserInfo(), 0);
            }
        } else {
            followView.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            solbeviaIcon.setVisibility(View.VISIBLE);
        }

        // The corner label shows only with non-empty text and is hidden otherwise, so no empty
        // label is left from a previous item.
        if (EmptyUtils.isNotEmpty(contList.getCornerLabelDesc())) {
            cornerLabel.setText(contList.getCornerLabelDesc());
            cornerLabel.setVisibility(View.VISIBLE);
        } else {
            cornerLabel.setVisibility(View.GONE);
        }

        // userQuestion may be null, and the condition below checks that before getName is read.
        UserQuestionModel userQuestion = contList.getUserQuestion();
        // 提问内容区 不存在或存在但为空隐藏，否者显示
        if (EmptyUtils.isEmpty(userQuestion) ||
                (EmptyUtils.isNotEmpty(userQuestion)
                        && EmptyUtils.isEmpty(userQuestion.getName()))) {
            questionContainer.setVisibility(View.GONE);
        } else {
            // Reached only for a question with a non-empty name, so questionTitle never receives
            // empty text.
            questionContainer.setVisibility(View.VISIBLE);
            questionTitle.setText(userQuestion.getName());
        }
    }

    private void onQuestionClick(View v) {
        openQuestionTab();
    }

    /**
     * Opens the tab only when the question exists and has a non-empty userId. The forward tab is
     * passed as it is, without a check.
     */
    public void openQuestionTab() {
        if (EmptyUtils.isNotEmpty(data.getUserQuestion())
                && EmptyUtils.isNotEmpty(data.getUserQuestion().getUserId())) {
            RouterUtils.switchToTabNumberMainPageActivity(data.getUserQuestion().getUserId(),
                    data.getUserQuestion().getForwordTab());
        }
    }

    public void openRelatedTopic() {
        // Returns early when RepeatCallGuard.shouldThrottle reports a recent call. The view id,
        // not the item, is the only key passed.
        if (RepeatCallGuard.shouldThrottle(R.id.relate_topics_layout)) {
            return;
        }

        RouterUtils.switchObject2AllPage(data);
        // Marks the item read and greys the title at once, so the card looks read without a
        // rebind. The next bindData reads the same cache and keeps the grey style.
        MarkReadKeywordCache.markRead(data.getContId());
        TextViewCompat.setTextAppearance(title, R.style.SkinTextView_666666);
    }

    private void onUserIconClick(View v) {
        openAuthorPage();
    }

    private void onUserNameClick(View v) {
        openUserProfile();
    }

    /**
     * Both the avatar and the name handlers guard on user info and open the same author page with
     * its userId.
     */
    public void openAuthorPage() {
        if (EmptyUtils.isNotEmpty(data.getUserInfo())) {
            RouterUtils.switchToNumberMainPageActivity(data.getUserInfo().getUserId());
        }
    }

    public void openUserProfile() {
        if (EmptyUtils.isNotEmpty(data.getUserInfo())) {
            RouterUtils.switchToNumberMainPageActivity(data.getUserInfo().getUserId());
        }
    }
}
