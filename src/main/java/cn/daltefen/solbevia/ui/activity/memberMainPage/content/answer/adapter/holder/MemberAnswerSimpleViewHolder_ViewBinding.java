/*
 * Binds the simple answer card layout to its holder: it looks up 21 views into holder fields and
 * attaches debounced click listeners to six views, each forwarding to a holder method. The user
 * avatar and the ll_head_des header area both call ivUserPhotoClick, so a tap on either runs the
 * same action. Each listener view is also kept in a private field so unbind() can clear its
 * listener. unbind() may run only once; after it, every holder view field is null.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MemberAnswerSimpleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind() sets it to null, and that null is how a repeated unbind()
     * is detected.
     */
    private MemberAnswerSimpleViewHolder target;

    /**
     * These listener views are kept only for unbind(). ll_head_des has no holder field, so
     * headDesView is the only reference to it here.
     */
    private View userIconView;
    private View moreLoadView;
    private View newContentTitleView;
    private View layoutContainerView;
    private View expandMoreView;
    private View headDesView;

    public MemberAnswerSimpleViewHolder_ViewBinding(final MemberAnswerSimpleViewHolder target, View source) {
        this.target = target;

        // Reused for each view that needs both a typed field and a listener: the raw view is found
        // once, cast for the field, then given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.user_icon_head, "field 'mUserIcon' and method 'ivUserPhotoClick'");
        // castView throws an exception naming mUserIcon if the view with id user_icon_head is not
        // an ImageView; the id passed here is used only to build that message.
        target.mUserIcon = Utils.castView(view, R.id.user_icon_head, "field 'mUserIcon'", ImageView.class);
        userIconView = view;
        // DebouncingOnClickListener drops a click that arrives before the next frame after another
        // debounced click, so a double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The instrumentation exit call is skipped if the handler throws, because there is
                // no finally block.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.ivUserPhotoClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Each plain lookup throws if its id is missing or the view has a different class, so the
        // layout and the field types must match.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_icon_head_name, "field 'mUserName'", TextView.class);
        target.mUserJob = Utils.findRequiredViewAsType(source, R.id.user_icon_head_job, "field 'mUserJob'", TextView.class);
        target.mUserTitler = Utils.findRequiredViewAsType(source, R.id.item_user_title, "field 'mUserTitler'", TextView.class);
        target.mUserAsk = Utils.findRequiredViewAsType(source, R.id.item_user_ask, "field 'mUserAsk'", TextView.class);
        target.mUserAnswerHead = Utils.findRequiredViewAsType(source, R.id.user_answer_head, "field 'mUserAnswerHead'", ImageView.class);
        target.mUserAnswerContent = Utils.findRequiredViewAsType(source, R.id.user_answer_content, "field 'mUserAnswerContent'", ExpandTextView.class);
        target.mPublishTime = Utils.findRequiredViewAsType(source, R.id.user_answer_time, "field 'mPublishTime'", TextView.class);
        target.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        // Only the RecyclerView reference is bound here; nothing in this class sets its adapter or
        // layout manager.
        target.mContRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'mContRecyclerView'", RecyclerView.class);
        target.mNewContentContainer = Utils.findRequiredViewAsType(source, R.id.new_content_container, "field 'mNewContentContainer'", RelativeLayout.class);
        // The description names both the field and the method, so a missing label_follow_more_load
        // reports both in the exception message.
        view = Utils.findRequiredView(source, R.id.label_follow_more_load, "field 'mTopicMoreLoad' and method 'moreLoadClick'");
        target.mTopicMoreLoad = Utils.castView(view, R.id.label_follow_more_load, "field 'mTopicMoreLoad'", TextView.class);
        moreLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.moreLoadClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.new_content_title, "field 'mNewContentTitle' and method 'buChongClick'");
        target.mNewContentTitle = Utils.castView(view, R.id.new_content_title, "field 'mNewContentTitle'", TextView.class);
        newContentTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.buChongClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Taps on the whole card container go to ToAnswerDetailClick; child views that have their
        // own click listeners handle their own taps instead.
        view = Utils.findRequiredView(source, R.id.layout_container, "field 'mLayoutCcontainer' and method 'ToAnswerDetailClick'");
        target.mLayoutCcontainer = Utils.castView(view, R.id.layout_container, "field 'mLayoutCcontainer'", LinearLayout.class);
        layoutContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.ToAnswerDetailClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mLiReadMore = Utils.findRequiredViewAsType(source, R.id.ll_read_more, "field 'mLiReadMore'", LinearLayout.class);
        // divider_top and divider_bottom are bound as plain View with no cast, since any view type
        // fits the field.
        target.mCardTopMargin = Utils.findRequiredView(source, R.id.divider_top, "field 'mCardTopMargin'");
        target.mCardBottomMargin = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mCardBottomMargin'");
        target.mAskContent = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'mAskContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.expand_more, "field 'mExpandMore' and method 'setExpandMoreClick'");
        target.mExpandMore = Utils.castView(view, R.id.expand_more, "field 'mExpandMore'", TextView.class);
        expandMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.setExpandMoreClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This is a second path into ivUserPhotoClick, from the header description area. The
        // debounce applies across debounced listeners, so tapping the avatar and the header in the
        // same frame calls the handler once.
        view = Utils.findRequiredView(source, R.id.ll_head_des, "method 'ivUserPhotoClick'");
        headDesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.ivUserPhotoClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MemberAnswerSimpleViewHolder target = this.target;
        // The check runs before any clearing, so a second call throws and leaves all state
        // unchanged.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the 21 holder fields so the holder no longer refers to this item's views;
        // holder code that reads them afterwards gets null.
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserJob = null;
        target.mUserTitler = null;
        target.mUserAsk = null;
        target.mUserAnswerHead = null;
        target.mUserAnswerContent = null;
        target.mPublishTime = null;
        target.mCommentIcon = null;
        target.mCommentNum = null;
        target.mPostPraise = null;
        target.mContRecyclerView = null;
        target.mNewContentContainer = null;
        target.mTopicMoreLoad = null;
        target.mNewContentTitle = null;
        target.mLayoutCcontainer = null;
        target.mLiReadMore = null;
        target.mCardTopMargin = null;
        target.mCardBottomMargin = null;
        target.mAskContent = null;
        target.mExpandMore = null;

        // Removing each listener drops the views' references to the anonymous listeners, which
        // captured the holder through the final constructor parameter.
        userIconView.setOnClickListener(null);
        userIconView = null;
        moreLoadView.setOnClickListener(null);
        moreLoadView = null;
        newContentTitleView.setOnClickListener(null);
        newContentTitleView = null;
        layoutContainerView.setOnClickListener(null);
        layoutContainerView = null;
        expandMoreView.setOnClickListener(null);
        expandMoreView = null;
        headDesView.setOnClickListener(null);
        headDesView = null;
    }
}
