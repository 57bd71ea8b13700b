/*
 * Drives the app's directory, contact card, label, dial-pad and phone-contact screens end to end
 * under Robolectric, checking what they show, which intents they start and what they write to the
 * ActiveAndroid tables and the content resolver. Most tests start from syncedDirectory, which
 * opens the contacts fragment twice: the first visit fills the tables from the web server's seed
 * and the second lists them. card and labelEditor build on that to reach the person u1002's card
 * and label editor. DeviceProvider backs the call-log and contacts authorities with an in-memory
 * SQLite database for the dial-pad and picker tests. A few tests change the server seed or a
 * Constant value and put it back in finally or tearDown.
 */
package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Base64;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.util.AESUtils;
import cn.com.quarelor.ldbook.workgroup.BiaoQianActivity;
import cn.com.quarelor.ldbook.workgroup.EditBiaoQianActivity2;
import cn.com.quarelor.ldbook.workgroup.EditBqSelPeopleActivity;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.adapter.ContactLikeListAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.ldbook.adapter.fragment.ContactsFragment;
import cn.com.quarelor.ldbook.adapter.fragment.FrameworkFragment;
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

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The office directory and phone through the app's own screens, against the OA-WEB
 * stand-in and Robolectric's device: zhangwei (u1001, level 1) is logged in.
 */
public class ContactsTest extends OfficeTestBase {
    /**
     * Writes the logged-in user's levels before super.setUp, because the app object created there
     * reads LOGIN_PREFERENCE. It then empties the OnlineCache singleton so each test starts with
     * nobody online.
     */
    @Before
    @Override
    public void setUp() throws Exception {
        // zhangwei's levels, stored with the account before the new MyApp reads it
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("level", "1")
                .putString("levels_key", "1,2").putString("olevels", "1,2").commit();
        // Must stay after the preference writes; swapping the two would let the app start without
        // the levels.
        super.setUp();
        // The cache is a singleton, so entries put by an earlier test would otherwise raise this
        // test's online count.
        OnlineCache.getInstance().clearOnLineCache();
    }

    @After
    @Override
    public void tearDown() throws Exception {
        // Sets the card mode back to the plain card so a test that switched to the full card does
        // not affect later tests.
        Constant.putValue("CONTACT_DETAIL_TRUE", "0");
        super.tearDown();
    }

    /** The directory tab syncs departments, staff and IM users into AA and lists them by letter, online marked. */
    @Test
    public void directorySyncsAndListsPeopleByLetter() throws Exception {
        // Afterwards the tables hold 5 departments, 6 employees and 6 persons, as the three counts
        // below check.
        Activity screen = syncedDirectory();
        assertEquals(5, rows(DepartPojo.class));
        assertEquals(6, rows(EmployeePojo.class));
        assertEquals(6, rows(PersonPojo.class));
        ListView people = screen.findViewById(R.id.list_company);
        ContactLikeListAdapter list = (ContactLikeListAdapter) people.getAdapter();
        // Touching W on the side bar shows W and finds 王芳, the first W.
        ListSideBar bar = screen.findViewById(R.id.fast_scroller);
        // The bar is taken as 26 equal letter slots; W is the 23rd letter (index 22), so 22.5/26
        // of the height is the middle of its slot.
        float y = bar.getHeight() * (22.5f / 26);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("W", ((TextView) screen.findViewById(R.id.fast_position)).getText().toString());
        // scrollToString gives the adapter position of the first row under the letter, and that
        // row must be u1002's.
        assertEquals("王芳", ((PersonPojo) list.getItem(list.scrollToString("W"))).getName());
        // wangfang comes online: the count and her row show it.
        OnlineCache.getInstance().putCache("u1002", Method.TerminalType.TerminalType_Android);
        EventBus.getDefault().post(new UserOnlineEvent("u1002"));
        // Runs the main-looper work the event queued before the screen's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // One person online out of the six listed.
        assertEquals("(1/6)", ((TextView) screen.findViewById(R.id.showonline)).getText().toString());
        int row = list.scrollToString("W");
        // getView is called because the online flag is checked on the item after her row has been
        // bound.
        list.getView(row, null, people);
        assertTrue(((PersonPojo) list.getItem(row)).isOnlineFlag());
    }

    /** A person the directory sends without a spelling is still listed, under #. */
    @Test
    public void aPersonWithoutSpellingIsListedUnderHash() throws Exception {
        // field is a reflective read of the server's seed JSON; employee index 2 is the person
        // whose spelling is LINA.
        JSONObject seed = field(servers.servers.get("WEB_URL"), "seed");
        JSONObject lina = seed.getJSONArray("emps").getJSONObject(2);
        // An empty spelling gives her no first letter, so the list should file her under #.
        lina.put("aletter", "");
        try {
            ListView people = syncedDirectory().findViewById(R.id.list_company);
            ContactLikeListAdapter list = (ContactLikeListAdapter) people.getAdapter();
            assertEquals("李娜", ((PersonPojo) list.getItem(list.scrollToString("#"))).getName());
        } finally {
            // Puts the spelling back in finally so a failed assertion still leaves the seed as the
            // other tests expect it.
            lina.put("aletter", "LINA");
        }
    }

    /** The framework tab (a TAB setting may name it) syncs the directory itself and lists the top departments. */
    @Test
    public void frameworkTabSyncsAndListsDepartments() throws Exception {
        // The first visit only starts the sync; the waitFor below holds until both tables have
        // their six rows.
        open(FrameworkFragment.class, null);
        waitFor(() -> rows(EmployeePojo.class) == 6 && rows(PersonPojo.class) == 6);
        // A second visit lists what the sync stored.
        Activity screen = open(FrameworkFragment.class, null);
        ListView departs = screen.findViewById(R.id.company);
        waitFor(() -> departs.getAdapter() != null && departs.getAdapter().getCount() > 1);
        // indexOf throws AssertionError when no row holds the text, so these two calls act as
        // assertions.
        indexOf(departs, "办公室");
        indexOf(departs, "信息中心");
    }

    /** The organisation entry opens the department tree; a person in a department opens the contact card. */
    @Test
    public void orgTreeDrillsDownToTheContactCard() throws Exception {
        Activity contacts = syncedDirectory();
        ListView people = contacts.findViewById(R.id.list_company);
        // The organisation entry is a row of the same list as the people, found by its string
        // resource.
        click(people, indexOf(people, app.getString(R.string.groups_zz)));
        // The started intent is built into a real activity, since Robolectric only records
        // startActivity calls.
        Activity tree = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ListView nodes = tree.findViewById(R.id.listView);
        // Waits until the tree has an adapter before its rows are searched.
        waitFor(() -> nodes.getAdapter());
        click(nodes, indexOf(nodes, "综合处"));
        click(nodes, indexOf(nodes, "李娜"));
        Intent card = shadowOf(tree).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("李娜", ((ContactModel) card.getSerializableExtra("obj")).getPname());
        // The location bar shows the path taken so far, parent first, with > between levels.
        assertEquals("办公室>综合处", ((TextView) tree.findViewById(R.id.group_location)).getText().toString());
    }

    /** The contact card calls a number once the permission is granted, copies it, and opens the chat. */
    @Test
    public void contactCardCallsCopiesAndStartsAChat() throws Exception {
        // The card is the plain ContactDetailActivity while CONTACT_DETAIL_TRUE is "0".
        Activity card = card();
        ListView rows = card.findViewById(android.R.id.list);
        int mobile = indexOf(rows, "手机号码：");
        // The permission is granted before the tap, so the confirm button below leads to
        // ACTION_CALL.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(rows, mobile);
        // button1 is the confirm button of the dialog that the tap opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent call = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // The long-press listener is called directly, with the row index as both position and id.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, mobile, mobile);
        assertEquals("13800000002", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // ChatOpener is registered only around the chat button's click, so it records just the
        // ActionUserEvent that click posts.
        ChatOpener chat = new ChatOpener();
        EventBus.getDefault().register(chat);
        card.findViewById(R.id.button1).performClick();
        EventBus.getDefault().unregister(chat);
        assertEquals("u1002", chat.event.getRow().getPid());
        // Opening the chat also finishes the card.
        assertTrue(card.isFinishing());
    }

    /** The full card (CONTACT_DETAIL_TRUE) sends an SMS or a mail and saves the person to the phone's contacts. */
    @Test
    public void fullCardTextsMailsAndSavesToPhoneContacts() throws Exception {
        // With the value "1", card() resolves to ContactTrueDetailActivity; tearDown sets it back
        // to "0".
        Constant.putValue("CONTACT_DETAIL_TRUE", "1");
        Activity card = card();
        assertEquals(ContactTrueDetailActivity.class, card.getClass());
        ListView rows = card.findViewById(R.id.detail_listview);
        // Row views are built through getView, and their buttons are clicked on those views.
        View mobile = rows.getAdapter().getView(indexOf(rows, "13800000002"), null, rows);
        mobile.findViewById(R.id.but_send_phone).performClick();
        // The SMS button starts an intent with an smsto: URI for the row's number.
        assertEquals("smsto:13800000002", shadowOf(card).getNextStartedActivity().getDataString());
        View mail = rows.getAdapter().getView(indexOf(rows, "wangfang@office.example"), null, rows);
        // The mail button must be shown on the e-mail row before it can be clicked.
        assertEquals(View.VISIBLE, mail.findViewById(R.id.but_send_email).getVisibility());
        mail.findViewById(R.id.but_send_email).performClick();
        assertEquals("mailto:wangfang@office.example", shadowOf(card).getNextStartedActivity().getDataString());
        // btn_right asks to save the person, and button1 confirms it in the dialog.
        card.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The shadow resolver keeps the batch of operations applied under the contacts authority;
        // the first one inserts the raw contact.
        List<ContentProviderOperation> saved = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, saved.get(0).getUri());
        assertTrue(saved.toString().contains("13800000002"));
    }

    /** My levels list the staff I may see; the second tab takes the levels OA-WEB sends over the stored ones. */
    @Test
    public void permissionLevelsListTheStaffTheyShow() throws Exception {
        // Replaces the "1,2" from setUp with "2" so the second tab can show the levels from the
        // server over the stored ones.
        app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putString("olevels", "2").commit();
        syncedDirectory();
        Activity screen = Robolectric.buildActivity(AuthorityDetailActivity.class).setup().get();
        ListView staff = screen.findViewById(R.id.authority_listview);
        // Under levels 1 and 2 all six staff are listed.
        assertEquals(6, staff.getAdapter().getCount());
        indexOf(staff, "杨磊");
        // The tab click sits inside the lambda, so it is repeated on each poll until the list
        // holds six rows again.
        waitFor(() -> {
            screen.findViewById(R.id.skykw_authority).performClick();
            return staff.getAdapter().getCount() == 6;
        });
    }

    /** The resigned staff list comes from OA-WEB; a tap opens the chat with that person. */
    @Test
    public void resignedStaffListOpensAChat() throws Exception {
        Activity screen = Robolectric.buildActivity(DesertJobsActivity.class).setup().get();
        ListView staff = screen.findViewById(R.id.desert_listview);
        // Waits for more than one row, which shows the server's list has arrived.
        waitFor(() -> staff.getAdapter().getCount() > 1);
        click(staff, indexOf(staff, "赵敏"));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the picked person as a serialized TalkerRow under "user".
        assertEquals("u0901", ((cn.com.quarelor.ldbook.model.TalkerRow) chat.getSerializableExtra("user")).getPid());
    }

    /** The stored address-book versions are listed; one opens with its staff to pick, and the picked go to the phone's contacts. */
    @Test
    public void storedVersionOpensItsDepartments() throws Exception {
        syncedDirectory();
        Activity versions = Robolectric.buildActivity(ImportContactIndexActivity.class).setup().get();
        ListView list = versions.findViewById(R.id.contact_index_listview);
        // The stored version is listed by its name, which comes from the synced version data.
        click(list, indexOf(list, "示例单位通讯录"));
        Intent intent = shadowOf(versions).getNextStartedActivity();
        assertEquals(SecondDepartActivity.class.getName(), intent.getComponent().getClassName());
        Activity departs = Robolectric.buildActivity(SecondDepartActivity.class, intent).setup().get();
        ListView rows = departs.findViewById(android.R.id.list);
        // Waits until at least the six staff are on the page to pick from.
        waitFor(() -> rows.getAdapter().getCount() >= 6);
        click(rows, indexOf(rows, "王芳"));
        // btn_1 imports the picked rows, and the dialog's button1 confirms.
        departs.findViewById(R.id.btn_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The import finishes on its own schedule, so the test waits for the success toast before
        // reading the operations.
        waitFor(() -> app.getString(R.string.importsuccess).equals(ShadowToast.getTextOfLatestToast()));
        List<ContentProviderOperation> saved = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertTrue(saved.toString().contains("13800000002"));
        // Only the picked person's number is saved; another staff number must not appear.
        assertFalse(saved.toString().contains("13800000001"));
    }

    /** From the contacts' labels entry, a label is made from people picked in the tree and named, then renamed and its members edited. */
    @Test
    public void labelsAreMadeRenamedAndTheirMembersEdited() throws Exception {
        Activity contacts = syncedDirectory();
        ListView entries = contacts.findViewById(R.id.list_company);
        // The labels entry is another row of the contacts list, found by its string resource.
        click(entries, indexOf(entries, app.getString(R.string.groups_bq)));
        Activity labels = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(contacts).getNextStartedActivity())
                .setup().get();
        // Adding a label starts a chooser that uses the same department tree as the organisation
        // entry.
        labels.findViewById(R.id.add_label).performClick();
        Intent choose = shadowOf(labels).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ArbitraryActivity.class, choose).setup().get();
        ListView tree = chooser.findViewById(R.id.listView);
        waitFor(() -> tree.getAdapter());
        click(tree, indexOf(tree, "综合处"));
        click(tree, indexOf(tree, "李娜"));
        click(tree, indexOf(tree, "王芳"));
        chooser.findViewById(R.id.btn_1).performClick();
        // btn_1 ends the picking; button1 confirms, and the naming screen is started next.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Intent name = shadowOf(chooser).getNextStartedActivity();
        Activity naming = Robolectric.buildActivity(BiaoQianActivity.class, name).setup().get();
        ((TextView) naming.findViewById(R.id.nameText)).setText("项目组");
        naming.findViewById(R.id.sendBtn).performClick();
        // Robolectric does not return results between activities, so the naming screen's result is
        // handed to the chooser by hand.
        shadowOf(chooser).receiveResult(name, shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());
        LinearLayout rows = labels.findViewById(R.id.bfkjLinearContent);
        // The labels screen shows one row once the new label is stored.
        waitFor(() -> rows.getChildCount() == 1);
        // The count in brackets is the number of members: the two people picked.
        assertEquals("项目组(2)", ((TextView) rows.findViewById(R.id.title)).getText().toString());
        // Renamed, and 王芳 taken off in the member picker.
        rows.findViewById(R.id.gkRela).performClick();
        Intent edit = shadowOf(labels).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditBiaoQianActivity2.class, edit).setup().get();
        // Waits until the members' list has been laid out and has a height, before the name is
        // edited.
        waitFor(() -> editor.findViewById(android.R.id.list).getHeight() > 0); // the members' list has room
        ((TextView) editor.findViewById(R.id.nameText)).setText("项目二组");
        editor.findViewById(R.id.bjcyText).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(EditBqSelPeopleActivity.class, pick).setup().get();
        ListView people = picker.findViewById(android.R.id.list);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() >= 5);
        // Tapping a member who is already picked unpicks her.
        click(people, indexOf(people, "王芳"));
        picker.findViewById(R.id.btn_1).performClick();
        // Each result is passed back by hand, as at the label's creation: picker to editor, then
        // editor to labels.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        editor.findViewById(R.id.sendBtn).performClick();
        shadowOf(labels).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        WorkGroupBiaoQianPojo label = new Select().from(WorkGroupBiaoQianPojo.class).executeSingle();
        assertEquals("项目二组", label.getName());
        // With u1002 taken off, the stored member ids are just u1003.
        assertEquals("u1003", label.getPids());
        // The row's title shows the new name and the new count of one.
        assertEquals("项目二组(1)", ((TextView) rows.findViewById(R.id.title)).getText().toString());
    }

    /** The card's 设置备注和标签 row opens the label editor for that contact; a label added there shows on the card. */
    @Test
    public void cardLabelRowAddsALabelShownOnTheCard() throws Exception {
        Activity card = card();
        ListView rows = card.findViewById(android.R.id.list);
        int labelRow = indexOf(rows, "设置备注和标签");
        click(rows, labelRow);
        Activity editor = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ViewGroup tags = editor.findViewById(R.id.id_flowlayout);
        // The input field is the first child of the tag layout while the contact has no labels
        // yet.
        EditText input = waitFor(() -> (EditText) tags.getChildAt(0));
        // The focus is set by hand so the Enter key event reaches the field as if it had been
        // tapped.
        shadowOf(editor).setCurrentFocus(input); // tapped: the keyboard is on it
        input.setText("老同事");
        // Enter saves the typed label with this contact as its member.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("u1002", new Select().from(WorkGroupBiaoQianPojo.class).where("name=?", "老同事")
                .<WorkGroupBiaoQianPojo>executeSingle().getPids());
        // Polls the re-rendered label row until it shows the new label's name.
        waitFor(() -> findText(rows.getAdapter().getView(labelRow, null, rows), "老同事"));
    }

    /** The card names only the labels 王芳 is in, not one whose member's id merely contains hers. */
    @Test
    public void theCardNamesOnlyTheLabelsItsContactIsIn() throws Exception {
        // The second label's only member id, u10021, starts with u1002; the card must match whole
        // ids, not substrings.
        String[][] labels = {{"项目组", "u1001,u1002"}, {"外部组", "u10021"}};
        for (String[] each : labels) {
            WorkGroupBiaoQianPojo label = new WorkGroupBiaoQianPojo();
            label.setName(each[0]);
            label.setPids(each[1]);
            // The owner is the logged-in user u1001.
            label.setPid("u1001");
            label.save();
        }
        Activity card = card();
        ListView rows = card.findViewById(android.R.id.list);
        int labelRow = indexOf(rows, "设置备注和标签");
        // Polls until the label row's content text is filled, returning the view only then.
        TextView names = waitFor(() -> {
            TextView shown = rows.getAdapter().getView(labelRow, null, rows).findViewById(R.id.item_setting_content);
            return shown.getText().length() > 0 ? shown : null;
        });
        // Only the label that truly has u1002 is named.
        assertEquals("项目组", names.getText().toString());
    }

    /** 王芳 taken off a label of four in her card's label editor: the label names the three left, with no "...". */
    @Test
    public void aMemberTakenOffALabelOfFourLeavesNoEllipsis() throws Exception {
        WorkGroupBiaoQianPojo four = new WorkGroupBiaoQianPojo(); // as the labels screen stores one
        // Ids and names are stored in parallel comma-separated lists, and u1002 is the first of
        // each.
        four.setPids("u1002,u1003,u1004,u1005");
        four.setPnames("王芳,李娜,刘洋,陈静");
        four.setPid("u1001");
        four.setCid("1");
        four.setName("项目组");
        four.save();
        Activity editor = labelEditor();
        ViewGroup all = editor.findViewById(R.id.id_flowlayout_two);
        // The grid of all labels holds this one label once it has been read.
        waitFor(() -> all.getChildCount() == 1 ? true : null);
        all.getChildAt(0).performClick(); // 项目组, which she is in, is taken off
        WorkGroupBiaoQianPojo label = new Select().from(WorkGroupBiaoQianPojo.class).where("name=?", "项目组").executeSingle();
        // Taking her off removes her entry from both lists, so no "..." is added for a longer
        // list.
        assertEquals("u1003,u1004,u1005", label.getPids());
        assertEquals("李娜,刘洋,陈静", label.getPnames());
    }

    /** A shown tag marked for deletion is deleted by its second click, after another tag was taken off in the grid. */
    @Test
    public void aMarkedTagIsDeletedAfterAnotherIsTakenOffInTheGrid() throws Exception {
        // Both labels have u1002 as their only member, so both show as her tags.
        for (String name : new String[] {"项目组", "老同事"}) {
            WorkGroupBiaoQianPojo label = new WorkGroupBiaoQianPojo();
            label.setPids("u1002");
            label.setPid("u1001");
            label.setName(name);
            label.save();
        }
        Activity editor = labelEditor();
        ViewGroup tags = editor.findViewById(R.id.id_flowlayout);
        ViewGroup all = editor.findViewById(R.id.id_flowlayout_two);
        waitFor(() -> all.getChildCount() == 2 ? true : null);
        // Child 1 of the tag layout is the second label, saved second.
        View colleague = tags.getChildAt(1);
        // The first click only marks the tag; a second click deletes it.
        colleague.performClick(); // 老同事 marked
        // Taking a label off in the grid redraws the tags, and the mark made before must still
        // hold after that.
        all.getChildAt(0).performClick(); // 项目组 taken off
        colleague.performClick(); // 老同事 deleted
        // Deleting takes u1002 off the label; the row is kept with an empty member list.
        assertEquals("", new Select().from(WorkGroupBiaoQianPojo.class).where("name=?", "老同事")
                .<WorkGroupBiaoQianPojo>executeSingle().getPids());
    }

    /** A label typed in the card's label editor is taken off the contact again by two clicks on its tag. */
    @Test
    public void aTypedTagIsDeletedByItsSecondClick() throws Exception {
        Activity editor = labelEditor();
        ViewGroup tags = editor.findViewById(R.id.id_flowlayout);
        // With no labels yet, the first child is the input field.
        EditText input = waitFor(() -> (EditText) tags.getChildAt(0));
        shadowOf(editor).setCurrentFocus(input);
        input.setText("老同事");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Once the label is saved its tag takes child 0.
        View typed = tags.getChildAt(0);
        typed.performClick(); // marked
        typed.performClick(); // deleted
        // As in the grid test, the label's row remains with an empty member list.
        assertEquals("", new Select().from(WorkGroupBiaoQianPojo.class).where("name=?", "老同事")
                .<WorkGroupBiaoQianPojo>executeSingle().getPids());
    }

    /** A shown tag deleted by two clicks leaves the grid selecting just the labels still shown. */
    @Test
    public void aDeletedTagLeavesTheGridOnTheLabelsStillShown() throws Exception {
        // The first label does not hold u1002, so only the second and third show as her tags.
        for (String[] label : new String[][] {{"项目组", "u1003"}, {"老同事", "u1002"}, {"同学", "u1002"}}) {
            WorkGroupBiaoQianPojo pojo = new WorkGroupBiaoQianPojo();
            pojo.setPids(label[1]);
            pojo.setPid("u1001");
            pojo.setName(label[0]);
            pojo.save();
        }
        Activity editor = labelEditor();
        ViewGroup tags = editor.findViewById(R.id.id_flowlayout);
        ViewGroup all = editor.findViewById(R.id.id_flowlayout_two);
        waitFor(() -> all.getChildCount() == 3 ? true : null);
        // Child 1 of the tags is the third label, the second of hers.
        View classmates = tags.getChildAt(1);
        classmates.performClick(); // 同学 marked
        classmates.performClick(); // 同学 deleted
        // The grid follows save order: only the second label, the one still shown, stays checked.
        assertFalse(((Checkable) all.getChildAt(0)).isChecked());
        assertTrue(((Checkable) all.getChildAt(1)).isChecked());
        assertFalse(((Checkable) all.getChildAt(2)).isChecked());
    }

    /** Leaving the label editor before its labels have been read crashes nothing. */
    @Test
    public void leavingTheLabelEditorBeforeItsLabelsAreReadCrashesNothing() throws Exception {
        Intent editor = labelEditorIntent();
        // The executor holds every submitted task until runAll, so the activity can be destroyed
        // before its labels are read.
        PausedExecutorService worker = new PausedExecutorService(); // the labels are read when the test says
        // MyApp's executorService field is replaced by reflection so the editor's background read
        // goes to the paused executor.
        Field pool = MyApp.class.getDeclaredField("executorService");
        pool.setAccessible(true);
        pool.set(MyApp.getInstance(), worker);
        // The editor is created and destroyed while its read is still waiting.
        Robolectric.buildActivity(ArbitraryActivity.class, editor).setup().destroy();
        // The read then runs and the main looper delivers its results to the destroyed activity;
        // the test passes if nothing throws.
        worker.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        worker.shutdown();
    }

    /** The dial pad dials, finds staff by number, lists and deletes call-log entries, and searches the phone's contacts. */
    @Test
    public void dialPadDialsSearchesAndDeletesCalls() throws Exception {
        ContentResolver device = app.getContentResolver();
        // The same provider class serves both authorities; the first path segment of the URI names
        // the table.
        Robolectric.setupContentProvider(DeviceProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        // Dates are epoch milliseconds; the second call is the later one.
        device.insert(CallLog.Calls.CONTENT_URI, call("10086", "1700000000000"));
        device.insert(CallLog.Calls.CONTENT_URI, call("13800000004", "1700000100000"));
        device.insert(ContactsContract.Contacts.CONTENT_URI, contact(7, "张伟", "ZHANG 张 WEI 伟"));
        device.insert(ContactsContract.Contacts.CONTENT_URI, contact(8, "李四", "LI 李 SI 四"));
        syncedDirectory();
        Activity pad = Robolectric.buildActivity(PhoneDialerActivity.class, new Intent().putExtra("index", "0")).setup().get();
        ListView calls = pad.findViewById(R.id.phone_record);
        // Both calls are listed.
        assertEquals(2, calls.getAdapter().getCount());
        // Long-pressing the 10086 row, then confirming, deletes that call from both the list and
        // the provider.
        calls.getOnItemLongClickListener().onItemLongClick(calls, null, indexOf(calls, "10086"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertEquals(1, calls.getAdapter().getCount());
        assertEquals(1, device.query(CallLog.Calls.CONTENT_URI, null, null, null, null).getCount());
        // Keys 0 0 0 3 find 李娜 (13800000003) among the staff; her row dials her.
        GridView keys = pad.findViewById(R.id.keyboard);
        // The four keys make 0003, which matches the end of 13800000003, her number, among the
        // staff.
        for (String key : new String[] {"0", "0", "0", "3"}) {
            keys.performItemClick(null, indexOf(keys, key), 0);
        }
        click(calls, indexOf(calls, "李娜"));
        assertEquals("tel:13800000003", shadowOf(pad).getNextStartedActivity().getDataString());
        // The dial button calls the typed digits themselves.
        pad.findViewById(R.id.phone).performClick();
        assertEquals("tel:0003", shadowOf(pad).getNextStartedActivity().getDataString());
        // The contacts tab: "zw" finds 张伟 by the pinyin of the sort key.
        Activity book = Robolectric.buildActivity(PhoneDialerActivity.class, new Intent().putExtra("index", "1")).setup().get();
        ListView local = book.findViewById(R.id.local);
        // Both phone contacts are listed before any search.
        assertEquals(2, local.getAdapter().getCount());
        ((TextView) book.findViewById(R.id.cit_search)).setText("zw");
        assertEquals(1, local.getAdapter().getCount());
        indexOf(local, "张伟");
    }

    /** A long press on a staff member the dial pad found offers to delete no call. */
    @Test
    public void aLongPressOnAFoundStaffMemberDeletesNoCall() throws Exception {
        Robolectric.setupContentProvider(DeviceProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        syncedDirectory();
        Activity pad = Robolectric.buildActivity(PhoneDialerActivity.class, new Intent().putExtra("index", "0")).setup().get();
        ListView calls = pad.findViewById(R.id.phone_record);
        GridView keys = pad.findViewById(R.id.keyboard);
        for (String key : new String[] {"0", "0", "0", "3"}) {
            keys.performItemClick(null, indexOf(keys, key), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // ListView children are only the visible rows, so the adapter position is shifted by the
        // first visible position to find the child view.
        calls.getChildAt(indexOf(calls, "李娜") - calls.getFirstVisiblePosition()).performLongClick();
        // A found staff row is not a call, so the long press opens no delete dialog.
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // Her row is still listed after the long press.
        indexOf(calls, "李娜");
    }

    /** A staff member the dial pad finds by her second mobile number is dialled on that number. */
    @Test
    public void aStaffMemberFoundByHerSecondNumberIsDialledOnIt() throws Exception {
        JSONObject seed = field(servers.servers.get("WEB_URL"), "seed");
        JSONObject lina = seed.getJSONArray("emps").getJSONObject(2);
        // Gives employee 2 a second mobile for the dial pad to search.
        lina.put("mobile2", "13900000009");
        try {
            Robolectric.setupContentProvider(DeviceProvider.class, CallLog.AUTHORITY);
            Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
            syncedDirectory();
            Activity pad = Robolectric.buildActivity(PhoneDialerActivity.class, new Intent().putExtra("index", "0")).setup().get();
            ListView calls = pad.findViewById(R.id.phone_record);
            GridView keys = pad.findViewById(R.id.keyboard);
            // The digits 39 occur in 13900000009 but not in her first number, so the match is on
            // the second number.
            for (String key : new String[] {"3", "9"}) {
                keys.performItemClick(null, indexOf(keys, key), 0);
            }
            click(calls, indexOf(calls, "李娜"));
            // The row dials the number that matched, not her first mobile.
            assertEquals("tel:13900000009", shadowOf(pad).getNextStartedActivity().getDataString());
        } finally {
            // Put back in finally so other syncs of this seed see no second number.
            lina.put("mobile2", "");
        }
    }

    /** The phone's contacts picked for a meeting (LocalContactActivity): those already chosen are left out, the tapped one is returned. */
    @Test
    public void phoneContactsArePickedForAMeeting() throws Exception {
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact(7, "张伟", "ZHANG 张 WEI 伟"));
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact(8, "李四", "LI 李 SI 四"));
        // The ids extra lists contacts already chosen as id-name; contact 8 is left out of the
        // list, so one row remains.
        Activity picker = Robolectric.buildActivity(LocalContactActivity.class, new Intent().putExtra("ids", "8-李四")).setup().get();
        ListView local = picker.findViewById(R.id.local);
        assertEquals(1, local.getAdapter().getCount());
        click(local, indexOf(local, "张伟"));
        picker.findViewById(R.id.btn_1).performClick();
        // The tapped contact comes back in the result under "ids" as a parcelable list.
        List<cn.com.quarelor.ldbook.model.ContactGridItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ids");
        assertEquals(7, picked.get(0).getLocalID());
        assertEquals("张伟", picked.get(0).getName());
    }

    /** The directory data's AES: what OutputThread encrypts, the sync decrypts; text under another key fails. */
    @Test
    public void aesRoundTripAndForeignTextFails() throws Exception {
        String json = "{\"emps\":[{\"name\":\"张伟\"}]}";
        // Round trip: the UTF-8 bytes are encrypted, Base64-encoded as the sync receives them, and
        // aesDecode must give the same JSON back.
        assertEquals(json, AESUtils.aesDecode(Base64.encodeToString(AESUtils.encrypt(json.getBytes("UTF-8")), Base64.DEFAULT)));
        // Text that encrypt did not produce must make aesDecode throw.
        assertThrows(Exception.class, () -> AESUtils.aesDecode(Base64.encodeToString(new byte[16], Base64.DEFAULT)));
    }

    /** Stands for the conversations tab, which opens the chat an ActionUserEvent names. */
    public static class ChatOpener {
        /**
         * Stays null until an ActionUserEvent is delivered while the object is registered.
         */
        ActionUserEvent event;

        @Subscribe
        public void onEvent(ActionUserEvent event) {
            this.event = event;
        }
    }

    /** The phone's call log and contacts providers: their tables in SQLite, addressed by the URI's first path segment. */
    public static class DeviceProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this provider.
            db = SQLiteDatabase.create(null);
            // The columns are only those the tests insert or the screens read.
            db.execSQL("create table calls(_id integer primary key, date text, name text, number text, type text)");
            db.execSQL("create table contacts(_id integer primary key, display_name text, sort_key text)");
            db.execSQL("create table raw_contacts(_id integer primary key, contact_id integer)");
            db.execSQL("create table data(_id integer primary key, raw_contact_id integer, mimetype text, data1 text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The phones URI has "data" as its first segment, so the query is narrowed to phone
            // rows by their mimetype.
            if (uri.getPathSegments().contains("phones")) {
                selection = "(" + selection + ") and mimetype='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
            }
            // The first path segment is the table name: calls for the call log, contacts or data
            // for the contacts authority.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null,
                    order == null ? null : order.replace(" COLLATE LOCALIZED", ""));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI ends with the new row id; when the insert fails,
            // SQLiteDatabase.insert returns -1 and that is appended.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns the number of rows removed, which the dial pad's delete leads to.
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Builds a call-log row; type "1" is CallLog.Calls.INCOMING_TYPE, and the date is a string of
     * epoch milliseconds.
     */
    private static ContentValues call(String number, String date) {
        ContentValues call = new ContentValues();
        call.put("number", number);
        call.put("date", date);
        call.put("type", "1");
        return call;
    }

    /**
     * Builds a contacts row with a fixed _id, so the picker test can refer to it as 7 or 8.
     */
    private static ContentValues contact(long id, String name, String sortKey) {
        ContentValues contact = new ContentValues();
        contact.put("_id", id);
        contact.put("display_name", name);
        contact.put("sort_key", sortKey);
        return contact;
    }

    /** The card of 王芳 (level 2, which zhangwei's levels show in full), opened from the directory. */
    /** 王芳's label editor, opened from her card's 设置备注和标签 row. */
    private Activity labelEditor() throws Exception {
        // Builds the editor from the intent that the card's label row starts.
        return Robolectric.buildActivity(ArbitraryActivity.class, labelEditorIntent()).setup().get();
    }

    /** The intent that the card's 设置备注和标签 row starts. */
    private Intent labelEditorIntent() throws Exception {
        // Goes through card(), so the directory is synced first.
        Activity card = card();
        ListView rows = card.findViewById(android.R.id.list);
        click(rows, indexOf(rows, "设置备注和标签"));
        return shadowOf(card).getNextStartedActivity();
    }

    /**
     * Opens u1002's card from the synced directory. The activity class is read from the started
     * intent, because CONTACT_DETAIL_TRUE decides whether the plain or the full card is started.
     */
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
        // The first visit starts the sync. The waits hold until the version row with vid 1 is
        // stored and there are six persons.
        open(ContactsFragment.class, null);
        waitFor(() -> new Select().from(ContactVersionModel.class).where("vid=?", 1).executeSingle());
        waitFor(() -> rows(PersonPojo.class) == 6);
        // A fresh visit reads the filled tables.
        Activity screen = open(ContactsFragment.class, null);
        ListView people = screen.findViewById(R.id.list_company);
        // More than six rows means the six people plus the entry rows listed with them.
        waitFor(() -> people.getAdapter().getCount() > 6 ? true : null);
        return screen;
    }

    /**
     * Builds each row through the adapter's getView and returns the first position where findText
     * finds the text. When no row matches, it throws AssertionError with all rows' texts,
     * separated by |, so a failing lookup shows what was there.
     */
    private static int indexOf(AdapterView<?> list, String text) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                return i;
            }
            rows.append(texts(row)).append('|');
        }
        throw new AssertionError("no row " + text + " in " + rows);
    }

    /**
     * Collects the text of every TextView under the view, depth first, each followed by a comma;
     * other leaf views give nothing.
     */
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

    private static void click(ListView list, int position) {
        // Passes a freshly built row as the view, with the position also used as the id, then
        // idles the main looper so work posted by the click has run before the caller goes on.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(Class<? extends com.activeandroid.Model> table) {
        // Counts by loading every row of the table.
        return new Select().from(table).execute().size();
    }

    private Activity open(Class<? extends Fragment> fragment, Bundle args) {
        // Hosts the fragment in ArbitraryActivity, which is given the fragment's class name and
        // its argument bundle as extras.
        Intent intent = new Intent(app, ArbitraryActivity.class)
                .putExtra(ArbitraryActivity.EXTRAS_FRAGMENT_CLASS_NAME, fragment.getName())
                .putExtra(ArbitraryActivity.EXTRAS_BUNDLE, args);
        return Robolectric.buildActivity(ArbitraryActivity.class, intent).setup().get();
    }
}
