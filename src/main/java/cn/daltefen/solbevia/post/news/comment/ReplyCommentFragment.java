/*
 * Shows one main comment and its replies in a paged list, and lets the user reply to either. The
 * presenter is built from the id in the arguments and the reply type and loads the pages.
 * createAdapter takes each list's main comment to set the header count and passes it to the
 * adapter, which puts it first. Reply taps, CommentHolder events and the bottom bar all go through
 * showCommentInput, which rewrites the ids before it opens the input dialog. Post results come
 * back through commentSuccess or commentFail, and EventBus events are handled only between
 * onSupportVisible and onSupportInvisible.
 */
package cn.daltefen.solbevia.post.news.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.event.CommentHolder;
import app.event.PostCommentEvent;
import app.event.StringHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.post.news.comment.adapter.ReplyCommentAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;

import com.blankj.utilcode.util.StringUtils;

import app.util.LoginChecker;
import app.util.MessageUtils;

import app.function.ThrowingConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyCommentFragment extends RecyclerFragment<CommentList, ReplyCommentAdapter, ReplyCommentPresenter> implements ReplyCommentContract.View {
    /**
     * 评论全部标识
     */
    public static final String ALL_COMMENT_TYPE = "1";
    /**
     * 回复全部标识
     */
    public static final String ALL_REPLY_TYPE = "2";
    public TextView mTvBack;
    public TextView mTvHeaderTitle;
    public TextView mTvHeaderRightTitle;
    public TextView mTvCommentBottom;

    private String mId = "";
    /**
     * Set on the first showContent, so the input dialog opens by itself at most once per fragment
     * instance.
     */
    private boolean isFirstShow;
    /**
     * Holds the last dialog opened by showCommentInput; commentSuccess and commentFail dismiss it,
     * so they expect a dialog to have been shown first.
     */
    private CommentInputFragment mCommentInputFragment;
    /**
     * 评论回复总数
     */
    private int mReplyCount;
    /**
     * 评论回复的主评论对象
     */
    private CommentObject mCommentObject;
    /**
     * 回复评论的回调
     */
    private final ReplyCommentAdapter.ReplyCallBack replyCallBack = new ReplyCommentAdapter.ReplyCallBack() {
        @Override
        public void refresh(CommentObject commentObject) {
            // A page without comment info leaves the previous title in place.
            if (commentObject != null) {
                mTvHeaderTitle.setText(getResources().getString(R.string.reply_tip, commentObject.getChildNums()));
            }
        }

        // Sets commentId to parentId before showCommentInput copies it into quoteId; an item with
        // commentId c5 and parentId c1 ends with both quoteId and commentId set to c1.
        @Override
        public void reply(CommentObject commentObject) {
            // 回复主评论
            commentObject.setCommentId(commentObject.getParentId());
            showCommentInput(commentObject);
        }
    };

    /**
     * Stores the id under "key_cont_id", the key getCommentId reads back, so the fragment should
     * be created through this method.
     */
    public static ReplyCommentFragment newInstance(String commId) {
        Bundle args = new Bundle();
        ReplyCommentFragment fragment = new ReplyCommentFragment();
        args.putString("key_cont_id", commId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        mTvBack = rootView.findViewById(R.id.tv_ask_question_header_back);
        mTvHeaderTitle = rootView.findViewById(R.id.tv_ask_question_header_title);
        mTvHeaderRightTitle = rootView.findViewById(R.id.tv_ask_question_header_right);
        mTvCommentBottom = rootView.findViewById(R.id.tv_comment_bottom);
        // Both header close and bottom bar taps go through onViewClicked, which branches on the
        // view id.
        mTvHeaderRightTitle.setOnClickListener(v -> onViewClicked(v));
        mTvCommentBottom.setOnClickListener(v -> onViewClicked(v));
    }

    // 获取评论Id
    private String getCommentId() {
        return getArguments().getString("key_cont_id");
    }

    /**
     * 发表回复
     */
    private void showCommentInput(CommentObject commentObject) {
        // Order matters: quoteId takes the current commentId before commentId is overwritten with
        // parentId; swapping the two lines would make quoteId equal parentId.
        commentObject.setQuoteId(commentObject.getCommentId());
        commentObject.setCommentId(commentObject.getParentId());
        // 回复评论
        mCommentInputFragment = CommentInputFragment.newInstance(commentObject.getContId(), commentObject);
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        mCommentInputFragment.show(this.getChildFragmentManager(),
                CommentInputFragment.class.getSimpleName());
    }


    //评论成功
    @Override
    public void commentSuccess(CommentResource commentResource) {
        // A non-null resource shows the server's message; a null one shows the success layout
        // toast instead.
        if (commentResource != null) {
            MessageUtils.showToast(
                    this.getActivity(), commentResource.getResultMsg());
        } else {
            MessageUtils.showLayoutToast(getActivity(), R.layout.toast_comment_success);
        }
        mCommentInputFragment.dismiss();

        // Scrolls to the top and reloads, so the new reply appears in the list.
        startRefresh();

    }

    //评论失败
    @Override
    public void commentFail(String message) {
        MessageUtils.showToast(this.getActivity(), message);
        mCommentInputFragment.dismiss();
    }

    // 删除评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(StringHolder holder) {
        ThrowingConsumer<BaseInfo> onUnLovedCommentAccept = api -> {
            // Only a result code of "1" counts as success; that path shows a toast and reloads the
            // content through the presenter.
            if (TextUtils.equals(api.getResultCode(), "1")) {
                deleteCommentSuccess();
                mPresenter.refreshContent();
            } else {
                deleteCommentFail(api);
            }
        };
        RemoveCommentEvent removeCommentEvent =
                new RemoveCommentEvent("1", holder.value, onUnLovedCommentAccept);
        mPresenter.removeComment(removeCommentEvent);
    }

    // 成功删除评论
    private void deleteCommentSuccess() {
        MessageUtils.showToast(getActivity(), getResources().getString(R.string.delete_success));
    }

    // 删除评论失败
    private void deleteCommentFail(BaseInfo api) {
        if (!StringUtils.isEmpty(api.getResultMsg())) {
            MessageUtils.showToast(getActivity(), api.getResultMsg());
        } else {
            MessageUtils.showToast(getActivity(), getResources().getString(R.string.delete_fail));
        }
    }

    // 评论输入插入
    @Subscribe
    public void inputComment(CommentHolder holder) {
        // The dialog opens only when the login check passes.
        if (LoginChecker.requireLoginFrom(getActivity())) {
            showCommentInput(holder.comment);
        }
    }

    @Subscribe
    public void postComment(PostCommentEvent event) {
        // Forwards the event to the presenter, which calls commentSuccess or commentFail when the
        // request ends.
        mPresenter.postComment(event);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_reply;
    }

    @Override
    protected boolean enableAutoLoadMore() {
        // Turns on paging, so the presenter's load-more observable is called with each page's next
        // URL.
        return true;
    }

    @Override
    protected void initViewComponent(@Nullable Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Shows a generic title and a close icon until createAdapter replaces the title with the
        // reply count.
        mTvBack.setVisibility(View.GONE);
        mTvHeaderTitle.setTextColor(getResources().getColor(R.color.FF333333));
        mTvHeaderTitle.setText(getResources().getString(R.string.comment));
        mTvHeaderRightTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registering here and unregistering in onSupportInvisible keeps the EventBus subscribers
        // active only while the fragment is visible.
        EventBus.getDefault().register(this);
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_ask_question_header_right) {
            // 关闭
            finishActivity();
        } else if (viewId == R.id.tv_comment_bottom) {
            // 底部评论内容
            mCommentObject.setParentId(mCommentObject.getCommentId());
            // Copying commentId into parentId means showCommentInput sets both quoteId and
            // commentId to the main comment's id.
            if (LoginChecker.requireLoginFrom(getActivity())) {
                showCommentInput(mCommentObject);
            }
        }
    }

    @Override
    public void startRefresh() {
        onScrollToTopRefresh();
    }

    @Override
    protected ReplyCommentAdapter createAdapter(CommentList commentList) {
        if (commentList.getCommentInfo() != null) {
            mTvHeaderTitle.setText(getResources().getString(R.string.reply_tip, commentList.getCommentInfo().getChildNums()));
        }
        // Kept for the bottom bar and the first-show dialog, both of which modify this object.
        mCommentObject = commentList.getCommentInfo();
        return new ReplyCommentAdapter(getContext(), commentList, commentList.getCommentInfo(), replyCallBack);
    }

    @Override
    protected ReplyCommentPresenter createPresenter() {
        mId = getCommentId();
        // ALL_REPLY_TYPE makes the presenter use the reply endpoints for this comment id.
        return new ReplyCommentPresenter(this, mId, ALL_REPLY_TYPE);
    }

    @Override
    public void showContent(CommentList commentList) {
        super.showContent(commentList);
        // The adapter inserts the main comment into this same list, so after that a size of 1
        // means there is only the main comment and no replies.
        int replyCount = commentList.getCommentList().size();
        mReplyCount = replyCount;
        if (!isFirstShow) {
            isFirstShow = true;
            if (replyCount == 1) {
                // 如果没有评论直接弹出评论框
                if (LoginChecker.checkLoginFrom(this.getActivity(), false)) {
                    mCommentObject.setParentId(mCommentObject.getCommentId());
                    showCommentInput(mCommentObject);
                }
            }
        }
    }

}
