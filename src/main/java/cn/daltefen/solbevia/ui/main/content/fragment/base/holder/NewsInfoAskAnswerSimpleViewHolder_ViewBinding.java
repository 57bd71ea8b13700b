/*
 * Binds a NewsInfoAskAnswerSimpleViewHolder to its layout. Thirteen holder fields are filled from
 * required lookups in source, and then one debounced click listener on the relate_topics_layout
 * container forwards to the holder's onItemClick(). unbind() nulls the same thirteen fields,
 * detaches that listener, and throws if it is called a second time.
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
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewsInfoAskAnswerSimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(). A null value is how a repeated unbind() is
   * detected.
   */
  private NewsInfoAskAnswerSimpleViewHolder target;

  private View detailView;

  public NewsInfoAskAnswerSimpleViewHolder_ViewBinding(
      final NewsInfoAskAnswerSimpleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if its id is absent. A failure
    // part way leaves the earlier fields set and no listener attached, because the listener is
    // bound last.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'titleView'", TextView.class);
    // The ask and answer texts are separate TextViews. answerLayout is looked up on its own so the
    // holder can reach the answer's container as well as its text.
    target.askView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_ask, "field 'askView'", TextView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer, "field 'answerView'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer_linear, "field 'answerLayout'", LinearLayout.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_comment_num, "field 'commentCountView'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'commentLayout'", LinearLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_time, "field 'timeView'", TextView.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
    // Any layout bound here must contain every one of these ids, including card_top_title for
    // topTitleLayout and card_title_linear_img_cancel for cancelIcon.
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.card_top_title, "field 'topTitleLayout'", LinearLayout.class);
    target.cornerLabelView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'cornerLabelView'", TextView.class);
    target.cancelIcon = Utils.findRequiredViewAsType(source, R.id.card_title_linear_img_cancel, "field 'cancelIcon'", ImageView.class);
    View view;
    // No holder field is set from the detail container, so detailView is the only handle unbind()
    // has for removing its listener.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onItemClick'");
    detailView = view;
    // The listener captures the target parameter, so the container view keeps the holder reachable
    // until unbind() sets the listener to null. Clicks are debounced across views within one
    // frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onItemClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled first, so a second call throws at the check and
    // clears nothing.
    NewsInfoAskAnswerSimpleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.titleView = null;
    target.askView = null;
    target.answerView = null;
    target.answerLayout = null;
    target.commentCountView = null;
    target.commentLayout = null;
    target.timeView = null;
    target.praiseView = null;
    target.topTitleLayout = null;
    target.cornerLabelView = null;
    target.cancelIcon = null;

    // detailView must still be non-null for the listener to be removed, so it is nulled only after
    // setOnClickListener(null).
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
