package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.order.FollowUserView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the large content card: user info, card body, answer container and related-topics row.
 * Four views carry click handlers.
 */
public class PolsContentCardViewHolder_ViewBinding implements Unbinder {
    private PolsContentCardViewHolder target;
    private View viewUserIcon;
    private View viewUserName;
    private View viewNewContentContainer;
    private View viewRelateTopics;

    public PolsContentCardViewHolder_ViewBinding(final PolsContentCardViewHolder target, View source) {
        this.target = target;

        View view;
        // All lookups are required; a missing id or a wrong type throws with the quoted field
        // name.
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        target.mLlUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mLlUserInfo'", LinearLayout.class);
        // Icon and name get separate handlers, onUserIconClick and onUserNameClick. Each view is
        // stored so unbind can clear it.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onUserIconClick'");
        target.mUserIcon = Utils.castView(view, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        viewUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onUserIconClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onUserNameClick'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onUserNameClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
        target.mUserOrder = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'mUserOrder'", FollowUserView.class);
        // The big card must be a ConstraintLayout here. Its layout element must match, or the cast
        // throws.
        target.mBigCardLayout = Utils.findRequiredViewAsType(source, R.id.big_card_layout, "field 'mBigCardLayout'", ConstraintLayout.class);
        target.mCardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'mCardImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTime'", TextView.class);
        target.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        target.mCornerLabel = Utils.findRequiredViewAsType(source, R.id.corner_label, "field 'mCornerLabel'", TextView.class);
        // mNewContentContainer is typed only as ViewGroup, so any container type in the layout
        // passes the cast.
        view = Utils.findRequiredView(source, R.id.new_content_container, "field 'mNewContentContainer' and method 'onAnswerClick'");
        target.mNewContentContainer = Utils.castView(view, R.id.new_content_container, "field 'mNewContentContainer'", ViewGroup.class);
        viewNewContentContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onAnswerClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mNewContentTitle = Utils.findRequiredViewAsType(source, R.id.new_content_title, "field 'mNewContentTitle'", TextView.class);
        target.linearCommend = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'linearCommend'", LinearLayout.class);
        target.mIvSolbevia = Utils.findRequiredViewAsType(source, R.id.iv_solbevia, "field 'mIvSolbevia'", ImageView.class);
        target.mWaterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'mWaterMark'", WaterMarkView.class);
        // This row has no holder field. It is bound only for onClick, which takes no arguments.
        view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onClick'");
        viewRelateTopics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        PolsContentCardViewHolder target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here; keep the two lists in step when
        // adding views.
        target.dividerTop = null;
        target.dividerBottom = null;
        target.mLlUserInfo = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserDesc = null;
        target.mUserOrder = null;
        target.mBigCardLayout = null;
        target.mCardImage = null;
        target.mTitle = null;
        target.mPublishTime = null;
        target.mCommentIcon = null;
        target.mCommentNum = null;
        target.mPostPraise = null;
        target.mCornerLabel = null;
        target.mNewContentContainer = null;
        target.mNewContentTitle = null;
        target.linearCommend = null;
        target.mIvSolbevia = null;
        target.mWaterMark = null;

        // Each stored click view drops its listener, releasing the captured holder.
        viewUserIcon.setOnClickListener(null);
        viewUserIcon = null;
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewNewContentContainer.setOnClickListener(null);
        viewNewContentContainer = null;
        viewRelateTopics.setOnClickListener(null);
        viewRelateTopics = null;
    }
}
