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

/**
 * Binds a comment item. Three of its views are both fields and click sources, and each of those
 * views is kept so unbind can remove its listener.
 */
public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  private View viewIvUserPhoto;

  private View viewTvReply;

  private View viewLlComment;

  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    View view;
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    // iv_user_photo is found once, then cast for the field and wired to ivUserPhotoClick.
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'iv_user_photo' and method 'ivUserPhotoClick'");
    target.iv_user_photo = Utils.castView(view, R.id.iv_user_photo, "field 'iv_user_photo'", ImageView.class);
    viewIvUserPhoto = view;
    // The debounce is shared across debounced views, so a reply tap right after a photo tap is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.ivUserPhotoClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // user_answer_content must be an ExpandTextView in the layout, or the cast throws
    // IllegalStateException.
    target.user_answer_content = Utils.findRequiredViewAsType(source, R.id.user_answer_content, "field 'user_answer_content'", ExpandTextView.class);
    target.tv_zk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tv_zk'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    // tv_reply is both a field and the trigger for tvReplyClick.
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tv_reply' and method 'tvReplyClick'");
    target.tv_reply = Utils.castView(view, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    viewTvReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.tvReplyClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The whole ll_comment row is clickable and is also exposed as a LinearLayout field.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'llCommentClick'");
    target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.llCommentClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeat unbind throws, because target is already null.
    this.target = null;

    target.iv_point = null;
    target.tv_question = null;
    target.iv_user_photo = null;
    target.tv_user_name = null;
    target.tv_content = null;
    target.user_answer_content = null;
    target.tv_zk = null;
    target.tv_time = null;
    target.iv_comment = null;
    target.tv_reply = null;
    target.ll_comment = null;

    // All three listeners are removed so recycled item views no longer point at this holder.
    viewIvUserPhoto.setOnClickListener(null);
    viewIvUserPhoto = null;
    viewTvReply.setOnClickListener(null);
    viewTvReply = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
  }
}
