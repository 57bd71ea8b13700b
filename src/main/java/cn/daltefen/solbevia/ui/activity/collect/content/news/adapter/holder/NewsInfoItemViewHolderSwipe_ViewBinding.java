/*
 * Extends the base news-row binding with a cancel-collect tap on btnCancel. super binds the
 * inherited views first, and then this class adds its one listener. unbind reverses that order: it
 * detaches its own listener before handing off to the parent's unbind.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.news.adapter.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.NewsInfoItemViewHolder_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoItemViewHolderSwipe_ViewBinding extends NewsInfoItemViewHolder_ViewBinding {
  /**
   * A separate typed reference to the same holder. It is used to reach clickCancelCollect, and it
   * makes a repeated unbind throw here before super.unbind runs.
   */
  private NewsInfoItemViewHolderSwipe target;

  private View cancelView;

  public NewsInfoItemViewHolderSwipe_ViewBinding(final NewsInfoItemViewHolderSwipe target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickCancelCollect'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.clickCancelCollect();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoItemViewHolderSwipe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
