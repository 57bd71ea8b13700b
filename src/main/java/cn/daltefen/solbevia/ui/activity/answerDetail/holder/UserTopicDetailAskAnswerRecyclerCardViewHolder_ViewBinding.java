package cn.daltefen.solbevia.ui.activity.answerDetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Puts the ask/answer card's views into the holder. Only expand_more gets a click handler.
 */
public class UserTopicDetailAskAnswerRecyclerCardViewHolder_ViewBinding implements Unbinder {
  private UserTopicDetailAskAnswerRecyclerCardViewHolder holder;

  private View expandMoreView;

  public UserTopicDetailAskAnswerRecyclerCardViewHolder_ViewBinding(final UserTopicDetailAskAnswerRecyclerCardViewHolder holder,
      View source) {
    this.holder = holder;
    holder.tvUser = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'tvUser'", TextView.class);
    holder.tvContentAnswer = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer, "field 'tvContentAnswer'", ExpandTextView.class);
    holder.tvPublishNum = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'tvPublishNum'", TextView.class);
    holder.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'tvCommentNum'", TextView.class);
    holder.iconComment = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'iconComment'", ImageView.class);
    holder.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    holder.mAskContent = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'mAskContent'", TextView.class);
    View view;
    // Kept in expandMoreView so unbind can clear its listener after mExpandMore has been nulled.
    view = Utils.findRequiredView(source, R.id.expand_more, "field 'mExpandMore' and method 'setExpandMoreClick'");
    holder.mExpandMore = Utils.castView(view, R.id.expand_more, "field 'mExpandMore'", TextView.class);
    expandMoreView = view;
    // Debounced: a tap while another debounced click is pending does not call setExpandMoreClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.setExpandMoreClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.holder first makes a second unbind throw IllegalStateException.
    UserTopicDetailAskAnswerRecyclerCardViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvUser = null;
    holder.tvContentAnswer = null;
    holder.tvPublishNum = null;
    holder.tvCommentNum = null;
    holder.iconComment = null;
    holder.mPostPraise = null;
    holder.mAskContent = null;
    holder.mExpandMore = null;

    expandMoreView.setOnClickListener(null);
    expandMoreView = null;
  }
}
