/*
 * Binds the small content card holder to its layout in one constructor pass. Nineteen holder view
 * fields come from source, and four debounced listeners route taps on the user icon, user name,
 * new-content container and related-topics row to the holder. Every lookup is required, so a
 * layout that lacks any id or uses another view type throws IllegalStateException while the holder
 * is being created. unbind nulls the same fields, detaches the four listeners through the views
 * cached in this binding and refuses a second call.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binds the small content card, with the large card's ids and handlers, except that the image is
 * item_newsinfo_news_img and a related-topics tap calls openDetail.
 */
public class PolsContentSmallCardViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value here means the binding is already released.
     */
    private PolsContentSmallCardViewHolder target;
    private View viewUserIcon;
    private View viewUserName;
    private View viewNewContentContainer;
    private View viewRelateTopics;

    public PolsContentSmallCardViewHolder_ViewBinding(final PolsContentSmallCardViewHolder target, View source) {
        this.target = target;

        View view;
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'userInfoLayout'", LinearLayout.class);
        // The icon view is looked up once, stored in userIcon and also cached for unbind, because
        // the holder field is nulled before the listeners are removed.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'openAuthorPage'");
        target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", ImageView.class);
        viewUserIcon = view;
        // Each handler runs between the instrumentation enter and exit calls. If the holder method
        // throws, the exit call is skipped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openAuthorPage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'openUserProfile'");
        target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openUserProfile();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
        target.followView = Utils.findRequiredViewAsType(source, R.id.user_order, "field 'followView'", FollowUserView.class);
        // bigCardLayout is fetched as FrameLayout here, so this layout must use a FrameLayout or a
        // subclass at this id.
        target.bigCardLayout = Utils.findRequiredViewAsType(source, R.id.big_card_layout, "field 'bigCardLayout'", FrameLayout.class);
        target.newsImage = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_img, "field 'newsImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
        // Looked up only to require that the comment icon exists as an ImageView. The reference is
        // dropped.
        Utils.findRequiredViewAsType(source, R.id.comment_icon, "view 'commentIcon'", ImageView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
        target.cornerLabel = Utils.findRequiredViewAsType(source, R.id.corner_label, "field 'cornerLabel'", TextView.class);
        // questionContainer is typed only as ViewGroup, so any container type in the layout
        // passes the cast.
        view = Utils.findRequiredView(source, R.id.new_content_container, "field 'questionContainer' and method 'openQuestionTab'");
        target.questionContainer = Utils.castView(view, R.id.new_content_container, "field 'questionContainer'", ViewGroup.class);
        viewNewContentContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openQuestionTab();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.questionTitle = Utils.findRequiredViewAsType(source, R.id.new_content_title, "field 'questionTitle'", TextView.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'commentLayout'", LinearLayout.class);
        target.solbeviaIcon = Utils.findRequiredViewAsType(source, R.id.iv_solbevia, "field 'solbeviaIcon'", ImageView.class);
        target.waterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'waterMark'", WaterMarkView.class);
        // No holder field is set from this row here. It is bound only for openDetail, which takes no
        // arguments.
        view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetail'");
        viewRelateTopics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.openDetail();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets unbind keep clearing the holder after it marks this binding released
        // by nulling the field.
        PolsContentSmallCardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dividerTop = null;
        target.dividerBottom = null;
        target.userInfoLayout = null;
        target.userIcon = null;
        target.userName = null;
        target.userDesc = null;
        target.followView = null;
        target.bigCardLayout = null;
        target.newsImage = null;
        target.title = null;
        target.publishTime = null;
        target.commentNum = null;
        target.praiseView = null;
        target.cornerLabel = null;
        target.questionContainer = null;
        target.questionTitle = null;
        target.commentLayout = null;
        target.solbeviaIcon = null;
        target.waterMark = null;

        // Removing each listener keeps later taps on these views from calling into the released
        // holder.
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
