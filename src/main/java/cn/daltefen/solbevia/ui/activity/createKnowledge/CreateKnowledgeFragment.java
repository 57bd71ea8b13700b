/*
 * Screen for typing and submitting a knowledge entry. bindView finds the views and wires the back
 * and submit buttons. createComponent creates the presenter. onViewCreated opens the keyboard and
 * installs the character counter. On success the presenter calls showBaseInfo, which shows a toast
 * and finishes. onDestroyView unsubscribes the presenter. The header back button and the system
 * back key both ask for confirmation when the trimmed input is non-blank, and the header button is
 * also throttled by its view id.
 */
package cn.daltefen.solbevia.ui.activity.createKnowledge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.BaseInfo;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;

import app.util.AppHelper;

import util.throttle.RepeatCallGuard;

import knowledge.KnowledgeView;
import knowledge.KnowledgePresenter;

public class CreateKnowledgeFragment extends BaseFragment implements KnowledgeView {
    protected View backButton;

    protected View rightButton;
    public EditText inputEdit;
    public TextView limitTip;
    KnowledgePresenter presenter;

    public View fakeStatusBar;

    public static CreateKnowledgeFragment newInstance() {
        Bundle bundle = new Bundle();
        CreateKnowledgeFragment f = new CreateKnowledgeFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Applies AppHelper.resetEditTextLength before the watcher is added. The counter uses the raw
     * length, spaces included, against a fixed 800. For example, "ab " shows 3 and 800.
     */
    private void initEditListener() {
        AppHelper.resetEditTextLength(inputEdit);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                limitTip.setText(mContext.getString(R.string.input_limit_tip, count, 800));
            }
        });
        // Sets the counter for empty input. The watcher fires only on later edits, so any text
        // already present shows as 0 until it changes.
        limitTip.setText(getString(R.string.input_limit_tip, 0, 800));
    }


    /**
     * Trims before the empty check and sends the trimmed text. Whitespace-only input shows the
     * knowledge_input toast and sends no request.
     */
    public void submitKnowledge() {
        String input = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShort(getResources().getString(R.string.knowledge_input));
            return;
        }
        presenter.submitKnowledge(input);
    }

    public void onBackClick(View view) {
        // Returns early when RepeatCallGuard reports a recent call for this view id.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (EmptyUtils.isNotEmpty(inputEdit.getText().toString().trim())) {
            showExitDialog();
        } else {
            finishActivity();
        }
    }

    @Override
    public void showBaseInfo(BaseInfo baseInfo) {
        ToastUtils.showShort(getResources().getString(R.string.knowledge_input_success));
        finishActivity();
    }


    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        fakeStatusBar = itemView.findViewById(R.id.fake_statues_bar);
        inputEdit = itemView.findViewById(R.id.et_reply_question);
        limitTip = itemView.findViewById(R.id.tv_reply_question_tip);
        backButton = itemView.findViewById(R.id.tv_ask_question_header_back);
        rightButton = itemView.findViewById(R.id.tv_ask_question_header_right);
        backButton.setOnClickListener(v -> onBackClick(v));
        rightButton.setOnClickListener(v -> submitKnowledge());
    }


    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
        presenter = new KnowledgePresenter(this);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (EmptyUtils.isNotEmpty(inputEdit.getText().toString().trim())) {

            // Keeps the screen open; it finishes only when the dialog's sure button is tapped.
            showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are already bound at this point, so inputEdit and limitTip exist.
        showSoftInput(inputEdit);
        initEditListener();
    }

    /**
     * Builds a new dialog on each call. Cancel only dismisses it, while sure dismisses it and
     * finishes the activity.
     */
    public void showExitDialog() {
        Dialog dialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_log_out_new);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(dialog, v));
        TextView dialogContent = dialog.findViewById(R.id.tv_common_advise_content);
        dialogContent.setText(getResources().getString(R.string.is_sure_exit));
        ((TextView) dialog.findViewById(R.id.sure)).setText(getResources().getString(R.string.sure));
        dialog.findViewById(R.id.sure).setOnClickListener(v -> dismissAndExit(dialog, v));
        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void dismissAndExit(Dialog dialog, View v) {
        dialog.dismiss();
        finishActivity();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_new_knowledge;
    }
}
