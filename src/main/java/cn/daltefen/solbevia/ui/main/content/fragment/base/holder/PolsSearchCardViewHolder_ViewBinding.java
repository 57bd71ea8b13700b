/*
 * Butter Knife binding for the search card holder. It looks up the two dividers, the search
 * container and the tip text in the item view and stores them on the holder. Clicks on the
 * container are debounced and passed to onClickCard, wrapped in NBS enter/exit calls. unbind()
 * undoes all of this once: it drops the holder reference, nulls the holder fields and removes the
 * click listener.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PolsSearchCardViewHolder_ViewBinding implements Unbinder {
  private PolsSearchCardViewHolder target;

  /**
   * Second reference to the container, owned by this binding, so unbind() can still remove the
   * listener after target.searchContainer has been set to null.
   */
  private View viewSearchContainer;

  public PolsSearchCardViewHolder_ViewBinding(final PolsSearchCardViewHolder target, View source) {
    this.target = target;

    View view;
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // The same found view is used both as the field value and as the click source. The quoted text
    // only appears in the exception message if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.search_container, "field 'mSearchContainer' and method 'searchContainerClick'");
    target.searchContainer = Utils.castView(view, R.id.search_container, "field 'searchContainer'", ViewGroup.class);
    viewSearchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Enter and exit bracket the handler for the NBS agent. Exit is not in a finally block, so
        // it is not reached if onClickCard throws.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClickCard(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PolsSearchCardViewHolder target = this.target;
    // target is cleared before anything else, so a second unbind() always ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.dividerTop = null;
      target.dividerBottom = null;
      target.searchContainer = null;
      target.searchTip = null;

    viewSearchContainer.setOnClickListener(null);
    viewSearchContainer = null;
  }
}
