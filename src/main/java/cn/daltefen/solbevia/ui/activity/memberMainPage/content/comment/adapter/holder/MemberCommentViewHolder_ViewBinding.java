/*
 * Binds a comment list item's views into its holder and attaches debounced listeners that forward
 * taps on the user photo, the reply label and the ll_comment area to onUserPhotoClick,
 * onReplyClick and onCommentClick. The three listener views are kept in private fields so unbind()
 * can detach them. unbind() also nulls the eleven holder view fields, and a second call to
 * unbind() throws.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MemberCommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind(); that null is the check that rejects a repeated call.
     */
    private MemberCommentViewHolder target;

    private View userPhotoView;
    private View replyView;
    /**
     * ll_comment has no holder field, so this field is the only reference through which its
     * listener is removed.
     */
    private View commentView;

    public MemberCommentViewHolder_ViewBinding(final MemberCommentViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception carrying the quoted description if the id is absent or
        // the view has a different class, so the layout must supply every id.
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'iv_user_photo' and method 'ivUserPhotoClick'");
        // The view found above is reused: it is cast once for the field and given the listener,
        // rather than looked up twice.
        target.iv_user_photo = Utils.castView(view, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
        userPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The exit call runs only if onUserPhotoClick returns without throwing.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onUserPhotoClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_zk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tv_zk'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // one_line is bound as a plain View with no type check.
        target.one_line = Utils.findRequiredView(source, R.id.one_line, "field 'one_line'");
        target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tv_reply' and method 'tvReplyClick'");
        target.tv_reply = Utils.castView(view, R.id.tv_reply, "field 'tv_reply'", TextView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onReplyClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The cast throws if the layout puts a class other than ExpandTextView at
        // user_answer_content.
        target.user_answer_content = Utils.findRequiredViewAsType(source, R.id.user_answer_content, "field 'user_answer_content'", ExpandTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'llCommentClick'");
        commentView = view;
        // The three listeners share the debounce, so tapping the reply label and the comment area
        // in the same frame calls only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onCommentClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        MemberCommentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_point = null;
        target.tv_question = null;
        target.iv_user_photo = null;
        target.tv_user_name = null;
        target.tv_content = null;
        target.tv_zk = null;
        target.tv_time = null;
        target.one_line = null;
        target.iv_comment = null;
        target.tv_reply = null;
        target.user_answer_content = null;

        // Clearing the listeners releases the holder, which each anonymous listener captured
        // through the final target parameter.
        userPhotoView.setOnClickListener(null);
        userPhotoView = null;
        replyView.setOnClickListener(null);
        replyView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
