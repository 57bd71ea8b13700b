/*
 * Shows a member's comments in an auto-paging recycler built on MessageRecyclerFragment.
 * newInstance stores the node id in the arguments, and createPresenter reads it back into a
 * CommentPresenter. MemberCommentAdapter draws the rows from the ChannelContList. The tv_is_read
 * label is looked up in bindView and hidden in initViewComponent.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.adapter.MemberCommentAdapter;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment;

import membercomment.CommentPresenter;
import membercomment.CommentView;

public class MemberCommentFragment
    extends MessageRecyclerFragment<ChannelContList, MemberCommentAdapter, CommentPresenter>
    implements CommentView {
  private String nodeId;
  public TextView readStatusText;

  @Override
  protected boolean isImmersionBarEnabled() {
    return false;
  }

  /** 生成新实例 */
  public static MemberCommentFragment newInstance(String nodeId) {
    Bundle bundle = new Bundle();
    // The key must match the one createPresenter reads. Without newInstance the arguments are null
    // and createPresenter fails.
    bundle.putString("key_node_id", nodeId);
    MemberCommentFragment memberCommentFragment = new MemberCommentFragment();
    memberCommentFragment.setArguments(bundle);

    return memberCommentFragment;
  }

  @Override
  protected EmptyAdapter createEmptyAdapter(Context context) {
    return new EmptyAdapter(mContext, R.layout.paper_view_comment_empty);
  }

  @Override
  protected boolean enableAutoLoadMore() {
    return true;
  }

  @Override
  protected void initViewComponent(Bundle savedInstanceState) {
    // super runs first so the base setup finishes before the label is hidden. readStatusText must
    // already be set by bindView here, or the next line throws NullPointerException.
    super.initViewComponent(savedInstanceState);
    readStatusText.setVisibility(View.GONE);
  }

  @Override
  public void bindView(View view) {
    super.bindView(view);
    readStatusText = view.findViewById(R.id.tv_is_read);
  }

  @Override
  protected MemberCommentAdapter createAdapter(ChannelContList contentList) {
    return new MemberCommentAdapter(mContext, contentList);
  }

  @Override
  protected CommentPresenter createPresenter() {
    nodeId = getArguments().getString("key_node_id");
    return new CommentPresenter(this, nodeId);
  }
}
