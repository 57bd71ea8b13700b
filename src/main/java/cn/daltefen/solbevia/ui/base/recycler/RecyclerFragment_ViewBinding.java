/*
 * Connects RecyclerFragment to its RecyclerView, its SmartRefreshLayout and its StateSwitchLayout
 * by looking each one up by id under the fragment's root view. unbind() nulls all three, so
 * fragment code must not use them after unbinding.
 */
package cn.daltefen.solbevia.ui.base.recycler;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecyclerFragment_ViewBinding implements Unbinder {
  private RecyclerFragment target;

  public RecyclerFragment_ViewBinding(RecyclerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mStateSwitchLayout = Utils.findRequiredViewAsType(source, R.id.state_switch_layout, "field 'mStateSwitchLayout'", StateSwitchLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerFragment target = this.target;
    // Nulling target here makes any later unbind() call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStateSwitchLayout = null;
  }
}
