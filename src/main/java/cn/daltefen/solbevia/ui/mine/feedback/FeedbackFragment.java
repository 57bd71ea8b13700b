/*
 * Lets the user type feedback and send it through SuggestPresenter, which reports success back
 * through onSubmitSuccess. bindView wires the back and post buttons, the text listener is attached
 * later in onLazyInitView, and the presenter lives from onCreate until onDestroyView unsubscribes
 * it. Leaving with non-blank text, by the back icon or the system back key, first opens a
 * confirmation dialog. Confirming that dialog, or a successful submit, finishes the activity.
 */
package cn.daltefen.solbevia.ui.mine.feedback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;

import com.blankj.utilcode.util.EmptyUtils;

import app.util.MessageUtils;

import suggest.SuggestPresenter;
import suggest.SuggestView;

import app.session.LoginSession;

public class FeedbackFragment extends BaseFragment implements SuggestView {
    public View statusBarView;

    public ImageView backButton;
    public EditText contentInput;
    public Button postButton;
    public TextView countView;

    private SuggestPresenter presenter;
    //是否已经提示
    private boolean limitWarned;

    /**
     * Confirm action of the exit dialog; it closes the dialog before finishing the activity.
     */
    private void dismissAndFinish(Dialog dialog, View v) {
        dialog.dismiss();
        finishActivity();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The arguments bundle is left empty, since the fragment needs no input.
     */
    public static FeedbackFragment newInstance() {
        Bundle bundle = new Bundle();
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        feedbackFragment.setArguments(bundle);
        return feedbackFragment;
    }

    /**
     * Attached from onLazyInitView; from then on each edit recomputes the post button's enabled
     * state and the character counter.
     */
    private void initListener() {
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling tests the trimmed text, so spaces alone do not enable posting; the
                // counter shows the trimmed length, e.g. "  ab " counts 2.
                postButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                int number = contentInput.getText().toString().trim().length();
                // R.string.leak_count is used as a format string, with the trimmed length as its
                // only argument.
                countView.setText(String.format(getString(R.string.leak_count), number));
                // The flag is set once the trimmed length reaches 399 and cleared again when it
                // then reaches 400.
                if (number == 399) {
                    limitWarned = true;
                }
                if (number == 400 && limitWarned) {
                    limitWarned = false;
                }
            }
        });
    }


    /**
     * Back icon handler, with the same rule as onBackPressedSupport: non-blank text opens the exit
     * dialog instead of finishing.
     */
    public void handleBack() {
        if (EmptyUtils.isNotEmpty(contentInput.getText().toString().trim())) {
            showExitDialog();
            return;
        }
        finishActivity();
    }

    /**
     * Sends the trimmed text and the session user's mobile number, with fixed values for the other
     * arguments; the answer arrives in onSubmitSuccess. The text listener disables the post button
     * whenever the trimmed text is empty.
     */
    public void submitFeedback() {
        String content = contentInput.getText().toString().trim();
        presenter.submitSuggestion(content, "", LoginSession.getUserInfo().getMobile(), "", "1");
    }

    @Override
    public void onSubmitSuccess() {
        MessageUtils.showToast(mContext, R.string.feedback_success);
        finishActivity();
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        statusBarView = v.findViewById(R.id.fake_statues_bar);
        backButton = v.findViewById(R.id.activity_personal_iv_back);
        contentInput = v.findViewById(R.id.apply_feedback_et_content);
        postButton = v.findViewById(R.id.activity_feedback_btn_post);
        countView = v.findViewById(R.id.apply_feedback_tv_num);
        backButton.setOnClickListener(v1 -> handleBack());
        postButton.setOnClickListener(v12 -> submitFeedback());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .titleBar(statusBarView)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
    }


    @Override
    public boolean onBackPressedSupport() {
        if (EmptyUtils.isNotEmpty(contentInput.getText().toString().trim())) {
            showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that it exists before any button can trigger a submit.
        presenter = new SuggestPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter's creation in onCreate.
        presenter.unSubscribe();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The text listener is attached only at lazy init, not in bindView.
        initListener();
    }

    /**
     * Reuses the log-out dialog layout and replaces its message and confirm label; cancel only
     * dismisses the dialog, while confirm dismisses it and finishes the activity.
     */
    public void showExitDialog() {
        final Dialog dialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(dialog, v));
        TextView logoutContent = dialog.findViewById(R.id.tv_common_advise_content);
        logoutContent.setText(getResources().getString(R.string.is_sure_exit));
        TextView sure = dialog.findViewById(R.id.sure);
        sure.setText(getResources().getString(R.string.sure));
        dialog.findViewById(R.id.sure).setOnClickListener(v -> dismissAndFinish(dialog, v));
        dialog.show();
    }


}
