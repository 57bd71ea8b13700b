/*
 * Binds PostPraiseView's praise icon and count label from the layout root by id and clears both in
 * unbind(). Either lookup throws when its view is missing or has the wrong type.
 */
package cn.daltefen.solbevia.ui.base.praise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PostPraiseView_ViewBinding implements Unbinder {
  private PostPraiseView target;

  public PostPraiseView_ViewBinding(PostPraiseView target, View source) {
    this.target = target;

    target.mPraiseImage = Utils.findRequiredViewAsType(source, R.id.post_praise_img, "field 'mPraiseImage'", ImageView.class);
    target.mPraiseNumView = Utils.findRequiredViewAsType(source, R.id.post_praise_txt, "field 'mPraiseNumView'", TextView.class);
  }

  @Override
  public void unbind() {
    PostPraiseView target = this.target;
    // Throws IllegalStateException if unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPraiseImage = null;
    target.mPraiseNumView = null;
  }
}
