/*
 * Connects an AnswerDetailTabViewHolder to its item view. The constructor finds each required view
 * by id inside source and assigns the holder's fields. It wires five debounced click listeners to
 * the holder's ivUserPhotoClick, moreLoadClick, buChongClick and setExpandMoreClick methods. Two
 * different views, the user icon and the head description area, both route to ivUserPhotoClick.
 * unbind nulls the holder's fields, detaches all five listeners and may run only once per
 * instance.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.fragment.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.custom.view.expandtextview.ExpandTextView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AnswerDetailTabViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null here to detect a repeated call.
   */
  private AnswerDetailTabViewHolder holder;

  /**
   * Views carrying click listeners are held apart from the holder's fields so unbind can detach
   * them; headDesView has no matching holder field.
   */
  private View userIconView;

  private View topicMoreLoadView;

  private View newContentTitleView;

  private View expandMoreView;

  private View headDesView;

  public AnswerDetailTabViewHolder_ViewBinding(final AnswerDetailTabViewHolder holder, View source) {
    this.holder = holder;
    View view;
    // A missing or wrongly typed view throws IllegalStateException right here, naming the field
    // and method from the description string.
    view = Utils.findRequiredView(source, R.id.user_icon_head, "field 'mUserIcon' and method 'ivUserPhotoClick'");
    holder.mUserIcon = Utils.castView(view, R.id.user_icon_head, "field 'mUserIcon'", ImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.ivUserPhotoClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    holder.mUserName = Utils.findRequiredViewAsType(source, R.id.user_icon_head_name, "field 'mUserName'", TextView.class);
    holder.mUserJob = Utils.findRequiredViewAsType(source, R.id.user_icon_head_job, "field 'mUserJob'", TextView.class);
    holder.mUserTitler = Utils.findRequiredViewAsType(source, R.id.item_user_title, "field 'mUserTitler'", TextView.class);
    holder.mUserAsk = Utils.findRequiredViewAsType(source, R.id.item_user_ask, "field 'mUserAsk'", TextView.class);
    holder.mUserAnswerHead = Utils.findRequiredViewAsType(source, R.id.user_answer_head, "field 'mUserAnswerHead'", ImageView.class);
    // The answer body must be an ExpandTextView; the cast throws if the layout puts a different
    // class under this id.
    holder.mUserAnswerContent = Utils.findRequiredViewAsType(source, R.id.user_answer_content, "field 'mUserAnswerContent'", ExpandTextView.class);
    holder.mPublishTime = Utils.findRequiredViewAsType(source, R.id.user_answer_time, "field 'mPublishTime'", TextView.class);
    holder.mCommentIcon = Utils.findRequiredViewAsType(source, R.id.comment_icon, "field 'mCommentIcon'", ImageView.class);
    holder.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
    holder.mPostPraise = Utils.findRequiredViewAsType(source, R.id.post_praise, "field 'mPostPraise'", PostPraiseView.class);
    holder.mContRecyclerView = Utils.findRequiredViewAsType(source, R.id.cont_recycler_view, "field 'mContRecyclerView'", RecyclerView.class);
    holder.mNewContentContainer = Utils.findRequiredViewAsType(source, R.id.new_content_container, "field 'mNewContentContainer'", RelativeLayout.class);
    // Tapping the load-more label calls moreLoadClick; debouncing ignores further taps until the
    // re-enable posted to the main thread has run.
    view = Utils.findRequiredView(source, R.id.label_follow_more_load, "field 'mTopicMoreLoad' and method 'moreLoadClick'");
    holder.mTopicMoreLoad = Utils.castView(view, R.id.label_follow_more_load, "field 'mTopicMoreLoad'", TextView.class);
    topicMoreLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.moreLoadClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The new content title is both a field and the trigger for buChongClick.
    view = Utils.findRequiredView(source, R.id.new_content_title, "field 'mNewContentTitle' and method 'buChongClick'");
    holder.mNewContentTitle = Utils.castView(view, R.id.new_content_title, "field 'mNewContentTitle'", TextView.class);
    newContentTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.buChongClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    holder.mLayoutCcontainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutCcontainer'", LinearLayout.class);
    holder.mLiReadMore = Utils.findRequiredViewAsType(source, R.id.ll_read_more, "field 'mLiReadMore'", LinearLayout.class);
    // Both divider views are bound untyped, so any View subclass is accepted under these ids.
    holder.mCardTopMargin = Utils.findRequiredView(source, R.id.divider_top, "field 'mCardTopMargin'");
    holder.mCardBottomMargin = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mCardBottomMargin'");
    holder.mAskContent = Utils.findRequiredViewAsType(source, R.id.ask_content, "field 'mAskContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expand_more, "field 'mExpandMore' and method 'setExpandMoreClick'");
    holder.mExpandMore = Utils.castView(view, R.id.expand_more, "field 'mExpandMore'", TextView.class);
    expandMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.setExpandMoreClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound for its click only: the description names just a method, so the holder gets no field
    // and unbind has none to null for it.
    view = Utils.findRequiredView(source, R.id.ll_head_des, "method 'ivUserPhotoClick'");
    headDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        holder.ivUserPhotoClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AnswerDetailTabViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.holder first means a second unbind stops at the check above instead of calling
    // setOnClickListener on views already set to null.
    this.holder = null;

    // Nulls the 21 fields set in the constructor; the holder must not use them afterwards.
    holder.mUserIcon = null;
    holder.mUserName = null;
    holder.mUserJob = null;
    holder.mUserTitler = null;
    holder.mUserAsk = null;
    holder.mUserAnswerHead = null;
    holder.mUserAnswerContent = null;
    holder.mPublishTime = null;
    holder.mCommentIcon = null;
    holder.mCommentNum = null;
    holder.mPostPraise = null;
    holder.mContRecyclerView = null;
    holder.mNewContentContainer = null;
    holder.mTopicMoreLoad = null;
    holder.mNewContentTitle = null;
    holder.mLayoutCcontainer = null;
    holder.mLiReadMore = null;
    holder.mCardTopMargin = null;
    holder.mCardBottomMargin = null;
    holder.mAskContent = null;
    holder.mExpandMore = null;

    // Detaching all five listeners stops the views from keeping the holder alive through the
    // anonymous listeners, which capture it.
    userIconView.setOnClickListener(null);
    userIconView = null;
    topicMoreLoadView.setOnClickListener(null);
    topicMoreLoadView = null;
    newContentTitleView.setOnClickListener(null);
    newContentTitleView = null;
    expandMoreView.setOnClickListener(null);
    expandMoreView = null;
    headDesView.setOnClickListener(null);
    headDesView = null;
  }
}
