/*
 * Shows a centered confirm dialog with a message and two buttons, cancel and confirm. newInstance
 * packs the three texts into the fragment arguments. onCreate unpacks them into fields, and after
 * the views are bound, initViewComponent copies them onto the TextViews. Each button click goes
 * through onViewClicked: cancel dismisses, and confirm notifies an optional CertainListener before
 * dismissing.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

public class CommonAdviseDialog extends BaseDialogFragment {

    private String message = "";
    private String cancelText = "";
    private String certainText = "";

    /**
     * The parameter order is content, cancel, certain. The Bundle keys here must match the ones
     * onCreate reads, or the texts come back null.
     */
    public static CommonAdviseDialog newInstance(String content,
                                                 String cancel,
                                                 String certain) {
        Bundle args = new Bundle();
        args.putString("key_message_dialog_content", content);
        args.putString("key_message_dialog_certain", certain);
        args.putString("key_message_dialog_cancel", cancel);

        CommonAdviseDialog dialog = new CommonAdviseDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public TextView contentView;
    public TextView cancelView;
    public TextView certainView;

    /**
     * This dereferences all three views, so bindView has to run before it.
     */
    private void refreshTexts() {
        contentView.setText(message);
        cancelView.setText(cancelText);
        certainView.setText(certainText);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        contentView = rootView.findViewById(R.id.tv_common_advise_content);
        cancelView = rootView.findViewById(R.id.tv_common_advise_cancel);
        certainView = rootView.findViewById(R.id.tv_common_advise_certain);
        cancelView.setOnClickListener((view) -> onViewClicked(view));
        certainView.setOnClickListener((view) -> onViewClicked(view));
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        refreshTexts();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_common_advise;
    }


    /**
     * Assumes the fragment came from newInstance: with null arguments, getArguments().getString
     * throws. A key missing from the arguments replaces the "" default with null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        Bundle arguments = getArguments();
        message = arguments.getString("key_message_dialog_content");
        cancelText = arguments.getString("key_message_dialog_cancel");
        certainText = arguments.getString("key_message_dialog_certain");
    }

    protected int getAnimationStyle() {
        return R.style.push_dialog_animation;
    }

    /**
     * The window is set up in onStart because getDialog() has a window by then. ColorDrawable(0)
     * is fully transparent, so only the layout's own background shows, and the window wraps its
     * content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface CertainListener {
        void onCertain();
    }

    private CertainListener certainListener;

    public void setCertainListener(CertainListener certainListener) {
        this.certainListener = certainListener;
    }

    /**
     * Both branches act only while the dialog is showing. On confirm, the listener runs before
     * dismiss.
     */
    public void onViewClicked(View v) {
        int id = v.getId();
        if(id == R.id.tv_common_advise_cancel){
            if(getDialog().isShowing()){
                dismiss();
            }
        }else if(id == R.id.tv_common_advise_certain){
            if(getDialog().isShowing()){
                if(certainListener != null){
                    certainListener.onCertain();
                    dismiss();
                }
            }
        }
    }
}
