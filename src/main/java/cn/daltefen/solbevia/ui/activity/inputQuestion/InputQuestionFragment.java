/*
 * Question-entry screen that can pre-mention up to three users and submits the typed question
 * through CommentSubmitPresenter. The users arrive as fragment arguments and are read in onCreate.
 * initViewComponent then builds the "@name" hint, attaches the keyboard watcher and wires the text
 * counter. On publish, the text is stripped of any "@name" tags and sent together with the
 * comma-joined user ids. Success shows a toast, posts QuestionPublishedEvent on the default
 * EventBus and closes the activity. Leaving with non-blank text, by the header back button or the
 * system back key, first asks for confirmation in a dialog.
 */
package cn.daltefen.solbevia.ui.activity.inputQuestion;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;

import app.comment.submit.CommentSubmitPresenter;
import app.comment.submit.CommentSubmitView;
import event.QuestionPublishedEvent;
import app.util.AppHelper;
import app.util.MessageUtils;
import app.util.SoftKeyboardWatcher;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.UserInfo;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;

/**
 * description：携带一个艾特过来的输入框
 */
public class InputQuestionFragment extends BaseFragment
        implements CommentSubmitView {

    /**
     * Each slot may be null. Every method that builds tags or ids checks each slot on its own, so
     * any mix of present and missing users works.
     */
    private UserInfo firstUser, secondUser, thirdUser;
    public View statusBar;
    public TextView backButton;
    public TextView publishButton;
    public TextView titleView;
    public EditText questionEdit;
    private SoftKeyboardWatcher keyboardHelper;
    public TextView countView;  //字数限制

    private CommentSubmitPresenter presenter;

    /**
     * Overwritten by extractQuestion on each submit. It holds the text with mention tags removed,
     * not the raw EditText content.
     */
    private String question = "";
    private String mentionText = "";//艾特人员的名字，拼接后

    /**
     * Reused across submits. collectUserIds clears it first, so ids from an earlier attempt are
     * never carried into the next one.
     */
    private final List<String> userIds = new ArrayList<>();

    /**
     * get instance
     *
     * @param firstUser  第一艾特人
     * @param secondUser 第二艾特人
     * @param thirdUser  第三艾特人
     * @return fragment
     */
    public static InputQuestionFragment newInstance(UserInfo firstUser, UserInfo secondUser, UserInfo thirdUser) {
        // These keys must stay identical to the ones InputQuestionActivity reads from its Intent
        // and the ones onCreate reads back from the arguments.
        final Bundle args = new Bundle();
        args.putParcelable("key_solbevia_name_one", firstUser);
        args.putParcelable("key_solbevia_name_two", secondUser);
        args.putParcelable("key_solbevia_name_three", thirdUser);
        final InputQuestionFragment fragment = new InputQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_input_question;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        statusBar = view.findViewById(R.id.fake_statues_bar);
        backButton = view.findViewById(R.id.tv_ask_question_header_back);
        publishButton = view.findViewById(R.id.tv_ask_question_header_right);
        titleView = view.findViewById(R.id.tv_ask_question_header_title);
        questionEdit = view.findViewById(R.id.et_input_question);
        countView = view.findViewById(R.id.count);
        backButton.setOnClickListener(this::onViewClicked);
        publishButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(statusBar).statusBarDarkFontOrAlpha(true).keyboardEnable(true).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both objects must already exist here. keyboardHelper is created in initViewComponent and
        // presenter in onCreate, so this teardown relies on both having run. unSubscribe detaches
        // the presenter from this view after it is destroyed.
        keyboardHelper.release();
        presenter.unSubscribe();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        publishButton.setText(getResources().getString(R.string.publish));
        titleView.setText(getResources().getString(R.string.ask));

        // The hint only shows while the field is empty, so the mentioned names act as a
        // placeholder rather than editable text.
        questionEdit.setHint(buildMentionText());

        keyboardHelper = new SoftKeyboardWatcher(getActivity());
        keyboardHelper.setListener(keyboardListener);
        initEditListener();
    }

    private final SoftKeyboardWatcher.SoftKeyboardListener keyboardListener = new SoftKeyboardWatcher.SoftKeyboardListener() {
        @Override
        public void onSoftKeyBoardShow(int i) {

        }

        @Override
        public void onSoftKeyBoardHide() {

        }
    };

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back key while the dialog decides whether to leave. Blank or
        // whitespace-only text falls through to the default back behaviour.
        final String trim = questionEdit.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(trim)) {
            showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Arguments survive fragment recreation, so the users are restored here on every
            // creation rather than being kept only in fields.
            firstUser = (UserInfo) args.getParcelable("key_solbevia_name_one");
            secondUser = (UserInfo) args.getParcelable("key_solbevia_name_two");
            thirdUser = (UserInfo) args.getParcelable("key_solbevia_name_three");
        }
        presenter = new CommentSubmitPresenter(this);
    }

    private String buildMentionText() {
        mentionText = "";
        if (EmptyUtils.isNotEmpty(firstUser)) {
            mentionText = toAtTag(firstUser);
        }
        if (EmptyUtils.isNotEmpty(secondUser)) {
            mentionText += toAtTag(secondUser);
        }
        if (EmptyUtils.isNotEmpty(thirdUser)) {
            mentionText += toAtTag(thirdUser);
        }
        return mentionText;
    }

    /**
     * 拼艾特的名字
     *
     * @param user 艾特人
     * @return 中间带@的名字
     */
    private String toAtTag(UserInfo user) {
        // The same tag format is used for both the hint and the stripping in extractQuestion, so
        // the two must stay in step.
        return "@" + user.getName();
    }


    private String extractQuestion() {
        question = questionEdit.getText().toString().trim();
        if (EmptyUtils.isNotEmpty(firstUser) && question.contains(toAtTag(firstUser))) {
            question = question.replace(toAtTag(firstUser), "");
        }
        if (EmptyUtils.isNotEmpty(secondUser) && question.contains(toAtTag(secondUser))) {
            question = question.replace(toAtTag(secondUser), "");
        }
        if (EmptyUtils.isNotEmpty(thirdUser) && question.contains(toAtTag(thirdUser))) {
            question = question.replace(toAtTag(thirdUser), "");
        }
        return question;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_question_header_back:
                // Repeated taps on the same view id within the guard's window are ignored, so a
                // burst of taps cannot open several exit dialogs.
                if (RepeatCallGuard.shouldThrottle(view.getId())) {
                    return;
                }
                final String trim = questionEdit.getText().toString().trim();
                if (EmptyUtils.isNotEmpty(trim)) {
                    showExitDialog();
                } else {
                    finishActivity();
                }
                break;
            case R.id.tv_ask_question_header_right:
                // This first check only rejects blank raw input. Input that is non-blank but made
                // up only of mention tags passes here and is caught later in submitQuestion.
                if (TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
                    MessageUtils.showToast(getActivity(), getResources().getString(R.string.input_question));
                    return;
                }
                submitQuestion();
                break;
            default:
                break;
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog before finishing, so the dialog is not left attached to a finishing
     * activity.
     */
    private void dismissAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        finishActivity();
    }

    public void showExitDialog() {
        // The shared confirmation layout is reused. Its message and confirm label are overwritten
        // below, and cancel only dismisses the dialog.
        final Dialog dialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });

        ((TextView) dialog.findViewById(R.id.tv_common_advise_content)).setText(getResources().getString(R.string.is_sure_exit));
        ((TextView) dialog.findViewById(R.id.sure)).setText(getResources().getString(R.string.sure));
        dialog.findViewById(R.id.sure).setOnClickListener(v -> {
            dismissAndFinish(dialog, v);
        });
        dialog.show();
    }

    /**
     * 提交某人问题
     */
    private void submitQuestion() {
        // Text that becomes blank once the tags are removed, such as "@Li" alone, is rejected with
        // the same toast as empty input instead of being sent.
        question = extractQuestion();
        if (EmptyUtils.isNotEmpty(question) && EmptyUtils.isNotEmpty(question.trim())) {
            // The call passes the fixed literal arguments, then the comma-joined ids, then the
            // question with tags removed. The result comes back through showContent,
            // showCommitError or showNetworkError.
            presenter.commitQuestion("6",
                    "2",
                    collectUserIds(),
                    question
            );
        } else {
            MessageUtils.showToast(getActivity(), getResources().getString(R.string.input_question));
        }
    }

    /**
     * 收集艾特人员的id
     *
     * @return 以逗号拼接的id
     */
    private String collectUserIds() {
        String userIdStr;
        // 每次提交重新收集，避免重复提交时id重复
        userIds.clear();
        // Only a null check is used here. Each present user adds its id in slot order.
        if (firstUser != null) {
            userIds.add(firstUser.getUserId());
        }
        if (secondUser != null) {
            userIds.add(secondUser.getUserId());
        }
        if (thirdUser != null) {
            userIds.add(thirdUser.getUserId());
        }

        // A comma is appended after every id, and the last one is cut off below. For example, ids
        // 11 and 22 give "11,22," and then "11,22".
        final StringBuilder builder = new StringBuilder();
        for (String userId : userIds) {
            builder.append(userId).append(",");
        }
        userIdStr = builder.toString();
        // With no users the builder stays empty, so the guard returns "" instead of calling
        // substring with a negative end.
        if (userIdStr.length() > 0) {
            userIdStr = userIdStr.substring(0, userIdStr.length() - 1);
        }
        return userIdStr;
    }


    private void initEditListener() {
        AppHelper.resetEditTextLength(questionEdit);
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.length();
                // Shows the current length against 140 on every edit, counting the raw text
                // including spaces.
                countView.setText(mContext.getString(R.string.input_limit_tip, len, 140));
                // Rebuilds the hint once the field is cleared, so the mention placeholder comes
                // back after the user deletes everything.
                if (len == 0) questionEdit.setHint(buildMentionText());
            }
        });
        // Sets the counter's starting state, because afterTextChanged only runs after the first
        // edit.
        countView.setText(getString(R.string.input_limit_tip, 0, 140));
        // Opens the keyboard on the field straight away once the listeners are in place.
        showSoftInput(questionEdit);
    }

    @Override
    public void switchState(int state, Object customMsg) {
        super.switchState(state, customMsg);
    }

    @Override
    public void showContent(CommentResource t) {
        MessageUtils.showToast(getActivity(), getResources().getString(R.string.politics_ask_success));

        // Other screens subscribed to QuestionPublishedEvent can react to the new question; the
        // post happens before this screen finishes.
        EventBus.getDefault().post(new QuestionPublishedEvent());

        finishActivity();
    }

    @Override
    public void showCommitError(String errMsg) {
        // Only a message is shown. The typed text stays in place, so the user can publish again.
        MessageUtils.showToast(getActivity(), errMsg);
    }

    @Override
    public void showNetworkError(String errMsg) {
        MessageUtils.showToast(getActivity(), errMsg);
    }
}
