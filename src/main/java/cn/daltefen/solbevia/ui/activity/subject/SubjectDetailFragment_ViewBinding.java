/*
 * Extends the recycler fragment binding for the subject detail screen. After the parent binds its
 * views, this class binds the top bar, refresh layout and state switch layout. It also wires the
 * top back and top other views to topBackClick and topShareClick, and both methods receive the
 * clicked view.
 */
package cn.daltefen.solbevia.ui.activity.subject;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubjectDetailFragment_ViewBinding extends RecyclerFragment_ViewBinding {
  private SubjectDetailFragment target;

  private View topOtherView;

  private View topBackView;

  public SubjectDetailFragment_ViewBinding(final SubjectDetailFragment target, View source) {
    // Runs before any of this class's lookups, so the parent's fields on the target are set first.
    super(target, source);

    this.target = target;

    target.mFakeStatuesBar = Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'mFakeStatuesBar'");
    View view;
    // Cast to ViewGroup rather than a text or image type, so the element at top_back must be a
    // ViewGroup or construction throws.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack' and method 'topBackClick'");
    target.mTopBack = Utils.castView(view, R.id.top_back, "field 'mTopBack'", ViewGroup.class);
    topBackView = view;
    // The debouncing base class ignores a click that arrives before the previous click's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.topBackClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The field and the topShareClick handler are both bound from this single lookup of top_other.
    view = Utils.findRequiredView(source, R.id.top_other, "field 'mTopOther' and method 'topShareClick'");
    target.mTopOther = Utils.castView(view, R.id.top_other, "field 'mTopOther'", ImageView.class);
    topOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.topShareClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
  }
}
