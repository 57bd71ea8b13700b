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

/**
 * Binds the views of one complex ask-answer item into its holder and wires five click targets to
 * holder methods. unbind() reverses all of this, and only once.
 */
public class NewsInfoAskAnswerComplexViewHolder_ViewBinding implements Unbinder {
  private NewsInfoAskAnswerComplexViewHolder target;

  /**
   * Clickable views are also kept here so unbind() can detach their listeners. detailView has no
   * holder field, so this is its only reference.
   */
  private View userHeadView;

  private View userNameView;

  private View userNameTitleView;

  private View askView;

  private View detailView;

  public NewsInfoAskAnswerComplexViewHolder_ViewBinding(
      final NewsInfoAskAnswerComplexViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the layout lacks this id. Every id
    // below must exist in the item layout.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'tvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method. castView throws if the view at this
    // id is not an ImageView.
    view = Utils.findRequiredView(source, R.id.civ_user, "field 'ivUser' and method 'onClickUserHead'");
    target.ivUser = Utils.castView(view, R.id.civ_user, "field 'ivUser'", ImageView.class);
    userHeadView = view;
    // Debounced: a repeat tap that arrives before the main thread re-enables clicks is dropped.
    // The enter and exit instrumentation calls bracket the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickUserHead();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onClickUserName'");
    target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickUserName();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username_title, "field 'tvUserTitle' and method 'onClickUserNameTitle'");
    target.tvUserTitle = Utils.castView(view, R.id.tv_username_title, "field 'tvUserTitle'", TextView.class);
    userNameTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickUserNameTitle();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvAsk' and method 'onClickTitle'");
    target.tvAsk = Utils.castView(view, R.id.tv_content, "field 'tvAsk'", TextView.class);
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickTitle();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvAskProcess = Utils.findRequiredViewAsType(source, R.id.txt_btn_num, "field 'tvAskProcess'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_time, "field 'tvTime'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_comment_num, "field 'tvCommentNum'", TextView.class);
    target.mLiearComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'mLiearComment'", LinearLayout.class);
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mLinearTitleTop = Utils.findRequiredViewAsType(source, R.id.linear_top_title, "field 'mLinearTitleTop'", LinearLayout.class);
    target.mCardDelete = Utils.findRequiredViewAsType(source, R.id.card_cancel, "field 'mCardDelete'", ImageView.class);
    target.txtTuijian = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTuijian'", TextView.class);
    // Only a click method is bound to this id, with no holder field.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onClickDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoAskAnswerComplexViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind() throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.tvTitle = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.tvUserTitle = null;
    target.tvAsk = null;
    target.tvAskProcess = null;
    target.tvTime = null;
    target.tvCommentNum = null;
    target.mLiearComment = null;
    target.mPostPraise = null;
    target.mLinearTitleTop = null;
    target.mCardDelete = null;
    target.txtTuijian = null;

    // Removing the listener drops the anonymous class that captures target.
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
