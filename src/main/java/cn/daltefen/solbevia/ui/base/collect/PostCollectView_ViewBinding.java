/*
 * Binds the post_collect_img ImageView from a layout root into PostCollectView.mCollectImage, and
 * unbind() nulls it again. A missing view, or one that is not an ImageView, makes the constructor
 * throw, and a second unbind() throws IllegalStateException.
 */
package cn.daltefen.solbevia.ui.base.collect;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class PostCollectView_ViewBinding implements Unbinder {
  private PostCollectView target;

  public PostCollectView_ViewBinding(PostCollectView target, View source) {
    this.target = target;

    target.mCollectImage = Utils.findRequiredViewAsType(source, R.id.post_collect_img, "field 'mCollectImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostCollectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectImage = null;
  }
}
