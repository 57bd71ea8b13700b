/*
 * Binds a NewsInfoForumItemViewHolder. The rgu_card container is stored as cardView and made
 * clickable, and three more views are stored without listeners. unbind() nulls those fields,
 * removes the one listener, and throws on a second call.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.watermark.WaterMarkView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoForumItemViewHolder_ViewBinding implements Unbinder {
  private NewsInfoForumItemViewHolder target;

  /**
   * The same view object as target.cardView. It is kept here so the listener can still be removed
   * after that holder field is nulled.
   */
  private View rguCardView;

  public NewsInfoForumItemViewHolder_ViewBinding(final NewsInfoForumItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rgu_card, "field 'cardView' and method 'onItemClick'");
    // castView requires rgu_card to be a ViewGroup and throws IllegalStateException otherwise.
    target.cardView = Utils.castView(view, R.id.rgu_card, "field 'cardView'", ViewGroup.class);
    rguCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // The clicked view is passed to the holder. That view is always the rgu_card container,
        // because no other view gets this listener.
        target.onItemClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // If any of these three ids is missing, the constructor throws after the card listener is
    // already attached.
    target.topicPicView = Utils.findRequiredViewAsType(source, R.id.topic_pic, "field 'topicPicView'", ImageView.class);
    target.topicDescView = Utils.findRequiredViewAsType(source, R.id.topic_dec, "field 'topicDescView'", TextView.class);
    target.waterMarkView = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'waterMarkView'", WaterMarkView.class);
  }

  @Override
  public void unbind() {
    NewsInfoForumItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cardView = null;
    target.topicPicView = null;
    target.topicDescView = null;
    target.waterMarkView = null;

    // Removing the listener drops the container's link to the holder, which the anonymous listener
    // captured.
    rguCardView.setOnClickListener(null);
    rguCardView = null;
  }
}
