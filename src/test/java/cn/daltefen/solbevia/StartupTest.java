package cn.daltefen.solbevia;

import static cn.daltefen.solbevia.ui.base.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.event.PositionHolder;
import app.session.LoginSession;
import app.util.AppInitializer;
import cn.com.quarelor.ldbook.LoginActivity;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.bean.VersionInfo;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.post.web.SystemWebActivity;
import cn.daltefen.solbevia.ui.dialog.dialog.privacypolicy.PrivacyPolicyDialog;
import cn.daltefen.solbevia.ui.dialog.dialog.update.CommonUpgradeAppFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.update.ForceCommonUpgradeAppFragment;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.main.content.MainContFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.mine.MineFragment;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;
import cn.daltefen.solbevia.ui.splash.guide.GuideVideoActivity;
import cn.daltefen.solbevia.ui.splash.welcome.LaunchActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import api.AppUrlConfig;
import server.news.NewsApiServer;

/** The start: PaperApp, privacy consent, welcome config and launch ad, upgrade prompt, guide, home tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartupTest {

    /**
     * Robolectric gives each test a fresh application, so setUp fetches it again each time.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // start(0) returns the server's base URL, which the app's URL config reads; tests later
        // compare against this same property.
        System.setProperty("news.api.url", NewsApiServer.start(0));
        app = RuntimeEnvironment.getApplication();
        // frames follow the clock, as on a device (the refresh header animates without end)
        ShadowChoreographer.setPaused(true);
    }

    /** Lets the main looper and the app's worker threads run until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so an already-true condition returns at once without
        // idling. Otherwise each round checks the 30 s real-time deadline, idles the looper, then
        // sleeps 10 ms so the app's worker threads make progress.
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The main looper's clock is advanced 50 ms per round, so a 3 s countdown needs about
            // 60 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * getNextStartedActivity removes each intent it returns, so started activities of other types
     * are consumed and dropped while waiting. The one-element array holds the match because the
     * lambda can only capture effectively final locals.
     */
    private Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Waits until a fragment tagged with the class's simple name is attached, then looks it up
     * again and casts it; this needs the app to add each dialog under that tag.
     */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /**
     * Starts LaunchActivity with the launcher's intent and runs it through create, start and
     * resume, returning the live instance.
     */
    private LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void theManifestsApplicationSetsUpTheProcess() {
        assertTrue(app instanceof PaperApp);
        assertSame(app, PaperApp.appContext);
        assertNotNull(app.getSystemService("cn.com.quarelor.im.action_bar_service"));
        Postcard main = ARouter.getInstance().build("/main/MainActivity");
        // completion fills the destination in from ARouter's route table; getDestination stays
        // unset until it runs.
        LogisticsCenter.completion(main);
        assertEquals(MainActivity.class, main.getDestination());
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheApp() throws Exception {
        LaunchActivity launch = launch();
        DialogFragment privacy = shown(launch, PrivacyPolicyDialog.class);
        // the policy's link opens the page that the news API serves
        TextView guide = privacy.getDialog().findViewById(R.id.m_txt_privacy_policy_guide_content);
        ((Spanned) guide.getText()).getSpans(0, guide.length(), ClickableSpan.class)[0].onClick(guide);
        // The web page receives the link as the click field of an AdInfo extra: the API base URL
        // followed by privacy_policy.jsp.
        AdInfo policy = nextStarted(SystemWebActivity.class).getParcelableExtra("key_ad_info");
        assertEquals(System.getProperty("news.api.url") + "privacy_policy.jsp", policy.getClick());
        tap(privacy.getDialog().findViewById(R.id.not_to_use));
        // idle runs the tap's queued work before the checks that the activity finishes and that
        // neither consent nor a welcome config was stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertFalse(BaseSpApp.getHasAgreePrivacyPolicyGuide());
        assertNull(BaseSpApp.getWelcomeInfo());
    }

    @Test
    public void agreeingLoadsTheWelcomeConfigAndTheGuideVideoLeadsToMain() throws Exception {
        LaunchActivity launch = launch();
        // Before consent the analytics helper is off; the kept-consent test below sees it on.
        assertFalse(launch.enableAnalyticsHelper());
        tap(shown(launch, PrivacyPolicyDialog.class).getDialog().findViewById(R.id.know));
        assertTrue(BaseSpApp.getHasAgreePrivacyPolicyGuide());
        // first run: the welcome config from the server is kept, then the guide video
        Intent guide = nextStarted(GuideVideoActivity.class);
        // By the time the guide is started, the server's welcome config has been saved, so its
        // search config name can be read.
        assertEquals("budget", BaseSpApp.getWelcomeInfo().getSearchConfig().getName());
        // The guide intent is only recorded by Robolectric, so it is built here; the guide then
        // leads to MainActivity, after which the guide flag reads false.
        Robolectric.buildActivity(GuideVideoActivity.class, guide).setup();
        nextStarted(MainActivity.class);
        assertFalse(BaseSpApp.isShowGuide());
    }

    @Test
    public void consentIsKeptAndTheLaunchAdIsShownUntilSkipped() throws Exception {
        // With consent and guide version 3 stored before launch, the privacy dialog stays absent
        // (asserted below) and the launch-ad path runs.
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        BaseSpApp.setGuideVersion(3);
        LaunchActivity launch = launch();
        assertTrue(launch.enableAnalyticsHelper());
        assertNull(launch.getSupportFragmentManager().findFragmentByTag(PrivacyPolicyDialog.class.getSimpleName()));
        // the launch ad (full screen, 3 s) counts down on its skip button; the cover ads are cached
        waitFor("launch ad", () -> launch.countMissButton.getVisibility() == View.VISIBLE);
        assertEquals("9001", BaseSpApp.getWelcomeAdId());
        waitFor("cover ads", () -> BaseSpApp.getAdInfoList() != null);
        assertEquals(2, BaseSpApp.getAdInfoList().getAdList().size());
        // Clicking skip leaves the countdown early; MainActivity is the next screen started.
        launch.countMissButton.performClick();
        nextStarted(MainActivity.class);
    }

    @Test
    public void anOlderAppIsOfferedTheUpgradeAndAForcedOneDownloadsTheApk() throws Exception {
        BaseSpApp.setHasAgreePrivacyPolicyGuide(true);
        BaseSpApp.setGuideVersion(3);
        // the installed app is older than the server's version 1 (it ignores no version: its own is the default)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        BaseSpApp.setIgnoreAppVersion(0);
        // Storage and media permissions are granted before launch, so the upgrade path finds them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        LaunchActivity launch = launch();
        DialogFragment offer = shown(launch, CommonUpgradeAppFragment.class);
        assertEquals("发现新版本 1.0", ((TextView) offer.getDialog().findViewById(R.id.upgrade_title)).getText().toString());
        // Checking "don't prompt this version" before cancel stores version 1 as ignored; the
        // stored value is checked only after the dialog is gone.
        tap(offer.getDialog().findViewById(R.id.this_version_not_prompt));
        tap(offer.getDialog().findViewById(R.id.cancel));
        waitFor("offer closed", () -> launch.getSupportFragmentManager().findFragmentByTag(CommonUpgradeAppFragment.class.getSimpleName()) == null);
        assertEquals(1, BaseSpApp.getIgnoreAppVersion());
        // an ignored version is not offered again, a forced one always is
        String version = "versionCode:'1',versionName:'1.1',updateDesc:['Faster'],address:'http://127.0.0.1:1/solbevia.apk'";
        // onWelcomeInfo is fed a hand-built config. With updateType 0, version 1 is now ignored,
        // so no offer appears after idling; with updateType 1 and the same version, the forced
        // dialog shows anyway.
        launch.onWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{},versionInfo:{updateType:'0'," + version + "}}", WelcomeInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launch.getSupportFragmentManager().findFragmentByTag(CommonUpgradeAppFragment.class.getSimpleName()));
        launch.onWelcomeInfo(new Gson().fromJson("{reqAddressInfo:{},versionInfo:{updateType:'1'," + version + "}}", WelcomeInfo.class));
        android.app.Dialog forced = shown(launch, ForceCommonUpgradeAppFragment.class).getDialog();
        // the forced offer says what it is and what its button does
        assertEquals(app.getString(R.string.update_new_version), ((TextView) forced.findViewById(R.id.upgrade_title)).getText().toString());
        TextView upgradeNow = forced.findViewById(R.id.upgrade_now);
        assertEquals(app.getString(R.string.update_now), upgradeNow.getText().toString());
        tap(upgradeNow);
        // peekNextStartedService does not consume the intent, so getNextStartedService then takes
        // the same one.
        waitFor("upgrade service", () -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeAppService.class.getName(), service.getComponent().getClassName());

        // the service installs an APK already downloaded whose MD5 matches
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "solbevia_1.1.apk");
        // The service receives the MD5 of exactly these bytes, and the file name carries
        // versionName 1.1.
        FileIOUtils.writeFileFromString(apk, "apk bytes");
        VersionInfo downloaded = new Gson().fromJson("{" + version + ",apkMd5:'"
                + FileUtils.getFileMD5ToString(apk.getPath()) + "'}", VersionInfo.class);
        // create followed by startCommand(0, 1) runs the service's start on this thread, so its
        // install intent is queued by the time the next line reads.
        Robolectric.buildService(UpgradeAppService.class, new Intent(app, UpgradeAppService.class)
                .putExtra("version_info_key", downloaded)).create().startCommand(0, 1);
        // Intents started earlier are still queued, so they are taken off until the first
        // ACTION_VIEW; if none is left, install ends null and the assertion fails.
        Intent install = shadowOf(app).getNextStartedActivity();
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        // This MIME type is the standard APK type that the system package installer opens.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void theHomeTabsSwitchAndTwoBacksLeave() throws Exception {
        // Built with no intent and no login, so the bottom bar has the logged-out tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity's first fragment is the home container, which owns the bottom bar and the
        // tab fragments.
        MainContFragment home = (MainContFragment) main.getSupportFragmentManager().getFragments().get(0);
        // logged out: News, Unity, Mine
        assertEquals(3, home.mBottomBar.getChildCount());
        Fragment news = home.getChildFragmentManager().findFragmentByTag("tab_news");
        Fragment mine = home.getChildFragmentManager().findFragmentByTag("tab_mine");
        assertFalse(news.isHidden());
        // Item 2 is Mine in the three-tab bar; the hide of News is awaited, since it lands through
        // a fragment transaction.
        home.mBottomBar.getItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("Mine shown", news::isHidden);
        assertFalse(mine.isHidden());
        // a second tap on the shown tab asks its page to scroll to the top
        Reselected subscriber = new Reselected();
        // The subscriber is registered only around the second click. EventBus's default posting
        // mode delivers on the posting thread, so a non-null holder shows the event went out
        // during the click itself.
        EventBus.getDefault().register(subscriber);
        home.mBottomBar.getItem(2).performClick();
        EventBus.getDefault().unregister(subscriber);
        assertNotNull(subscriber.holder);
        // the environment switch is for dev/test builds only: this product build keeps its server
        assertFalse(((MineFragment) mine).showHandoverDialog());
        assertEquals(System.getProperty("news.api.url"), AppUrlConfig.getBaseUrl());

        // The first back leaves the activity running and the second finishes it. Neither idle
        // advances the clock, so the second press comes at once after the first.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /** A member's zxt tab enters the office module as Mine's identity row does; the bar stays where it was. */
    @Test
    public void theZxtTabEntersTheOffice() throws Exception {
        AppInitializer.initThirdPartySdks(app); // as a news login sets the office part up
        // The user has isShowZxt '1' and a zxUser whose loginName should reach the office login as
        // user_name.
        LoginSession.login(new Gson().fromJson(
                "{userId:'1001',token:'t1',isShowZxt:'1',zxUser:{loginName:'zhangwei',zjkUserId:'zjk-1001'}}", UserInfo.class));
        // logout runs in finally, so the session set here is cleared even when an assertion fails.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MainContFragment home = (MainContFragment) main.getSupportFragmentManager().getFragments().get(0);
            // With the zxt tab present, item 2 opens the office login instead of switching tabs,
            // so the bar stays at position 0.
            home.mBottomBar.getItem(2).performClick();
            assertEquals("zhangwei", nextStarted(LoginActivity.class).getStringExtra("user_name"));
            assertEquals(0, home.mBottomBar.getCurrentItemPosition());
        } finally {
            LoginSession.logout();
        }
    }

    public static class Reselected {
        PositionHolder holder;

        @Subscribe
        public void on(PositionHolder holder) {
            this.holder = holder;
        }
    }
}
