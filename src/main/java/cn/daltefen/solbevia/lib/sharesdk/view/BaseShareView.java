/*
 * Full share row with eight buttons, Weibo and copy link among them, that maps taps to
 * ShareDialogHelper calls and lets a dialog hide or show single buttons. The constructor inflates
 * the subclass layout and wires every button. onFinishInflate, which runs after XML inflation,
 * dims and disables the WeChat-based and QQ-based buttons when the matching apps are missing. Each
 * share method checks canShare, then RepeatCallGuard keyed by the button id, then forwards to the
 * helper from setShareType. Visibility and enabled state are kept apart.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;

import com.blankj.utilcode.util.AppUtils;

import util.throttle.RepeatCallGuard;

import constants.AppPackages;

import app.share2.ShareDialogHelper;

public abstract class BaseShareView extends LinearLayout {

    protected View wechatView;

    protected View circleFriendView;

    protected View weiboView;

    protected View qzoneView;

    protected View qqView;

    protected View systemView;

    protected View copyLinkView;
    protected View qrView;


    protected ShareDialogHelper shareCallback;

    /**
     * Called from the base constructor before subclass fields are set, so an override must not
     * depend on instance state.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * CoverQrShareView overrides this to block every share until its QR image is shown.
     */
    protected boolean canShare() {
        return true;
    }

    protected boolean shouldInitOptions() {
        return true;
    }


    public BaseShareView(Context context) {
        this(context, null);
    }

    public BaseShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * QZONE follows the QQ check here as well, so any installed entry of AppPackages.shareApps
     * enables both and none disables both. WEIBO, SYSTEM, COPY and QR are never changed by this
     * method.
     */
    private void initShareOptions() {
        if (!AppUtils.isInstallApp("com.tencent.mm")) {
            disableOptions(ShareOption.WECHAT, ShareOption.FRIENDS);
        } else {
            enableOptions(ShareOption.WECHAT, ShareOption.FRIENDS);
        }

        boolean qqInstall = false;
        // No early exit: any installed package in AppPackages.shareApps enables the QQ options.
        for (String packageName : AppPackages.shareApps) {
            if (AppUtils.isInstallApp(packageName)) {
                qqInstall = true;
            }
        }

        if (!qqInstall) {
            disableOptions(ShareOption.QQ, ShareOption.QZONE);
        } else {
            enableOptions(ShareOption.QQ, ShareOption.QZONE);
        }
    }


    /**
     * When an option's button is a ViewGroup it must have a child at index 0. That child fades to
     * 0.5 alpha while the button itself is disabled.
     */
    private void disableOptions(ShareOption... options) {
        for (ShareOption option : options) {
            View sub = findViewById(option.value);
            sub.setEnabled(false);
            if (sub instanceof ViewGroup) {
                View subSub = ((ViewGroup) sub).getChildAt(0);
                subSub.setAlpha(0.5F);
            }
        }
    }


    private void enableOptions(ShareOption... options) {
        for (ShareOption option : options) {
            View sub = findViewById(option.value);
            sub.setEnabled(true);
            if (sub instanceof ViewGroup) {
                View subSub = ((ViewGroup) sub).getChildAt(0);
                subSub.setAlpha(1F);
            }
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        bindViews(this);
    }

    /**
     * All eight ids must be present in the layout from getLayoutRes, because each lookup result
     * gets a listener at once. A layout missing the weibo id, for example, cannot be used with
     * this class.
     */
    public void bindViews(View v) {
        wechatView = v.findViewById(R.id.wechat);
        circleFriendView = v.findViewById(R.id.circle_friend);
        weiboView = v.findViewById(R.id.weibo);
        qzoneView = v.findViewById(R.id.qzone);
        qqView = v.findViewById(R.id.qq);
        systemView = v.findViewById(R.id.system);
        copyLinkView = v.findViewById(R.id.copy_link);
        qrView = v.findViewById(R.id.qr);
        wechatView.setOnClickListener(this::onWechatClick);
        circleFriendView.setOnClickListener(this::onFriendsClick);
        weiboView.setOnClickListener(this::onWeiboClick);
        qzoneView.setOnClickListener(this::onQzoneClick);
        qqView.setOnClickListener(this::onQqClick);
        systemView.setOnClickListener(this::onSystemClick);
        copyLinkView.setOnClickListener(this::onCopyLinkClick);
        qrView.setOnClickListener(this::onQrClick);
    }

    private void onWechatClick(View view) {
        shareWechat();
    }

    /**
     * Reports event 100. Friends circle reports 101, Weibo 102, QZone 103, QQ 104, system share
     * 110 and copy link 111; the last two also get this view's Context.
     */
    public void shareWechat() {
        if (!canShare()) {
            return;
        }
        // The throttle key is this button's view id, so each button is checked under its own key.
        if (RepeatCallGuard.shouldThrottle(R.id.wechat)) {
            return;
        }
        // A view with no helper set ignores the tap after passing the guards.
        if (shareCallback != null) {
            shareCallback.reportEvent100();
        }

    }


    private void onFriendsClick(View view) {
        shareFriends();
    }

    public void shareFriends() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.circle_friend)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent101();
        }
    }


    private void onWeiboClick(View view) {
        shareWeibo();
    }

    public void shareWeibo() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.weibo)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent102();
        }


    }


    private void onQzoneClick(View view) {
        shareQzone();
    }

    public void shareQzone() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.qzone)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent103();
        }

    }


    private void onQqClick(View view) {
        shareQq();
    }

    public void shareQq() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.qq)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent104();
        }

    }


    private void onSystemClick(View view) {
        shareSystem();
    }

    public void shareSystem() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.system)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent110(getContext());
        }

    }


    private void onCopyLinkClick(View view) {
        copyLink();
    }

    /**
     * Copy link has no install check; only canShare or the throttle can block it.
     */
    public void copyLink() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.copy_link)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.reportEvent111(getContext());
        }

    }


    private void onQrClick(View view) {
        shareQr();
    }

    /**
     * QR sends no event; it only asks the helper to close the dialog.
     */
    public void shareQr() {
        if (!canShare()) {
            return;
        }
        if (RepeatCallGuard.shouldThrottle(R.id.qr)) {
            return;
        }
        if (shareCallback != null) {
            shareCallback.closeDialog();
        }
    }


    /**
     * Runs only when the view comes from XML, after the constructor has inflated and bound the
     * buttons. isInEditMode keeps the package checks out of the layout preview.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        if (shouldInitOptions()) {
            initShareOptions();
        }
    }

    public void setShareType(ShareDialogHelper shareCallback) {
        this.shareCallback = shareCallback;
    }


    /**
     * In a LinearLayout a GONE button takes no space, so the remaining buttons close up. Repeating
     * an option is harmless, and every option id must exist in this layout.
     */
    public void hideShareOptions(ShareOption... options) {
        for (ShareOption option : options) {
            View sub = findViewById(option.value);
            sub.setVisibility(GONE);
        }
    }

    /**
     * Makes buttons visible but leaves their enabled state alone, so a button disabled by the
     * install check stays dimmed after it is shown.
     */
    public void showShareOptions(ShareOption... options) {
        for (ShareOption option : options) {
            View sub = findViewById(option.value);
            sub.setVisibility(VISIBLE);
        }
    }
}
