/*
 * Binds a NewsInfoAskAnswerComplexViewHolder to its item layout. The constructor looks up each
 * required view in source, stores it in a holder field, and attaches debounced click listeners
 * that forward to holder methods; unbind() undoes both. The constructor must run first, and
 * unbind() may run only once, because a second call throws. The five clickable views are also kept
 * in this binding's own fields, since unbind() needs them to detach listeners after the holder
 * fields are nulled. A missing id or a wrong view type stops construction with an
 * IllegalStateException, and the holder stays partly bound.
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

public class NewsInfoAskAnswerComplexViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). A null value means the bindings were already
   * cleared.
   */
  private NewsInfoAskAnswerComplexViewHolder target;

  /**
   * Clickable views are also kept here so unbind() can detach their listeners. No holder field is
   * set from detailView, so this is its only reference.
   */
  private View userHeadView;

  private View userNameView;

  private View userNameTitleView;

  private View askView;

  private View detailView;

  /**
   * Lookups run top to bottom in this order. The failure message names the field and method tied
   * to the id. For example, a layout without R.id.civ_user throws with a message naming both
   * 'userAvatar' and 'openAskTab'.
   */
  public NewsInfoAskAnswerComplexViewHolder_ViewBinding(
      final NewsInfoAskAnswerComplexViewHolder target, View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'titleView'", TextView.class);
    View view;
    // One lookup serves both the userAvatar field and the click binding. castView then checks that
    // the found view is an ImageView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.civ_user, "field 'userAvatar' and method 'openAskTab'");
    target.userAvatar = Utils.castView(view, R.id.civ_user, "field 'userAvatar'", ImageView.class);
    userHeadView = view;
    // Debounced: once a click is being handled, another click in the same frame on this or any
    // other debounced view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The holder call sits between the NBSActionInstrumentation enter and exit calls. Any new
        // work for this click belongs between the two calls.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openAskTab();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'userName' and method 'openUserTab'");
    target.userName = Utils.castView(view, R.id.tv_username, "field 'userName'", TextView.class);
    userNameView = view;
    // Each listener captures the constructor's target parameter, not this.target. Nulling
    // this.target alone would therefore leave the holder reachable from the view, which is why
    // unbind() also removes every listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openUserTab();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username_title, "field 'userTitleView' and method 'openUserTabAlt'");
    target.userTitleView = Utils.castView(view, R.id.tv_username_title, "field 'userTitleView'", TextView.class);
    userNameTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openUserTabAlt();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The tv_content view is stored in the holder as contentView and here as askView. Clicks on it
    // call openReplyTab().
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'contentView' and method 'openReplyTab'");
    target.contentView = Utils.castView(view, R.id.tv_content, "field 'contentView'", TextView.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.openReplyTab();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views with no click binding go straight through findRequiredViewAsType, which finds and
    // casts in one call. The praise count comes from id txt_btn_num.
    target.praiseCountView = Utils.findRequiredViewAsType(source, R.id.txt_btn_num, "field 'praiseCountView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_time, "field 'timeView'", TextView.class);
    target.commentCountView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_comment_num, "field 'commentCountView'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'commentLayout'", LinearLayout.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
    target.topTitleLayout = Utils.findRequiredViewAsType(source, R.id.linear_top_title, "field 'topTitleLayout'", LinearLayout.class);
    target.cancelIcon = Utils.findRequiredViewAsType(source, R.id.card_cancel, "field 'cancelIcon'", ImageView.class);
    target.cornerLabelView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'cornerLabelView'", TextView.class);
    // Only a click method is bound to this id; no holder field is set from it.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'openDetailPage'");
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
    // The field is copied to a local and nulled before any clearing. A second unbind() therefore
    // fails at the check instead of running the clearing again.
    NewsInfoAskAnswerComplexViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.titleView = null;
    target.userAvatar = null;
    target.userName = null;
    target.userTitleView = null;
    target.contentView = null;
    target.praiseCountView = null;
    target.timeView = null;
    target.commentCountView = null;
    target.commentLayout = null;
    target.praiseView = null;
    target.topTitleLayout = null;
    target.cancelIcon = null;
    target.cornerLabelView = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the holder. Only after that is the binding's own view reference nulled, since the view is
    // still needed for the setOnClickListener(null) call.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userNameTitleView.setOnClickListener(null);
    userNameTitleView = null;
    askView.setOnClickListener(null);
    askView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
