/*
 * Shows the followed channel and keeps it in step with login and follow changes. A LoginSession
 * listener is added in initViewComponent and removed in onDestroyView. A login change refreshes
 * the existing list, or starts the first load if no adapter exists yet. While visible, the
 * fragment also takes sticky RefreshEvents from EventBus and refreshes once per event. Empty
 * results are shown by FollowChannelEmptyAdapter, whose prompt is chosen by the message the
 * presenter passes to showEmptyMessage.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.event.RefreshEvent;

import app.session.LoginSession;

import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.ChannelContView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.gray.GrayFrameLayout;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.base.BaseChannelFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow.adapter.FollowChannelAdapter;
import cn.daltefen.solbevia.ui.main.content.fragment.news.content.follow.adapter.FollowChannelEmptyAdapter;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowChannelFragment extends BaseChannelFragment<FollowChannelAdapter, FollowChannelPresenter> implements ChannelContView {

    private int position = -1;
    /**
     * Kept in a field so that the same instance is passed to both addListener and removeListener.
     */
    LoginSession.LoginStateListener updateListener = loggedIn -> refreshOnChange(loggedIn);

    /**
     * A non-null mAdapter means a list is already bound, so it refreshes from the top. Otherwise
     * doSubscribe starts the initial load.
     */
    private void refreshOnChange(boolean loggedIn) {
        if (mAdapter != null) {
            onScrollToTopRefresh();
        } else {
            doSubscribe();
        }
    }

    public static FollowChannelFragment newInstance(NodeObject nodeObject, int position) {
        Bundle args = new Bundle();
        args.putParcelable("key_node_object", nodeObject);
        args.putInt("KEY_POSITION", position);
        FollowChannelFragment fragment = new FollowChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FollowChannelPresenter createPresenter() {
        return new FollowChannelPresenter(this, mNodeObject.getNodeId());
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        this.position = getArguments().getInt("KEY_POSITION", -1);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new FollowChannelEmptyAdapter(context);
    }

    @Override
    protected void initViewComponent(Bundle bundle) {
        super.initViewComponent(bundle);
        // Paired with the removal in onDestroyView. Without that removal, the session would keep a
        // reference to this fragment after its view is gone.
        LoginSession.addListener(updateListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoginSession.removeListener(updateListener);
    }

    /**
     * The event is sticky, so a RefreshEvent posted while this fragment was unregistered is still
     * delivered at the next register. Removing the sticky event first makes each event cause only
     * one refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFollowUpdate(RefreshEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        onScrollToTopRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus registration follows visibility, so events are received only while the fragment is
     * visible. The paired unregister in onSupportInvisible keeps the calls balanced.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GrayFrameLayout mGrayFrameLayout = view.findViewById(R.id.mGrayFrameLayout);
        LogUtils.d("mGrayFrameLayout:" + (mGrayFrameLayout == null) + " ,position:" + position);
        if (mGrayFrameLayout != null && position == 0) {
            mGrayFrameLayout.enableGray(requireActivity());
        }
    }

    @Override
    public void showEmptyMessage(String message) {
        // Forwards only when the empty adapter is the follow variant made in createEmptyAdapter.
        // The message is the result code that picks the empty prompt.
        if (mEmptyAdapter instanceof FollowChannelEmptyAdapter) {
            ((FollowChannelEmptyAdapter) mEmptyAdapter).setUserState(message);
        }
    }

    @Override
    protected FollowChannelAdapter createAdapter(ChannelContList channelContList) {
        return new FollowChannelAdapter(getContext(), channelContList, this);
    }

    @Override
    public void loadContent(boolean isRefresh, ChannelContList channelContList) {
        super.loadContent(isRefresh, channelContList);
    }

    @Override
    public void showContent(ChannelContList channelContList) {
        super.showContent(channelContList);
    }
}
