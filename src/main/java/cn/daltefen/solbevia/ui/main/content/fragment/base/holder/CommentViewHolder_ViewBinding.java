/*
 * Binds a comment list item to its holder. Nine views become holder fields, and the user photo,
 * the reply text and the comment layout send clicks to onUserClick, onReply and onCommentClick,
 * each with the clicked view. Those three clickable views are also kept in private fields here, so
 * unbind can detach their listeners after nulling the holder fields. Binding stops at the first
 * missing or mistyped id with IllegalStateException, and unbind may run only once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private CommentViewHolder target;

  private View viewIvUserPhoto;

  private View viewTvReply;

  private View viewLlComment;

  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if iv_point is missing or is not an ImageView; any field
    // assigned before a failing lookup stays set.
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    // iv_user_photo is found once, then cast for the field and wired to onUserClick.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onUserClick'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    viewIvUserPhoto = view;
    // Calls the captured target, so clicks reach the holder until unbind removes this listener;
    // the debouncing base class drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onUserClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // tv_content and tv_zk have no field on the holder; its bindView only looks them up.
    Utils.findRequiredViewAsType(source, R.id.tv_content, "view 'tvContent'", TextView.class);
    // user_answer_content must be an ExpandTextView; any other widget type throws
    // IllegalStateException here.
    target.userAnswerContent = Utils.findRequiredViewAsType(source, R.id.user_answer_content, "field 'userAnswerContent'", ExpandTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_zk, "view 'tvZk'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    // tv_reply is both a field and the trigger for onReply.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onReply'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onReply(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_comment is stored as a LinearLayout and its clicks go to onCommentClick, a handler
    // separate from onReply.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'commentLayout' and method 'onCommentClick'");
    target.commentLayout = Utils.castView(view, R.id.ll_comment, "field 'commentLayout'", LinearLayout.class);
    viewLlComment = view;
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
    CommentViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPoint = null;
    target.tvQuestion = null;
    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.userAnswerContent = null;
    target.tvTime = null;
    target.ivComment = null;
    target.tvReply = null;
    target.commentLayout = null;

    // The listeners are detached after the fields are cleared; each captured the holder, so
    // leaving one in place would keep the holder reachable from its view.
    viewIvUserPhoto.setOnClickListener(null);
    viewIvUserPhoto = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
  }
}
