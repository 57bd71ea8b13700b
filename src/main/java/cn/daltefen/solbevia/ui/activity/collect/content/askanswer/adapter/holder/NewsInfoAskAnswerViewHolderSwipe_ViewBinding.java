/*
 * Attaches a swipeable collected Q&A row to its holder. The text views go straight into holder
 * fields. The row body and the cancel button are kept only in this object, with listeners that
 * call the holder's no-argument handlers. Because the handlers get no view, each method is tied to
 * one id. Construction needs all five ids in source, and unbind may run once, after construction.
 */
package cn.daltefen.solbevia.ui.activity.collect.content.askanswer.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds the collected Q&A row: three text fields, a tap on the row body that calls
 * openDetail, and a tap on btnCancel that calls cancelContent.
 */
public class NewsInfoAskAnswerViewHolderSwipe_ViewBinding implements Unbinder {
  private NewsInfoAskAnswerViewHolderSwipe target;

  private View detailView;

  private View cancelView;

  public NewsInfoAskAnswerViewHolderSwipe_ViewBinding(
      final NewsInfoAskAnswerViewHolderSwipe target, View source) {
    this.target = target;

    View view;
    target.contentText = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.collect_askanswer_name, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.collect_askanswer_time, "field 'timeText'", TextView.class);
    // relate_topics_layout has no holder field, so detailView is the only handle unbind has to
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // openDetail takes no argument, so the tapped view v is used only by the instrumentation
        // calls around it.
        target.openDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancelContent'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.cancelContent();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoAskAnswerViewHolderSwipe target = this.target;
    // A second unbind finds target null and throws, instead of calling setOnClickListener on views
    // that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.nameText = null;
    target.timeText = null;

    detailView.setOnClickListener(null);
    detailView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
