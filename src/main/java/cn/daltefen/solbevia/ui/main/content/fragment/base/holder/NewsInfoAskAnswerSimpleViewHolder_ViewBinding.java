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
 * Binds the simple ask-answer item. Only the detail container is clickable; every other view is a
 * plain field.
 */
public class NewsInfoAskAnswerSimpleViewHolder_ViewBinding implements Unbinder {
  private NewsInfoAskAnswerSimpleViewHolder target;

  private View detailView;

  public NewsInfoAskAnswerSimpleViewHolder_ViewBinding(
      final NewsInfoAskAnswerSimpleViewHolder target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException carrying the quoted field name. A renamed field
    // should keep its description string in step.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'txtTitle'", TextView.class);
    target.txtAsk = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_ask, "field 'txtAsk'", TextView.class);
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer, "field 'txtAnswer'", TextView.class);
    target.linearAnswer = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer_linear, "field 'linearAnswer'", LinearLayout.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_comment_num, "field 'txtComment'", TextView.class);
    target.mLiearComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'mLiearComment'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_time, "field 'txtTime'", TextView.class);
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mLinearTop = Utils.findRequiredViewAsType(source, R.id.card_top_title, "field 'mLinearTop'", LinearLayout.class);
    target.txtTuijian = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTuijian'", TextView.class);
    target.imgCardCancel = Utils.findRequiredViewAsType(source, R.id.card_title_linear_img_cancel, "field 'imgCardCancel'", ImageView.class);
    View view;
    // The detail container has no holder field, so detailView is the only handle unbind() has for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'onClickToDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickToDetail();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoAskAnswerSimpleViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind() throws instead of running twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.txtTitle = null;
    target.txtAsk = null;
    target.txtAnswer = null;
    target.linearAnswer = null;
    target.txtComment = null;
    target.mLiearComment = null;
    target.txtTime = null;
    target.mPostPraise = null;
    target.mLinearTop = null;
    target.txtTuijian = null;
    target.imgCardCancel = null;

    detailView.setOnClickListener(null);
    detailView = null;
  }
}
