/*
 * Binds PostToggleView's two layouts, typed only as ViewGroup, and its comment-count TextView by
 * id. unbind() clears all three and throws if it is called a second time.
 */
package cn.daltefen.solbevia.ui.base.toggle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PostToggleView_ViewBinding implements Unbinder {
  private PostToggleView target;

  public PostToggleView_ViewBinding(PostToggleView target, View source) {
    this.target = target;

    // The cast is to ViewGroup, so any container class in the layout is accepted for these two
    // ids.
    target.hisLayout = Utils.findRequiredViewAsType(source, R.id.post_his_layout, "field 'hisLayout'", ViewGroup.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.post_comment_layout, "field 'commentLayout'", ViewGroup.class);
    target.commentNumView = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNumView'", TextView.class);
  }

  @Override
  public void unbind() {
    PostToggleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hisLayout = null;
    target.commentLayout = null;
    target.commentNumView = null;
  }
}
