/*
 * Shows the screen for writing a reply. onCreate reads the description and user id from the
 * arguments and builds the presenter; bindView looks up the header and input views;
 * initViewComponent styles the header, opens the keyboard and starts a live character counter.
 * Tapping the right header button submits the trimmed text through commitQuestion, and a
 * PostCommentEvent that arrives while the page is visible submits a supplement instead. On success
 * the presenter calls showContent, which shows a message and closes the screen; the failure and
 * network callbacks only show their message.
 */
package cn.daltefen.solbevia.ui.activity.replyQuestion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.event.PostCommentEvent;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.AppHelper;
import app.util.MessageUtils;
import app.util.SoftKeyboardWatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReplyQuestionFragment extends BaseFragment implements ReplyQuestionContract.View {
    public TextView mTvAskQuestionHeaderTitle;
    public TextView mTvAskQuestionHeaderRight;
    public TextView mTvAskQuestionHeaderBack;
    public View mFakeStatuesBar;
    public EditText mEtInputQuestion;
    public TextView mCount;

    /**
     * Holds the input's height while the keyboard is shown, so it can be restored when the
     * keyboard hides.
     */
    private int mEtHeight;
    private ReplyQuestionPresenter mPresenter;
    /**
     * Stays empty until onCreate reads the arguments; Bundle.getString puts null here if the key
     * is missing.
     */
    private String mReplyDes = "";
    private String mUserId = "";
    private SoftKeyboardWatcher keyBordStateUtil;

    private void initEditListener() {
        AppHelper.resetEditTextLength(mEtInputQuestion);
        mEtInputQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, including spaces and line breaks; "hi there" gives 8,
                // shown against the fixed limit of 800.
                int wordsNumber = s.length();
                mCount.setText(mContext.getString(R.string.input_limit_tip, wordsNumber,
                        800));
            }
        });
        // Sets the starting count of zero, because afterTextChanged runs only after the text
        // changes.
        mCount.setText(getString(R.string.input_limit_tip, 0, 800));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_reply_question;
    }

    public static ReplyQuestionFragment newInstance(String replyDes, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_reply_question_desc", replyDes);
        bundle.putString("key_mine_user_id", userId);
        ReplyQuestionFragment fragment = new ReplyQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Grows the input to fill the space above the keyboard while the keyboard is open, and shrinks
     * it back when the keyboard hides.
     */
    private final SoftKeyboardWatcher.SoftKeyboardListener mOnKeyBordStateListener = new SoftKeyboardWatcher.SoftKeyboardListener() {
        @Override
        public void onSoftKeyBoardHide() {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mEtInputQuestion.getLayoutParams();
            // Puts back the height that onSoftKeyBoardShow saved.
            params.height = mEtHeight;
            mEtInputQuestion.setLayoutParams(params);
        }

        @Override
        public void onSoftKeyBoardShow(int keyBoardHeight) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mEtInputQuestion.getLayoutParams();
            // The current height is saved before it is overwritten, so the hide callback can
            // restore it.
            mEtHeight = params.height;
            int screenH = ScreenUtils.getScreenHeight();
            // Worked example: a screen height of 2000 px, a keyboard of 800 px, and 100 dp at
            // density 3 (300 px) leave 2000 - 800 - 300 = 900 px for the input.
            params.height = screenH - keyBoardHeight - SizeUtils.dp2px(100);
            mEtInputQuestion.setLayoutParams(params);

        }
    };

    private void showCommentInput() {
        loginRun(new Runnable() {
            @Override
            public void run() {
                CommentInputFragment.newInstanceForType(mUserId, 1)
                        .show(getChildFragmentManager(), CommentInputFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        mFakeStatuesBar = rootView.findViewById(R.id.fake_statues_bar);
        mTvAskQuestionHeaderBack = rootView.findViewById(R.id.tv_ask_question_header_back);
        mTvAskQuestionHeaderRight = rootView.findViewById(R.id.tv_ask_question_header_right);
        mTvAskQuestionHeaderTitle = rootView.findViewById(R.id.tv_ask_question_header_title);
        mEtInputQuestion = rootView.findViewById(R.id.et_reply_question);
        mCount = rootView.findViewById(R.id.tv_reply_question_tip);
        // Both header buttons go through onViewClicked, which picks the action by view id.
        mTvAskQuestionHeaderBack.setOnClickListener(this::onViewClicked);
        mTvAskQuestionHeaderRight.setOnClickListener(this::onViewClicked);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(mFakeStatuesBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // The right header button becomes the submit action, which onViewClicked handles.
        mTvAskQuestionHeaderRight.setText(getResources().getString(R.string.complete));
        mTvAskQuestionHeaderRight.setTextColor(getColor(R.color.FFB93034));
        mTvAskQuestionHeaderRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvAskQuestionHeaderTitle.setTextColor(getColor(R.color.FF222222));
        mTvAskQuestionHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The title shows the reply description taken from the arguments in onCreate.
        mTvAskQuestionHeaderTitle.setText(mReplyDes);
        showSoftInput(mEtInputQuestion);
        initEditListener();
        // The watcher is released in onDestroyView, so it lives only as long as this view.
        keyBordStateUtil = new SoftKeyboardWatcher(getActivity());
        keyBordStateUtil.setListener(mOnKeyBordStateListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReplyDes = bundle.getString("key_reply_question_desc");
            mUserId = bundle.getString("key_mine_user_id");

        }
        // The presenter is built once for each fragment instance, while onDestroyView calls
        // unSubscribe on it each time the view is destroyed.
        mPresenter = new ReplyQuestionPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.unSubscribe();
        // Runs after unSubscribe and expects the watcher that initViewComponent created.
        keyBordStateUtil.release();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Paired with onSupportVisible: events are handled only while the page is visible.
        // EventBus rejects a second register of the same subscriber, so these calls must stay in
        // step.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Registers so that postComment receives PostCommentEvent while this page is visible.
        EventBus.getDefault().register(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_question_header_back:
                finishActivity();
                break;
            case R.id.tv_ask_question_header_right:
                // Input made only of whitespace counts as empty and shows a prompt instead of
                // sending.
                if (EmptyUtils.isNotEmpty(mEtInputQuestion.getText().toString().trim())) {
                    // Passes the fixed values "6" and "3" as question id and resource type, in the
                    // contract's parameter order, then the user id and the trimmed text.
                    mPresenter.commitQuestion("6", "3",
                            mUserId, mEtInputQuestion.getText().toString().trim());
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.input_answer));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void postComment(PostCommentEvent event) {
        // Maps the event's contId, parentId and content to question id, answer id and custom text,
        // with the fixed resource type "316".
        mPresenter.commitSupplementQuestion(event.contId, event.parentId, "316", event.content);
    }

    @Override
    public void switchState(int state, Object msg) {
        super.switchState(state, msg);
    }

    @Override
    public void showContent(CommentResource content) {
        // On success a message is shown, and then the screen is closed.
        MessageUtils.showMessage(getActivity(), getResources().getString(R.string.fragment_reply_question_success));
        finishActivity();
    }

    @Override
    public void showFailContent(String msg) {
        // A failure only shows the message and leaves the screen open, so the typed text stays for
        // another try.
        MessageUtils.showMessage(getActivity(), msg);
    }

    @Override
    public void showNetWorkError(String msg) {
        MessageUtils.showMessage(getActivity(), msg);
    }

}
