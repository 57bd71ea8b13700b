package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.tap;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.bean.BraviDex;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.post.news.norm.NewsNormActivity;
import cn.daltefen.solbevia.ui.main.MainActivity;
import cn.daltefen.solbevia.ui.main.content.MainContFragment;
import cn.daltefen.solbevia.ui.main.content.fragment.mine.MineFragment;
import cn.daltefen.solbevia.ui.mine.cancellationverify.CancellationVerifyFragment;
import cn.daltefen.solbevia.ui.mine.cover.CoverStoryFragment;
import cn.daltefen.solbevia.ui.mine.cover.content.CoverContentFragment;
import cn.daltefen.solbevia.ui.mine.feedback.FeedbackActivity;
import cn.daltefen.solbevia.ui.mine.findpassword.FindPasswordFragment;
import cn.daltefen.solbevia.ui.mine.history.HistoryActivity;
import cn.daltefen.solbevia.ui.mine.login.LoginFragment;
import cn.daltefen.solbevia.ui.mine.loginnext.LoginNextFragment;
import cn.daltefen.solbevia.ui.mine.moresettings.down.service.UpgradeAppService;
import cn.daltefen.solbevia.ui.mine.register.RegisterFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and Mine screens through the app's own screens, against the news API stand-in, on a phone-sized
 * screen: the account screens are tapped where a finger would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountTest {

    private final Screens screens = new Screens();
    /** What the app and the stand-in print while a test runs (the stand-in logs each SMS code it sends). */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("news.api.url", server.news.NewsApiServer.start(0));
    }

    @Before
    public void teeOutput() {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (log) {
                    log.write(b);
                }
            }
        }, true));
    }

    @After
    public void close() {
        System.setOut(out);
        screens.closeAll();
        LoginSession.logout();
    }

    /** The Mine tab and the personal page show the user and the unread letters on the badge; their rows open the user's screens. */
    @Test
    public void mineTabShowsTheUserAndTheBadge() {
        newUser("8613700000801", "first01");
        // as on a device with animations off (the home banner and refresh header animate without end)
        ValueAnimator.setDurationScale(0f);
        ShadowChoreographer.setPaused(true);
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity main = screens.open();
        MainContFragment home = (MainContFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        click(home.mBottomBar.getItem(home.mBottomBar.getChildCount() - 1));
        MineFragment mine = (MineFragment) home.getChildFragmentManager().findFragmentByTag("tab_mine");
        waitFor(() -> mine.noticeBadge.isShown());
        assertEquals("2", mine.noticeBadge.getText().toString());
        assertTrue(Screens.shows(main, "Reader 0801"));
        // letters and replies together: above 99 the badge says so, none hides it
        BraviDex marks = new BraviDex();
        marks.setLetterMark(60);
        marks.setReplyedMark(50);
        mine.showBraviDex(marks);
        assertEquals(main.getString(R.string.letter_num), mine.noticeBadge.getText().toString());
        mine.showBraviDex(new BraviDex());
        assertFalse(mine.noticeBadge.isShown());
        click(main.findViewById(R.id.activity_personal_tv_history));
        assertTrue(screens.open() instanceof HistoryActivity);
        // the personal page (the interact tab's avatar) shows the user; its rows open their screens
        ARouter.getInstance().build("/ui/PersonalActivity").navigation();
        Activity personal = screens.open();
        waitFor(() -> Screens.shows(personal, "Reader 0801"));
        tap(personal.findViewById(R.id.activity_personal_rl_feedback));
        assertTrue(screens.open() instanceof FeedbackActivity);
    }

    /** The phone step refuses an empty phone and an unticked agreement; a wrong SMS code is refused; log out. */
    @Test
    public void loginWithTheSmsCodeThenLogOut() {
        RouterUtils.switchToLoginNext();
        Activity phoneStep = screens.open();
        LoginNextFragment phone = fragment(phoneStep, LoginNextFragment.class);
        waitFor(() -> field(phone, "verificationCode") != null);
        // The agreement link shows the agreement on a card; its 确定 and its close icon each close it
        tap(phone.userProtocolText);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(((View) agreement.findViewById(R.id.iv_agreement_close).getParent()).getBackground());
        tap(Screens.find(agreement.getWindow().getDecorView(), phoneStep.getString(R.string.sure)));
        assertFalse(agreement.isShowing());
        tap(phone.userProtocolText);
        ImageView close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_agreement_close);
        assertTrue(close.getDrawable() != null && close.getHeight() <= 48 * close.getResources().getDisplayMetrics().density);
        tap(close);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the area code picker lists the regions by name; a tapped row gives its code
        pickArea(phoneStep, phone, "中国香港");
        assertEquals("+852", phone.areaCodeText.getText().toString());
        pickArea(phoneStep, phone, "中国大陆");
        assertEquals("+86", phone.areaCodeText.getText().toString());
        phone.protocolCheckBox.setChecked(true);
        assertFalse(phone.nextButton.isEnabled());
        phone.phoneEdit.setText("13900000001");
        assertTrue(phone.nextButton.isEnabled());
        phone.protocolCheckBox.setChecked(false);
        assertFalse(phone.nextButton.isEnabled());
        phone.protocolCheckBox.setChecked(true);
        click(phone.nextButton);

        LoginFragment login = fragment(screens.open(), LoginFragment.class);
        String code = smsCode("8613900000001", "6");
        login.passwordEditText.setText("reader01");
        login.verifyCodeEditText.setText(code.equals("000000") ? "111111" : "000000");
        click(login.loginButton);
        waitFor(() -> "The code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginSession.isLoggedIn());
        login.verifyCodeEditText.setText(code);
        // the login button takes one tap in three seconds
        waitFor(() -> {
            if (!LoginSession.isLoggedIn()) login.loginButton.performClick();
            return LoginSession.isLoggedIn();
        });
        assertEquals("2001", LoginSession.getUserId());

        RouterUtils.switchToMoreSetting();
        Activity settings = screens.open();
        tap(Screens.textView(settings, settings.getString(R.string.settings_logout)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNull("an empty title strip above the question", dialog.findViewById(androidx.appcompat.R.id.title));
        assertNotNull(Screens.find(dialog, settings.getString(R.string.logout_ask)));
        tap(Screens.find(dialog, settings.getString(R.string.settings_logout)));
        waitFor(() -> !LoginSession.isLoggedIn());
    }

    /** Register with the picture code and the SMS code, then logged in as the new user. */
    @Test
    public void registerWithPictureAndSmsCode() {
        RouterUtils.switchToRegister();
        RegisterFragment register = fragment(screens.open(), RegisterFragment.class);
        // the picture code pairs with the key the screen fetches on opening
        waitFor(() -> !"".equals(field(register, "mVericodek")));
        register.mEtPhone.setText("13700000201");
        register.mEtPassword.setText("abc");
        register.mEtPic.setText("1234");
        tap(register.mBtnGetCode);
        assertEquals(register.getString(R.string.new_password_rule), ShadowToast.getTextOfLatestToast());
        register.mEtPassword.setText("abc123");
        // picture code and key make the 16-byte AES key of the sign: a short code is refused and a new pair fetched
        register.mEtPic.setText("123");
        newPicture(register, () -> tap(register.mBtnGetCode));
        assertEquals(register.getString(R.string.gcode_incorrect), ShadowToast.getTextOfLatestToast());
        // the server compares the code with its picture's: another is refused, and a new picture shown
        register.mEtPic.setText("0001");
        String shown = newPicture(register, () -> tap(register.mBtnGetCode));
        assertEquals("The picture code is wrong", ShadowToast.getTextOfLatestToast());
        register.mEtPic.setText(shown);
        tap(register.mBtnGetCode);
        String code = smsCode("8613700000201", "1");
        register.mEtVerify.setText(code);
        register.mEtName.setText("newreader");
        tap(register.mCheckBox);
        tap(register.mBtnRegister);
        waitFor(LoginSession::isLoggedIn);
        assertEquals("newreader", LoginSession.getUserInfo().getSname());
    }

    /** Reset the password with the SMS code; the app logs in with it. A second code within a minute: the reset asks for the picture code. */
    @Test
    public void findPasswordResetsItAndLogsIn() {
        newUser("8613700000301", "first01");
        LoginSession.logout();
        RouterUtils.switchToFindPassword("13700000301", "+86");
        FindPasswordFragment find = fragment(screens.open(), FindPasswordFragment.class);
        assertEquals("+86", find.areaCodeView.getText().toString());
        assertEquals(find.getString(R.string.fragment_register_send_code), find.sendCodeButton.getText().toString());
        waitFor(() -> !"".equals(field(find, "verificationCode")));
        find.newPasswordInput.setText("second02");
        // the code sent for the login does not reset the password
        find.verifyInput.setText(smsCode("8613700000301", "6"));
        tap(find.submitButton);
        waitFor(() -> "The code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        tap(find.sendCodeButton);
        waitFor(() -> !find.sendCodeButton.isEnabled());
        // the countdown runs out (the server's minute has not): a second code is sent, and the reset asks for the picture code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tap(find.sendCodeButton);
        waitFor(() -> !find.sendCodeButton.isEnabled());
        find.verifyInput.setText(smsCode("8613700000301", "3"));
        tap(find.submitButton);
        waitFor(() -> find.picCodeLayout.isShown() && find.picCodeImage.getDrawable() != null);
        assertEquals("Enter the picture code", ShadowToast.getTextOfLatestToast());
        find.picCodeInput.setText(logged("picture code: (\\d{4})"));
        tap(find.submitButton);
        waitFor(LoginSession::isLoggedIn);
        assertEquals("8613700000301", LoginSession.getUserInfo().getMobile());
        LoginSession.logout();
        Screens.login("8613700000301", "second02");
    }

    /** The code is sent for the area code picked on the find-password screen. */
    @Test
    public void findPasswordSendsTheCodeForThePickedAreaCode() {
        newUser("85261230401", "first01");
        LoginSession.logout();
        RouterUtils.switchToFindPassword("61230401", "+86");
        Activity findStep = screens.open();
        FindPasswordFragment find = fragment(findStep, FindPasswordFragment.class);
        waitFor(() -> !"".equals(field(find, "verificationCode")));
        tap(find.areaCodeView);
        Activity picker = screens.open();
        tap(Screens.textView(picker, "中国香港"));
        ShadowActivity.IntentForResult asked = shadowOf(findStep).getNextStartedActivityForResult();
        shadowOf(findStep).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screens.back();
        find.newPasswordInput.setText("second02");
        tap(find.sendCodeButton);
        waitFor(() -> !find.sendCodeButton.isEnabled());
        smsCode("85261230401", "3");
    }

    /**
     * Avatar: the picked picture is cropped on uCrop's screen, uploaded and becomes the user's avatar (the
     * crop draws the picture, as on a device: the host's native graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatar() throws Exception {
        newUser("8613700000502", "first01");
        RouterUtils.switchToEditProfile();
        Activity screen = screens.open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        tap(screen.findViewById(R.id.fragment_edit_rl_profile_picture));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // uCrop's own screen shows the picture; its tick crops it and hands the crop back
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(screen.getPackageManager().resolveActivity(crop.intent, 0)); // the manifest declares it
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        waitFor(() -> cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop) != null
                && cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop).isShown());
        click(cropper.findViewById(com.yalantis.ucrop.R.id.menu_crop));
        waitFor(cropper::isFinishing);
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> LoginSession.getUserInfo().getPic().contains("/files/"));
        assertEquals(screen.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    /** Change the password (refused when the confirmation differs), then log in with the new one. */
    @Test
    public void changePassword() {
        newUser("8613700000401", "first01");
        RouterUtils.switchToChangePassword();
        Activity screen = screens.open();
        ((EditText) screen.findViewById(R.id.activity_change_password_et_old_word)).setText("first01");
        ((EditText) screen.findViewById(R.id.activity_change_password_et_new_password)).setText("second02");
        ((EditText) screen.findViewById(R.id.activity_find_password_et_new_password_double_confirm)).setText("second03");
        tap(screen.findViewById(R.id.activity_change_password_btn_post));
        assertEquals(screen.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.activity_find_password_et_new_password_double_confirm)).setText("second02");
        tap(screen.findViewById(R.id.activity_change_password_btn_post));
        waitFor(() -> screen.getString(R.string.update_success).equals(ShadowToast.getTextOfLatestToast()));
        LoginSession.logout();
        Screens.login("8613700000401", "second02");
    }

    /** Nickname: the profile's nickname row opens it; a taken nickname is refused; a free one is saved and the session's user refreshed. */
    @Test
    public void changeNickname() {
        newUser("8613700000501", "first01");
        RouterUtils.switchToEditProfile();
        Activity profile = screens.open();
        tap(Screens.textView(profile, profile.getString(R.string.profile_nickname)));
        Activity screen = screens.open();
        EditText name = screen.findViewById(R.id.et_nick_name);
        name.setText("Lin Wei");
        tap(screen.findViewById(R.id.btn_post));
        waitFor(() -> "This nickname is taken".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("  river_reader ");
        tap(screen.findViewById(R.id.btn_post));
        waitFor(() -> "river_reader".equals(LoginSession.getUserInfo().getSname()));
    }

    /** The settings show the cache size and clear it; the version row tells newest or new, and downloads the new one. */
    @Test
    public void settingsClearTheCacheAndCheckTheVersion() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin").toPath(), new byte[300 * 1024]);
        WelcomeInfo welcome = welcomeInfo();
        BaseSpApp.setWelcomeInfo(welcome);

        RouterUtils.switchToMoreSetting();
        Activity settings = screens.open();
        TextView cache = settings.findViewById(R.id.activity_personal_tv_clear_cache);
        assertTrue(cache.getText().toString(), cache.getText().toString().startsWith("3"));
        tap(Screens.textView(settings, settings.getString(R.string.settings_clear_cache)));
        assertEquals("0K", cache.getText().toString());
        TextView version = settings.findViewById(R.id.check_version);
        assertEquals(settings.getString(R.string.newest_version), version.getText().toString());
        screens.back();

        com.google.gson.JsonObject json = new com.google.gson.Gson().toJsonTree(welcome).getAsJsonObject();
        json.getAsJsonObject("versionInfo").addProperty("detectionVersionCode", "2");
        BaseSpApp.setWelcomeInfo(new com.google.gson.Gson().fromJson(json, WelcomeInfo.class));
        RouterUtils.switchToMoreSetting();
        Activity newer = screens.open();
        assertEquals(newer.getString(R.string.discover_new_version), ((TextView) newer.findViewById(R.id.check_version)).getText().toString());
        // checking then downloads it (storage allowed)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        tap(newer.findViewById(R.id.version_update));
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeAppService.class.getName(), upgrade.getComponent().getClassName());
        Robolectric.buildService(UpgradeAppService.class, upgrade).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(newer.getString(R.string.download_start_by_guide), ShadowToast.getTextOfLatestToast());
    }

    /** The about page shows the version and the ICP record of the cached config; its rows open the agreement, the privacy policy and the instructions. */
    @Test
    public void aboutShowsVersionAndRecordAndItsRowsOpenTheirPages() {
        WelcomeInfo welcome = welcomeInfo();
        BaseSpApp.setWelcomeInfo(welcome);
        RouterUtils.switchToAboutSolbevia();
        Activity about = screens.open();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("ICP 00000000", ((TextView) about.findViewById(R.id.tv_icp)).getText().toString());
        tap(Screens.textView(about, about.getString(R.string.fragment_about_user_tip)));
        AdInfo agreement = screens.open().getIntent().getParcelableExtra("key_ad_info");
        assertEquals(System.getProperty("news.api.url") + "agreement.html", agreement.getClick());
        screens.back();
        tap(Screens.textView(about, about.getString(R.string.fragment_about_secret)));
        AdInfo privacy = screens.open().getIntent().getParcelableExtra("key_ad_info");
        assertEquals(welcome.getReqAddressInfo().getPrivacyPolicyUrl(), privacy.getClick());
        screens.back();
        tap(Screens.textView(about, about.getString(R.string.fragment_about_instruction)));
        assertEquals("user_instruction", screens.open().getIntent().getStringExtra("key_mine_user_id"));
    }

    /** The counter shows what is typed of the 400 characters kept; feedback is posted and thanked for. */
    @Test
    public void sendFeedback() {
        Screens.login("8613900000001", "reader01");
        RouterUtils.switchToFeedback();
        Activity screen = screens.open();
        assertNull(screen.findViewById(R.id.submit_btn)); // the office feedback's
        EditText text = screen.findViewById(R.id.apply_feedback_et_content);
        TextView count = screen.findViewById(R.id.apply_feedback_tv_num);
        text.setText("x".repeat(450));
        assertEquals(400, text.length());
        assertEquals("400/400", count.getText().toString());
        text.setText("The calendar could show holidays.");
        assertEquals("33/400", count.getText().toString());
        tap(screen.findViewById(R.id.activity_feedback_btn_post));
        waitFor(() -> screen.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        // a loading sign showed while it was sent: a spinner over 加载中
        ArrayList<View> sign = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sign, screen.getString(R.string.loading_tip), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((ViewGroup) sign.get(0).getParent()).getChildAt(0) instanceof ProgressBar);
    }

    /** An article read shows in the reading history; tapping it opens it. */
    @Test
    public void historyListsTheArticleRead() {
        newUser("8613700000701", "first01");
        AtomicReference<Object> read = new AtomicReference<>();
        RemoteDataSource.getInstance().getContent("10003").subscribe(read::set);
        waitFor(() -> read.get() != null);
        RouterUtils.switchToHistory();
        Activity history = screens.open();
        click(Screens.textView(history, "River clean-up reaches the lower valley"));
        assertTrue(screens.open() instanceof NewsNormActivity);
    }

    /** The cover story pages through the cached cover ads; a tap on one opens its link. */
    @Test
    public void coverStorySwipesTheCoverAdsAndATapOpensOne() {
        WelcomeInfo welcome = welcomeInfo();
        AtomicReference<AdInfoList> covers = new AtomicReference<>();
        RemoteDataSource.getInstance().getAdInfoList(welcome.getReqAddressInfo().getCoverReviewUrl()).subscribe(covers::set);
        waitFor(() -> covers.get() != null);
        BaseSpApp.setAdInfoList(covers.get());
        // a browser is installed
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(covers.get().getAdList().get(1).getClick())), browser);
        RouterUtils.switchToCoverStory();
        CoverStoryFragment story = fragment(screens.open(), CoverStoryFragment.class);
        assertEquals(2, story.viewPager.getAdapter().getCount());
        story.viewPager.setCurrentItem(1);
        Screens.run(100);
        CoverContentFragment second = (CoverContentFragment) story.viewPager.getAdapter().instantiateItem(story.viewPager, 1);
        click(second.getView().findViewById(R.id.la_layout_image));
        assertEquals(covers.get().getAdList().get(1).getClick(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Read the cancellation notice, agree, enter the SMS code: logged out. */
    @Test
    public void cancelTheAccount() {
        newUser("8613700000601", "first01");
        RouterUtils.switchToMoreSetting();
        Activity settings = screens.open();
        tap(settings.findViewById(R.id.ll_cancellation_account));
        waitFor(() -> settings.findViewById(R.id.agree_cancellation_notice) != null);
        tap(settings.findViewById(R.id.agree_cancellation_notice));
        CancellationVerifyFragment verify = fragment(screens.open(), CancellationVerifyFragment.class);
        assertEquals("+86 0601", ((TextView) verify.getView().findViewById(R.id.tv_phone_num)).getText().toString());
        String code = smsCode("8613700000601", "8");
        ((EditText) verify.getView().findViewById(R.id.et_verify)).setText(code);
        tap(verify.getView().findViewById(R.id.confirm_cancellation));
        waitFor(() -> !LoginSession.isLoggedIn());
    }

    /** A member's account is kept by the committee office: the server refuses, and the notice says why. */
    @Test
    public void aMembersAccountIsNotCancelled() {
        Screens.login("8613800000002", "member02");
        RouterUtils.switchToMoreSetting();
        Activity settings = screens.open();
        tap(settings.findViewById(R.id.ll_cancellation_account));
        waitFor(() -> settings.findViewById(R.id.agree_cancellation_notice) != null);
        tap(settings.findViewById(R.id.agree_cancellation_notice));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(reason.getText().toString().startsWith("A member's account"));
        assertTrue(LoginSession.isLoggedIn());
    }

    /** Taps the phone step's area code, then the region's row in the picker; the picker's answer goes back to the phone step. */
    private void pickArea(Activity phoneStep, LoginNextFragment phone, String region) {
        Screens.run(700); // a second tap on the same view within 600 ms is dropped
        tap(phone.areaCodeText);
        Activity picker = screens.open();
        tap(Screens.textView(picker, region));
        ShadowActivity.IntentForResult asked = shadowOf(phoneStep).getNextStartedActivityForResult();
        shadowOf(phoneStep).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screens.back();
    }

    /** Waits for the register screen's new picture and key after the action; returns the picture's code (the stand-in logs it). */
    private String newPicture(RegisterFragment register, Runnable action) {
        Object key = field(register, "mVericodek");
        Object picture = register.mIvGetPic.getDrawable();
        action.run();
        waitFor(() -> !key.equals(field(register, "mVericodek")) && register.mIvGetPic.getDrawable() != picture);
        return logged("picture code: (\\d{4})");
    }

    /** A new account: the first login by SMS code opens it with this password (as LoginFragment logs in). */
    private void newUser(String phone, String password) {
        AtomicReference<Vericodek> salt = new AtomicReference<>();
        RemoteDataSource.getInstance().getVericodek().subscribe(salt::set);
        waitFor(() -> salt.get() != null);
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptAES2HexString(
                ("verType=6mail=" + phone + "gCode=0000").getBytes(), (salt.get().getVericodek() + "0000").getBytes()));
        RemoteDataSource.getInstance().getVerCode("6", phone, "0000", sign).subscribe(r -> { }, e -> { });
        AtomicReference<Login> login = new AtomicReference<>();
        RemoteDataSource.getInstance().loginRequest(phone, password, "6", smsCode(phone, "6")).subscribe(login::set);
        waitFor(() -> login.get() != null);
        LoginSession.login(login.get().getUserInfo());
    }

    /** The welcome config as the welcome screen loads it. */
    private static WelcomeInfo welcomeInfo() {
        AtomicReference<WelcomeInfo> welcome = new AtomicReference<>();
        RemoteDataSource.getInstance().getLoading().subscribe(welcome::set);
        waitFor(() -> welcome.get() != null);
        return welcome.get();
    }

    /** The rules the account screens check before any request. */
    @Test
    public void passwordNicknameAndSignRules() {
        assertTrue(RegexUtils.isNewPassword("abc123"));
        assertFalse(RegexUtils.isNewPassword("abcdef"));
        assertFalse(RegexUtils.isNewPassword("12345"));
        assertTrue(RegexUtils.validateUserName("读者_01"));
        assertFalse(RegexUtils.validateUserName("a"));
        assertFalse(RegexUtils.validateUserName("a b"));
        // the sign of getVerCode: MD5 of the AES hex keyed by vericodek + picture code (16 bytes)
        String sign = EncryptUtils.encryptMD5ToString(EncryptUtils.encryptAES2HexString(
                "verType=1mail=+8613700000201gCode=1234".getBytes(), "abcdefabcdef1234".getBytes()));
        assertTrue(sign.matches("[0-9A-F]{32}"));
    }

    private String smsCode(String phone, String verType) {
        return logged("SMS code for " + Pattern.quote(phone) + " \\(verType " + verType + "\\): (\\d{6})");
    }

    /** The last value the log shows for the pattern's group. */
    private String logged(String regex) {
        Pattern pattern = Pattern.compile(regex);
        AtomicReference<String> code = new AtomicReference<>();
        waitFor(() -> {
            Matcher m;
            synchronized (log) {
                m = pattern.matcher(log.toString());
            }
            while (m.find()) code.set(m.group(1));
            return code.get() != null;
        });
        return code.get();
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        AtomicReference<Fragment> found = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.set(f);
            }
            return found.get() != null;
        });
        return type.cast(found.get());
    }

    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
