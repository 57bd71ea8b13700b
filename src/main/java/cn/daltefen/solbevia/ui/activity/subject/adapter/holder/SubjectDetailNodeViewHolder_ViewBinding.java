/*
 * Binds a node row's card container, label title and inner recycler view into its view holder, and
 * clears the three fields on unbind.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class SubjectDetailNodeViewHolder_ViewBinding implements Unbinder {
  private SubjectDetailNodeViewHolder target;

  public SubjectDetailNodeViewHolder_ViewBinding(SubjectDetailNodeViewHolder target, View source) {
    this.target = target;

    // Typed as ViewGroup, so any container type at card_container passes the cast.
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", ViewGroup.class);
    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.label_title, "field 'mLabelTitle'", TextView.class);
    // Only the nested RecyclerView reference is set here; this binding attaches no adapter or
    // layout manager.
    target.mContRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'mContRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailNodeViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;
    target.mLabelTitle = null;
    target.mContRecyclerView = null;
  }
}
