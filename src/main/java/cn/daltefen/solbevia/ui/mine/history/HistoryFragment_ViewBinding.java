/*
 * Binds a HistoryFragment on top of the bindings made by RecyclerFragment_ViewBinding. The
 * superclass binds first, then this class adds the status-bar view and a debounced back-click
 * listener that calls onViewClicked. unbind clears its own bindings before delegating to the
 * superclass.
 */
package cn.daltefen.solbevia.ui.mine.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HistoryFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private HistoryFragment target;

  private View viewIvBack;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    // The superclass binding runs first, so its fields are set before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    // Only a method is bound here, not a field, so viewIvBack is the sole reference to this view.
    view = Utils.findRequiredView(source, R.id.fragment_edit_iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatuesBar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    // The superclass is cleared last, after this class's own state is gone.
    super.unbind();
  }
}
