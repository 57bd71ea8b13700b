/*
 * Binds one ask-and-answer list item view to its InteractAskAnswerViewHolder. Eight views go
 * straight into holder fields. The user icon and the user name each become a field plus a
 * debounced click route to onUserIconClick or onUserNameClick. The layout_container view routes
 * clicks to onRguCardClick without any field. unbind() nulls the ten fields, detaches the three
 * listeners and may run only once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.interact.content.askAnswer.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InteractAskAnswerViewHolder_ViewBinding implements Unbinder {
    private InteractAskAnswerViewHolder target;

    /**
     * These three references exist only so unbind() can clear listeners; rguCardView is the sole
     * handle on layout_container, since the holder keeps no field for it.
     */
    private View userIconView;
    private View userNameView;
    private View rguCardView;

    public InteractAskAnswerViewHolder_ViewBinding(final InteractAskAnswerViewHolder target, View source) {
        this.target = target;

        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        target.mAskTv = Utils.findRequiredViewAsType(source, R.id.ask_tv, "field 'mAskTv'", TextView.class);
        target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'mAnswerTv'", TextView.class);
        View view;
        // The view is fetched untyped first so the same instance can be cast into the field and
        // also receive a listener; a view that is not an ImageView makes castView throw, naming
        // mUserIcon.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'mUserIcon' and method 'onUserIconClick'");
        target.mUserIcon = Utils.castView(view, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        userIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The enter and exit calls bracket the holder's handler for the click
                // instrumentation; if the handler throws, exit is not reached.
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onUserIconClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view = Utils.findRequiredView(source, R.id.user_name, "field 'mUserName' and method 'onUserNameClick'");
        target.mUserName = Utils.castView(view, R.id.user_name, "field 'mUserName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onUserNameClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mUserDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mUserDesc'", TextView.class);
        target.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        target.mCornerLabel = Utils.findRequiredViewAsType(source, R.id.corner_label, "field 'mCornerLabel'", TextView.class);
        // The description names only the method, because this view has no holder field; a layout
        // lacking layout_container fails binding here.
        view = Utils.findRequiredView(source, R.id.layout_container, "method 'onRguCardClick'");
        rguCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                NBSActionInstrumentation.onClickEventEnter(clickedView, this);
                target.onRguCardClick(clickedView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        InteractAskAnswerViewHolder target = this.target;
        // this.target is nulled before the fields, so a repeated call fails at the check instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusTv = null;
        target.mAskTv = null;
        target.mAnswerTv = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserDesc = null;
        target.mCommentIcon = null;
        target.mCommentNum = null;
        target.mPostPraise = null;
        target.mCornerLabel = null;

        // Listeners are detached through the saved views because the anonymous listeners capture
        // the holder parameter directly and would otherwise still call into it after its fields
        // are nulled.
        userIconView.setOnClickListener(null);
        userIconView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        rguCardView.setOnClickListener(null);
        rguCardView = null;
    }
}
