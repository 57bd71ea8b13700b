/*
 * Extends the lecture holder binding with the news-card views of NewsInfoClassRoomViewHolder. The
 * superclass constructor binds its views on the same source first; this class then sets six holder
 * fields and two debounced click listeners. unbind() clears this class's fields and listeners
 * before delegating to super.unbind(), so the subclass part is undone before the superclass part.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoClassRoomViewHolder_ViewBinding extends LectureViewHolder_ViewBinding {
  /**
   * This class's own reference to the holder, nulled at the start of unbind() to catch a repeated
   * call.
   */
  private NewsInfoClassRoomViewHolder target;

  private View cardCancelView;

  private View detailView;

  public NewsInfoClassRoomViewHolder_ViewBinding(final NewsInfoClassRoomViewHolder target,
      View source) {
    // Runs before any lookup below. If it throws, none of this class's fields or listeners are
    // set.
    super(target, source);

    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.item_title_linear, "field 'llTopTitle'", LinearLayout.class);
    target.titleView2 = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_knowledge_title, "field 'txtTitle'", TextView.class);
    target.cornerLabelView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTuijian'", TextView.class);
    View view;
    // The cancel image is both a holder field and a click target. Its click calls the holder's
    // notifyCancel().
    view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "field 'imgCardCancel' and method 'onClickCardCancel'");
    target.cancelIcon = Utils.castView(view, R.id.card_title_linear_img_cancel, "field 'imgCardCancel'", ImageView.class);
    cardCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.notifyCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The id here is relate_topics_layouts, with a trailing s. The lookup throws if the layout
    // lacks exactly that id.
    view = Utils.findRequiredView(source, R.id.relate_topics_layouts, "method 'onClickDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openDetailPage();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoClassRoomViewHolder target = this.target;
    // A second call throws here, before super.unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.titleLayout = null;
    target.titleView2 = null;
    target.cornerLabelView = null;
    target.cancelIcon = null;

    cardCancelView.setOnClickListener(null);
    cardCancelView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    // Runs last, after this class has detached its own two listeners and nulled its fields.
    super.unbind();
  }
}
