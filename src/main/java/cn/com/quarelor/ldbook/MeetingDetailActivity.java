/*
 * Runs one screen that either creates a meeting or shows an existing one and lets its members be
 * added, removed, commented on, left or dismissed. Members come from two pickers: company
 * employees, which go into the remote grid, and phone contacts, which go into the local grid and
 * are first registered as temporary users over HTTP. Each meeting action is sent as a byte packet
 * through PushSDK, and its result comes back later as an EventBus event handled on the main
 * thread. Each request posts a 15-second timeout Runnable on mHandler, and the matching success or
 * failure event removes it. The handlers share employeeIds, tmpNames, contactIds, temIds,
 * tmpNameMap and meetingPojo. In create mode the calls run in this order: createMessting, the
 * create event, temporary-user registration, addMeetingMumbers, then the add-success event, which
 * stores the local ids and finishes.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.ContactGridAdapter;
import cn.com.quarelor.ldbook.adapter.ContactGridAdapter.DelMemberListener;
import cn.com.quarelor.ldbook.event.AddMeetingMemberSuccessEvent;
import cn.com.quarelor.ldbook.event.CreateMeetingEvent;
import cn.com.quarelor.ldbook.event.DelMeetingMemberEvent;
import cn.com.quarelor.ldbook.event.DismissMeetingevent;
import cn.com.quarelor.ldbook.event.EndMeetingSuccessEvent;
import cn.com.quarelor.ldbook.event.MeetingFailEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactGridItem;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.Method.FontInfo;
import cn.com.quarelor.ldbook.web.Method.MessageType;
import cn.com.quarelor.ldbook.web.Method.StrList;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.TimeDialogBuilder;
import cn.com.quarelor.ldbook.widget.TimeDialogBuilder.TimePickCallback;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "isCreate" intent extra picks the mode for the whole lifetime of the activity. The class
 * serves as its own title-bar configuration, click handler for the time field, popup and buttons,
 * and time-picker callback.
 */
public class MeetingDetailActivity extends BaseActivity implements
		ConfigureTitleBar, OnClickListener, TimePickCallback {
	/**
	 * Holds the employee ids last returned by the employee picker in view mode. The add-success
	 * handler reads up to four of them for the "joined" tip and then clears the list, so the tip
	 * is sent once per pick.
	 */
	private ArrayList<String> emplyeeList;
	private AsyncHttpClient httpClient;
	private EditText suggestionET;
	private String mettingTitle;
	/**
	 * Holds the ids shown in the remote grid. In create mode it collects picker results and
	 * becomes the member list sent by createMessting. In view mode showGridView and the delete
	 * event rebuild it from meetingPojo.getEmployeeIDs().
	 */
	private ArrayList<String> employeeIds = new ArrayList<String>();
	/**
	 * Holds the user ids returned by temporary-user registration. They are passed to
	 * addMeetingMumbers and later paired by index with contactIds when local ids are written into
	 * meetingPojo.
	 */
	private ArrayList<String> temIds = new ArrayList<String>();
	/**
	 * Holds the contact items picked in LocalContactActivity. It is read for the "joined" tip and
	 * the local-id strings, and cleared after each add success.
	 */
	private List<ContactGridItem> contactIds = new ArrayList<ContactGridItem>();
	private GridView remoteGridView;
	private GridView localGridView;
	private boolean isCreate;
	private ContactGridAdapter remoteAdapter;
	private ContactGridAdapter localAdapter;
	private TextView timeView;
	private TextView remoteTV;
	private TextView localTV;
	/**
	 * Maps a temporary user id to its nickname. It is filled from the registration and
	 * meeting-users responses, and convertTmpUserGridItem turns it into grid cells.
	 */
	private Map<String, String> tmpNameMap;
	/**
	 * Holds the picked contact names, each followed by a comma, for example "Ann,Bob,". It is sent
	 * as the "name" parameter of registration. When it is non-empty after creation, registration
	 * runs, and validateData accepts it in place of employees.
	 */
	private String tmpNames;
	private EditText titleET;
	/**
	 * One progress dialog is shared by every request. showDialog and showRequestDialog dismiss any
	 * dialog still showing before replacing it, and every result path dismisses it through this
	 * field.
	 */
	private Dialog waitCreateDialog;
	private Handler mHandler;
	/**
	 * Null in create mode until the create event arrives. In view mode it is loaded from the
	 * database by the row id in the "mId" extra.
	 */
	private MeetingPojo meetingPojo;
	/**
	 * Set by setTime from the time picker. The invitation tip repeats it.
	 */
	private String dateTime;// 开会时间

	private PopupWindow popupWindow;
	private View popupWindowView;
	/**
	 * Records the picked contacts in create mode as entries of the form "<localID>- - ,".
	 * delListener removes an entry by comparing the text before its first '-'. The contact picker
	 * receives it as "ids" when meetingPojo has no local ids.
	 */
	private String createLocalID;
	/**
	 * Set only when the user deletes another member in view mode. The delete-event handler then
	 * sends a single "left" tip and resets it, so member-removal events from other sources send no
	 * tip.
	 */
	private boolean needPushNotify;

	/**
	 * Posted for 15 seconds by createMessting and removed by the create event or the
	 * create-failure event. If it runs, it offers a retry or leaves the screen.
	 */
	private Runnable timeOut = new Runnable() {
		@Override
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showcreatefaileddialog();
		}
	};

	/**
	 * Posted by addMeetingMumbers and removed by the add-success event or an "addmeetingfailed"
	 * failure.
	 */
	private Runnable addtimeOut = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(
					MeetingDetailActivity.this,
					MyApp.getContext().getResources()
							.getString(R.string.request_fail),
					Toast.LENGTH_SHORT).show();
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
		}
	};

	/**
	 * Posted by quitMeeting and removed by DelMeetingMemberEvent. It only reports the failure and
	 * closes the dialog.
	 */
	private Runnable deletetimeOut = new Runnable() {

		@Override
		public void run() {
			Toast.makeText(MeetingDetailActivity.this,
					getString(R.string.request_fail), Toast.LENGTH_SHORT)
					.show();
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
		}
	};

	/**
	 * Posted by dismissMeeting and by its retry dialog, and removed by DismissMeetingevent. When
	 * it runs it offers to send the dismiss request again.
	 */
	private Runnable dismisstimeOut = new Runnable() {
		@Override
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showdismissfaileddialog();
		}
	};

	/**
	 * Builds the views, then branches on isCreate. Create mode starts with empty grids and an
	 * editable time. View mode fills the fields from the stored meeting and loads its members
	 * through showGridView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_detail);
		// Registration here pairs with the unregister in onDestroy, so the onUserEvent handlers
		// get events only while the activity exists.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		isCreate = intent.getBooleanExtra("isCreate", false);
		initView();
		// Both counters start at zero. Later updates use remote and local counts derived from
		// employeeIds or adapter sizes.
		remoteTV.setText(String.format(C.FROM_DEPART, 0));
		localTV.setText(String.format(C.FROM_CONTACTS, 0));
		mHandler = new Handler();
		// Two adapters use different placeholder drawables. Each has its own add listener, which
		// opens its own picker, and they share delListener.
		remoteAdapter = new ContactGridAdapter(this, R.drawable.people_icon);
		localAdapter = new ContactGridAdapter(this, R.drawable.tmp_user);
		remoteAdapter.setAddListener(remoteListener);
		remoteAdapter.setDelListener(delListener);
		localAdapter.setDelListener(delListener);
		localAdapter.setAddListener(localListener);
		remoteGridView.setAdapter(remoteAdapter);
		localGridView.setAdapter(localAdapter);

		httpClient = new AsyncHttpClient();
		// Sets a 30-second limit for HTTP calls only. Push requests rely on the 15-second handler
		// timeouts instead.
		httpClient.setTimeout(30000);
		tmpNameMap = new HashMap<String, String>();

		if (isCreate) {
			// The time defaults to now and can be tapped only in create mode, because only this
			// branch wires the click. The comment, import and arrow controls are hidden, since a
			// meeting that does not exist yet has none of these.
			timeView.setText(DateUtil.currentTime());
			timeView.setOnClickListener(this);
			dateTime = timeView.getText().toString();

			findViewById(R.id.suggestion_edit).setVisibility(View.GONE);
			findViewById(R.id.content).setVisibility(View.GONE);
			findViewById(R.id.btn_import).setVisibility(View.GONE);
			findViewById(R.id.arrow).setVisibility(View.GONE);
			remoteAdapter.showDelete();
			localAdapter.showDelete();
			// Adding empty lists still refreshes both grids. The member counts shown elsewhere are
			// getCount() - 1, one less than the adapter count.
			remoteAdapter.addAll(new ArrayList<ContactGridItem>());
			localAdapter.addAll(new ArrayList<ContactGridItem>());
		} else {
			// Looks the meeting up by its database row id. If the "mId" extra is missing, the
			// default 0L is used.
			meetingPojo = new Select()
					.from(MeetingPojo.class)
					.where("Id=?",
							getIntent().getLongExtra("mId", 0L))
					.executeSingle();
			// Only the meeting creator gets delete controls in either grid.
			if (meetingPojo != null
					&& MyApp.getInstance().getAccount().getUserid()
							.equals(meetingPojo.getCreaterId())) {
				remoteAdapter.showDelete();
				localAdapter.showDelete();
			}

			findViewById(R.id.btn_import).setOnClickListener(this);
			findViewById(R.id.arrow).setOnClickListener(this);
			titleET.setEnabled(false);
			titleET.setText(meetingPojo.getMeetingName());
			// getStartTime() is multiplied by 1000 before formatting, so it is treated as seconds.
			dateTime = DateUtil.formatTime(meetingPojo.getStartTime() * 1000);
			timeView.setText(dateTime);
			String comment = meetingPojo.getComment();
			if (!TextUtils.isEmpty(comment)) {
				// A stored comment has the form "<header>$^$<text>", the form postComment builds,
				// and only the text after the separator is shown. For example "Ann  ...$^$agreed"
				// splits into two parts and shows "agreed". A comment ending in the separator
				// splits into one part and shows nothing.
				String[] tmp = comment.split("\\u0024\\u005E\\u0024");
				if (tmp.length == 2) {
					suggestionET.setText(tmp[1]);
				}
			}

			// With no stored local ids there is no temporary-user list to open, so the arrow is
			// hidden.
			if (TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
				findViewById(R.id.arrow).setVisibility(View.GONE);
			}
			showGridView();
		}
	}

	/**
	 * Within this class its only caller is addTmpUser, in view mode, so the tip branch is skipped.
	 * With names in tmpNames it registers them as temporary users and adds the returned ids to the
	 * meeting. The create-mode path runs in onUserEvent(CreateMeetingEvent).
	 */
	@SuppressWarnings("unchecked")
	public void createMeetingSuccess(MeetingPojo meetingPojo) {
		this.meetingPojo = meetingPojo;
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
		}
		// Removing the create timeout here keeps it from offering a retry after the meeting
		// already exists.
		mHandler.removeCallbacks(timeOut);

		if (isCreate) {
			FontInfo font = new FontInfo();
			font.szFontType = getString(R.string.song_typeface);
			font.fontSize = 9;
			font.fontColor = 7237230;

			String tip = MyApp.getInstance().getAccount().getName()
					+ getString(R.string.yqdjcyhy) + "："
					+ dateTime;
			String clientMsgID = TimeBasedUUIDGenerator.generateId();
			byte[] bytes = SendRequest.MeetMessage(meetingPojo.getMeetId(),
					meetingPojo.getMeetingName(), meetingPojo.getCreaterId(),
					MyApp.getInstance().getAccount().getName(),
					MessageType.MessageType_Tip, tip, font, clientMsgID);
			PushSDK.getInstance().sendData(this, bytes);
			long messageid = MessagePojo.saveTipMessage(tip,
					meetingPojo.getMeetId(), clientMsgID);
			Intent intent = new Intent("im_receive_msg");
			intent.putExtra("messageid", messageid);
			sendBroadcast(intent);
		}

		// Registration needs the meeting id, so it can only run once a meeting exists. The
		// progress dialog stays open until the add result or a failure closes it.
		if (!TextUtils.isEmpty(tmpNames)) {
			RequestParams params = new RequestParams();
			params.put("cid", MyApp.getInstance().getAccount().getCid());
			params.put("vid", MyApp.getInstance().getAccount().getVid());
			params.put("meetingId", this.meetingPojo.getMeetId());
			params.put("name", tmpNames);
			httpClient.post(this, C.TMP_USERS_REGISTER_URL,
					params, new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers,
									responseString, throwable);
							if (waitCreateDialog != null) {
								waitCreateDialog.dismiss();
							}
							if (MeetingDetailActivity.this != null) {
								Toast.makeText(MeetingDetailActivity.this,
										getString(R.string.qqlszhxxsb),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								// JSONObject.getString returns "true" for both a JSON boolean and
								// the string, so either form counts as success.
								if ("true".equals(response.getString("success"))) {
									if (isCreate) {
										MeetingDetailActivity.this.meetingPojo
												.setLocalIDs("");
									}

									JSONArray jsonArr = response
											.getJSONArray("data");
									// Cleared first so temIds holds only this batch. The
									// add-success handler pairs it by index with contactIds.
									temIds.clear();
									JSONObject json = null;
									for (int i = 0, size = jsonArr.length(); i < size; i++) {
										json = jsonArr.getJSONObject(i);
										tmpNameMap.put(json.getString("userid"),
												json.getString("nickname"));
										temIds.add(json.getString("userid"));
									}
									// Adds the new temporary users to the meeting. The rest of the
									// flow continues in onUserEvent(AddMeetingMemberSuccessEvent).
									addMeetingMumbers(temIds, false);
								}
							} catch (JSONException e) {
								if (waitCreateDialog != null) {
									waitCreateDialog.dismiss();
								}
								Toast.makeText(MeetingDetailActivity.this,
										getString(R.string.regist_tmpuser_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			// With no temporary users to register, creation is complete. The conversation list is
			// refreshed and the screen closes.
			sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			Intent intent = new Intent("im_receive_msg");
			intent.putExtra("messageid", meetingPojo.getMeetId());
			sendBroadcast(intent);
			finish();
			ToastUtil.showMessage(this, getString(R.string.cjhycg));
		}
	}

	@Override
	public String getBarTitle() {
		if(isCreate){
			return getString(R.string.create_meet);
		}else{
			return getString(R.string.meet_detail);
		}
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	/**
	 * In create mode the right button submits through createMessting. Otherwise it shows the
	 * "more" icon and routes the click to onClick, which opens the action popup.
	 */
	@Override
	public BarItem getRight() {
		if(isCreate){
			BarItem item = new BarItem();
			item.title = getString(R.string.over);
			item.listener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					createMessting();
				}
			};
			return item;
		} else{
			BarItem item = new BarItem();
			item.drawable = R.drawable.btn_more;
			item.listener = this;
			return item;
		}
	}

	/**
	 * Request code 3036 is the employee picker and 3037 is the contact picker. A cancelled picker
	 * changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (requestCode == 3036) {
			if (!isCreate) {
				// In view mode the picked employees are sent to the server at once. emplyeeList
				// keeps them for the "joined" tip built when the add succeeds.
				showDialog();
				emplyeeList = data
						.getStringArrayListExtra("ids");
				addMeetingMumbers(emplyeeList, false);
				if (data.getStringArrayListExtra("ids") != null) {
					employeeIds.addAll(data
							.getStringArrayListExtra("ids"));
				}
			} else {
				// In create mode picks are only collected locally. They are sent as part of the
				// member list when the meeting is created.
				if (data.getStringArrayListExtra("ids") != null) {
					employeeIds.addAll(data
							.getStringArrayListExtra("ids"));
				}
				convertEmployeeGridItem();
			}
		} else if (requestCode == 3037) {
			if (!isCreate) {
				contactIds = data
						.getParcelableArrayListExtra("ids");
				// In view mode tmpNames is rebuilt from the new picks only, for example Ann and
				// Bob give "Ann,Bob,". Registration then goes through addTmpUser.
				tmpNames = "";
				for (ContactGridItem item : contactIds) {
					tmpNames += item.getName() + ",";
				}

				showDialog();
				addTmpUser();
			} else {
				// In create mode new picks are appended to the grid, to tmpNames and to
				// createLocalID. A contact with local id 12 adds "12- - ,".
				List<ContactGridItem> ll = data
						.getParcelableArrayListExtra("ids");
				contactIds.addAll(ll);
				localAdapter.addItems(ll);
				localTV.setText(String.format(C.FROM_CONTACTS,
						localAdapter.getCount() - 1));

				// create时使用
				if (tmpNames == null) {
					tmpNames = "";
				}
				String localIds = "";
				for (ContactGridItem item : ll) {
					tmpNames += item.getName() + ",";
					localIds += item.getLocalID() + "- - ,";
				}
				if (TextUtils.isEmpty(createLocalID)) {
					createLocalID = "";
				}
				createLocalID += localIds;
			}
		}
	}

	private void addTmpUser() {
		createMeetingSuccess(meetingPojo);
	}

	/**
	 * All four timeouts are removed before finishing, so none can show a toast or dialog for a
	 * closed screen.
	 */
	private void backClick() {
		System.out.println("backClick is clicked");
		mHandler.removeCallbacks(timeOut);
		mHandler.removeCallbacks(addtimeOut);
		mHandler.removeCallbacks(dismisstimeOut);
		mHandler.removeCallbacks(deletetimeOut);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The time field is clickable only in create mode, so this case runs only there.
		case R.id.time:
			new TimeDialogBuilder(this).setCallback(this).setTime(dateTime)
					.create().show();
			break;
		case R.id.btn_import:
			// Comments can be posted only while status is 0. Any other status shows a notice
			// instead.
			if (meetingPojo.getStatus() == 0) {
				postComment();
			} else {
				Toast.makeText(this, getString(R.string.hyhmyjs),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.arrow:
			// Opens the temporary-user list with the stored local ids and an invitation text.
			// TmpUserActivity receives that text as "desc".
			if (!TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
				Intent intent2 = new Intent(this, TmpUserActivity.class);
				intent2.putExtra("ids", meetingPojo.getLocalIDs());
				intent2.putExtra(
						"desc",
						MyApp.getInstance().getAccount().getName()
								+ getString(R.string.yqncjhy) 
								+ "[" + meetingPojo.getMeetingName() + "]" 
								+ getString(R.string.please_to)
								+ C.MEETING_DOWNLOAD_URL 
								+ getString(R.string.xzkhd));
				startActivity(intent2);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			break;
		case R.id.btn_right:
			// The keyboard is hidden for both edit fields before the full-screen focusable popup
			// appears over them.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					titleET.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(
					suggestionET.getWindowToken(), 0);
			popupWindowView = LayoutInflater.from(this).inflate(
					R.layout.group_edit_window, null);
			popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow	.setAnimationStyle(R.style.popupAnimation);
			// The creator sees only button2, labelled R.string.jshy, which leads to
			// dismissMeeting. Everyone else sees only button1, labelled R.string.tchy, which
			// leaves the meeting.
			if (MyApp.getInstance().getAccount().getUserid()
					.equals(meetingPojo.getCreaterId())) {
				popupWindowView.findViewById(R.id.button1).setVisibility(
						View.GONE);
				popupWindowView.findViewById(R.id.button2).setOnClickListener(
						this);
				((Button) popupWindowView.findViewById(R.id.button2))
						.setText(R.string.jshy);
				popupWindowView.findViewById(R.id.button3)
						.setVisibility(View.GONE);
				popupWindowView.findViewById(R.id.button4).setVisibility(
						View.GONE);
			} else {
				Button button = (Button) popupWindowView.findViewById(R.id.button1);
				button.setText(R.string.tchy);
				button.setOnClickListener(this);
				popupWindowView.findViewById(R.id.button2)
						.setVisibility(View.GONE);
				popupWindowView.findViewById(R.id.button3)
						.setVisibility(View.GONE);
				popupWindowView.findViewById(R.id.button4).setVisibility(
						View.GONE);

			}
			popupWindowView.findViewById(R.id.back).setOnClickListener(this);
			popupWindow.showAtLocation(
					(View) popupWindowView.findViewById(R.id.button1), Gravity.CENTER,
					0, 0);
			break;
		case R.id.button1:

			// After confirmation the user's own tip is sent and saved before the quit request. The
			// resulting delete event has isMe set, and the handler then finishes the screen.
			new TwDialogBuilder(this)
					.setTitle(R.string.attention)
					.setMessage(getString(R.string.nqdytchym))
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									FontInfo font = new FontInfo();
									font.szFontType = getString(R.string.song_typeface);
									font.fontSize = 9;
									font.fontColor = 7237230;

									String tip = MyApp.getInstance().getAccount().getName()
											+ getString(R.string.tchy);
									String clientMsgID = TimeBasedUUIDGenerator.generateId();
									byte[] bytes = SendRequest.MeetMessage(meetingPojo.getMeetId(),
											meetingPojo.getMeetingName(),
											MyApp.getInstance().getAccount().getUserid(), 
											MyApp.getInstance().getAccount().getName(),
											MessageType.MessageType_Tip, tip, font, clientMsgID);
									PushSDK.getInstance().sendData(MeetingDetailActivity.this, bytes);
									long messageid = MessagePojo.saveTipMessage(tip, meetingPojo.getMeetId(), clientMsgID);
									Intent intent = new Intent("im_receive_msg");
									intent.putExtra("messageid", messageid);
									sendBroadcast(intent);

									quitMeeting(MyApp.getInstance().getAccount().getUserid());
								}
							})
					.setNegativeButton(R.string.cancel, null).create().show();
			// The popup closes right away while the confirmation dialog stays up on its own.
			popupWindow.dismiss();
			break;

		case R.id.button2:
			dismissMeeting();
			popupWindow.dismiss();
			break;
		case R.id.back:
			popupWindow.dismiss();
			break;
		}
	}

	// 跟新人员view
	private void convertEmployeeGridItem() {
		// Does nothing when employeeIds is empty, so the grid keeps its previous items. The label
		// counts every id, but an id with no cached PersonPojo gets no cell.
		if (employeeIds.size() > 0) {
			remoteTV.setText(String.format(C.FROM_DEPART,
					employeeIds.size()));
			List<ContactGridItem> remoteItems = new ArrayList<ContactGridItem>();
			Map<String, PersonPojo> personsCache = IMCache.getInstance()
					.getPersonsCache();
			int count = employeeIds.size();
			for (int i = 0; i < count; i++) {
				ContactGridItem remote = new ContactGridItem();
				PersonPojo mPerson = personsCache.get(employeeIds.get(i));
				if (mPerson != null) {
					remote.setIcon(mPerson.getIcon());
					remote.setId(mPerson.getPid());
					remote.setName(mPerson.getName());
					// The creator's cell is flagged and placed first. All other cells follow in
					// employeeIds order.
					if (meetingPojo != null
							&& meetingPojo.getCreaterId().equals(
									mPerson.getPid())) {
						remote.setCreator(true);
						remoteItems.add(0, remote);
					} else {
						remoteItems.add(remote);
					}
				}
			}
			remoteAdapter.addAll(remoteItems);
		}
	}

	// 跟新临时用户view
	private void convertTmpUserGridItem() {
		// Shows only nicknames whose id also appears in meetingPojo.getContactsIDs(). For example,
		// contacts ids "#a,#b," and a map holding #a and #c show only #a. The method reads
		// meetingPojo, so it needs a loaded meeting.
		if (tmpNameMap.size() > 0) {
			Map<String, String> details = new HashMap<String, String>();
			if (!TextUtils.isEmpty(meetingPojo.getContactsIDs())) {
				String[] ids = meetingPojo.getContactsIDs().split(",");
				for (int i = 0; i < ids.length; i++) {
					if (!TextUtils.isEmpty(ids[i])) {
						details.put(ids[i], ids[i]);
					}
				}
			}
			List<ContactGridItem> localItems = new ArrayList<ContactGridItem>();
			for (String key : tmpNameMap.keySet()) {
				if (details.containsKey(key)) {
					ContactGridItem item = new ContactGridItem();
					item.setId(key);
					item.setName(tmpNameMap.get(key));
					localItems.add(item);
				}
			}
			localAdapter.addAll(localItems);
			localTV.setText(String.format(C.FROM_CONTACTS,
					localAdapter.getCount() - 1));
			// The arrow is shown only in view mode with stored local ids, and hidden whenever
			// there are none.
			if (meetingPojo != null && !TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
				if (!isCreate) {
					if (!TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
						findViewById(R.id.arrow).setVisibility(View.VISIBLE);
					}
				}
			}else{
				findViewById(R.id.arrow).setVisibility(View.GONE);
			}
		}
	}

	// 删除成员操作
	private DelMemberListener delListener = new DelMemberListener() {

		// In create mode nothing has reached the server, so deletion only edits local lists. In
		// view mode it sends a remove request and waits for the delete event.
		@Override
		public void delMember(ContactGridItem item) {
			if (isCreate) {
				contactIds.remove(item);
				// An item with no id is a picked contact that has not been registered yet. Every
				// name in tmpNames equal to its name is removed, so two contacts with the same
				// name both drop out.
				if (TextUtils.isEmpty(item.getId()) && createLocalID != null) {
					String[] tmpNames2 = tmpNames.split(",");
					String temp = "";
					for (String str : tmpNames2) {
						if (!TextUtils.isEmpty(str) && !str.equals(item.getName())) {
							temp += str + ",";
						}
					}
					tmpNames = temp;

					// Keeps each entry whose text before the first '-' differs from the item's
					// local id. For example, "12- - ,15- - ," with local id 12 deleted becomes
					// "15- - ,".
					String[] split = createLocalID.split(",");
					String localIds = "";
					for (String s : split) {
						if (!TextUtils.isEmpty(s)) {
							String[] split2 = s.split("-");
							if (!TextUtils.isEmpty(split2[0])) {
								if (!split2[0].equals(item.getLocalID() + "")) {
									localIds += s + ",";
								}
							}
						}
					}
					createLocalID = localIds;

					localAdapter.remove(item);
					localAdapter.notifyDataSetChanged();
					localTV.setText(String.format(C.FROM_CONTACTS,
							localAdapter.getCount() - 1));
				} else {
					if (employeeIds != null) {
						// Searches from the end and removes only the last matching id, so an id
						// added twice leaves one copy.
						for (int i = employeeIds.size() - 1; i >= 0; i--) {
							if (employeeIds.get(i).equals(item.getId())) {
								employeeIds.remove(i);
								break;
							}
						}
					}
					remoteAdapter.remove(item);
					remoteAdapter.notifyDataSetChanged();
					remoteTV.setText(String.format(C.FROM_DEPART,
							remoteAdapter.getCount() - 1));
				}
			} else {
				// Ids starting with "#" are temporary users, which are also removed through the
				// HTTP endpoint. Its response is not examined.
				if (item.getId().startsWith("#")) {
					String queryStr = String.format(
							C.TMP_USERS_REMOVE, item.getId());
					httpClient.get(MeetingDetailActivity.this, queryStr, new JsonHttpResponseHandler());
				}
				// Marks this delete as user-initiated, so the matching event sends one "left" tip.
				needPushNotify = true;
				quitMeeting(item.getId());
			}
		}
	};

	// 本地联系人
	private OnClickListener localListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MeetingDetailActivity.this,
					LocalContactActivity.class);
			// Passes the already-added local ids so the picker knows the current selection. Stored
			// ids come first, and createLocalID is used in create mode.
			if (meetingPojo != null && !TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
				intent.putExtra("ids", meetingPojo.getLocalIDs());
			} else if (!TextUtils.isEmpty(createLocalID)) {
				intent.putExtra("ids", createLocalID);
			}
			startActivityForResult(intent,
					3037);
		}
	};

	// 选择通信人员
	private OnClickListener remoteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MeetingDetailActivity.this,
					ForwardActivity.class);
			// Sends the remote grid's current ids along with "checked", and the picker result
			// returns with request code 3036.
			intent.putExtra("checked", true);
			intent.putExtra("ids", remoteAdapter.getIds());
			startActivityForResult(intent, 3036);
		}
	};

	// 发送消息告知其他人员有人加入
	private void sendAddMemberMsgTip(String nickName) {
		// Builds the tip "<names> " followed by R.string.jrhy, then sends it, saves it and
		// broadcasts its message id. For the creator, the tip also becomes the last message of the
		// meeting's conversation row.
		FontInfo font = new FontInfo();
		font.szFontType = getString(R.string.song_typeface);
		font.fontSize = 9;
		font.fontColor = 7237230;

		final String tip = nickName + " " + getString(R.string.jrhy);
		String clientMsgID = TimeBasedUUIDGenerator.generateId();
		byte[] bytes = SendRequest.MeetMessage(meetingPojo.getMeetId(),
				meetingPojo.getMeetingName(), MyApp.getInstance().getAccount()
						.getUserid(), 
						MyApp.getInstance().getAccount()
						.getName(),
				MessageType.MessageType_Tip, tip, font, clientMsgID);
		PushSDK.getInstance().sendData(this, bytes);
		long messageid = MessagePojo.saveTipMessage(tip,
				meetingPojo.getMeetId(), clientMsgID);
		Intent intent = new Intent("im_receive_msg");
		intent.putExtra("messageid", messageid);
		sendBroadcast(intent);
		if (meetingPojo.getCreaterId().equals(
				MyApp.getInstance().getAccount().getUserid())) {
			ConversationPojo mPojo = new Select()
					.from(ConversationPojo.class)
					.where("pid = ? and tid = ? and cid = ?",
							MyApp.getInstance().getAccount().getUserid(),
							meetingPojo.getMeetId(),
							MyApp.getInstance().getAccount().getCid())
					.executeSingle();

			if (mPojo != null) {
				mPojo.setLastMsg(MyApp.getInstance().getAccount().getName()
						+ ":" + tip);
				mPojo.save();
				mPojo.update(true, mPojo.getTid());
				sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			}
		}
	}

	// 展示弹出对话框
	private void showDialog() {
		// Dismisses any dialog still showing before it is replaced, so the field never loses track
		// of a visible dialog.
		if (waitCreateDialog != null && waitCreateDialog.isShowing()) {
			waitCreateDialog.dismiss();
		}
		waitCreateDialog = new TwDialogBuilder(this).setTitle(R.string.notice)
				.setMessage(getString(R.string.requesting)).setRotate()
				.create();
		waitCreateDialog.show();
	}

	// 展示数据
	private void showGridView() {
		// Both id lists are cleared so the rebuild reflects only the stored meeting.
		employeeIds.clear();
		temIds.clear();

		// Employees come from local data, before the network check, so they still show offline.
		// Temporary users need the server.
		if (!TextUtils.isEmpty(meetingPojo.getEmployeeIDs())) {
			String[] split = meetingPojo.getEmployeeIDs().split(",");
			for (String string : split) {
				if (!TextUtils.isEmpty(string)) {
					employeeIds.add(string);
				}
			}
			convertEmployeeGridItem();
		}

		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			return;
		}

		if (!TextUtils.isEmpty(meetingPojo.getContactsIDs())) {
			showRequestDialog();

			String queryStr = String.format(C.MEETING_USERS_URL,
					meetingPojo.getMeetId(), MyApp.getInstance().getAccount()
							.getCid());

			httpClient.get(this, queryStr, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					if (waitCreateDialog != null) {
						waitCreateDialog.dismiss();
					}
					if (MeetingDetailActivity.this != null) {
						Toast.makeText(MeetingDetailActivity.this,
								getString(R.string.request_tmp_account_fail),
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					// The JSON-error variant passes a null string to the string variant, so both
					// failure kinds share one path.
					onFailure(statusCode, headers, (String) null, throwable);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (waitCreateDialog != null) {
						waitCreateDialog.dismiss();
					}
					try {
						JSONArray mArray = response.getJSONArray("data");
						// The map is replaced rather than merged, so names of users who have left
						// do not linger.
						tmpNameMap.clear();
						JSONObject json = null;
						for (int i = 0, size = mArray.length(); i < size; i++) {
							json = mArray.getJSONObject(i);
							tmpNameMap.put(json.getString("userid"),
									json.getString("nickname"));
						}
						if (!TextUtils.isEmpty(meetingPojo.getContactsIDs())) {
							convertTmpUserGridItem();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
				}
			});
		} else {
			// 仅仅为了增加虚假的view
			localAdapter.addAll(new ArrayList<ContactGridItem>());
			findViewById(R.id.arrow).setVisibility(View.GONE);
		}
	}

	private void showMessageTip(final String msg) {
		// Wrapped in runOnUiThread so it can touch the dialog and show a toast whatever thread
		// calls it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitCreateDialog != null && waitCreateDialog.isShowing()) {
					waitCreateDialog.dismiss();
				}
				ToastUtil.showMessage(MeetingDetailActivity.this, msg);
			}
		});
	}

	// 展示请求数据
	private void showRequestDialog() {
		if (waitCreateDialog != null && waitCreateDialog.isShowing()) {
			waitCreateDialog.dismiss();
		}
		waitCreateDialog = new TwDialogBuilder(this).setTitle(R.string.notice)
				.setMessage(getString(R.string.request_data)).setRotate()
				.create();
		waitCreateDialog.show();
	}

	private void showcreatefaileddialog() {
		new TwDialogBuilder(MeetingDetailActivity.this)
				.setTitle(R.string.notice)
				.setMessage(getString(R.string.request_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Retrying runs createMessting again, which validates the data,
								// sends the request and posts a fresh timeout. Cancelling leaves
								// the screen.
								createMessting();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
	}

	/**
	 * Returns "" when the data is valid, otherwise the message for the first failed check. The
	 * title must be 1 to 20 characters after trimming.
	 */
	private String validateData() {
		mettingTitle = titleET.getText().toString().trim();
		if (mettingTitle.length() == 0) {
			return getString(R.string.ytbnwk);
		}
		if (mettingTitle.length() > 20) {
			return getString(R.string.ytbncg);
		}
		
		String beginTime = timeView.getText().toString();
		String currentTime = DateUtil.currentTime();
		// The times are compared as strings, so the check depends on the picked time and
		// DateUtil.currentTime() sharing one layout. An equal time passes.
		if(beginTime.compareTo(currentTime)<0){
			return getString(R.string.hysjbxdydqsj);
		}
		
		// At least one employee or one picked contact is required. The creator is added later and
		// does not count here.
		if (employeeIds.isEmpty() && TextUtils.isEmpty(tmpNames)) {
			return getString(R.string.qxzcyr);
		}
		return "";
	}

	@Override
	public void setTime(String time) {
		dateTime = time;
		timeView.setText(time);
	}

	private void initView() {
		remoteGridView = (GridView) findViewById(R.id.menu_gridView);
		localGridView = (GridView) findViewById(R.id.contact_index_listview);

		titleET = (EditText) findViewById(R.id.alertTitle);
		suggestionET = (EditText) findViewById(R.id.suggestion_edit);
		timeView = (TextView) findViewById(R.id.time);
		remoteTV = (TextView) findViewById(R.id.name);
		localTV = (TextView) findViewById(R.id.bar_title);
	}

	// 发表评论
	private void postComment() {
		// The comment text must be 1 to 500 characters after trimming.
		final String content = suggestionET.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showMessage(this, getString(R.string.hyjlbnwk));
			return;
		}
		if (content.length() > 500) {
			ToastUtil.showMessage(this, getString(R.string.hyjlzsbnc));
			return;
		}

		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			return;
		}

		showDialog();
		// Prefixes the text with the author and time, using the "$^$" separator that onCreate and
		// the end-meeting handler split on. No timeout is posted, so the dialog closes only on the
		// end-meeting event.
		String comment = MyApp.getInstance().getAccount().getName()
				+ "  " + getString(R.string.fby) + DateUtil.currentTime()
				+ "$^$" + content;

		byte[] bytes = SendRequest.EndMeeting(MyApp.getInstance().getAccount().getUserid(), meetingPojo.getMeetId(), comment);
		PushSDK.getInstance().sendData(this, bytes);
	}

	// 创建会议
	@SuppressWarnings("unchecked")
	private void createMessting() {
		String result = validateData();
		if (!TextUtils.isEmpty(result)) {
			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			return;
		}
		showDialog();
		// The member list is the picked employees plus the current user. Picked contacts are
		// registered only after the create event returns a meeting id.
		final StrList strList = new StrList();
		for (String string : employeeIds) {
			strList.add(string);
		}
		strList.add(MyApp.getInstance().getAccount().getUserid());
		byte[] bytes = SendRequest.CreateMeeting(MyApp.getInstance()
				.getAccount().getUserid(), mettingTitle, strList,
				timeView.getText() + ":00");
		PushSDK.getInstance().sendData(this, bytes);
		mHandler.postDelayed(timeOut, 15000L);
	}

	// 退出会议
	private void quitMeeting(String id) {
		// Removes one member, either the user or someone else. The result comes back as
		// DelMeetingMemberEvent.
		final StrList sl = new StrList();
		sl.add(id);
		byte[] bytes = SendRequest.DelMeetingMember(MyApp.getInstance()
				.getAccount().getUserid(), meetingPojo.getMeetId(), sl);
		PushSDK.getInstance().sendData(this, bytes);
		showDialog();
		mHandler.postDelayed(deletetimeOut, 15000L);
	}

	// 解散会
	private void dismissMeeting() {
		new TwDialogBuilder(this)
				.setTitle(R.string.attention)
				.setMessage(getString(R.string.qdyjsghy))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The request is sent with the creator's id. Only the creator
								// reaches this through the popup's button2.
								byte[] bytes = SendRequest.DismissMeeting(
										meetingPojo.getCreaterId(),
										meetingPojo.getMeetId());
								PushSDK.getInstance().sendData(
										MeetingDetailActivity.this, bytes);
								showDialog();
								mHandler.postDelayed(dismisstimeOut,
										15000L);
							}
						}).setNegativeButton(R.string.cancel, null).create()
				.show();
	}

	private void showdismissfaileddialog() {
		new TwDialogBuilder(MeetingDetailActivity.this)
				.setTitle(R.string.notice)
				.setMessage(getString(R.string.request_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Retry sends the same dismiss request and posts a fresh timeout.
								// Cancel leaves the screen.
								byte[] bytes = SendRequest.DismissMeeting(
										meetingPojo.getCreaterId(),
										meetingPojo.getMeetId());
								PushSDK.getInstance().sendData(
										MeetingDetailActivity.this, bytes);
								showDialog();
								mHandler.postDelayed(dismisstimeOut,
										15000L);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(CreateMeetingEvent event) {
		MeetingPojo meetingPojo = event.getMeetingPojo();
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
		}
		mHandler.removeCallbacks(timeOut);

		if (isCreate && this.meetingPojo == null) {
			// Runs only for the first create event, so a repeated one does not send and save the
			// invitation tip a second time.
			FontInfo font = new FontInfo();
			font.szFontType = getString(R.string.song_typeface);
			font.fontSize = 9;
			font.fontColor = 7237230;

			String tip = MyApp.getInstance().getAccount().getName()
					+ getString(R.string.yqdjcyhy) + "："
					+ dateTime;
			String clientMsgID = TimeBasedUUIDGenerator.generateId();
			byte[] bytes = SendRequest.MeetMessage(meetingPojo.getMeetId(),
					meetingPojo.getMeetingName(), meetingPojo.getCreaterId(),
					MyApp.getInstance().getAccount().getName(),
					MessageType.MessageType_Tip, tip, font, clientMsgID);
			PushSDK.getInstance().sendData(this, bytes);
			long messageid = MessagePojo.saveTipMessage(tip,
					meetingPojo.getMeetId(), clientMsgID);
			// Passes the current user, the meeting id and "<name>:<tip>" to
			// ConversationPojo.saveBatch, so the new meeting gets a conversation entry.
			ConversationPojo.saveBatch(MyApp.getInstance().getAccount()
					.getUserid(), meetingPojo.getMeetId(), 0, MyApp
					.getInstance().getAccount().getName()
					+ ":" + tip, 2);
			Intent intent = new Intent("im_receive_msg");
			intent.putExtra("messageid", messageid);
			sendBroadcast(intent);
		}
		// Assigned after the null check, so only the first event passes the gate that sends the
		// invitation.
		this.meetingPojo = meetingPojo;

		if (!TextUtils.isEmpty(tmpNames)) {
			RequestParams params = new RequestParams();
			params.put("cid", MyApp.getInstance().getAccount().getCid());
			params.put("vid", MyApp.getInstance().getAccount().getVid());
			params.put("meetingId", meetingPojo.getMeetId());
			params.put("name", tmpNames);
			httpClient.post(this, C.TMP_USERS_REGISTER_URL,
					params, new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							super.onFailure(statusCode, headers,
									responseString, throwable);
							if (waitCreateDialog != null) {
								waitCreateDialog.dismiss();
							}
							if (MeetingDetailActivity.this != null) {
								Toast.makeText(MeetingDetailActivity.this,
										getString(R.string.qqlszhxxsb),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							try {
								if ("true".equals(response.getString("success"))) {
									if (isCreate) {
										// Here meetingPojo is the event's meeting, which
										// this.meetingPojo now also references. Clearing local ids
										// resets the list that the add-success handler appends to.
										meetingPojo.setLocalIDs("");
									}
									JSONArray jsonArr = response
											.getJSONArray("data");
									temIds.clear();
									JSONObject json = null;
									for (int i = 0, size = jsonArr.length(); i < size; i++) {
										json = jsonArr.getJSONObject(i);
										tmpNameMap.put(json.getString("userid"),
												json.getString("nickname"));
										temIds.add(json.getString("userid"));
									}
									addMeetingMumbers(temIds, false);
								}
							} catch (JSONException e) {
								if (waitCreateDialog != null) {
									waitCreateDialog.dismiss();
								}
								Toast.makeText(MeetingDetailActivity.this,
										getString(R.string.regist_tmpuser_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		} else {
			sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			Intent intent = new Intent("im_receive_msg");
			// Without temporary users the flow ends here. The broadcast carries the meeting id
			// under "messageid".
			intent.putExtra("messageid", meetingPojo.getMeetId());
			sendBroadcast(intent);
			finish();
			ToastUtil.showMessage(this, getString(R.string.cjhycg));
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MeetingFailEvent event) {
		String type = event.getFailtype();
		String msg = event.getErrmsg();
		// Each known failure type stops its own timeout before the message is shown. Any other
		// type only shows the message.
		if (type.equals("creatmeetingfail")) {
			mHandler.removeCallbacks(timeOut);
			showMessageTip(msg);
		} else if (type.equals("addmeetingfailed")) {
			mHandler.removeCallbacks(addtimeOut);
			showMessageTip(msg);
		} else {
			showMessageTip(msg);
		}

	}

	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(DelMeetingMemberEvent event) {
		MeetingPojo meetingPojo = event.getMeetingPojo();
		// Events for another meeting are ignored, but only when both meetings are known.
		if (this.meetingPojo != null && meetingPojo != null
				&& !this.meetingPojo.getMeetId().equals(meetingPojo.getMeetId())) {
			return;
		}
		// The dialog and delete timeout are cleared for any event about this meeting. isMe means
		// the current user left, so the screen closes.
		boolean isme = event.isMe();
		String id = event.getId();

		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
		}
		mHandler.removeCallbacks(deletetimeOut);
		if (!isme) {
			String delName = null;
			// The name is looked up before the grids reload, while the removed member still has a
			// cell. The "#" prefix selects the temporary-user grid.
			if (id.startsWith("#")) {
				delName = localAdapter.getPersonName(id);
			}else{
				delName = remoteAdapter.getPersonName(id);
			}

			// The tip is sent at most once per user-initiated delete, because needPushNotify is
			// reset first.
			if (delName != null && needPushNotify) {
				needPushNotify = false;
				// 发送离开信息
				Method.FontInfo font = new Method.FontInfo();
				font.szFontType = getString(R.string.song_typeface);
				font.fontSize = 9;
				font.fontColor = 7237230;

				String tip = delName + getString(R.string.exist_meet);
				String clientMsgID = TimeBasedUUIDGenerator.generateId();
				byte[] bytes = SendRequest.MeetMessage(meetingPojo.getMeetId(),
						meetingPojo.getMeetingName(), MyApp.getInstance()
								.getAccount().getUserid(),
								MyApp.getInstance()
								.getAccount().getName(), Method.MessageType.MessageType_Tip,
						tip, font, clientMsgID);
				PushSDK.getInstance().sendData(this, bytes);
				long messageid = MessagePojo.saveTipMessage(tip,
						meetingPojo.getMeetId(), clientMsgID);
				Intent intent = new Intent(
						"im_receive_msg");
				intent.putExtra("messageid", messageid);
				sendBroadcast(intent);

				if (meetingPojo.getCreaterId().equals(
						MyApp.getInstance().getAccount().getUserid())) {
					ConversationPojo mPojo = new Select()
							.from(ConversationPojo.class)
							.where("pid = ? and tid = ? and cid = ?",
									MyApp.getInstance().getAccount()
											.getUserid(),
									meetingPojo.getMeetId(),
									MyApp.getInstance().getAccount().getCid())
							.executeSingle();

					if (mPojo != null) {
						mPojo.setLastMsg(MyApp.getInstance().getAccount()
								.getName()
								+ ":"
								+ tip);
						mPojo.save();
						mPojo.update(true, mPojo.getTid());
						sendBroadcast(new Intent(
								"zwtx_action_refersh_conversation"));
					}
				}
			}
			// Adopts the event's meeting and rebuilds both grids from its id lists.
			this.meetingPojo = meetingPojo;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					employeeIds.clear();

					if (!TextUtils.isEmpty(meetingPojo.getEmployeeIDs())) {
						String[] split = meetingPojo.getEmployeeIDs().split(",");
						for (String string : split) {
							if (!TextUtils.isEmpty(string)) {
								employeeIds.add(string);
							}
						}
						convertEmployeeGridItem();
					}

					temIds.clear();

					if (!TextUtils.isEmpty(meetingPojo.getContactsIDs())) {
						convertTmpUserGridItem();
					} else {
						// 仅仅为了增加虚假的view
						localAdapter
								.addAll(new ArrayList<ContactGridItem>());
						localTV.setText(String.format(
								C.FROM_CONTACTS,
								localAdapter.getCount() - 1));
					}

				}
			});
		} else {
			finish();
		}

	}

	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(AddMeetingMemberSuccessEvent event) {
		// The dialog and add timeout are cleared before the meeting check, so an event for another
		// meeting also stops them.
		String meetId = event.getMeetId();
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
		}
		mHandler.removeCallbacks(addtimeOut);
		if (meetingPojo != null && !meetingPojo.getMeetId().equals(meetId)) {
			return;
		}

		if (!isCreate) {
			if (emplyeeList != null && emplyeeList.size() > 0) {
				Map<String, PersonPojo> personsCache = IMCache.getInstance()
						.getPersonsCache();

				int count = 0;
				// At most four names are listed, and "..." is added past four. For example, six
				// ids give "A,B,C,D...". An id missing from the cache appears as the raw id.
				if (emplyeeList.size() < 4) {
					count = emplyeeList.size();
				} else {
					count = 4;
				}

				String tip = "";
				for (int i = 0; i < count; i++) {
					PersonPojo person = personsCache.get(emplyeeList.get(i));
					String name = person != null ? person.getName() : emplyeeList.get(i);
					if (i != count - 1) {
						tip += name
								+ ",";
					} else {
						tip += name;
					}
				}
				if (emplyeeList.size() > 4) {
					tip += "...";
				}
				sendAddMemberMsgTip(tip);
				emplyeeList.clear();
			}

			// Contact names use the same four-name limit. contactIds is cleared later in the
			// runnable, so a later add does not repeat these names.
			if (contactIds.size() > 0) {
				int count = 0;
				if (contactIds.size() < 4) {
					count = contactIds.size();
				} else {
					count = 4;
				}

				String tip = "";
				for (int i = 0; i < count; i++) {
					if (i != count - 1) {
						tip += contactIds.get(i).getName() + ",";
					} else {
						tip += contactIds.get(i).getName();
					}
				}
				if (contactIds.size() > 4) {
					tip += "...";
				}
				sendAddMemberMsgTip(tip);
			}
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
				}

				// Reloads the meeting by its meetingId column so that its member lists match the
				// database.
				meetingPojo = new Select().from(MeetingPojo.class)
						.where("meetingId=?", meetingPojo.getMeetId())
						.executeSingle();
				if (temIds.size() != 0) {
					String localIds = "";
					if (!TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
						localIds += meetingPojo.getLocalIDs() + ",";
					}
					// Appends "<localID>-<userid>-<name>," for each registered user, pairing
					// temIds[i] with contactIds[i]. contactIds must therefore hold at least as
					// many items as temIds, in registration order.
					for (int i = 0; i < temIds.size(); i++) {
						localIds += contactIds.get(i).getLocalID() + "-"
								+ temIds.get(i) + "-"
								+ contactIds.get(i).getName() + ",";
					}
					meetingPojo.setLocalIDs(localIds);
					meetingPojo.save();
				}
				showGridView();
				contactIds.clear();
				temIds.clear();
				// In create mode the flow ends here. If the new meeting has local ids,
				// TmpUserActivity opens with the invitation so the temporary users can be reached.
				if (isCreate && MeetingDetailActivity.this != null) {
					ToastUtil.showMessage(MeetingDetailActivity.this,
							getString(R.string.tjhyrycg));
					finish();
					if (!TextUtils.isEmpty(meetingPojo.getLocalIDs())) {
						Intent intent2 = new Intent(MeetingDetailActivity.this, TmpUserActivity.class);
						intent2.putExtra("ids",
								meetingPojo.getLocalIDs());
						intent2.putExtra(
								"desc",
								MyApp.getInstance().getAccount().getName()
								+ getString(R.string.yqncjhy)
								+ "["
								+ meetingPojo.getMeetingName()
								+ "]" + getString(R.string.please_to)
								+ C.MEETING_DOWNLOAD_URL
										+ getString(R.string.xzkhd));
						startActivity(intent2);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
					}
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(EndMeetingSuccessEvent event) {
		// Stores the returned comment and sets status to 0, the value that lets onClick allow
		// further comments.
		String comment = event.getComment();
		meetingPojo.setStatus(0);
		meetingPojo.setComment(comment);
		meetingPojo.save();

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
				}
				Toast.makeText(MeetingDetailActivity.this,
						getString(R.string.hyjytjcg), Toast.LENGTH_SHORT).show();

				String comment = meetingPojo.getComment();
				if (!TextUtils.isEmpty(comment)) {
					// Shows only the text after the "$^$" separator, the same way onCreate reads a
					// stored comment.
					String[] tmp = comment.split("\\u0024\\u005E\\u0024");
					if (tmp.length == 2) {
						suggestionET.setText(tmp[1]);
					}
				}
			}
		});
	}

	/**
	 * Sends an add-members request for the given ids and posts addtimeOut. When offline it closes
	 * the dialog and sends nothing. The iscreating argument is not read.
	 */
	@SuppressWarnings("unchecked")
	private void addMeetingMumbers(List<String> newIds, boolean iscreating) {
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(MeetingDetailActivity.this,
					R.string.network_not_available);
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			return;
		}
		final StrList sl = new StrList();
		for (String string : newIds) {
			sl.add(string);
		}
		byte[] bytes = SendRequest.AddMeetingMember(MyApp.getInstance()
				.getAccount().getUserid(), meetingPojo.getMeetId(), sl);
		// Uses the application context, unlike the other sends, which pass the activity.
		PushSDK.getInstance().sendData(getApplication(), bytes);
		mHandler.postDelayed(addtimeOut, 15000L);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(DismissMeetingevent meetingevent) {
		mHandler.removeCallbacks(dismisstimeOut);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancels this activity's HTTP calls, interrupting any in progress, so a registration
		// started before pausing never delivers its result.
		httpClient.cancelRequests(this, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes every pending timeout before unregistering, so no callback or event reaches the
		// destroyed activity.
		if (timeOut != null || deletetimeOut != null || dismisstimeOut != null || addtimeOut != null) {
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(dismisstimeOut);
			mHandler.removeCallbacks(deletetimeOut);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also runs backClick to clear the timeouts and finish. The key is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}
		return super.onKeyDown(keyCode, event);
	}

}
