/*
 * Binds a swipeable collected-knowledge row. The question text goes into the holder's one field,
 * and the cancel button and the row body get listeners that call the holder's cancelContent and
 * openDetail. Only the two views with listeners are kept in this object, and unbind uses them to
 * detach those listeners.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.knowledge.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the knowledge row's question text and its cancel and detail taps. It uses the same two ids
 * and handler names as the Q&A row.
 */
public class NewsInfoKnowledgeViewHolderSwipe_ViewBinding implements Unbinder {
  private NewsInfoKnowledgeViewHolderSwipe target;

  private View cancelView;

  private View detailView;

  public NewsInfoKnowledgeViewHolderSwipe_ViewBinding(
      final NewsInfoKnowledgeViewHolderSwipe target, View source) {
    this.target = target;

    View view;
    // The two rows share their click ids but not their text id: here the content comes from
    // item_newsinfo_knowledge_content_ask, not tv_content.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_content_ask, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancelContent'");
    cancelView = view;
    // DebouncingOnClickListener ignores a tap that comes before the main thread re-enables clicks,
    // so a quick double tap calls cancelContent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.cancelContent();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.openDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoKnowledgeViewHolderSwipe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only contentText is a field. The two click targets are reachable only through cancelView and
    // detailView.
    target.contentText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
