/*
 * Adds the comment button to the parent detail binding: after the parent constructor binds its
 * views, it finds post_comment and sends debounced clicks to target.postCommentClick, wrapped in
 * instrumentation enter and exit calls.
 */
package cn.daltefen.solbevia.post.news.konw;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.post.news.base.NormDetailsFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class KnowNormFragment_ViewBinding extends NormDetailsFragment_ViewBinding {
  private KnowNormFragment target;

  private View viewPostComment;

  public KnowNormFragment_ViewBinding(final KnowNormFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if post_comment is missing from source; the description text is used only in that
    // error message.
    view = Utils.findRequiredView(source, R.id.post_comment, "method 'postCommentClick'");
    viewPostComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v,this);
        target.postCommentClick(v);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }
}
