/*
 * Shows a member's article list in an auto-paging recycler, and a govUser flag picks which of two
 * remote list sources feeds it. newInstance packs the node id and the flag into the fragment
 * arguments. createPresenter reads them back and hands them to MemberGovArticlePresenter. That
 * presenter loads pages and pushes them to this fragment through ChannelContView.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.article;

import android.content.Context;
import android.os.Bundle;

import channel.ChannelContView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.article.adapter.MemberGovArticleAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;

public class MemberGovArticleFragment
    extends RecyclerFragment<ChannelContList, MemberGovArticleAdapter, MemberGovArticlePresenter>
    implements ChannelContView {

  private String nodeId;
  private String govUser;

  @Override
  protected boolean isImmersionBarEnabled() {
    return false;
  }

  /** 生成新实例 */
  public static MemberGovArticleFragment newInstance(String nodeId,String govUser) {
    // The keys "key_node_id" and "isGovUser" must match the ones createPresenter reads. A fragment
    // built without newInstance has null arguments and fails there.
    Bundle bundle = new Bundle();
    bundle.putString("key_node_id", nodeId);
    bundle.putString("isGovUser", govUser);
    MemberGovArticleFragment govGovArticleFragment = new MemberGovArticleFragment();
    govGovArticleFragment.setArguments(bundle);

    return govGovArticleFragment;
  }

  @Override
  protected EmptyAdapter createEmptyAdapter(Context context) {
    return new EmptyAdapter(mContext, R.layout.paper_view_personal_empty);
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_member_main_page_tab;
  }

  @Override
  protected boolean enableAutoLoadMore() {
    return true;
  }

  @Override
  protected MemberGovArticleAdapter createAdapter(ChannelContList contentList) {
    return new MemberGovArticleAdapter(getContext(), contentList);
  }

  @Override
  protected MemberGovArticlePresenter createPresenter() {
    // Reads back what newInstance stored; nodeId and govUser stay null until this runs.
    nodeId = getArguments().getString("key_node_id");
    govUser = getArguments().getString("isGovUser");
    return new MemberGovArticlePresenter(this, nodeId,govUser);
  }
}
