/*
 * Mandatory-update variant: the upgrade button calls doUpgrade but does not dismiss, so the dialog
 * stays up while the listener starts the update. The cancel button dismisses, outside touches are
 * off through the base class, and the back key is swallowed. Both buttons are throttled per view
 * id.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.VersionInfo;

import util.throttle.RepeatCallGuard;

public class ForceCommonUpgradeAppFragment extends UpdateAppBaseFragment {
    protected View cancelView;
    protected TextView upgradeView;

    public static ForceCommonUpgradeAppFragment newInstance(VersionInfo versionInfo) {
        Bundle args = new Bundle();
        args.putParcelable("version_info_key", versionInfo);

        ForceCommonUpgradeAppFragment fragment = new ForceCommonUpgradeAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        cancelView = v.findViewById(R.id.cancel);
        TextView titleView = v.findViewById(R.id.upgrade_title);
        TextView descView = v.findViewById(R.id.upgrade_des);
        upgradeView = v.findViewById(R.id.upgrade_now);

        cancelView.setOnClickListener(v1 -> {
            if (RepeatCallGuard.shouldThrottle(v1.getId())) return;
            dismiss();
        });
        upgradeView.setOnClickListener(v1 -> {
            if (RepeatCallGuard.shouldThrottle(v1.getId())) return;
            // There is no dismiss here, so onDismissed reports true only if the dialog is later
            // closed another way, such as the cancel button.
            doUpgrade();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed after super.onStart(), which has already turned off outside-touch cancel; this
        // replaces any earlier key listener on the dialog.
        getDialog().setOnKeyListener(ForceCommonUpgradeAppFragment::isBackKey);
    }

    // Consumes the back key so the dialog cannot be closed with it
    private static boolean isBackKey(DialogInterface di, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_force_upgrade_app;
    }
}
