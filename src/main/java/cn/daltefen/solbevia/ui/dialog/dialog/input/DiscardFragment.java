/*
 * Asks whether to keep editing or discard unsaved input, and reports the choice to an optional
 * listener. Each button throttles repeated clicks by view id, calls the listener, then dismisses.
 * Back or outside cancellation and every dismissal are forwarded too. The listener is not saved
 * with the fragment, so after recreation the owner must set it again, as InputFragment does in
 * onCreate.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.PaperDialog;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

import util.throttle.RepeatCallGuard;

/**
 * 退出编辑提示
 */
public class DiscardFragment extends BaseDialogFragment {

    /**
     * Null until setListener is called, including after recreation; every callback checks for
     * null.
     */
    private DiscardListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here with its own layout and style instead of through a fragment
        // layout.
        Dialog dialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_discard_tip);
        dialog.findViewById(R.id.cancel).setOnClickListener(this::onKeepEditingClick);
        dialog.findViewById(R.id.ok).setOnClickListener(this::onDiscardClick);
        return dialog;
    }

    /**
     * 继续编辑
     *
     * @param view 继续编辑按钮
     */
    private void onKeepEditingClick(View view) {
        // Repeated taps on the same view id inside the guard's window are ignored.
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (listener != null) {
            listener.onKeepEditing();
        }
        // The listener runs before dismiss, so onKeepEditing or onDiscard always comes before
        // onDismiss.
        dismiss();
    }

    /**
     * 不保存
     *
     * @param view 不保存按钮
     */
    private void onDiscardClick(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        if (listener != null) {
            listener.onDiscard();
        }
        dismiss();
    }

    /**
     * A cancel also dismisses the dialog, so onCancel is followed by onDismiss.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setListener(DiscardListener listener) {
        this.listener = listener;
    }

    public interface DiscardListener {

        // 继续编辑
        void onKeepEditing();

        // 不保存
        void onDiscard();

        // 取消
        void onCancel();

        // 消失
        void onDismiss();
    }
}
