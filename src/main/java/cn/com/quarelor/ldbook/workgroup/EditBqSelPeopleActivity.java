/*
 * Lets the user pick people or groups, and then either returns the selection to the calling
 * screen, creates a group, adds or removes group members, or forwards one or more chat messages or
 * a shared file. onCreate reads the intent extras to set `model` and the selection state. In
 * "forward" mode taps on a recent-conversation list, or results from ChoosePersonActivity, go
 * through toForward or goToForward. In every other mode loadPerson fills a MyForwardAdapter whose
 * rows toggle checked flags, mirrored by a strip of avatars in linearImg, and the finish button
 * reads the checked rows back out of sourcePojo. Group requests go out as byte packets through
 * PushSDK and are confirmed by EventBus events; each request posts a 15-second timeout Runnable on
 * mHandler, the matching event removes it, and if it fires first a retry dialog appears.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.ChoosePersonActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.PublicNoticeActivity;
import cn.com.quarelor.ldbook.adapter.MyForwardAdapter;
import cn.com.quarelor.ldbook.adapter.RecentAdapter;
import cn.com.quarelor.ldbook.adapter.SimpleDepartExpandableListAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.AddGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.CreateGroupFailedEvent;
import cn.com.quarelor.ldbook.event.CreateGroupSuccessEvent;
import cn.com.quarelor.ldbook.event.DelGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.GetGroupInfoSuccessEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleDepartItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBqSelPeopleActivity extends BaseActivity implements ConfigureTitleBar, AdapterView.OnItemClickListener {

	private ListSideBar listSideBar;
	private TextView fastPosition;
	private boolean check;
	private ListView listView;
	private Button finishButton;
	private Button rightBtn;
	private TextView hasText;
	private RecentAdapter recentAdapter;
	private MyForwardAdapter adapter;
	private List<PersonPojo> sourcePojo;
	private List<PersonPojo> recentPojo;
	private EditText searchText;
	private EditText inputView;
	private ImageView iv_clear;
	private SimpleDepartExpandableListAdapter simpeDepartListAdapter;
	private String model;
	/**
	 * Person ids that loadPerson filters against: it keeps only these in "delete" and "atperson"
	 * modes and drops them in all other checkable modes. They come from the "ids" extra, or from
	 * the member list in GetGroupInfoSuccessEvent, which clears the map first.
	 */
	private Map<String, Boolean> idsMap = new HashMap<String, Boolean>();
	/**
	 * Maps a person id to its display name. loadPerson fills it, and getPersonName and the notice
	 * finish button read it to build comma-separated name summaries.
	 */
	private Map<String, String> nameMaps = new HashMap<String, String>();
	/**
	 * The message being forwarded. Multi-forward and merge-forward reassign it before each
	 * toForward or goToForward call, so those methods always read the current item from this field
	 * rather than from a parameter.
	 */
	private SimpleMsgItem msgItem;
	/**
	 * A non-empty value means a file was shared into the app. It forces "forward" mode, and it
	 * makes toForward show a send-file confirmation instead of building a chat packet.
	 */
	private String imagePath = "";
	/**
	 * Passed unchanged as the last argument of every GroupMessage3 call made here.
	 */
	private Method.StrList userIds = new Method.StrList();
	/**
	 * Set when a non-empty "pid" extra comes with the member ids. The finish button calls
	 * addMembers only if "delete", "pick" and "atperson" were not matched first.
	 */
	private boolean isAddModel;
	/**
	 * Shared wait dialog for adding and removing members; the matching success event or timeout
	 * dismisses it.
	 */
	private Dialog waitDialog;
	/**
	 * Wait dialog for group creation, dismissed by the create success or failure event or by the
	 * timeOut Runnable.
	 */
	private Dialog waitCreateDialog;
	private String groupId;
	private AsyncHttpClient httpClient;
	/**
	 * Created in onCreate, so the timeout Runnables run on the UI thread and can show dialogs
	 * directly.
	 */
	private Handler mHandler;
	private boolean isMultiForward;
	private boolean mergeForward;
	private ArrayList<String> mergeMsgIds = new ArrayList<String>();
	private String mergedtalker;
	private String mergedsender;
	private String mergedtitle;
	/**
	 * Chat type of the merged messages. 0 builds the merge title from the first message's speaker
	 * and receiver names; any other value uses mergedtitle.
	 */
	private int mergedtype;
	/**
	 * Holds one avatar ImageView per checked person, newest first. Each view's tag is its
	 * PersonPojo, which is how unchecking a row finds the avatar to remove.
	 */
	private LinearLayout linearImg;
	private HorizontalScrollView horizontalScrollView;
	private ArrayList<SimpleMsgItem> msgItems;
	/**
	 * Conversation row from the "user" extra; request() sends its pid when fetching group members.
	 */
	private TalkerRow target;
	/**
	 * Built by the notice-mode finish button and reused in onActivityResult when the result code
	 * is 9988, so that path expects the notice flow to have filled it.
	 */
	Intent mintent;
	/**
	 * Fires 15 seconds after a CreateGroup packet when no success or failure event has removed it;
	 * it closes the wait dialog and offers to send the request again.
	 */
	private Runnable timeOut = new Runnable() {

		@Override
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showloadfaileddialog();
		}
	};

	/**
	 * Fires when no GetGroupInfoSuccessEvent arrives within 15 seconds of request(); the retry
	 * dialog calls request() again, or cancels and closes.
	 */
	private Runnable requestmembertimeOut = new Runnable() {

		@Override
		public void run() {
			dismissProgressDialog();
			showloadpersonfaileddialog();
		}
	};

	/**
	 * Timeout for addMembers and its retry; AddGroupMumberSuccessEvent removes it.
	 */
	private Runnable addtimeOut = new Runnable() {

		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showaddloadfaileddialog();
		}
	};

	/**
	 * Timeout for deleteMumbers and its retry; DelGroupMumberSuccessEvent removes it.
	 */
	private Runnable deletetimeOut = new Runnable() {

		@Override
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showdeleteloadfaileddialog();
		}
	};

	/**
	 * Holds the Ion upload started by FileManagerLoad. Its callback tells a cancelled upload
	 * (CancellationException) apart from a failed one.
	 */
	Future<String> uploading = null;

	/**
	 * Setup runs in a fixed order: register for events, resolve any shared file, check the login
	 * state, decide the model, check the network, load the preselected ids, then build the
	 * mode-specific views and listeners. Several steps finish() and return early, so later views
	 * may stay unbound in those cases.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before request() can run below, so a GetGroupInfoSuccessEvent
		// answering it is not missed; onDestroy unregisters.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_editbiaoqian_peoplelist);

		linearImg = (LinearLayout) findViewById(R.id.linearImg);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horLinear);
		Intent viewIntent = getIntent();
		mHandler = new Handler();
		// Read before the "atperson" branch, because request() needs target's pid.
		target = (TalkerRow) getIntent().getSerializableExtra("user");
		if (viewIntent != null && viewIntent.getAction() != null
				&& (viewIntent.getAction().equals(Intent.ACTION_SEND) || viewIntent.getAction().equals(Intent.ACTION_VIEW))) {
			Bundle bundle = viewIntent.getExtras();
			if (null != bundle) {
				Uri uri = bundle.getParcelable(Intent.EXTRA_STREAM);
				if (null != uri) {
					String host = uri.toString();
					if (host.startsWith("content://")) {
						imagePath = DateUtil.getPath(this, uri);
					} else {
						imagePath = host.replaceFirst("file:///", "");
					}
				}
			}
			if (TextUtils.isEmpty(imagePath)) {
				if (viewIntent.getData() != null) {
					imagePath = ((Uri) viewIntent.getData()).toString();
					imagePath = imagePath.replaceFirst("file:///", "");
				}
			}
			// A share or view intent with no usable path ends here with a toast, before any list
			// is built.
			if (TextUtils.isEmpty(imagePath)) {
				Toast.makeText(this, getResources().getString(R.string.wzdgzywj), Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}

		// An explicit "imgPath" extra wins over the path resolved above; goToLogin and the
		// logged-out branch below put the path in that extra.
		if (!TextUtils.isEmpty(viewIntent.getStringExtra("imgPath"))) {
			imagePath = viewIntent.getStringExtra("imgPath");
		}

		// The login check runs only when there is a file path, so only a shared file can send the
		// user to the login screen from here. Both branches return, so nothing below runs while
		// the user is logged out.
		if (!TextUtils.isEmpty(imagePath)) {
			SharedPreferences sp = getSharedPreferences("LOGIN_PREFERENCE", MODE_PRIVATE);
			if (MyApp.getInstance().isLoginOut()) {
				// After a kick, the stored session keys are removed and the flag is reset, so the
				// kicked dialog appears once; its only button calls goToLogin.
				if (sp.getBoolean("isKick", false)) {
					SharedPreferences.Editor edit = sp.edit();
					edit.remove("uid");
					edit.remove("urealname");
					edit.remove("csid");
					edit.remove("version_id");
					edit.putBoolean("isKick", false);
					edit.commit();
					MyApp.getInstance().setLoginOut(true);
					TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
					twDialogBuilder.setTitle(R.string.attention).setMessage(R.string.kicked)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									goToLogin();
								}
							}).setCancelable(false).create().show();
				} else {
					Intent intent;
					// A "LoginVPN" setting of 1 picks the login activity by class name; otherwise
					// LoginActivity is used. The file path is passed along so the share can
					// continue after login.
					if (Constant.getValue("LoginVPN", 0) == 1) {
						intent = new Intent();
						intent.setClassName(this.getApplicationContext().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
					} else {
						intent = new Intent(this.getApplicationContext(), LoginActivity.class);
					}
					intent.putExtra("imgPath", imagePath);
					startActivity(intent);
					finish();
					this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
				return;
			}
			if (TextUtils.isEmpty(getIntent().getStringExtra("imgPath"))) {
				Log.e("ShareDebug", "1111");
			}
		}

		// Any file path forces "forward" mode and ignores the "model" extra.
		if (!TextUtils.isEmpty(imagePath)) {
			model = "forward";
		} else {
			model = getIntent().getStringExtra("model");
		}
		// Without a network the screen closes before any list or adapter exists.
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			finish();
			return;
		}
		// With no "ids" extra, "atperson" mode asks the server for the group's members; the reply
		// fills idsMap and reloads the list. With ids, each one becomes an idsMap key, and a
		// non-empty "pid" switches on add mode.
		String[] ids = getIntent().getStringArrayExtra("ids");
		if (ids == null) {
			if ("atperson".equals(model) && null == ids) {
				request();
			}
		} else {
			groupId = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(groupId)) {
				isAddModel = true;
			}
			for (int i = 0; i < ids.length; i++) {
				idsMap.put(ids[i], true);
			}
		}
		// Used only for the "uploadGroup" POSTs that share a file into a group, with a 30-second
		// timeout.
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);
		listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
		listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());

		fastPosition = (TextView) findViewById(R.id.fast_position);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		// Defaults to true. It decides whether rows toggle a checked state, whether the search bar
		// shows, and how loadPerson filters.
		check = getIntent().getBooleanExtra("checked", true);
		// 多选转发
		isMultiForward = getIntent().getBooleanExtra("multiforward", false);
		// 合并转发
		mergeForward = getIntent().getBooleanExtra("mergeforward", false);
		mergedsender = getIntent().getStringExtra("messagessender");
		mergedtalker = getIntent().getStringExtra("messagestalker");
		mergedtype = getIntent().getIntExtra("messagechattype", 0);
		mergedtitle = getIntent().getStringExtra("messagetitle");

		hasText = (TextView) findViewById(R.id.text_info);
		rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.GONE);
		// Forward mode reads what to send: a list of messages for multi-forward, ids plus messages
		// for merge-forward, or a single "msg" that may be a SimpleMsgItem or a NoticeMsg
		// converted through notice2Simple.
		if ("forward".equals(model)) {
			if (isMultiForward) {
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			}else if (mergeForward) {
				mergeMsgIds = (ArrayList<String>) getIntent().getSerializableExtra("messagesid");
				msgItems = (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			} else {
				Serializable serializable = getIntent().getSerializableExtra("msg");
				if (null != serializable) {
					if (serializable instanceof SimpleMsgItem) {
						msgItem = (SimpleMsgItem) serializable;
					} else {
						NoticeMsg noticeMsg = (NoticeMsg) serializable;
						msgItem = notice2Simple(noticeMsg);
					}

				}
			}
			findViewById(R.id.frame).setVisibility(View.GONE);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
		} else if ("notice".equals(model)) {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			msgItem = (SimpleMsgItem) getIntent().getSerializableExtra("msg");
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getIdList lists checked ids in sourcePojo order. Every id goes into the JSON
					// array, and the names go into the summary covered below.
					Vector ids = getIdList();
					NoticeList tid = new NoticeList();
					mintent = new Intent();
					JSONArray jsonArray = new JSONArray();
					String list = "";

					try {

						for (int i = 0; i < ids.size(); i++) {
							jsonArray.put(i, ids.get(i));
							// Up to four names are joined with commas, and "..." is added once
							// more than four are selected. Four gives "A,B,C,D", and five gives
							// "A,B,C,D...".
							if (i < 4) {
								if (list.length() == 0) {

									list = nameMaps.get(ids.get(i));
								} else {
									list += "," + nameMaps.get(ids.get(i));
								}
							}
						}
						if (ids.size() > 4) {
							list += "...";
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
					tid.setTids(jsonArray.toString());
					tid.setPid(MyApp.getInstance().getAccount().getUserid());
					tid.setPersonNames(list);
					// The summary is built only from nameMaps entries, so an empty one means
					// nobody was picked; the toast keeps the screen open with no result set.
					if (list.length() < 1) {
						ToastUtil.showMessage(EditBqSelPeopleActivity.this, "至少选择一个人");
						return;
					}
					mintent.putExtra("tid", tid);
					// "hasBq" false marks a plain selection; the 9988 path in onActivityResult
					// sends the same result with true and a "biaoqian" value.
					mintent.putExtra("hasBq", false);
					setResult(9996, mintent);
					finish();
				}
			});
		} else {
			// The spare EditText keeps inputView non-null until modifyNameDialog replaces it with
			// the dialog's own edit field.
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			inputView = new EditText(this);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The checks run in order: delete, pick, atperson, then add mode, then
					// createGroup, and any other model just returns the checked ids. A model
					// string that matches an earlier check wins even when add mode is on.
					if ("delete".equals(model)) {
						TwDialogBuilder twDialogBuilder = new TwDialogBuilder(EditBqSelPeopleActivity.this);
						twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.delete_confirm))
								.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										deleteMumbers();
									}
								}).create().show();
					} else if ("pick".equals(model)) {
						// "pick" returns ids as integers, so each checked pid must parse as an int
						// or Integer.parseInt throws.
						ArrayList<Integer> ids = findCheckedPersons();
						Intent intent = new Intent();
						// "atperson" returns two lists in the same sourcePojo order, so index i in
						// "personids" and index i in "names" refer to the same person.
						intent.putIntegerArrayListExtra("ids", ids);
						setResult(1, intent);
						finish();
					} else if ("atperson".equals(model)) {
						ArrayList<String> ids = getPersonsList();
						ArrayList<String> names = findCheckPersonsName();
						Intent intent = new Intent();
						intent.putStringArrayListExtra("personids", ids);
						intent.putStringArrayListExtra("names", names);
						setResult(1, intent);
						finish();
					}
					else if (isAddModel) {
						addMembers();
					} else if ("createGroup".equals(model)) {
						modifyNameDialog(EditBqSelPeopleActivity.this, getResources().getString(R.string.enter_group_name), "",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The name must be non-blank after trimming, but the
										// length limit counts the untrimmed text: 20 characters
										// for the "tongztx" customization and 10 otherwise. For
										// example "  ab  " passes the blank check and counts as 6
										// characters.
										if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
											Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.enter_group_single_name),
													Toast.LENGTH_SHORT).show();
											return;
										}
										if ("tongztx".equals(MyApp.getInstance().getCustomizedID())) {
											if (inputView.getText().toString().length() > 20) {
												Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.groupname_maxlen_20), Toast.LENGTH_SHORT)
														.show();
												return;
											}
										} else {
											if (inputView.getText().toString().length() > 10) {
												Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.groupname_maxlen), Toast.LENGTH_SHORT)
														.show();
												return;
											}
										}

										if (!UtilsHelper.haveInternet()) {
											ToastUtil.showMessage(EditBqSelPeopleActivity.this, R.string.network_not_available);
											return;
										}
										// The wait dialog and the timeout start before the packet
										// is sent. The user's own id is added to the member list,
										// and the account's cid must parse as an int.
										waitCreateDialog = new TwDialogBuilder(EditBqSelPeopleActivity.this).setTitle(R.string.attention)
												.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
										waitCreateDialog.show();
										Method.StrList ids = getIdList();
										ids.add(MyApp.getInstance().getAccount().getUserid());
										mHandler.postDelayed(timeOut, 15000);
										byte[] bs = SendRequest.CreateGroup(MyApp.getInstance().getAccount().getUserid(), inputView.getText().toString(), ids,
												Integer.parseInt(MyApp.getInstance().getAccount().getCid()));
										PushSDK.getInstance().sendData(getApplication(), bs);
									}
								}).show();
					} else {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("ids", getPersonsList());
						setResult(1, intent);
						finish();
					}
				}
			});
		}

		// Forward mode swaps the contact pane for a pager holding recent conversations. button3
		// opens ChoosePersonActivity with request code 3039, and its result is handled in
		// onActivityResult.
		if ("forward".equals(model)) {
			findViewById(R.id.main).setVisibility(View.GONE);
			final ListView listView = (ListView) findViewById(R.id.listview);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(EditBqSelPeopleActivity.this, ChoosePersonActivity.class);
					intent.putExtra("checked", true);
					startActivityForResult(intent, 3039);
				}
			});

			// Fills sourcePojo, which the forward search filters.
			initPerson();
			String currentUid = String.valueOf(MyApp.getInstance().getAccount().getUserid());
			List<PersonPojo> list = ConversationPojo.queryLastChatMsg(currentUid);
			// The loop runs backwards so a removal never shifts an index not yet visited; it drops
			// any recent row whose pid is the user's own.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					list.remove(i);
				}
			}
			// A synthetic first row carries the user's own pid. toForward and the prompt builders
			// compare the target with that id, so picking it sends to the user's other device and
			// names it with the mycomputer string.
			PersonPojo data = new PersonPojo();
			data.setFirstLatter(getResources().getString(R.string.mydevice));
			data.setAllLatter(UtilsHelper.getFullSpell(getResources().getString(R.string.mycomputer)));
			data.setName(getResources().getString(R.string.mycomputer));
			data.setChannel(false);
			data.setOnlineFlag(true);
			data.setPid(MyApp.getInstance().getAccount().getUserid());
			list.add(0, data);
			// Kept so that clearing the search can restore the full recent list.
			recentPojo = list;
			recentAdapter = new RecentAdapter(this);
			recentAdapter.addAll(list);
			listView.setAdapter(recentAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final PersonPojo pojo = (PersonPojo) parent.getItemAtPosition(position);
					if (!TextUtils.isEmpty(imagePath)) {
						toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
					} else {
						TwDialogBuilder twDialogBuilder = new TwDialogBuilder(EditBqSelPeopleActivity.this);
						twDialogBuilder.setTitle(getResources().getString(R.string.forward)).setMessage(getMessageContent(pojo))
								.setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (isMultiForward) {
											if (msgItems != null && msgItems.size() > 0) {
												// Messages are sent in ascending id order, one
												// toForward call each, with msgItem reassigned every
												// time. Every call reaches toSend, which calls
												// finish(); the loop still runs to the end because
												// finish only schedules the activity's close.
												Collections.sort(msgItems, new SortByTime());
												for (int i = 0; i < msgItems.size(); i++) {
													msgItem = msgItems.get(i);
													toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
												}
												if (isMultiForward) {
													Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT)
															.show();
												}
											}
										} else if (mergeForward) {
											if (msgItems != null && msgItems.size() > 0) {
												Collections.sort(msgItems, new SortByTime());
												// Example for chat type 0: speaker name S, receiver
												// name R and ids m1 and m2 give S, then the "and"
												// string, then R, then chat_history, and then
												// "||0||m1;m2".
												String lastMsg = null;
												// 标题 + "||" + 会话类型 + "||" + 以“;”分隔的消息id
												if (mergedtype == 0) {
													if (null != msgItems && msgItems.size() > 0) {
														String speckName = IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId()) ? ((PersonPojo) IMCache
																.getInstance().getPersonsCache().get(msgItems.get(0).getSpeckId())).getName() : "";
														String sendToName = IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo()) ? ((PersonPojo) IMCache
																.getInstance().getPersonsCache().get(msgItems.get(0).getSendTo())).getName() : "";
														lastMsg = speckName
																+ getResources().getString(R.string.and)
																+ sendToName
																+ getResources().getString(R.string.chat_history)
																+ "||"
																+ mergedtype
																+ "||";
													}
												} else {
													if (mergedtitle != null) {
														lastMsg = "[" + mergedtitle + "]" + getResources().getString(R.string.chat_history) + "||" + mergedtype + "||";
													} else {
														lastMsg = "[" + getResources().getString(R.string.unknown) + "]" + getResources().getString(R.string.chat_history) + "||"
																+ mergedtype + "||";
													}
												}
												String ids = null;
												// Ids are joined with ";" in list order:
												// ["a","b","c"] becomes "a;b;c".
												if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
													for (int i = 0; i < mergeMsgIds.size(); i++) {
														if (i == 0)
															ids = mergeMsgIds.get(0).toString();
														else
															ids += ";" + mergeMsgIds.get(i).toString();
													}
												}
												lastMsg += ids;

												MergeMsgItem mItem = new MergeMsgItem();
												// Type 11 sends toForward into its MergeMsgItem
												// branch, which forwards the built string as the
												// message body.
												mItem.setType(11);
												mItem.setMsg(lastMsg);

												msgItem = mItem;
												toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
												if (isMultiForward) {
													Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT)
															.show();
												}
											}
										} else {
											toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
										}
									}
								}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
									// Cancel closes the whole screen, not only the dialog.
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).create().show();
					}
				}
			});
		} else {
			// The other modes show the search bar only for checkable lists, then load the contacts
			// in the background.
			if (check) {
				findViewById(R.id.rela_search).setVisibility(View.VISIBLE);
			}
			loadPerson();
		}

		searchText = (EditText) findViewById(R.id.cit_search);
		// Only afterTextChanged does work. Forward mode searches into the recent-list adapter;
		// checkable modes search into the contact adapter. Clearing the text restores recentPojo
		// or sourcePojo. iv_clear is assigned further down in onCreate, before any edit can fire
		// this.
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if ("forward".equals(model)) {
					if (!TextUtils.isEmpty(searchText.getText())) {
						searchPerson(searchText.getText().toString());
						iv_clear.setVisibility(View.VISIBLE);
					} else {
						iv_clear.setVisibility(View.GONE);
						recentAdapter.addAll(recentPojo);
						recentAdapter.notifyDataSetChanged();
					}
				} else if (check) {
					if (!TextUtils.isEmpty(searchText.getText())) {
						searchCheckPerson(searchText.getText().toString());
						iv_clear.setVisibility(View.VISIBLE);
					} else {

						iv_clear.setVisibility(View.GONE);
						// sourcePojo stays null until loadPerson finishes, so clearing the text
						// before then leaves the adapter as it is.
						if (sourcePojo != null) {
							adapter.addAll(sourcePojo);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});

		iv_clear = (ImageView) findViewById(R.id.cit_search_delete);
		iv_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text triggers the watcher, which restores the full list. Hiding the
				// keyboard needs a focused view; when getCurrentFocus() returns null the exception
				// is caught and ignored.
				searchText.setText("");
				try {
					InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
		});
		iv_clear.setVisibility(View.GONE);

	}

	/**
	 * Orders SimpleMsgItems by getId() parsed as a long, so ids "9" and "10" sort numerically as 9
	 * and then 10. Every id must be numeric or Long.valueOf throws.
	 */
	class SortByTime implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			SimpleMsgItem s1 = (SimpleMsgItem) o1;
			SimpleMsgItem s2 = (SimpleMsgItem) o2;
			return (Long.valueOf(s1.getId()).compareTo(Long.valueOf(s2.getId())));
		}
	}

	/**
	 * Caps the avatar strip's width. The usable width in dp is the screen width minus 160, and
	 * once the avatar count reaches that width divided by 35, the scroll view gets that fixed
	 * width and a 44 dp height, so further avatars scroll. Example: a 360 dp screen gives 200 dp
	 * and 200/35 = 5, so the fifth avatar fixes the width at 200 dp; below five it wraps its
	 * content.
	 */
	private void doCaculate() {
		int N = linearImg.getChildCount();
		int screenWidth = cn.com.quarelor.ldbook.tools.Utils.convertPX2DIP(EditBqSelPeopleActivity.this, this.getWindow().getWindowManager().getDefaultDisplay().getWidth())
				- 160;
		if (N >= screenWidth / 35) {
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, screenWidth),
					cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 44));
			horizontalScrollView.setLayoutParams(relParams);
		} else {
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			horizontalScrollView.setLayoutParams(relParams);
		}
	}

	/**
	 * Clears the contact and chat caches before leaving. On API 16 and later finishAffinity closes
	 * every activity in this task; on older versions the new-task and clear-task flags do that
	 * job. The pending file path goes with the intent.
	 */
	private void goToLogin() {
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		Intent intent;
		if (Constant.getValue("LoginVPN", 0) == 1) {
			intent = new Intent();
			intent.setClassName(this.getApplicationContext().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
		} else {
			intent = new Intent(this.getApplicationContext(), LoginActivity.class);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			finishAffinity();
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}

		intent.putExtra("imgPath", imagePath);
		startActivity(intent);
	}

	/**
	 * Runs on the UI thread and fills sourcePojo for forward-mode search with the same filter that
	 * loadPerson uses: not the user, same cid and vid, and nick names that do not contain the
	 * given substring, sorted by nick_name. Each person's full spell is stored so search can match
	 * by prefix.
	 */
	private void initPerson() {
		sourcePojo = new Select()
				.from(PersonPojo.class)
				.where("(pid!=?) and cid=? and vid=? and nick_name not like '%管理员%'", MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount()
						.getCid(), MyApp.getInstance().getAccount().getVid()).orderBy("nick_name").execute();
		for (PersonPojo person : sourcePojo) {
			person.setAllLatter(UtilsHelper.getFullSpell(person.getName()));
		}
	}

	/**
	 * Filtering runs off the UI thread and matches a person when the name contains the query, or
	 * when the full spell starts with it, ignoring case. For example, a full spell "abcd" matches
	 * the query "AB" but not "bc" unless the name itself contains "bc". The result goes into the
	 * recent-list adapter.
	 */
	private void searchPerson(final String name) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected void onPostExecute(List pojos) {
				recentAdapter.addAll(pojos);
				recentAdapter.notifyDataSetChanged();
			}

			@Override
			protected List doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				for (PersonPojo pojo : sourcePojo) {
					if (pojo.getName().contains(name)) {
						list.add(pojo);
					} else if (pojo.getAllLatter().toLowerCase().startsWith(name.toLowerCase())) {
						list.add(pojo);
					}
				}
				return list;
			}
		}.executeExpand();
	}

	/**
	 * Same matching as searchPerson, but the result goes into the checkable contact adapter.
	 * sourcePojo here is the list loadPerson built.
	 */
	private void searchCheckPerson(final String name) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected void onPostExecute(List pojos) {
				adapter.addAll(pojos);
				adapter.notifyDataSetChanged();
			}

			@Override
			protected List doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				for (PersonPojo pojo : sourcePojo) {
					if (pojo.getName().contains(name)) {
						list.add(pojo);
					} else if (pojo.getAllLatter().toLowerCase().startsWith(name.toLowerCase())) {
						list.add(pojo);
					}
				}
				return list;
			}
		}.executeExpand();
	}

	/**
	 * Builds the forward confirmation text. It returns null when a file is being shared, and ""
	 * when the multi or merge list is empty. The user's own pid is named with the mycomputer
	 * string. Example: three multi-forward items to a person gives sfzf, then "【3】", then txxg,
	 * then " " plus the person's name and "?".
	 */
	private String getMessageContent(PersonPojo pojo) {
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}
		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {
				if (pojo.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					return String.format(getResources().getString(R.string.sfzf) + "【%d】" + getResources().getString(R.string.txxg) + " %s?", msgItems.size(),
							getResources().getString(R.string.mycomputer));
				} else {
					return String.format(getResources().getString(R.string.sfzf) + "【%d】" + getResources().getString(R.string.txxg) + " %s?", msgItems.size(),
							pojo.getName());
				}
			}
		} else if (mergeForward) {
			if (msgItems != null && msgItems.size() > 0) {
				if (pojo.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					return String.format(getResources().getString(R.string.txxg) + "【" + getResources().getString(R.string.hbxx) + "】"
							+ getResources().getString(R.string.to) + "%s?", getResources().getString(R.string.mycomputer));
				} else {
					return String.format(getResources().getString(R.string.txxg) + "【" + getResources().getString(R.string.hbxx) + "】"
							+ getResources().getString(R.string.to) + "%s?", pojo.getName());
				}
			}
		} else {
			String source = "";
			// Types 0 and 8 quote the text itself. Types 3 and 9 show the file name, which
			// requires msgItem to be a FileMsgItem. 2, 4 and 5 use fixed strings, and every other
			// type uses the mimage string.
			if (msgItem.getType() == 0 || msgItem.getType() == 8) {
				source = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				source = getResources().getString(R.string.audio);
			} else if (msgItem.getType() == 3 || msgItem.getType() == 9) {
				source = ((FileMsgItem) msgItem).getFileName();
			} else if (msgItem.getType() == 4) {
				source = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				source = getResources().getString(R.string.mvideo);
			} else {
				source = getResources().getString(R.string.mimage);
			}
			if (pojo.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
				return String.format(getResources().getString(R.string.sfzfxx) + "：【%s】" + getResources().getString(R.string.to) + "%s?", source,
						getResources().getString(R.string.mycomputer));
			} else {
				return String.format(getResources().getString(R.string.sfzfxx) + "：【%s】" + getResources().getString(R.string.to) + "%s?", source, pojo.getName());
			}
		}
		return "";
	}

	/**
	 * Same text as getMessageContent but without a target name, because onActivityResult appends a
	 * group name or a list of person names after it.
	 */
	private String getMessagenotarget() {
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}
		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return String.format(getResources().getString(R.string.sfzf) + "%d" + getResources().getString(R.string.txxg), msgItems.size());
			}
		} else if (mergeForward) {
			if (msgItems != null && msgItems.size() > 0) {
				return getResources().getString(R.string.sfzf) + "【" + getResources().getString(R.string.hbxx) + "】"
						+ getResources().getString(R.string.to);
			}
		} else {
			String source = "";
			if (msgItem.getType() == 0 || msgItem.getType() == 8) {
				source = msgItem.getMsg();
			} else if (msgItem.getType() == 2) {
				source = getResources().getString(R.string.audio);
			} else if (msgItem.getType() == 3 || msgItem.getType() == 9) {
				source = ((FileMsgItem) msgItem).getFileName();
			} else if (msgItem.getType() == 4) {
				source = getResources().getString(R.string.mlocationinfo);
			} else if (msgItem.getType() == 5) {
				source = getResources().getString(R.string.mvideo);
			} else {
				source = getResources().getString(R.string.mimage);
			}
			return String.format(getResources().getString(R.string.sfzfxx) + "：【%s】" + getResources().getString(R.string.to), source);
		}
		return "";
	}

	/**
	 * Confirms sending the shared file. The path is URL-decoded only to show its file name.
	 * Confirming builds a TalkerRow for the target, rowType 1 for a channel and 0 for a person,
	 * posts ActionUserEvent with the path, and closes. A channel whose getClosed() is 0 shows the
	 * closed toast and closes without posting.
	 */
	private void showSendFileDialog(final boolean isChannel, final String pid) {
		String format = getResources().getString(R.string.confirm_send) + "【%s】?";
		File file = new File(URLDecoder.decode(imagePath));
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
		twDialogBuilder.setTitle(R.string.attention).setMessage(String.format(format, file.getName()))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						TalkerRow row = new TalkerRow();
						String name = "";
						String icon;
						if (isChannel) {
							ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", pid).executeSingle();
							if (pojo != null && pojo.getClosed() == 0) {
								Toast.makeText(EditBqSelPeopleActivity.this, "【" + pojo.getChannelName() + "】" + getResources().getString(R.string.closed),
										Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							if (pojo != null) {
								name = pojo.getChannelName();
								icon = pojo.getIcon();
							} else {
								icon = "";
							}
						} else {
							// A person missing from the cache still gets a row, with an empty name
							// and icon.
							PersonPojo pojo = (PersonPojo) IMCache.getInstance().getPersonsCache().get(pid);
							if (pojo != null) {
								name = pojo.getName();
								icon = pojo.getIcon();
								row.setUname(pojo.getUname());
							} else {
								icon = "";
							}
						}
						row.setName(name);
						row.setIcon(icon);
						row.setPid(pid);
						row.setRowType(isChannel ? 1 : 0);
						EventBus.getDefault().post(new ActionUserEvent(row, imagePath));
						finish();
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Sends msgItem to one person or channel. It turns msgItem into a locally saved MessagePojo
	 * plus a type-specific body, usually two or three fields joined by "||", then sends a device,
	 * person or group packet on the executor and records the conversation. A shared file skips all
	 * of this and only shows the send-file dialog.
	 */
	private void toForward(final String targetID, final boolean isForward, boolean isChannel, final String groupname) {
		if (!TextUtils.isEmpty(imagePath)) {
			showSendFileDialog(isChannel, targetID);
			return;
		}
		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		// The stored type starts as the item's type; the text and file branches overwrite it with
		// 0, or with 3 or 9.
		messagePojo.setMsgType(msgItem.getType());

		String sendBody = "";
		String lastMsg = "";
		Method.MessageType mType = Method.MessageType.MessageType_Text;
		if (msgItem.getType() == 0 || msgItem.getType() == 8) {
			messagePojo.setContent(msgItem.getMsg());
			sendBody = msgItem.getMsg();
			lastMsg = msgItem.getMsg();
			mType = Method.MessageType.MessageType_Text;
			messagePojo.setMsgType(0);
		} else if (msgItem.getType() == 2) {
			RecordMsgItem recordMsgItem = (RecordMsgItem) msgItem;
			messagePojo.setContent(recordMsgItem.getMsg());
			messagePojo.setFilePath(recordMsgItem.getRecordFilePath());
			// A recording message is cut before its first "''", so "15''" is sent as "<path>||15".
			if (recordMsgItem.getMsg() != null && recordMsgItem.getMsg().contains("''")) {
				String str = recordMsgItem.getMsg().substring(0, recordMsgItem.getMsg().indexOf("''"));
				sendBody = recordMsgItem.getRecordFilePath() + "||" + str;
			} else {
				sendBody = recordMsgItem.getRecordFilePath() + "||" + recordMsgItem.getMsg();
			}

			mType = Method.MessageType.MessageType_Sound;
			lastMsg = getResources().getString(R.string.maudioinfo);
		} else if (msgItem.getType() == 3 || msgItem.getType() == 9) {
			// A "filetype" extra means the file is still local, so FileManagerLoad uploads it
			// before sending.
			if (getIntent().getStringExtra("filetype") != null) {
				FileManagerLoad(targetID, isForward, isChannel, groupname);
				return;
			}
			FileMsgItem fileMsgItem = (FileMsgItem) msgItem;
			// The server base plus "postdata/" is stripped from the file URI:
			// "<base>postdata/x/y.doc" with name "y.doc" and size 2048 gives
			// "x/y.doc||y.doc||2048".
			sendBody = fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "") + "||" + fileMsgItem.getMsg() + "||"
					+ fileMsgItem.getFileSize();
			messagePojo.setFilePath(fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
			messagePojo.setContent(fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize());
			// The same file goes out as NoticeFile with stored type 9 to a channel, and as File
			// with stored type 3 to a person.
			if (isChannel) {
				lastMsg = getResources().getString(R.string.sharefile);
				mType = Method.MessageType.MessageType_NoticeFile;
				messagePojo.setMsgType(9);
			} else {
				lastMsg = getResources().getString(R.string.file_info);
				mType = Method.MessageType.MessageType_File;
				messagePojo.setMsgType(3);
			}
		} else if (msgItem.getType() == 4) {
			MapMsgItem mapMsgItem = (MapMsgItem) msgItem;
			messagePojo.setContent(mapMsgItem.getMsg());
			messagePojo.setFilePath("map");
			sendBody = mapMsgItem.getMsg() + "||" + messagePojo.getFilePath();
			mType = Method.MessageType.MessageType_Image;
			lastMsg = getResources().getString(R.string.mlocationinfo);
		} else if (msgItem.getType() == 99) {
			ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
			messagePojo.setContent(imageMsgItem.getMsg());
			messagePojo.setFilePath(imageMsgItem.getBigImg());
			sendBody = imageMsgItem.getMsg() + "||" + imageMsgItem.getBigImg();
			mType = Method.MessageType.MessageType_Face;
			lastMsg = "表情信息";
		} else if (msgItem.getType() == 5) {
			VideoMsgItem videoMsgItem = (VideoMsgItem) msgItem;
			messagePojo.setContent(videoMsgItem.getMsg());
			messagePojo.setFilePath(videoMsgItem.getVideoUrl());
			sendBody = videoMsgItem.getMsg() + "||" + messagePojo.getFilePath();
			mType = Method.MessageType.MessageType_MicroVideo;
			lastMsg = getResources().getString(R.string.mvideo);
		} else if (msgItem.getType() == 11) {
			MergeMsgItem mergeMsgItem = (MergeMsgItem) msgItem;
			messagePojo.setContent(mergeMsgItem.getMsg());
			sendBody = mergeMsgItem.getMsg();
			mType = Method.MessageType.MessageType_Merger;
			lastMsg = getResources().getString(R.string.hbxx);
		} else {
			ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
			messagePojo.setContent(imageMsgItem.getMsg());
			messagePojo.setFilePath(imageMsgItem.getBigImg());
			sendBody = imageMsgItem.getMsg() + "||" + imageMsgItem.getBigImg();
			mType = Method.MessageType.MessageType_Image;
			lastMsg = getResources().getString(R.string.image_info);
		}
		// Every non-zero type gets brackets in the conversation preview, type 8 text included:
		// "hi" becomes "[hi]".
		if (msgItem.getType() != 0) {
			lastMsg = "[" + lastMsg + "]";
		}
		PersonModel account = MyApp.getInstance().getAccount();
		messagePojo.setMid(account.getUserid());
		messagePojo.setVid(account.getVid());
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.fontColor = 0;
		fontInfo.szFontType = "";

		messagePojo.setTalker(targetID);
		messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
		// The same generated id goes into the stored row and the outgoing packet.
		messagePojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
		// The row is saved before anything is sent, so it exists even when the send or the upload
		// fails.
		messagePojo.save();

		if (!isChannel) {
			byte[] msg;
			if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
				// A target equal to the user's own id is the synthetic device row, sent as an
				// Android-to-PC device message; every other target gets a person message.
				if (targetID.equals(account.getUserid())) {
					msg = SendRequest
							.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC, account.getName(), mType,
									sendBody, fontInfo, messagePojo.getServerId());
				} else {
					msg = RequestTCPMessage.UserMessage2(targetID, account.getUserid(), account.getName(), mType, sendBody, fontInfo, messagePojo.getServerId());
				}
				// The packet is sent on the app's executor, keeping network work off the UI
				// thread.
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(getApplication(), msg);
					}
				});
			} else {
				if (targetID.equals(account.getUserid())) {
					msg = SendRequest
							.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC, account.getName(), mType,
									sendBody, fontInfo, messagePojo.getServerId());
				} else {
					msg = RequestTCPMessage.UserMessage2(targetID, account.getUserid(), account.getName(), mType, sendBody, fontInfo, messagePojo.getServerId());
				}
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(getApplication(), msg);
					}
				});
			}
			// Person conversations store the bare preview with flag 0; group ones below store
			// "sender:preview" with flag 1.
			ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), lastMsg, 0);
			toSend(isForward, targetID);
		} else {
			final ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
			// A channel whose getClosed() is 0 stops the send here. The MessagePojo has already
			// been saved.
			if (pojo != null && pojo.getClosed() == 0) {
				Toast.makeText(this, "【" + pojo.getChannelName() + "】已被关闭", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			byte[] msg;
			// A file shared into a channel is first registered with the server by a POST to
			// "uploadGroup". The group packet goes out only from onSuccess, so a failed POST
			// leaves a toast and the screen stays open.
			if (mType == Method.MessageType.MessageType_NoticeFile) {
				String postUrl = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";
				RequestParams params = new RequestParams();
				params.put("groupid", targetID);
				// The stored content is "name||size", so "report.pdf||2048" yields filename
				// "report.pdf" and filesize "2048"; the regex escapes each "|".
				params.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
				params.put("userid", account.getUserid());
				params.put("attachment", messagePojo.getFilePath());
				params.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
				params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
				final String mSendBody = sendBody;
				final Method.MessageType sendType = mType;
				final String mLastMsg = lastMsg;
				httpClient.post(this, postUrl, params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						byte[] msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), sendType, mSendBody, fontInfo,
								messagePojo.getServerId(), userIds);
						MyApp.getInstance().getExcutorService().submit(new Runnable() {
							@Override
							public void run() {
								PushSDK.getInstance().sendData(getApplication(), msg);
							}
						});
						ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), account.getName() + ":" + mLastMsg, 1);
						toSend(isForward, targetID);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.zfqzsb), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			} else if (mType == Method.MessageType.MessageType_Merger) {
				// A merged message reaches a channel only in merge-forward mode with ids present.
				// Otherwise nothing is sent and the screen stays open.
				if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
					msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), mType, sendBody, fontInfo,
							messagePojo.getServerId(), userIds);
					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							PushSDK.getInstance().sendData(getApplication(), msg);
						}
					});
					ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), account.getName() + ":" + lastMsg, 1);
					toSend(isForward, targetID);
				}
			} else {
				msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), mType, sendBody, fontInfo,
						messagePojo.getServerId(), userIds);
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(getApplication(), msg);
					}
				});
				ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), account.getName() + ":" + lastMsg, 1);
				toSend(isForward, targetID);
			}
		}
	}

	/**
	 * Finishes a forward. It broadcasts a reload, and a refresh when the target is the
	 * conversation now open; any exception from that check is ignored. Then it closes and shows
	 * the success toast, except in multi-forward, where the caller shows one toast after its loop.
	 */
	private void toSend(boolean isForward, String targetID) {
		if (isForward) {
			sendBroadcast(new Intent("zwtx_action_load"));
		}
		try {
			if (targetID.equals(MyApp.getInstance().getCurrentConversationId())) {
				sendBroadcast(new Intent("zwtx_action_refersh_current_msg"));
			}
		} catch (Exception e) {
		}
		finish();
		if (!isMultiForward) {
			Toast.makeText(this, getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Click handler for the contact list. Non-person rows are ignored. In checkable modes a tap
	 * toggles the person and the matching avatar and then updates the count label, the select-all
	 * label and the finish button. In forward mode it asks for confirmation and calls toForward.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
		if (!(parent.getItemAtPosition(position) instanceof PersonPojo)) {
			return;
		}
		final PersonPojo pojo = (PersonPojo) parent.getItemAtPosition(position);
		if (check) {
			if (pojo.isChecked()) {
				pojo.setChecked(false);
				adapter.reduceCheckNum();
				// The avatar is found by its tag, which is this person, so the row and the avatar
				// leave together.
				linearImg.removeView(linearImg.findViewWithTag(pojo));
				if (adapter.getCheckNum() < 1) {
					linearImg.setVisibility(View.GONE);
				}
			} else {
				// A newly checked person gets a 30 dp avatar with a 3 dp right margin, loaded
				// through ImageLoader with the people_icon placeholder.
				linearImg.setVisibility(View.VISIBLE);
				final LinearLayout.LayoutParams params;
				ImageView imageView = new ImageView(EditBqSelPeopleActivity.this);
				params = new LinearLayout.LayoutParams(cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 30),
						cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 30));
				params.rightMargin = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 3);
				imageView.setLayoutParams(params);
				ImageLoader.getInstance().displayImage(pojo.getIcon(), imageView, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));

				// The avatar is tagged with the clicked person. The uncheck path above finds it
				// again by that tag, whatever the adapter currently holds.
				imageView.setTag(pojo);
				// Tapping an avatar unchecks that person and removes the avatar, reusing the same
				// label updates as a row tap.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final PersonPojo item = (PersonPojo) v.getTag();
						if (item.isChecked()) {
							item.setChecked(false);
							adapter.reduceCheckNum();
							linearImg.removeView(v);
							if (adapter.getCheckNum() < 1)
								linearImg.setVisibility(View.GONE);
						} else {
							adapter.addCheckNum();
							item.setChecked(true);
						}
						if (adapter.getCheckNum() == 0) {
							hasText.setText(R.string.check_contacts);
							rightBtn.setText(getResources().getString(R.string.sel_all));
						} else {
							if (finishButton.getVisibility() != View.VISIBLE) {
								finishButton.setVisibility(View.VISIBLE);
							}
							hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
							rightBtn.setText(getResources().getString(R.string.sel_noall));
						}
						doCaculate();
						adapter.notifyDataSetChanged();
					}
				});
				// Index 0 puts the newest pick at the start of the strip.
				linearImg.addView(imageView, 0);
				adapter.addCheckNum();
				pojo.setChecked(true);
			}
			// Zero checked resets the labels to their empty-selection text. Otherwise the finish
			// button is shown and the label shows the count through has_check_contacts.
			if (adapter.getCheckNum() == 0) {
				hasText.setText(R.string.check_contacts);
				rightBtn.setText(getResources().getString(R.string.sel_all));
			} else {
				if (finishButton.getVisibility() != View.VISIBLE) {
					finishButton.setVisibility(View.VISIBLE);
				}
				hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
				rightBtn.setText(getResources().getString(R.string.sel_noall));
			}
			// Recomputed after every change, because the strip's width depends on how many avatars
			// it holds.
			doCaculate();
			adapter.notifyDataSetChanged();
		} else if ("forward".equals(model)) {
			String content = getResources().getString(R.string.sfzf) + "？";
			// Only type 3 items name the message and the target in the prompt; every other type
			// gets the plain sfzf question.
			if (msgItem.getType() == 3) {
				if (pojo.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					content = String.format(getResources().getString(R.string.sfzfxx) + "：【%s】给%s?", msgItem.getMsg(), getResources().getString(R.string.mycomputer));
				} else {
					content = String.format(getResources().getString(R.string.sfzfxx) + "：【%s】给%s?", msgItem.getMsg(), pojo.getName());
				}
			}
			TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
			twDialogBuilder.setTitle(R.string.attention).setMessage(content).setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (!UtilsHelper.haveInternet()) {
						ToastUtil.showMessage(EditBqSelPeopleActivity.this, R.string.network_not_available);
						return;
					}
					toForward(pojo.getPid(), true, pojo.isChannel(), pojo.getName());
				}
			}).setNegativeButton(R.string.cancel, null).create().show();
		}
	}

	/**
	 * Converts a NoticeMsg to the SimpleMsgItem subclass toForward expects. Types 1 and 99 become
	 * images, 2 recordings, 5 videos and 3 files, with the notice's file path in the matching
	 * field. Any other type becomes a RecordMsgItem with no path. The creation time is stored as
	 * its decimal string.
	 */
	private SimpleMsgItem notice2Simple(NoticeMsg noticeMsg) {
		if (noticeMsg.getMsgType() == 1 || noticeMsg.getMsgType() == 99) {
			ImageMsgItem imageMsgItem = new ImageMsgItem();
			imageMsgItem.setMsg(noticeMsg.getContent());
			imageMsgItem.setTime(String.valueOf(noticeMsg.getCreateTime()));
			imageMsgItem.setType(noticeMsg.getMsgType());
			imageMsgItem.setBigImg(noticeMsg.getFilePath());
			return imageMsgItem;
		} else if (noticeMsg.getMsgType() == 2) {
			RecordMsgItem recordMsgItem = new RecordMsgItem();
			recordMsgItem.setMsg(noticeMsg.getContent());
			recordMsgItem.setTime(String.valueOf(noticeMsg.getCreateTime()));
			recordMsgItem.setType(noticeMsg.getMsgType());
			recordMsgItem.setRecordFilePath(noticeMsg.getFilePath());
			return recordMsgItem;
		} else if (noticeMsg.getMsgType() == 5) {
			VideoMsgItem videoMsgItem = new VideoMsgItem();
			videoMsgItem.setMsg(noticeMsg.getContent());
			videoMsgItem.setTime(String.valueOf(noticeMsg.getCreateTime()));
			videoMsgItem.setType(noticeMsg.getMsgType());
			videoMsgItem.setVideoUrl(noticeMsg.getFilePath());
			return videoMsgItem;
		} else if (noticeMsg.getMsgType() == 3) {
			FileMsgItem fileMsgItem = new FileMsgItem();
			fileMsgItem.setMsg(noticeMsg.getContent());
			fileMsgItem.setTime(String.valueOf(noticeMsg.getCreateTime()));
			fileMsgItem.setType(noticeMsg.getMsgType());
			fileMsgItem.setFileUri(noticeMsg.getFilePath());
			return fileMsgItem;
		}
		RecordMsgItem recordMsgItem = new RecordMsgItem();
		recordMsgItem.setMsg(noticeMsg.getContent());
		recordMsgItem.setTime(String.valueOf(noticeMsg.getCreateTime()));
		recordMsgItem.setType(noticeMsg.getMsgType());
		return recordMsgItem;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cancel button is rebound on every resume and only in forward mode, where the title
		// bar has no back item.
		if ("forward".equals(model)) {
			TextView cancelBtn = (TextView) findViewById(R.id.but_cancel);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(R.string.cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public String getBarTitle() {
		return getResources().getString(R.string.please_sel_person);
	}

	/**
	 * Forward mode hides the back item; the cancel button set in onResume closes the screen
	 * instead.
	 */
	@Override
	public BarItem getLeft() {
		if ("forward".equals(model)) {
			return null;
		}
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}

	/**
	 * The select-all item picks its action by comparing rightBtn's label with the sel_all string.
	 * A match checks everyone; otherwise checkNotCheckedPerson runs, and the label returns to
	 * sel_all once the count is zero. The finish button and the count label then follow the new
	 * count.
	 */
	@Override
	public BarItem getRight() {
		if ("forward".equals(model)) {
			return null;
		}
		BarItem item = new BarItem();
		item.drawable = -1;
		item.title = getResources().getString(R.string.sel_all);
		item.listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens before loadPerson has built the adapter.
				if (adapter == null) {
					return;
				}
				if (getResources().getString(R.string.sel_all).equals(rightBtn.getText().toString())) {
					adapter.checkAllPerson();
					rightBtn.setText(getResources().getString(R.string.sel_noall));
				} else {
					adapter.checkNotCheckedPerson();
					if (adapter.getCheckNum() == 0) {
						rightBtn.setText(getResources().getString(R.string.sel_all));
					}
				}
				if (adapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
				} else {
					finishButton.setVisibility(View.VISIBLE);
				}
				hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
			}
		};
		return item;
	}

	/**
	 * Runs on a background thread after group creation. It sends a tip message to the new group,
	 * saves it as a local message and a conversation, and broadcasts "im_receive_msg" with the row
	 * id so chat screens reload. UI work then moves to the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(final CreateGroupSuccessEvent event) {
		final ChannelPojo cpojo = event.getmChannelPojo();
		// The tip uses fixed font settings; the same values appear in the member-change handlers.
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getResources().getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 7237230;
		String msgId = TimeBasedUUIDGenerator.generateId();
		String content = MyApp.getInstance().getAccount().getName() + getResources().getString(R.string.yqdjjrqz);
		byte[] msg2 = RequestTCPMessage.GroupMessage3(cpojo.getChannelId(), cpojo.getChannelName(), MyApp.getInstance().getAccount().getUserid(), MyApp
				.getInstance().getAccount().getName(), Method.MessageType.MessageType_Tip, content, fontInfo, msgId, userIds);
		PushSDK.getInstance().sendData(getApplication(), msg2);
		long id = MessagePojo.saveTipMessage(content, cpojo.getChannelId(), msgId);
		ConversationPojo.saveBatch(MyApp.getInstance().getAccount().getUserid(), cpojo.getChannelId(), 0,
				MyApp.getInstance().getAccount().getName() + ":" + content, 1);
		Intent tipIntent = new Intent("im_receive_msg");
		tipIntent.putExtra("messageid", id);
		sendBroadcast(tipIntent);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
					// The timeout is removed only inside this null check, which waitCreateDialog
					// passes after a create request was sent.
					mHandler.removeCallbacks(timeOut);
				}
				// inputView is non-null only in the non-forward, non-notice modes, so only those
				// return the new channel under "channel" with result 1 and close.
				if (EditBqSelPeopleActivity.this != null && inputView != null) {
					Toast.makeText(
							EditBqSelPeopleActivity.this,
							getResources().getString(R.string.cjq) + cpojo.getChannelName()
									+ getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
					Intent intent = getIntent();
					intent.putExtra("channel", cpojo);
					setResult(1, intent);
					finish();
				}

			}
		});
	}

	/**
	 * Back clears all four pending timeouts before closing, so no retry dialog appears after the
	 * screen is gone; super still handles the key afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backClick() {
		mHandler.removeCallbacks(timeOut);
		mHandler.removeCallbacks(addtimeOut);
		mHandler.removeCallbacks(deletetimeOut);
		mHandler.removeCallbacks(requestmembertimeOut);

		finish();
	}

	/**
	 * On failure the screen stays open with the entered selection, so the user can try again.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(CreateGroupFailedEvent event) {
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
			mHandler.removeCallbacks(timeOut);
		}
		Toast.makeText(this, getResources().getString(R.string.cjqzsb), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Acts only for the group this screen is editing. It sends and saves a tip naming the added
	 * people, and if the user created the group it also updates that conversation's last message
	 * and broadcasts a conversation refresh. Then it closes the screen on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(AddGroupMumberSuccessEvent event) {
		if (event.getSzGroupID().equals(groupId)) {
			Method.FontInfo fontInfo = new Method.FontInfo();
			fontInfo.szFontType = getResources().getString(R.string.song_typeface);
			fontInfo.fontSize = 9;
			fontInfo.fontColor = 7237230;
			ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", groupId).executeSingle();
			String channelName = "";
			if (pojo != null) {
				channelName = pojo.getChannelName();
			}
			String msgId = TimeBasedUUIDGenerator.generateId();
			// getPersonName reads the current checked flags, so the names match the ids that
			// addMembers sent unless the selection changed since.
			String content = getPersonName() + " " + getResources().getString(R.string.jrqz);
			byte[] msg2 = RequestTCPMessage.GroupMessage3(groupId, channelName, MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount()
					.getName(), Method.MessageType.MessageType_Tip, content, fontInfo, msgId, userIds);
			PushSDK.getInstance().sendData(getApplication(), msg2);
			long id = MessagePojo.saveTipMessage(content, groupId, msgId);
			Intent tipIntent = new Intent("im_receive_msg");
			tipIntent.putExtra("messageid", id);
			sendBroadcast(tipIntent);
			if (pojo != null && pojo.getCreateId().equals(MyApp.getInstance().getAccount().getUserid())) {
				ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
						MyApp.getInstance().getAccount().getUserid(), pojo.getChannelId(), MyApp.getInstance().getAccount().getCid()).executeSingle();
				if (conversationPojo != null) {
					conversationPojo.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + content);
					conversationPojo.save();
					conversationPojo.update(true, conversationPojo.getTid());
					sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (waitDialog != null) {
						waitDialog.dismiss();
						mHandler.removeCallbacks(addtimeOut);
					}
					if (EditBqSelPeopleActivity.this != null) {
						Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.tjqcycg), Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * The member list arrives on the main thread. It replaces idsMap, derives add mode again from
	 * "pid", and reloads the list, which in "atperson" mode then shows only these members.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetGroupInfoSuccessEvent event) {
		Method.GroupInfo2 groupInfo = event.getGroupInfo();
		if (requestmembertimeOut != null) {
			mHandler.removeCallbacks(requestmembertimeOut);
		}
		dismissProgressDialog();
		int len = groupInfo.szGroupUserList.size();
		idsMap.clear();
		groupId = getIntent().getStringExtra("pid");
		if (!TextUtils.isEmpty(groupId)) {
			isAddModel = true;
		}
		for (int i = 0; i < len; i++) {
			idsMap.put(groupInfo.szGroupUserList.get(i), true);
		}
		loadPerson();
	}

	/**
	 * Side-bar letters scroll the contact list to the position scrollToString returns; a negative
	 * position means no match and leaves the list where it is. The big letter overlay shows while
	 * touching and is hidden on release.
	 */
	public class OnTouchingLetterChangedListenerImpl implements ListSideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			if (adapter == null) {
				return;
			}
			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);
			int position = adapter.scrollToString(s);
			if (position >= 0) {
				listView.setSelectionFromTop(position, 0);
			}
		}

		@Override
		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sends the checked ids as new members of groupId, then starts the 15-second addtimeOut.
	 */
	private void addMembers() {
		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(getResources().getString(R.string.uploading)).setRotate().create();
		waitDialog.show();
		Method.StrList ids = getIdList();
		byte[] msg = SendRequest.AddGroupMember2(MyApp.getInstance().getAccount().getUserid(), groupId, ids);
		PushSDK.getInstance().sendData(getApplication(), msg);
		mHandler.postDelayed(addtimeOut, 15000);
	}

	/**
	 * Sends the checked ids for removal from groupId, then starts the 15-second deletetimeOut.
	 */
	private void deleteMumbers() {
		waitDialog = new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(getResources().getString(R.string.uploading)).setRotate().create();
		waitDialog.show();
		Method.StrList ids = getIdList();
		byte[] msg = SendRequest.DelGroupMember(MyApp.getInstance().getAccount().getUserid(), groupId, ids);
		PushSDK.getInstance().sendData(getApplication(), msg);
		mHandler.postDelayed(deletetimeOut, 15000);
	}

	/**
	 * Joins up to four names from nameMaps with "," and adds "..." when more than four are
	 * checked. Five ids give "A,B,C,D...", since the fifth is skipped and the size check adds the
	 * dots. With six, the early return at the sixth gives the same text.
	 */
	private String getPersonName() {
		Vector ids = getIdList();
		String list = "";
		for (int i = 0; i < ids.size(); i++) {
			if (i < 4) {
				if (list.length() == 0) {
					list = nameMaps.get(ids.get(i));
				} else {
					list += "," + nameMaps.get(ids.get(i));
				}
			}
			if (i > 4) {
				return list + "...";
			}
		}
		if (ids.size() > 4) {
			list += "...";
		}
		return list;
	}

	/**
	 * Checked pids in sourcePojo order, as a StrList; callers also treat it as a Vector.
	 */
	private Method.StrList getIdList() {
		Method.StrList ids = new Method.StrList();
		for (PersonPojo pojo : sourcePojo) {
			if (pojo.isChecked()) {
				ids.add(pojo.getPid());
			}
		}
		return ids;
	}

	private ArrayList<Integer> findCheckedPersons() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(Integer.valueOf(Integer.parseInt(p.getPid())));
			}
		}
		return list;
	}

	/**
	 * Same walk over sourcePojo as the other selection helpers, returning the PersonPojo objects
	 * themselves.
	 */
	private ArrayList<PersonPojo> findCheckedPersonsObj() {
		ArrayList<PersonPojo> list = new ArrayList<PersonPojo>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p);
			}
		}
		return list;
	}

	private ArrayList<String> getPersonsList() {
		ArrayList<String> list = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p.getPid());
			}
		}
		return list;
	}

	private ArrayList<String> findCheckPersonsName() {
		ArrayList<String> list = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				list.add(p.getName());
			}
		}
		return list;
	}

	/**
	 * The dialog's edit field replaces inputView, so the positive listener the caller passes in
	 * reads what the user types. Cancel only hides the keyboard. The caller shows the returned
	 * dialog.
	 */
	public Dialog modifyNameDialog(Context context, String title, String content, DialogInterface.OnClickListener onClickListener) {
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(context);
		twDialogBuilder.setTitle(title).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
			}
		}).setPositiveButton(R.string.create, onClickListener);
		inputView = twDialogBuilder.setEditView("");
		inputView.setSelection(inputView.getText().length());
		return twDialogBuilder.create();
	}

	/**
	 * Queries contacts off the UI thread, filters and sorts them, and builds a fresh adapter on
	 * the UI thread. It runs from onCreate in non-forward modes and again after each group-info
	 * reply.
	 */
	private void loadPerson() {
		new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... param) {
				List<PersonPojo> pojos;
				if (check) {
					pojos = new Select().from(PersonPojo.class).where("pid!=? and cid=? and vid=? and nick_name not like '%管理员%'", MyApp.getInstance().getAccount().getUserid(),
							MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).orderBy("nick_name").execute();
					// Going backwards lets rows be removed by index without skipping any. "delete"
					// and "atperson" keep only idsMap members; other checkable modes drop members
					// who are already in the group.
					if ("delete".equals(model) || "atperson".equals(model)) {
						for (int i = pojos.size() - 1; i >= 0; i--) {
							PersonPojo person = pojos.get(i);
							if (!idsMap.containsKey(person.getPid())) {
								pojos.remove(i);
							} else {
								person.setAllLatter(UtilsHelper.getFullSpell(person.getName()));
								// The first letter is the first character of the full spell, in
								// upper case; an empty full spell gives an empty first letter.
								person.setFirstLatter(person.getAllLatter().substring(0, Math.min(1, person.getAllLatter().length())).toUpperCase());
								nameMaps.put(person.getPid(), person.getName());
							}
						}
					} else {
						for (int i = pojos.size() - 1; i >= 0; i--) {
							PersonPojo person = pojos.get(i);
							if (idsMap.containsKey(person.getPid())) {
								pojos.remove(i);
							} else {
								person.setAllLatter(UtilsHelper.getFullSpell(person.getName()));
								person.setFirstLatter(person.getAllLatter().substring(0, Math.min(1, person.getAllLatter().length())).toUpperCase());
							}
							// In these modes nameMaps also gets names of rows that were just
							// removed.
							nameMaps.put(person.getPid(), person.getName());
						}
					}
					// Sorted by first letter, then by name with the Chinese collator. sourcePojo
					// is replaced only in checkable modes.
					sort(pojos);
					sourcePojo = pojos;
				} else {
					pojos = new Select().from(PersonPojo.class).where("(pid!=?) and cid=? and vid=? and nick_name not like '%管理员%'",
							MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					for (PersonPojo person : pojos) {
						String spell = UtilsHelper.getFullSpell(person.getName());
						person.setFirstLatter(spell.substring(0, Math.min(1, spell.length())).toUpperCase());
					}
					sort(pojos);
					if ("forward".equals(model)) {
						List<ChannelPojo> list = new Select().from(ChannelPojo.class).where("mid=?", MyApp.getInstance().getAccount().getUserid()).orderBy("cname")
								.execute();
						// Each channel is inserted at index 0, so the channels end up in reverse
						// cname order above all people: "A" then "B" from the query ends as "B",
						// "A", then the people.
						for (ChannelPojo p : list) {
							PersonPojo data = new PersonPojo();
							data.setFirstLatter(getResources().getString(R.string.group_single));
							data.setAllLatter(UtilsHelper.getFullSpell(p.getChannelName()));
							data.setName(p.getChannelName());
							data.setPid(p.getChannelId());
							data.setChannel(true);
							data.setIcon(p.getIcon());
							pojos.add(0, data);
						}
					}
				}
				return pojos;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(List<PersonPojo> pojos) {
				// "mmids" is a comma-separated list of pids to pre-check. For "7,9" with rows 7, 8
				// and 9, rows 7 and 9 are checked and the strip shows 9 before 7, because each
				// avatar goes in at index 0. With no extra, split throws NullPointerException for
				// each row; the catch absorbs it and nothing is pre-checked.
				String mmids = getIntent().getStringExtra("mmids");
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				// A new adapter starts with a zero check count, so the counts below come only from
				// the pre-checked rows.
				adapter = new MyForwardAdapter(EditBqSelPeopleActivity.this, check);
				adapter.addAll(pojos);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				for (int i = 0; i < pojos.size(); i++) {
					final PersonPojo p = (PersonPojo) adapter.getItem(i);
					String[] mmidlist;
					try {
						boolean mmidflag = false;
						mmidlist = mmids.split(",");
						for (int m = 0; m < mmidlist.length; m++) {
							if (mmidlist[m].equals(p.getPid())) {
								mmidflag = true;
							}
						}
						if (mmidflag) {
							adapter.addCheckNum();
							p.setChecked(true);
							linearImg.setVisibility(View.VISIBLE);
							final LinearLayout.LayoutParams params;
							ImageView imageView = new ImageView(EditBqSelPeopleActivity.this);
							params = new LinearLayout.LayoutParams(cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 30),
									cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 30));
							params.rightMargin = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(EditBqSelPeopleActivity.this, 3);
							imageView.setLayoutParams(params);
							ImageLoader.getInstance().displayImage(p.getIcon(), imageView, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));

							// The tag is the row's person, and the avatar's click handler uses
							// it directly, so it stays correct when the adapter is refilled.
							imageView.setTag(p);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final PersonPojo item = (PersonPojo) v.getTag();
									if (item.isChecked()) {
										item.setChecked(false);
										adapter.reduceCheckNum();
										linearImg.removeView(v);
										if (adapter.getCheckNum() < 1)
											linearImg.setVisibility(View.GONE);
									} else {
										adapter.addCheckNum();
										item.setChecked(true);
									}
									if (adapter.getCheckNum() == 0) {
										hasText.setText(R.string.check_contacts);
										rightBtn.setText(getResources().getString(R.string.sel_all));
									} else {
										if (finishButton.getVisibility() != View.VISIBLE) {
											finishButton.setVisibility(View.VISIBLE);
										}
										hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
										rightBtn.setText(getResources().getString(R.string.sel_noall));
									}
									doCaculate();
									adapter.notifyDataSetChanged();
								}
							});
							linearImg.addView(imageView, 0);
							if (adapter.getCheckNum() == 0) {
								finishButton.setVisibility(View.INVISIBLE);
								hasText.setText(R.string.check_contacts);
								rightBtn.setText(getResources().getString(R.string.sel_all));
							} else {
								if (finishButton.getVisibility() != View.VISIBLE) {
									finishButton.setVisibility(View.VISIBLE);
								}
								hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
								rightBtn.setText(getResources().getString(R.string.sel_noall));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				doCaculate();
				adapter.notifyDataSetChanged();
			}
		}.executeExpand();
	}

	/**
	 * Unregisters from EventBus and removes all four timeouts, so no dialog is shown on a
	 * destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timeOut != null || addtimeOut != null || deletetimeOut != null || requestmembertimeOut != null) {
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(deletetimeOut);
			mHandler.removeCallbacks(requestmembertimeOut);
		}
	}

	/**
	 * Shows a progress dialog on the UI thread, starts the 15-second member timeout, and sends the
	 * member-info request for target's pid on the executor. The reply arrives as
	 * GetGroupInfoSuccessEvent.
	 */
	public void request() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog(R.string.geting_groupmember_tip);
			}
		});
		mHandler.postDelayed(requestmembertimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				byte[] msg = SendRequest.UserGetGroupMemberInfo2(MyApp.getInstance().getAccount().getUserid(), target.getPid());
				PushSDK.getInstance().sendData(EditBqSelPeopleActivity.this, msg);
			}
		});
	}

	/**
	 * Resets the contact pane: the select-all button is shown only for checkable lists, all checks
	 * are cleared, the finish button is hidden and the count label goes back to its empty text.
	 */
	public void showByPinyin() {
		if (check) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		adapter.unCheckAllPerson();
		finishButton.setVisibility(View.INVISIBLE);
		hasText.setText(R.string.check_contacts);
		findViewById(R.id.main).setVisibility(View.VISIBLE);
	}

	/**
	 * Uploads a local file with Ion before forwarding it. The server's reply string becomes the
	 * send body, and its first "||" field becomes the stored file path. The rest follows
	 * toForward. Single-element arrays let the callback assign values that its inner classes
	 * capture.
	 */
	private void FileManagerLoad(final String targetID, final boolean isForward, final boolean isChannel, final String groupname) {
		final FileMsgItem fileMsgItem = (FileMsgItem) msgItem;
		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");
		messagePojo.setMsgType(msgItem.getType());

		final String[] sendBody = {""};
		final String[] lastMsg = {""};
		final Method.MessageType[] mType = {Method.MessageType.MessageType_Text};
		File file = new File(fileMsgItem.getFileUri());
		final String[] result = {null};
		// The "other" query value is "name||size", URL-encoded, and the file goes in the multipart
		// "attachment" part.
		uploading = Ion.with(EditBqSelPeopleActivity.this,
				String.format(MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=%s&other=%s", "file", URLEncoder.encode(fileMsgItem.getFileName() + "||" + fileMsgItem.getFileSize())))
				.uploadProgressBar(null).setMultipartFile("attachment", file).asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String s) {
						if (e == null) {
							result[0] = s;
							sendBody[0] = result[0];

							messagePojo.setFilePath(sendBody[0].split("\\|\\|")[0]);
							messagePojo.setContent(fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize());

							if (isChannel) {
								lastMsg[0] = getResources().getString(R.string.sharefile);
								mType[0] = Method.MessageType.MessageType_NoticeFile;
								messagePojo.setMsgType(9);
							} else {
								lastMsg[0] = getResources().getString(R.string.file_info);
								mType[0] = Method.MessageType.MessageType_File;
								messagePojo.setMsgType(3);
							}
							// Always bracketed here, since files have a non-zero type.
							if (msgItem.getType() != 0) {
								lastMsg[0] = "[" + lastMsg[0] + "]";
							}
							PersonModel account = MyApp.getInstance().getAccount();
							messagePojo.setMid(account.getUserid());
							messagePojo.setVid(account.getVid());
							Method.FontInfo fontInfo = new Method.FontInfo();
							fontInfo.fontColor = 0;
							fontInfo.szFontType = "";

							messagePojo.setTalker(targetID);
							messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
							messagePojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
							messagePojo.save();

							if (!isChannel) {
								byte[] msg;
								// In merge-forward mode this branch records the conversation and
								// calls toSend itself, and the lines after the if/else then run
								// both steps again.
								if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
									if (targetID.equals(account.getUserid())) {
										msg = SendRequest.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
												account.getName(), mType[0], sendBody[0], fontInfo, messagePojo.getServerId());
									} else {
										msg = RequestTCPMessage.UserMessage2(targetID, account.getUserid(), account.getName(), mType[0], sendBody[0], fontInfo,
												messagePojo.getServerId());
									}
									MyApp.getInstance().getExcutorService().submit(new Runnable() {
										@Override
										public void run() {
											PushSDK.getInstance().sendData(getApplication(), msg);
										}
									});
									ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), lastMsg[0], 0);
									toSend(isForward, targetID);
								} else {
									if (targetID.equals(account.getUserid())) {
										msg = SendRequest.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
												account.getName(), mType[0], sendBody[0], fontInfo, messagePojo.getServerId());
									} else {
										msg = RequestTCPMessage
												.UserMessage2(targetID, account.getUserid(), account.getName(), mType[0], sendBody[0], fontInfo,
														messagePojo.getServerId());
									}
									MyApp.getInstance().getExcutorService().submit(new Runnable() {
										@Override
										public void run() {
											PushSDK.getInstance().sendData(getApplication(), msg);
										}
									});
								}
								ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), lastMsg[0], 0);
								toSend(isForward, targetID);
							} else {
								final ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
								if (pojo != null && pojo.getClosed() == 0) {
									Toast.makeText(EditBqSelPeopleActivity.this, "【" + pojo.getChannelName() + "】" + getResources().getString(R.string.closed),
											Toast.LENGTH_SHORT).show();
									finish();
									return;
								}
								byte[] msg;
								if (mType[0] == Method.MessageType.MessageType_NoticeFile) {
									String postUrl = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";
									RequestParams params = new RequestParams();
									params.put("groupid", targetID);
									params.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
									params.put("userid", account.getUserid());
									params.put("attachment", messagePojo.getFilePath());
									params.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
									params.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
									final String mSendBody = sendBody[0];
									final String mLastMsg = lastMsg[0];
									httpClient.post(EditBqSelPeopleActivity.this, postUrl, params, new JsonHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
											byte[] msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), mType[0],
													mSendBody, fontInfo, messagePojo.getServerId(), userIds);
											MyApp.getInstance().getExcutorService().submit(new Runnable() {
												@Override
												public void run() {
													PushSDK.getInstance().sendData(getApplication(), msg);
												}
											});
											ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(),
													account.getName() + ":" + mLastMsg, 1);
											toSend(isForward, targetID);
										}

										@Override
										public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
											super.onFailure(statusCode, headers, responseString, throwable);
											Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.zfqzsb), Toast.LENGTH_SHORT).show();
										}
									});
									return;
								} else if (mType[0] == Method.MessageType.MessageType_Merger) {
									if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
										msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), mType[0], sendBody[0],
												fontInfo, messagePojo.getServerId(), userIds);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
											@Override
											public void run() {
												PushSDK.getInstance().sendData(getApplication(), msg);
											}
										});
										ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), account.getName() + ":"
												+ lastMsg[0], 1);
										toSend(isForward, targetID);
									}
								} else {
									msg = RequestTCPMessage.GroupMessage3(targetID, groupname, account.getUserid(), account.getName(), mType[0], sendBody[0],
											fontInfo, messagePojo.getServerId(), userIds);
									MyApp.getInstance().getExcutorService().submit(new Runnable() {
										@Override
										public void run() {
											PushSDK.getInstance().sendData(getApplication(), msg);
										}
									});
									ConversationPojo
											.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(), account.getName() + ":" + lastMsg[0], 1);
									toSend(isForward, targetID);
								}
							}
						} else if (e instanceof CancellationException) {
							Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.uploadcancel), Toast.LENGTH_SHORT).show();
						} else {
							e.printStackTrace();
							Logger.e(e.getMessage());
							Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Click handler for department rows, each tagged with its SimpleDepartItem. In forward mode it
	 * confirms and forwards to the item's pid as a person. Otherwise it toggles the item in the
	 * department adapter and updates the finish button and labels from that adapter's count.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final SimpleDepartItem simpleItem = (SimpleDepartItem) v.getTag();
			if ("forward".equals(model)) {
				TwDialogBuilder twDialogBuilder = new TwDialogBuilder(EditBqSelPeopleActivity.this);
				twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.sfzf)).setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!UtilsHelper.haveInternet()) {
							ToastUtil.showMessage(EditBqSelPeopleActivity.this, R.string.network_not_available);
							return;
						}
						toForward(simpleItem.getPid(), true, false, "");
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
			} else {
				if (simpleItem.isChecked()) {
					simpleItem.setChecked(false);
					simpeDepartListAdapter.reduceCheckNum();
				} else {
					simpleItem.setChecked(true);
					simpeDepartListAdapter.addCheckNum();
				}
				simpeDepartListAdapter.notifyDataSetChanged();
				if (simpeDepartListAdapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
					hasText.setText(R.string.check_contacts);
					rightBtn.setText(getResources().getString(R.string.sel_all));
				} else {
					if (finishButton.getVisibility() != View.VISIBLE) {
						finishButton.setVisibility(View.VISIBLE);
					}
					hasText.setText(getString(R.string.has_check_contacts, simpeDepartListAdapter.getCheckNum()));
					rightBtn.setText(getResources().getString(R.string.sel_noall));
				}
			}
		}
	};

	/**
	 * Mirrors the add-member handler for removals. It acts only for groupId, sends and saves a tip
	 * with the exist_group string, updates the creator's conversation, then closes with a success
	 * toast.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(DelGroupMumberSuccessEvent event) {
		if (event.getSzGroupID().equals(groupId)) {
			Method.FontInfo fontInfo = new Method.FontInfo();
			fontInfo.szFontType = getResources().getString(R.string.song_typeface);
			fontInfo.fontSize = 9;
			fontInfo.fontColor = 7237230;
			ChannelPojo pojo = new Select().from(ChannelPojo.class).where("cid=?", groupId).executeSingle();
			String channelName = "";
			if (pojo != null) {
				channelName = pojo.getChannelName();
			}
			String msgId = TimeBasedUUIDGenerator.generateId();
			String content = getPersonName() + " " + getResources().getString(R.string.exist_group);
			byte[] msg2 = RequestTCPMessage.GroupMessage3(groupId, channelName, MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount()
					.getName(), Method.MessageType.MessageType_Tip, content, fontInfo, msgId, userIds);
			PushSDK.getInstance().sendData(getApplication(), msg2);
			long id = MessagePojo.saveTipMessage(content, groupId, msgId);
			Intent tipIntent = new Intent("im_receive_msg");
			tipIntent.putExtra("messageid", id);
			sendBroadcast(tipIntent);
			if (pojo != null && pojo.getCreateId().equals(MyApp.getInstance().getAccount().getUserid())) {
				ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
						MyApp.getInstance().getAccount().getUserid(), pojo.getChannelId(), MyApp.getInstance().getAccount().getCid()).executeSingle();
				if (conversationPojo != null) {
					conversationPojo.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + content);
					conversationPojo.save();
					conversationPojo.update(true, conversationPojo.getTid());
					sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				}
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (waitDialog != null) {
						waitDialog.dismiss();
						mHandler.removeCallbacks(deletetimeOut);
					}
					if (EditBqSelPeopleActivity.this != null) {
						Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.scqcycg), Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			});
		}
	}

	/**
	 * The retry sends the add request again with a new wait dialog and timeout, using whatever is
	 * checked now. Cancel closes the screen.
	 */
	private void showaddloadfaileddialog() {
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
		twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						waitDialog = new TwDialogBuilder(EditBqSelPeopleActivity.this).setTitle(R.string.attention)
								.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
						waitDialog.show();
						Method.StrList ids = getIdList();
						byte[] msg = SendRequest.AddGroupMember2(MyApp.getInstance().getAccount().getUserid(), groupId, ids);
						PushSDK.getInstance().sendData(getApplication(), msg);
						mHandler.postDelayed(addtimeOut, 15000);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	/**
	 * Same retry pattern for member removal, titled with the notice string.
	 */
	private void showdeleteloadfaileddialog() {
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
		twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						waitDialog = new TwDialogBuilder(EditBqSelPeopleActivity.this).setTitle(R.string.notice)
								.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
						waitDialog.show();
						Method.StrList ids = getIdList();
						byte[] msg = SendRequest.DelGroupMember(MyApp.getInstance().getAccount().getUserid(), groupId, ids);
						PushSDK.getInstance().sendData(getApplication(), msg);
						mHandler.postDelayed(deletetimeOut, 15000);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}
	/**
	 * The retry sends CreateGroup again with the text still in inputView and the user's own id
	 * appended, as the first attempt did.
	 */
	private void showloadfaileddialog() {
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
		twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						waitCreateDialog = new TwDialogBuilder(EditBqSelPeopleActivity.this).setTitle(R.string.attention)
								.setMessage(getResources().getString(R.string.uploading)).setRotate().create();
						waitCreateDialog.show();
						Method.StrList ids = getIdList();
						ids.add(MyApp.getInstance().getAccount().getUserid());
						mHandler.postDelayed(timeOut, 15000);
						byte[] msg = SendRequest.CreateGroup(MyApp.getInstance().getAccount().getUserid(), inputView.getText().toString(), ids, Integer
								.parseInt(MyApp.getInstance().getAccount().getCid()));
						PushSDK.getInstance().sendData(getApplication(), msg);
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
	}

	/**
	 * Retry calls request() again. Cancel returns RESULT_CANCELED to the caller.
	 */
	private void showloadpersonfaileddialog() {
		TwDialogBuilder twDialogBuilder = new TwDialogBuilder(this);
		twDialogBuilder.setTitle(R.string.attention).setMessage(getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}).create().show();
	}

	/**
	 * Orders people by first letter and breaks ties with the Chinese collator on the full name, so
	 * all "B" rows come after all "A" rows and are compared by name among themselves.
	 */
	public void sort(List<PersonPojo> list) {
		Collections.sort(list, new Comparator<PersonPojo>() {
			@Override
			public int compare(PersonPojo source, PersonPojo target) {
				int result = source.getFirstLatter().compareTo(target.getFirstLatter());
				return result == 0 ? cmp.compare(source.getName(), target.getName()) : result;
			}
		});
	}

	/**
	 * A field initializer, so the collator exists before any background loadPerson task calls
	 * sort.
	 */
	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);

	/**
	 * Handles results sent back to this screen. RESULT_CANCELED is ignored. 9988 adds the tag
	 * extras to the notice result and returns 9996. Any other code is read as a
	 * ChoosePersonActivity result: a group flag, a pid list and a group name.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED)
			return;
		if (resultCode == 9988) {
			mintent.putExtra("hasBq", true);
			mintent.putExtra("biaoqian", data.getStringExtra("biaoqian"));
			setResult(9996, mintent);
			finish();
		} else {
			boolean isGroup = data.getBooleanExtra("group", false);
			final ArrayList<String> pids = data.getStringArrayListExtra("pids");
			final String groupname = data.getStringExtra("groupname");
			String message = "";
			// The prompt names the target. With several people it lists up to four names and then
			// adds wait, the total count and wei. Six pids give four names, then wait, "6", wei
			// and "?".
			if (isGroup && groupname != null) {
				message = getMessagenotarget() + "【" + groupname + "】";
			} else if (pids.size() == 1) {
				message = "";
				if (IMCache.getInstance().getPersonsCache().containsKey(pids.get(0)))
					message = ((PersonPojo) IMCache.getInstance().getPersonsCache().get(pids.get(0))).getName();
				message = getMessagenotarget() + message;
			} else if (pids.size() > 1) {
				String promp = "";
				for (int i = 0; i < pids.size(); i++) {
					if (i < 4) {
						String name = "";
						if (IMCache.getInstance().getPersonsCache().containsKey(pids.get(i)))
							name = ((PersonPojo) IMCache.getInstance().getPersonsCache().get(pids.get(i))).getName();
						if (promp.length() == 0)
							promp = name;
						else
							promp += "," + name;
					} else {
						promp += getResources().getString(R.string.wait) + pids.size() + getResources().getString(R.string.wei) + "?";
						break;

					}
				}
				message = getMessagenotarget() + promp;
			}

			// A shared file skips the confirmation and goes straight to goToForward, which opens a
			// dialog or the notice screen.
			if (!TextUtils.isEmpty(imagePath)) {
				goToForward(data.getBooleanExtra("group", false), data.getStringArrayListExtra("pids"), data.getStringExtra("groupname"));
			} else {

				TwDialogBuilder twDialogBuilder = new TwDialogBuilder(EditBqSelPeopleActivity.this);
				twDialogBuilder.setTitle(R.string.forward).setMessage(message).setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same sequence as the recent-list confirmation, but each send goes
						// through goToForward to the chosen person, people or group.
						if (isMultiForward) {
							if (msgItems != null && msgItems.size() > 0) {
								Collections.sort(msgItems, new SortByTime());
								for (int i = 0; i < msgItems.size(); i++) {
									msgItem = msgItems.get(i);
									goToForward(isGroup, pids, groupname);
								}
								if (isMultiForward) {
									Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
								}
							}
						} else if (mergeForward) {
							if (msgItems != null && msgItems.size() > 0) {
								Collections.sort(msgItems, new SortByTime());
								String lastMsg = null;
								// 标题 + "||" + 会话类型 + "||" + 以“;”分隔的消息id
								if (mergedtype == 0) {
									if (null != msgItems && msgItems.size() > 0) {
										String speckName = IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId()) ? ((PersonPojo) IMCache.getInstance()
												.getPersonsCache().get(msgItems.get(0).getSpeckId())).getName() : "";
										String sendToName = IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo()) ? ((PersonPojo) IMCache.getInstance()
												.getPersonsCache().get(msgItems.get(0).getSendTo())).getName() : "";
										lastMsg = speckName
												+ getResources().getString(R.string.and)
												+ sendToName
												+ getResources().getString(R.string.ltjl)
												+ "||"
												+ mergedtype
												+ "||";
									}
								} else {
									if (mergedtitle != null) {
										lastMsg = "[" + mergedtitle + "]" + getResources().getString(R.string.ltjl) + "||" + mergedtype + "||";
									} else {
										lastMsg = "[" + getResources().getString(R.string.uknown) + "]" + getResources().getString(R.string.ltjl) + "||" + mergedtype
												+ "||";
									}
								}
								String ids = null;
								if (mergeMsgIds != null && mergeMsgIds.size() > 0) {
									for (int i = 0; i < mergeMsgIds.size(); i++) {
										if (i == 0) {
											ids = mergeMsgIds.get(0).toString();
										} else {
											ids += ";" + mergeMsgIds.get(i).toString();
										}
									}
								}
								lastMsg += ids;

								MergeMsgItem mItem = new MergeMsgItem();
								mItem.setType(11);
								mItem.setMsg(lastMsg);

								msgItem = mItem;
								goToForward(isGroup, pids, groupname);
								if (isMultiForward) {
									Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.forward_success), Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							goToForward(isGroup, pids, groupname);
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();
			}
		}
	}

	/**
	 * Routes a ChoosePersonActivity pick. A group goes to toForward as a channel using the first
	 * pid. A single pid goes as a person. Several pids become one batch notice sent to everyone at
	 * once.
	 */
	private void goToForward(boolean isGroup, ArrayList<String> pids, String groupname) {

		if (isGroup) {
			toForward(pids.get(0), true, true, groupname);
		} else if (pids.size() == 1) {
			toForward(pids.get(0), true, false, groupname);
		} else {

			NoticeList tid = new NoticeList();
			JSONArray jsonArray = new JSONArray();
			String list = "";
			try {
				// Every pid goes into the JSON array; only the first four names go into the
				// summary, with "..." added past four.
				for (int i = 0; i < pids.size(); i++) {
					jsonArray.put(i, pids.get(i));
					if (i < 4) {
						String name = "";
						if (IMCache.getInstance().getPersonsCache().containsKey(pids.get(i)))
							name = ((PersonPojo) IMCache.getInstance().getPersonsCache().get(pids.get(i))).getName();
						if (list.length() == 0) {
							list = name;
						} else {
							list += "," + name;
						}
					}
				}
				if (pids.size() > 4) {
					list += "...";
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
			tid.setTids(jsonArray.toString());
			tid.setPid(MyApp.getInstance().getAccount().getUserid());
			tid.setPersonNames(list);
			// With a shared file, the batch is handed to PublicNoticeActivity together with the
			// path, and nothing is sent from here.
			if (!TextUtils.isEmpty(imagePath)) {
				Intent intent = new Intent(this, PublicNoticeActivity.class);
				intent.putExtra("imgPath", imagePath);
				intent.putExtra("tid", tid);
				startActivity(intent);
				finish();
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return;
			}

			tid.setCreateTime(DateUtil.msgCurrentTime());
			Method.FontInfo fontInfo = new Method.FontInfo();
			fontInfo.fontColor = 0;
			fontInfo.szFontType = "";
			String sendBody = null;
			Method.MessageType mType = Method.MessageType.MessageType_Text;
			String lastMsg = msgItem.getMsg();
			NoticeMsg msg = new NoticeMsg();
			// The notice's content and path mirror what toForward stores for each type. Type 9 is
			// rewritten to 3 on msgItem itself, so everything after this, including the saved
			// type, sees 3.
			if (msgItem.getType() == 3 || msgItem.getType() == 9) {
				mType = Method.MessageType.MessageType_File;
				FileMsgItem fileMsgItem = (FileMsgItem) msgItem;
				sendBody = fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "") + "||" + fileMsgItem.getMsg() + "||"
						+ fileMsgItem.getFileSize();
				lastMsg = getResources().getString(R.string.file_info);
				msg.setContent(fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize());
				msg.setLocalPath(fileMsgItem.getLocalFile());
				msg.setFilePath(fileMsgItem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
				msgItem.setType(3);
			} else if (msgItem.getType() == 4 || msgItem.getType() == 1
					|| msgItem.getType() == 99) {
				mType = Method.MessageType.MessageType_Image;
				if (msgItem.getType() == 4) {
					MapMsgItem mapMsgItem = (MapMsgItem) msgItem;
					sendBody = mapMsgItem.getMsg() + "||map";
					lastMsg = getResources().getString(R.string.mlocationinfo);
					msg.setContent(mapMsgItem.getMsg());
					msg.setFilePath("map");
				} else {
					ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
					sendBody = imageMsgItem.getMsg() + "||" + imageMsgItem.getBigImg();
					lastMsg = getResources().getString(R.string.image_info);
					msg.setContent(imageMsgItem.getMsg());
					msg.setFilePath(imageMsgItem.getBigImg());
				}
			} else if (msgItem.getType() == 2) {
				RecordMsgItem recordMsgItem = (RecordMsgItem) msgItem;
				// Removes every "''" from the shared recording item itself, so "15''" becomes "15"
				// in both the body and the saved content.
				recordMsgItem.setMsg(recordMsgItem.getMsg().replace("''", ""));
				sendBody = recordMsgItem.getRecordFilePath() + "||" + recordMsgItem.getMsg();
				lastMsg = getResources().getString(R.string.audio_info);
				mType = Method.MessageType.MessageType_Sound;
				msg.setContent(recordMsgItem.getMsg());
				msg.setFilePath(recordMsgItem.getRecordFilePath());
			} else if (msgItem.getType() == 5) {
				VideoMsgItem videoMsgItem = (VideoMsgItem) msgItem;
				sendBody = videoMsgItem.getMsg() + "||" + videoMsgItem.getVideoUrl();
				lastMsg = getResources().getString(R.string.mvideo);
				mType = Method.MessageType.MessageType_MicroVideo;
				msg.setContent(videoMsgItem.getMsg());
				msg.setFilePath(videoMsgItem.getVideoUrl());
			} else if (msgItem.getType() == 11) {
				MergeMsgItem mergeMsgItem = (MergeMsgItem) msgItem;
				msg.setContent(mergeMsgItem.getMsg());
				sendBody = msgItem.getMsg();
				mType = Method.MessageType.MessageType_Merger;
				lastMsg = getResources().getString(R.string.hbxx);
			} else {
				msg.setContent(lastMsg);
				sendBody = lastMsg;
			}
			if (msgItem.getType() != 0) {
				lastMsg = "[" + lastMsg + "]";
			}
			tid.setLastMsg(lastMsg);
			// tid must be saved first, because its id links the NoticeMsg to it.
			tid.save();
			msg.setNid(tid.mId);
			msg.setCreateTime(Utils.getTrueTime(MyApp.getInstance().getCurrentTime()));
			msg.setSendBody(sendBody);
			msg.setMsgType(msgItem.getType());
			msg.setSendBody(sendBody);
			msg.setSuccess(true);
			msg.save();

			Method.StrList ids = new Method.StrList();
			for (String id : pids) {
				ids.add(id);
			}
			PersonModel account = MyApp.getInstance().getAccount();
			// One packet addresses every chosen pid, with its own generated id.
			final byte[] msg2 = RequestTCPMessage.MultipleUsersMessage2(account.getUserid(), account.getName(), mType, sendBody, fontInfo, ids,
					TimeBasedUUIDGenerator.generateId().toString());
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				@Override
				public void run() {
					PushSDK.getInstance().sendData(getApplication(), msg2);
				}
			});
			// The screen closes before the broadcasts and the conversation save, which still run
			// because finish only schedules the close.
			finish();
			if (!isMultiForward) {
				Toast.makeText(EditBqSelPeopleActivity.this, getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT).show();
			}
			sendBroadcast(new Intent("im_notice_msg"));
			ConversationPojo.saveBatchWithTime(ids, lastMsg, Utils.getServerTime(System.currentTimeMillis()));
			sendBroadcast(new Intent("zwtx_action_load"));

		}
	}

}
