/*
 * Binds the system message holder's status image, question text and news layout. Debounced clicks
 * on the news layout go to openNewsDetail with the clicked view, inside NBS enter/exit calls. The
 * layout is kept both on the holder and in viewLlNews. unbind() nulls the three fields and removes
 * the listener through the binding's own copy.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SystemViewHolder_ViewBinding implements Unbinder {
  private SystemViewHolder target;

  /**
   * Owned by this binding so the listener can be removed regardless of what the holder does with
   * newsLayout.
   */
  private View viewLlNews;

  public SystemViewHolder_ViewBinding(final SystemViewHolder target, View source) {
    this.target = target;

    View view;
    target.statusPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    // Found once as a plain View. castView then checks it is a LinearLayout before storing it, so
    // the holder field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.ll_news, "field 'll_news' and method 'onLlNewsClick'");
    target.newsLayout = Utils.castView(view, R.id.ll_news, "field 'll_news'", LinearLayout.class);
    viewLlNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // v is the news layout itself, passed straight through to the holder.
        target.openNewsDetail(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    SystemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.statusPoint = null;
      target.questionText = null;
      target.newsLayout = null;

    // Uses the saved reference because target.newsLayout was already nulled above.
    viewLlNews.setOnClickListener(null);
    viewLlNews = null;
  }
}
