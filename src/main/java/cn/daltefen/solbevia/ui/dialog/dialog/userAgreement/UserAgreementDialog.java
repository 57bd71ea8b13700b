/*
 * Shows agreement text, given as HTML, in a dialog placed near the top of the screen. The text
 * must be supplied through newInstance. onCreate reads it from the arguments, and
 * initViewComponent renders it. The close icon and the confirm button both just dismiss. A tap
 * outside also closes the dialog.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.userAgreement;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.JustifyTextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;

import com.rd.utils.DensityUtils;

public class UserAgreementDialog extends BaseDialogFragment {
    /**
     * The empty default lets showAgreementText render nothing rather than fail if it runs before
     * onCreate has set the content.
     */
    private String content = "";
    public JustifyTextView agreementContent;
    public TextView certainButton;
    protected View closeView;

    public static UserAgreementDialog newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("key_message_dialog_content", content);
        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void showAgreementText() {
        // Html.fromHtml turns tags in the content into styled text. Plain text passes through
        // unchanged.
        agreementContent.setText(Html.fromHtml(content));
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        agreementContent = rootView.findViewById(R.id.tv_agreement_content);
        certainButton = rootView.findViewById(R.id.tv_agreement_certain);
        closeView = rootView.findViewById(R.id.iv_agreement_close);
        certainButton.setOnClickListener(view -> onViewClicked(view));
        closeView.setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        showAgreementText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperNormDialog);
        // getArguments is null unless the dialog was built with newInstance, and then this line
        // throws.
        content = getArguments().getString("key_message_dialog_content");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A tap outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setWindowAnimations(getAnimationStyle());
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP);
            // The window is centred horizontally and pinned to the top, then pushed down by 110dp
            // of decor padding. At a density of 3, that is 330px.
            window.getDecorView().setPadding(0, DensityUtils.dpToPx(110), 0, 0);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_user_agreement;
    }

    /**
     * Subclasses can override this to change the enter and exit animation.
     */
    protected int getAnimationStyle() {
        return R.style.push_dialog_animation;
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_agreement_close) {
            // Dismissing only while the dialog is showing keeps a late second tap from dismissing
            // again.
            if (getDialog().isShowing()) {
                dismiss();
            }
        } else if (viewId == R.id.tv_agreement_certain) {
            if (getDialog().isShowing()) {
                dismiss();
            }
        }
    }

}
