/*
 * End-to-end tests that drive the app's group, meeting, announcement, file, mass-message and
 * system-notice screens under Robolectric, as account u1001, while other accounts act as Peer
 * objects. A Peer sends requests built by SendRequest and reads the frames the server pushes back,
 * which it looks up by callback name and then indexes by argument position. setUp first stores the
 * organisation tree and person list locally, then connects the IM service and blocks until it
 * reports a normal status. Only after that does any test act. Each test builds activities, clicks
 * their views, answers the activities they start with hand-made result intents, then waits on peer
 * frames, ActiveAndroid rows or HTTP replies. The private helpers at the end build group intents,
 * query stored channels and meetings, and answer member pickers. All of them share the app, the
 * local database and the servers set up by OfficeTestBase.
 */
package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.quarelor.ldbook.adapter.GroupFileAdapter;
import cn.com.quarelor.ldbook.adapter.NotifyAdapter;
import cn.com.quarelor.ldbook.adapter.SystemNotificaAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.ldbook.adapter.fragment.ConversationFragment;
import cn.com.quarelor.ldbook.event.ConnectStatusEvent;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ContactGridItem;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.NotifyItem;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.SystemPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.AESUtils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.ReceiveCallback;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.write.activity.ChooseFileActivity;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * Groups, meetings, notices and files through the app's own screens and IM service,
 * against the IM-TCP and OA stand-ins: zhangwei (u1001) uses the app, the others are online on
 * plain sockets whose frames the app's ReceiveCallback reads.
 */
public class GroupsTest extends OfficeTestBase {
	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// The version type is written with commit, which stores it synchronously, so it is in the
		// preferences before the contact sync and IM connection below read the app's state.
		app.getSharedPreferences("LOGIN_PREFERENCE", 0).edit().putInt(MyApp.VERSION_TYPE, 4).commit();
		// Departments and people are stored before the IM connection starts. Later lookups by name
		// in the organisation tree, the directory and member grids depend on these rows.
		syncContacts();
		// the start-up sync (groups, meetings, recent chats) ends before a test changes anything
		SyncListener listener = new SyncListener();
		// The listener is registered before connectIm, so the status event posted at the end of
		// the start-up sync cannot fire before anyone hears it.
		EventBus.getDefault().register(listener);
		connectIm();
		waitFor(listener.synced::get);
		// Unregistering keeps this instance from receiving status events in later tests.
		EventBus.getDefault().unregister(listener);
	}

	/** Hears the end of the IM service's start-up sync. */
	public static class SyncListener {
		/**
		 * Written by onEvent and polled by the waitFor lambda in setUp, so it is an AtomicBoolean
		 * rather than a plain field.
		 */
		final AtomicBoolean synced = new AtomicBoolean();

		@Subscribe
		public void onEvent(ConnectStatusEvent event) {
			// compareAndSet only moves false to true. A NOMAL status sets it; any other status
			// calls compareAndSet(false, false), which changes nothing. Once it is true, a later
			// non-NOMAL event cannot reset it, because the expected value no longer matches.
			synced.compareAndSet(false, event.getmConnectStatus() == ConnectStatusEvent.ConnectStatus.NOMAL);
		}
	}

	/** A group created from the organisation tree reaches its members, the list and gets its avatar. */
	@Test
	public void groupIsCreatedFromTheOrganisationTree() throws Exception {
		Peer wang = new Peer("u1002");
		GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		groups.findViewById(R.id.btn_right).performClick();
		// Clicking the right button starts the chooser with an intent. That intent is taken from
		// the shadow and used to build the chooser, so it gets the same extras the list screen
		// passed.
		Activity chooser = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		ListView tree = chooser.findViewById(R.id.listView);
		// The tree's adapter is set asynchronously, so rows can't be looked up until it exists.
		waitFor(() -> tree.getAdapter() != null);
		clickItem(tree, "王芳");
		// Ticking the department's own box adds all its people at once, which gives u1003 without
		// a separate row click.
		rowOf(tree, "综合处").findViewById(R.id.check_load).performClick(); // the whole department: 李娜
		assertEquals(View.VISIBLE, chooser.findViewById(R.id.btn_1).getVisibility());
		chooser.findViewById(R.id.btn_1).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.custom_bar)).setText("项目组");
		name.findViewById(R.id.button1).performClick();

		// OnCreateGroupSuccess arguments as used here: [1] the new group id, [2] its name, [3] the
		// member ids.
		Object[] created = wang.next("OnCreateGroupSuccess");
		assertEquals("项目组", created[2]);
		// The members are compared as sets, so the order the app sends ids in doesn't matter. The
		// creator u1001 must be among them along with u1002 from the row and u1003 from the
		// department.
		assertEquals(new HashSet<>(Arrays.asList("u1001", "u1002", "u1003")), new HashSet<>((List<?>) created[3]));
		waitFor(chooser::isFinishing);
		ListView list = groups.findViewById(R.id.group_list);
		waitFor(() -> rowOf(list, "项目组") != null);
		// The group's avatar is expected under static/groupIcon/<group id>.png on the HTTP server.
		// It is polled until it answers 200, because it may not exist yet right after the creation
		// frame arrives.
		URL icon = new URL(MyApp.getInstance().getHttpBaseUrl() + "static/groupIcon/" + created[1] + ".png");
		waitFor(() -> ((HttpURLConnection) icon.openConnection()).getResponseCode() == 200);
	}

	/** A person picked by row stays ticked after a department's box is ticked and a search is cleared. */
	@Test
	public void aPickedPersonStaysTickedAfterASearchIsCleared() throws Exception {
		GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		groups.findViewById(R.id.btn_right).performClick();
		Activity chooser = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		ListView tree = chooser.findViewById(R.id.listView);
		waitFor(() -> tree.getAdapter() != null);
		clickItem(tree, "王芳");
		rowOf(tree, "综合处").findViewById(R.id.check_load).performClick();
		EditText search = chooser.findViewById(R.id.cit_search);
		// Typing a letter filters the tree, and setting the text back to empty restores the full
		// tree. The tick picked before the filter must survive that round trip.
		search.setText("王");
		search.setText("");
		assertTrue(rowOf(tree, "王芳").findViewById(R.id.check_load).isSelected());
	}

	/** The owner renames the group, makes a member its admin and dissolves it; the other members see each step. */
	@Test
	public void ownerRenamesTheGroupMakesAnAdminAndDissolvesIt() throws Exception {
		Peer wang = new Peer("u1002");
		String gid = createGroup("项目组", "u1002", "u1003");
		// A message from the peer gives the group a conversation row, which the rename step later
		// checks for the new name. The empty members() list is passed as the message's member
		// list.
		wang.send(SendRequest.GroupMessage3(gid, "项目组", "u1002", "王芳", Method.MessageType.MessageType_Text, "收到", new Method.FontInfo(), "g-1", members()));
		ListView conversations = conversations(openTab(ConversationFragment.class));
		waitFor(() -> rowOf(conversations, "项目组") != null);
		ChannelMemberActivity screen = openGroup(gid, "项目组");
		GridView grid = screen.findViewById(R.id.menu_gridView);
		// The owner's grid holds the three members plus an "add" and a "remove" cell. For a plain
		// member the same grid has only the members (3 in memberCannotRenameButLeavesTheGroup).
		waitFor(() -> grid.getAdapter().getCount() == 5); // three members, "add" and "remove"

		screen.findViewById(R.id.name).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.custom_bar)).setText("新项目组");
		rename.findViewById(R.id.button2).performClick(); // the dialog's "ok" is its negative button
		// OnSetGroupNameSuccess carries the new name at [1].
		assertEquals("新项目组", wang.next("OnSetGroupNameSuccess")[1]);
		waitFor(() -> "新项目组".equals(((TextView) screen.findViewById(R.id.name)).getText().toString()));
		// The rename must reach the stored ChannelPojo as well as the screen's title and the
		// conversation row.
		assertEquals("新项目组", channel(gid).getChannelName());
		waitFor(() -> rowOf(conversations, "新项目组") != null); // its row on the messages tab

		int row = gridRow(grid, "王芳");
		// The long click is invoked on the listener directly with a freshly built cell view. The
		// grid position is passed as both position and id.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(row, null, grid), row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// OnSetGroupAdminSuccess carries the promoted member's id at [2].
		assertEquals("u1002", wang.next("OnSetGroupAdminSuccess")[2]);
		// Position 1, right after the first grid entry, is where the test expects the promoted
		// member. The wait ends when its admin flag reads 1 after the server's reply is applied.
		waitFor(() -> ((PersonPojo) grid.getAdapter().getItem(1)).getAdmin() == 1);
		assertEquals("王芳", ((PersonPojo) grid.getAdapter().getItem(1)).getName());

		screen.findViewById(R.id.btn_right).performClick(); // the owner's menu: add members
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
		// Only the start of the forward screen is checked here. That screen is not built.
		assertEquals(ForwardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.findViewById(R.id.mumber_delete).performClick(); // the owner dissolves it
		// For the owner, the delete button's dialog dissolves the group, and button2 confirms it.
		// In memberCannotRenameButLeavesTheGroup the same pair of clicks makes a plain member
		// quit.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		assertEquals(gid, wang.next("OnDismissGroupSuccess")[1]);
		// Dissolving removes the channel row from the local database, so channel returns null.
		waitFor(() -> channel(gid) == null);
	}

	/** The group's chat shows a member's text, the owner's announcement and a shared file. */
	@Test
	public void groupChatShowsTextAnnouncementAndFileRows() throws Exception {
		Peer wang = new Peer("u1002");
		// The peer creates the group this time, so u1001 is a plain member who learns of it only
		// through the server.
		wang.send(SendRequest.CreateGroup("u1002", "值班组", members("u1001"), 1));
		String gid = (String) wang.next("OnCreateGroupSuccess")[1];
		// Waiting for the stored channel makes sure u1001's copy of the group exists before the
		// messages that belong to it arrive.
		waitFor(() -> channel(gid) != null);
		Method.FontInfo font = new Method.FontInfo();
		wang.send(SendRequest.GroupMessage3(gid, "值班组", "u1002", "王芳", Method.MessageType.MessageType_Text, "今晚值班", font, "g-1", members()));
		wang.send(SendRequest.NoticeMessage(gid, "值班组", "u1002", "王芳", Method.MessageType.MessageType_NoticeText, "排班表", "见附件", "", font));
		// A file message's body is "id||name||size"; the chat row is expected to show only the
		// name part, 排班.pdf.
		wang.send(SendRequest.GroupMessage3(gid, "值班组", "u1002", "王芳", Method.MessageType.MessageType_File, "f-1.pdf||排班.pdf||2048", font, "g-2", members()));
		// The chat is opened only once all three messages are stored, so it can show them from the
		// database when it loads.
		waitFor(() -> new Select().from(MessagePojo.class).where("talker=?", gid).execute().size() >= 3);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, groupIntent(ChatActivity.class, gid, "值班组")).setup().get();
		ListView list = chat.findViewById(android.R.id.list);
		// The announcement row is found by its title, not its content.
		for (String text : new String[] { "今晚值班", "排班表", "排班.pdf" }) {
			waitFor(() -> rowOf(list, text) != null);
		}
	}

	/** A group's message shows on the open messages tab while the group isn't stored here (its list not loaded yet). */
	@Test
	public void aMessageOfAGroupNotStoredHereShowsOnTheMessagesTab() throws Exception {
		ListView conversations = conversations(openTab(ConversationFragment.class));
		Peer wang = new Peer("u1002");
		wang.send(SendRequest.CreateGroup("u1002", "值班组", members("u1001"), 1));
		String gid = (String) wang.next("OnCreateGroupSuccess")[1];
		waitFor(() -> channel(gid) != null);
		// Deleting the stored channel recreates the state where a group message arrives before the
		// group list has been loaded.
		channel(gid).delete();
		wang.send(SendRequest.GroupMessage3(gid, "值班组", "u1002", "王芳", Method.MessageType.MessageType_Text, "今晚值班", new Method.FontInfo(), "g-1", members()));
		// A group message's conversation row reads "<sender name>:<text>".
		waitFor(() -> rowOf(conversations, "王芳:今晚值班") != null);
	}

	/** The members picked after '@' are called; one whose name is deleted before sending is not. */
	@Test
	public void onlyTheMembersStillNamedAfterTheAtAreCalled() throws Exception {
		Peer wang = new Peer("u1002");
		Peer lina = new Peer("u1003");
		String gid = createGroup("项目组", "u1002", "u1003");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, groupIntent(ChatActivity.class, gid, "项目组")).setup().get();
		EditText box = chat.findViewById(R.id.msg_box);
		// Typing a lone "@" in a group chat starts the member picker for a result.
		box.setText("@");
		ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
		shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
				.putStringArrayListExtra("personids", new ArrayList<>(Arrays.asList("u1002", "u1003")))
				.putStringArrayListExtra("names", new ArrayList<>(Arrays.asList("王芳", "李娜"))));
		// Each picked name is inserted as "@<name> " with a trailing space, in the order the names
		// extra lists them.
		assertEquals("@王芳 @李娜 ", box.getText().toString());
		// Replacing the text drops the second name. Only members whose "@name" is still in the
		// text when sending may be flagged as called.
		box.setText("@王芳 明天开会");
		chat.sendMsgClick(chat.findViewById(R.id.send));
		// Argument [7] of OnGroupMessage3 is the called flag for the receiving member: true for
		// u1002, still named, and false for u1003, whose name was removed.
		assertEquals(true, wang.next("OnGroupMessage3")[7]);
		assertEquals(false, lina.next("OnGroupMessage3")[7]);
	}

	/** A plain member can't rename the group, but leaves it: the others are told and it is gone here. */
	@Test
	public void memberCannotRenameButLeavesTheGroup() throws Exception {
		Peer wang = new Peer("u1002");
		wang.send(SendRequest.CreateGroup("u1002", "值班组", members("u1001", "u1003"), 1));
		String gid = (String) wang.next("OnCreateGroupSuccess")[1];
		waitFor(() -> channel(gid) != null);
		ChannelMemberActivity screen = openGroup(gid, "值班组");
		GridView grid = screen.findViewById(R.id.menu_gridView);
		waitFor(() -> grid.getAdapter().getCount() == 3); // no "add" and "remove" for a member
		// The latest dialog is remembered so the next assert can tell whether clicking the name
		// opened a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(R.id.name).performClick();
		// The check compares the instances by identity: a plain member's click on the name must
		// open no rename dialog.
		assertTrue(ShadowDialog.getLatestDialog() == before);

		screen.findViewById(R.id.mumber_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // "quit"
		Object[] left = wang.next("OnDelGroupMemberSuccess");
		// OnDelGroupMemberSuccess carries the removed ids at [2]. A member leaving removes only
		// itself, here u1001.
		assertEquals(Arrays.asList("u1001"), left[2]);
		waitFor(() -> channel(gid) == null);
	}

	/** A group not stored here still opens its screen, which then counts a presence change. */
	@Test
	public void aGroupNotStoredHereCountsAPresenceChange() throws Exception {
		// g-none is never created, so the screen runs with no stored channel and no members.
		ChannelMemberActivity screen = openGroup("g-none", "值班组");
		app.sendBroadcast(new Intent("im_online_msg"));
		// Running the main looper delivers the broadcast to the screen's receiver before the label
		// is read.
		idle();
		// With no stored members the count reads 0 online out of 0.
		assertEquals(app.getString(R.string.qcy) + " (0/0)", ((TextView) screen.findViewById(R.id.text_info)).getText().toString());
	}

	/** The group's owner posts an announcement with a picture, members get it, then deletes it. */
	@Test
	public void ownerPostsAnAnnouncementWithAPictureAndDeletesIt() throws Exception {
		Peer wang = new Peer("u1002");
		String gid = createGroup("项目组", "u1002");
		NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class, groupIntent(NotifyActivity.class, gid, "项目组"))
				.setup().get();
		// The right button becomes visible only after the screen has learnt that this account may
		// post, which for the owner happens asynchronously.
		waitFor(() -> notices.findViewById(R.id.btn_right).getVisibility() == View.VISIBLE);
		notices.findViewById(R.id.btn_right).performClick();
		// The popup's first button starts the compose screen for a result, so the list can reload
		// when it finishes.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button1).performClick();
		ShadowActivity.IntentForResult compose = shadowOf(notices).getNextStartedActivityForResult();
		SendNotifyActivity send = Robolectric.buildActivity(SendNotifyActivity.class, compose.intent).setup().get();
		((EditText) send.findViewById(R.id.editText1)).setText("周五开会");
		((EditText) send.findViewById(R.id.editText2)).setText("下午三点，三楼会议室");
		// A picture path is handed to the compose screen through its result callback, as a file
		// picker would deliver it. The file comes from the base class's picture helper.
		send.onActivityResult(3026, Activity.RESULT_OK, new Intent().putExtra("file", picture("notice.png").getPath()));
		send.findViewById(R.id.button1).performClick();
		// Argument [4] of the OnGroupMessage3 frame the peer receives for the announcement is its
		// title.
		assertEquals("周五开会", wang.next("OnGroupMessage3")[4]);
		waitFor(send::isFinishing);

		// Feeding the compose intent's result back to the list with no data makes the list fetch
		// the announcements again.
		shadowOf(notices).receiveResult(compose.intent, Activity.RESULT_OK, null);
		NotifyAdapter shown = (NotifyAdapter) ((HeaderViewListAdapter) ((ListView) notices.findViewById(android.R.id.list))
				.getAdapter()).getWrappedAdapter();
		waitFor(() -> shown.getCount() == 1);
		NotifyItem notice = shown.getItem(0);
		assertEquals("下午三点，三楼会议室", notice.getContent());
		// szImgUrl holds "||"-separated parts; the second part is the uploaded picture's stored
		// name, served under postdata/ on file server 0.
		URL picture = new URL(MyApp.getInstance().getFileBaseUrl(0) + "postdata/" + notice.getSzImgUrl().split("\\|\\|")[1]);
		assertEquals(200, ((HttpURLConnection) picture.openConnection()).getResponseCode());

		notices.findViewById(R.id.btn_right).performClick();
		// The popup's second button switches the list into delete mode, where each row's image
		// acts as its delete control.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick(); // delete mode
		ListView list = notices.findViewById(android.R.id.list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// The adapter is empty right after the confirm click, with no wait.
		assertEquals(0, shown.getCount());
		// A fresh screen loads from the server, so its empty state proves the delete reached the
		// server and not just the adapter.
		NotifyActivity again = Robolectric.buildActivity(NotifyActivity.class, groupIntent(NotifyActivity.class, gid, "项目组"))
				.setup().get();
		waitFor(() -> again.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE); // "no announcements"
	}

	/** Only the owner and admins may post: a plain member gets no menu, and the server refuses its notice. */
	@Test
	public void aPlainMemberCannotPostAnnouncements() throws Exception {
		Peer wang = new Peer("u1002");
		Peer lina = new Peer("u1003");
		wang.send(SendRequest.CreateGroup("u1002", "值班组", members("u1001", "u1003"), 1));
		String gid = (String) wang.next("OnCreateGroupSuccess")[1];
		waitFor(() -> channel(gid) != null);
		NotifyActivity notices = Robolectric.buildActivity(NotifyActivity.class, groupIntent(NotifyActivity.class, gid, "值班组"))
				.setup().get();
		// The refresh indicator goes away only after both the role check and the list request have
		// answered, so the right button's visibility is final by then.
		waitFor(() -> notices.findViewById(R.id.btn_refersh).getVisibility() == View.GONE); // role, then list answered
		// INVISIBLE, not GONE, is what a plain member's right button is set to.
		assertEquals(View.INVISIBLE, notices.findViewById(R.id.btn_right).getVisibility());

		lina.send(SendRequest.NoticeMessage(gid, "值班组", "u1003", "李娜", Method.MessageType.MessageType_NoticeText,
				"通知", "内容", "", new Method.FontInfo()));
		// Page 0 of the group's announcements is requested as u1003. Its reply's list at [4] is
		// empty because the server did not store the member's notice.
		lina.send(SendRequest.GetNoticeMessageByGroupID("u1003", gid, 0));
		assertEquals(0, ((List<?>) lina.next("OnGetNoticeMessageByGroupIDSuccess")[4]).size());
	}

	/** A file shared in the group is uploaded, announced, listed and downloaded by another member, then deleted. */
	@Test
	public void aSharedGroupFileIsListedDownloadedAndDeleted() throws Exception {
		Peer wang = new Peer("u1002");
		String gid = createGroup("项目组", "u1002");
		GroupFileActivity files = Robolectric.buildActivity(GroupFileActivity.class, groupIntent(GroupFileActivity.class, gid, "项目组"))
				.setup().get();
		DownLoadMoreListView list = files.findViewById(R.id.list);
		// the file is picked once the first page has been shown (its reply clears the list and hides the loader)
		waitFor(() -> list.getVisibility() == View.VISIBLE && files.findViewById(R.id.image).getVisibility() == View.GONE);
		File minutes = new File(app.getFilesDir(), "minutes.txt");
		byte[] bytes = "会议纪要".getBytes(StandardCharsets.UTF_8);
		// The file is written in UTF-8 so its bytes can be compared exactly with what the server
		// later serves back.
		Files.write(minutes.toPath(), bytes);
		files.findViewById(R.id.btn_right).performClick();
		ShadowActivity.IntentForResult choose = shadowOf(files).getNextStartedActivityForResult();
		assertEquals(ChooseFileActivity.class.getName(), choose.intent.getComponent().getClassName());
		shadowOf(files).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("path", minutes.getPath()));
		// Running the main looper lets the result handler start the upload and its announcement
		// before the peer is read.
		idle();

		Object[] shared = wang.next("OnGroupMessage3");
		// Argument [2] of the shared-file announcement is its message type, NoticeFile.
		assertEquals(Method.MessageType.MessageType_NoticeFile, shared[2]);
		// The server's file list is read over plain HTTP. With an empty time it returns the newest
		// entries, and entry 0 is the file just shared.
		JSONObject listed = new JSONObject(get(MyApp.getInstance().getHttpBaseUrl() + "file/files?groupid=" + gid + "&time="))
				.getJSONArray("data").getJSONObject(0);
		assertEquals("minutes.txt", listed.getString("filename"));
		// The downloaded bytes must equal those written, which shows the upload kept the content
		// unchanged.
		assertArrayEquals(bytes, download(listed.getString("filepath")));

		GroupFileAdapter adapter = (GroupFileAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Waiting for the server's file id at the top of the adapter makes sure the long-click
		// below targets that file.
		waitFor(() -> adapter.getCount() > 0 && listed.getString("fileid").equals(adapter.getItem(0).getFileId()));
		adapter.getView(0, null, list).findViewById(R.id.frame).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = menu.findViewById(android.R.id.list);
		// Position 2 in the long-click menu is delete, which this menu offers because u1001 sent
		// the file.
		items.performItemClick(null, 2, 2); // delete: the sender's own file
		waitFor(() -> adapter.getCount() == 0);
		// The server's list empties too, so the delete removed the stored file and not only the
		// row.
		assertEquals(0, new JSONObject(get(MyApp.getInstance().getHttpBaseUrl() + "file/files?groupid=" + gid + "&time="))
				.getJSONArray("data").length());
	}

	/** A group without shared files says so. */
	@Test
	public void aGroupWithoutSharedFilesSaysSo() throws Exception {
		String gid = createGroup("值班组", "u1003");
		GroupFileActivity files = Robolectric.buildActivity(GroupFileActivity.class, groupIntent(GroupFileActivity.class, gid, "值班组"))
				.setup().get();
		// The status view is shown once the empty first page has answered, and then its label
		// reads the "no shared files" string.
		waitFor(() -> files.findViewById(R.id.status).getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.no_share_file), ((TextView) files.findViewById(R.id.no_file)).getText().toString());
	}

	/**
	 * A meeting is created with a member; from its chat, which holds the meeting's detail, 详情 opens it: it
	 * gets another member, loses one; the chat's drawer ends it and the detail dismisses it; the members hear each step.
	 */
	@Test
	public void aMeetingIsCreatedChangedAndEnded() throws Exception {
		Peer wang = new Peer("u1002");
		Peer lina = new Peer("u1003");
		// The tab screen is built first because tapping a meeting in the list starts its chat
		// through it. The chat intent is read from the tab screen's shadow.
		MainTabActivity tabs = openTab(ConversationFragment.class); // it opens the chat of a tapped meeting
		NetMeetingListActivity meetings = Robolectric.buildActivity(NetMeetingListActivity.class).setup().get();
		meetings.findViewById(R.id.btn_right).performClick();
		MeetingDetailActivity create = Robolectric.buildActivity(MeetingDetailActivity.class,
				shadowOf(meetings).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.alertTitle)).setText("周例会");
		pickMembers(create, R.id.menu_gridView, "u1002");
		create.findViewById(R.id.btn_right).performClick();
		// OnCreateMeetingSuccess carries the meeting id at [1] and its title at [2].
		Object[] created = wang.next("OnCreateMeetingSuccess");
		assertEquals("周例会", created[2]);
		waitFor(create::isFinishing);
		ListView list = meetings.findViewById(R.id.list);
		waitFor(() -> rowOf(list, "周例会") != null);
		waitFor(() -> rowOf(conversations(tabs), "周例会") != null); // its row on the messages tab shows its name

		// The stored meeting is read once here, so its id is at hand for the end and dismiss
		// frames later.
		MeetingPojo meeting = new Select().from(MeetingPojo.class).where("meetingId=?", created[1]).executeSingle();
		clickItem(list, "周例会");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		Button handle = chat.findViewById(R.id.btnPull);
		// The drawer handle reads 会议中 only after the meeting's detail has reached the chat.
		waitFor(() -> "会议中".equals(handle.getText().toString())); // the meeting's detail came
		chat.findViewById(R.id.btn_right).performClick(); // 详情
		MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		assertEquals("周例会", ((EditText) detail.findViewById(R.id.alertTitle)).getText().toString());
		pickMembers(detail, R.id.menu_gridView, "u1003");
		// OnAddMeetingMemberSuccess carries the added ids at [2]. u1003 receives it as the newly
		// added member.
		assertEquals(Arrays.asList("u1003"), lina.next("OnAddMeetingMemberSuccess")[2]);
		GridView members = detail.findViewById(R.id.menu_gridView);
		// The grid now holds the three members and one "add" cell. Removing a member brings it to
		// 3.
		waitFor(() -> members.getAdapter().getCount() == 4); // the three members and "add"
		View wangCell = rowOf(members, "王芳");
		wangCell.findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// OnDelMeetingMemberSuccess carries the removed ids at [2].
		assertEquals(Arrays.asList("u1002"), wang.next("OnDelMeetingMemberSuccess")[2]);
		waitFor(() -> members.getAdapter().getCount() == 3);

		// A down and an up event at the same point and time make a tap. A tap, not a drag, on the
		// handle asks whether to end the meeting.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); // a tap on the drawer
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // end the meeting
		// OnEndMeetingSuccess and OnDismissMeetingSuccess both carry the meeting id at [1]. It is
		// compared with the stored meeting's getMeetId.
		assertEquals(meeting.getMeetId(), lina.next("OnEndMeetingSuccess")[1]);
		// After the end succeeds, the handle's label changes to 完成.
		waitFor(() -> "完成".equals(handle.getText().toString()));
		detail.findViewById(R.id.btn_right).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick(); // dismiss it
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertEquals(meeting.getMeetId(), lina.next("OnDismissMeetingSuccess")[1]);
		waitFor(detail::isFinishing);
		// The dismissed meeting disappears from the list screen built at the start of the test.
		waitFor(() -> rowOf(list, "周例会") == null);
	}

	/** The conversations' menu opens the meetings; a meeting's chat shows its messages. */
	@Test
	public void meetingsOpenFromTheMenuAndTheirChatShowsMessages() throws Exception {
		MainTabActivity tabs = openTab(ConversationFragment.class);
		tabs.findViewById(R.id.btn_switch).performClick();
		// The fourth button of the + menu opens the meeting list. Only the start of that activity
		// is checked.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button4).performClick();
		assertEquals(NetMeetingListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

		Peer wang = new Peer("u1002");
		// The meeting is created through the app's own push connection as u1001, with no screen
		// involved. The peer learns its id from the creation frame.
		PushSDK.getInstance().sendData(app, SendRequest.CreateMeeting("u1001", "评审会", members("u1002", "u1001"), "2026-12-18 09:00:00"));
		String mid = (String) wang.next("OnCreateMeetingSuccess")[1];
		wang.send(SendRequest.MeetMessage(mid, "评审会", "u1002", "王芳", Method.MessageType.MessageType_Text, "材料已上传",
				new Method.FontInfo(), "mt-1"));
		// The chat is opened only after the meeting message is stored, so it shows it on load.
		waitFor(() -> new Select().from(MessagePojo.class).where("talker=?", mid).execute().size() >= 1);
		TalkerRow row = new TalkerRow();
		row.setPid(mid);
		row.setName("评审会");
		// The TalkerRow is built by hand with the meeting id as its pid, instead of coming from a
		// conversation row.
		row.setRowType(2);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("user", row))
				.setup().get();
		waitFor(() -> rowOf(chat.findViewById(android.R.id.list), "材料已上传") != null);
	}

	/** From the messages tab's + menu, a mass message to three colleagues picked from the directory reaches each of them; the thread is listed, shows it and its recipients. */
	@Test
	public void aMassMessageReachesEachRecipient() throws Exception {
		Peer[] peers = { new Peer("u1002"), new Peer("u1003"), new Peer("u1004") };
		MainTabActivity tabs = openTab(ConversationFragment.class);
		tabs.findViewById(R.id.btn_switch).performClick(); // the + menu: mass notice
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		// The mass-message entry sits inside linear1, so that block must be visible before its
		// button can be clicked.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.linear1).getVisibility());
		menu.findViewById(R.id.mass_message).performClick();
		NoticeActivity threads = Robolectric.buildActivity(NoticeActivity.class, shadowOf(tabs).getNextStartedActivity())
				.setup().get();
		// With no threads yet, the screen opens a dialog, and its first button goes on to pick
		// recipients.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // none yet: "send one?"
		ForwardActivity pick = Robolectric.buildActivity(ForwardActivity.class, shadowOf(threads).getNextStartedActivity())
				.setup().get();
		ListView people = pick.findViewById(android.R.id.list);
		// The directory loads asynchronously. Waiting for the last name to be picked makes sure
		// all three rows can be found.
		waitFor(() -> people.getAdapter() != null && rowOf(people, "刘洋") != null);
		for (String name : new String[] { "王芳", "李娜", "刘洋" }) {
			clickItem(people, name);
		}
		pick.findViewById(R.id.btn_1).performClick();
		PublicNoticeActivity compose = Robolectric.buildActivity(PublicNoticeActivity.class,
				shadowOf(pick).getNextStartedActivity()).setup().get();
		((EditText) compose.findViewById(R.id.msg_box)).setText("明天九点开会");
		compose.findViewById(R.id.send).performClick();
		for (Peer peer : peers) {
			// OnUserMessage carries the sender id at [1] and the text at [4]. Each of the three
			// peers must receive its own copy.
			Object[] received = peer.next("OnUserMessage");
			assertEquals("u1001", received[1]);
			assertEquals("明天九点开会", received[4]);
		}
		// A new thread screen reads the stored threads, so the sent message must have been saved
		// locally.
		NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		ListView threadRows = again.findViewById(android.R.id.list);
		waitFor(() -> rowOf(threadRows, "明天九点开会") != null);
		clickItem(threadRows, "明天九点开会");
		PublicNoticeActivity thread = Robolectric.buildActivity(PublicNoticeActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		waitFor(() -> rowOf(thread.findViewById(android.R.id.list), "明天九点开会") != null);
		thread.findViewById(R.id.btn_right).performClick(); // the recipients
		PersonActivity recipients = Robolectric.buildActivity(PersonActivity.class,
				shadowOf(thread).getNextStartedActivityForResult().intent).setup().get();
		GridView grid = recipients.findViewById(R.id.menu_gridView);
		for (String name : new String[] { "王芳", "李娜", "刘洋" }) {
			assertTrue(name, rowOf(grid, name) != null);
		}
	}

	/** A sticker forwarded to two colleagues reaches both; their mass-message thread shows it as a picture. */
	@Test
	public void aStickerForwardedToTwoColleaguesShowsInTheirThread() throws Exception {
		Peer[] peers = { new Peer("u1002"), new Peer("u1003") };
		ImageMsgItem sticker = new ImageMsgItem();
		// The message type and picture names are set on the item by hand. ForwardActivity gets it
		// under "msg", and the "model" extra selects forwarding.
		sticker.setType(99);
		sticker.setMsg("s-1.gif");
		sticker.setBigImg("s-1.gif");
		ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class,
				new Intent(app, ForwardActivity.class).putExtra("model", "forward").putExtra("msg", sticker)).setup().get();
		forward.findViewById(R.id.button3).performClick(); // pick people
		ShadowActivity.IntentForResult choose = shadowOf(forward).getNextStartedActivityForResult();
		// The picker's answer is delivered with result code 1 and a "pids" list of the two
		// colleagues.
		shadowOf(forward).receiveResult(choose.intent, 1,
				new Intent().putStringArrayListExtra("pids", new ArrayList<>(Arrays.asList("u1002", "u1003"))));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		for (Peer peer : peers) {
			assertEquals("s-1.gif", peer.next("OnUserMessage")[4]);
		}
		NoticeActivity threads = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		ListView threadRows = threads.findViewById(android.R.id.list);
		// The thread row shows the forwarded sticker's name inside square brackets.
		waitFor(() -> rowOf(threadRows, "[s-1.gif]") != null);
		clickItem(threadRows, "[s-1.gif]");
		PublicNoticeActivity thread = Robolectric.buildActivity(PublicNoticeActivity.class,
				shadowOf(threads).getNextStartedActivity()).setup().get();
		ListView rows = thread.findViewById(android.R.id.list);
		// The thread must hold exactly one row, and its image view must be on screen.
		waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.img).isShown());
	}

	/** The recipients screen gives back every recipient, also those its search hides. */
	@Test
	public void recipientsHiddenBySearchAreKept() throws Exception {
		PersonActivity recipients = Robolectric.buildActivity(PersonActivity.class,
				new Intent().putExtra("pids", "[\"u1002\",\"u1003\",\"u1004\"]")).setup().get();
		((EditText) recipients.findViewById(R.id.cit_search)).setText("王芳");
		recipients.findViewById(R.id.btn_left).performClick();
		String pids = shadowOf(recipients).getResultIntent().getStringExtra("pids");
		for (String uid : new String[] { "u1002", "u1003", "u1004" }) {
			assertTrue(uid, pids.contains(uid));
		}
	}

	/** A new mass message whose recipients were looked at before its first message still sends it. */
	@Test
	public void aNewMassMessageIsSentAfterItsRecipientsWereShown() throws Exception {
		Peer wang = new Peer("u1002");
		NoticeList notice = new NoticeList();
		// A NoticeList with only recipient ids and no messages stands for a thread that has not
		// sent anything yet.
		notice.setTids("[\"u1002\"]");
		PublicNoticeActivity compose = Robolectric.buildActivity(PublicNoticeActivity.class,
				new Intent().putExtra("tid", notice)).setup().get();
		compose.findViewById(R.id.btn_right).performClick(); // the recipients
		Intent people = shadowOf(compose).getNextStartedActivityForResult().intent;
		PersonActivity recipients = Robolectric.buildActivity(PersonActivity.class, people).setup().get();
		recipients.findViewById(R.id.btn_left).performClick();
		// The recipients screen's own result code and intent are fed back to the compose screen,
		// as a real return would deliver them.
		shadowOf(compose).receiveResult(people, shadowOf(recipients).getResultCode(), shadowOf(recipients).getResultIntent());
		((EditText) compose.findViewById(R.id.msg_box)).setText("明天九点开会");
		compose.findViewById(R.id.send).performClick();
		assertEquals("明天九点开会", wang.next("OnUserMessage")[4]);
	}

	/**
	 * System notices are counted on the messages tab's work-board bar, which opens them; they are paged,
	 * searched, opened (a link in the in-app browser) and deleted, for good; follow notices stay apart, in their own
	 * conversation row that reads the notice and opens them. The bar's schedules open their OA pages.
	 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void systemNoticesArePagedSearchedOpenedAndDeleted() throws Exception {
		MainTabActivity tabs = openTab(ConversationFragment.class);
		for (int i = 1; i <= 17; i++) {
			// Seventeen type-0 notices 公文1..公文17 are pushed in order, so 公文17 is the newest of
			// them and 公文1 the oldest.
			im.notice("u1001", "oa", "公文", notice("公文" + i + "待办", 0).toString(), false);
		}
		String board = MyApp.getInstance().getHttpBaseUrl() + "board";
		// The board notice is pushed last, so it is the newest, and its "action" URL is what
		// tapping it opens.
		im.notice("u1001", "oa", "看板", notice("本周工作", 2).put("action", board).toString(), false);
		// The follow notice is pushed with the last flag true. It is left out of the count on the
		// work-board bar and gets its own conversation row.
		im.notice("u1001", "oa", "关注", notice("王芳关注了你", 0).toString(), true);
		TextView badge = tabs.findViewById(R.id.num);
		// 17 document notices plus 1 board notice gives 18. The follow notice is not counted.
		waitFor(() -> badge.isShown() && "18".equals(badge.getText().toString()));
		tap(tabs.findViewById(R.id.conver_gzkb));
		SystemNotificaActivity screen = Robolectric.buildActivity(SystemNotificaActivity.class,
				shadowOf(tabs).getNextStartedActivity()).setup().get();
		DownLoadMoreListView list = screen.findViewById(R.id.system_listview);
		SystemNotificaAdapter shown = (SystemNotificaAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first page holds 15 notices, newest first: the board notice, then 公文17 down to 公文4.
		waitFor(() -> shown.getCount() == 15); // a page, newest first
		assertEquals("本周工作", shown.getItem(0).getSzMsgContent());
		list.onLoadMore();
		// Loading more adds the remaining 3, 公文3 to 公文1, so the oldest ends up at index 17.
		waitFor(() -> shown.getCount() == 18);
		assertEquals("公文1待办", shown.getItem(17).getSzMsgContent());

		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(board, opened.getStringExtra("url"));
		// Opening a notice marks it read, so its read state drops to 0.
		waitFor(() -> shown.getItem(0).getiReadState() == 0);

		EditText search = screen.findViewById(R.id.cit_search);
		search.setText("公文1");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The search is a text match: 公文1 and 公文10 to 公文17 contain "公文1", which is 1 + 8 = 9
		// notices.
		waitFor(() -> shown.getCount() == 9); // 公文1 and 公文10-17
		screen.findViewById(R.id.cit_search_delete).performClick();
		// Clearing the search reloads the first page of 15.
		waitFor(() -> shown.getCount() == 15);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// The long-click delete removes the board notice at index 0, leaving 14 shown.
		waitFor(() -> shown.getCount() == 14);

		SystemNotificaActivity again = Robolectric.buildActivity(SystemNotificaActivity.class).setup().get();
		SystemNotificaAdapter reloaded = (SystemNotificaAdapter) ((HeaderViewListAdapter) ((ListView) again
				.findViewById(R.id.system_listview)).getAdapter()).getWrappedAdapter();
		// A new screen shows the 17 notices left. Its first page holds 15, and the newest is now
		// 公文17, which shows the delete reached storage.
		waitFor(() -> reloaded.getCount() == 15);
		assertEquals("公文17待办", reloaded.getItem(0).getSzMsgContent());
		String[] pages = { "day-detail.html?userId=u1001", "msg-daylog.html?typeId=31BE003A-2D1A-4C17-B54B-04493A998FF8" };
		String[] titles = { "我的日程", "政协日程" };
		int[] buttons = { R.id.conver_wdrc, R.id.conver_zxrc };
		for (int i = 0; i < 2; i++) {
			tap(tabs.findViewById(buttons[i]));
			WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
			String page = shadowOf((WebView) web.findViewById(R.id.webview_http)).getLastLoadedUrl();
			// Each schedule button loads a page under oa/shzxt/app/ on the FUNCTIONS server.
			assertEquals(servers.servers.get("FUNCTIONS").baseUrl() + "oa/shzxt/app/" + pages[i], page);
			// The page is fetched over HTTP, and its body must contain the schedule's title as an
			// h3 heading.
			assertTrue(new String(read(page), "UTF-8").contains("<h3>" + titles[i] + "</h3>"));
		}
		ListView rows = ((ConversationFragment) tabs.getSupportFragmentManager().getFragments().get(0)).getListView();
		// waitFor returns the row once findText finds it, so the same view can be tapped below.
		View follow = waitFor(() -> findText(rows, "关注提醒"));
		// The row shows the notice's text field, not the raw JSON string it was pushed as.
		assertTrue(findText(rows, "王芳关注了你") != null); // the notice's text, not its JSON
		tap(follow);
		opened = shadowOf(tabs).getNextStartedActivity();
		assertEquals(FollowTipActivity.class.getName(), opened.getComponent().getClassName());
		FollowTipActivity follows = Robolectric.buildActivity(FollowTipActivity.class, opened).setup().get();
		ListView followList = follows.findViewById(R.id.system_listview);
		// The follow list holds the one follow notice plus a footer item, which gives the count of
		// 2.
		waitFor(() -> followList.getAdapter().getCount() == 2); // the notice and the footer
		assertEquals("王芳关注了你", ((SystemPojo) followList.getAdapter().getItem(0)).getSzMsgContent());
		assertEquals(app.getString(R.string.follow_tip), ((TextView) follows.findViewById(R.id.title)).getText().toString());
		follows.findViewById(R.id.btn_left).performClick(); // its own bar's back
		assertTrue(follows.isFinishing());
	}

	private static JSONObject notice(String text, int type) throws Exception {
		// Every notice here uses the same name and an empty imageUrl. Only the text and the type
		// differ.
		return new JSONObject().put("text", text).put("name", "公文").put("imageUrl", "").put("type", type);
	}

	/** The files exchanged with a user; my files lists the documents and images I sent (the documents tab only documents); a received file is opened and deleted, the logs cleared. */
	@Test
	public void myFilesAndReceivedFiles() throws Exception {
		Peer wang = new Peer("u1002");
		// u1001 sends a file and an image to u1002 through the app's push connection. The peer's
		// two reads below wait for both to arrive.
		PushSDK.getInstance().sendData(app, SendRequest.UserMessage2("u1002", "u1001", "张伟",
				Method.MessageType.MessageType_File, "f-1.pdf||报告.pdf||2048", new Method.FontInfo(), "f-1"));
		PushSDK.getInstance().sendData(app, SendRequest.UserMessage2("u1002", "u1001", "张伟",
				Method.MessageType.MessageType_Image, "p-1.png", new Method.FontInfo(), "p-1"));
		wang.next("OnUserMessage");
		wang.next("OnUserMessage");
		wang.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_File,
				"f-2.docx||方案.docx||1024", new Method.FontInfo(), "f-2"));
		// The peer waits for the OnServHasRecvMsg frame before any screen opens.
		wang.next("OnServHasRecvMsg");
		FromFileActivity mine = Robolectric.buildActivity(FromFileActivity.class).setup().get();
		RecyclerView rows = mine.findViewById(R.id.rv_files);
		// My files lists what u1001 sent: the document and the image, 2 items.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
		mine.findViewById(R.id.file_txt).performClick();
		// The documents tab keeps only the PDF and drops the image, leaving 1 item.
		assertEquals(1, rows.getAdapter().getItemCount());
		FileListActivity exchanged = Robolectric.buildActivity(FileListActivity.class,
				new Intent(app, FileListActivity.class).putExtra("targetId", "u1002").putExtra("targetName", "王芳")).setup().get();
		ListView both = exchanged.findViewById(R.id.list);
		// The exchange list with u1002 must show both the sent PDF and the received DOCX.
		waitFor(() -> rowOf(both, "报告.pdf") != null && rowOf(both, "方案.docx") != null); // sent and received

		// The received file is written straight into the base path's files folder. The row is then
		// looked up by 合同.pdf.
		File received = new File(new File(FileUtil.getBasePath(), "files"), "1700000000_合同.pdf");
		received.getParentFile().mkdirs();
		Files.write(received.toPath(), "合同".getBytes(StandardCharsets.UTF_8));
		FileManagerActivity local = Robolectric.buildActivity(FileManagerActivity.class).setup().get();
		ListView list = local.findViewById(android.R.id.list);
		View row = rowOf(list, "合同.pdf");
		row.findViewById(R.id.tri_text_time).performClick(); // "open"
		Intent view = shadowOf(local).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The view intent's MIME type comes from the .pdf extension.
		assertEquals("application/pdf", view.getType());
		// The context menu is called with a null menu and the row's context info. The delete
		// choice then appears in a popup window, not in that menu.
		local.onCreateContextMenu(null, row, new AdapterView.AdapterContextMenuInfo(row, 0, 0));
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button4).performClick(); // delete
		assertTrue(!received.exists());
		// With the only file deleted, the screen shows its empty-state view.
		assertEquals(View.VISIBLE, local.findViewById(R.id.status).getVisibility()); // "no files"

		// The log is written into the base path's logs folder, which the log screen lists.
		File log = new File(new File(FileUtil.getBasePath(), "logs"), "crash.log");
		Files.write(log.toPath(), "trace".getBytes(StandardCharsets.UTF_8));
		LogFileManagerActivity logs = Robolectric.buildActivity(LogFileManagerActivity.class).setup().get();
		assertTrue(rowOf(logs.findViewById(android.R.id.list), "crash.log") != null);
		logs.findViewById(R.id.btn_right).performClick(); // clear
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(!log.exists());
	}

	/** A person from the phone's contacts joins a meeting as a temporary outside account, listed for the invitation. */
	@Test
	public void aPhoneContactJoinsAMeetingAsATemporaryAccount() throws Exception {
		Peer wang = new Peer("u1002");
		PushSDK.getInstance().sendData(app, SendRequest.CreateMeeting("u1001", "评审会", members("u1002", "u1001"), "2026-12-18 09:00:00"));
		String mid = (String) wang.next("OnCreateMeetingSuccess")[1];
		// The detail screen needs the stored meeting, so the test waits until the service has
		// saved it.
		waitFor(() -> new Select().from(MeetingPojo.class).where("meetingId=?", mid).executeSingle() != null);
		MeetingPojo meeting = new Select().from(MeetingPojo.class).where("meetingId=?", mid).executeSingle();
		// The meeting is marked as the current conversation before its detail screen opens.
		MyApp.getInstance().setCurrentConversationId(mid);
		MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class,
				new Intent(app, MeetingDetailActivity.class).putExtra("mId", meeting.getId())).setup().get();
		GridView local = detail.findViewById(R.id.contact_index_listview);
		// The local-contacts grid's last cell is its "add" cell, which starts the phone-contact
		// picker.
		local.getAdapter().getView(local.getAdapter().getCount() - 1, null, local).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(LocalContactActivity.class.getName(), pick.intent.getComponent().getClassName());
		ContactGridItem zhao = new ContactGridItem();
		zhao.setName("赵六");
		zhao.setLocalID(12);
		shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra("ids", new ArrayList<>(Arrays.asList(zhao))));
		String account = (String) ((List<?>) wang.next("OnAddMeetingMemberSuccess")[2]).get(0);
		// The server answers with a temporary account id, which starts with "#".
		assertTrue(account.startsWith("#"));
		// The meeting's localIDs keeps each phone contact as "<local id>-<account>-<name>," so one
		// contact with local id 12 gives "12-#...-赵六,".
		waitFor(() -> ("12-" + account + "-赵六,").equals(new Select().from(MeetingPojo.class).where("meetingId=?", mid)
				.<MeetingPojo>executeSingle().getLocalIDs()));
		detail.findViewById(R.id.arrow).performClick();
		TmpUserActivity accounts = Robolectric.buildActivity(TmpUserActivity.class, shadowOf(detail).getNextStartedActivity())
				.setup().get();
		// The arrow opens the temporary-accounts list, which must name the added contact.
		assertTrue(rowOf(accounts.findViewById(R.id.list), "赵六") != null);
	}

	/** A meeting created with a phone contact adds it and opens its invitation; the creator later removes it. */
	@Test
	public void aMeetingCreatedWithAPhoneContactInvitesItAndRemovesIt() throws Exception {
		Peer wang = new Peer("u1002");
		NetMeetingListActivity meetings = Robolectric.buildActivity(NetMeetingListActivity.class).setup().get();
		meetings.findViewById(R.id.btn_right).performClick();
		MeetingDetailActivity create = Robolectric.buildActivity(MeetingDetailActivity.class,
				shadowOf(meetings).getNextStartedActivity()).setup().get();
		((EditText) create.findViewById(R.id.alertTitle)).setText("评审会");
		pickMembers(create, R.id.menu_gridView, "u1002");
		ContactGridItem zhao = new ContactGridItem();
		zhao.setName("赵六");
		zhao.setLocalID(12);
		GridView local = create.findViewById(R.id.contact_index_listview);
		local.getAdapter().getView(local.getAdapter().getCount() - 1, null, local).performClick();
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putParcelableArrayListExtra("ids", new ArrayList<>(Arrays.asList(zhao))));
		create.findViewById(R.id.btn_right).performClick();
		String mid = (String) wang.next("OnCreateMeetingSuccess")[1];
		waitFor(create::isFinishing);
		// Creating a meeting that has a phone contact starts the temporary-account screen once the
		// creation succeeds.
		assertEquals(TmpUserActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

		MeetingPojo meeting = new Select().from(MeetingPojo.class).where("meetingId=?", mid).executeSingle();
		MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class,
				new Intent(app, MeetingDetailActivity.class).putExtra("mId", meeting.getId())).setup().get();
		GridView contacts = detail.findViewById(R.id.contact_index_listview);
		waitFor(() -> rowOf(contacts, "赵六") != null);
		rowOf(contacts, "赵六").findViewById(R.id.btn_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// Removing the phone contact sends the delete frame with its temporary "#" account.
		assertTrue(((String) ((List<?>) wang.next("OnDelMeetingMemberSuccess")[2]).get(0)).startsWith("#"));
	}

	/** Taps the grid's "add" cell and answers the member picker with these people. */
	private void pickMembers(Activity screen, int grid, String... uids) {
		GridView view = screen.findViewById(grid);
		view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList(uids))));
		// Running the main looper lets the screen handle the picker's result before the caller
		// goes on.
		idle();
	}
	/** Has the app's service create a group of the account with the members; its id. */
	private String createGroup(String name, String... uids) throws Exception {
		PushSDK.getInstance().sendData(app, SendRequest.CreateGroup("u1001", name, members(uids), 1));
		waitFor(() -> new Select().from(ChannelPojo.class).where("cname=?", name).executeSingle() != null);
		return new Select().from(ChannelPojo.class).where("cname=?", name).<ChannelPojo>executeSingle().getChannelId();
	}

	private static Method.StrList members(String... uids) {
		// An empty call gives an empty list, which the tests pass as a message's member list.
		Method.StrList list = new Method.StrList();
		list.addAll(Arrays.asList(uids));
		return list;
	}

	private static ListView conversations(MainTabActivity tabs) {
		// The tab screen's fragment at index 0 is expected to be the ConversationFragment opened
		// by openTab.
		return ((ConversationFragment) tabs.getSupportFragmentManager().getFragments().get(0)).getListView();
	}

	private static ChannelPojo channel(String gid) {
		// executeSingle gives null when no channel has this id, which is how the tests detect a
		// dissolved, left or never-stored group.
		return new Select().from(ChannelPojo.class).where("cid=?", gid).executeSingle();
	}

	private ChannelMemberActivity openGroup(String gid, String name) {
		return Robolectric.buildActivity(ChannelMemberActivity.class, groupIntent(ChannelMemberActivity.class, gid, name))
				.setup().get();
	}

	/** A group screen's intent, as the chat passes the group ("user"). */
	private Intent groupIntent(Class<? extends Activity> screen, String gid, String name) {
		TalkerRow row = new TalkerRow();
		row.setPid(gid);
		row.setName(name);
		row.setRowType(1);
		return new Intent(app, screen).putExtra("user", row);
	}
	/**
	 * A linear search of the grid's items by name, returning the position, or -1 when no item has
	 * that name.
	 */
	private static int gridRow(GridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((PersonPojo) grid.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}
	private static String get(String url) throws Exception {
		// The bytes are decoded as UTF-8, because the server's JSON holds Chinese file names.
		return new String(read(url), StandardCharsets.UTF_8);
	}

	/** The organisation as the contacts tab stores it (api/emps, AES). */
	private void syncContacts() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(MyApp.getInstance().getHttpBaseUrl() + "api/emps").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("vid=1".getBytes(StandardCharsets.UTF_8));
		JSONObject json = new JSONObject(AESUtils.aesDecode(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
		DepartPojo.batchJson(json.getJSONArray("depts"));
		EmployeePojo.batchJson(json.getJSONArray("emps"));
		c = (HttpURLConnection) new URL(MyApp.getInstance().getHttpBaseUrl() + "api/userlist").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("vid=1&cid=1&version=0&username=zhangwei".getBytes(StandardCharsets.UTF_8));
		json = new JSONObject(AESUtils.aesDecode(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
		QueryTools.personUpdateBatch(json.getJSONArray("data"));
	}

	private static void idle() {
		// Runs every task queued on the main looper, so broadcasts, results and posted work are
		// done before the next step reads views.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

