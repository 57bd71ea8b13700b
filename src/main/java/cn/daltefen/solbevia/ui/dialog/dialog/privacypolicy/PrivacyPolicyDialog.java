/*
 * Shows the privacy-policy consent dialog: the guide text gets two coloured link spans that open
 * in-app web pages, and two buttons either record consent or close every tracked activity. Outside
 * touches are ignored, and the back key behaves like declining by dismissing and finishing all
 * activities. The optional listener hears onAgree before the consent flag is saved, and onDismiss
 * on every dismissal, including agree, decline and back. On start the window is sized to wrap its
 * width and take half the screen height.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.privacypolicy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import api.AppUrlConfig;
import app.activity.ActivityTracker;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ScreenUtils;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    public TextView guideContent;
    public TextView notToUseView;
    public TextView knowView;

    private PrivacyPolicyListener listener;

    /**
     * Order matters: the listener is told first, then consent is persisted, then dismiss()
     * triggers onDismiss, so a listener sees onAgree before onDismiss.
     */
    private void onAgreeClicked(View view) {
        if (listener != null) {
            listener.onAgree();
        }
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        dismiss();
    }

    /**
     * Declining is not a plain close: after dismissing, every activity tracked by ActivityTracker
     * is finished, which ends the app's UI.
     */
    private void onNotToUseClicked(View view) {
        dismiss();
        ActivityTracker.finishAll();
    }

    /**
     * The argument bundle is empty; the dialog needs no input.
     */
    public static PrivacyPolicyDialog newInstance() {
        Bundle args = new Bundle();

        PrivacyPolicyDialog fragment = new PrivacyPolicyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        guideContent = v.findViewById(R.id.m_txt_privacy_policy_guide_content);
        notToUseView = v.findViewById(R.id.not_to_use);
        knowView = v.findViewById(R.id.know);

        // Without LinkMovementMethod the ClickableSpans set later would only be drawn and would
        // never receive taps.
        guideContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        // The back key is handled here, not by normal cancellation: it dismisses and finishes all
        // activities, the same outcome as "not to use".
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:     //监听返回键
                    dialog1.dismiss();
                    ActivityTracker.finishAll();
                    break;
                default:
                    break;
            }
            // Returning false leaves the key event unconsumed; the dialog is already dismissed by
            // this point.
            return false;
        });

        String guide = getString(R.string.privacy_policy_guide_content);
        SpannableStringBuilder content = new SpannableStringBuilder(guide);

        // 隐私政策监听
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AdInfo adInfo = new AdInfo();
                adInfo.setClick(AppUrlConfig.getPageUrl("privacy_policy.jsp"));
                RouterUtils.switchToInsideWebTitle(adInfo, getString(R.string.fragment_about_secret));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ContextCompat.getColor(mContext, R.color.FF238ED6));
            }
        };
        // Offsets are hard-coded: characters 25 to 30 (end exclusive, six characters) of
        // privacy_policy_guide_content must be the privacy-policy phrase, and the string must be
        // at least 31 characters long or setSpan throws IndexOutOfBoundsException.
        content.setSpan(privacyPolicyClick, 25, 31, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 用户协议监听
        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AdInfo adInfo = new AdInfo();
                adInfo.setClick(AppUrlConfig.getPageUrl("agreement.html"));
                RouterUtils.switchToInsideWebTitle(adInfo, getString(R.string.fragment_about_user_tip));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置颜色
                ds.setColor(ContextCompat.getColor(mContext, R.color.FF238ED6));
            }
        };

        // Covers characters 32 to 37, leaving character 31 between the two links unlinked; any
        // change to the string resource must keep both ranges aligned.
        content.setSpan(userAgreementClick, 32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        guideContent.setText(content);
        // 知道了点击
        knowView.setOnClickListener(this::onAgreeClicked);

        // 不同意点击
        notToUseView.setOnClickListener(this::onNotToUseClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperRoundDialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_privacy_policy_guide;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Height is integer half of the screen height, for example 1920 px gives 960 px, whatever
        // the content length; the TextView must scroll or fit inside it.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenHeight() / 2);
    }

    public void setListener(PrivacyPolicyListener listener) {
        this.listener = listener;
    }

    public interface PrivacyPolicyListener {
        void onAgree();

        void onDismiss();
    }
}
