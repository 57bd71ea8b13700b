/*
 * Binds one comment row to its holder. Eight view fields are set on the holder, and the question
 * text and user photo are hooked to onReplyClick and onLogoClick through debounced listeners. Both
 * clickable views are also kept here, since unbind nulls the holder's fields first and then uses
 * these references to remove the listeners. Every lookup is required and typed, so a row layout
 * missing an id or using a different view class throws in the constructor.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommonCommentViewHolder_ViewBinding implements Unbinder {
  private CommonCommentViewHolder target;

  /**
   * The same object as target.tvQuestion; this separate reference is still available after the
   * holder's field is nulled in unbind.
   */
  private View questionView;

  private View userPhotoView;

  public CommonCommentViewHolder_ViewBinding(final CommonCommentViewHolder target, View source) {
    this.target = target;

    View view;
    // Looked up once untyped, then cast to TextView, so a single view both fills tvQuestion and
    // receives the reply click.
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onReplyClick'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onReplyClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onLogoClick'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onLogoClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tvAllComment'", TextView.class);
    // The view under comment_praise must be a PostPraiseView, or the type check here throws; no
    // listener is attached to it in this binding.
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.comment_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommonCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvAllComment = null;
    target.mPostPraise = null;
    target.mFlContent = null;

    // Listeners are removed only after the holder is released, and removing them drops the
    // anonymous classes that captured target.
    questionView.setOnClickListener(null);
    questionView = null;
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
  }
}
