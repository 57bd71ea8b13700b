/*
 * Binds a UserTopicDetailAskAnswerRecyclerCardViewHolder to its card view. Eight required views
 * are looked up by id in source and stored in the holder's fields. The expand-more label also gets
 * a debounced listener that calls onExpandClick. unbind, allowed once per instance, nulls those
 * fields and removes that listener.
 */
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

public class UserTopicDetailAskAnswerRecyclerCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private UserTopicDetailAskAnswerRecyclerCardViewHolder holder;

  private View expandMoreView;

  /**
   * Throws IllegalStateException if any id is missing from source or its view has an unexpected
   * class, putting the quoted field name in the message.
   */
  public UserTopicDetailAskAnswerRecyclerCardViewHolder_ViewBinding(final UserTopicDetailAskAnswerRecyclerCardViewHolder holder,
      View source) {
    this.holder = holder;
    holder.titleView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_title, "field 'titleView'", TextView.class);
    // Cast to ExpandTextView, so the layout must supply that class under this id.
    holder.contentView = Utils.findRequiredViewAsType(source, R.id.item_newsinfo_askanswer_content_answer, "field 'contentView'", ExpandTextView.class);
    holder.publishTimeView = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTimeView'", TextView.class);
    holder.commentNumView = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNumView'", TextView.class);
    holder.commentIconView = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'commentIconView'", ImageView.class);
    holder.praiseView = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'praiseView'", PostPraiseView.class);
    holder.askContentView = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'askContentView'", TextView.class);
    View view;
    // Kept in expandMoreView so unbind can clear its listener after the holder's field is nulled.
    view = Utils.findRequiredView(source, R.id.expand_more, "field 'expandMoreView' and method 'onExpandClick'");
    holder.expandMoreView = Utils.castView(view, R.id.expand_more, "field 'expandMoreView'", TextView.class);
    expandMoreView = view;
    // Debounced: a tap while another debounced click is pending does not call onExpandClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onExpandClick runs between the instrumentation enter and exit calls, so the recorded
        // click covers the holder's handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.onExpandClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    UserTopicDetailAskAnswerRecyclerCardViewHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // All eight fields set in the constructor are nulled; the holder must not use them after
    // unbind.
    holder.titleView = null;
    holder.contentView = null;
    holder.publishTimeView = null;
    holder.commentNumView = null;
    holder.commentIconView = null;
    holder.praiseView = null;
    holder.askContentView = null;
    holder.expandMoreView = null;

    // Removing the listener releases the anonymous listener, which captures the holder, from the
    // view.
    expandMoreView.setOnClickListener(null);
    expandMoreView = null;
  }
}
