/*
 * Wires a complex answer list item's views into the holder's fields when constructed, and sends
 * taps on the container row to the holder's onItemClick. Each required lookup throws an exception
 * naming the field if the layout lacks that id, so binding either completes or stops at the first
 * missing view. unbind() undoes the work once: it nulls the holder's view fields and removes the
 * container's click listener.
 */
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

public class MemberAnswerComplexViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); a null value means the bindings were already
     * cleared.
     */
    private MemberAnswerComplexViewHolder target;

    private View layoutContainerView;

    public MemberAnswerComplexViewHolder_ViewBinding(final MemberAnswerComplexViewHolder target, View source) {
        this.target = target;

        View view;
        target.askTv = Utils.findRequiredViewAsType(source, R.id.ask_tv, "field 'askTv'", TextView.class);
        target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
        target.commentNumTv = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNumTv'", TextView.class);
        target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIcon'", ImageView.class);
        target.commentTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTimeTv'", TextView.class);
        target.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        // No holder field is set from the container, so its view is kept here for unbind() to
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.layout_container, "method 'onItemClick'");
        layoutContainerView = view;
        // The anonymous listener captures the constructor's final target, so the container view
        // keeps a reference to the holder until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit instrumentation calls wrap the handler; the exit call runs
                // only if onItemClick returns normally, since there is no finally block.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onItemClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MemberAnswerComplexViewHolder target = this.target;
        // A second call fails here, before it touches views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.askTv = null;
        target.answerTv = null;
        target.commentNumTv = null;
        target.commentIcon = null;
        target.commentTimeTv = null;
        target.praiseView = null;
        target.dividerTop = null;
        target.dividerBottom = null;

        layoutContainerView.setOnClickListener(null);
        layoutContainerView = null;
    }
}
