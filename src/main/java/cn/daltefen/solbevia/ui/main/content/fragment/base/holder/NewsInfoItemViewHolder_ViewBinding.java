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

/**
 * Binds a news item with an image and three click targets: the name, the cancel icon and the topic
 * container.
 */
public class NewsInfoItemViewHolder_ViewBinding implements Unbinder {
  private NewsInfoItemViewHolder target;

  private View intentView;

  private View cardCancelView;

  private View topicDetailView;

  public NewsInfoItemViewHolder_ViewBinding(final NewsInfoItemViewHolder target, View source) {
    this.target = target;

    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom =
        Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    // Cast to ViewGroup, so any container type at big_card_layout passes.
    target.mConstraintImg = Utils.findRequiredViewAsType(source, R.id.big_card_layout, "field 'mConstraintImg'", ViewGroup.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_img, "field 'imgHeader'", ImageView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_img, "field 'imgComment'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_title, "field 'txtTitle'", TextView.class);
    View view;
    // Shared lookup for the field and clickNodeOrUserSection. A missing id throws with both names
    // in the message.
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
    target.txtTuijian = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_top_txt, "field 'txtTuijian'", TextView.class);
    // The cancel icon is both a field and a click target. castView requires an ImageView.
    view = Utils.findRequiredView(source, R.id.card_title_linear_img_cancel, "field 'imgCancel' and method 'onClickCardCancel'");
    target.imgCancel = Utils.castView(view, R.id.card_title_linear_img_cancel, "field 'imgCancel'", ImageView.class);
    cardCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClickCardCancel();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    target.mLiearComment = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_news_comment_linear, "field 'mLiearComment'", LinearLayout.class);
    target.mWaterMark = Utils.findRequiredViewAsType(source, R.id.water_mark, "field 'mWaterMark'", WaterMarkView.class);
    // The whole relate_topics_layout container opens topic detail. It has no holder field, so
    // topicDetailView is its only reference.
    view = Utils.findRequiredView(source, R.id.relate_topics_layout, "method 'clickToNewsTopicDetailActivity'");
    topicDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.clickToNewsTopicDetailActivity();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    NewsInfoItemViewHolder target = this.target;
    // Calling unbind() twice throws, since target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dividerTop = null;
    target.dividerBottom = null;
    target.mConstraintImg = null;
    target.imgHeader = null;
    target.imgComment = null;
    target.txtTitle = null;
    target.txtIntent = null;
    target.txtComment = null;
    target.txtTime = null;
    target.txtTuijian = null;
    target.imgCancel = null;
    target.mPostPraise = null;
    target.mLiearComment = null;
    target.mWaterMark = null;

    // Each listener is cleared before its reference is dropped, releasing the captured holder.
    intentView.setOnClickListener(null);
    intentView = null;
    cardCancelView.setOnClickListener(null);
    cardCancelView = null;
    topicDetailView.setOnClickListener(null);
    topicDetailView = null;
  }
}
