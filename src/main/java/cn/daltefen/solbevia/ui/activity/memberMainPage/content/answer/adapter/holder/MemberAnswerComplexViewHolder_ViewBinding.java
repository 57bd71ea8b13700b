package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the holder's views from source and wires the container click. unbind() reverses both and
 * may run only once.
 */
public class MemberAnswerComplexViewHolder_ViewBinding implements Unbinder {
    private MemberAnswerComplexViewHolder target;

    private View layoutContainerView;

    public MemberAnswerComplexViewHolder_ViewBinding(final MemberAnswerComplexViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type. The quoted
        // text names the field in that error.
        target.mAskTv = Utils.findRequiredViewAsType(source, R.id.ask_tv, "field 'mAskTv'", TextView.class);
        target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'mAnswerTv'", TextView.class);
        target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
        target.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
        target.mCommentTime = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTime'", TextView.class);
        target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
        target.mCardTopMargin = Utils.findRequiredView(source, R.id.divider_top, "field 'mCardTopMargin'");
        target.mCardBottomMargin = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mCardBottomMargin'");
        // The container has no holder field, so its view is kept here for unbind() to detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.layout_container, "method 'ToAnswerDetailClick'");
        layoutContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.ToAnswerDetailClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MemberAnswerComplexViewHolder target = this.target;
        // A second unbind() fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAskTv = null;
        target.mAnswerTv = null;
        target.mCommentNum = null;
        target.mCommentIcon = null;
        target.mCommentTime = null;
        target.mPostPraise = null;
        target.mCardTopMargin = null;
        target.mCardBottomMargin = null;

        layoutContainerView.setOnClickListener(null);
        layoutContainerView = null;
    }
}
