/*
 * Shared base for the update dialogs: onCreate reads VersionInfo from the "version_info_key"
 * argument, doUpgrade marks the request and forwards it to the listener, and onDismiss reports
 * whether an upgrade was requested. Outside touches never close these dialogs.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.dialog.BaseDialogFragment;
import cn.daltefen.solbevia.bean.VersionInfo;

public abstract class UpdateAppBaseFragment extends BaseDialogFragment {
    private UpdateListener listener;
    /**
     * Starts false, is set by doUpgrade and is never reset, so onDismissed(true) means upgrade was
     * tapped at least once.
     */
    private boolean upgradeRequested;
    protected VersionInfo versionInfo;

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    protected void doUpgrade() {
        upgradeRequested = true;
        if (listener != null) {
            listener.onUpgrade(versionInfo);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PaperRoundDialog);
        // Without arguments, versionInfo stays null, and subclasses that read it would fail.
        if (getArguments() != null) {
            versionInfo = getArguments().getParcelable("version_info_key");
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed(upgradeRequested);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs on every start, before subclass onStart additions such as the back-key listener.
        dialog.setCanceledOnTouchOutside(false);
    }

    public interface UpdateListener {
        void onUpgrade(VersionInfo versionInfo);

        void onDismissed(boolean upgradeRequested);
    }
}
