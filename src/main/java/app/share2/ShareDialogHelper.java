/*
 * Base class for share dialogs: a subclass builds the dialog in createDialog, and the helper shows
 * it through the activity's support FragmentManager, hands itself to the dialog and adds show and
 * dismiss listeners. The constructor builds a PaperShare around a ShareListener that shows a
 * per-platform toast, disposes the PaperShare on every callback and reports a successful platform
 * name to the ResultCallback 300 ms after completion. The dialog field is replaced on each show,
 * so methods that use it do nothing before the first show. dismissDialog calls the DismissListener
 * itself, in addition to the call made by the dismiss listener added when showing.
 */
package app.share2;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.sharesdk.framework.Platform;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.lib.sharesdk.PaperShare;
import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.ShareOption;
import cn.daltefen.solbevia.lib.sharesdk.view.BaseShareDialog;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import app.util.ActivityUtils2;

import app.callback2.DismissListener;
import app.callback2.ShareListener;
import app.analytics.AnalyticsHelper;

public abstract class ShareDialogHelper<T, E extends BaseShareDialog> {
    /**
     * Receives the platform name of each completed share.
     */
    private final ResultCallback callback;
    protected final T data;
    protected final Context context;
    /**
     * Null until the first show; each showDialog or showDialogWithQr call replaces it with a new
     * dialog.
     */
    public E dialog;
    /**
     * Built once per helper; releaseShare disposes it after any share callback.
     */
    protected final PaperShare share;
    private DismissListener dismissListener;

    protected void onShown() {
    }

    public void closeDialog() {
        dismissDialog();
    }

    protected abstract E createDialog();

    /**
     * Does nothing before a dialog has been created.
     */
    public void addShareOptions(ShareOption... shareOptions) {
        E currentDialog = this.dialog;
        if (currentDialog != null) {
            currentDialog.addShareOptions(shareOptions);
        }
    }

    protected void shareQr(boolean qrCode) {
        if (qrCode) {
            // Runs from the show listener added in showDialogWithQr, so the dialog exists when the
            // options are added.
            addShareOptions(ShareOption.QR, ShareOption.QR);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * When no FragmentActivity is found for the context, nothing is shown.
     */
    public void showFromContext(Context context) {
        FragmentActivity activity = ActivityUtils2.findFragmentActivity(context);
        if (activity != null) {
            showDialog(activity.getSupportFragmentManager());
        }
    }

    // Callers open the dialog under these names too.
    public void show(Context context) {
        showFromContext(context);
    }

    public void share(Context context) {
        showFromContext(context);
    }

    public void show(Context context, boolean qrCode) {
        showFromContextWithQr(context, qrCode);
    }

    public void showFromContextWithQr(Context context, final boolean qrCode) {
        FragmentActivity activity = ActivityUtils2.findFragmentActivity(context);
        if (activity != null) {
            showDialogWithQr(activity.getSupportFragmentManager(), qrCode);
        }
    }

    public void setShareOptions(ShareOption... options) {
        if (dialog != null) {
            dialog.setShareOptions(options);
        }
    }

    public ShareDialogHelper(Context context, T data, ResultCallback callback) {
        this.data = data;
        this.context = context;
        // The listener reads callback from the field only when one of its methods runs, not when
        // it is created.
        this.share = new PaperShare(createShareListener());
        this.callback = callback;
    }

    private void releaseShare() {
        if (share != null) {
            share.dispose();
        }
    }

    private ShareListener createShareListener() {
        return new ShareListener() {

            @Override // app.callback2.ShareListener
            public void onStart() {
                // Starting a share shows the share_client_exit toast and disposes the PaperShare
                // at once.
                ToastUtils.showShortOrigin(R.string.share_client_exit, context);
                releaseShare();
            }

            @Override // app.callback2.ShareListener
            public void onCancel(Platform platform, int i) {
                // Toast choice depends on platform name: origin-toast platforms get a toast tied
                // to context, quiet-cancel platforms get none on cancel, and others get the plain
                // short toast.
                if (ConfigChecks.isOriginToastPlatform(platform.getName())) {
                    ToastUtils.showShortOrigin(R.string.share_tip_cancel, context);
                } else if (!ConfigChecks.isQuietCancelPlatform(platform.getName())) {
                    ToastUtils.showShort(R.string.share_tip_cancel);
                }
                releaseShare();
            }

            @Override // app.callback2.ShareListener
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (ConfigChecks.isOriginToastPlatform(platform.getName())) {
                    ToastUtils.showShortOrigin(R.string.share_tip_success, context);
                } else {
                    ToastUtils.showShort(R.string.share_tip_success);
                }
                // The callback fires 300 ms later, while releaseShare below runs right away, so
                // the PaperShare is already disposed when success is reported.
                RxTransformers.scheduleMillis(300L, () -> notifySuccess(platform));
                releaseShare();
            }

            private void notifySuccess(Platform platform) {
                callback.success(platform.getName());
            }

            @Override // app.callback2.ShareListener
            public void onError(Platform platform, int i, Throwable throwable) {
                if (ConfigChecks.isOriginToastPlatform(platform.getName())) {
                    ToastUtils.showShortOrigin(R.string.share_tip_error, context);
                } else {
                    ToastUtils.showShort(R.string.share_tip_error);
                }
                releaseShare();
            }

            @Override // app.callback2.ShareListener
            public void onFinish() {
                releaseShare();
            }
        };
    }

    /**
     * Listeners are added after showShareDialog on the new dialog; the helper itself is passed to
     * the dialog.
     */
    public void showDialog(FragmentManager fragmentManager) {
        dialog = createDialog();
        dialog.showShareDialog(fragmentManager, this);
        dialog.addOnShowListener(dialogInterface -> handleShow(dialogInterface));
        dialog.addOnDismissListener(dialogInterface -> handleDismiss(dialogInterface));
    }

    /**
     * Same as showDialog, except the show listener adds QR options when qrCode is true.
     */
    public void showDialogWithQr(FragmentManager fragmentManager, final boolean qrCode) {
        dialog = createDialog();
        dialog.showShareDialog(fragmentManager, this);
        dialog.addOnShowListener(dialogInterface -> handleShowWithQr(qrCode, dialogInterface));
        dialog.addOnDismissListener(dialogInterface -> handleDismissed(dialogInterface));
    }

    private void handleShow(DialogInterface dialogInterface) {
        onShown();
    }

    private void handleDismiss(DialogInterface dialog) {
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void handleShowWithQr(boolean qrCode, DialogInterface dialogInterface) {
        shareQr(qrCode);
    }

    private void handleDismissed(DialogInterface dialog) {
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void dismissDialog() {
        // Closes the dialog when there is one, then notifies the DismissListener even when no
        // dialog exists.
        BaseDialogFragment baseDialogFragment = dialog;
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
        DismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Reads resources through the application context, so it works without the dialog's context.
     */
    public String getString(int resId) {
        return PaperApp.appContext.getString(resId);
    }

    public String getFormattedString(int resId, Object... args) {
        return PaperApp.appContext.getString(resId, args);
    }

    /**
     * Each report method logs its event code and then closes the dialog through dismissDialog.
     */
    public void reportEvent100() {
        AnalyticsHelper.logEvent("100");
        dismissDialog();
    }

    public void reportEvent101() {
        AnalyticsHelper.logEvent("101");
        dismissDialog();
    }

    public void reportEvent102() {
        AnalyticsHelper.logEvent("102");
        dismissDialog();
    }

    public void reportEvent103() {
        AnalyticsHelper.logEvent("103");
        dismissDialog();
    }

    public void reportEvent104() {
        AnalyticsHelper.logEvent("104");
        dismissDialog();
    }

    public void reportEvent110(Context context) {
        AnalyticsHelper.logEvent("110");
        dismissDialog();
    }

    public void reportEvent111(Context context) {
        AnalyticsHelper.logEvent("111");
        dismissDialog();
    }
}
