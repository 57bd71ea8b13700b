/*
 * Serves as the abstract full-screen input dialog for writing a comment, where subclasses supply
 * the hint, maximum length, submission and result handling. Confirm passes the text and a result
 * consumer to submitComment; returning true disables confirm until onCommentResult runs. A result
 * code of "1" reports success, notifies the parent fragment through onActivityResult and
 * dismisses. Back, cancel and taps on the container all go through handleBackRequest, which shows
 * DiscardFragment when text exists and dismisses otherwise. The typed text and the discard
 * listener survive recreation.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentResource;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.KeyboardPatch;

import util.throttle.RepeatCallGuard;

import app.util.AppHelper;

import app.function.ThrowingConsumer;

/**
 * 输入弹窗
 */
public abstract class InputFragment extends BaseDialogFragment {

    public ViewGroup container;
    public EditText editText;
    public TextView cancelView;
    public TextView confirmView;
    public TextView countView;
    /**
     * Read once in onCreate from getMaxLength and reused by the counter text.
     */
    private int maxLength;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_input_new_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        maxLength = getMaxLength();
        if (savedInstanceState != null) {
            // The child manager restores the DiscardFragment by its tag, but its listener field
            // comes back null, so it is attached again here.
            DiscardFragment fragment = (DiscardFragment) getChildFragmentManager().findFragmentByTag(
                    DiscardFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.setListener(discardListener);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // When the immersion bar is enabled it handles the keyboard; otherwise the dialog's soft
        // input mode is set to resize.
        if (ImmersionBar.enableImmersionBar()) {
            mImmersionBar.keyboardEnable(true).init();
        } else {
            KeyboardPatch.setSoftInputModeResize(getDialog());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, and with MATCH_PARENT the window and its
            // container fill the whole screen.
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        container = view.findViewById(R.id.container);
        editText = view.findViewById(R.id.edit);
        cancelView = view.findViewById(R.id.cancel);
        confirmView = view.findViewById(R.id.confirm);
        countView = view.findViewById(R.id.count);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        editText.requestFocus();
        editText.setHint(getHintText());
        editText.setMaxEms(maxLength);
        AppHelper.resetEditTextLength(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against maxLength, for example 12 of 200.
                int length = editable.length();
                countView.setText(
                        mContext.getString(R.string.input_limit_tip, length, maxLength));
            }
        });
        // The watcher is added before the restore below, so restored text also updates this
        // initial 0 count.
        countView.setText(getString(R.string.input_limit_tip, 0, maxLength));
        showSoftInput(editText);
        cancelView.setOnClickListener(this::onCancelClick);
        // One consumer is created per view setup and handed to every submission, routing results
        // to onCommentResult.
        ThrowingConsumer<CommentResource> consumer = resource -> this.onCommentResult(resource);
        confirmView.setOnClickListener((clickView -> this.onConfirmClick(consumer, clickView)));
        container.setOnClickListener(this::onContainerClick);
        if (savedInstanceState != null) {
            editText.setText(savedInstanceState.getString(EditText.class.getSimpleName()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key "EditText" and restored at the end of initViewComponent.
        outState.putString(EditText.class.getSimpleName(), editText.getText().toString());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // editText is null if the dialog is dismissed before bindView ran.
        if (editText != null) {
            editText.setText("");
        }
        super.onDismiss(dialog);
    }

    @Override
    public void dismiss() {
        hideSoftInput();
        super.dismiss();
    }

    @Override
    protected boolean onBackPressed() {
        // Returns true when the discard prompt is shown, and false when the text was empty and a
        // dismiss was posted.
        return handleBackRequest();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftInput();
    }

    /**
     * 确定
     *
     * @param v 确定按钮
     */
    private void onConfirmClick(ThrowingConsumer<CommentResource> consumer, View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        String content = editText.getText().toString();
        // true disables confirm until onCommentResult re-enables it; false leaves it enabled.
        boolean result = submitComment(content, consumer);
        confirmView.setEnabled(!result);
    }

    /**
     * 弹窗区域
     *
     * @param v 弹窗
     */
    private void onContainerClick(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        handleBackRequest();
    }

    /**
     * 处理返回键请求
     *
     * @return true 拦截返回键；false 取消拦截
     */
    private boolean handleBackRequest() {
        hideSoftInput();
        Editable editable = editText.getText();
        // Only truly empty text skips the prompt; whitespace such as " " still shows it.
        if (!TextUtils.isEmpty(editable)) {
            DiscardFragment discardFragment = new DiscardFragment();
            discardFragment.setListener(discardListener);
            discardFragment.show(getChildFragmentManager(), DiscardFragment.class.getSimpleName());
            return true;
        } else {
            // Posting defers the dismiss until the current event has finished.
            editText.post(this::dismiss);
            return false;
        }
    }

    /**
     * 取消
     *
     * @param v 取消按钮
     */
    private void onCancelClick(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        handleBackRequest();
    }

    /**
     * 退出提醒操作
     */
    private final DiscardFragment.DiscardListener discardListener =
            new DiscardFragment.DiscardListener() {
                @Override
                public void onKeepEditing() {
                    // Keep editing and cancel both bring the keyboard back, after DiscardFragment
                    // has closed.
                    editText.post(this::reshowKeyboard);
                }

                @Override
                public void onDiscard() {
                    // Discarding closes the whole input dialog, not just the prompt.
                    editText.post(InputFragment.this::dismiss);
                }

                @Override
                public void onCancel() {
                    editText.post(this::restoreFocus);
                }

                @Override
                public void onDismiss() {

                }

                /**
                 * 重新显示键盘
                 */
                private void restoreFocus() {
                    showSoftInput(editText);
                }

                /**
                 * 重新显示键盘
                 */
                private void reshowKeyboard() {
                    showSoftInput(editText);
                }
            };

    /**
     * 提交评论
     *
     * @param content 评论内容
     * @return true 时确定按钮不可用，直到收到评论结果
     */
    protected abstract boolean submitComment(String content, ThrowingConsumer<CommentResource> consumer);

    /**
     * 获取到评论结果
     *
     * @param resource 评论结果
     */
    private void onCommentResult(CommentResource resource) throws Exception {
        // Only the exact code "1" is success; any other code, for example "0", reports failure and
        // leaves the dialog open with its text.
        if (resource.getResultCode().equals("1")) {
            onSubmitResult(true, resource);
            notifyParentResult(true);
            editText.post(this::dismiss);
        } else {
            onSubmitResult(false, resource);
            notifyParentResult(false);
        }
        // Confirm is re-enabled in both branches; on success the dismiss has only been posted.
        confirmView.setEnabled(true);
    }

    /**
     * 提交结果
     *
     * @param success 是否成功
     * @param bean    评论结果
     */
    protected abstract void onSubmitResult(boolean success, BaseInfo bean);

    /**
     * 通知父页面评论结果
     *
     * @param result 提交结果
     */
    protected void notifyParentResult(boolean result) {
        // With no parent fragment, for example when shown from an activity, nothing is reported.
        if (getParentFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("RESULT", result);
        // Request code 1 and RESULT_OK are sent even on failure; success is carried only in the
        // "RESULT" extra.
        getParentFragment().onActivityResult(1, Activity.RESULT_OK, intent);
    }

    /**
     * Subclasses can override this to change the window animation set in onStart.
     */
    protected int getAnimationStyle() {
        return R.style.bottom_dialog_animation_half;
    }

    /**
     * 获取提示语
     *
     * @return 提示语
     */
    protected abstract String getHintText();

    /**
     * 最大输入长度
     *
     * @return 长度
     */
    protected abstract int getMaxLength();
}
