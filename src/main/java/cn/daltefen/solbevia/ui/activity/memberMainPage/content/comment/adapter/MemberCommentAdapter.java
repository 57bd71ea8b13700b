/*
 * Binds a member's comments, one MemberCommentViewHolder per entry of contentList.getContList(),
 * all of a single view type. The list can grow in place through addNewContent or be swapped
 * through setNewContent; both redraw every row.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.adapter.holder.MemberCommentViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

public class MemberCommentAdapter extends RecyclerAdapter<ChannelContList> {

  private final Context context;
  private ChannelContList contentList;

  public MemberCommentAdapter(Context context, ChannelContList contentList) {
    super(context);
    this.context = context;
    this.contentList = contentList;
  }

  @Override
  public int getItemViewType(int position) {
    // Every position reports type 4, and onCreateViewHolder ignores the type. The cast in
    // onBindViewHolder therefore always meets a MemberCommentViewHolder.
    return 4;
  }

  @Override
  public int getItemCount() {
    return contentList.getContList().size();
  }

  /**
   * The context must be a FragmentActivity, or the cast throws ClassCastException.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((MemberCommentViewHolder) holder)
        .bindData(contentList.getContList().get(position), (FragmentActivity) context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new MemberCommentViewHolder(
        mInflater.inflate(R.layout.item_comment, parent, false));
  }

  @Override
  public void addNewContent(ChannelContList newContentList) {
    // Appends to the current list object instead of replacing it. For example, 10 rows plus a
    // 10-row page gives a getItemCount() of 20.
    contentList.getContList().addAll(newContentList.getContList());
    notifyDataSetChanged();
  }

  @Override
  public void setNewContent(ChannelContList newContentList) {
    this.contentList = newContentList;
    notifyDataSetChanged();
  }
}
