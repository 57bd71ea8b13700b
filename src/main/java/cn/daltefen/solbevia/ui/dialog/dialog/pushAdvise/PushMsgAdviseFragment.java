/*
 * Shows a confirm/cancel dialog whose title, message and both button labels come from the argument
 * bundle. onCreate reads the four strings and picks a listener, trying the parent fragment first
 * and then the activity; bindView wires both buttons to onViewClicked; initViewComponent copies
 * the strings into the views. Cancel only dismisses, while confirm passes the message text to the
 * listener and then dismisses.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.pushAdvise;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

public class PushMsgAdviseFragment extends BaseDialogFragment {
    public TextView contentView;
    public TextView cancelView;
    public TextView certainView;
    public TextView titleView;

    private String message = "";
    private String cancelText = "";
    private String certainText = "";
    private String titleText = "";
    private PushMsgAdviseListener listener;

    /**
     * Needs bindView to have run first, since all four views are read here.
     */
    private void refreshViews() {
        contentView.setText(message);
        titleView.setText(titleText);
        cancelView.setText(cancelText);
        certainView.setText(certainText);
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        contentView = v.findViewById(R.id.tv_push_advise_content);
        cancelView = v.findViewById(R.id.tv_push_advise_cancel);
        certainView = v.findViewById(R.id.tv_push_advise_certain);
        titleView = v.findViewById(R.id.tv_push_advise_title);

        cancelView.setOnClickListener(this::onViewClicked);
        certainView.setOnClickListener(this::onViewClicked);
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        refreshViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        // If neither the parent fragment nor the activity implements the interface, listener stays
        // null and the confirm button does nothing.
        if (getParentFragment() instanceof PushMsgAdviseListener) {
            listener = (PushMsgAdviseListener) getParentFragment();
        } else if (getActivity() instanceof PushMsgAdviseListener) {
            listener = (PushMsgAdviseListener) getActivity();
        }

        // Arguments must be present or this throws NullPointerException; a missing key returns
        // null and overwrites the "" default.
        Bundle argument = getArguments();
        message = argument.getString("key_message_dialog_content");
        cancelText = argument.getString("key_message_dialog_cancel");
        certainText = argument.getString("key_message_dialog_certain");
        titleText = argument.getString("key_message_dialog_title");
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_push_advise;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Unlike the other dialogs, tapping outside closes this one; it is set again on every
        // start.
        getDialog().setCanceledOnTouchOutside(true);
        if (window == null) {
            return;
        }
        window.setWindowAnimations(getAnimationStyle());
        // The transparent window background lets the layout's own shape show, and the width and
        // height then wrap the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Subclasses can override this to change the enter/exit animation.
     */
    protected int getAnimationStyle() {
        return R.style.push_dialog_animation;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_push_advise_cancel:
                // The isShowing check keeps a tap that arrives after dismissal from calling
                // dismiss() again.
                if (getDialog().isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_push_advise_certain:
                if (getDialog().isShowing()) {
                    // dismiss() is inside the null check, so without a listener a confirm tap
                    // leaves the dialog open.
                    if (listener != null) {
                        listener.onCertain(message);
                        dismiss();
                    }
                }
                break;
        }
    }

    public interface PushMsgAdviseListener {
        void onCertain(String pushWord);
    }
}
