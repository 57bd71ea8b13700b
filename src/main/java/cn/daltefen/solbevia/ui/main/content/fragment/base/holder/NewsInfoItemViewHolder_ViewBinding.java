/*
 * Binds a NewsInfoItemViewHolder to its news card layout. The constructor fills thirteen holder
 * fields from required lookups and attaches three debounced click listeners: the name view calls
 * openNodeOrUser(), the cancel image calls notifyCancel(), and the relate_topics_layout container
 * calls openDetail(). The clickable views are also kept in this binding's fields so that unbind()
 * can detach their listeners. unbind() must follow the constructor and may run only once.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). A null value marks the bindings as cleared.
   */
  private NewsInfoItemViewHolder target;

  /**
   * The same object as target.nameView. It is held so its listener can be removed after that
   * holder field is nulled.
   */
  private View intentView;

  /**
   * The same object as target.cancelImg, held for the same reason.
   */
  private View cardCancelView;

  private View topicDetailView;

  public NewsInfoItemViewHolder_ViewBinding(final NewsInfoItemViewHolder target, View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // big_card_layout is only required to be a ViewGroup. castView throws IllegalStateException if
    // the view is not one.
    target.bigCardLayout = Utils.findRequiredViewAsType(source, R.id.big_card_layout, "field 'bigCardLayout'", ViewGroup.class);
    target.newsImg = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_img, "field 'newsImg'", ImageView.class);
    Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_img, "view 'commentImg'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_title, "field 'titleView'", TextView.class);
    View view;
    // Shared lookup for the field and openNodeOrUser. A missing id throws with both names
    // in the message.
    view = Utils.findRequiredView(source, R.id.item_newsinfo_news_name, "field 'nameView' and method 'openNodeOrUser'");
    target.nameView = Utils.castView(view, R.id.item_newsinfo_news_name, "field 'nameView'", TextView.class);
    intentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openNodeOrUser();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.commentNumView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_num, "field 'commentNumView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_time, "field 'timeView'", TextView.class);
    target.topTextView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'topTextView'", TextView.class);
    // The cancel image is both a holder field and a click target. A missing
    // card_title_linear_img_cancel id fails with a message naming 'cancelImg' and 'notifyCancel'.
    view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "field 'cancelImg' and method 'notifyCancel'");
    target.cancelImg = Utils.castView(view, R.id.card_title_linear_img_cancel, "field 'cancelImg'", ImageView.class);
    cardCancelView = view;
    // Debounced: while one click is being handled, further clicks in the same frame on any
    // debounced view are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.notifyCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // If any of these lookups throws, the two listeners above are already attached and the detail
    // listener below is not.
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'commentLayout'", LinearLayout.class);
    target.waterMarkView = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'waterMarkView'", WaterMarkView.class);
    // The whole relate_topics_layout container opens topic detail. No holder field is set from it
    // here, so topicDetailView is the binding's only reference.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetail'");
    topicDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any clearing. A repeated call therefore
    // throws at the check.
    NewsInfoItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.bigCardLayout = null;
    target.newsImg = null;
    target.titleView = null;
    target.nameView = null;
    target.commentNumView = null;
    target.timeView = null;
    target.topTextView = null;
    target.cancelImg = null;
    target.praiseView = null;
    target.commentLayout = null;
    target.waterMarkView = null;

    // Each listener captured the target parameter. Setting the listener to null is what breaks the
    // view-to-holder link, and the binding's view reference is nulled only afterwards.
    intentView.setOnClickListener(null);
    intentView = null;
    cardCancelView.setOnClickListener(null);
    cardCancelView = null;
    topicDetailView.setOnClickListener(null);
    topicDetailView = null;
  }
}
