/*
 * Row of share buttons for WeChat, friends circle, QZone, QQ, system share and QR that turns taps
 * into calls on a ShareDialogHelper. The constructor inflates the subclass layout into this view
 * and gives each button a click handler. When the view later finishes inflating from XML,
 * onFinishInflate enables or dims the WeChat and QQ buttons depending on which apps are installed.
 * Each public share method runs the same gate: canShare, then a throttle for that button, then the
 * helper if setShareType has supplied one.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;

import com.blankj.utilcode.util.AppUtils;

import constants.AppPackages;

import app.share2.ShareDialogHelper;

import util.throttle.RepeatCallGuard;

public abstract class BaseNewShareView extends LinearLayout {

    protected View wechatView;
    protected View circleFriendView;
    protected View qzoneView;
    protected View qqView;
    protected View systemView;
    public TextView qrView;


    protected ShareDialogHelper shareCallback;

    /**
     * Called from the constructor through initView, before subclass fields are initialised, so an
     * override must return a constant and not read instance state.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    /**
     * Every share method checks this first; returning false turns all buttons into no-ops.
     */
    protected boolean canShare() {
        return true;
    }

    /**
     * Returning false skips the install checks in onFinishInflate, so each button keeps the
     * enabled state the layout gives it.
     */
    protected boolean shouldInitOptions() {
        return true;
    }


    public BaseNewShareView(Context context) {
        this(context, null);
    }

    public BaseNewShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNewShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The WeChat package decides WECHAT and FRIENDS together, and the AppPackages.shareApps list
     * decides QQ. Example: if only the second of two listed packages is installed, qqInstall still
     * ends true and QQ is enabled.
     */
    private void initShareOptions() {
        if (!AppUtils.isInstallApp("com.tencent.mm")) {
            disableOptions(ShareOption.WECHAT, ShareOption.FRIENDS);
        } else {
            enableOptions(ShareOption.WECHAT, ShareOption.FRIENDS);
        }

        boolean qqInstall = false;
        // The loop does not stop at the first match; any installed package from AppPackages.shareApps
        // counts.
        for (String packageName : AppPackages.shareApps) {
            if (AppUtils.isInstallApp(packageName)) {
                qqInstall = true;
            }
        }

        if (!qqInstall) {
            disableOptions(ShareOption.QQ);
        } else {
            enableOptions(ShareOption.QQ);
        }
    }


    /**
     * Each option id must resolve to a view in this layout. Disabling the button stops its click
     * listener from firing on taps, and when the button is a container its first child is drawn at
     * half opacity as the visible sign.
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


    /**
     * Undoes disableOptions: the button is enabled again and its first child goes back to full
     * opacity.
     */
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
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // which is why bindViews can search this view itself.
        LayoutInflater.from(getContext()).inflate(getLayoutRes(), this, true);
        bindViews(this);
    }

    /**
     * All six ids must exist in the inflated layout, because each lookup result is given a click
     * listener right away.
     */
    public void bindViews(View v) {
        qrView = v.findViewById(R.id.qr);
        wechatView = v.findViewById(R.id.wechat);
        circleFriendView = v.findViewById(R.id.circle_friend);
        qzoneView = v.findViewById(R.id.qzone);
        qqView = v.findViewById(R.id.qq);
        systemView = v.findViewById(R.id.system);
        wechatView.setOnClickListener(this::onWechatClick);
        circleFriendView.setOnClickListener(this::onFriendsClick);
        qzoneView.setOnClickListener(this::onQzoneClick);
        qqView.setOnClickListener(this::onQqClick);
        systemView.setOnClickListener(this::onSystemClick);
        qrView.setOnClickListener(this::onQrClick);
    }

    private void onWechatClick(View view) {
        shareWechat();
    }

    /**
     * Public, so code can trigger a share directly; that path ignores the enabled state set by the
     * install check.
     */
    public void shareWechat() {
        if (!canShare()) {
            return;
        }
        // The button's own view id is the throttle key; when the guard returns true the call is
        // dropped.
        if (RepeatCallGuard.shouldThrottle(R.id.wechat)) {
            return;
        }
        // Without a helper from setShareType the call gets past the guards but has no effect.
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
            // System share is the only option in this view that is handed the view's Context.
            shareCallback.reportEvent110(getContext());
        }

    }

    private void onQrClick(View view) {
        shareQr();
    }

    /**
     * The QR button reports no event; it only asks the helper to close the dialog.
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
     * The framework calls this after inflating the view from XML, and by then the constructor has
     * already inflated getLayoutRes, so the option buttons exist. A view created with new in code
     * gets no such call, so its install checks never run. isInEditMode skips the package lookups
     * in the layout preview.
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


    public interface CollectCallback {

    }

    public void setCollectCallBack(CollectCallback collectCallback) {

    }
}
