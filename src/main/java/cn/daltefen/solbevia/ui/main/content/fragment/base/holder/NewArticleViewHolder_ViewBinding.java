/*
 * Binds a new-article item. Five views become holder fields, and relate_topics_layout, which is
 * kept only here, sends clicks to the holder's no-argument onClick. unbind nulls the fields,
 * detaches that listener and throws if it is called twice.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewArticleViewHolder_ViewBinding implements Unbinder {
  private NewArticleViewHolder target;

  private View viewRelateTopicsLayout;

  public NewArticleViewHolder_ViewBinding(NewArticleViewHolder target, View source) {
    this.target = target;

    View view;
    // The dividers are plain View with no type check; the lookups that follow throw
    // IllegalStateException for a missing id or a wrong widget type.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.tvAnswerClick = Utils.findRequiredViewAsType(source, R.id.item_new_article_tv_answer_click, "field 'tvAnswerClick'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.item_new_article_tv_answer, "field 'tvAnswer'", TextView.class);
    target.mLlNewArticle = Utils.findRequiredViewAsType(source, R.id.ll_new_article, "field 'mLlNewArticle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onClick'");
    viewRelateTopicsLayout = view;
    // Calls the captured target; debouncing drops a quick repeat tap, and the instrumentation
    // calls wrap the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.tvAnswerClick = null;
    target.tvAnswer = null;
    target.mLlNewArticle = null;

    // Without this, the view would keep calling the holder, and holding it, after unbind.
    viewRelateTopicsLayout.setOnClickListener(null);
    viewRelateTopicsLayout = null;
  }
}
