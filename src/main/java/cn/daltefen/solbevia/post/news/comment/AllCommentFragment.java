/*
 * Paged comment list for one content id, backed by ReplyCommentPresenter, with a header, a bottom
 * bar that opens a comment input dialog, and EventBus handlers for posting, replying and deleting.
 * The content id goes from newInstance into the fragment arguments, and createPresenter reads it
 * back and also keeps it for the input dialog. EventBus registration follows visibility: it starts
 * in onSupportVisible and ends in onSupportInvisible. Post results come back through the contract
 * callbacks, which close the current input dialog and, on success, refresh from the top.
 */
package cn.daltefen.solbevia.post.news.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.event.CommentHolder;
import app.event.PostCommentEvent;
import app.event.StringHolder;
import app.function.ThrowingConsumer;
import app.util.LoginChecker;
import app.util.MessageUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.ui.base.CommentAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCommentFragment extends RecyclerFragment<CommentList, CommentAdapter, ReplyCommentPresenter>
implements ReplyCommentContract.View {


    public View statusBarView;
    public TextView backButton;

    public TextView titleView;
    public TextView commentBar;


    /**
     * Last dialog opened by showCommentInput; both post-result callbacks dismiss it, so they
     * assume one has been shown.
     */
    private CommentInputFragment inputFragment;
    /**
     * Filled from the arguments in createPresenter; it stays empty until then.
     */
    private String contId = "";

    public static AllCommentFragment newInstance(String contId) {
        Bundle bundle = new Bundle();
        AllCommentFragment allCommentFragment = new AllCommentFragment();
        // Read back under the same "key_cont_id" key in createPresenter.
        bundle.putString("key_cont_id", contId);
        allCommentFragment.setArguments(bundle);
        return allCommentFragment;
    }

    /**
     * 删除评论失败
     */
    private void deleteCommentFail(BaseInfo baseInfo) {
        // Prefers the server's message and falls back to the generic text only when that message
        // is null or empty.
        if (!StringUtils.isEmpty(baseInfo.getResultMsg())) {
            MessageUtils.showMessage(getActivity(), baseInfo.getResultMsg());
        } else {
            MessageUtils.showMessage(getActivity(), getResources().getString(R.string.delete_fail));
        }
    }

    /**
     * 删除评论成功
     */
    private void deleteCommentSuccess() {
        MessageUtils.showMessage(getActivity(), getResources().getString(R.string.delete_success));
    }

    @Override
    protected CommentAdapter createAdapter(CommentList commentList) {
        return new CommentAdapter(getContext(), commentList, true);
    }

    public void onBackClicked(View view) {
        finishActivity();
    }

    public void onCommentClicked(View view) {
        // Opens the dialog only if the login check passes; null means a new top-level comment
        // rather than a reply.
        if(LoginChecker.requireLoginFrom(getActivity())) {
            showCommentInput(null);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        statusBarView = view.findViewById(R.id.fake_statues_bar);

        backButton = view.findViewById(R.id.tv_ask_question_header_back);
        titleView = view.findViewById(R.id.tv_ask_question_header_title);
        TextView rightView = view.findViewById(R.id.tv_ask_question_header_right);
        commentBar = view.findViewById(R.id.tv_comment_bottom);

        backButton.setOnClickListener(this::onBackClicked);
        commentBar.setOnClickListener(this::onCommentClicked);

    }

    @Override
    public void commentFail(String str) {
        MessageUtils.showMessage(getActivity(), str);
        inputFragment.dismiss();
    }

    @Override
    public void commentSuccess(CommentResource commentResource) {
        // A non-null resource shows its server message; a null one shows the success layout toast
        // instead.
        if (commentResource != null) {
            MessageUtils.showMessage(getActivity(), commentResource.getResultMsg());
        } else {
            MessageUtils.showLayoutToast(getActivity(), R.layout.toast_comment_success);
        }
        inputFragment.dismiss();
        // Scrolls to the top and reloads so the new comment appears.
        startRefresh();
    }

    @Override
    protected boolean enableAutoLoadMore() { return true; }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the placeholder view as status-bar padding and requests dark status-bar icons.
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        backButton.setText("");
        titleView.setTextColor(getResources().getColor(R.color.FF333333));
        titleView.setText(getResources().getString(R.string.comment));
    }

    @Subscribe
    public void inputComment(CommentHolder commentHolder) {
        // An empty holder asks for a new comment and is gated on login; a holder with a comment
        // opens the reply screen for that comment's id.
        if (EmptyUtils.isEmpty(commentHolder.comment)) {
            if(LoginChecker.requireLoginFrom(getActivity())) {
                showCommentInput(null);
            }
        } else {
            RouterUtils.switchToReplyCommentActivity(commentHolder.comment.getCommentId());
        }
    }

    @Override protected int getFragmentLayout() {
        return R.layout.fragment_comment;
    }

    @Override
    protected ReplyCommentPresenter createPresenter() {
        // Reading the id here keeps contId in step with the presenter, which gets it together with
        // the fixed string "1".
        contId = getArguments().getString("key_cont_id");
        return new ReplyCommentPresenter(this, contId, "1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with the register call in onSupportVisible; EventBus throws if a subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void postComment(PostCommentEvent postComment) {
        // Forwarded unchanged; the outcome comes back through commentSuccess or commentFail.
        mPresenter.postComment(postComment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeComment(StringHolder stringHolder) {
        ThrowingConsumer<BaseInfo> consumer = baseInfo -> {
            // A result code of "1" counts as success and reloads the list; any other code shows
            // the server or fallback failure message.
            if (TextUtils.equals(baseInfo.getResultCode(), "1")) {
                deleteCommentSuccess();
                mPresenter.refreshContent();
            } else {
                deleteCommentFail(baseInfo);
            }
        };

        RemoveCommentEvent removeCommentEvent =
                new RemoveCommentEvent("1", stringHolder.value, consumer);
        mPresenter.removeComment(removeCommentEvent);
    }

    public void showCommentInput(CommentObject comment) {
        // Each call builds a new dialog and overwrites the field, so later callbacks dismiss only
        // the most recent one.
        inputFragment = CommentInputFragment.newInstance(contId, comment);
        inputFragment.show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
    }

    @Override public void startRefresh() {
       onScrollToTopRefresh();
    }
}
