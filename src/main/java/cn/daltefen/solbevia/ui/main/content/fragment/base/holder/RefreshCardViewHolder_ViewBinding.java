/*
 * Binds the refresh card's dividers and refresh text to the holder. It attaches a debounced,
 * NBS-instrumented click listener to the relate-topics layout that calls onClickRefresh. The
 * holder has no field for that layout; only this binding keeps it. unbind() nulls the three holder
 * fields and removes the listener.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RefreshCardViewHolder_ViewBinding implements Unbinder {
  private RefreshCardViewHolder target;

  /**
   * The only stored reference to the clickable layout. unbind() needs it to remove the listener,
   * because nothing on the holder points to it.
   */
  private View viewRelateTopicsLayout;

  public RefreshCardViewHolder_ViewBinding(final RefreshCardViewHolder target, View source) {
    this.target = target;

    View view;
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.mTxtRefresh = Utils.findRequiredViewAsType(source, R.id.txt_refresh, "field 'mTxtRefresh'", TextView.class);
    // Looked up only to receive the listener, so there is no castView and no holder field for it.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onClickRefresh'");
    viewRelateTopicsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Called with no argument, so the handler is not told which view was clicked.
        target.onClickRefresh();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    RefreshCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.dividerTop = null;
      target.dividerBottom = null;
      target.mTxtRefresh = null;

    viewRelateTopicsLayout.setOnClickListener(null);
    viewRelateTopicsLayout = null;
  }
}
