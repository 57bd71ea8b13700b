/*
 * Shows the comments of one live item and keeps them current after posting and deleting.
 * newInstance packs the content id and an optional preloaded CommentList, which createPresenter
 * unpacks for the presenter. A result with RESULT true for request code 1 triggers a refresh and,
 * once the new content is loaded, a scroll to the new comment. While visible, the fragment turns
 * each StringHolder event from EventBus into a delete request through a second presenter. It
 * toasts the outcome and refreshes on success.
 */
package cn.daltefen.solbevia.post.live.tab.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.post.live.tab.comment.adapter.LiveCommentAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;


import app.event.StringHolder;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCommentFragment extends RecyclerFragment<CommentList,
        LiveCommentAdapter, CommentPresenter> {
    /**
     * Separate from mPresenter and used only for deletes; created in onCreate and unsubscribed in
     * onDestroyView.
     */
    private app.comment2.CommentPresenter subscriptions;
    private String contId;
    /**
     * Set in onActivityResult and consumed by the next loadContent, so the scroll happens after
     * the refreshed list is bound rather than on the old one.
     */
    private boolean scrollPending = false;

    public static LiveCommentFragment newInstance(String contId, CommentList comment) {
        Bundle args = new Bundle();
        // These keys must match those read in createPresenter, and LiveHallFragment reads the same
        // keys.
        args.putString("key_cont_id", contId);
        args.putParcelable("key_cont_data", comment);

        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_live_comment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        Bundle bundle = getArguments();
        contId = bundle.getString("key_cont_id");
        // May be null, in which case the presenter requests from the network on its first
        // subscribe.
        CommentList commentList = bundle.getParcelable("key_cont_data");
        return new CommentPresenter(this, contId, commentList);
    }

    @Override
    protected LiveCommentAdapter createAdapter(CommentList commentList) {
        return new LiveCommentAdapter(getContext(), commentList);
    }

    @Override
    public void loadContent(boolean isRefresh, CommentList list) {
        super.loadContent(isRefresh, list);
        if (scrollPending) {
            // The cast requires the layout's list to use a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // An offset of 0 puts the new comment at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(mAdapter.cellManager.getNewCommentPosition(), 0);
            scrollPending = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a missing intent or RESULT false leave the list untouched.
        if (requestCode == 1) {
            if (data != null && data.getBooleanExtra("RESULT", false)) {
                scrollPending = true;
                mPresenter.refreshContent();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new app.comment2.CommentPresenter(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.unSubscribe();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registered only while visible and unregistered in onSupportInvisible, so delete events
        // reach this page only while it is on screen and registrations stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(StringHolder holder) {
        RemoveCommentEvent event = new RemoveCommentEvent(
                "1",
                holder.value,
                baseInfo -> {
                    // Only a result code of "1" counts as success; any other value, including
                    // null, goes to the failure path.
                    if (TextUtils.equals(baseInfo.getResultCode(), "1")) {
                        deleteCommentSuccess();
                        // Reloads the list so the deleted comment disappears.
                        mPresenter.refreshContent();
                    } else {
                        deleteCommentFail(baseInfo);
                    }
                });
        subscriptions.removeComment(event);
    }
    private void deleteCommentFail(BaseInfo baseInfo) {
        // Falls back to the generic delete-failed text when the server message is null or empty.
        if (!StringUtils.isEmpty(baseInfo.getResultMsg())) {
            ToastUtils.showShort(baseInfo.getResultMsg());
        } else {
            ToastUtils.showShort(R.string.delete_fail);
        }
    }

    private void deleteCommentSuccess() {
        ToastUtils.showShort(R.string.delete_success);
    }
}
