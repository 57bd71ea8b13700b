package cn.daltefen.solbevia.ui.activity.subject.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

/**
 * Binds the cover image and title of SubjectDetailCoverViewHolder; unbind() clears both and throws
 * if called again after the first time.
 */
public class SubjectDetailCoverViewHolder_ViewBinding implements Unbinder {
  private SubjectDetailCoverViewHolder target;

  public SubjectDetailCoverViewHolder_ViewBinding(SubjectDetailCoverViewHolder target,
      View source) {
    this.target = target;

    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
    target.mCoverTitle = Utils.findRequiredViewAsType(source, R.id.cover_title, "field 'mCoverTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailCoverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImage = null;
    target.mCoverTitle = null;
  }
}
