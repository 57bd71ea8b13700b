package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.quarelor.ldbook.adapter.fragment.ApplicationGridFragment;
import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.ldbook.adapter.fragment.ReleaseFragment;
import cn.com.quarelor.ldbook.kqgl.SignSecondActivity;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.NoteFilePojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.RedBugInfo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.web.BaseStream;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.zwhb.MyChangeActivity;
import cn.com.quarelor.ldbook.zwhb.RedBagListActivity;
import cn.com.quarelor.ldbook.zwhb.RedBagSendActivity;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.pedometer.PedometerMainActivity;
import cn.com.quarelor.ldbook.photoview.workgroupView.ImageCropActivity;
import cn.com.quarelor.ldbook.workgroup.ScanCodeLoginActivity;
import cn.com.quarelor.ldbook.workgroup.ShareWorkGroupActivity;
import cn.com.quarelor.ldbook.workgroup.SkykActivity;
import cn.com.quarelor.ldbook.workgroup.TxskSelPeopleActivity;
import cn.com.quarelor.ldbook.pedometer.PedometerSortsActivity;
import cn.com.quarelor.oa.activity.WebActivity;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.activeandroid.query.Select;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The office apps: pedometer, sign-in, work circle, events, red packets, article publishing and the
 * notepad, through the app's own screens against the office stand-ins; zhangwei (u1001) is logged in.
 */
public class OfficeAppsTest extends OfficeTestBase {

    /**
     * The pedometer sets its daily alarms, which read the step counter (0:01 starts the day) and upload the
     * day's steps (23:58); my list and the day's ranking show them.
     */
    @Test
    public void stepsAreUploadedAndRanked() throws Exception {
        saveMe();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without a registered step counter, getDefaultSensor in countSteps would have no sensor
        // to send events from.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The screen's first setup is what schedules the daily alarms that countSteps later looks
        // up by action.
        Robolectric.buildActivity(PedometerMainActivity.class).setup();
        countSteps(sensors, "stepsalarm", 1000); // the first reading is the day's starting point
        // The counter is cumulative, so the day's figure is 3500 minus the starting reading of
        // 1000, which is the 2500 in the expected toast.
        countSteps(sensors, "uploadsteps", 3500);
        waitFor(() -> "提交计步数据成功2500步".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh instance is built after the upload, so its list loads the day that was just
        // stored.
        PedometerMainActivity main = Robolectric.buildActivity(PedometerMainActivity.class).setup().get();
        final ListView days = (ListView) main.findViewById(R.id.listView);
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 1);
        // Clicking the row that shows 2500 starts the ranking screen, whose intent is passed on to
        // the next buildActivity.
        clickItem(days, "2500");
        PedometerSortsActivity ranking = Robolectric.buildActivity(PedometerSortsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView people = (ListView) ranking.findViewById(R.id.listView);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertNotNull(rowOf(people, "2500步"));
        assertNotNull(rowOf(people, "张伟"));
    }

    /** Before the contacts are synced (no employee row of mine) the day's steps are uploaded. */
    @Test
    public void stepsAreUploadedBeforeContactsAreSynced() throws Exception {
        // Unlike the first test, saveMe is not called, so no employee row exists; the upload must
        // still give the same 2500-step toast.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Robolectric.buildActivity(PedometerMainActivity.class).setup();
        countSteps(sensors, "stepsalarm", 1000);
        countSteps(sensors, "uploadsteps", 3500);
        waitFor(() -> "提交计步数据成功2500步".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Before the contacts are synced (no employee row of mine) a day's ranking opens and asks the server. */
    @Test
    public void rankingOpensBeforeContactsAreSynced() throws Exception {
        // The ranking screen is opened straight from a reqdate extra with no day list before it.
        // The no-data toast is enough to show that the request was made without a staff row.
        Robolectric.buildActivity(PedometerSortsActivity.class, new Intent().putExtra("reqdate", "2024-01-10")).setup();
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A sign-in with its place, a remark and a photo from the album is kept by the sign-in server. */
    @Test
    public void signInIsSavedWithRemarkAndPhoto() throws Exception {
        SignSecondActivity sign = signInWithRemark();
        // The photo button opens a chooser dialog; but_select takes the album branch.
        tap(sign.findViewById(R.id.photoBtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.but_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult album = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(Multi9ImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture("site.png").getPath()));
        // The album result carries one path under select_result; that single picture is the one
        // entry expected in photos.
        shadowOf(sign).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        tap(sign.findViewById(R.id.btnUpload));
        // The upload finishes asynchronously and the screen closes only afterwards, so the server
        // record is read only once isFinishing is true.
        waitFor(sign::isFinishing);
        JSONObject saved = lastSignIn();
        assertEquals("u1001", saved.getString("qdrid"));
        // The stored place is the title and description extras joined by a comma.
        assertEquals("市政府,三楼会议室", saved.getString("qddd"));
        assertEquals("外出开会", saved.getString("bz"));
        assertEquals(1, saved.getJSONArray("photos").length());
    }

    /** A shot from a camera that answers with an empty result goes with the sign-in. */
    @Test
    public void signInIsSavedWithAPhotoFromTheCamera() throws Exception {
        SignSecondActivity sign = signInWithRemark();
        tap(sign.findViewById(R.id.photoBtn));
        ShadowDialog.getLatestDialog().findViewById(R.id.but_take).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
        // The camera answers with an empty result intent, so the picture has to be at the path the
        // screen chose for itself. The test reads that path and moves a picture there before
        // delivering the result.
        String shot = field(sign, "tempImgPath");
        picture("shot.png").renameTo(new File(shot));
        shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        tap(sign.findViewById(R.id.btnUpload));
        waitFor(sign::isFinishing);
        assertEquals(1, lastSignIn().getJSONArray("photos").length());
    }

    /** The sign-in screen at 市政府, 三楼会议室, with the remark 外出开会 typed. */
    private SignSecondActivity signInWithRemark() {
        // The place and coordinate extras here feed the qddd value checked in both sign-in tests.
        SignSecondActivity sign = Robolectric.buildActivity(SignSecondActivity.class, new Intent().putExtra("title", "市政府")
                .putExtra("desc", "三楼会议室").putExtra("latitude", "32.06").putExtra("lontitude", "118.79")
                .putExtra("city", "南京")).setup().get();
        ((EditText) sign.findViewById(R.id.bz)).setText("外出开会");
        return sign;
    }

    /** The sign-in that the sign-in server kept last. */
    private JSONObject lastSignIn() throws Exception {
        // The newest record is last; this must only run after an upload has been saved, because an
        // empty list would make get(-1) throw.
        List<JSONObject> signIns = field(servers.servers.get("QD_ADDRESS"), "signIns");
        return signIns.get(signIns.size() - 1);
    }

    /** An article with a title, a paragraph and a forum column is published with its cover to the CMS. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void articleIsPublishedToTheCms() throws Exception {
        // ArbitraryActivity hosts whichever fragment class the extra names, here the article
        // editor.
        ArbitraryActivity editor = Robolectric.buildActivity(ArbitraryActivity.class, new Intent()
                .putExtra(ArbitraryActivity.EXTRAS_FRAGMENT_CLASS_NAME, ReleaseFragment.class.getName())).setup().get();
        // Each add button starts a separate editor activity, which typeText rebuilds from the next
        // started intent.
        editor.findViewById(R.id.addTitleView).performClick();
        typeText(editor, "十月工作简报");
        editor.findViewById(R.id.addView).performClick();
        editor.findViewById(R.id.addTextView).performClick();
        ListView paragraphs = (ListView) editor.findViewById(R.id.listView);
        rowOf(paragraphs, "");
        // The paragraph just added is the list's last child; its contentView opens the text
        // editor.
        paragraphs.getChildAt(paragraphs.getChildCount() - 1).findViewById(R.id.contentView).performClick();
        typeText(editor, "全市完成植树一万株。");
        ((EditText) editor.findViewById(R.id.introduction)).setText("本月要点");
        // add_img starts the publishing settings screen that is built next.
        editor.findViewById(R.id.add_img).performClick();

        FileSetActivity settings = Robolectric.buildActivity(FileSetActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        tap(settings.findViewById(R.id.fileset_lunt));
        DepartmentActivity columns = Robolectric.buildActivity(DepartmentActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        final ListView list = (ListView) columns.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        clickItem(list, "通知公告");
        // Leaving the picker by its back button has to leave the choice in place, which the
        // settings label then shows as selected.
        columns.findViewById(R.id.actionbar_left).performClick();
        assertEquals("已选择", ((TextView) settings.findViewById(R.id.luntTv)).getText().toString());
        // fileset_over publishes, and the screen finishes only after the upload, hence the wait
        // before reading the CMS store.
        tap(settings.findViewById(R.id.fileset_over));
        waitFor(settings::isFinishing);

        Map<String, JSONObject> articles = field(servers.servers.get("CMS_URL"), "articles");
        JSONObject article = null;
        for (JSONObject a : articles.values()) {
            if ("十月工作简报".equals(a.getString("msg_title"))) {
                article = a;
            }
        }
        // The chosen column's id is stored with a trailing comma.
        assertEquals("2,", article.getString("columnIds"));
        // The typed paragraph is the second content entry, at index 1.
        assertEquals("全市完成植树一万株。", article.getJSONArray("content").getJSONObject(1).getString("text"));
        assertTrue(article.getString("headImg").startsWith("/cms/files/"));
    }

    /** A private moment is posted; a new cover is cut and uploaded; a PC login shown by a QR code is confirmed. */
    @Test
    public void momentCoverAndPcLoginReachTheWorkCircle() throws Exception {
        ShareWorkGroupActivity share = Robolectric.buildActivity(ShareWorkGroupActivity.class).setup().get();
        ((EditText) share.findViewById(R.id.content)).setText("今天的植树活动圆满完成");
        tap(share.findViewById(R.id.skyk));
        ShadowActivity.IntentForResult visibility = shadowOf(share).getNextStartedActivityForResult();
        SkykActivity who = Robolectric.buildActivity(SkykActivity.class, visibility.intent).setup().get();
        tap(who.findViewById(R.id.smRela));
        tap(who.findViewById(R.id.sendBtn));
        shadowOf(share).receiveResult(visibility.intent, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());
        assertEquals("私密", ((TextView) share.findViewById(R.id.skyk_subtitle)).getText().toString());
        tap(share.findViewById(R.id.sendBtn));
        waitFor(share::isFinishing);
        List<JSONObject> moments = field(servers.servers.get("FRIENDSCIRCLE"), "moments");
        assertEquals("今天的植树活动圆满完成", moments.get(0).getString("content"));
        assertEquals("1", moments.get(0).getString("shareTo"));

        ImageCropActivity cover = Robolectric.buildActivity(ImageCropActivity.class,
                new Intent().putExtra("file", picture("cover.png").getPath())).setup().get();
        // button2 cuts the picture and uploads it; the resulting address is kept in
        // LOGIN_PREFERENCE as backUrl.
        cover.findViewById(R.id.button2).performClick();
        waitFor(cover::isFinishing);
        String backUrl = app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("backUrl", "");
        // Passing backUrl as the failure message shows the real address if the prefix check fails.
        assertTrue(backUrl, backUrl.startsWith(servers.servers.get("WEB_URL").baseUrl() + "postdata/cover/"));

        ScanCodeLoginActivity scan = Robolectric.buildActivity(ScanCodeLoginActivity.class,
                new Intent().putExtra("uuid", "pc-42").putExtra("name", "张伟")).setup().get();
        tap(scan.findViewById(R.id.okLogin));
        waitFor(scan::isFinishing);
        Map<String, String> pcLogins = field(servers.servers.get("FUNCTIONS"), "pcLogins");
        // The stored value is the user name, not the uid.
        assertEquals("zhangwei", pcLogins.get("pc-42"));
    }

    /** In 部分可见 with a label ticked, the visibility screen's back button leaves it. */
    @Test
    public void visibilityBackLeavesWithALabelTicked() throws Exception {
        WorkGroupBiaoQianPojo label = new WorkGroupBiaoQianPojo();
        // The label belongs to the logged-in uid and lists one member, so the visibility screen
        // has a label to show under partial visibility.
        label.setPid("u1001");
        label.setCid("1");
        label.setName("项目组");
        label.setPids("u1002");
        label.setPnames("王芳");
        label.save();
        ShareWorkGroupActivity share = Robolectric.buildActivity(ShareWorkGroupActivity.class).setup().get();
        tap(share.findViewById(R.id.skyk));
        SkykActivity who = Robolectric.buildActivity(SkykActivity.class,
                shadowOf(share).getNextStartedActivityForResult().intent).setup().get();
        tap(who.findViewById(R.id.bfkjRela));
        // The search is limited to the partial-visibility content, so the first gkRela found there
        // is the saved label's row.
        tap(((ViewGroup) who.findViewById(R.id.bfkjLinearContent)).findViewById(R.id.gkRela)); // 项目组 ticked
        tap(who.findViewById(R.id.backBtn));
        // With a label ticked, back must still finish the screen.
        assertTrue(who.isFinishing());
    }

    /** The event sign-in of a scanned event code, with a photo, reaches the work-circle server. */
    @Test
    public void eventSignInIsSentWithAPhoto() throws Exception {
        // saveMe gives the user department d1, and the DepartPojo saved next names d1, so the
        // sign-in can carry that department name.
        saveMe();
        DepartPojo office = new DepartPojo();
        office.setDepartId("d1");
        office.setDepartName("办公室");
        office.save();
        // The result extra uses unquoted keys and single quotes, which org.json's parser accepts.
        NewAppQRcodeResultActivity event = Robolectric.buildActivity(NewAppQRcodeResultActivity.class, new Intent().putExtra("result",
                "{eventId:'ev-9',title:'年度总结会',timeFrom:'2024-01-10 09:00',timeTo:'2024-01-10 11:00'}")).setup().get();
        event.findViewById(R.id.photoBtn).performClick();
        // The photo dialog's album button starts the picker whose result is delivered by hand
        // below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(event).getNextStartedActivityForResult();
        shadowOf(event).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(picture("me.png").getPath()))));
        event.findViewById(R.id.qdbtn).performClick();
        waitFor(event::isFinishing);
        List<JSONObject> signIns = field(servers.servers.get("FRIENDSCIRCLE"), "signIns");
        JSONObject signIn = signIns.get(signIns.size() - 1);
        assertEquals("ev-9", signIn.getString("eventId"));
        assertEquals("办公室", signIn.getString("deptName"));
        // This server keeps only the number of photos, not the photos themselves as the sign-in
        // server does.
        assertEquals(1, signIn.getInt("photos"));
    }

    /** The event page's invite picks a colleague, who is asked in the chat; the page shows the invitation; its bar's back closes it. */
    @Test
    public void eventPageInvitesAColleague() throws Exception {
        saveMe();
        PersonPojo.parse(new JSONArray("[{uid:'u1002',urealname:'王芳',uname:'wangfang',cid:'1'}]")).get(0).save();
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putInt(MyApp.VERSION_TYPE, 4).commit(); // as the login keeps it
        // The IM connection must exist before the colleague's client joins and before the
        // invitation is sent as a chat message.
        connectIm();
        Peer wang = new Peer("u1002");
        MainTabActivity tabs = openTab(ApplicationGridFragment.class);
        AdapterView<?> grid = tabs.findViewById(R.id.dragSort1);
        waitFor(() -> rowOf(grid, "会议签到") != null);
        clickItem(grid, "会议签到");
        Intent open = shadowOf(tabs).getNextStartedActivity();
        String page = open.getStringExtra("url");
        // The tile's URL is the base URL with the logged-in uid as userid.
        assertEquals(C.NEW_BASE_URL + "trueMoments/sign/?userid=u1001", page);
        NewAppWebViewActivity event = Robolectric.buildActivity(NewAppWebViewActivity.class, open).setup().get();
        WebView web = event.findViewById(R.id.webview_http);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView runs no JavaScript. The test checks that the page contains the
        // invite call, then makes that call on the registered AOS bridge itself with the same
        // arguments.
        assertTrue(new String(read(page), "UTF-8").contains("AOS.invitefriend('101', '年度总结会')"));
        Object bridge = shadowOf(web).getJavascriptInterface("AOS");
        // The bridge comes back as a plain Object, so its method is found and invoked by
        // reflection.
        bridge.getClass().getMethod("invitefriend", String.class, String.class).invoke(bridge, "101", "年度总结会");
        ShadowActivity.IntentForResult pick = shadowOf(event).getNextStartedActivityForResult();
        TxskSelPeopleActivity people = Robolectric.buildActivity(TxskSelPeopleActivity.class, pick.intent).setup().get();
        ListView list = people.findViewById(android.R.id.list);
        waitFor(() -> rowOf(list, "王芳") != null);
        clickItem(list, "王芳");
        people.findViewById(R.id.btn_1).performClick();
        // The picker's result is handed back by hand; the invitation to the chosen colleague is
        // sent from this result.
        shadowOf(event).receiveResult(pick.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        // Argument 4 of the colleague's OnUserMessage callback is the message text, which embeds
        // the event title.
        assertEquals("你好,我想邀请你参加年度总结会的会议,赶快到【会议签到】中来报名吧!", wang.next("OnUserMessage")[4]);
        // The page is fetched again until the server reports one invited person.
        waitFor(() -> new String(read(page), "UTF-8").contains("已邀请 1 人"));
        assertEquals("签到", ((TextView) event.findViewById(R.id.title)).getText().toString());
        tap(event.findViewById(R.id.btn_left));
        assertTrue(event.isFinishing());
    }

    /** The 通知公告 tile shows the notices page OA-FUNC names; a linked page's back and title sit above the page. */
    @Test
    public void noticeTileShowsItsPageAndTheBarIsAbove() throws Exception {
        saveMe();
        MainTabActivity tabs = openTab(ApplicationGridFragment.class);
        AdapterView<?> grid = tabs.findViewById(R.id.dragSort1);
        waitFor(() -> rowOf(grid, "通知公告") != null);
        clickItem(grid, "通知公告");
        Intent open = shadowOf(tabs).getNextStartedActivity();
        WebViewActivity notices = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // The notices address is read from what the screen loaded into its WebView, since no
        // JavaScript runs.
        String page = shadowOf((WebView) notices.findViewById(R.id.webview_http)).getLastLoadedUrl();
        assertEquals(servers.servers.get("FUNCTIONS").baseUrl() + "oa/notice.html", page);
        String html = new String(read(page), "UTF-8");
        // The page text is the failure message, so a mismatch shows what was served.
        assertTrue(html, html.contains("关于国庆节放假安排的通知") && html.contains("AOS.goBack()"));
        // externalLink is called directly, as the page would call it, and it starts a second
        // WebViewActivity for the linked page.
        notices.externalLink("通知", page, "7");
        WebViewActivity linked = Robolectric.buildActivity(WebViewActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        // back and title in the bar, which comes before the page in its column (Robolectric's WebView takes no frame)
        ViewGroup bar = linked.findViewById(R.id.linear_actionbar);
        TextView title = linked.findViewById(R.id.actionbar_title);
        // Both the back button and the title must be direct children of the bar, and the bar must
        // be shown.
        assertTrue(bar.isShown() && bar.indexOfChild(linked.findViewById(R.id.actionbar_left)) >= 0 && bar.indexOfChild(title) >= 0);
        ViewGroup column = (ViewGroup) bar.getParent();
        // Order among siblings stands in for position on screen: the bar must come before the page
        // in their shared parent.
        assertTrue(column.indexOfChild(bar) < column.indexOfChild(linked.findViewById(R.id.webview_http)));
        assertEquals("通知", title.getText().toString());
    }

    /** A tile OA-FUNC renames shows its new name the next time the 应用 tab opens. */
    @Test
    public void aRenamedTileShowsItsNewName() throws Exception {
        saveMe();
        AdapterView<?> grid = openTab(ApplicationGridFragment.class).findViewById(R.id.dragSort1);
        waitFor(() -> rowOf(grid, "通知公告") != null);
        JSONObject seed = field(servers.servers.get("FUNCTIONS"), "seed");
        JSONObject notices = seed.getJSONArray("apps").getJSONObject(6);
        notices.put("name", "公告栏");
        // The seed object is changed in place, so the finally block restores the old name even if
        // the wait fails.
        try {
            // The tab is opened anew so the grid is loaded again from the changed seed.
            AdapterView<?> again = openTab(ApplicationGridFragment.class).findViewById(R.id.dragSort1);
            waitFor(() -> rowOf(again, "公告栏") != null);
        } finally {
            notices.put("name", "通知公告");
        }
    }

    /**
     * After the login's tabs have synced the address book, the 应用 tab's tiles 来往文件,
     * 权限明细, 导出通讯录, 手动拨号 and 零钱 open their screens on the office's data.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void officeToolTilesOpenTheirScreens() throws Exception {
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("level", "1").putString("levels_key", "1,2")
                .putString("olevels", "1,2").commit(); // as the login keeps them
        // Registers a provider for the call log authority, so the dial pad's call-log queries have
        // a provider to answer them.
        Robolectric.setupContentProvider(ContactsTest.DeviceProvider.class, CallLog.AUTHORITY); // the phone's call log
        connectIm();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ViewGroup bar = tabs.findViewById(R.id.tab_bar);
        // Opening the contacts tab starts the sync; the wait holds until six person rows are
        // stored before moving to the apps tab.
        tap(findText(bar, "通讯录"));
        waitFor(() -> new Select().from(PersonPojo.class).execute().size() == 6);
        tap(findText(bar, "应用"));
        AdapterView<?> grid = tabs.findViewById(R.id.dragSort1);

        FromFileActivity files = tile(tabs, grid, "来往文件");
        RecyclerView sent = files.findViewById(R.id.rv_files);
        // A non-null adapter means the IM has answered the file list request, even with an empty
        // list.
        waitFor(() -> sent.getAdapter() != null); // the IM's answer: nothing sent yet
        Activity levels = tile(tabs, grid, "权限明细");
        assertNotNull(rowOf(levels.findViewById(R.id.authority_listview), "杨磊"));
        Activity versions = tile(tabs, grid, "导出通讯录");
        assertNotNull(rowOf(versions.findViewById(R.id.contact_index_listview), "示例单位通讯录"));
        Activity pad = tile(tabs, grid, "手动拨号");
        // The key labelled 5 is tapped on the laid-out keyboard, and the number field then shows
        // that one digit.
        tap(cell(pad.findViewById(R.id.keyboard), "5"));
        assertEquals("5", ((TextView) pad.findViewById(R.id.phone)).getText().toString());
        Activity change = tile(tabs, grid, "零钱");
        assertEquals("100.00" + app.getString(R.string.rmb), ((TextView) change.findViewById(R.id.my_money)).getText().toString());
    }

    /** A finger's tap on the tile of this name; the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T tile(Activity tabs, AdapterView<?> grid, String name) throws Exception {
        // The tile is tapped as a laid-out cell, not through performItemClick, so the click goes
        // through the cell's own view.
        tap(cell(grid, name));
        Intent open = shadowOf(tabs).getNextStartedActivity();
        // The class is loaded from the started intent's component. The unchecked cast means a
        // caller expecting a narrower type than the screen started gets a ClassCastException where
        // the result is assigned.
        return (T) Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
                .setup().get();
    }

    /** The cell of the grid, as laid out on the screen, that shows this text, once the grid shows it. */
    private static View cell(AdapterView<?> grid, String text) throws Exception {
        // The loop returns null until a match appears, so waitFor keeps retrying; the cell found
        // is what waitFor hands back.
        return waitFor(() -> {
            // Only the children currently laid out are searched, not every adapter item, so a tile
            // that is off screen is never found.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (findText(grid.getChildAt(i), text) != null) return grid.getChildAt(i);
            }
            return null;
        });
    }

    /** An OA workflow page opens for the user; its bridge tells the OA addresses and hands a chosen value back. */
    @Test
    public void workflowPageBridgeAnswersAndReturnsTheValue() throws Exception {
        String page = Constant.FUNCTION_URL() + "workflow_todo.do";
        WebActivity oa = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "待办")
                .putExtra("urladdress", page).putExtra("setValue", true)).setup().get();
        // The loaded address is the given page with the logged-in uid appended as userId.
        assertEquals(page + "?userId=u1001", shadowOf((WebView) oa.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(Constant.FUNCTION_URL(), oa.getFunctionUrl());
        assertEquals("u1001", oa.getUserID());
        // Called directly, as the page's bridge would call it.
        oa.getValue("{\"id\":\"u1002\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(oa).getResultCode());
        assertEquals("{\"id\":\"u1002\"}", shadowOf(oa).getResultIntent().getStringExtra("data"));
        assertTrue(oa.isFinishing());
    }

    /** A file picked from the phone's downloads goes to the OA page's file input. */
    @Test
    public void aFileFromTheDownloadsGoesToTheOaPage() throws Exception {
        WebActivity oa = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("title", "待办")
                .putExtra("urladdress", Constant.FUNCTION_URL() + "workflow_todo.do")).setup().get();
        WebView web = oa.findViewById(R.id.webview);
        List<Uri> chosen = new ArrayList<>();
        // The chooser callback collects whatever URIs the page would receive; no chooser
        // parameters are passed.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen.addAll(java.util.Arrays.asList(uris)), null);
        ShadowActivity.IntentForResult pick = shadowOf(oa).getNextStartedActivityForResult();
        // the phone's downloads, whose documents are named by their path
        ComponentName downloads = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        // The downloads authority is registered with a PROVIDER_INTERFACE intent filter, so
        // DocumentsContract recognises URIs under that authority as document URIs.
        shadowOf(app.getPackageManager()).addProviderIfNotPresent(downloads).authority = "com.android.providers.downloads.documents";
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        File minutes = picture("minutes.png");
        shadowOf(oa).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + minutes.getPath())));
        assertEquals(Collections.singletonList(Uri.fromFile(minutes)), chosen);
    }

    /** A group red packet is sent from the chat's tools, a colleague grabs a share, I grab mine and see the details. */
    @Test
    public void redPacketIsSentAndGrabbedInAGroup() throws Exception {
        saveMe();
        connectIm();
        PushSDK.getInstance().sendData(app, SendRequest.CreateGroup("u1001", "红包群", list("u1002"), 1));
        final Map<String, ?> groups = field(field(im, "state"), "groups");
        waitFor(() -> groups.size() == 1);
        TalkerRow group = new TalkerRow();
        // With exactly one group in the map, its only key is the group id used as the chat
        // partner.
        group.setPid(groups.keySet().iterator().next());
        group.setName("红包群");
        group.setRowType(1);
        ChatActivity groupChat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("user", group)).setup().get();
        groupChat.showToolClick(groupChat.findViewById(R.id.showToolClickk));
        ViewGroup pages = groupChat.findViewById(R.id.menu_gridView);
        // The red packet tool is the last item on the last page of the tool grid, which the icon
        // check confirms before the click.
        GridView tools = (GridView) pages.getChildAt(pages.getChildCount() - 1);
        int last = tools.getAdapter().getCount() - 1;
        assertEquals(R.drawable.icon_redbag, ((BarItem) tools.getAdapter().getItem(last)).drawable);
        tools.performItemClick(null, last, 0);
        final RedBagSendActivity send = Robolectric.buildActivity(RedBagSendActivity.class,
                shadowOf(groupChat).getNextStartedActivity()).setup().get();
        // The form is filled only after button2 shows a 2, so the screen's own loading has
        // finished before the typed values go in.
        waitFor(() -> ((TextView) send.findViewById(R.id.button2)).getText().toString().contains("2"));
        ((EditText) send.findViewById(R.id.rgCountEdit)).setText("2");
        ((EditText) send.findViewById(R.id.rgAmountEdit)).setText("5");
        ((EditText) send.findViewById(R.id.msgEdit)).setText("恭喜发财");
        send.findViewById(R.id.btn_commit).performClick();
        waitFor(send::isFinishing);
        MyChangeActivity change = Robolectric.buildActivity(MyChangeActivity.class).setup().get(); // 零钱
        // The starting 100.00 minus the 5 sent leaves 95.00.
        assertEquals("95.00" + app.getString(R.string.rmb), ((TextView) change.findViewById(R.id.my_money)).getText().toString());

        // wangfang grabs a share from her own client
        waitFor(() -> new Select().from(MessagePojo.class).where("talker=?", group.getPid()).executeSingle() != null);
        String packet = new Select().from(MessagePojo.class).where("talker=?", group.getPid()).<MessagePojo>executeSingle()
                .getContent().split("#!@\\$#")[0];
        try (java.net.Socket peer = new java.net.Socket("127.0.0.1", im.port())) {
            // The raw socket logs in as the colleague from a PC terminal and then grabs the
            // packet; each request is framed with a 4-byte length, as ImPeer.send does.
            for (byte[] request : new byte[][] {
                    SendRequest.UserLogin3("u1002", Method.TerminalType.TerminalType_PC, "", new Method.IntList(), true),
                    SendRequest.RobRedPacket("u1002", "王芳", group.getPid(), "红包群", packet) }) {
                peer.getOutputStream().write(BaseStream.Change2Bytes(request.length, 4));
                peer.getOutputStream().write(request);
            }
            final Map<String, ?> packets = field(field(im, "state"), "packets");
            // One grab, the colleague's, must be recorded before the socket is closed at the end
            // of the try block.
            waitFor(() -> ((List<?>) field(packets.get(packet), "grabs")).size() == 1);
        }
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("user", group)).setup().get();
        final ListView messages = (ListView) chat.findViewById(android.R.id.list);
        waitFor(() -> rowOf(messages, "恭喜发财") != null);
        // Tapping the packet opens a popup whose button1 grabs the user's own share and then
        // starts the details screen.
        rowOf(messages, "恭喜发财").findViewById(R.id.frame).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
        Intent details = waitForStart(chat);
        assertEquals(RedBagListActivity.class.getName(), details.getComponent().getClassName());
        List<RedBugInfo> grabs = details.getParcelableArrayListExtra("list");
        assertEquals(2, grabs.size());
        // The two shares add up to the 500 hundredths sent.
        assertEquals(500, grabs.get(0).getiPacketMoney() + grabs.get(1).getiPacketMoney());
        int mine = details.getIntExtra("iPacketMenoy", 0);
        // The user grabs second, so the user's own amount is the second entry.
        assertEquals(mine, grabs.get(1).getiPacketMoney());
        // 10000 hundredths at the start, minus the 500 sent, gives 9500; the user's own share is
        // then added back.
        assertEquals(9500 + mine, app.getSharedPreferences("LOGIN_PREFERENCE", 0).getInt("money", 0));
        RedBagListActivity list = Robolectric.buildActivity(RedBagListActivity.class, details).setup().get();
        // Two of two shares grabbed, and the total of 5 followed by the currency string.
        assertEquals("2/2  5" + app.getString(R.string.rmb), ((TextView) list.findViewById(R.id.packet_summary)).getText().toString());
    }

    /** An amount of only a point is refused with a toast, and the send screen stays open. */
    @Test
    public void redPacketAmountOfOnlyAPointIsRefused() throws Exception {
        saveMe();
        connectIm();
        PushSDK.getInstance().sendData(app, SendRequest.CreateGroup("u1001", "红包群", list("u1002"), 1));
        final Map<String, ?> groups = field(field(im, "state"), "groups");
        waitFor(() -> groups.size() == 1);
        TalkerRow group = new TalkerRow();
        group.setPid(groups.keySet().iterator().next());
        group.setName("红包群");
        group.setRowType(1);
        final RedBagSendActivity send = Robolectric.buildActivity(RedBagSendActivity.class,
                new Intent().putExtra("user", group)).setup().get();
        waitFor(() -> ((TextView) send.findViewById(R.id.button2)).getText().toString().contains("2"));
        ((EditText) send.findViewById(R.id.rgCountEdit)).setText("2");
        ((EditText) send.findViewById(R.id.rgAmountEdit)).setText(".");
        // A bare point is rejected at once, so the toast is checked right after the click, with no
        // wait.
        send.findViewById(R.id.btn_commit).performClick();
        assertEquals(app.getString(R.string.jesrbzq), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    private static Method.StrList list(String... uids) {
        Method.StrList list = new Method.StrList();
        // StrList accepts Collections.addAll, so the uids are added in the order given.
        Collections.addAll(list, uids);
        return list;
    }

    private Intent waitForStart(Activity from) throws Exception {
        // The one-element array lets the lambda keep the intent it polled. Each poll takes a
        // started intent off the queue, so the first non-null one is returned.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A folder and a note in it are made in the notepad; the note's text is saved, reopened, renamed, deleted. */
    @Test
    public void noteIsSavedInAFolderAndReopened() throws Exception {
        NoteActivity notes = Robolectric.buildActivity(NoteActivity.class).setup().get();
        final android.widget.AdapterView<?> folders = (android.widget.AdapterView<?>) notes.findViewById(R.id.menu_gridView);
        // In the top-level notepad, the add menu's button2 makes a folder.
        create(notes, R.id.button2, "会议");
        waitFor(() -> folders.getCount() == 1);
        clickItem(folders, "会议");
        NoteActivity folder = Robolectric.buildActivity(NoteActivity.class, shadowOf(notes).getNextStartedActivity()).setup().get();
        final android.widget.AdapterView<?> files = (android.widget.AdapterView<?>) folder.findViewById(R.id.menu_gridView);
        // Inside the folder, button1 makes a note file.
        create(folder, R.id.button1, "周报");
        waitFor(() -> files.getCount() == 1);
        clickItem(files, "周报");
        Intent open = shadowOf(folder).getNextStartedActivity();
        TextWebActivity note = Robolectric.buildActivity(TextWebActivity.class, open).setup().get();
        ((EditText) note.findViewById(R.id.edit_text)).setText("周一交材料");
        note.findViewById(R.id.save).performClick();
        // Saving closes the note; building it again from the same intent must show the stored
        // text.
        assertTrue(note.isFinishing());
        note = Robolectric.buildActivity(TextWebActivity.class, open).setup().get();
        assertEquals("周一交材料", ((EditText) note.findViewById(R.id.edit_text)).getText().toString());

        folder.findViewById(R.id.button2).performClick();
        // button2 and then the dialog's button1 put the folder into a mode where clicking a file
        // asks for a new name.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        clickItem(files, "周报");
        confirm(" 周报二 ");
        // The folder id travels as a long extra and is narrowed to int for findList.
        int inFolder = (int) folder.getIntent().getLongExtra("mid", 0);
        assertEquals("周报二", NoteFilePojo.findList(inFolder).get(0).getFileNmae());
        // deleting the folder takes its notes with it
        notes.findViewById(R.id.button3).performClick();
        clickItem(folders, "会议");
        notes.findViewById(R.id.btn_del).performClick();
        assertEquals(0, folders.getCount());
        // The notes stored under the deleted folder's id must be gone too.
        assertTrue(NoteFilePojo.findList(inFolder).isEmpty());
    }

    /** After a reboot the per-uid totals start again at zero; the mobile figure goes on from what it had counted. */
    @Test
    @Config(shadows = UidTraffic.class)
    public void trafficGoesOnAfterAReboot() throws Exception {
        // cleared at a total of 5000B, 10B counted since; after the reboot this app has moved 1000B
        app.getSharedPreferences("traffic", 0).edit().putLong("mobile", 5000).putLong("mobile_real", 10).commit();
        TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        // The shadow gives 400 sent plus 600 received, 1000 bytes in all; 1000 added to the 10
        // already counted gives 1010B.
        assertEquals("1010B", ((TextView) traffic.findViewById(R.id.traffic_4gnum)).getText().toString());
    }

    /** The notepad's add menu: a note file (button1) or a folder (button2) of that name. */
    private void create(NoteActivity screen, int kind, String name) {
        // button1 opens the add menu popup, and kind picks the entry in it.
        screen.findViewById(R.id.button1).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(kind).performClick();
        confirm(name);
    }

    private static void confirm(String text) {
        // The name is entered in the latest dialog's custom_bar and confirmed with its button1;
        // the dialog must already be showing.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.custom_bar)).setText(text);
        dialog.findViewById(R.id.button1).performClick();
    }

    /** zhangwei's staff row (department d1), as the contacts sync stores it. */
    private void saveMe() throws Exception {
        EmployeePojo me = new EmployeePojo();
        // The staff row links the user name, uid and department d1; the person row saved after it
        // supplies the display name.
        me.setUname("zhangwei");
        me.setUuid("u1001");
        me.setDepartId("d1");
        me.setMobile1("13800000001");
        me.save();
        PersonPojo.parse(new JSONArray("[{uid:'u1001',urealname:'张伟',uname:'zhangwei',cid:'1'}]")).get(0).save();
    }

    /** Types the text into the text editor (AddTextFragment) that the last click opened, and confirms it. */
    private void typeText(Activity from, String text) {
        ArbitraryActivity editor = Robolectric.buildActivity(ArbitraryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.editText);
        // Checking the hint makes sure the screen just started is the text editor before any text
        // is typed.
        assertEquals("请输入内容", field.getHint().toString());
        field.setText(text);
        // input_version confirms the typed text and sends it back to the editor that asked for it.
        tap(editor.findViewById(R.id.input_version));
    }

    /** The daily alarm of this action fires; the step counter then reads these steps. */
    private void countSteps(SensorManager sensors, String action, float steps) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every scheduled alarm whose saved intent has this action is fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        // Idling lets the receivers of the fired alarms run before the counter reading is sent.
        shadowOf(Looper.getMainLooper()).idle();
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The value is the counter's cumulative total, not the steps since the last reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{steps}).build());
    }

    /** This app's bytes since the boot: 400 sent, 600 received. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        @Implementation
        protected static long getUidTxBytes(int uid) {
            // The uid argument is ignored, so every uid reports the same 400 bytes sent; together
            // with the 600 received below, that is 1000 bytes in all.
            return 400;
        }

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 600;
        }
    }
}
