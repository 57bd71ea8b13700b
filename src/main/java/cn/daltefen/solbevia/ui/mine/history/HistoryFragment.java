/*
 * Shows the reading history as a paged list. The base recycler fragment builds a HistoryAdapter
 * from the loaded ChannelContList and a HistoryPresenter that fetches it, and this class wires up
 * the back button and the status-bar spacing.
 */
package cn.daltefen.solbevia.ui.mine.history;

import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.mine.history.adapter.HistoryAdapter;

import channel.ChannelContView;

public class HistoryFragment extends RecyclerFragment<ChannelContList, HistoryAdapter, HistoryPresenter> implements ChannelContView {

  public static HistoryFragment newInstance(){
    // The Bundle is empty because the screen takes no arguments.
    Bundle data = new Bundle();
    HistoryFragment fragment = new HistoryFragment();
    fragment.setArguments(data);
    return fragment;
  }

  protected View backButton;
  public View statusBarView;

  @Override
  public void bindView(View rootView) {
    super.bindView(rootView);
    statusBarView = rootView.findViewById(R.id.fake_statues_bar);
    backButton = rootView.findViewById(R.id.fragment_edit_iv_back);
    backButton.setOnClickListener(v -> close());
  }

  public void close() {
    finishActivity();
  }

  @Override
  protected void initImmersionBar() {
    // Relies on statusBarView, which is found in bindView, so the view must be bound before this
    // runs.
    mImmersionBar.statusBarView(statusBarView)
        .statusBarDarkFontOrAlpha(true)
        .init();

  }

  @Override
  protected boolean enableAutoLoadMore() {
    // Turns on paging, which makes the presenter fetch further pages through its next URL.
    return true;
  }

  @Override
  protected HistoryAdapter createAdapter(ChannelContList data) {
    return new HistoryAdapter( getContext(), data);
  }

  @Override
  protected HistoryPresenter createPresenter() {
    return new HistoryPresenter(this);
  }

  @Override
  protected int getFragmentLayout() {
    return R.layout.fragment_history;
  }
}
