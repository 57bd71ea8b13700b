/*
 * Runs the settings page. It shows and clears the cache size, opens the user notice, about and
 * account cancellation pages, logs out after a confirmation dialog, toggles content push and
 * checks for a newer app version. Version data comes from the WelcomeInfo stored in BaseSpApp. Its
 * detection version code is compared with the installed version code both when the view is set up
 * and when the update row is tapped. A newer version on tap triggers a permission request and may
 * start UpgradeAppService with the VersionInfo. The presenter is created in onCreate, unsubscribed
 * in onDestroyView, and answers through onFinish.
 */
package cn.daltefen.solbevia.ui.mine.moresettings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;

import cn.com.quarelor.ldbook.MyApp;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.ui.mine.moresettings.cancellation.CancellationNoticeFragment;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.AppUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import settings.MoreSettingsPresenter;
import settings.MoreSettingsView;

import util.throttle.RepeatCallGuard;

import app.util.CacheCleaner;
import app.util.CacheManager;
import app.util.PermissionHelper;

public class MoreSettingsFragment extends BaseFragment implements MoreSettingsView {

    public View fakeStatusBar;
    public ImageView backIcon;
    public View divider;

    public TextView cacheSizeText;
    public RelativeLayout clearCacheLayout;
    public RelativeLayout userTipLayout;
    public RelativeLayout aboutLayout;
    public RelativeLayout cancelLayout;
    //注销账户
    private View cancellationLayout;
    private SwitchButton pushSwitch;//推送开关

    private View versionUpdateLayout;//检查版本更新
    private TextView checkVersionText;
    private MoreSettingsPresenter presenter;
    /**
     * Nothing in this class adds entries, so logout is sent with an empty map.
     */
    private final Map<String,String> logoutParams = new HashMap<>();

    /**
     * Sets an empty arguments bundle so getArguments is non-null.
     */
    public static MoreSettingsFragment newInstance() {
        Bundle bundle = new Bundle();
        MoreSettingsFragment fragment = new MoreSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_more_settings;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        backIcon = view.findViewById(R.id.activity_personal_iv_back);
        TextView readSettingText = view.findViewById(R.id.activity_personal_tv_read_setting);
        ImageView rightIcon = view.findViewById(R.id.activity_personal_iv_right);
        RelativeLayout readSettingLayout = view.findViewById(R.id.activity_personal_rl_read_setting);
        divider = view.findViewById(R.id.one_line);
        RelativeLayout nightSettingLayout = view.findViewById(R.id.activity_personal_rl_night_setting);
        cacheSizeText = view.findViewById(R.id.activity_personal_tv_clear_cache);
        clearCacheLayout = view.findViewById(R.id.activity_personal_rl_clear_cache);
        userTipLayout = view.findViewById(R.id.activity_personal_rl_user_tip);
        aboutLayout = view.findViewById(R.id.activity_personal_rl_about);
        cancelLayout = view.findViewById(R.id.activity_personal_rl_cancel);
        cancellationLayout = view.findViewById(R.id.ll_cancellation_account);
        pushSwitch = view.findViewById(R.id.push_switch);
        versionUpdateLayout = view.findViewById(R.id.version_update);
        checkVersionText = view.findViewById(R.id.check_version);
        // Clear-cache, logout and back run without a guard; the other rows check RepeatCallGuard
        // by view id inside their handlers.
        clearCacheLayout.setOnClickListener(v -> clearCache());
        userTipLayout.setOnClickListener(v -> onUserTipClicked(v));
        aboutLayout.setOnClickListener(v -> onAboutClicked(v));
        cancelLayout.setOnClickListener(v -> onLogoutRowClicked(v));
        backIcon.setOnClickListener(v -> onBackClicked(v));
        cancellationLayout.setOnClickListener(v -> onCancellationClicked(v));
        versionUpdateLayout.setOnClickListener(v -> onVersionUpdateClicked(v));
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    /**
     * Storage is initialised before anything else. A null MyApp instance skips the clear, but the
     * label is still refreshed afterwards.
     */
    public void clearCache() {
        CacheManager.initStorage();
        MyApp instance = MyApp.getInstance();
        if (instance != null) {
            instance.clearCache(mContext);
        }
        cacheSizeText.setText(CacheManager.getDeviceIdentifier());
    }

    public void onUserTipClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        RouterUtils.switchToUserTip("user_notice");
    }

    public void onAboutClicked(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        RouterUtils.switchToAboutSolbevia();
    }

    /**
     * Tapping the row only opens the confirmation dialog; the logout request is sent from its
     * confirm button.
     */
    private void onLogoutRowClicked(View view) {
        logout();
    }

    private void onBackClicked(View view) {
        closePage();
    }

    public void closePage() {
        finishActivity();
    }
    private void openCancellationNotice(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        // Opens the cancellation notice through the base class start method, with a new instance
        // on each tap.
        start(CancellationNoticeFragment.newInstance());
    }
    public void logout() {
        showLogoutDialog();
    }

    /**
     * Builds a new dialog on each call; both buttons capture this instance so each one can dismiss
     * it.
     */
    public void showLogoutDialog() {
        final Dialog dialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        dialog.setContentView(R.layout.dialog_log_out_new);
        View cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> onCancellTv(dialog, v));
        View sure = dialog.findViewById(R.id.sure);
        sure.setOnClickListener(v -> onSureTv(dialog, v));
        dialog.show();
    }
    private void onCancellationClicked(View view){
        openCancellationNotice(view);
    }
    private static void onCancellTv(Dialog dialog, View v){
        dialog.dismiss();
    }
    private void onSureTv(Dialog dialog, View v){
        // Sends the request and dismisses at once without waiting for its result; closing the page
        // is left to onFinish.
        presenter.logout(logoutParams);
        dialog.dismiss();
    }
    /**
     * 打开或关闭推送
     */
    private static void onPushSwitchChanged(CompoundButton button,boolean isChecked){
        // The stored flag means hide, so it is the inverse of the switch: switching on stores
        // false.
        BaseSpApp.setHideHomeContentPush(!isChecked);
    }
    private void onVersionUpdateClicked(View view){
        checkVersion(view);
    }

    @SuppressLint("CheckResult")
    private void promptUpgrade(VersionInfo versionInfo) {
        //请求权限，获得后开启更新服务
        PermissionHelper.requestPermissions(_mActivity, "3", aBoolean -> startUpgradeService(versionInfo, aBoolean));
    }
    private void startUpgradeService(VersionInfo versionInfo, Boolean aBoolean) {
        // A false result starts nothing and leaves the page unchanged.
        if (aBoolean) {
            Intent intent = new Intent(_mActivity, UpgradeAppService.class);
            // putExtra accepts this object only because VersionInfo is Parcelable or Serializable.
            intent.putExtra("version_info_key", versionInfo);
            _mActivity.startService(intent);
        }
    }
    /**
     * Reached through onVersionUpdateClicked; a missing WelcomeInfo or VersionInfo returns
     * silently.
     */
    private void checkVersion(View view) {
        if (RepeatCallGuard.shouldThrottle(view.getId())) {
            return;
        }
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo == null) {
            return;
        }
        VersionInfo versionInfo = welcomeInfo.getVersionInfo();
        if (versionInfo == null) {
            return;
        }
        // 本地保存的新版本versionCode
        String versionCode = versionInfo.getDetectionVersionCode();
        // Only a non-empty, all-digit code is compared; otherwise the label keeps its earlier
        // text. For example, stored "120" with installed 118 prompts an upgrade, while stored
        // "118" with installed 118 shows the newest-version text.
        if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)) {
            if (Integer.parseInt(versionCode) > AppUtils.getAppVersionCode()) {
                promptUpgrade(versionInfo);
            } else {
                checkVersionText.setText(R.string.newest_version);
            }
        }
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // On entry the label shows the size from CacheCleaner; clearCache later rewrites it from
        // CacheManager.
        cacheSizeText.setText(CacheCleaner.getCacheSize(mContext));
        // The logout and cancellation rows are visible only when hasLogin(false) is true, so a
        // logged-out user never sees them.
        cancelLayout.setVisibility(hasLogin(false) ? View.VISIBLE : View.GONE);
        cancellationLayout.setVisibility(hasLogin(false) ? View.VISIBLE : View.GONE);
        WelcomeInfo welcomeInfo = BaseSpApp.getWelcomeInfo();
        if (welcomeInfo != null) {
            VersionInfo versionInfo =  welcomeInfo.getVersionInfo();
            if (versionInfo != null) {
                // Any failure, such as a null code or a non-numeric one like "abc", falls back to
                // the newest-version text. checkVersion instead validates the format first and
                // leaves the label alone.
                try {
                    // Unlike the tap path, a newer version only changes the label here and starts
                    // nothing.
                    if (Integer.parseInt(versionInfo.getDetectionVersionCode()) > AppUtils.getAppVersionCode()) {
                        checkVersionText.setText(R.string.discover_new_version);
                    } else {
                        checkVersionText.setText(R.string.newest_version);
                    }
                } catch (Exception ex) {
                    checkVersionText.setText(R.string.newest_version);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // This view callback closes the host activity, just as the back row does.
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, so it outlives view recreation; onDestroyView only
        // unsubscribes it.
        presenter = new MoreSettingsPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribed after super on each view teardown, while the presenter object itself is
        // kept for the next view.
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Sets the initial state without firing a change event, before the listener exists, so
        // opening the page never rewrites the stored push flag.
        pushSwitch.setCheckedImmediatelyNoEvent(!BaseSpApp.getHideHomeContentPush());
        pushSwitch.setOnCheckedChangeListener((button, isChecked) -> onPushSwitchChanged(button, isChecked));
    }
}
