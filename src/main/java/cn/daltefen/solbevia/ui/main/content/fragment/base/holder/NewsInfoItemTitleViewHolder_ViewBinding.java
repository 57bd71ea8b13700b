/*
 * Binds a NewsInfoItemTitleViewHolder to its news layout. Ten holder fields are filled from
 * required lookups. The news-name view and the relate_topics_layout container each get a debounced
 * click listener, calling clickNodeOrUserSection() and searchContainerClick(View) respectively.
 * unbind() nulls the fields, removes both listeners and throws on a repeated call.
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

public class NewsInfoItemTitleViewHolder_ViewBinding implements Unbinder {
  private NewsInfoItemTitleViewHolder target;

  /**
   * The same object as target.txtIntent. It is kept here so its listener can be removed after that
   * holder field is nulled.
   */
  private View intentView;

  /**
   * The relate_topics_layout container. No holder field is set from it, so unbind() can only reach
   * it through this field.
   */
  private View searchContainerView;

  public NewsInfoItemTitleViewHolder_ViewBinding(final NewsInfoItemTitleViewHolder target,
      View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_title, "field 'txtTitle'", TextView.class);
    View view;
    // One lookup feeds both the txtIntent field and the click binding. A missing id throws with
    // both names in the message.
    view = Utils.findRequiredView(source, R.id.item_newsinfo_news_name, "field 'txtIntent' and method 'clickNodeOrUserSection'");
    target.txtIntent = Utils.castView(view, R.id.item_newsinfo_news_name, "field 'txtIntent'", TextView.class);
    intentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickNodeOrUserSection();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_num, "field 'txtComment'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_time, "field 'txtTime'", TextView.class);
    target.txtTopSet = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTopSet'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, R.id.card_title_linear_img_cancel, "field 'imgCancel'", ImageView.class);
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mLinearCommend = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'mLinearCommend'", LinearLayout.class);
    // This container click passes the clicked view on to the holder, unlike the name click above,
    // which takes no argument.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'searchContainerClick'");
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.searchContainerClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled first, so a second unbind() fails at the check.
    NewsInfoItemTitleViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.txtTitle = null;
    target.txtIntent = null;
    target.txtComment = null;
    target.txtTime = null;
    target.txtTopSet = null;
    target.imgCancel = null;
    target.mPostPraise = null;
    target.mLinearCommend = null;

    // Both listeners captured the target parameter. Removing them is what stops the views from
    // keeping the holder reachable.
    intentView.setOnClickListener(null);
    intentView = null;
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
  }
}
