/*
 * Splash screen that waits for privacy consent, initializes the app, then either shows a launch ad
 * with a countdown or moves straight on to the guide or main page. WelcomePresenter drives it
 * through the WelcomeView callbacks: onWelcomeInfo caches config and may raise an upgrade dialog,
 * handleWelcomeInfo starts ad loading, and onAdData and onCountDownTick show the ad. Every exit
 * runs through goToNextPage. It replays link, push, ad or H5 targets recorded in the shared fields
 * on top of the new page and then finishes with a fade-out. EventBus ad-click events only arrive
 * between onStart and onStop.
 */
package cn.daltefen.solbevia.ui.splash.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ad.AdTracker;
import app.activity.ActivityTracker;
import app.event.Placeholder;
import app.event.ViewModelFactory;
import app.info.StartupTracker;
import app.session.LoginSession;
import app.util.AppInitializer;
import app.util.PermissionHelper;
import app.util.TbsInitializer;
import prefs.store.UserPrefs;
import prefs.store.ZxtUserPrefs;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.PreLoadImg;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.ReqAddressInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.lib.link.LinkHelper;
import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.skin.SkinManager;
import cn.daltefen.solbevia.ui.advertise.view.WelcomeAdvertiseView;
import cn.daltefen.solbevia.ui.dialog.dialog.privacypolicy.PrivacyPolicyDialog;
import cn.daltefen.solbevia.ui.dialog.dialog.update.CommonUpgradeAppFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.update.ForceCommonUpgradeAppFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.update.UpdateAppBaseFragment;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;
import cn.daltefen.solbevia.ui.splash.guide.GuideActivity;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.bratetia.player.util.click.AntiShake;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/splash/WelcomeActivity")
public class WelcomeActivity extends BaseActivity implements WelcomeView, UpdateAppBaseFragment.UpdateListener {

    private final static String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Filled from intent extras by the injection in onCreate; setLinkData and setPushData can also
     * set the link and push pairs later.
     */
    @Autowired(name = "key_push_data")
    PushHelper.PushData pushData;
    @Autowired(name = "key_push_handle")
    boolean pushHandle;
    @Autowired(name = "key_link_data")
    LinkHelper.LinkData linkData;
    @Autowired(name = "key_link_handle")
    boolean linkHandle;
    /**
     * When true, goToNextPage only finishes this screen instead of routing. setLinkData and
     * setPushData reset it to false.
     */
    @Autowired(name = "key_show_handle")
    boolean showHandle;
    public TextView countDown;
    public LinearLayout countDownLayout;
    public WelcomeAdvertiseView advertiseView;
    public FancyButton countMissButton;
    public ViewGroup bottomLayout;

    /**
     * Created in onCreate before either consent path runs, so every later callback can use it.
     */
    private WelcomePresenter presenter;
    /**
     * Last ad from onAdData, null until one arrives; while null, clicks and skips do no close
     * tracking and ticks show nothing.
     */
    private AdInfo adInfo;
    /**
     * Set by advertiseClickJump so the ad target opens after navigation, and cleared once it is
     * used.
     */
    private boolean adToSwitch = false;
    private boolean h5AdToSwitch = false;
    /**
     * Filled together with h5AdToSwitch by onH5ClickJumpEvent and handed to RouterUtils after
     * navigation.
     */
    private ArrayList<String> h5Ads;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        enterAnimation();
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields before the presenter or any routing code reads them.
        ARouter.getInstance().inject(this);
        presenter = new WelcomePresenter(this);

        // Without stored consent nothing is initialized until onAgree. Because onDismiss does
        // nothing, closing the dialog leaves the screen as it is.
        if (BaseSpApp.getHasAgreePrivacyPolicyGuide()) {
            initAfterPrivacy();
        } else {
            PrivacyPolicyDialog dialog = PrivacyPolicyDialog.newInstance();
            dialog.setListener(new PrivacyPolicyDialog.PrivacyPolicyListener() {
                @Override
                public void onAgree() {
                    initAfterPrivacy();
                }

                @Override
                public void onDismiss() {

                }
            });
            dialog.show(getSupportFragmentManager(), PrivacyPolicyDialog.class.getSimpleName());
        }
    }

    /**
     * Resumes the flow after an upgrade dialog. The jump is scheduled only when handleWelcomeInfo
     * returns true, that is when it did not route to the guide.
     */
    private void startCountDown() {
        if (handleWelcomeInfo()) {
            presenter.scheduleJump(3);
        }
    }

    private String getNextRoute() {
        return BaseSpApp.isShowGuide() ? "/splash/GuideVideoActivity" : "/main/MainActivity";
    }

    @SuppressLint("CheckResult")
    private void initAfterPrivacy() {
        AppInitializer.ensureWelcomeInit(this);
        TbsInitializer.initTbsFallback();
        presenter.doSubscribe();
        presenter.scheduleJump(5);
        // The code is stored only when ConfigChecks reports a newer version, so the user data is
        // cleared once per upgrade and only for a logged-in session.
        if (ConfigChecks.isAppVersionNewer(BaseSpApp.getAppVersionCode())) {
            BaseSpApp.setAppVersionCode(AppUtils.getAppVersionCode());
            if (LoginSession.isLoggedIn()) {
                UserPrefs.clearUserInfo();
                ZxtUserPrefs.clearZxtUserInfo();
            }
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        ImageView advertiseImage = view.findViewById(R.id.advertise_image);
        countDown = view.findViewById(R.id.count_down);
        countDownLayout = view.findViewById(R.id.count_down_layout);
        advertiseView = view.findViewById(R.id.advertise_view);
        countMissButton = view.findViewById(R.id.count_miss);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        // Both clickable views go through AntiShake-guarded handlers.
        countDownLayout.setOnClickListener(this::onAdLayoutClick);
        countMissButton.setOnClickListener(this::onSkipClick);
    }

    private void onAdLayoutClick(View view) {
        onAdClick();
    }

    private void onSkipClick(View view) {
        onSkipAd();
    }

    @Override
    public void onAdData(AdInfo info, String adId) {
        LogUtils.d(TAG, "getAdvertisingData, adType = " + info.getAdtype());
        // Kept for close tracking, countdown text and ad routing before the delayed display.
        adInfo = info;
        presenter.delayRun(500L, () -> showAdvertise(info, adId));

    }

    @Override
    public void prepareAd(AdInfo info) {
        presenter.loadAdVideo(info);
    }

    @Override
    public void preloadAd(AdInfo info) {
        presenter.loadAdCreative(info);
    }

    /**
     * adId doubles as the countdown length: an empty value gives 5, and "8" gives 8. With the
     * full-show flag the bottom bar is hidden and ticks go to countMissButton. Otherwise a
     * duration above 5, such as 8, picks the blue frame and color, and 5 or less picks gray.
     */
    private void showAdvertise(AdInfo info, String adId) {
        advertiseView.showAd(info, "advertising_welcome_type");
        int duration = 5;
        if (!TextUtils.isEmpty(adId)) {
            duration = Integer.valueOf(adId);
        }

        if (ConfigChecks.isFlagOneI(info.getFullShow())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            boolean changeBg = duration > 5;
            countDown.setBackgroundResource(changeBg ? R.drawable.skip_ad_blue_frame : R.drawable.skip_ad_gray_frame);
            countDown.setTextColor(ContextCompat.getColor(this, changeBg ? R.color.no_skin_FF00A5EB : R.color.no_skin_FF999999));
        }

        presenter.startCountdown(duration);
    }

    /**
     * Returns false only when the guide is due, after already routing there. Otherwise it uses the
     * cached WelcomeInfo. A launch-ad URL starts loadAdInfo with the stored ad id and display time
     * and keeps the screen open. A cover-review URL only loads the ad list and never keeps the
     * screen open on its own. With no cached info or no address info it returns true without
     * navigating.
     */
    protected boolean handleWelcomeInfo() {

        boolean bShowGuide = BaseSpApp.isShowGuide();

        if (bShowGuide) {
            goToNextPage();
            return false;
        }

        // stays true when there is no launch ad to load, then the next page opens at once
        boolean visit_mall = true;
        WelcomeInfo info = BaseSpApp.getWelcomeInfo();

        if (info != null) {
            ReqAddressInfo reqAddressInfo = info.getReqAddressInfo();
            if (reqAddressInfo != null) {

                    if (!StringUtils.isEmpty(reqAddressInfo.getLaunchAdUrl())) {
                        String adId = BaseSpApp.getWelcomeAdId();
                        presenter.loadAdInfo(reqAddressInfo.getLaunchAdUrl(), adId, info.getLoadingInfo().getDisplayTime());
                        visit_mall = false;
                    }

                    if (!StringUtils.isEmpty(reqAddressInfo.getCoverReviewUrl())) {
                        presenter.loadAdInfoList(reqAddressInfo.getCoverReviewUrl());
                    }

                if (visit_mall) {
                    goToNextPage();
                }
            }
        }
        return true;
    }

    /**
     * Result of the permission request. On a grant it starts UpgradeAppService with the
     * VersionInfo under version_info_key. The welcome flow resumes for any update type except "1",
     * the type that showed ForceCommonUpgradeAppFragment. A denial does nothing.
     */
    private void onUpgradeChoice(VersionInfo info, Boolean result) {
        if (result) {
            Intent service = new Intent(this, UpgradeAppService.class);
            service.putExtra("version_info_key", info);
            startService(service);
            if (!StringUtils.equals(info.getUpdateType(), "1")) {
                startCountDown();
            }
        }
    }

    /**
     * Called from finish, so every exit fades out.
     */
    protected void exitAnimation() {
        overridePendingTransition(0, R.anim.welcome_fade_out);
    }

    protected void enterAnimation() {
        overridePendingTransition(R.anim.welcome_fade_in, 0);
    }

    /**
     * The empty body ignores back presses on this screen.
     */
    @Override
    public void onBackPressedSupport() {
    }

    /**
     * Same as onSkipAd but keyed on a different view id for AntiShake: close tracking for a loaded
     * ad, then goToNextPage.
     */
    public void onAdClick() {
        if (AntiShake.checkShake(countDownLayout.getId())) {
            return;
        }
        if (adInfo != null) {
            AdTracker.trackClose(adInfo);
        }
        goToNextPage();
    }

    public void onSkipAd() {
        if (AntiShake.checkShake(R.id.count_miss)) {
            return;
        }
        if (adInfo != null) {
            AdTracker.trackClose(adInfo);
        }
        goToNextPage();
    }

    /**
     * Reached through WelcomeView; it has no AntiShake check and no close tracking.
     */
    @Override
    public void onSkip() {
        goToNextPage();
    }

    /**
     * Reachable from clicks, skips, presenter callbacks and ad events, so it first unsubscribes
     * the presenter. With showHandle false it routes to getNextRoute. On arrival it finishes
     * GuideActivity instances unless the guide is showing, then after presenter.delayRun(100L)
     * opens the pending targets and finishes.
     */
    public void goToNextPage() {
        presenter.unSubscribe();
        StartupTracker.onWelcomeLeave();
        if (!showHandle) {
            ARouter.getInstance().
                    build(getNextRoute()).
                    navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                            if (!BaseSpApp.isShowGuide()) {
                                ActivityTracker.finishActivities(GuideActivity.class);
                            }

                            presenter.delayRun(100L, this::dispatchPending);
                        }

                        // Ad flags are reset after use, so a second pass does not open the same ad
                        // target twice.
                        private void dispatchPending() {
                            if (linkHandle) {
                                RouterUtils.switchLink2AllPage(linkData);
                            }
                            if (pushHandle) {
                                RouterUtils.switchPush2AllPage(pushData);
                            }
                            if (adToSwitch) {
                                RouterUtils.switchAdToOther(adInfo);
                                adToSwitch = false;
                            }
                            if (h5AdToSwitch) {
                                RouterUtils.switchH5AdToOther(h5Ads);
                                h5AdToSwitch = false;
                            }
                            finish();
                        }
                    });
        } else {
            // This branch finishes first and dispatches only ad targets, never link or push data.
            finish();
            if (adToSwitch) {
                RouterUtils.switchAdToOther(adInfo);
                adToSwitch = false;
            }
            if (h5AdToSwitch) {
                RouterUtils.switchH5AdToOther(h5Ads);
                h5AdToSwitch = false;
            }
        }

        // Runs on every call, whichever branch was taken.
        SkinManager.get().loadSkin();
    }

    /**
     * Shows nothing until an ad has arrived. count is parsed as an integer into the skip string,
     * so "3" is formatted as 3. ConfigChecks.isAdFlagZero picks which string is used.
     */
    @Override
    public void onCountDownTick(String count) {
        if (adInfo != null) {
            if (ConfigChecks.isFlagOneI(adInfo.getFullShow())) {
                countMissButton.setVisibility(View.VISIBLE);
                countMissButton.setText(String.format(getResources()
                        .getString(ConfigChecks.isAdFlagZero(adInfo) ? R.string.skip_ : R.string.skip_the_ad), Integer.valueOf(count)));
            } else {
                countDownLayout.setVisibility(View.VISIBLE);
                countDown.setText(String.format(getResources()
                        .getString(ConfigChecks.isAdFlagZero(adInfo) ? R.string.skip_ : R.string.skip_the_ad), Integer.valueOf(count)));
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onUpgrade(VersionInfo info) {
        // Called by either upgrade dialog through UpdateListener. The service only starts once
        // PermissionHelper passes the result to onUpgradeChoice.
        PermissionHelper.requestPermissions(this, "3", p -> this.onUpgradeChoice(info, p));
    }

    /**
     * Overridden so every finish, including LaunchActivity's, applies the fade-out.
     */
    @Override
    public void finish() {
        super.finish();
        exitAnimation();
    }

    /**
     * Clears showHandle so goToNextPage takes the routing path, the only one that dispatches link
     * and push data.
     */
    public void setLinkData(LinkHelper.LinkData linkData) {
        this.linkHandle = true;
        this.linkData = linkData;
        showHandle = false;
    }

    public void setPushData(PushHelper.PushData pushData) {
        this.pushHandle = true;
        this.pushData = pushData;
        showHandle = false;
    }

    /**
     * Null info does nothing. Otherwise the info is cached and each non-empty preload image is
     * loaded into a throwaway ImageView. Upgrades are checked only on fresh info. For example, a
     * server code of "120" with 118 installed, update type "2" and 120 ignored shows no dialog, so
     * handleWelcomeInfo continues the flow.
     */
    @Override
    public void onWelcomeInfo(WelcomeInfo info) {

        if (info != null) {
            BaseSpApp.setWelcomeInfo(info);
            ArrayList<PreLoadImg> preLoadImgArrayList = info.getPreLoadImgs();
            if (preLoadImgArrayList != null && !preLoadImgArrayList.isEmpty()) {
                for (PreLoadImg preLoadImg : preLoadImgArrayList) {
                    String url = preLoadImg.getHeadPic();
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(PaperApp.appContext).load(url).into(new ImageView(this));
                    }
                }
            }

            boolean showUpgradeDialog = false;
            VersionInfo versionInfo = info.getVersionInfo();
            if (versionInfo != null && !info.isFromCache()) {
                String versionCode = versionInfo.getVersionCode();
                if (!TextUtils.isEmpty(versionCode) && TextUtils.isDigitsOnly(versionCode)) {
                    int code = Integer.parseInt(versionCode);
                    int appCode = AppUtils.getAppVersionCode();
                    // Either dialog cancels the countdown so it cannot close the screen under the
                    // dialog. A non-numeric code skips the check.
                    if (code > appCode) {
                        if (StringUtils.equals(versionInfo.getUpdateType(), "1")) {
                            presenter.cancelCountdown();
                            ForceCommonUpgradeAppFragment fragment = ForceCommonUpgradeAppFragment.newInstance(versionInfo);
                            fragment.setListener(this);
                            fragment.show(getSupportFragmentManager(), ForceCommonUpgradeAppFragment.class.getSimpleName());
                            showUpgradeDialog = true;
                        } else if (code != BaseSpApp.getIgnoreAppVersion()) {
                            presenter.cancelCountdown();
                            CommonUpgradeAppFragment fragment = CommonUpgradeAppFragment.newInstance(versionInfo);
                            fragment.setListener(this);
                            fragment.show(getSupportFragmentManager(), CommonUpgradeAppFragment.class.getSimpleName());
                            showUpgradeDialog = true;
                        }
                    }
                }
            }


            if (!showUpgradeDialog) {
                handleWelcomeInfo();
            }

            // Runs whether or not an upgrade dialog was shown.
            SkinManager.get().checkSkin();


        }

    }

    @Override
    public void onBraviDex(BraviDex info) {
        // A null value leaves the stored dex info untouched.
        if (info != null) {
            BaseSpApp.setBraviDex(info);
        }
    }

    /**
     * Delivered on the main thread; only an ad with a click target or link type sets adToSwitch
     * and leaves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void advertiseClickJump(Placeholder placeholder) {
        if (!StringUtils.isEmpty(adInfo.getClick()) || !StringUtils.isEmpty(adInfo.getLinkType())) {
            adToSwitch = true;
            goToNextPage();
        }
    }

    /**
     * Uses the default POSTING thread mode, unlike advertiseClickJump.
     */
    @Subscribe
    public void onH5ClickJumpEvent(ViewModelFactory.StringListHolder event) {
        h5Ads = event.strings;
        h5AdToSwitch = true;
        goToNextPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the screen is stopped are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers exits that never went through goToNextPage.
        presenter.unSubscribe();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.navigationBarColor(R.color.COLOR_FFFFFFFF_no_night).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    public void onDismissed(boolean dismissedByUser) {
        // Resumes the flow only when dismissedByUser is false.
        if (!dismissedByUser) {
            startCountDown();
        }
    }

    @Override
    public void onUserInfo(UserInfo info) {
        LoginSession.updateUserInfo(info);
    }

}
