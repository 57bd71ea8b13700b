package cn.daltefen.solbevia.ui.base;

import static cn.daltefen.solbevia.ui.base.Screens.click;
import static cn.daltefen.solbevia.ui.base.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.mine.findpassword.FindPasswordFragment;
import cn.daltefen.solbevia.ui.mine.login.LoginFragment;
import cn.daltefen.solbevia.ui.mine.loginnext.LoginNextFragment;
import cn.daltefen.solbevia.ui.mine.register.RegisterFragment;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and Mine screens (JE1-JE14) through the app's own screens, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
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

    /** JE2 + JE9: the phone step refuses an empty phone and an unticked agreement; a wrong SMS code is refused; log out. */
    @Test
    public void loginWithTheSmsCodeThenLogOut() {
        RouterUtils.switchToLoginNext();
        LoginNextFragment phone = fragment(screens.open(), LoginNextFragment.class);
        waitFor(() -> field(phone, "verificationCode") != null);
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
        click(settings.findViewById(R.id.activity_personal_rl_cancel));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        waitFor(() -> !LoginSession.isLoggedIn());
    }

    /** JE3: register with the picture code and the SMS code, then logged in as the new user. */
    @Test
    public void registerWithPictureAndSmsCode() {
        RouterUtils.switchToRegister();
        RegisterFragment register = fragment(screens.open(), RegisterFragment.class);
        waitFor(() -> field(register, "mVericodek") != null);
        register.mEtPhone.setText("13700000201");
        register.mEtPassword.setText("abc");
        register.mEtPic.setText("1234");
        click(register.mBtnGetCode);
        assertEquals(register.getString(R.string.new_password_rule), ShadowToast.getTextOfLatestToast());
        register.mEtPassword.setText("abc123");
        click(register.mBtnGetCode);
        String code = smsCode("8613700000201", "1");
        register.mEtVerify.setText(code);
        register.mEtName.setText("newreader");
        register.mCheckBox.setChecked(true);
        click(register.mBtnRegister);
        waitFor(LoginSession::isLoggedIn);
        assertEquals("newreader", LoginSession.getUserInfo().getSname());
    }

    /** JE4: reset the password with the SMS code; the app logs in with it. */
    @Test
    public void findPasswordResetsItAndLogsIn() {
        RouterUtils.switchToFindPassword("13800000001", "+86");
        FindPasswordFragment find = fragment(screens.open(), FindPasswordFragment.class);
        waitFor(() -> !"".equals(field(find, "verificationCode")));
        find.newPasswordInput.setText("member02");
        find.picCodeInput.setText("1234");
        click(find.sendCodeButton);
        find.verifyInput.setText(smsCode("8613800000001", "3"));
        click(find.submitButton);
        waitFor(LoginSession::isLoggedIn);
        assertEquals("1001", LoginSession.getUserId());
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
        Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(phone) + " \\(verType " + verType + "\\): (\\d{6})");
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
