/*
 * Binds a small content card. Its layout has two image slots, each paired with a watermark: picNew
 * is shown in newImage, and only when it is empty is pic shown in newsImage. With neither picture,
 * the image block collapses and the title grows from 15sp to 18sp. The constructor finds the views
 * and wires four click listeners. bindData also fills the title, time, comment count, praise,
 * author row, corner label and question block, and stores the item in data. The click handlers
 * read data to open the item, the asker's tab or the author's page.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.blankj.utilcode.util.StringUtils;

import app.util.HtmlTextSetter;
import app.util.MarkReadKeywordCache;

import image.ImageLoader2;

import options.ImageOptions;

public class PolsContentSmallCardViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;

    public LinearLayout userInfoLayout;
    public ImageView userIcon;
    public TextView userName;
    public TextView userDesc;
    public FollowUserView followView;

    public ImageView newsImage;
    /**
     * The slot used when picNew is set. newsImage is the slot used when only pic is set.
     */
    public ImageView newImage;
    public FrameLayout bigCardLayout;
    public TextView title;
    public TextView publishTime;
    public TextView commentNum;
    public PostPraiseView praiseView;

    public TextView cornerLabel;

    public ViewGroup questionContainer;
    public TextView questionTitle;
    protected View relatedTopicsLayout;
    public LinearLayout commentLayout;
    public ImageView solbeviaIcon;
    // 水印
    public WaterMarkView waterMark;
    /**
     * Paired with newImage, as waterMark is paired with newsImage. Only the pair for the picture
     * in use is made visible.
     */
    public WaterMarkView newWaterMark;
    /**
     * Assigned first thing in bindData and read by every click handler.
     */
    private ListContObject data;


    public PolsContentSmallCardViewHolder(View itemView) {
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
        newsImage = itemView.findViewById(R.id.item_newsinfo_news_img);
        newImage = itemView.findViewById(R.id.new_item_newsinfo_news_img);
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
        newWaterMark = itemView.findViewById(R.id.new_water_mark);
        relatedTopicsLayout = itemView.findViewById(R.id.relate_topics_layout);

        relatedTopicsLayout.setOnClickListener(v -> openDetail());
        questionContainer.setOnClickListener(v -> onQuestionClick(v));
        userIcon.setOnClickListener(v -> onUserIconClick(v));
        userName.setOnClickListener(v -> onUserNameClick(v));
    }

    public void bindData(ListContObject contList, boolean isDividerBo, boolean isUnityNews) {
        data = contList;
        if (isDividerBo) {
            dividerBottom.setVisibility(View.VISIBLE);
        } else {
            dividerBottom.setVisibility(View.GONE);
        }
        ImageOptions options = ImageLoader2.headOptions();
        // picNew takes priority over pic. With both set, only newImage and newWaterMark show and
        // pic is ignored. Each picture branch sets all four image and watermark views, so a
        // recycled holder never shows the other slot. For example, with picNew empty and pic set,
        // the second branch shows newsImage and waterMark and hides the other two.
        if (!StringUtils.isEmpty(contList.getPicNew())) {
            bigCardLayout.setVisibility(View.VISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            newsImage.setVisibility(View.GONE);
            waterMark.setVisibility(View.GONE);
            newImage.setVisibility(View.VISIBLE);
            newWaterMark.setVisibility(View.VISIBLE);
            // Only the watermark beside the visible picture gets this item's params; the hidden
            // one keeps whatever it was last given.
            ImageLoader2.getInstance().loadUrlWithOptions(contList.getPicNew(), newImage, ImageLoader2.defaultPicOptions());
            newWaterMark.setParams(contList);
        } else if (!TextUtils.isEmpty(contList.getPic())) {
            bigCardLayout.setVisibility(View.VISIBLE);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            newsImage.setVisibility(View.VISIBLE);
            waterMark.setVisibility(View.VISIBLE);
            newImage.setVisibility(View.GONE);
            newWaterMark.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadUrlWithOptions(contList.getPic(), newsImage, ImageLoader2.defaultPicOptions());
            waterMark.setParams(contList);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            bigCardLayout.setVisibility(View.GONE);
        }

        // 设置已读未读
        boolean flag = MarkReadKeywordCache.isMarkRead(contList.getContId());
        // The read state comes from MarkReadKeywordCache: read items get the 666666 style and
        // unread ones the 222222 style. The style is set on every bind so recycled holders don't
        // keep the previous item's colour.
        TextViewCompat.setTextAppearance(title, flag ? R.style.SkinTextView_666666 : R.style.SkinTextView_222222);
        HtmlTextSetter.setHtmlText(title, contList.getName());
        publishTime.setText(contList.getPubTime());
        // An empty count shows as "0". The visibility of the comment layout is decided separately
        // by ConfigChecks.isNotBlankNotZero, so the text can be set while the layout is hidden.
        commentNum.setText(EmptyUtils.isNotEmpty(contList.getCommentNum()) ? contList.getCommentNum() : "0");
        commentLayout.setVisibility(ConfigChecks.isNotBlankNotZero(contList.getCommentNum()) ? View.VISIBLE : View.GONE);
        // The praise view gets the whole item and its separate fields. The closed-praise flag
        // becomes a boolean through ConfigChecks.isFlagOneN.
        praiseView.setListContObject(contList);
        praiseView.bind(contList.getContId(), contList.getPraised(), contList.getPraiseTimes(), ConfigChecks.isFlagOneN(contList.getClosePraise()), 0, contList.getPraiseStyle());
        // With user info, the author row and follow button show and the solbevia badge is hidden.
        // Without it, the reverse. All four views are set in both branches.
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

        // The corner label is cleared by hiding it when its text is empty, so a recycled holder
        // shows no stale label.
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
            // Reached only for a question with a non-empty name.
            questionContainer.setVisibility(View.VISIBLE);
            questionTitle.setText(userQuestion.getName());
        }
    }

    private void onQuestionClick(View v) {
        openQuestionTab();
    }

    /**
     * Both the question and its userId must be non-empty before the tab opens. The forward tab is
     * passed without a check.
     */
    public void openQuestionTab() {
        if (EmptyUtils.isNotEmpty(data.getUserQuestion())
                && EmptyUtils.isNotEmpty(data.getUserQuestion().getUserId())) {
            RouterUtils.switchToTabNumberMainPageActivity(data.getUserQuestion().getUserId(),
                    data.getUserQuestion().getForwordTab());
        }
    }

    /**
     * Opens the item, records it as read and greys the title at once, so the next bind keeps the
     * grey style. Unlike the large card, this path has no repeat-call throttle.
     */
    public void openDetail() {
        RouterUtils.switchObject2AllPage(data);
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
     * The avatar and the name handlers both guard on user info and open the same author page.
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
