/*
 * Looks up views in the inflated layout and assigns them to the target fragment's fields once the
 * parent binding has run. It then wires the header back view and the search layout to the
 * fragment's single click handler. Every lookup is required, so a layout lacking any of these ids
 * makes construction throw an IllegalStateException.
 */
package cn.daltefen.solbevia.ui.activity.moreSolbeVia;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the header, search box and click handlers of MoreSolbeviaFragment on top of the views the
 * RecyclerFragment binding already sets up.
 */
public class MoreSolbeviaFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private MoreSolbeviaFragment target;

  private View backView;

  private View searchLayoutView;

  public MoreSolbeviaFragment_ViewBinding(final MoreSolbeviaFragment target, View source) {
    // This call has to come first in the constructor, so the parent's lookups on the same source
    // finish before any of these.
    super(target, source);

    this.target = target;

    target.fakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.ll_cppcc_search, "field 'searchContainer'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_solbevia, "field 'etSearch'", EditText.class);
    View view;
    // One lookup serves as both the field and the click source: the view is found once, then cast
    // to TextView. castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_ask_question_header_back, "field 'headerBack' and method 'onViewClicked'");
    target.headerBack = Utils.castView(view, R.id.tv_ask_question_header_back, "field 'headerBack'", TextView.class);
    backView = view;
    // This listener and the search layout's listener both call onViewClicked(v), so the fragment
    // has to tell the two apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit calls bracket the fragment's handler for the instrumentation agent,
        // in the same order in each listener.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_question_header_title, "field 'headerTitle'", TextView.class);
    // Bound only for its click handler; no field on the target is set from this view here.
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }
}
