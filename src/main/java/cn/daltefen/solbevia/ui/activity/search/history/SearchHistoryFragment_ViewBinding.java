/*
 * Assigns the history fragment's two recycler views and its divider view from the layout, and
 * clears them on unbind. It sets no listeners, so unbind only has fields to null.
 */
package cn.daltefen.solbevia.ui.activity.search.history;

import androidx.recyclerview.widget.FeedRootRecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", FeedRootRecyclerView.class);
    target.mHotKeyRecycler = Utils.findRequiredViewAsType(source, R.id.hot_key_recycler_view, "field 'mHotKeyRecycler'", FeedRootRecyclerView.class);
    // findRequiredView returns a plain View, so no type cast is checked for this field.
    target.mCuttingLine = Utils.findRequiredView(source, R.id.view, "field 'mCuttingLine'");
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // unbind is one-shot: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHotKeyRecycler = null;
    target.mCuttingLine = null;
  }
}
