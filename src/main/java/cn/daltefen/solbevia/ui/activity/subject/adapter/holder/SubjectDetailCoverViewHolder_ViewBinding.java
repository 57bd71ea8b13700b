/*
 * Binds a cover row's image and title views into its view holder when the holder is built, and
 * nulls them on unbind.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class SubjectDetailCoverViewHolder_ViewBinding implements Unbinder {
  private SubjectDetailCoverViewHolder target;

  public SubjectDetailCoverViewHolder_ViewBinding(SubjectDetailCoverViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and type-checked. A row layout without cover_image or cover_title,
    // or with other view types there, throws here.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.coverTitle = Utils.findRequiredViewAsType(source, R.id.cover_title, "field 'coverTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailCoverViewHolder target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.coverTitle = null;
  }
}
