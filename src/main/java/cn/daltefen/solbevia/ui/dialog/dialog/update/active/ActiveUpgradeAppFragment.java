/*
 * Asks the user to upgrade the app and starts the download service. onCreate reads the version
 * info from the arguments, which are the launching intent's extras. Tapping upgrade requests
 * permissions and closes the screen right away. The permission callback then starts
 * UpgradeAppService with that version info. Cancel just closes the screen. Both buttons ignore
 * repeated taps through RepeatCallGuard.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update.active;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;

import app.util.PermissionHelper;

import util.throttle.RepeatCallGuard;

public class ActiveUpgradeAppFragment extends BaseFragment {
    protected View cancelView;
    protected TextView upgradeNowView;
    protected VersionInfo versionInfo;

    private void onCancelClicked(View view) {
        // Repeated taps on the same view id within the guard's window are dropped, so
        // onBackPressed runs only once.
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        onBackPressed();
    }

    @SuppressLint("CheckResult")
    private void onUpgradeClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) return;
        // The permission group is passed as the string "3". The result arrives later in
        // startUpgradeService, after the screen has already been closed by the next line.
        PermissionHelper.requestPermissions(_mActivity, "3", granted -> startUpgradeService(granted));
        onBackPressed();
    }

    /**
     * Nothing happens when permission is denied. When it is granted, versionInfo is sent under
     * "version_info_key", which is a different key from the "key_upgrade_data" it was read from.
     * If the arguments had no upgrade data, it is sent as null.
     */
    private void startUpgradeService(Boolean granted) {
        if (granted) {
            Intent intent = new Intent(_mActivity, UpgradeAppService.class);
            intent.putExtra("version_info_key", versionInfo);
            _mActivity.startService(intent);
        }
    }

    public static ActiveUpgradeAppFragment newInstance(Intent data) {
        // getExtras is null when the intent has no extras. The fragment then has no arguments, and
        // onCreate's null check leaves versionInfo unset.
        Bundle bundle = data.getExtras();
        ActiveUpgradeAppFragment instance = new ActiveUpgradeAppFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        cancelView = view.findViewById(R.id.cancel);
        TextView upgradeTitleView = view.findViewById(R.id.upgrade_title);
        TextView upgradeDesView = view.findViewById(R.id.upgrade_des);
        upgradeNowView = view.findViewById(R.id.upgrade_now);
        cancelView.setOnClickListener(v -> onCancelClicked(v));
        upgradeNowView.setOnClickListener(v -> onUpgradeClicked(v));
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons and a half-transparent navigation bar.
        mImmersionBar.statusBarDarkFontOrAlpha(true).navigationBarAlpha(0.5f).init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            versionInfo = getArguments().getParcelable("key_upgrade_data");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.dialog_active_upgrade_app;
    }

}
