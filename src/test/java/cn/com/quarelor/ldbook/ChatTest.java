package cn.com.quarelor.ldbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import album.AlbumPickerTest;

import cn.com.quarelor.ldbook.adapter.BaseChatAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.ldbook.adapter.fragment.ApplicationGridFragment;
import cn.com.quarelor.ldbook.adapter.fragment.ContactsFragment;
import cn.com.quarelor.ldbook.adapter.fragment.ConversationFragment;
import cn.com.quarelor.ldbook.adapter.fragment.SettingFragment;
import cn.com.quarelor.ldbook.event.StartMoreActionActivityEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.Emoji;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.SearchMsgInfo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.RecordingView;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;


import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.daltefen.solbevia.ui.base.Screens;


/**
 * The office tabs and chat through the app's own screens and IM service, against the IM-TCP and
 * OA-WEB stand-ins: zhangwei (u1001) uses the app, wangfang (u1002) is online on a plain socket.
 */
public class ChatTest extends OfficeTestBase {
	private Peer peer;

	@Before
	@Override
	public void setUp() throws Exception {
		super.setUp();
		// the people the contacts sync stores (api/userlist)
		for (PersonPojo person : PersonPojo.parse(new JSONArray("[{uid:'u1001',urealname:'张伟',uname:'zhangwei',cid:'1'},"
				+ "{uid:'u1002',urealname:'王芳',uname:'wangfang',cid:'1'},{uid:'u1003',urealname:'李娜',uname:'lina',cid:'1'}]"))) {
			person.save();
		}
		connectIm();
		peer = new Peer("u1002");
	}

	@After
	@Override
	public void tearDown() throws Exception {
		peer.socket.close();
		super.tearDown();
	}

	/** Typed text goes to the other user and into the history; the emoji panel puts a face in the text. */
	@Test
	public void textIsSentToTheOtherUser() throws Exception {
		ChatActivity chat = openChat("u1002", "王芳");
		EditText box = chat.findViewById(R.id.msg_box);
		chat.showEmojClick(chat.findViewById(R.id.show_emoji));
		ViewPager pager = chat.findViewById(R.id.pager);
		waitFor(() -> pager.getChildCount() > 0);
		((GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
		assertTrue(box.getText().toString().matches("/\\S+"));
		box.setText("明天九点开会");
		chat.sendMsgClick(chat.findViewById(R.id.send));
		Object[] received = peer.next("OnUserMessage");
		assertEquals("u1001", received[1]);
		assertEquals("明天九点开会", received[4]);
		MessagePojo stored = new Select().from(MessagePojo.class).where("talker=?", "u1002").executeSingle();
		assertEquals("明天九点开会", stored.getContent());
	}

	/** The emoji panel's favourites tab shows the add tile, which opens the sticker manager. */
	@Test
	public void theStickerManagerOpensFromTheEmojiPanel() throws Exception {
		ChatActivity chat = openChat("u1002", "王芳");
		chat.showEmojClick(chat.findViewById(R.id.show_emoji));
		ViewPager pager = chat.findViewById(R.id.pager);
		View favourites = ((ViewGroup) chat.findViewById(R.id.emoji_tab)).getChildAt(1);
		GridView stickers = waitFor(() -> {
			favourites.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				GridView page = (GridView) pager.getChildAt(i);
				if (page.getCount() > 0 && "add##add".equals(((Emoji) page.getItemAtPosition(0)).key)) {
					return page;
				}
			}
			return null;
		});
		stickers.performItemClick(null, 0, 0);
		ChatEmojiMangeActivity manager = Robolectric.buildActivity(ChatEmojiMangeActivity.class,
				shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(1, ((GridView) manager.findViewById(R.id.gridView)).getCount());
	}

	/** The office tabs are the config's: conversations first, and each tab shows the fragment it names. */
	@Test
	public void eachTabShowsTheFragmentTheConfigNames() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ViewGroup bar = main.findViewById(R.id.tab_bar);
		assertEquals(ConversationFragment.class, shownTab(main).getClass());
		Class<?>[] named = { ConversationFragment.class, ContactsFragment.class, ApplicationGridFragment.class,
				SettingFragment.class };
		String[] labels = { "消息", "通讯录", "应用", "我" };
		for (int i = named.length - 1; i >= 0; i--) {
			assertEquals(labels[i], ((TextView) bar.getChildAt(i)).getText().toString());
			bar.getChildAt(i).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(named[i], shownTab(main).getClass());
		}
	}

	/** The one tab fragment that is not hidden. */
	private static Fragment shownTab(MainTabActivity main) {
		Fragment shown = null;
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (!fragment.isHidden()) {
				assertEquals(null, shown);
				shown = fragment;
			}
		}
		return shown;
	}

	/** The send rules: keyword filtering on masks the listed words; an empty or over-long text is not sent. */
	@Test
	public void sensitiveWordsAreMaskedAndEmptyOrOverlongTextIsNotSent() throws Exception {
		MyApp.getInstance().setKeywordType(1);
		IMCache.getInstance().parseKeyword(app.getSharedPreferences("LOGIN_PREFERENCE", 0),
				new JSONObject("{time:1,data:[{k:'机密',v:'1'}]}"));
		ChatActivity chat = openChat("u1002", "王芳");
		EditText box = chat.findViewById(R.id.msg_box);
		chat.sendMsgClick(chat.findViewById(R.id.send));
		assertEquals(app.getString(R.string.enter_sth), ShadowToast.getTextOfLatestToast());
		box.setText(new String(new char[1001]).replace('\0', '长'));
		chat.sendMsgClick(chat.findViewById(R.id.send));
		assertEquals(app.getString(R.string.enter_sth_maxlen), ShadowToast.getTextOfLatestToast());
		box.setText("这份机密文件");
		chat.sendMsgClick(chat.findViewById(R.id.send));
		// the first text that reaches the other user
		assertEquals("这份**文件", peer.next("OnUserMessage")[4]);
	}

	/** A message from another user shows as a conversation; a tap opens the chat with that user. */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void aReceivedMessageListsTheConversationWhichOpensTheChat() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ConversationFragment conversations = (ConversationFragment) main.getSupportFragmentManager().getFragments().get(0);
		ListView list = conversations.getListView();
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "收到请回复",
				new Method.FontInfo(), "m-1"));
		waitFor(() -> list.getAdapter().getCount() > 0);
		TalkerRow row = (TalkerRow) list.getAdapter().getItem(0);
		assertEquals("王芳", row.getName());
		assertEquals("收到请回复", row.getLastMsg());
		tap(waitFor(() -> list.getChildAt(0)));
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("u1002", ((TalkerRow) chat.getSerializableExtra("user")).getPid());
	}

	/** A received message with a face shows in the chat list, the face as a picture. */
	@Test
	public void aFaceInAMessageShowsAsAPicture() throws Exception {
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "好的/微笑",
				new Method.FontInfo(), "e-1"));
		waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", "e-1").executeSingle() != null);
		ChatActivity chat = openChat("u1002", "王芳");
		TextView text = (TextView) findText(waitFor(() -> rowOf(chat.findViewById(android.R.id.list), "好的/微笑")), "好的/微笑");
		ImageSpan[] faces = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		assertTrue(faces[0].getDrawable() != null);
	}

	/** A face in a conversation's last message shows as a picture in the conversations list too. */
	@Test
	public void aFaceInTheLastMessageShowsAsAPictureInTheConversations() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ConversationFragment conversations = (ConversationFragment) main.getSupportFragmentManager().getFragments().get(0);
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "好的/微笑",
				new Method.FontInfo(), "e-2"));
		TextView last = (TextView) findText(waitFor(() -> rowOf(conversations.getListView(), "好的/微笑")), "好的/微笑");
		assertEquals(1, ((Spanned) last.getText()).getSpans(0, last.length(), ImageSpan.class).length);
	}

	/** A picked picture is uploaded (thumbnail and full size) and reaches the other user. */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void aPickedPictureReachesTheOtherUser() throws Exception {
		File picture = new File(app.getExternalFilesDir(null), "site.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// the phone's gallery holds the picture
		Robolectric.setupContentProvider(AlbumPickerTest.MediaProvider.class, MediaStore.AUTHORITY);
		ContentValues photo = new ContentValues();
		photo.put(MediaStore.Images.Media.DATA, picture.getPath());
		photo.put(MediaStore.Images.Media.SIZE, picture.length());
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		ChatActivity chat = openChat("u1002", "王芳");
		tap(chat.findViewById(R.id.showToolClickk));
		tap(tool(chat, R.drawable.image));
		Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
		MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started).setup().get();
		GridView grid = picker.findViewById(R.id.grid);
		// a tap on the picture's check mark marks it
		tap(waitFor(() -> grid.getChildAt(0)).findViewById(R.id.checkmark));
		tap(picker.findViewById(R.id.commit));
		shadowOf(chat).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// the list draws the new row (as the next frame would), which starts the picture's upload
		shadowOf(Looper.getMainLooper()).idle();
		rowOf(chat.findViewById(android.R.id.list), "");
		Object[] received = peer.next("OnUserMessage");
		assertEquals(Method.MessageType.MessageType_Image, received[2]);
		String[] paths = ((String) received[4]).split("\\|\\|");
		assertArrayEquals(Files.readAllBytes(picture.toPath()), download(paths[1]));
	}

	/** A shot from a camera that answers with an empty result reaches the other user. */
	@Test
	public void aCameraShotWithAnEmptyResultReachesTheOtherUser() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		ChatActivity chat = openChat("u1002", "王芳");
		tap(chat.findViewById(R.id.showToolClickk));
		tap(tool(chat, R.drawable.photo));
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		File shot = new File((String) field(chat, "tempImgPath"));
		picture("shot.png").renameTo(shot);
		byte[] taken = Files.readAllBytes(shot.toPath());
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		rowOf(chat.findViewById(android.R.id.list), "");
		Object[] received = peer.next("OnUserMessage");
		assertEquals(Method.MessageType.MessageType_Image, received[2]);
		assertArrayEquals(taken, download(((String) received[4]).split("\\|\\|")[1]));
	}

	/** A GIF sent after a photo goes with its own picture as thumbnail, not the photo's. */
	@Test
	public void aGifSentAfterAPhotoCarriesItsOwnThumbnail() throws Exception {
		File photo = new File(app.getExternalFilesDir(null), "site.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File gif = new File(app.getExternalFilesDir(null), "wave.gif");
		Files.write(gif.toPath(), "GIF89a wave".getBytes());
		ChatActivity chat = openChat("u1002", "王芳");
		Object[] received = null;
		for (File picked : new File[] { photo, gif }) {
			chat.onActivityResult(3040, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
					new java.util.ArrayList<>(java.util.Arrays.asList(picked.getPath()))));
			rowOf(chat.findViewById(android.R.id.list), "");
			received = peer.next("OnUserMessage");
		}
		String[] paths = ((String) received[4]).split("\\|\\|");
		assertArrayEquals(Files.readAllBytes(gif.toPath()), download(paths[0]));
	}

	/** A big photo sent in the chat opens, on a tap, in the picture pager sampled down to the screen, not at full size. */
	@Test
	public void aSentBigPhotoOpensSampledDownToTheScreen() throws Exception {
		File photo = new File(app.getExternalFilesDir(null), "big.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ChatActivity chat = openChat("u1002", "王芳");
		chat.onActivityResult(3040, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
				new java.util.ArrayList<>(java.util.Arrays.asList(photo.getPath()))));
		ListView list = chat.findViewById(android.R.id.list);
		peer.next("OnUserMessage"); // uploaded and sent
		list.requestLayout(); // laid out on the screen as it stays
		Screens.run(100);
		tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.frame));
		Intent opened = shadowOf(chat).getNextStartedActivity();
		Activity pager = Robolectric.buildActivity(ImageViewPagerActivity.class, opened).setup().get();
		ImageView page = (ImageView) ((ViewGroup) pager.findViewById(R.id.pager)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		assertTrue(shown.getWidth() * shown.getHeight() <= 2 * screen.widthPixels * screen.heightPixels);
	}

	/** Holding the voice button records a note, which is uploaded and reaches the other user. */
	@Test
	public void aRecordedVoiceNoteReachesTheOtherUser() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ChatActivity chat = openChat("u1002", "王芳");
		View button = chat.findViewById(R.id.record_btn);
		chat.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		chat.onTouch(button, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 6, 6, 0));
		// the microphone writes into the new recording
		File[] recordings = new File(FileUtil.getBasePath(), "record").listFiles();
		Files.write(recordings[recordings.length - 1].toPath(), "#!AMR voice".getBytes());
		// the recorder counts the seconds once the file has data: hold until it has counted one
		Field recorder = ChatActivity.class.getDeclaredField("recordingView");
		Field seconds = RecordingView.class.getDeclaredField("count");
		recorder.setAccessible(true);
		seconds.setAccessible(true);
		waitFor(() -> seconds.getFloat(recorder.get(chat)) >= 1);
		chat.onTouch(button, MotionEvent.obtain(0, 1600, MotionEvent.ACTION_UP, 6, 6, 0));
		Object[] received = peer.next("OnUserMessage");
		assertEquals(Method.MessageType.MessageType_Sound, received[2]);
		String[] sound = ((String) received[4]).split("\\|\\|");
		assertArrayEquals("#!AMR voice".getBytes(), download(sound[0]));
		assertTrue(Integer.parseInt(sound[1]) >= 1);
		// a tap on the note plays it, its speaker animating
		ListView list = chat.findViewById(android.R.id.list);
		View note = waitFor(() -> {
			rowOf(list, "");
			for (int i = 0; i < list.getChildCount(); i++) {
				View speaker = list.getChildAt(i).findViewById(R.id.msg_user_voice);
				if (speaker != null && speaker.getVisibility() == View.VISIBLE) {
					return list.getChildAt(i);
				}
			}
			return null;
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		note.findViewById(R.id.frame).performClick();
		assertTrue(((ImageView) note.findViewById(R.id.msg_user_voice)).getDrawable() instanceof AnimationDrawable);
	}

	/** A file picked in the file chooser is uploaded and reaches the other user by name and size. */
	@Test
	public void aPickedFileReachesTheOtherUser() throws Exception {
		File file = new File(app.getExternalFilesDir(null), "纪要.txt");
		Files.write(file.toPath(), "会议纪要".getBytes("UTF-8"));
		ChatActivity chat = openChat("u1002", "王芳");
		chat.onActivityResult(3025, 1, new Intent().putExtra("path", file.getPath()));
		Object[] received = peer.next("OnUserMessage");
		assertEquals(Method.MessageType.MessageType_File, received[2]);
		String[] parts = ((String) received[4]).split("\\|\\|");
		assertEquals("纪要.txt", parts[1]);
		assertArrayEquals("会议纪要".getBytes("UTF-8"), download(parts[0]));
	}

	/** A video whose download fails gives the play button back, so a tap can try again, and says so. */
	@Test
	public void aVideoThatFailsToDownloadCanBeTappedAgain() throws Exception {
		VideoPlaybackActivity video = openVideo("video/none.mp4");
		View play = video.findViewById(R.id.button3);
		play.performClick();
		waitFor(() -> play.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, video.findViewById(R.id.refresh_icon).getVisibility());
		assertEquals(app.getString(R.string.download_file_failed), ShadowToast.getTextOfLatestToast());
	}

	/** A video downloaded before plays on a tap of the play button; paused, it goes on where it was. */
	@Test
	public void aDownloadedVideoPlaysAndResumesWhereItWasPaused() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
		VideoPlaybackActivity video = openVideo("video/clip.mp4");
		Files.write(((File) field(video, "localFile")).toPath(), new byte[] { 1 });
		video.findViewById(R.id.button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		video.findViewById(R.id.videoView).performClick();
		video.findViewById(R.id.button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertTrue(player.getCurrentPositionRaw() >= 2000);
	}

	/** On a new device the chat fetches the latest page of history, and pulling down the next one. */
	@Test
	public void historyIsFetchedPageByPage() throws Exception {
		for (int i = 1; i <= 12; i++) {
			peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "第" + i + "条",
					new Method.FontInfo(), "h-" + i));
			peer.next("OnServHasRecvMsg");
		}
		waitFor(() -> new Select().from(MessagePojo.class).execute().size() == 12);
		new Delete().from(MessagePojo.class).execute();
		ChatActivity chat = openChat("u1002", "王芳");
		BaseChatAdapter adapter = (BaseChatAdapter) ((ListView) chat.findViewById(android.R.id.list)).getAdapter();
		waitFor(() -> adapter.getCurrentCount() == 8);
		chat.beginLoad();
		waitFor(() -> adapter.getCurrentCount() == 12);
	}

	/** A sent message is recalled from its menu; another is deleted through multi-select. */
	@Test
	public void aMessageIsRecalledAndAnotherDeleted() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		ChatActivity chat = openChat("u1002", "王芳");
		String recalled = sendText(chat, "发错了");
		String deleted = sendText(chat, "删掉这条");
		ListView list = chat.findViewById(android.R.id.list);
		View row = waitFor(() -> rowOf(list, "发错了"));
		row.findViewById(R.id.frame).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button4).performClick();
		assertEquals(recalled, peer.next("OnRevoCationUserMsgSuccess")[2]);
		waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", recalled).executeSingle() == null);

		MessagePojo toDelete = new Select().from(MessagePojo.class).where("server_id=?", deleted).executeSingle();
		chat.onUserEvent(new StartMoreActionActivityEvent(false, 0, "u1002", toDelete.getId(), 8));
		Intent more = shadowOf(chat).getNextStartedActivityForResult().intent;
		ChooseMoreActivity choose = Robolectric.buildActivity(ChooseMoreActivity.class, more).setup().get();
		ListView choices = choose.findViewById(android.R.id.list);
		// the message the menu was opened on comes checked
		waitFor(() -> choices.getAdapter() != null && rowOf(choices, "删掉这条") != null);
		choose.findViewById(R.id.moredelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(chat).receiveResult(more, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals(null, new Select().from(MessagePojo.class).where("server_id=?", deleted).executeSingle());
	}

	/** A received message is forwarded from its menu to a recent conversation, whose user gets it. */
	@Test
	public void aMessageIsForwardedToARecentChat() throws Exception {
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Peer lina = new Peer("u1003");
		lina.send(SendRequest.UserMessage2("u1001", "u1003", "李娜", Method.MessageType.MessageType_Text, "在吗",
				new Method.FontInfo(), "l-1"));
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "请转给李娜",
				new Method.FontInfo(), "w-1"));
		waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", "w-1").executeSingle() != null);
		ChatActivity chat = openChat("u1002", "王芳");
		waitFor(() -> rowOf(chat.findViewById(android.R.id.list), "请转给李娜")).findViewById(R.id.frame).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button2).performClick();
		Intent forward = shadowOf(app).getNextStartedActivity();
		ForwardActivity targets = Robolectric.buildActivity(ForwardActivity.class, forward).setup().get();
		ListView recent = targets.findViewById(R.id.listview);
		waitFor(() -> recent.getAdapter() != null && recent.getAdapter().getCount() > 0);
		int position = -1;
		for (int i = 0; i < recent.getAdapter().getCount(); i++) {
			if ("u1003".equals(((PersonPojo) recent.getAdapter().getItem(i)).getPid())) {
				position = i;
			}
		}
		int row = position;
		tap(waitFor(() -> recent.getChildAt(row)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Object[] received = lina.next("OnUserMessage");
		assertEquals("u1001", received[1]);
		assertEquals("请转给李娜", received[4]);
		lina.socket.close();
	}

	/** A keyword finds the matching messages of the chat with the chosen person. */
	@Test
	public void chatHistoryIsSearchedByKeyword() throws Exception {
		for (String text : new String[] { "明天开会", "收到", "会议改到后天" }) {
			peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, text,
					new Method.FontInfo(), text));
			peer.next("OnServHasRecvMsg");
		}
		MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class).setup().get();
		tap(search.findViewById(R.id.message_person));
		Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
		shadowOf(search).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("targets", "u1002"));
		((EditText) search.findViewById(R.id.cit_search)).setText("会");
		search.doSearch();
		ListView found = search.findViewById(R.id.message_listview);
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
		assertEquals("会议改到后天", ((SearchMsgInfo) found.getAdapter().getItem(0)).getMsg());
		assertEquals("明天开会", ((SearchMsgInfo) found.getAdapter().getItem(1)).getMsg());
	}

	/** A message saved to favourites is listed there, sent again to the chat, then deleted. */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void aFavouriteIsSavedSentAgainAndDeleted() throws Exception {
		peer.send(SendRequest.UserMessage2("u1001", "u1002", "王芳", Method.MessageType.MessageType_Text, "会议室在三楼",
				new Method.FontInfo(), "f-1"));
		waitFor(() -> new Select().from(MessagePojo.class).where("server_id=?", "f-1").executeSingle() != null);
		ChatActivity chat = openChat("u1002", "王芳");
		waitFor(() -> rowOf(chat.findViewById(android.R.id.list), "会议室在三楼")).findViewById(R.id.frame).performLongClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.button9).performClick();

		ListView saved = sendTheFavouriteAgain(chat);
		Object[] received = peer.next("OnUserMessage");
		assertEquals("会议室在三楼", received[4]);

		View row = saved.getAdapter().getView(0, null, saved);
		row.findViewById(R.id.delete_btn).performClick();
		waitFor(() -> saved.getAdapter().getCount() - saved.getFooterViewsCount() == 0);
	}

	/** A merged message kept in favourites is sent again to the chat. */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void aFavouriteMergedMessageIsSentAgain() throws Exception {
		PushSDK.getInstance().sendData(app, SendRequest.SetMsgStore("u1001", "王芳", Method.MessageType.MessageType_Merger,
				"王芳与李娜的聊天记录||0||m-1;m-2", "c-1", Method.TerminalType.TerminalType_Android));
		final Map<?, ?> stores = field(field(im, "state"), "stores");
		waitFor(() -> stores.get("u1001") != null);
		ChatActivity chat = openChat("u1002", "王芳");
		sendTheFavouriteAgain(chat);
		Object[] received = peer.next("OnUserMessage");
		assertEquals(Method.MessageType.MessageType_Merger, received[2]);
		assertEquals("王芳与李娜的聊天记录||0||m-1;m-2", received[4]);
	}

	/** Opens the chat's favourites, which hold one message, and sends it to the chat again; gives the list. */
	private ListView sendTheFavouriteAgain(ChatActivity chat) throws Exception {
		tap(chat.findViewById(R.id.showToolClickk));
		tap(tool(chat, R.drawable.chat_collect));
		ArbitraryActivity favourites = Robolectric.buildActivity(ArbitraryActivity.class, shadowOf(chat).getNextStartedActivity())
				.setup().get();
		ListView saved = favourites.findViewById(R.id.list);
		// the list ends with its load-more footer
		waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() - saved.getFooterViewsCount() == 1);
		tap(waitFor(() -> saved.getChildAt(0)));
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		return saved;
	}

	/** The cell of the chat's tool drawer that shows this icon. */
	private static View tool(ChatActivity chat, int drawable) {
		ViewGroup pages = chat.findViewById(R.id.menu_gridView);
		for (int page = 0; page < pages.getChildCount(); page++) {
			GridView tools = (GridView) pages.getChildAt(page);
			for (int i = 0; i < tools.getChildCount(); i++) {
				if (((BarItem) tools.getItemAtPosition(tools.getFirstVisiblePosition() + i)).drawable == drawable) {
					return tools.getChildAt(i);
				}
			}
		}
		return null;
	}

	/** Types and sends text in the chat; the id the other user received it under. */
	private String sendText(ChatActivity chat, String text) throws Exception {
		((EditText) chat.findViewById(R.id.msg_box)).setText(text);
		chat.sendMsgClick(chat.findViewById(R.id.send));
		Object[] received = peer.next("OnUserMessage");
		assertEquals(text, received[4]);
		return (String) received[6];
	}

	/** A login of the account elsewhere kicks this one; back in the chat the notice logs it out. */
	@Test
	public void aKickedSessionIsLoggedOutFromTheNotice() throws Exception {
		ActivityController<ChatActivity> chat = chatController("u1002", "王芳");
		new Peer("u1001", Method.TerminalType.TerminalType_Android);
		waitFor(() -> app.getSharedPreferences("LOGIN_PREFERENCE", 0).getBoolean("isKick", false));
		chat.pause().resume();
		Intent notice = shadowOf(chat.get()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("", app.getSharedPreferences("LOGIN_PREFERENCE", 0).getString("uid", ""));
		assertTrue(MyApp.getInstance().isLoginOut());
	}

	private ChatActivity openChat(String pid, String name) {
		return chatController(pid, name).get();
	}

	/** The player screen as a tap on a video message opens it: the file server's path of the video. */
	private VideoPlaybackActivity openVideo(String path) {
		VideoMsgItem item = new VideoMsgItem();
		item.setMsg("thumb.jpg");
		item.setVideoUrl(path);
		return Robolectric.buildActivity(VideoPlaybackActivity.class, new Intent().putExtra("video_msg", item)).setup().get();
	}

	private ActivityController<ChatActivity> chatController(String pid, String name) {
		TalkerRow row = new TalkerRow();
		row.setPid(pid);
		row.setName(name);
		return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("user", row)).setup();
	}
}
