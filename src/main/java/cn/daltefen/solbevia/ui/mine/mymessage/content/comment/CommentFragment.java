/*
 * Shows the comment message list through the MessageRecyclerFragment hooks. It supplies a
 * CommentAdapter, a CommentMessagePresenter bound to this view, an empty-state notice layout, auto
 * load-more on, and the immersion bar off. bindView adds a read control: tapping the tv_is_read
 * view opens a CommonAdviseDialog built from the comment-read title and cancel/ok strings, with a
 * confirm listener attached after the dialog is shown.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.dialog.dialog.common.CommonAdviseDialog;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment;
import cn.daltefen.solbevia.ui.mine.mymessage.content.comment.adapter.CommentAdapter;

import commentmessage.CommentMessagePresenter;
import commentmessage.CommentMessageView;

/**
 * (我的)我的消息_评论
 */
public class CommentFragment
    extends MessageRecyclerFragment<ChannelContList, CommentAdapter, CommentMessagePresenter>
        implements CommentMessageView {

  /** 已读按钮 */
  protected View readView;

  /**
   * Creates the fragment with an empty argument bundle, so it needs no input to build its list.
   */
  public static CommentFragment newInstance() {

    Bundle args = new Bundle();

    CommentFragment fragment = new CommentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected EmptyAdapter createEmptyAdapter(Context context) {
    // Uses the inherited mContext rather than the context argument.
    return new EmptyAdapter(mContext, R.layout.paper_view_notice_empty);
  }

  @Override
  protected boolean isImmersionBarEnabled() {
    return false;
  }

  @Override
  protected void initViewComponent(Bundle savedInstanceState) {
    super.initViewComponent(savedInstanceState);
  }

  @Override
  protected boolean enableAutoLoadMore() {
    return true;
  }

  @Override
  protected CommentAdapter createAdapter(ChannelContList cont) {
    // The adapter casts this context to FragmentActivity when binding, so mContext must be an
    // activity.
    return new CommentAdapter(mContext, cont);
  }

  @Override
  protected CommentMessagePresenter createPresenter() {
    return new CommentMessagePresenter(this);
  }

  private void showAdviseDialog() {
    // The three strings are the dialog's title, cancel label and confirm label, in that order.
    CommonAdviseDialog commonAdviseDialog =
        CommonAdviseDialog.newInstance(getString(R.string.comment_read_title),
            getString(R.string.input_cancel), getString(R.string.leak_ok));
    // The dialog's simple class name serves as the fragment tag.
    commonAdviseDialog.show(
        getFragmentManager(), CommonAdviseDialog.class.getSimpleName());
    // The listener is set after show(), so it must be in place before the user taps confirm.
    commonAdviseDialog.setCertainListener(
        new CommonAdviseDialog.CertainListener() {
          @Override
          public void onCertain() {
          }
        });
  }

  /** 点击事件 */
  public void onReadClick(View view) {
    // Each tap builds and shows a new dialog instance.
    showAdviseDialog();
  }

  /** 绑定控件 */
  @Override
  public void bindView(View view) {
    // Runs the base binding first so the shared list views are ready before the read button is
    // wired.
    super.bindView(view);
      // The inflated layout must contain tv_is_read; otherwise readView is null and the next line
      // throws.
      readView = view.findViewById(R.id.tv_is_read);
    readView.setOnClickListener(this::onReadClick);
  }
}
