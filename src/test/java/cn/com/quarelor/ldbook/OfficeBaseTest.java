/*
 * Drives the office module through the app's own activities and loader classes against local
 * servers, checking login, password reset, third-party authorisation and file transfer. Each test
 * builds activities with Robolectric, clicks their views, then polls with waitFor until background
 * network work shows up on a screen, in a toast, in the shared preferences or in a server's state.
 * setUp empties the LOGIN_PREFERENCE store before every test, so each login starts with no saved
 * account. The startLogin helpers grant file access and answer the settings request the login
 * screen may open, which the screen waits on before logging in.
 */
package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.IMinterface.ChooseTesterActivity;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadTool;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadTool;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.TesterModel;
import cn.com.quarelor.ldbook.util.PreferencesUtils;
import cn.com.quarelor.spbook.R;
import cn.daltefen.solbevia.app.TestPaperApp;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.main.content.fragment.mine.MineFragment;

import app.session.LoginSession;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.yokeyword.fragmentation.SupportActivity;

import server.oa.IdsServer;

/**
 * The entry to the office module and its file server, through the app's own code, against
 * the office stand-in servers, which run on free ports with the app's settings pointed at them.
 */
public class OfficeBaseTest extends OfficeTestBase {
    @Before
    @Override
    public void setUp() throws Exception {
        // The base setup runs first so that app and the servers map used below exist before the
        // preferences are cleared.
        super.setUp();
        // no account stored yet: the login screen stores one
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().clear().commit();
    }

    /** Mine's identity row opens the office login (on the host's app, as StartApp's), which lists the demo users of the news account; the one picked is logged in. */
    @Test
    @Config(application = TestPaperApp.class)
    public void mineIdentityRowListsTheDemoUsers() throws Exception {
        // A news-side session is seeded from JSON whose nested zxUser holds the office login name,
        // before the Mine fragment is shown.
        LoginSession.login(new Gson().fromJson(
                "{userId:'n1',token:'t1',zxUser:{loginName:'zhangwei',zjkUserId:'zjk-1001'}}", UserInfo.class));
        SupportActivity news = Robolectric.buildActivity(SupportActivity.class).setup().get();
        news.loadRootFragment(android.R.id.content, MineFragment.newInstance());
        // Idling the main looper runs the pending fragment transaction, so the identity row exists
        // before findViewById looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        news.findViewById(R.id.rl_select_identity).performClick();
        // The intent the row started is replayed into a real LoginActivity; finishing at once
        // shows it handed straight off to the tester chooser.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(news).getNextStartedActivity())
                .setup().get();
        assertTrue(login.isFinishing());
        ChooseTesterActivity testers = Robolectric.buildActivity(ChooseTesterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ListView list = testers.findViewById(R.id.list);
        // The adapter is set only after the user list comes back from the server, so the test
        // polls rather than checking at once.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getCount());
        assertEquals("李娜", ((TesterModel) list.getItemAtPosition(1)).getName());
        // Position 1 is the second entry; the uid u1003 expected below proves that entry's
        // account, not the first one, is the one logged in.
        list.performItemClick(null, 1, 1);
        assertTrue(testers.isFinishing());
        // The chooser starts this login through the application context, so the intent is read
        // from the app's shadow rather than the chooser's.
        LoginActivity picked = startLogin(shadowOf(app).getNextStartedActivity());
        waitFor(() -> picked.isFinishing());
        assertEquals("u1003", app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("uid", ""));
        assertEquals(MainTabActivity.class.getName(), shadowOf(picked).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen logs a seeded account in by its user_name, saves it and opens the tabs. */
    @Test
    public void autoLoginSavesTheAccountAndOpensTheTabs() throws Exception {
        LoginActivity login = startLogin("zhangwei");
        waitFor(() -> login.isFinishing());
        assertEquals("u1001", app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("uid", ""));
        // The app-wide logged-out flag must be cleared by a successful login.
        assertFalse(MyApp.getInstance().isLoginOut());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Opened without an account, the login screen logs in the saved one once file access is allowed. */
    @Test
    public void savedAccountIsLoggedInWhenOpenedWithoutOne() throws Exception {
        // An empty pass is saved beside the user name, matching the empty user_password the
        // startLogin(String) helper sends.
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("username", "zhangwei").putString("pass", "").commit();
        LoginActivity login = startLogin(new Intent(app, LoginActivity.class));
        waitFor(() -> login.isFinishing());
        assertEquals("u1001", app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("uid", ""));
    }

    /** An account the server doesn't know is refused: a toast, nothing saved. */
    @Test
    public void unknownAccountIsRefused() throws Exception {
        LoginActivity login = startLogin("nobody");
        waitFor(() -> login.isFinishing());
        // A refusal shows the string resource as a toast, leaves uid at its empty default and
        // keeps the app flagged as logged out.
        assertEquals(app.getString(R.string.yhmhmmcw), ShadowToast.getTextOfLatestToast());
        assertEquals("", app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("uid", ""));
        assertTrue(MyApp.getInstance().isLoginOut());
    }

    /** Phone, SMS code and a new password reset the password on the identity server. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        final ForgetPassActivity screen = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userphone)).setText("13800000003");
        screen.findViewById(R.id.code_time).performClick();
        // The servers map is keyed by name; TrueIDS exposes the codes it issued and the passwords
        // it holds, which the test reads directly.
        final IdsServer ids = (IdsServer) servers.servers.get("TrueIDS");
        // Sending the code is asynchronous, so wait until the server has recorded one for this
        // phone.
        waitFor(() -> ids.lastCode("13800000003") != null);
        ((EditText) screen.findViewById(R.id.code)).setText(ids.lastCode("13800000003"));
        ((EditText) screen.findViewById(R.id.password)).setText("Newpass123");
        ((EditText) screen.findViewById(R.id.password2)).setText("Newpass123");
        // The code goes with the new password; the identity server checks it.
        waitFor(() -> {
            // Each pass clears the toast and clicks submit; the loop ends on the first click that
            // raises no toast at once, meaning the screen sent the form on to the server instead
            // of turning it back.
            ShadowToast.reset();
            screen.findViewById(R.id.submit).performClick();
            return ShadowToast.getTextOfLatestToast() == null;
        });
        waitFor(() -> screen.isFinishing());
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The new password is now stored on the server for the account behind this phone.
        assertEquals("Newpass123", ids.password("lina"));
    }

    /** The texted code still resets the password on the screen opened anew; a mistyped one is refused. */
    @Test
    public void smsCodeResetsThePasswordOnTheScreenOpenedAnew() throws Exception {
        ForgetPassActivity first = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.userphone)).setText("13800000004");
        first.findViewById(R.id.code_time).performClick();
        final IdsServer ids = (IdsServer) servers.servers.get("TrueIDS");
        waitFor(() -> ids.lastCode("13800000004") != null);
        String sent = ids.lastCode("13800000004");
        // The requesting screen is closed, so the only place the code survives is the server.
        first.finish();
        final ForgetPassActivity screen = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userphone)).setText("13800000004");
        ((EditText) screen.findViewById(R.id.code)).setText(sent.equals("000000") ? "000001" : "000000");
        ((EditText) screen.findViewById(R.id.password)).setText("Newpass456");
        ((EditText) screen.findViewById(R.id.password2)).setText("Newpass456");
        // The code typed above differs from the sent one by construction: if the sent code is
        // 000000 the test types 000001, otherwise 000000.
        ShadowToast.reset();
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt leaves the account's earlier password in place.
        assertEquals("Office123", ids.password("liuyang"));
        ((EditText) screen.findViewById(R.id.code)).setText(sent);
        // The same screen, now with the real code, succeeds, so a failed attempt does not use up
        // the code.
        screen.findViewById(R.id.submit).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals("Newpass456", ids.password("liuyang"));
    }

    /** A logged-in user grants a third-party app access; it gets the name back on its scheme. */
    @Test
    public void authorisationReturnsTheUserToTheCallingApp() throws Exception {
        // A user is written straight into the preferences, without a server login, for the
        // authorisation screen to read.
        PreferencesUtils.putBoolean(app, "Login", false);
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("uid", "u1001")
                .putString("urealname", "张伟").putString("username", "zhangwei").commit();
        // The link carries a URL-encoded appname for display and callBackScheme, which decides
        // where the result is sent.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ldbook://auth?appname=%E4%BC%9A%E8%AE%AE%E5%AE%A4&callBackScheme=meetingroom://back"));
        WebLauncher screen = Robolectric.buildActivity(WebLauncher.class, link).setup().get();
        // The decoded appname must appear in the screen's title.
        assertTrue(((TextView) screen.findViewById(R.id.title)).getText().toString().contains("会议室"));
        screen.findViewById(R.id.button2).performClick();
        // button2 grants access; the next started intent's data URI uses the callback scheme and
        // holds a JSON data query parameter with the stored real name.
        Uri back = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("meetingroom", back.getScheme());
        JSONObject data = new JSONObject(back.getQueryParameter("data"));
        assertEquals("张伟", data.getString("name"));
        assertTrue(screen.isFinishing());
    }

    /** A file the app's uploader sends to the file server comes back byte for byte through its downloader. */
    @Test
    public void uploadedFileDownloadsBackTheSameBytes() throws Exception {
        File local = new File(app.getFilesDir(), "minutes.txt");
        byte[] bytes = "会议纪要 2024-05-06".getBytes(StandardCharsets.UTF_8);
        Files.write(local.toPath(), bytes);
        // The first field joins name and size with ||; the size is the UTF-8 byte count, larger
        // than the character count here because the text holds multibyte characters.
        FileMsgItem upload = new FileMsgItem("minutes.txt||" + bytes.length, "u1003", 1, 3, "||", true, local.getPath(), 0);
        // One-element arrays let the anonymous listeners, which report from another thread, hand
        // results back through final locals.
        final String[] reply = new String[1];
        FileUploadTool uploader = new FileUploadTool(new FileUploadListener() {
            public void uploadEnd(FileMsgItem item, String flag) { reply[0] = flag; }
            public void uploadFail(FileMsgItem item) { reply[0] = "failed"; }
            public void uploadProgress(FileMsgItem item, long downloaded, long total) { }
            public void uploadSuccess(FileMsgItem item) { }
        });
        uploader.setDataSource(upload);
        uploader.startUpload();
        waitFor(() -> reply[0] != null);
        // The uploadEnd flag splits on || into the server's file id, then the file name; the id
        // becomes the download item's key.
        String[] parts = reply[0].split("\\|\\|");
        assertEquals("minutes.txt", parts[1]);

        // The download item repeats name and size and takes the server id from the upload, so the
        // server can find the stored bytes.
        FileMsgItem download = new FileMsgItem("minutes.txt||" + bytes.length, "u1001", 0, 3, parts[0], false, "", 0);
        final boolean[] done = new boolean[1];
        File folder = new File(app.getFilesDir(), "received");
        // The folder is made first because the downloader writes the file into it under the item's
        // name.
        folder.mkdirs();
        FileDownloadTool downloader = new FileDownloadTool(Collections.<FileDownloadListener>singletonList(new FileDownloadListener() {
            public void downloadFail(FileMsgItem item) { }
            public void downloadSuccess(FileMsgItem item) { done[0] = true; }
            public void setProgress(FileMsgItem item, long downloaded) { }
        }), folder);
        downloader.setDataSource(download);
        downloader.startDownload();
        waitFor(() -> done[0]);
        // Byte-for-byte equality proves neither the multibyte text nor the length was altered on
        // the way.
        assertArrayEquals(bytes, Files.readAllBytes(new File(folder, "minutes.txt").toPath()));
    }

    /** The login screen as a notification tap opens it, after the user allows file access. */
    private LoginActivity startLogin(String userName) throws Exception {
        // The user name and an empty password travel as extras, as a notification tap would supply
        // them.
        return startLogin(new Intent(app, LoginActivity.class).putExtra("user_name", userName).putExtra("user_password", ""));
    }

    private LoginActivity startLogin(Intent intent) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Permission is granted after setup, so the screen has already asked for file access and
        // is waiting for the answer.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // If the screen opened the settings page for a result, it is answered with RESULT_OK so
        // login continues; with no such request there is nothing to answer.
        ShadowActivity.IntentForResult settings = shadowOf(login).getNextStartedActivityForResult();
        if (settings != null) {
            shadowOf(login).receiveResult(settings.intent, Activity.RESULT_OK, null);
        }
        return login;
    }
}
