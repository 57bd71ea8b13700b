package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;

import cn.com.quarelor.ldbook.adapter.ContactLikeListAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.ldbook.adapter.fragment.ContactsFragment;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.UserOnlineEvent;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import server.oa.OaServers;

/**
 * The office directory and phone (JJ1-JJ8) through the app's own screens, against the OA-WEB
 * stand-in and Robolectric's device: zhangwei (u1001, level 1) is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MultiDexApplication.class)
public class ContactsTest {
    private static OaServers servers;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = MyApp.class.getDeclaredField("app");
        instance.setAccessible(true);
        instance.set(null, null);
        MyApp.setInstance((MultiDexApplication) app, app);
        // A new bus each test: one whose main-thread delivery was pending when the last test's
        // looper was cleared would never deliver again.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActiveAndroid.initialize(app);
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            MyApp.initImageLoader(app);
        }
        ShadowEnvironment.addExternalDir("storage");
        if (servers == null) {
            servers = OaServers.start(true);
        }
        for (Map.Entry<String, String> setting : servers.settings().entrySet()) {
            Constant.putValue(setting.getKey(), setting.getValue());
        }
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("uid", "u1001").putString("urealname", "张伟")
                .putString("username", "zhangwei").putString("cid", "1").putString("new_vid", "1").putString("level", "1")
                .putString("levels_key", "1,2").putString("olevels", "1,2").putBoolean("isonline", true).commit();
        MyApp.getInstance().setLoginOut(false);
        OnlineCache.getInstance().clearOnLineCache();
    }

    @After
    public void tearDown() {
        Constant.putValue("CONTACT_DETAIL_TRUE", "0");
        ActiveAndroid.dispose();
    }

    /** JJ1: the directory tab syncs departments, staff and IM users into AA and lists them by letter, online marked. */
    @Test
    public void directorySyncsAndListsPeopleByLetter() throws Exception {
        Activity screen = syncedDirectory();
        assertEquals(4, rows(DepartPojo.class));
        assertEquals(6, rows(EmployeePojo.class));
        assertEquals(6, rows(PersonPojo.class));
        ListView people = screen.findViewById(R.id.list_company);
        ContactLikeListAdapter list = (ContactLikeListAdapter) people.getAdapter();
        // Touching W on the side bar shows W and finds 王芳, the first W.
        ListSideBar bar = screen.findViewById(R.id.fast_scroller);
        float y = bar.getHeight() * (22.5f / 26);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("W", ((TextView) screen.findViewById(R.id.fast_position)).getText().toString());
        assertEquals("王芳", ((PersonPojo) list.getItem(list.scrollToString("W"))).getName());
        // wangfang comes online: the count and her row show it.
        OnlineCache.getInstance().putCache("u1002", Method.TerminalType.TerminalType_Android);
        EventBus.getDefault().post(new UserOnlineEvent("u1002"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(1/6)", ((TextView) screen.findViewById(R.id.showonline)).getText().toString());
        int row = list.scrollToString("W");
        list.getView(row, null, people);
        assertTrue(((PersonPojo) list.getItem(row)).isOnlineFlag());
    }

    /** JJ2: the organisation entry opens the department tree; a person in a department opens the contact card. */
    @Test
    public void orgTreeDrillsDownToTheContactCard() throws Exception {
        Activity contacts = syncedDirectory();
        ListView people = contacts.findViewById(R.id.list_company);
        click(people, indexOf(people, app.getString(R.string.groups_zz)));
        Activity tree = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ListView nodes = tree.findViewById(R.id.listView);
        waitFor(() -> nodes.getAdapter());
        click(nodes, indexOf(nodes, "综合处"));
        click(nodes, indexOf(nodes, "李娜"));
        Intent card = shadowOf(tree).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("李娜", ((ContactModel) card.getSerializableExtra("obj")).getPname());
        assertEquals("办公室>综合处", ((TextView) tree.findViewById(R.id.group_location)).getText().toString());
    }

    /** JJ3: the contact card calls a number once the permission is granted, copies it, and opens the chat. */
    @Test
    public void contactCardCallsCopiesAndStartsAChat() throws Exception {
        Activity card = card();
        ListView rows = card.findViewById(android.R.id.list);
        int mobile = indexOf(rows, "手机号码：");
        click(rows, mobile);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, mobile, mobile);
        assertEquals("13800000002", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        ChatOpener chat = new ChatOpener();
        EventBus.getDefault().register(chat);
        card.findViewById(R.id.button1).performClick();
        EventBus.getDefault().unregister(chat);
        assertEquals("u1002", chat.event.getRow().getPid());
        assertTrue(card.isFinishing());
    }

    /** JJ3: the full card (CONTACT_DETAIL_TRUE) sends an SMS or a mail and saves the person to the phone's contacts. */
    @Test
    public void fullCardTextsMailsAndSavesToPhoneContacts() throws Exception {
        Constant.putValue("CONTACT_DETAIL_TRUE", "1");
        Activity card = card();
        assertEquals(ContactTrueDetailActivity.class, card.getClass());
        ListView rows = card.findViewById(R.id.detail_listview);
        View mobile = rows.getAdapter().getView(indexOf(rows, "13800000002"), null, rows);
        mobile.findViewById(R.id.but_send_phone).performClick();
        assertEquals("smsto:13800000002", shadowOf(card).getNextStartedActivity().getDataString());
        View mail = rows.getAdapter().getView(indexOf(rows, "wangfang@office.example"), null, rows);
        assertEquals(View.VISIBLE, mail.findViewById(R.id.but_send_email).getVisibility());
        mail.findViewById(R.id.but_send_email).performClick();
        assertEquals("mailto:wangfang@office.example", shadowOf(card).getNextStartedActivity().getDataString());
        card.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        List<ContentProviderOperation> saved = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, saved.get(0).getUri());
        assertTrue(saved.toString().contains("13800000002"));
    }

    /** Stands for the conversations tab, which opens the chat an ActionUserEvent names. */
    public static class ChatOpener {
        ActionUserEvent event;

        @Subscribe
        public void onEvent(ActionUserEvent event) {
            this.event = event;
        }
    }

    /** The card of 王芳 (level 2, which zhangwei's levels show in full), opened from the directory. */
    private Activity card() throws Exception {
        Activity contacts = syncedDirectory();
        ListView people = contacts.findViewById(R.id.list_company);
        click(people, indexOf(people, "王芳"));
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The contacts tab once the directory has synced from OA-WEB: the first visit fills the AA
     * tables, the next lists what they hold.
     */
    private Activity syncedDirectory() throws Exception {
        open(ContactsFragment.class, null);
        waitFor(() -> new Select().from(ContactVersionModel.class).where("vid=?", 1).executeSingle());
        waitFor(() -> rows(PersonPojo.class) == 6);
        Activity screen = open(ContactsFragment.class, null);
        ListView people = screen.findViewById(R.id.list_company);
        waitFor(() -> people.getAdapter().getCount() > 6 ? true : null);
        return screen;
    }

    private static int indexOf(ListView list, String text) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (containsText(row, text)) {
                return i;
            }
            rows.append(texts(row)).append('|');
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + ",";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(Class<? extends com.activeandroid.Model> table) {
        return new Select().from(table).execute().size();
    }

    private Activity open(Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(app, ArbitraryActivity.class)
                .putExtra(ArbitraryActivity.EXTRAS_FRAGMENT_CLASS_NAME, fragment.getName())
                .putExtra(ArbitraryActivity.EXTRAS_BUNDLE, args);
        return Robolectric.buildActivity(ArbitraryActivity.class, intent).setup().get();
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
