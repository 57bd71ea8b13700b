/*
 * Robolectric tests that drive the office app's Me tab, settings, apps grid, browser, gesture lock
 * and profile screens as user u1001 against the local OA and IM servers that OfficeTestBase
 * starts. Each test opens a screen, takes the intent that the screen started, and builds the next
 * activity from that intent, so the real extras carry over. It then checks the UI, and also the
 * servers' private state, which it reads by reflection. Tests that need the IM link call connectIm
 * first. Work on other threads is awaited with waitFor, which polls while idling the main looper.
 */
package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.adapter.fragment.ApplicationGridFragment;
import cn.com.quarelor.ldbook.adapter.fragment.SettingFragment;
import cn.com.quarelor.ldbook.push.AutostartServer;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.gesturelogin.CheckGesPwdActivity;
import cn.com.quarelor.ldbook.gesturelogin.utils.CacheUtils;
import cn.com.quarelor.ldbook.gesturelogin.utils.MyConst;
import cn.com.quarelor.ldbook.model.GestureLockInfo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.im.ImServer;
import server.oa.IdsServer;
import server.oa.OaFuncServer;
import server.oa.OaServers;

/**
 * The office Me tab, settings, apps and browser through the app's own screens, against the office
 * stand-ins: zhangwei (u1001) is logged in.
 */
public class OfficeMeTest extends OfficeTestBase {
    /** Logging out under Me leaves the IM server, logs the logout, forgets the account, shows the login. */
    @Test
    public void logoutLeavesTheServersAndForgetsTheAccount() throws Exception {
        // The IM session must exist before logout so that the test can watch it go; tearDown only
        // stops the IM server when connectIm has set the service.
        connectIm();
        MainTabActivity tabs = openTab(SettingFragment.class);
        ListView list = (ListView) tabs.findViewById(android.R.id.list);
        // The result is unused, but rowOf measures and lays out the list, and only then does it
        // have child rows for findText to search.
        rowOf(list, "退出登录");
        findText(list, "退出登录").performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be checked once.
        assertEquals(LoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApp.getInstance().isLoginOut());
        assertFalse(app.getSharedPreferences("LOGIN_PREFERENCE", 0).contains("uid"));
        // sessionsOf is private on the IM server, so it is called reflectively; the disconnect
        // happens on another thread, hence the polling.
        final java.lang.reflect.Method sessionsOf = ImServer.class.getDeclaredMethod("sessionsOf", String.class);
        sessionsOf.setAccessible(true);
        waitFor(() -> ((java.util.List<?>) sessionsOf.invoke(im, "u1001")).isEmpty());
        // The IDS server's private login log is read reflectively; the logout is expected to add
        // an entry containing the stored user name followed by 1.
        Field log = IdsServer.class.getDeclaredField("loginLog");
        log.setAccessible(true);
        final java.util.List<?> logins = (java.util.List<?>) log.get(servers.servers.get("TrueIDS"));
        waitFor(() -> logins.toString().contains("zhangwei 1"));
    }

    /** The apps tab lists the server's apps; a web app opens in the browser, a switched-off tile goes. */
    @Test
    public void appsGridOpensTilesAndHidesSwitchedOffOnes() throws Exception {
        // openTab configures a single tab, so the grid fragment is the only page shown.
        MainTabActivity tabs = openTab(ApplicationGridFragment.class);
        final AdapterView<?> grid = (AdapterView<?>) tabs.findViewById(R.id.dragSort1);
        // The adapter is set and filled asynchronously, so getAdapter can be null on early polls;
        // 13 is the tile count this test expects from the server.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 13);
        clickItem(grid, "通知公告");
        Intent web = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A web tile opens WebViewActivity with a URL resolved against the FUNCTIONS server's base
        // URL.
        assertEquals(servers.servers.get("FUNCTIONS").baseUrl() + "oa/notice.html", web.getStringExtra("url"));
        // A native tile starts its own activity instead of the browser; this consumes the next
        // intent in the queue.
        clickItem(grid, "记事本");
        assertEquals(NoteActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // the edit button lists every app with a switch; the notepad is switched off
        tap(tabs.findViewById(R.id.delete_btn));
        // The edit button starts the item list; building it from that intent and calling setup
        // runs it through create, start and resume.
        ActivityController<AppGridItemActivity> items = Robolectric.buildActivity(AppGridItemActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup();
        // The switch sits inside the row, so the row is found by its label first and then its
        // switch is clicked.
        rowOf((ListView) items.get().findViewById(android.R.id.list), "记事本").findViewById(R.id.btn_switch).performClick();
        // The screen is driven to destroy before waiting, and the grid is then expected to drop
        // from 13 tiles to 12.
        items.pause().stop().destroy();
        waitFor(() -> grid.getAdapter().getCount() == 12);
        // rowOf returns null when no laid-out child shows the label, so a null result means the
        // tile is gone.
        assertNull(rowOf(grid, "记事本"));
    }

    /** The font size chosen under Me, Settings is kept for every office screen. */
    @Test
    public void fontSizeIsSavedFromTheSettings() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        clickItem((ListView) tabs.findViewById(android.R.id.list), "设置");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        tap(settings.findViewById(R.id.btn_text_size));
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View slider = font.findViewById(R.id.set_size);
        // Under Robolectric the slider has no size until it is laid out: it is given 300 by 48
        // pixels, so the touch below lands inside it.
        slider.layout(0, 0, 300, 48);
        // A release at x 290 is near the right end of the 300-pixel track; the test expects this
        // to select index 2 with a scale of 1.2.
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 290, 24, 0));
        font.findViewById(R.id.btn_right).performClick();
        // The confirm button is expected to write the scale as float zt in the sharedziti
        // preferences; a missing key would read as 0 and fail.
        assertEquals(1.2f, app.getSharedPreferences("sharedziti", 0).getFloat("zt", 0), 0.001);
        assertEquals(2, app.getSharedPreferences("sharedziti", 0).getInt("dex", 0));
        // Confirming finishes both the font screen and the settings screen under it, which returns
        // the user to Me.
        assertTrue(font.isFinishing() && settings.isFinishing());
    }

    /** The clear-cache screen shows what each kind of the office's files takes and clears them all. */
    @Test
    public void cacheSizesAreShownAndCleared() throws Exception {
        // 2048 bytes under files/ should show as 2048 / 1024 = 2.00KB in the red size field.
        File received = new File(FileUtil.getBasePath(), "files/report.pdf");
        received.getParentFile().mkdirs();
        java.nio.file.Files.write(received.toPath(), new byte[2048]);
        // The 100-byte avatar falls under the green size; only the unit suffix is checked, because
        // other files may add to that total.
        File avatar = new File(FileUtil.getBasePath(), "avatar/u1001.jpg");
        avatar.getParentFile().mkdirs();
        java.nio.file.Files.write(avatar.toPath(), new byte[100]);
        ClearCacheActivity screen = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        assertEquals("2.00KB", ((TextView) screen.findViewById(R.id.redSize)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.greenSize)).getText().toString().endsWith("B"));
        screen.findViewById(R.id.clearBtn).performClick();
        // the screen reports the end two seconds after the clean-up started
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(received.exists() || avatar.exists());
        // After clearing, the red size is expected to read zero bytes, written as 0B.
        assertEquals("0B", ((TextView) screen.findViewById(R.id.redSize)).getText().toString());
        assertEquals(app.getString(R.string.clear_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The Me tab's rows open the push projects, bells, logs, app download and about screens. */
    @Test
    public void meTabRowsOpenTheirScreens() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        ListView list = (ListView) tabs.findViewById(android.R.id.list);
        // Each pair holds a row label and the activity that the row should start.
        Object[][] rows = { { "推送设置", PushSettingActivity.class }, { "铃声设置", BellsActivity.class },
                { "清理日志", LogFileManagerActivity.class }, { "客户端分享", XwDownloadActivity.class },
                { "关于我们", AboutUsActivity.class } };
        // Each click queues one intent and each assertion consumes it, so a row that starts
        // nothing would leave the wrong intent, or none, for the check.
        for (Object[] row : rows) {
            clickItem(list, (String) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A push project switched off is kept by the IM server and shows off the next time. */
    @Test
    public void pushProjectSwitchedOffStaysOff() throws Exception {
        connectIm();
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        final ListView list = (ListView) push.findViewById(R.id.pushset_listview);
        // The three push projects are loaded asynchronously, so the adapter count is polled.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View meetings = rowOf(list, "会议");
        // A selected switch means the project is on; it must start on, or the click below would
        // turn it on instead of off.
        assertTrue(meetings.findViewById(R.id.pushset_switch).isSelected());
        meetings.findViewById(R.id.pushset_switch).performClick();
        push.finish();
        // A fresh instance reloads the projects, so the switch states below reflect what was saved
        // rather than the old views.
        PushSettingActivity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        final ListView list2 = (ListView) again.findViewById(R.id.pushset_listview);
        waitFor(() -> list2.getAdapter().getCount() == 3);
        assertFalse(rowOf(list2, "会议").findViewById(R.id.pushset_switch).isSelected());
        // Another project staying on shows that only the clicked project changed.
        assertTrue(rowOf(list2, "公文").findViewById(R.id.pushset_switch).isSelected());
    }

    /** About shows the bundled page; the user guide PDF comes from the OA site and shows its page. */
    @Test
    public void aboutPageAndHelpPdfShow() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        clickItem((ListView) tabs.findViewById(android.R.id.list), "使用说明");
        final DocumentWordAty help = Robolectric.buildActivity(DocumentWordAty.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // the pager replaces the page once the PDF has been downloaded
        waitFor(() -> help.findViewById(android.R.id.content) != null
                && ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0) instanceof RemotePDFViewPager);

        // About is built directly with its title extra rather than through the Me row.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent().putExtra("title", "关于我们")).setup().get();
        // The WebView shadow records the last URL loaded, here the bundled asset page.
        assertEquals("file:///android_asset/about_us.html",
                shadowOf((android.webkit.WebView) about.findViewById(R.id.content)).getLastLoadedUrl());
        // readAll closes the asset stream; the page is decoded as UTF-8 before its text is
        // searched.
        assertTrue(new String(readAll(app.getAssets().open("about_us.html")), "UTF-8").contains("移动办公"));
    }

    /** Back on the help screen after its PDF has shown, no loading dialog covers it. */
    @Test
    public void helpPdfScreenIsFreeWhenEnteredAgain() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        clickItem((ListView) tabs.findViewById(android.R.id.list), "使用说明");
        ActivityController<DocumentWordAty> help = Robolectric.buildActivity(DocumentWordAty.class,
                shadowOf(tabs).getNextStartedActivity()).setup();
        // The help screen must have shown its PDF before it is left and entered again.
        waitFor(() -> ((ViewGroup) help.get().findViewById(android.R.id.content)).getChildAt(0) instanceof RemotePDFViewPager);
        // This lifecycle cycle mimics leaving the screen and returning to it without recreating
        // the activity.
        help.pause().stop().restart().start().resume();
        // The latest dialog is the loading dialog shown on the first entry; it must not be showing
        // again after the resume.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A help PDF that cannot be downloaded takes the loading dialog down and says so. */
    @Test
    public void helpPdfThatFailsToDownloadLeavesNoLoadingDialog() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        clickItem((ListView) tabs.findViewById(android.R.id.list), "使用说明");
        // TRUEOA_URL is pointed at the WEB_URL server before the help screen is built; that server
        // has no guide, so the download fails.
        Constant.putValue("TRUEOA_URL", Constant.getValue("WEB_URL")); // a site without the guide
        Robolectric.buildActivity(DocumentWordAty.class, shadowOf(tabs).getNextStartedActivity()).setup();
        // The loading dialog must be dismissed even on failure, and the toast then reports the
        // download failure.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    /** The browser reports how long an article was read; the page's bridge saves it to my favourites. */
    @Test
    public void browserReportsReadingTimeAndSavesToFavourites() throws Exception {
        connectIm();
        String page = servers.servers.get("FUNCTIONS").baseUrl() + "oa/notice.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", page)
                .putExtra("title", "通知公告").putExtra("articleId", "art-7").putExtra("actionbar", true)).setup().get();
        // The FUNCTIONS server's readings map is keyed by the reading id that the app stores in
        // its id field, as the lookup in the back-key test shows.
        final Map<?, ?> readings = field(servers.servers.get("FUNCTIONS"), "readings");
        // the reading is open once the app holds its id (the close names it)
        waitFor(() -> readings.toString().contains("art-7") && !"".equals(field(web, "id")));
        // saveCollect is called directly, the same call the page's bridge makes.
        web.saveCollect("十月会议安排", page, "");
        // The IM server's state object holds the saved favourites per user id; both levels are
        // private and are read reflectively.
        final Map<?, ?> stores = field(field(im, "state"), "stores");
        waitFor(() -> stores.get("u1001") != null && !((java.util.List<?>) stores.get("u1001")).isEmpty());
        // Exactly one favourite is expected, so a second save would fail the test.
        assertTrue(((java.util.List<?>) stores.get("u1001")).size() == 1);
        web.findViewById(R.id.actionbar_left).performClick();
        // The left bar button finishes the browser and sends the close, which the server records
        // under end.
        waitFor(() -> readings.toString().contains("\"end\""));
        assertTrue(web.isFinishing());
    }

    /** A page of another site the browser goes on to can't share through the app; the opened page can. */
    @Test
    public void pageOfAnotherSiteCannotShareThroughTheApp() throws Exception {
        String page = servers.servers.get("FUNCTIONS").baseUrl() + "oa/notice.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", page)).setup().get();
        android.webkit.WebView view = web.findViewById(R.id.webview_http);
        // Calling onPageStarted with another site's URL makes the browser treat that page as the
        // current one.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://www.example.com/news.html", null);
        web.shareTo("十月会议安排", "", "通知公告", page, "1", page);
        // While the foreign page is current, shareTo starts no activity, so the queue stays empty.
        assertNull(shadowOf(web).getNextStartedActivity());
        // Once the opened page is current again, the same share call opens ForwardActivity.
        shadowOf(view).getWebViewClient().onPageStarted(view, page, null);
        web.shareTo("十月会议安排", "", "通知公告", page, "1", page);
        assertEquals(ForwardActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving a browser without a bar by the back key reports the end of the reading too. */
    @Test
    public void backKeyReportsTheEndOfReading() throws Exception {
        String page = servers.servers.get("FUNCTIONS").baseUrl() + "oa/notice.html";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", page)
                .putExtra("articleId", "art-8")).setup().get();
        final Map<?, ?> readings = field(servers.servers.get("FUNCTIONS"), "readings");
        waitFor(() -> !"".equals(field(web, "id")));
        web.onBackPressed();
        // The reading stored under the activity's id gains an end field once the back key has sent
        // the close.
        waitFor(() -> ((JSONObject) readings.get(field(web, "id"))).has("end"));
    }

    /** The gesture drawn over the lock pad lets the user in when it is the stored one. */
    @Test
    public void gestureLockOpensWithTheStoredPattern() throws Exception {
        // This stores the pattern 123 as the gesture password for u1001 before the lock screen is
        // built.
        GestureLockInfo.insert("u1001", "123");
        CheckGesPwdActivity lock = Robolectric.buildActivity(CheckGesPwdActivity.class).setup().get();
        View pad = lock.findViewById(R.id.mGlvSet);
        // The pad is 300 pixels square; 300 / 3 = 100 pixels per third, so x values 50, 150 and
        // 250 are the centres of the three thirds across the top.
        pad.layout(0, 0, 300, 300);
        int[][] stroke = {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}};
        for (int[] touch : stroke) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; every
            // touch in the stroke stays at y 50.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 50, 0));
        }
        assertTrue(lock.isFinishing());
        // A matching pattern finishes the lock and sets the has-input flag in CacheUtils.
        assertTrue(CacheUtils.getBoolean(app, MyConst.GESTRUE_HAS_INPUT_PWD));
    }

    /** Under Me a photo is cropped and uploaded as my avatar, and my new name reaches the OA and IM servers. */
    @Test
    public void avatarAndNameAreChangedUnderMe() throws Exception {
        // the OA server is shared by the office tests: its row of zhangwei and its contacts version are put back
        final JSONObject saved = new JSONObject(me().toString());
        // contactsVersion is private on the WEB_URL server, so it is read and written back by
        // reflection.
        Field version = servers.servers.get("WEB_URL").getClass().getDeclaredField("contactsVersion");
        version.setAccessible(true);
        int contacts = version.getInt(servers.servers.get("WEB_URL"));
        try {
            // The change is wrapped so that the finally block restores the shared server row even
            // when an assertion fails.
            changeAvatarAndName();
        } finally {
            // me() returns the live row, so these puts change the server's data; optString gives
            // an empty icon when the saved row had none.
            me().put("name", saved.getString("name")).put("icon", saved.optString("icon"));
            version.setInt(servers.servers.get("WEB_URL"), contacts);
        }
    }

    private void changeAvatarAndName() throws Exception {
        connectIm();
        // This is committed before the tab opens so the Me screen reads it when it is built.
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putBoolean("CAN_CHANGE", true).commit();
        MainTabActivity tabs = openTab(SettingFragment.class);
        tabs.findViewById(R.id.image).performClick();
        // The popup's first button starts the camera for a result, which the test captures next.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(tabs).getNextStartedActivityForResult();
        SettingFragment me = (SettingFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        // tempImgPath is where the fragment expects the camera to write; the generated PNG is
        // moved there in its place.
        String photo = field(me, "tempImgPath");
        picture("photo.png").renameTo(new File(photo));
        // An OK result with null data makes the fragment use the file at its own path and start
        // the crop screen.
        shadowOf(tabs).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(tabs).getNextStartedActivityForResult();
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
        // Confirming the crop uploads the image; the cropper finishes once that is done.
        cropper.findViewById(R.id.button2).performClick();
        waitFor(cropper::isFinishing);
        String icon = app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("icon", "");
        // The saved icon must be a URL under the WEB_URL server's picture path, and the next
        // assertion checks that the server row holds the same URL.
        assertTrue(icon.startsWith(servers.servers.get("WEB_URL").baseUrl() + "postdata/picpath/"));
        assertEquals(icon, me().getString("icon"));

        tabs.findViewById(R.id.image).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button4).performClick();
        android.app.Dialog rename = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.custom_bar)).setText(" 张伟明 ");
        rename.findViewById(R.id.button1).performClick();
        final Map<?, ?> names = field(im, "names");
        // The IM server's names map is keyed by user id and is updated asynchronously, so it is
        // polled.
        waitFor(() -> "张伟明".equals(names.get("u1001")));
        assertEquals("张伟明", me().getString("name"));
        // The header label on Me shows the new name as well.
        assertEquals("张伟明", ((TextView) tabs.findViewById(R.id.name)).getText().toString());
    }

    /** A change of my details, asked for from my profile (opened from the head of Me), reaches the OA server for review. */
    @Test
    public void profileChangeIsSentForReview() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        // Clicking the head of Me opens the profile rather than the photo popup.
        tabs.findViewById(R.id.main).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), opened.getComponent().getClassName());
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, opened).setup().get();
        tap(profile.findViewById(R.id.btn_modify));
        final cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity edit = Robolectric.buildActivity(
                cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.editText)).setText("办公电话改为 010-12345678");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        // Each change request that reaches the WEB_URL server is appended to profileEdits, so the
        // last entry is this test's request.
        java.util.List<JSONObject> edits = field(servers.servers.get("WEB_URL"), "profileEdits");
        JSONObject sent = edits.get(edits.size() - 1);
        assertEquals("u1001", sent.getString("userid"));
        assertEquals("办公电话改为 010-12345678", sent.getString("content"));
    }

    /** A picture whose camera was cancelled is not sent with the change. */
    @Test
    public void profileChangeLeavesOutACancelledCameraPicture() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        tabs.findViewById(R.id.main).performClick();
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        tap(profile.findViewById(R.id.btn_modify));
        final Activity edit = Robolectric.buildActivity(cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        tap(edit.findViewById(R.id.img1));
        // The dialog's take button starts the camera for a result, which is cancelled next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) edit.findViewById(R.id.editText)).setText("办公电话改为 010-12345678");
        tap(edit.findViewById(R.id.btn_submit));
        waitFor(edit::isFinishing);
        java.util.List<JSONObject> edits = field(servers.servers.get("WEB_URL"), "profileEdits");
        // The cancelled shot must leave the photos array present but empty.
        assertEquals(0, edits.get(edits.size() - 1).getJSONArray("photos").length());
    }

    /** zhangwei's row on the OA-WEB stand-in. */
    private JSONObject me() throws Exception {
        // The server's seed data is read reflectively, and its emps array holds one object per
        // employee.
        JSONArray emps = ((JSONObject) field(servers.servers.get("WEB_URL"), "seed")).getJSONArray("emps");
        // This is a linear scan by userId; the object returned is the server's own, so changes to
        // it reach the server.
        for (int i = 0; i < emps.length(); i++) {
            if ("u1001".equals(emps.getJSONObject(i).getString("userId"))) {
                return emps.getJSONObject(i);
            }
        }
        // null means u1001 is not in the seed, and the callers would then fail on it.
        return null;
    }

    /** Feedback typed under Me reaches the OA server; the screen closes. */
    @Test
    public void feedbackIsPostedToTheOaServer() throws Exception {
        MainTabActivity tabs = openTab(SettingFragment.class);
        clickItem((ListView) tabs.findViewById(android.R.id.list), "意见反馈");
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        // its own form under its title bar, none of the news feedback's views
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.title)).getText().toString());
        assertEquals("提交", ((TextView) feedback.findViewById(R.id.submit_btn)).getText().toString());
        // The feedback screen must not contain the news feedback's post button.
        assertNull(feedback.findViewById(R.id.activity_feedback_btn_post));
        // Submitting an empty form raises an alert instead of sending anything.
        tap(feedback.findViewById(R.id.submit_btn)); // empty: the alert asks for it
        // The alert is cast to AlertDialog to reach its positive button, which dismisses it.
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        tap(ok);
        ((EditText) feedback.findViewById(R.id.suggestion_edit)).setText("通讯录希望能按拼音排序");
        tap(feedback.findViewById(R.id.submit_btn));
        // The screen finishes once the post has gone through, which is what the test waits on.
        waitFor(feedback::isFinishing);
        JSONObject sent = lastFeedback();
        assertEquals("u1001", sent.getString("userId"));
        assertEquals("通讯录希望能按拼音排序", sent.getString("content"));
    }

    /**
     * Try-with-resources closes the stream it is given, even when reading fails.
     */
    private static byte[] readAll(java.io.InputStream in) throws Exception {
        try (java.io.InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /**
     * Returns the FUNCTIONS server's newest feedback entry; an empty list would throw here.
     */
    private JSONObject lastFeedback() throws Exception {
        java.util.List<?> list = field(servers.servers.get("FUNCTIONS"), "feedback");
        return (JSONObject) list.get(list.size() - 1);
    }
}
