/*
 * A contact picker that runs in one of several modes, chosen from the intent. In forward mode it
 * sends one message, a batch, a merged bundle or an externally shared file to a recent
 * conversation, a picked group or several users. Its other modes pick people for a notice, an
 * @-mention, a plain id list, a new group, or adding and removing group members. onCreate reads
 * the extras, settles the mode and fills either the recent-conversation list or the checkable
 * person list from loadPerson. Sends write a local MessagePojo or NoticeList, then push packed
 * bytes through PushSDK on the app executor. Group requests arm a 15-second Handler timeout that
 * EventBus subscriber methods cancel when the server answers.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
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

/**
 * Also serves as its own list click listener and title-bar provider; each checked person is
 * tracked through PersonPojo.isChecked in sourcePojo, the adapter's check count and an avatar in
 * linearImg, and all three are updated together on every toggle.
 */
public class TxskSelPeopleActivity extends BaseActivity implements ConfigureTitleBar, AdapterView.OnItemClickListener {

	/**
	 * Title-bar button whose text toggles between the select-all and select-none strings; the
	 * select-all listener reads that text to decide which action to take.
	 */
	private Button rightBtn;
	/**
	 * Mode string compared against "forward", "notice", "delete", "pick", "atperson" and
	 * "createGroup"; any other value falls through to returning a plain id list. A non-empty
	 * imagePath forces "forward" regardless of the extra.
	 */
	private String model;
	/**
	 * The confirm button (btn_1); it starts INVISIBLE in every mode and is shown only once at
	 * least one person is checked.
	 */
	private Button finishButton;
	/**
	 * Main person list; in forward mode the recent-conversation list is a different ListView found
	 * locally in onCreate, so clicks on it do not reach onItemClick.
	 */
	private ListView listView;
	/**
	 * Created only in loadPerson's onPostExecute, so it is null until the background load
	 * finishes; the side bar and select-all handlers return early in that case.
	 */
	private MyForwardAdapter adapter;
	/**
	 * The message currently being forwarded; batch and merge flows overwrite it before each
	 * toForward or goToForward call, because those methods read it rather than taking it as a
	 * parameter.
	 */
	private SimpleMsgItem msgItem;
	/**
	 * Conversation row from the "user" extra; request() reads its pid to ask the server for that
	 * group's members.
	 */
	private TalkerRow target;
	private SimpleDepartExpandableListAdapter simpeDepartListAdapter;
	/**
	 * Holds the group-name text; modifyNameDialog replaces it with the dialog's own edit view,
	 * which the create and retry paths then read.
	 */
	private EditText inputView;

	private EditText searchText;
	private ImageView iv_clear;

	/**
	 * Set when a non-empty "pid" extra comes with member ids, or after a group-info reply; it
	 * makes the confirm button add members instead of returning ids.
	 */
	private boolean isAddModel;

	private String groupId;

	/**
	 * From the "checked" extra (default true); selects the checkable list, the search box and the
	 * select-all button.
	 */
	private boolean check;
	private AsyncHttpClient httpClient;
	private boolean isMultiForward;
	/**
	 * Full person list that search filters from and that getIdList and the other selection readers
	 * iterate; it must be loaded before any of them run.
	 */
	private List<PersonPojo> sourcePojo;
	private RecentAdapter recentAdapter;
	/**
	 * Recent conversations with the own-device row at index 0; restored into recentAdapter when
	 * the search box is cleared.
	 */
	private List<PersonPojo> recentPojo;
	private ArrayList<SimpleMsgItem> msgItems;
	private ListSideBar listSideBar;
	private TextView fastPosition;
	private TextView hasText;
	/**
	 * Local path of a shared or passed-in file; when non-empty, forward clicks send this file
	 * through showSendFileDialog instead of forwarding msgItem.
	 */
	private String imagePath = "";
	/**
	 * Created on the main thread in onCreate, so every timeout runnable posted to it runs on the
	 * UI thread even when posted from elsewhere.
	 */
	private Handler mHandler;

	/**
	 * Horizontal strip of 30dp avatars, one per checked person, each tagged with its adapter
	 * position so it can be found and removed again.
	 */
	private LinearLayout linearImg;

	private HorizontalScrollView horizontalScrollView;

	/**
	 * 合并转发
	 */
	private boolean mergeForward;
	/**
	 * Ids of the messages in a merged forward; they are joined with ";" after the "title||type||"
	 * header of the merged body.
	 */
	private ArrayList<String> mergeMsgIds = new ArrayList<String>();
	private String mergedtalker;
	private String mergedsender;
	private String mergedtitle;
	/**
	 * Chat type of the merged messages: 0 builds the title from the first message's sender and
	 * receiver names, any other value uses mergedtitle in brackets.
	 */
	private int mergedtype;
	/**
	 * 带项目中的userids
	 */
	private Method.StrList userIds = new Method.StrList();

	/**
	 * Order matters here: the shared file is resolved and the login state checked before the
	 * network test and mode setup, so a logged-out user is sent to login carrying imgPath and
	 * returns here afterwards.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the @Subscribe methods below, which complete group create, add, delete and
		// member-fetch requests.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_txsk_peoplelist);
		linearImg = (LinearLayout) findViewById(R.id.linearImg);
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horLinear);
		Intent localIntent = getIntent();
		mHandler = new Handler();
		target = (TalkerRow) getIntent().getSerializableExtra("user");
		// 判断是否从系统分享功能跳转至当前界面
		if (localIntent != null && localIntent.getAction() != null) {

			if (localIntent.getAction().equals(Intent.ACTION_SEND)
					|| localIntent.getAction().equals(Intent.ACTION_VIEW)) {
				// 接收分享过来的内容
				Bundle bundle = localIntent.getExtras();
				if (bundle != null) {
					Uri fileUri = bundle.getParcelable(Intent.EXTRA_STREAM);
					if (fileUri != null) {
						if (fileUri.toString().startsWith("content://")) {
							imagePath = DateUtil.getPath(this, fileUri);
						} else {
							imagePath = fileUri.toString().replaceFirst(
									"file:///", "");
						}
					}
				}
				// 若无分享过来的内容，则尝试检查视图地址是否为文件
				if (TextUtils.isEmpty(imagePath)) {
					if (localIntent.getData() != null) {
						imagePath = localIntent.getData().toString()
								.replaceFirst("file:///", "");
					}
				}

				// 不接受指向本应用私有目录的文件
				if (!TextUtils.isEmpty(imagePath) && isInsideAppData(imagePath)) {
					imagePath = "";
				}

				// 若检查不到任何视图地址，则报错
				if (TextUtils.isEmpty(imagePath)) {
					Toast.makeText(this,
							getResources().getString(R.string.wzdgzywj),
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			}
		}
		// An explicit "imgPath" extra overrides the shared path; the login screens use it to hand
		// the file back after a re-login.
		String path = getIntent().getStringExtra("imgPath");
		if (!TextUtils.isEmpty(path)) {
			imagePath = getIntent().getStringExtra("imgPath");
		}
		if (!TextUtils.isEmpty(imagePath)) {
			SharedPreferences preferences = getSharedPreferences(
					"LOGIN_PREFERENCE", MODE_PRIVATE);
			// Logged-out state: a kicked session clears the stored login keys and shows a
			// non-cancelable dialog leading to goToLogin; otherwise login opens at once. Both
			// branches return before any list is built.
			if (MyApp.getInstance().isLoginOut()) {
				if (preferences.getBoolean("isKick", false)) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("uid");
					editor.remove("urealname");
					editor.remove("csid");
					editor.remove("version_id");
					editor.putBoolean("isKick", false);
					editor.commit();
					MyApp.getInstance().setLoginOut(true);
					new TwDialogBuilder(
							TxskSelPeopleActivity.this)
							.setTitle(R.string.attention)
							.setMessage(R.string.kicked)
							.setPositiveButton(R.string.ok,
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											goToLogin();
										}
									}).setCancelable(false).create().show();
					return;
				} else {
					Intent i = null;
					// A "LoginVPN" value of 1 selects a login activity by class-name string inside
					// this package; any other value uses LoginActivity.
					if (Constant.getValue("LoginVPN", 0) == 1) {
						 i =new Intent();				
						 i.setClassName(getPackageName(), "cn.com.quarelor.activity.LoginActivity");		
					}else {
						i = new Intent(this, LoginActivity.class);
					}
					i.putExtra("imgPath", imagePath);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					return;
				}
			} else {
				if (TextUtils.isEmpty(getIntent().getStringExtra("imgPath")))
					Log.e("dev_user", "1111");
			}
		}

		// Any file path forces forward mode, whatever the "model" extra says.
		if (!TextUtils.isEmpty(imagePath)) {
			model = "forward";
		} else
			model = getIntent().getStringExtra("model");
		if (!UtilsHelper.haveInternet()) {
			ToastUtil.showMessage(this, R.string.network_not_available);
			finish();
			return;
		}
		// "ids" lists the group's current members; idsMap lets loadPerson hide them (add or
		// create) or keep only them (delete or atperson). Without ids, atperson mode asks the
		// server through request(), whose reply fills idsMap and calls loadPerson.
		String[] ids = getIntent().getStringArrayExtra("ids");
		if (ids != null) {
			groupId = getIntent().getStringExtra("pid");
			if (!TextUtils.isEmpty(groupId)) {
				isAddModel = true;
			}
			for (int i = 0; i < ids.length; i++) {
				idsMap.put(ids[i], true);
			}
		} else {
			if ("atperson".equals(model) && ids == null) {
				request();
			}
		}
		// The 30-second timeout applies to the uploadGroup POSTs made for channel file forwards.
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);
		listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
		listSideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
		fastPosition = (TextView) findViewById(R.id.fast_position);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		check = getIntent().getBooleanExtra("checked", true);
		this.isMultiForward = getIntent().getBooleanExtra("multiforward", false);
		this.mergeForward = getIntent().getBooleanExtra("mergeforward", false);
		this.mergedsender = getIntent().getStringExtra("messagessender");
		this.mergedtalker = getIntent().getStringExtra("messagestalker");
		this.mergedtype = getIntent().getIntExtra("messagechattype", 0);
		this.mergedtitle = getIntent().getStringExtra("messagetitle");
		hasText = (TextView) findViewById(R.id.text_info);
		rightBtn = (Button) findViewById(R.id.btn_right);
		rightBtn.setVisibility(View.GONE);
		// Where the forwarded content comes from depends on the flags: a "messages" list for
		// multi-forward, "messagesid" plus "messages" for merge, else a single "msg". Anything
		// that is not a SimpleMsgItem is cast to NoticeMsg and converted.
		if ("forward".equals(model)) {
			if (isMultiForward) {
				msgItems = (ArrayList<SimpleMsgItem>) getIntent()
						.getSerializableExtra("messages");
			} else {
				if (mergeForward) {
					mergeMsgIds = (ArrayList<String>) getIntent()
							.getSerializableExtra("messagesid");
					msgItems = (ArrayList<SimpleMsgItem>) getIntent()
							.getSerializableExtra("messages");
				} else {
					Object o = getIntent().getSerializableExtra("msg");
					if (o != null) {
						if (o instanceof SimpleMsgItem) {
							msgItem = (SimpleMsgItem) o;
						} else {
							msgItem = notice2Simple((NoticeMsg) o);
						}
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

				public void onClick(View v) {
					if (adapter.getCheckNum() == 0) {
						Intent intent = new Intent();
						setResult(9996, intent);
						finish();
					} else {
						Vector<String> vector = getIdList();
						NoticeList noticeList = new NoticeList();
						Intent intent = new Intent();
						JSONArray array = new JSONArray();
						String personNames = "";
						try {
							for (int i = 0; i < vector.size(); i++) {
								array.put(i, vector.get(i));
								// Only the first four names are joined; with more, "..." is
								// appended, e.g. five people A to E give "A,B,C,D...".
								if (i < 4) {
									if (personNames.length() == 0) {
										personNames = nameMaps.get(vector
												.get(i));
									} else {
										personNames += ","
												+ nameMaps.get(vector.get(i));
									}
								}
							}
							if (vector.size() > 4) {
								personNames += "...";
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Logger.e(e.getMessage());
						}
						noticeList.setTids(array.toString());
						noticeList
								.setPid(MyApp.getInstance().getAccount().getUserid());
						noticeList.setPersonNames(personNames);
						intent.putExtra("tid", noticeList);
						setResult(9996, intent);
						finish();
					}
				}
			});
		} else {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			inputView = new EditText(this);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			finishButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Deletion asks for confirmation first; deleteMumbers then sends the request
					// and arms its timeout.
					if ("delete".equals(model)) {
						new TwDialogBuilder(TxskSelPeopleActivity.this)
								.setTitle(R.string.attention)
								.setMessage(
										getResources().getString(
												R.string.delete_confirm))
								.setNegativeButton(R.string.cancel, null)
								.setPositiveButton(R.string.ok,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												deleteMumbers();

											}
										}).create().show();
					} else if ("pick".equals(model)) {
						// Requires numeric pids, since findCheckedPersons runs Integer.parseInt on
						// each and a non-numeric id would throw.
						ArrayList<Integer> ids = findCheckedPersons();
						Intent intent = new Intent();
						intent.putIntegerArrayListExtra("ids", ids);
						setResult(1, intent);
						finish();
					} else if ("atperson".equals(model)) {
						// Ids and names come from the same pass order over sourcePojo, so index i
						// of "personids" matches index i of "names".
						ArrayList<String> lists = getPersonsList();
						ArrayList<String> names = findCheckPersonsName();
						Intent intent = new Intent();
						intent.putStringArrayListExtra("personids", lists);
						intent.putStringArrayListExtra("names", names);

						setResult(1, intent);
						finish();

					} else {
						if (isAddModel) {
							addMembers();
						} else {
							if ("createGroup".equals(model)) {
								// The name is checked in this order: not blank, then a length
								// limit (20 characters for the "tongztx" customization, 10
								// otherwise, counted in UTF-16 units), then network. Only after
								// that is the wait dialog shown and the request sent.
								modifyNameDialog(
										TxskSelPeopleActivity.this,
										getResources().getString(
												R.string.enter_group_name),
										"",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (TextUtils
														.isEmpty(inputView
																.getText()
																.toString()
																.trim())) {
													Toast.makeText(
															TxskSelPeopleActivity.this,
															getResources()
																	.getString(
																			R.string.enter_group_single_name),
															Toast.LENGTH_SHORT)
															.show();
													return;
												}
												if ("tongztx"
														.equals(MyApp
																.getInstance()
																.getCustomizedID())) {
													if (inputView.getText()
															.toString()
															.length() > 20) {
														Toast.makeText(
																TxskSelPeopleActivity.this,
																getResources()
																		.getString(
																				R.string.groupname_maxlen_20),
																Toast.LENGTH_SHORT)
																.show();
														return;
													}

												} else {
													if (inputView.getText()
															.toString()
															.length() > 10) {
														Toast.makeText(
																TxskSelPeopleActivity.this,
																getResources()
																		.getString(
																				R.string.groupname_maxlen),
																Toast.LENGTH_SHORT)
																.show();
														return;
													}
												}
												if (!UtilsHelper
														.haveInternet()) {
													ToastUtil
															.showMessage(
																	TxskSelPeopleActivity.this,
																	R.string.network_not_available);
													return;
												}
												waitCreateDialog = new TwDialogBuilder(
														TxskSelPeopleActivity.this)
														.setTitle(
																R.string.attention)
														.setMessage(
																getResources()
																		.getString(
																				R.string.uploading))
														.setRotate().create();
												waitCreateDialog.show();
												// The creator's own id is appended, because
												// getIdList only holds checked people and sourcePojo
												// excludes the current user.
												Method.StrList data = getIdList();
												data.add(MyApp.getInstance()
														.getAccount()
														.getUserid());
												// Armed before sending so that a lost reply still
												// ends in the retry dialog; the create success and
												// failure handlers and backClick remove it.
												mHandler.postDelayed(timeOut,
														15000L);
												// The account cid is parsed as an int for the
												// request; a non-numeric cid would throw here.
												byte[] body = SendRequest
														.CreateGroup(
																MyApp.getInstance()
																		.getAccount()
																		.getUserid(),
																inputView
																		.getText()
																		.toString(),
																data,
																Integer.parseInt(MyApp
																		.getInstance()
																		.getAccount()
																		.getCid()));
												PushSDK.getInstance()
														.sendData(
																getApplication(),
																body);
											}
										}).show();
							} else {
								Intent intent = new Intent();
								intent.putStringArrayListExtra("ids",
										getPersonsList());
								setResult(1, intent);
								finish();
							}

						}
					}

				}
			});
		}
		// Non-forward modes load the checkable list in the background; forward mode builds the
		// recent-conversation page at once and loads contacts for search with initPerson.
		if (!"forward".equals(model)) {
			if (check) {
				findViewById(R.id.rela_search).setVisibility(
						View.VISIBLE);
			}
			loadPerson();
		} else {
			findViewById(R.id.main).setVisibility(View.GONE);
			ListView listView = (ListView) findViewById(R.id.listview);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			// The result from ChoosePersonActivity arrives in onActivityResult, which does not
			// check the request code 3039.
			findViewById(R.id.button3).setOnClickListener(
					new View.OnClickListener() {

						public void onClick(View v) {

							Intent intent = new Intent(
									TxskSelPeopleActivity.this,
									ChoosePersonActivity.class);
							intent.putExtra("checked", true);
							startActivityForResult(intent, 3039);
						}
					});
			initPerson();
			// Rows for the own id are dropped by walking backwards, so removals do not shift
			// entries still to be visited; one synthetic own-device row with pid equal to the own
			// id is then put first.
			List<PersonPojo> data = ConversationPojo
					.queryLastChatMsg(String.valueOf(MyApp.getInstance()
							.getAccount().getUserid()));
			for (int i = data.size() - 1; i >= 0; i--) {
				if (data.get(i).getPid()
						.equals(MyApp.getInstance().getAccount().getUserid())) {
					data.remove(i);
				}

			}
			PersonPojo pojo = new PersonPojo();
			pojo.setFirstLatter(getResources().getString(R.string.mydevice));
			pojo.setAllLatter(UtilsHelper.getFullSpell(getResources()
					.getString(R.string.mycomputer)));
			pojo.setName(getResources().getString(R.string.mycomputer));
			pojo.setChannel(false);
			pojo.setOnlineFlag(true);
			// Giving this row the own user id is what makes toForward route its messages through
			// UserDeviceMessage from the Android terminal to the PC terminal.
			pojo.setPid(MyApp.getInstance().getAccount().getUserid());
			data.add(0, pojo);
			recentPojo = data;
			recentAdapter = new RecentAdapter(TxskSelPeopleActivity.this);
			recentAdapter.addAll(data);
			listView.setAdapter(recentAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(final AdapterView<?> parent,
						final View view, final int position, final long id) {
					final PersonPojo row = (PersonPojo) parent
							.getItemAtPosition(position);
					// With a file present no forward prompt is shown; toForward turns straight
					// into the send-file confirmation.
					if (!TextUtils.isEmpty(imagePath)) {
						toForward(row.getPid(), true, row.isChannel(),
								row.getName());
					} else {
						new TwDialogBuilder(TxskSelPeopleActivity.this)
								.setTitle(
										getResources().getString(
												R.string.forward))
								.setMessage(getMessageContent(row))
								.setPositiveButton(R.string.forward,
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												// Batch forward sorts by id with SortByTime and
												// calls toForward once per item after setting
												// msgItem. Each call also runs toSend, whose
												// finish() only schedules closing, so the loop still
												// sends every item.
												if (isMultiForward) {
													if (msgItems != null
															&& msgItems.size() > 0) {
														Collections
																.sort(msgItems,
																		new SortByTime());
														for (int j = 0; j < msgItems
																.size(); j++) {
															msgItem = msgItems
																	.get(j);
															toForward(
																	row.getPid(),
																	true,
																	row.isChannel(),
																	row.getName());
														}
														if (isMultiForward) {
															Toast.makeText(
																	TxskSelPeopleActivity.this,
																	getResources()
																			.getString(
																					R.string.forward_success),
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												} else if (mergeForward) {
													if (msgItems != null
															&& msgItems.size() > 0) {
														Collections
																.sort(msgItems,
																		new SortByTime());
														String slice = null;
														if (mergedtype == 0) {// 单聊记录
															if (msgItems != null
																	&& msgItems.size() > 0) {
																String sender = msgItems
																		.get(0).getSpeckId();
																String talker = msgItems
																		.get(0).getSendTo();
																String sendername = "";
																String talkername = "";
																// Names come only from IMCache's person cache; an
																// uncached sender or receiver contributes an empty
																// string to the title.
																if (IMCache
																		.getInstance()
																		.getPersonsCache()
																		.containsKey(
																				sender)) {
																	sendername = IMCache
																			.getInstance()
																			.getPersonsCache()
																			.get(sender)
																			.getName();
																}
																if (IMCache
																		.getInstance()
																		.getPersonsCache()
																		.containsKey(
																				talker)) {
																	talkername = IMCache
																			.getInstance()
																			.getPersonsCache()
																			.get(talker)
																			.getName();
																}
																slice = sendername
																		+ getResources()
																				.getString(
																						R.string.and)
																		+ talkername
																		+ getResources()
																				.getString(
																						R.string.chat_history)
																		+ "||"
																		+ mergedtype
																		+ "||";
															}
														} else {// 群聊记录
															if (mergedtitle != null) {
																slice = "["
																		+ mergedtitle
																		+ "]"
																		+ getResources()
																				.getString(
																						R.string.chat_history)
																		+ "||"
																		+ mergedtype
																		+ "||";
															} else {
																slice = "["
																		+ getResources()
																				.getString(
																						R.string.unknown)
																		+ "]"
																		+ getResources()
																				.getString(
																						R.string.chat_history)
																		+ "||"
																		+ mergedtype
																		+ "||";
															}
														}
														String sliceX = null;
														if (mergeMsgIds != null
																&& mergeMsgIds
																		.size() > 0) {
															for (int k = 0; k < mergeMsgIds
																	.size(); k++) {
																if (k == 0) {
																	sliceX = mergeMsgIds
																			.get(
																					0)
																			.toString();
																} else {
																	sliceX += ";"
																			+ mergeMsgIds
																					.get(
																							k)
																					.toString();
																}
															}
														}
														sliceX = slice + sliceX;
														MergeMsgItem uu = new MergeMsgItem();
														uu.setType(11);// 合并
														uu.setMsg(sliceX);
														msgItem = uu;
														toForward(row.getPid(),
																true,
																row.isChannel(),
																row.getName());

														if (isMultiForward) {
															Toast.makeText(
																	TxskSelPeopleActivity.this,
																	getResources()
																			.getString(
																					R.string.forward_success),
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												} else {
													toForward(row.getPid(),
															true,
															row.isChannel(),
															row.getName());
												}
											}
										})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {

											// Cancelling the forward prompt closes the whole
											// picker, not just the dialog.
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create().show();
					}
				}
			});

		}

		searchText = (EditText) this.findViewById(R.id.cit_search);
		// Forward mode filters contacts into recentAdapter; other modes filter only when check is
		// set. Empty text restores the unfiltered list. iv_clear is assigned just below and is
		// used only on later edits.
		searchText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable arg0) {
				if ("forward".equals(model)) {
					if (!TextUtils.isEmpty(searchText.getText())) {
						searchPerson(searchText.getText().toString());
						iv_clear.setVisibility(View.VISIBLE);

					} else {
						iv_clear.setVisibility(View.GONE);
						recentAdapter.addAll(recentPojo);
						recentAdapter.notifyDataSetChanged();
					}
				} else {
					if (check) {
						if (!TextUtils.isEmpty(searchText.getText())) {
							searchCheckPerson(searchText.getText().toString());
							iv_clear.setVisibility(View.VISIBLE);

						} else {
							iv_clear.setVisibility(View.GONE);
							if (sourcePojo != null) {
								adapter.addAll(sourcePojo);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}

			}

		});
		iv_clear = (ImageView) findViewById(R.id.cit_search_delete);

		iv_clear.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				searchText.setText("");
				// getCurrentFocus can be null, so hiding the keyboard is wrapped and any exception
				// is ignored; the text has already been cleared.
				try {
					InputMethodManager mInputManager = (InputMethodManager) TxskSelPeopleActivity.this
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					mInputManager.hideSoftInputFromWindow(TxskSelPeopleActivity.this
							.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {

				}
			}
		});
		iv_clear.setVisibility(View.GONE);

	}

	/**
	 * Returns true when the path, as given or URL-decoded, resolves canonically to the app's data
	 * directory or somewhere below it. Canonical paths resolve ".." and symlinks first. Checking
	 * base plus separator keeps a sibling such as ".../app2/x" from matching base ".../app". Any
	 * exception counts as inside, so that path is rejected.
	 */
	private boolean isInsideAppData(String path) {
		try {
			String base = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String[] forms = { path, URLDecoder.decode(path) };
			for (String form : forms) {
				File file = new File(form.startsWith("/") ? form : "/" + form);
				String target = file.getCanonicalPath();
				if (target.equals(base) || target.startsWith(base + File.separator)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Raw Comparator ordering messages by id as a Long, ascending; batch and merge forwards sort
	 * with it so messages go out in id order.
	 */
	class SortByTime implements Comparator {
		public int compare(Object o1, Object o2) {
			SimpleMsgItem s1 = (SimpleMsgItem) o1;
			SimpleMsgItem s2 = (SimpleMsgItem) o2;
			return Long.valueOf(s1.getId()).compareTo(Long.valueOf(s2.getId()));

		}
	}

	/**
	 * 转发内容提示 单条
	 */
	private String getMessageContent(PersonPojo p) {

		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}

		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {

				if (p.getPid().equals(
						MyApp.getInstance().getAccount().getUserid())) {
					return String
							.format(getResources().getString(R.string.sfzf)
									+ "【%d】"
									+ getResources().getString(R.string.txxg)
									+ " %s?",
									msgItems.size(),
									getResources().getString(
											R.string.mycomputer));
				} else {

					return String.format(
							getResources().getString(R.string.sfzf) + "【%d】"
									+ getResources().getString(R.string.txxg)
									+ " %s?", msgItems.size(), p.getName());
				}

			} else {
				return "";
			}

		} else {
			if (mergeForward) {

				if (msgItems != null && msgItems.size() > 0) {
					// 合并
					if (p.getPid().equals(
							MyApp.getInstance().getAccount().getUserid())) {
						return String.format(getResources().getString(
								R.string.txxg)
								+ "【"
								+ getResources().getString(R.string.hbxx)
								+ "】"
								+ getResources().getString(R.string.to)
								+ "%s?", getResources().getString(
								R.string.mycomputer));
					} else {

						return String
								.format(getResources().getString(R.string.txxg)
										+ "【"
										+ getResources().getString(
												R.string.hbxx)
										+ "】"
										+ getResources().getString(
												R.string.to) + "%s?", p
										.getName());
					}
				} else {
					return "";
				}

			} else {
				String content = "";
				// Chooses the preview by type: 0 or 8 show the text itself, 2 audio, 3 or 9 the
				// file name (this cast requires a FileMsgItem), 4 location, 5 video, any other
				// type the image label.
				if (msgItem.getType() == 0
						|| msgItem.getType() == 8) {
					content = msgItem.getMsg();
				} else if (msgItem.getType() == 2) {
					content = getResources().getString(R.string.audio);
				} else if (msgItem.getType() == 3
						|| msgItem.getType() == 9) {
					content = ((FileMsgItem) msgItem).getFileName();
				} else if (msgItem.getType() == 4) {
					content = getResources()
							.getString(R.string.mlocationinfo);
				} else if (msgItem.getType() == 5) {
					content = getResources().getString(R.string.mvideo);
				} else {
					content = getResources().getString(R.string.mimage);
				}
				if (p.getPid().equals(
						MyApp.getInstance().getAccount().getUserid())) {
					return String.format(
							getResources()
									.getString(R.string.sfzfxx)
									+ "：【%s】"
									+ getResources().getString(R.string.to)
									+ "%s?", content, getResources().getString(
									R.string.mycomputer));
				} else {
					return String.format(
							getResources()
									.getString(R.string.sfzfxx)
									+ "：【%s】"
									+ getResources().getString(R.string.to)
									+ "%s?", content, p.getName());
				}
			}
		}
	}

	/**
	 * Same prompts as getMessageContent but without a recipient; onActivityResult appends the
	 * chosen group or person names to this text.
	 */
	private String getMessagenotarget() {

		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}

		if (isMultiForward) {
			if (msgItems != null && msgItems.size() > 0) {
				String re = String
						.format(getResources().getString(R.string.sfzf)
								+ "%d"
								+ getResources().getString(R.string.txxg),
								msgItems.size());
				return re;
			} else {
				return "";
			}
		} else {
			if (mergeForward) {

				if (msgItems != null && msgItems.size() > 0) {
					// 合并
					String re = getResources().getString(R.string.sfzf)
							+ "【"
							+ getResources().getString(R.string.hbxx)
							+ "】"
							+ getResources().getString(R.string.to);
					return re;
				} else {
					return "";

				}

			} else {

				String content = "";
				if (msgItem.getType() == 0
						|| msgItem.getType() == 8) {
					content = msgItem.getMsg();
				} else if (msgItem.getType() == 2) {
					content = getResources().getString(R.string.audio);
				} else if (msgItem.getType() == 3
						|| msgItem.getType() == 9) {
					content = ((FileMsgItem) msgItem).getFileName();
				} else if (msgItem.getType() == 4) {
					content = getResources()
							.getString(R.string.mlocationinfo);
				} else if (msgItem.getType() == 5) {
					content = getResources().getString(R.string.mvideo);
				} else {
					content = getResources().getString(R.string.mimage);
				}
				return String.format(
						getResources()
								.getString(R.string.sfzfxx)
								+ "：【%s】"
								+ getResources().getString(R.string.to), content);
			}
		}
	}

	/**
	 * 单条消息转发
	 * 
	 * @param isChannel
	 *            是不是频道消息
	 * @param tid
	 *            接收者id
	 */
	private void toForward(String tid, final boolean isForward,
			boolean isChannel, String groupname) {
		// A pending file replaces the message forward completely: only the confirmation dialog is
		// shown, and it posts ActionUserEvent.
		if (!TextUtils.isEmpty(imagePath)) {
			showSendFileDialog(isChannel, tid);
			return;
		}
		// The local record is filled in and saved before the network send, so the forwarded
		// message appears in the sender's history at once.
		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender("" + MyApp.getInstance().getAccount().getUserid());
		messagePojo.setMsgType(msgItem.getType());
		Method.MessageType type = Method.MessageType.MessageType_Text;
		final String[] sendBody = { "" };
		final String[] lastMsg = { "" };
		// Text (type 0 or 8) is stored with type 0 and sent as the raw body; lastMsg is the
		// conversation preview.
		if (msgItem.getType() == 0
				|| msgItem.getType() == 8) {
			messagePojo.setContent(msgItem.getMsg());
			sendBody[0] = msgItem.getMsg();
			type = Method.MessageType.MessageType_Text;
			lastMsg[0] = sendBody[0];
			messagePojo.setMsgType(0);
		} else if (msgItem.getType() == 3
				|| msgItem.getType() == 9) {
			// A "filetype" extra means the file is still local and must be uploaded first, so
			// FileManagerLoad takes over the whole send.
			if (getIntent().getStringExtra("filetype") != null) {
				FileManagerLoad(tid, isForward, isChannel, groupname);
				return;
			}
			final FileMsgItem sendMsg = (FileMsgItem) msgItem;
			// The server base plus "postdata/" is stripped so the body carries only the
			// server-side path, e.g. base+"postdata/x.doc", name "a.doc", size 10 give
			// "x.doc||a.doc||10".
			sendBody[0] = sendMsg.getFileUri().replace(
					MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "")
					+ "||" + sendMsg.getMsg() + "||" + sendMsg.getFileSize();
			messagePojo.setFilePath(sendMsg.getFileUri().replace(
					MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
			messagePojo.setContent(sendMsg.getMsg() + "||"
					+ sendMsg.getFileSize());
			// Channels get NoticeFile (stored type 9) and people get File (type 3), which decides
			// the uploadGroup branch below.
			if (isChannel) {
				lastMsg[0] = getResources().getString(R.string.sharefile);
				type = Method.MessageType.MessageType_NoticeFile;
				messagePojo.setMsgType(9);
			} else {
				lastMsg[0] = getResources().getString(R.string.file_info);
				type = Method.MessageType.MessageType_File;
				messagePojo.setMsgType(3);
			}
		} else if (msgItem.getType() == 4) {
			lastMsg[0] = getResources()
					.getString(R.string.mlocationinfo);
			MapMsgItem mapMsgItem = (MapMsgItem) msgItem;
			messagePojo.setContent(mapMsgItem.getMsg());
			messagePojo.setFilePath("map");
			sendBody[0] = mapMsgItem.getMsg() + "||" + messagePojo.getFilePath();
			type = Method.MessageType.MessageType_Image;
		} else if (msgItem.getType() == 99) {
			lastMsg[0] = "表情信息";
			ImageMsgItem mapMsgItem = (ImageMsgItem) msgItem;
			messagePojo.setContent(mapMsgItem.getMsg());
			messagePojo.setFilePath(mapMsgItem.getBigImg());
			sendBody[0] = mapMsgItem.getMsg() + "||" + mapMsgItem.getBigImg();
			type = Method.MessageType.MessageType_Face;
		} else if (msgItem.getType() == 2) {
			RecordMsgItem recordMsgItem = (RecordMsgItem) msgItem;
			messagePojo.setContent(recordMsgItem.getMsg());
			messagePojo.setFilePath(recordMsgItem.getRecordFilePath());
			// The audio text is cut before the first "''", e.g. "12''" becomes "12", giving the
			// body "recordPath||12".
			if (recordMsgItem.getMsg() != null
					&& recordMsgItem.getMsg().contains("''")) {
				String replaced = recordMsgItem.getMsg().substring(0,
						recordMsgItem.getMsg().indexOf("''"));
				sendBody[0] = recordMsgItem.getRecordFilePath() + "||"
						+ replaced;
			} else {
				sendBody[0] = recordMsgItem.getRecordFilePath() + "||"
						+ recordMsgItem.getMsg();
			}
			type = Method.MessageType.MessageType_Sound;
			lastMsg[0] = getResources().getString(R.string.maudioinfo);
		} else if (msgItem.getType() == 5) {
			VideoMsgItem vMsgItem = (VideoMsgItem) msgItem;
			messagePojo.setContent(vMsgItem.getMsg());
			messagePojo.setFilePath(vMsgItem.getVideoUrl());
			sendBody[0] = vMsgItem.getMsg() + "||"
					+ messagePojo.getFilePath();
			type = Method.MessageType.MessageType_MicroVideo;
			lastMsg[0] = getResources().getString(R.string.mvideo);
		} else if (msgItem.getType() == 11) {
			MergeMsgItem mMsgItem = (MergeMsgItem) msgItem;
			messagePojo.setContent(mMsgItem.getMsg());
			sendBody[0] = mMsgItem.getMsg();
			type = Method.MessageType.MessageType_Merger;
			lastMsg[0] = getResources().getString(R.string.hbxx);
		} else {
			ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
			messagePojo.setContent(imageMsgItem.getMsg());
			messagePojo.setFilePath(imageMsgItem.getBigImg());
			sendBody[0] = imageMsgItem.getMsg() + "||"
					+ imageMsgItem.getBigImg();
			type = Method.MessageType.MessageType_Image;
			lastMsg[0] = getResources().getString(R.string.image_info);
		}
		// Every type except 0 gets its preview wrapped as "[label]"; type 8 is wrapped too,
		// because only 0 is excluded.
		if (msgItem.getType() != 0) {
			lastMsg[0] = "[" + lastMsg[0] + "]";
		}
		final PersonModel me = MyApp.getInstance().getAccount();
		messagePojo.setMid(me.getUserid());
		messagePojo.setVid(me.getVid());

		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.fontColor = 0;
		fontInfo.szFontType = "";
		messagePojo.setTalker(tid);
		messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
		// The same time-based id is stored locally and sent in the packet, which ties the saved
		// record to the pushed message.
		messagePojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
		messagePojo.save();
		// The two one-to-one branches build the same packet: to the own id it goes to the PC
		// terminal, otherwise to tid. The push runs on the executor, then saveBatch (flag 0)
		// updates the conversation and toSend finishes.
		if (!isChannel) {
			if (mergeForward && mergeMsgIds != null && mergeMsgIds.size() > 0) {
				final byte[] body = tid.equals(me.getUserid()) ? SendRequest
						.UserDeviceMessage(me.getUserid(),
								Method.TerminalType.TerminalType_Android,
								Method.TerminalType.TerminalType_PC, me.getName(),
								type, sendBody[0], fontInfo,
								messagePojo.getServerId()) : RequestTCPMessage
						.UserMessage2(tid, me.getUserid(), me.getName(), type,
								sendBody[0], fontInfo, messagePojo
										.getServerId());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {

					public void run() {
						PushSDK.getInstance().sendData(getApplication(),
								body);
					}
				});
				ConversationPojo.saveBatch(String.valueOf(me.getUserid()),
						tid, msgItem.getType(), lastMsg[0], 0);
				toSend(isForward, tid);
				return;
			} else {
				final byte[] body = tid.equals(me.getUserid()) ? SendRequest
						.UserDeviceMessage(me.getUserid(),
								Method.TerminalType.TerminalType_Android,
								Method.TerminalType.TerminalType_PC, me.getName(),
								type, sendBody[0], fontInfo,
								messagePojo.getServerId()) : RequestTCPMessage
						.UserMessage2(tid, me.getUserid(), me.getName(), type,
								sendBody[0], fontInfo, messagePojo
										.getServerId());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {

					public void run() {
						PushSDK.getInstance().sendData(getApplication(), body);
					}
				});
			}
			ConversationPojo.saveBatch(String.valueOf(me.getUserid()), tid,
					msgItem.getType(), lastMsg[0], 0);
			toSend(isForward, tid);
		} else {
			ChannelPojo pojo = new Select().from(ChannelPojo.class)
					.where("cid=?", tid).executeSingle();
			// Sending goes ahead when no channel row exists or its closed flag is nonzero; any
			// other row shows the channel name in a toast and finishes.
			if (pojo == null || pojo.getClosed() != 0) {
				if (type == Method.MessageType.MessageType_NoticeFile) {

					// Channel files are first registered by POST to uploadGroup. Filename and size
					// are the two halves of "name||size" in content, and the group message is
					// pushed only from onSuccess.
					String path = MyApp.getInstance().getFileBaseUrl(1)
							+ "uploadGroup";
					RequestParams params = new RequestParams();
					params.put("groupid", tid);
					params.put("filename", messagePojo.getContent().split(
							"\\|\\|")[0]);
					params.put("userid", me.getUserid());
					params.put("attachment", messagePojo.getFilePath());
					params.put("filesize", messagePojo.getContent().split(
							"\\|\\|")[1]);
					params.put("create_time", DateUtil
							.formatTimes(Utils.getTrueTime(messagePojo
									.getCreateTime())));
					// Copied into finals because the HTTP callback runs later and cannot read the
					// mutable locals or array slots safely as they were.
					final Method.MessageType mtype = type;
					final String mSendBody = sendBody[0];
					final String mlastMsg = lastMsg[0];
					httpClient.post(TxskSelPeopleActivity.this, path,
							params, new JsonHttpResponseHandler() {
								@Override
								public void onFailure(int statusCode,
										Header[] headers,
										String responseString,
										Throwable throwable) {
									super.onFailure(statusCode, headers,
											responseString, throwable);
									// After a failed POST nothing is pushed and the activity stays
									// open, so the user can retry.
									Toast.makeText(
											TxskSelPeopleActivity.this,
											getResources().getString(
													R.string.zfqzsb),
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, JSONObject response) {
									final byte[] body = RequestTCPMessage
											.GroupMessage3(tid, groupname,
													me.getUserid(),
													me.getName(), mtype,
													mSendBody, fontInfo,
													messagePojo.getServerId(),userIds);
									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {
												public void run() {
													PushSDK
															.getInstance()
															.sendData(
																	getApplication(),
																	body);
												}
											});
									// Group previews carry the sender name, as "name:[label]", and
									// flag 1 in saveBatch, unlike the one-to-one path.
									ConversationPojo.saveBatch(String
											.valueOf(me.getUserid()), tid,
											msgItem.getType(), me.getName()
													+ ":" + mlastMsg,
											1);
									toSend(isForward, tid);
								}
							});
				} else if (type == Method.MessageType.MessageType_Merger) {
					// A merged bundle is pushed to a group only when mergeForward is set with
					// message ids; otherwise this branch sends nothing.
					if (mergeForward && mergeMsgIds != null
							&& mergeMsgIds.size() > 0) {
						final byte[] body = RequestTCPMessage.GroupMessage3(
								tid, groupname, me.getUserid(), me.getName(),
								type, sendBody[0], fontInfo, messagePojo
										.getServerId(),userIds);
						MyApp.getInstance().getExcutorService().submit(
								new Runnable() {
									public void run() {
										PushSDK.getInstance().sendData(
												getApplication(), body);
									}
								});
						ConversationPojo.saveBatch(String
								.valueOf(me.getUserid()), tid,
								msgItem.getType(), me.getName() + ":"
										+ lastMsg[0],
								1);
						toSend(isForward, tid);
					}
				} else {
					final byte[] body = RequestTCPMessage.GroupMessage3(tid,
							groupname, me.getUserid(), me.getName(), type,
							sendBody[0], fontInfo, messagePojo.getServerId(),userIds);
					MyApp.getInstance().getExcutorService().submit(
							new Runnable() {
								public void run() {
									PushSDK.getInstance().sendData(
											getApplication(), body);
								}
							});
					ConversationPojo.saveBatch(String.valueOf(me.getUserid()),
							tid, msgItem.getType(), me.getName() + ":"
									+ lastMsg[0],
							1);
					toSend(isForward, tid);
				}
			} else {
				Toast.makeText(this,
						"【" + pojo.getChannelName() + "】已被关闭",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Handles ChoosePersonActivity's result: "group", "pids" and "groupname". A cancel returns
	 * early; any other result code needs non-null data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		final boolean isgroup = data.getBooleanExtra("group", false);
		final ArrayList<String> ids = data.getStringArrayListExtra("pids");
		final String groupname = data.getStringExtra("groupname");

		String user = "";
		// A named group yields prefix+"【name】". A null groupname falls through to the id branch,
		// and an empty id list leaves user as "".
		if (isgroup && groupname != null) {
			user = getMessagenotarget() + "【" + groupname + "】";
		} else {
			if (ids.size() == 1) {
				if (IMCache.getInstance().getPersonsCache()
						.containsKey(ids.get(0))) {
					user = IMCache.getInstance().getPersonsCache()
							.get(ids.get(0)).getName();
				}
				user = getMessagenotarget() + user;

			} else if (ids.size() > 1) {
				user = "";
				for (int i = 0; i < ids.size(); i++) {
					String n = "";
					// At the fifth id the name list stops and a count phrase from R.string.wait,
					// the total and R.string.wei is appended, e.g. six ids give "A,B,C,D" + that
					// phrase with 6.
					if (i >= 4) {
						n += getResources().getString(R.string.wait)
								+ ids.size()
								+ getResources().getString(R.string.wei) + "?";
						user += n;
						break;
					}
					if (IMCache.getInstance().getPersonsCache()
							.containsKey(ids.get(i))) {
						n = IMCache.getInstance().getPersonsCache()
								.get(ids.get(i)).getName();
					}
					if (user.length() == 0) {
						user = n;
					} else {
						user += "," + n;
					}
				}
				user = getMessagenotarget() + user;
			}
		}
		// With a file pending, no prompt is shown and the file goes straight to goToForward.
		if (!TextUtils.isEmpty(imagePath)) {
			goToForward(data.getBooleanExtra("group", false),
					data.getStringArrayListExtra("pids"),
					data.getStringExtra("groupname"));
		} else {

			new TwDialogBuilder(TxskSelPeopleActivity.this)
					.setTitle(R.string.forward)
					.setMessage(user)
					.setPositiveButton(R.string.forward,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// Mirrors the recent-list flow: a sorted per-item batch, a
									// merged bundle (using R.string.ltjl and R.string.uknown
									// here), or a single message, each sent through goToForward.
									if (isMultiForward) {
										if (msgItems != null
												&& msgItems.size() > 0) {
											Collections.sort(msgItems,
													new SortByTime());
											for (int j = 0; j < msgItems
													.size(); j++) {
												msgItem = msgItems.get(j);
												goToForward(isgroup, ids,
														groupname);
											}
											if (isMultiForward) {
												Toast.makeText(
														TxskSelPeopleActivity.this,
														getResources()
																.getString(
																		R.string.forward_success),
														Toast.LENGTH_SHORT)
														.show();
											}
										}

									} else if (mergeForward) {
										if (msgItems != null
												&& msgItems.size() > 0) {
											Collections.sort(msgItems,
													new SortByTime());
											String slice = null;
											if (mergedtype == 0) {// 单聊记录
												if (msgItems != null
														&& msgItems.size() > 0) {
													String sender = msgItems
															.get(0).getSpeckId();
													String talker = msgItems
															.get(0).getSendTo();
													String sendername = "";
													String talkername = "";
													if (IMCache
															.getInstance()
															.getPersonsCache()
															.containsKey(sender)) {
														sendername = IMCache
																.getInstance()
																.getPersonsCache()
																.get(sender)
																.getName();
													}
													if (IMCache
															.getInstance()
															.getPersonsCache()
															.containsKey(talker)) {
														talkername = IMCache
																.getInstance()
																.getPersonsCache()
																.get(talker)
																.getName();
													}
													slice = sendername
															+ getResources()
																	.getString(
																			R.string.and)
															+ talkername
															+ getResources()
																	.getString(
																			R.string.ltjl)
															+ "||" + mergedtype
															+ "||";
												}
											} else {// 群聊记录
												if (mergedtitle != null) {
													slice = "["
															+ mergedtitle
															+ "]"
															+ getResources()
																	.getString(
																			R.string.ltjl)
															+ "||"
															+ mergedtype
															+ "||";
												} else {
													slice = "["
															+ getResources()
																	.getString(
																			R.string.uknown)
															+ "]"
															+ getResources()
																	.getString(
																			R.string.ltjl)
															+ "||" + mergedtype
															+ "||";
												}
											}
											String sliceX = null;
											if (mergeMsgIds != null
													&& mergeMsgIds.size() > 0) {
												for (int k = 0; k < mergeMsgIds
														.size(); k++) {
													if (k == 0) {
														sliceX = mergeMsgIds
																.get(0)
																.toString();
													} else {
														sliceX += ";"
																+ mergeMsgIds
																		.get(k)
																		.toString();
													}
												}
											}
											sliceX = slice + sliceX;
											MergeMsgItem uu = new MergeMsgItem();
											uu.setType(11);// 合并
											uu.setMsg(sliceX);
											msgItem = uu;
											goToForward(isgroup, ids, groupname);
											if (isMultiForward) {
												Toast.makeText(
														TxskSelPeopleActivity.this,
														getResources()
																.getString(
																		R.string.forward_success),
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									} else {
										goToForward(isgroup, ids, groupname);
									}
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).create().show();

		}
	}

	/**
	 * 转发给一个人、一个群组或多个人
	 */
	private void goToForward(boolean isgroup, ArrayList<String> ids,
			String groupname) {
		if (isgroup) {
			toForward(ids.get(0), true, true, groupname);
		} else {
			if (ids.size() == 1) {
				toForward(ids.get(0), true, false, groupname);
			} else {
				NoticeList noticeList = new NoticeList();
				JSONArray array = new JSONArray();
				String personNames = "";
				try {
					for (int i = 0; i < ids.size(); i++) {
						array.put(i, ids.get(i));
						// The stored title keeps the first four cached names (blank when not
						// cached) plus "..." for more, e.g. six ids give "A,B,C,D...".
						if (i < 4) {
							String name = "";
							if (IMCache.getInstance().getPersonsCache()
									.containsKey(ids.get(i))) {
								name = IMCache.getInstance().getPersonsCache()
										.get(ids.get(i)).getName();
							}
							if (personNames.length() == 0) {
								personNames = name;
							} else {
								personNames += "," + name;
							}
						}
					}
					if (ids.size() > 4) {
						personNames += "...";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
				noticeList.setTids(array.toString());
				noticeList.setPid(MyApp.getInstance().getAccount().getUserid());
				noticeList.setPersonNames(personNames);

				// 图片转发
				if (!TextUtils.isEmpty(imagePath)) {
					Intent intent = new Intent(TxskSelPeopleActivity.this,
							PublicNoticeActivity.class);
					intent.putExtra("imgPath", imagePath);
					intent.putExtra("tid", noticeList);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
					return;
				}

				noticeList.setCreateTime(DateUtil.msgCurrentTime());
				Method.FontInfo fontInfo = new Method.FontInfo();
				fontInfo.fontColor = 0;
				fontInfo.szFontType = "";

				Method.MessageType type = Method.MessageType.MessageType_Text;
				String sendBody = "";
				String msg = msgItem.getMsg();
				final NoticeMsg noticeMsg = new NoticeMsg();
				// File types 3 and 9 are both saved as 3 by changing msgItem itself, so later
				// batch items and previews see the new type.
				if (msgItem.getType() == 3
						|| msgItem.getType() == 9) {
					type = Method.MessageType.MessageType_File;
					final FileMsgItem sendMsg = (FileMsgItem) msgItem;
					sendBody = sendMsg.getFileUri().replace(
							MyApp.getInstance().getFileBaseUrl(0) + "postdata/",
							"")
							+ "||" + sendMsg.getMsg() + "||"
							+ sendMsg.getFileSize();
					msg = getResources().getString(R.string.file_info);
					noticeMsg.setContent(sendMsg.getMsg() + "||"
							+ sendMsg.getFileSize());
					noticeMsg.setLocalPath(sendMsg.getLocalFile());
					noticeMsg.setFilePath(sendMsg.getFileUri().replace(
							MyApp.getInstance().getFileBaseUrl(0) + "postdata/",
							""));
					msgItem.setType(3);
				} else if (msgItem.getType() == 4) {
					msg = getResources()
							.getString(R.string.mlocationinfo);
					MapMsgItem mapMsgItem = (MapMsgItem) msgItem;
					noticeMsg.setContent(mapMsgItem.getMsg());
					noticeMsg.setFilePath("map");
					sendBody = mapMsgItem.getMsg() + "||" + "map";
					type = Method.MessageType.MessageType_Image;
				} else if (msgItem.getType() == 1
						|| msgItem.getType() == 99) {
					msg = getResources().getString(R.string.image_info);
					ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
					noticeMsg.setContent(imageMsgItem.getMsg());
					noticeMsg.setFilePath(imageMsgItem.getBigImg());
					sendBody = imageMsgItem.getMsg() + "||" + imageMsgItem.getBigImg();
					type = Method.MessageType.MessageType_Image;
				} else if (msgItem.getType() == 2) {
					RecordMsgItem recordMsgItem = (RecordMsgItem) msgItem;
					// Every "''" is removed from the audio text, e.g. "12''" becomes "12", giving
					// the body "recordPath||12".
					recordMsgItem.setMsg(recordMsgItem.getMsg().replace("''", ""));
					noticeMsg.setContent(recordMsgItem.getMsg());
					sendBody = recordMsgItem.getRecordFilePath() + "||"
							+ recordMsgItem.getMsg();
					msg = getResources().getString(R.string.audio_info);
					type = Method.MessageType.MessageType_Sound;

					noticeMsg.setContent(recordMsgItem.getMsg());
					noticeMsg.setFilePath(recordMsgItem.getRecordFilePath());
				} else if (msgItem.getType() == 5) {
					VideoMsgItem mItem = (VideoMsgItem) msgItem;
					noticeMsg.setContent(mItem.getMsg());
					sendBody = mItem.getMsg() + "||" + mItem.getVideoUrl();
					msg = getResources().getString(R.string.mvideo);
					type = Method.MessageType.MessageType_MicroVideo;

					noticeMsg.setContent(mItem.getMsg());
					noticeMsg.setFilePath(mItem.getVideoUrl());
				} else if (msgItem.getType() == 11) {
					MergeMsgItem mItem = (MergeMsgItem) msgItem;
					noticeMsg.setContent(mItem.getMsg());
					sendBody = mItem.getMsg();
					msg = getResources().getString(R.string.hbxx);
					type = Method.MessageType.MessageType_Merger;

				} else {
					noticeMsg.setContent(msg);
					sendBody = msg;
				}

				if (msgItem.getType() != 0) {
					msg = "[" + msg + "]";
				}
				noticeList.setLastMsg(msg);
				// Saved before the NoticeMsg because save() assigns the mId that links the message
				// to this list.
				noticeList.save();

				noticeMsg.setNid(noticeList.mId);
				noticeMsg.setCreateTime(Utils.getTrueTime(MyApp.getInstance()
						.getCurrentTime()));
				noticeMsg.setSendBody(sendBody);
				noticeMsg.setMsgType(msgItem.getType());
				noticeMsg.setSendBody(sendBody);
				noticeMsg.setSuccess(true);
				noticeMsg.save();

				final Method.StrList data = new Method.StrList();
				for (String count : ids) {
					data.add(count);
				}
				final PersonModel me = MyApp.getInstance().getAccount();
				// A fresh id is generated for the packet; it is not stored on noticeMsg.
				final byte[] body = RequestTCPMessage.MultipleUsersMessage2(
						me.getUserid(), me.getName(), type, sendBody, fontInfo,
						data, TimeBasedUUIDGenerator.generateId().toString());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					public void run() {
						PushSDK.getInstance().sendData(getApplication(), body);
					}
				});
				// finish() only schedules closing, so the toast, broadcasts and conversation
				// updates after it still run.
				finish();
				if (!isMultiForward) {
					Toast.makeText(TxskSelPeopleActivity.this,
							getResources().getString(R.string.zfcg),
							Toast.LENGTH_SHORT).show();
				}
				sendBroadcast(new Intent("im_notice_msg"));

				// Updates the conversation entry of every recipient at once, stamped with the
				// server-adjusted current time.
				ConversationPojo.saveBatchWithTime(data, msg,
						Utils.getServerTime(System.currentTimeMillis()));

				sendBroadcast(new Intent("zwtx_action_load"));
			}

		}
	}

	/**
	 * @param isChannel
	 *            是不是频道消息
	 */
	private void FileManagerLoad(String tid, boolean isForward,
			boolean isChannel, String groupname) {

		// Here fileUri is a local path: the file is uploaded first, and every message field is
		// built only in the upload callback.
		final FileMsgItem sendMsg = (FileMsgItem) msgItem;
		final MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender("" + MyApp.getInstance().getAccount().getUserid());
		messagePojo.setMsgType(msgItem.getType());
		final String[] sendBody = { "" };
		final String[] lastMsg = { "" };

		File f = new File(sendMsg.getFileUri());
		final String[] result = { null };

		// Multipart "attachment" POST to postdata with type=file and other=URL-encoded
		// "name||size"; the Future is kept in uploading, so a cancel arrives as
		// CancellationException.
		uploading = Ion
				.with(this,
						String.format(MyApp.getInstance().getFileBaseUrl(1)
								+ "postdata?type=%s&other=%s", "file",
								URLEncoder.encode(sendMsg.getFileName() + "||"
										+ sendMsg.getFileSize())))
				.uploadProgressBar(null).setMultipartFile("attachment", f)
				.asString().setCallback(new FutureCallback<String>() {

					public void onCompleted(Exception e, String s) {
						// The server's reply string becomes the send body unchanged, and its part
						// before the first "||" becomes the stored file path.
						if (e == null) {
							result[0] = s;
							sendBody[0] = result[0];
							messagePojo.setFilePath(sendBody[0].split("\\|\\|")[0]);
							messagePojo.setContent(sendMsg.getMsg() + "||"
									+ sendMsg.getFileSize());
							Method.MessageType type = Method.MessageType.MessageType_File;
							if (isChannel) {
								lastMsg[0] = getResources().getString(
										R.string.sharefile);
								type = Method.MessageType.MessageType_NoticeFile;
								messagePojo.setMsgType(9);
							} else {
								lastMsg[0] = getResources().getString(
										R.string.file_info);
								type = Method.MessageType.MessageType_File;
								messagePojo.setMsgType(3);
							}
							if (msgItem.getType() != 0) {
								lastMsg[0] = "[" + lastMsg[0] + "]";
							}
							final PersonModel me = MyApp.getInstance()
									.getAccount();
							messagePojo.setMid(me.getUserid());
							messagePojo.setVid(me.getVid());

							Method.FontInfo fontInfo = new Method.FontInfo();
							fontInfo.fontColor = 0;
							fontInfo.szFontType = "";
							messagePojo.setTalker(tid);
							messagePojo.setCid(MyApp.getInstance().getAccount()
									.getCid());
							messagePojo.setServerId(TimeBasedUUIDGenerator
									.generateId().toString());
							messagePojo.save();
							final Method.MessageType mtype = type;
							if (!isChannel) {
								if (mergeForward && mergeMsgIds != null
										&& mergeMsgIds.size() > 0) {
									final byte[] body = tid.equals(me
											.getUserid()) ? SendRequest.UserDeviceMessage(
											me.getUserid(),
											Method.TerminalType.TerminalType_Android,
											Method.TerminalType.TerminalType_PC,
											me.getName(), type, sendBody[0],
											fontInfo, messagePojo
													.getServerId())
											: RequestTCPMessage.UserMessage2(
													tid, me.getUserid(), me
															.getName(), type,
													sendBody[0], fontInfo,
													messagePojo.getServerId());
									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												public void run() {
													PushSDK
															.getInstance()
															.sendData(
																	getApplication(),
																	body);
												}
											});
									ConversationPojo.saveBatch(String
											.valueOf(me.getUserid()), tid,
											msgItem.getType(), lastMsg[0],
											0);
									toSend(isForward, tid);
								} else {

									final byte[] body = tid.equals(me
											.getUserid()) ? SendRequest.UserDeviceMessage(
											me.getUserid(),
											Method.TerminalType.TerminalType_Android,
											Method.TerminalType.TerminalType_PC,
											me.getName(), type, sendBody[0],
											fontInfo, messagePojo
													.getServerId())
											: RequestTCPMessage.UserMessage2(
													tid, me.getUserid(), me
															.getName(), type,
													sendBody[0], fontInfo,
													messagePojo.getServerId());
									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												public void run() {
													PushSDK
															.getInstance()
															.sendData(
																	getApplication(),
																	body);
												}
											});
								}

								ConversationPojo.saveBatch(String.valueOf(me
										.getUserid()), tid,
										msgItem.getType(), lastMsg[0],
										0);
								toSend(isForward, tid);
							} else {
								ChannelPojo pojo = new Select()
										.from(ChannelPojo.class).where("cid=?",
												tid).executeSingle();
								// In this path a channel row whose closed flag is 0 stops the send
								// with a toast and finish; missing rows and other values go ahead.
								if (pojo != null && pojo.getClosed() == 0) {
									Toast.makeText(
											TxskSelPeopleActivity.this,
											"【"
													+ pojo.getChannelName()
													+ "】"
													+ getResources()
															.getString(
																	R.string.closed),
											Toast.LENGTH_SHORT).show();
									finish();
									return;
								}
								if (type == Method.MessageType.MessageType_NoticeFile) {
									String path = MyApp.getInstance()
											.getFileBaseUrl(1)
											+ "uploadGroup";
									RequestParams params = new RequestParams();
									params.put("groupid", tid);
									params.put("filename", messagePojo
											.getContent().split("\\|\\|")[0]);
									params.put("userid", me.getUserid());
									params.put("attachment", messagePojo
											.getFilePath());
									params.put("filesize", messagePojo
											.getContent().split("\\|\\|")[1]);
									params.put("create_time", DateUtil
											.formatTimes(Utils
													.getTrueTime(messagePojo
															.getCreateTime())));
									final String mSendBody = sendBody[0];
									final String mlastMsg = lastMsg[0];
									httpClient.post(TxskSelPeopleActivity.this,
											path, params,
											new JsonHttpResponseHandler() {
												@Override
												public void onFailure(
														int statusCode,
														Header[] headers,
														String responseString,
														Throwable throwable) {
													super
															.onFailure(
																	statusCode,
																	headers,
																	responseString,
																	throwable);
													Toast
															.makeText(
																	TxskSelPeopleActivity.this,
																	getResources()
																			.getString(
																					R.string.zfqzsb),
																	Toast.LENGTH_SHORT)
															.show();
												}

												@Override
												public void onSuccess(
														int statusCode,
														Header[] headers,
														JSONObject response) {
													final byte[] body = RequestTCPMessage
															.GroupMessage3(
																	tid,
																	groupname,
																	me
																			.getUserid(),
																	me
																			.getName(),
																	mtype,
																	mSendBody,
																	fontInfo,
																	messagePojo
																			.getServerId(),userIds);
													MyApp
															.getInstance()
															.getExcutorService()
															.submit(
																	new Runnable() {
																		public void run() {
																			PushSDK
																					.getInstance()
																					.sendData(
																							getApplication(),
																							body);
																		}
																	});

													ConversationPojo
															.saveBatch(
																	String
																			.valueOf(me
																					.getUserid()),
																	tid,
																	msgItem
																			.getType(),
																	me
																			.getName()
																			+ ":"
																			+ mlastMsg,
																	1);

													toSend(isForward,tid);
												}
											});
								} else if (type == Method.MessageType.MessageType_Merger) {
									if (mergeForward && mergeMsgIds != null
											&& mergeMsgIds.size() > 0) {
										final byte[] body = RequestTCPMessage
												.GroupMessage3(tid, groupname,
														me.getUserid(), me
																.getName(),
														type, sendBody[0],
														fontInfo, messagePojo
																.getServerId(),userIds);
										MyApp.getInstance().getExcutorService()
												.submit(new Runnable() {
													public void run() {
														PushSDK
																.getInstance()
																.sendData(
																		getApplication(),
																		body);
													}
												});

										ConversationPojo
												.saveBatch(
														String.valueOf(me
																.getUserid()),
														tid,
														msgItem.getType(),
														me.getName() + ":"
																+ lastMsg[0],
														1);
										toSend(isForward,tid);
									}
								} else {
									final byte[] body = RequestTCPMessage
											.GroupMessage3(tid, groupname, me
													.getUserid(), me.getName(),
													type, sendBody[0],
													fontInfo, messagePojo
															.getServerId(),userIds);
									MyApp.getInstance().getExcutorService()
											.submit(new Runnable() {

												public void run() {
													PushSDK
															.getInstance()
															.sendData(
																	getApplication(),
																	body);
												}
											});

									ConversationPojo
											.saveBatch(
													String.valueOf(me
															.getUserid()),
													tid, msgItem.getType(), me
															.getName()
															+ ":" + lastMsg[0],
													1);
									toSend(isForward,tid);
								}
							}
						} else {
							// A cancelled upload and a failed one get different toasts; neither
							// sends anything or finishes the activity.
							if (e instanceof CancellationException) {
								Toast.makeText(
										TxskSelPeopleActivity.this,
										getResources().getString(
												R.string.uploadcancel),
										Toast.LENGTH_SHORT).show();
							} else {
								e.printStackTrace();
								Logger.e(e.getMessage());
								Toast.makeText(
										TxskSelPeopleActivity.this,
										getResources().getString(
												R.string.upload_fail),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	/**
	 * Sends AddGroupMember2 with the checked ids, then arms a 15-second timeout. The
	 * AddGroupMumberSuccessEvent handler dismisses waitDialog and removes it, otherwise the retry
	 * dialog appears.
	 */
	private void addMembers() {
		waitDialog = new TwDialogBuilder(TxskSelPeopleActivity.this)
				.setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading))
				.setRotate().create();
		waitDialog.show();
		Method.StrList list = getIdList();
		byte body[] = SendRequest.AddGroupMember2(MyApp.getInstance()
				.getAccount().getUserid(), groupId, list);
		PushSDK.getInstance().sendData(getApplication(), body);
		mHandler.postDelayed(addtimeOut, 15000L);
	}

	/*
	 * 删除群组中的成员
	 */
	private void deleteMumbers() {
		waitDialog = new TwDialogBuilder(TxskSelPeopleActivity.this)
				.setTitle(R.string.attention)
				.setMessage(getResources().getString(R.string.uploading))
				.setRotate().create();
		waitDialog.show();
		Method.StrList list = getIdList();
		byte body[] = SendRequest.DelGroupMember(MyApp.getInstance()
				.getAccount().getUserid(), groupId, list);
		PushSDK.getInstance().sendData(getApplication(), body);
		mHandler.postDelayed(deletetimeOut, 15000L);
	}

	/**
	 * Removes all four timeout runnables before finishing, so none of them can later dismiss
	 * dialogs or open a retry dialog on a finished activity.
	 */
	private void backClick() {
		mHandler.removeCallbacks(timeOut);
		mHandler.removeCallbacks(addtimeOut);
		mHandler.removeCallbacks(deletetimeOut);
		mHandler.removeCallbacks(requestmembertimeOut);
		finish();
	}

	/**
	 * Clears the cached people and contacts, picks the login screen by the same LoginVPN rule as
	 * onCreate, and passes imgPath so a shared file survives re-login.
	 */
	private void goToLogin() {
		IMCache.getInstance().clearPersons();
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		Intent intent;
		if (Constant.getValue("LoginVPN", 0) == 1) {
			intent = new Intent();
			intent.setClassName(getApplicationContext().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
		} else {
			intent = new Intent(getApplicationContext(), LoginActivity.class);
		}
		// From API 16 finishAffinity closes this task's activities; older versions clear the task
		// with intent flags instead.
		if (Build.VERSION.SDK_INT >= 16) {
			finishAffinity();
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}
		intent.putExtra("imgPath", imagePath);
		startActivity(intent);
	}

	public String getBarTitle() {
		return getResources().getString(R.string.please_sel_person);
	}

	/**
	 * Returns null in forward mode, so no back button is shown there.
	 */
	public BarItem getLeft() {
		if ("forward".equals(model)) {
			return null;
		}
		BarItem left = new BarItem();
		left.drawable = R.drawable.back;
		return left;
	}

	/**
	 * Returns null in forward mode; otherwise it is a text-only button (drawable -1).
	 */
	public BarItem getRight() {
		if ("forward".equals(model)) {
			return null;
		}
		BarItem right = new BarItem();
		right.drawable = -1;
		right.title = getResources().getString(R.string.sel_all);
		right.listener = new View.OnClickListener() {

			public void onClick(View v) {
				if (adapter == null) {
					return;
				}
				// The button's current text decides the action: select-all checks everyone and
				// switches the text; otherwise checkNotCheckedPerson runs, and the text resets
				// only when the count drops to 0.
				if (getResources().getString(R.string.sel_all).equals(
						rightBtn.getText().toString())) {
					adapter.checkAllPerson();
					rightBtn.setText(getResources().getString(
							R.string.sel_noall));
				} else {
					adapter.checkNotCheckedPerson();
					if (adapter.getCheckNum() == 0) {
						rightBtn.setText(getResources().getString(
								R.string.sel_all));
					}
				}
				if (adapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
				} else {
					finishButton.setVisibility(View.VISIBLE);
				}
				hasText.setText(getString(R.string.has_check_contacts,
						adapter.getCheckNum()));
			}
		};
		return right;
	}

	/**
	 * Builds an un-shown dialog and repoints inputView at its edit field; the positive listener
	 * reads that field. Cancel hides the keyboard through inputView's window token.
	 */
	public Dialog modifyNameDialog(Context context, String subject,
			String departString,
			DialogInterface.OnClickListener positiveClickListener) {
		TwDialogBuilder dialogBuilder = new TwDialogBuilder(context)
				.setTitle(subject)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								InputMethodManager mInputManager = (InputMethodManager) TxskSelPeopleActivity.this
										.getSystemService(Activity.INPUT_METHOD_SERVICE);

								mInputManager.hideSoftInputFromWindow(
										inputView.getWindowToken(),
										0);
							}
						})
				.setPositiveButton(R.string.create, positiveClickListener);
		inputView = dialogBuilder.setEditView("");

		inputView.setSelection(inputView.getText().length());
		return dialogBuilder.create();
	}

	/**
	 * Shared end of a successful forward: it refreshes the conversation list, refreshes the open
	 * chat when tid matches it, and closes. The toast is skipped for batches because the batch
	 * loop shows one itself.
	 */
	private void toSend(boolean isForward, String tid) {
		if (isForward) {
			sendBroadcast(new Intent("zwtx_action_load"));
		}

		try {
			// Any exception from this comparison is ignored so that finish() below still runs.
			if (tid.equals(MyApp.getInstance().getCurrentConversationId())) {
				sendBroadcast(new Intent("zwtx_action_refersh_current_msg"));
			}
		} catch (Exception e) {
		}
		finish();

		if (!isMultiForward) {
			Toast.makeText(TxskSelPeopleActivity.this,
					getResources().getString(R.string.zfcg), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Ion upload started by FileManagerLoad; cancelling it makes the upload callback show the
	 * cancel toast.
	 */
	Future<String> uploading = null;

	/**
	 * 图片，文件直接发送
	 */
	private void showSendFileDialog(final boolean channel, final String v) {
		String msg = getResources().getString(R.string.confirm_send) + "【%s】?";
		File f = new File(URLDecoder.decode(imagePath));
		new TwDialogBuilder(TxskSelPeopleActivity.this)
				.setTitle(R.string.attention)
				.setMessage(String.format(msg, f.getName()))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						String name = "";
						String icon = "";
						TalkerRow row = new TalkerRow();
						if (channel) {
							ChannelPojo p = new Select()
									.from(ChannelPojo.class).where("cid=?", v)
									.executeSingle();
							// A channel row whose closed flag is 0 shows its name in a toast and
							// aborts; a missing row continues with a blank name and icon.
							if (p != null && p.getClosed() == 0) {
								Toast.makeText(
										TxskSelPeopleActivity.this,
										"【"
												+ p.getChannelName()
												+ "】"
												+ getResources().getString(
														R.string.closed),
										Toast.LENGTH_SHORT).show();
								finish();
								return;
							}
							if (p != null) {
								name = p.getChannelName();
								icon = p.getIcon();
							}
						} else {
							PersonPojo p = IMCache.getInstance()
									.getPersonsCache().get(v);
							if (p != null) {
								name = p.getName();
								icon = p.getIcon();
								row.setUname(p.getUname());
							}
						}
						row.setName(name);
						row.setIcon(icon);
						row.setPid(v);
						// Row type 1 marks a channel and 0 a person, for the ActionUserEvent
						// receiver.
						row.setRowType(channel ? 1 : 0);
						EventBus.getDefault().post(
								new ActionUserEvent(row, imagePath));
						finish();
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Names of checked ids from nameMaps: the first four comma-joined, plus "..." when there are
	 * more than four, e.g. six give "A,B,C,D...". Used as the subject of the add and remove tip
	 * messages.
	 */
	private String getPersonName() {
		Vector<String> data = getIdList();
		String user = "";
		for (int i = 0; i < data.size(); i++) {
			if (i < 4) {

				if (user.length() == 0) {
					user = nameMaps.get(data.get(i));
				} else {
					user += "," + nameMaps.get(data.get(i));
				}
			}
			if (i > 4) {
				break;
			}
		}
		if (data.size() > 4) {
			user = user + "...";
		}
		return user;
	}

	/**
	 * Checked pids in sourcePojo order; sourcePojo must already be loaded or the loop throws.
	 */
	private Method.StrList getIdList() {
		Method.StrList l = new Method.StrList();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				l.add(p.getPid());
			}
		}
		return l;
	}

	private ArrayList<String> getPersonsList() {
		ArrayList<String> l = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				l.add(p.getPid());
			}
		}
		return l;
	}

	/**
	 * Every checked pid must be numeric for Integer.parseInt.
	 */
	private ArrayList<Integer> findCheckedPersons() {
		ArrayList<Integer> l = new ArrayList<Integer>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				l.add(Integer.parseInt(p.getPid()));
			}
		}
		return l;
	}

	private ArrayList<PersonPojo> findCheckedPersonsObj() {
		ArrayList<PersonPojo> l = new ArrayList<PersonPojo>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				l.add(p);
			}
		}
		return l;
	}

	/**
	 * 获取选中用户的名字
	 */
	private ArrayList<String> findCheckPersonsName() {
		ArrayList<String> l = new ArrayList<String>();
		for (PersonPojo p : sourcePojo) {
			if (p.isChecked()) {
				l.add(p.getName());
			}
		}
		return l;
	}

	/**
	 * Filters sourcePojo off the UI thread: a match is a case-sensitive substring of the name or a
	 * case-insensitive prefix of the allLatter spelling, e.g. "ZH" matches allLatter "zhangsan".
	 * onPostExecute hands the result to the adapter.
	 */
	private void searchCheckPerson(final String text) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> data = new ArrayList<PersonPojo>();
				for (PersonPojo p : sourcePojo) {
					if (p.getName().contains(text)) {
						data.add(p);
					} else {
						if (p.getAllLatter().toLowerCase()
								.startsWith(text.toLowerCase()))
							data.add(p);
					}
				}
				return data;
			}

			@Override
			protected void onPostExecute(List s) {
				adapter.addAll(s);
				adapter.notifyDataSetChanged();
			}
		}.executeExpand();

	}

	/**
	 * Same matching as searchCheckPerson, but over the contacts loaded by initPerson and into
	 * recentAdapter, so forward search shows contacts rather than recent rows.
	 */
	private void searchPerson(final String text) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> data = new ArrayList<PersonPojo>();
				for (PersonPojo p : sourcePojo) {
					if (p.getName().contains(text)) {
						data.add(p);
					} else {
						if (p.getAllLatter().toLowerCase()
								.startsWith(text.toLowerCase()))
							data.add(p);
					}
				}
				return data;
			}

			protected void onPostExecute(List s) {
				recentAdapter.addAll(s);
				recentAdapter.notifyDataSetChanged();
			}
		}.executeExpand();

	}

	public class OnTouchingLetterChangedListenerImpl implements
			ListSideBar.OnTouchingLetterChangedListener {

		/**
		 * Shows the touched letter in an overlay and jumps the list to the adapter's position for
		 * it; a negative position leaves the list where it is.
		 */
		public void onTouchingLetterChanged(String s) {
			if (adapter == null) {
				return;
			}
			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);

			int position = adapter.scrollToString(s);
			if (position >= 0)
				listView.setSelectionFromTop(position, 0);
		}

		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Resets the picker to an empty selection and shows select-all only when checking is enabled.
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
	 * Back cancels every pending timeout through backClick, then still passes the key on for
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Synchronous query on the calling thread: people in the same cid and vid except the current
	 * user, ordered by nick_name. Each gets an allLatter spelling so searchPerson can
	 * prefix-match.
	 */
	private void initPerson() {
		sourcePojo = new Select()
				.from(PersonPojo.class)
				.where("(pid!=?) and cid=? and vid=?",
						MyApp.getInstance().getAccount().getUserid(),
						MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid())
				.orderBy("nick_name").execute();
		for (PersonPojo p : sourcePojo) {
			String full = UtilsHelper.getFullSpell(p.getName());
			p.setAllLatter(full);
		}
	}

	/**
	 * Queries people off the UI thread and builds the adapter on it. With check set, idsMap either
	 * removes existing members (add or create) or keeps only them (delete or atperson) before
	 * sorting into sourcePojo.
	 */
	private void loadPerson() {
		new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> s = null;
				if (check) {
					s = new Select()
							.from(PersonPojo.class)
							.where("pid!=? and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(),
									MyApp.getInstance().getAccount().getCid(),
									MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();

					if (!"delete".equals(model) && !"atperson".equals(model)) {
						// 去掉已在群组中的人员
						for (int i = s.size() - 1; i >= 0; i--) {
							PersonPojo p = s.get(i);
							if (idsMap.containsKey(p.getPid())) {
								s.remove(i);
							} else {
								p.setAllLatter(UtilsHelper.getFullSpell(p.getName()));
								// Math.min guards an empty spelling, giving "" instead of
								// throwing; e.g. allLatter "li" gives firstLatter "L".
								p.setFirstLatter(p.getAllLatter().substring(0, Math.min(1, p.getAllLatter().length())).toUpperCase());
							}
							// Every row visited here is recorded in nameMaps, which later supplies
							// names for notices and tip messages.
							nameMaps.put(p.getPid(), p.getName());
						}
					} else {
						// 只保留群组中的人员
						for (int i = s.size() - 1; i >= 0; i--) {
							PersonPojo p = s.get(i);
							if (idsMap.containsKey(p.getPid())) {
								p.setAllLatter(UtilsHelper.getFullSpell(p.getName()));
								p.setFirstLatter(p.getAllLatter().substring(0, Math.min(1, p.getAllLatter().length())).toUpperCase());
								nameMaps.put(p.getPid(), p.getName());
							} else {
								s.remove(i);
							}
						}
					}

					sort(s);
					sourcePojo = s;
				} else {
					s = new Select()
							.from(PersonPojo.class)
							.where("(pid!=?) and cid=? and vid=?",
									MyApp.getInstance().getAccount().getUserid(),
									MyApp.getInstance().getAccount().getCid(),
									MyApp.getInstance().getAccount().getVid())
							.orderBy("nick_name").execute();
					for (PersonPojo p : s) {
						String full = UtilsHelper.getFullSpell(p.getName());
						// This branch takes substring(0, 1) directly, so it expects a non-empty
						// spelling.
						p.setFirstLatter(full.substring(0, 1).toUpperCase());
					}

					sort(s);
					if ("forward".equals(model)) {
						List<ChannelPojo> channelPojos = new Select()
								.from(ChannelPojo.class)
								.where("mid=?",
										MyApp.getInstance().getAccount()
												.getUserid()).orderBy("cname")
								.execute();
						// Each channel is inserted at index 0, so channels end up ahead of people
						// in reverse cname order, with the group label as their first letter.
						for (ChannelPojo pojo : channelPojos) {
							PersonPojo pojo2 = new PersonPojo();
							pojo2.setFirstLatter(getResources().getString(
									R.string.group_single));
							pojo2.setAllLatter(UtilsHelper.getFullSpell(pojo
									.getChannelName()));
							pojo2.setName(pojo.getChannelName());
							pojo2.setPid(pojo.getChannelId());
							pojo2.setChannel(true);
							pojo2.setIcon(pojo.getIcon());
							s.add(0, pojo2);
						}
					}
				}
				return s;
			}

			@Override
			protected void onPostExecute(List<PersonPojo> result) {
				// "mmids" is a comma-separated list of pids to pre-check. When it is absent, split
				// throws for every row and the catch skips pre-checking.
				String arg = getIntent().getStringExtra("mmids");
				ArrayList<String> checkedIds = new ArrayList<String>();
				adapter = new MyForwardAdapter(TxskSelPeopleActivity.this, check);
				adapter.addAll(result);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				for (int p = 0; p < result.size(); p++) {
					final PersonPojo pojo = (PersonPojo) adapter
							.getItem(p);
					try {
						String[] parts = arg.split(",");
						boolean isone = false;
						for (int l = 0; l < parts.length; l++) {
							if (parts[l].equals(pojo.getPid())) {
								isone = true;
							}
						}
						// A pre-checked person gets the same avatar and counter updates as a
						// manual check in onItemClick, with the avatar tagged by adapter position.
						if (isone) {
							adapter.addCheckNum();
							pojo.setChecked(true);
							linearImg.setVisibility(View.VISIBLE);
							final ImageView img_file = new ImageView(
									TxskSelPeopleActivity.this);

							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
									cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(
											TxskSelPeopleActivity.this, 30),
									cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(
											TxskSelPeopleActivity.this, 30));

							lp.rightMargin = cn.com.quarelor.ldbook.tools.Utils
									.convertDIP2PX(
											TxskSelPeopleActivity.this, 3);
							img_file.setLayoutParams(lp);
							ImageLoader.getInstance().displayImage(pojo.getIcon(), img_file, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));
							img_file.setTag(p);
							img_file.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {
									PersonPojo pojo = (PersonPojo) adapter
											.getItem((Integer) v.getTag());
									if (pojo.isChecked()) {
										pojo.setChecked(false);
										adapter.reduceCheckNum();
										
										linearImg.removeView(v);
										if(adapter.getCheckNum() < 1){
											linearImg.setVisibility(View.GONE);
										}

									} else {
										adapter.addCheckNum();
										pojo.setChecked(true);
									}
									if (adapter.getCheckNum() == 0) {
										hasText.setText(R.string.check_contacts);
										rightBtn.setText(getResources()
												.getString(R.string.sel_all));
									} else {
										if (finishButton.getVisibility() != View.VISIBLE) {
											finishButton
													.setVisibility(View.VISIBLE);
										}
										hasText.setText(getString(
												R.string.has_check_contacts,
												adapter.getCheckNum()));
										rightBtn.setText(getResources()
												.getString(R.string.sel_noall));
									}
									doCaculate();
									adapter.notifyDataSetChanged();

								}
							});

							linearImg.addView(img_file, 0);
							if (adapter.getCheckNum() == 0) {
								finishButton.setVisibility(View.INVISIBLE);
								hasText.setText(R.string.check_contacts);
								rightBtn.setText(getResources().getString(
										R.string.sel_all));
							} else {
								if (finishButton.getVisibility() != View.VISIBLE) {
									finishButton.setVisibility(View.VISIBLE);
								}
								hasText.setText(getString(
										R.string.has_check_contacts,
										adapter.getCheckNum()));
								rightBtn.setText(getResources().getString(
										R.string.sel_noall));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// Resizes the avatar strip once after all pre-checks, and again on every later
				// toggle.
				doCaculate();
				adapter.notifyDataSetChanged();

			}
		}.executeExpand();
	}

	/**
	 * Sorts by firstLatter, then ties by the Chinese-locale Collator on names, which keeps each
	 * letter section in collation order.
	 */
	public void sort(List<PersonPojo> s) {
		Collections.sort(s, new Comparator<PersonPojo>() {
			public int compare(PersonPojo o1, PersonPojo o2) {
				int result = o1.getFirstLatter().compareTo(o2.getFirstLatter());
				if (result == 0) {
					result = cmp.compare(o1.getName(), o2.getName());
				}
				return result;
			}
		});
	}

	/**
	 * Pids that loadPerson filters against; filled from the "ids" extra or from a group-info
	 * reply.
	 */
	private Map<String, Boolean> idsMap = new HashMap<String, Boolean>();
	/**
	 * Pid to display name, filled in loadPerson and read by the notice and tip-message builders.
	 */
	private Map<String, String> nameMaps = new HashMap<String, String>();

	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);

	/**
	 * Click handler for SimpleDepartItem views: forward mode confirms and forwards one-to-one;
	 * other modes toggle the item and update the counter and buttons through
	 * simpeDepartListAdapter.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {
			final SimpleDepartItem simpleItem = (SimpleDepartItem) v.getTag();
			if ("forward".equals(model)) {
				new TwDialogBuilder(TxskSelPeopleActivity.this)
						.setTitle(R.string.attention)
						.setMessage(getResources().getString(R.string.sfzf))
						.setPositiveButton(R.string.forward,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										if (!UtilsHelper.haveInternet()) {
											ToastUtil
													.showMessage(
															TxskSelPeopleActivity.this,
															R.string.network_not_available);
											return;
										}
										toForward(simpleItem.getPid(), true,
												false, "");
									}
								}).setNegativeButton(R.string.cancel, null)
						.create().show();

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
					hasText.setText(getString(R.string.has_check_contacts,
							simpeDepartListAdapter.getCheckNum()));
					rightBtn.setText(getResources().getString(R.string.sel_noall));
				}
			}
		}
	};
	private Dialog waitCreateDialog;
	private Dialog waitDialog;

	/**
	 * With check set, toggles the person and keeps the avatar strip, counter and buttons in step.
	 * In forward mode it confirms and forwards, with a detailed prompt only for type-3 messages.
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int p,
			long id) {
		if ((parent.getItemAtPosition(p) instanceof PersonPojo)) {
			final PersonPojo pojo = (PersonPojo) parent.getItemAtPosition(p);
			if (check) {
				if (pojo.isChecked()) {
					pojo.setChecked(false);
					adapter.reduceCheckNum();
					
					// The avatar was tagged with this same position, so findViewWithTag locates it
					// through Integer equality.
					linearImg.removeView(linearImg.findViewWithTag(p));
					
					if(adapter.getCheckNum() < 1){
						linearImg.setVisibility(View.GONE);
					}

				} else {
					linearImg.setVisibility(View.VISIBLE);
					final ImageView img_file = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(this, 30),
							cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(this, 30));

					lp.rightMargin = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(this, 3);
					img_file.setLayoutParams(lp);
					ImageLoader.getInstance().displayImage(pojo.getIcon(), img_file, AvatarUtil.getAvatarImageOptions(R.drawable.people_icon, 5));

					img_file.setTag(p);
					// Tapping the avatar unchecks that person and removes the avatar; the list row
					// and counter update the same way as a row click.
					img_file.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							PersonPojo pojo = (PersonPojo) adapter
									.getItem((Integer) v.getTag());
							if (pojo.isChecked()) {
								pojo.setChecked(false);
								adapter.reduceCheckNum();
								
								linearImg.removeView(v);
								
								if(adapter.getCheckNum() < 1){
									linearImg.setVisibility(View.GONE);
								}
							} else {
								adapter.addCheckNum();
								pojo.setChecked(true);
							}
							if (adapter.getCheckNum() == 0) {
								hasText.setText(R.string.check_contacts);
								rightBtn.setText(getResources().getString(
										R.string.sel_all));
							} else {
								if (finishButton.getVisibility() != View.VISIBLE) {
									finishButton.setVisibility(View.VISIBLE);
								}
								hasText.setText(getString(
										R.string.has_check_contacts,
										adapter.getCheckNum()));
								rightBtn.setText(getResources().getString(
										R.string.sel_noall));
							}
							doCaculate();
							adapter.notifyDataSetChanged();

						}
					});

					linearImg.addView(img_file, 0);
					adapter.addCheckNum();
					pojo.setChecked(true);
				}
			
				if (adapter.getCheckNum() == 0) {
					hasText.setText(R.string.check_contacts);
					rightBtn.setText(getResources().getString(
							R.string.sel_all));
				} else {
					if (finishButton.getVisibility() != View.VISIBLE) {
						finishButton.setVisibility(View.VISIBLE);
					}
					hasText.setText(getString(R.string.has_check_contacts,
							adapter.getCheckNum()));
					rightBtn.setText(getResources().getString(
							R.string.sel_noall));
				}
				doCaculate();
				adapter.notifyDataSetChanged();
			} else {
				if ("forward".equals(model)) {
					String user = getResources().getString(R.string.sfzf)
							+ "？";
					if (msgItem.getType() == 3) {
						if (pojo.getPid().equals(
								MyApp.getInstance().getAccount()
										.getUserid())) {
							user = String
									.format(
											getResources()
													.getString(
															R.string.sfzfxx)
													+ "：【%s】给%s?",
											msgItem.getMsg(),
											getResources().getString(
													R.string.mycomputer));
						} else {
							user = String
									.format(
											getResources()
													.getString(
															R.string.sfzfxx)
													+ "：【%s】给%s?",
											msgItem.getMsg(), pojo
													.getName());
						}
					}
					new TwDialogBuilder(TxskSelPeopleActivity.this)
							.setTitle(R.string.attention)
							.setMessage(user)
							.setPositiveButton(R.string.forward,
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {
											// Network is rechecked when the forward is confirmed,
											// because time may pass after onCreate's check.
											if (!UtilsHelper
													.haveInternet()) {
												ToastUtil
														.showMessage(
																TxskSelPeopleActivity.this,
																R.string.network_not_available);
												return;
											}
											toForward(pojo.getPid(), true,
													pojo.isChannel(),
													pojo.getName());
										}
									}).setNegativeButton(R.string.cancel,
									null).create().show();
				}
			}
		}
	}

	/**
	 * Forward mode has no title-bar buttons, so a plain cancel button that finishes is shown
	 * instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ("forward".equals(model)) {
			TextView cancelBtn = (TextView) findViewById(R.id.but_cancel);
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText(R.string.cancel);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * Turns a stored notice message into the forward model: 1 or 99 image, 2 audio, 5 video, 3
	 * file. Any other type becomes a RecordMsgItem holding only text, time and type.
	 */
	private SimpleMsgItem notice2Simple(NoticeMsg noticeMsg) {
		SimpleMsgItem item;
		if (noticeMsg.getMsgType() == 1
				|| noticeMsg.getMsgType() == 99) {
			item = new ImageMsgItem();
			((ImageMsgItem) item).setMsg(noticeMsg.getContent());
			((ImageMsgItem) item).setTime(String.valueOf(noticeMsg
					.getCreateTime()));
			((ImageMsgItem) item).setType(noticeMsg.getMsgType());
			((ImageMsgItem) item).setBigImg(noticeMsg.getFilePath());
		} else if (noticeMsg.getMsgType() == 2) {
			item = new RecordMsgItem();
			((RecordMsgItem) item).setMsg(noticeMsg.getContent());
			((RecordMsgItem) item).setTime(String.valueOf(noticeMsg
					.getCreateTime()));
			((RecordMsgItem) item).setType(noticeMsg.getMsgType());
			((RecordMsgItem) item).setRecordFilePath(noticeMsg.getFilePath());
		} else if (noticeMsg.getMsgType() == 5) {
			item = new VideoMsgItem();
			((VideoMsgItem) item).setMsg(noticeMsg.getContent());
			((VideoMsgItem) item).setTime(String.valueOf(noticeMsg
					.getCreateTime()));
			((VideoMsgItem) item).setType(noticeMsg.getMsgType());
			((VideoMsgItem) item).setVideoUrl(noticeMsg.getFilePath());
		} else if (noticeMsg.getMsgType() == 3) {
			item = new FileMsgItem();
			item.setMsg(noticeMsg.getContent());
			item.setTime(String.valueOf(noticeMsg.getCreateTime()));
			item.setType(noticeMsg.getMsgType());
			((FileMsgItem) item).setFileUri(noticeMsg.getFilePath());
		} else {
			item = new RecordMsgItem();
			((RecordMsgItem) item).setMsg(noticeMsg.getContent());
			((RecordMsgItem) item).setTime(String.valueOf(noticeMsg
					.getCreateTime()));
			((RecordMsgItem) item).setType(noticeMsg.getMsgType());
		}
		return item;
	}

	/**
	 * 添加成员
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(AddGroupMumberSuccessEvent event) {
		if (!event.getSzGroupID().equals(groupId)) {
			return;
		}
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getResources().getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 0x6E6E6E;
		ChannelPojo pojo = new Select().from(ChannelPojo.class)
				.where("cid=?", groupId).executeSingle();
		String groupName = "";
		if (pojo != null) {
			groupName = pojo.getChannelName();
		}
		String id = TimeBasedUUIDGenerator.generateId();
		String notifyText = getPersonName()
				+ " "
				+ getResources().getString(R.string.jrqz);
		byte body[] = RequestTCPMessage.GroupMessage3(groupId, groupName,
				MyApp.getInstance().getAccount().getUserid(),// 发送人ID
				MyApp.getInstance().getAccount().getName(),// 发送人名称
				Method.MessageType.MessageType_Tip,// 消息的类型
				notifyText,// 消息体
				fontInfo, id,userIds);
		PushSDK.getInstance().sendData(getApplication(), body);
		// The saved id goes out in the "im_receive_msg" broadcast so the open chat can load the
		// new tip.
		long messageId = MessagePojo.saveTipMessage(notifyText, groupId, id);
		Intent intent = new Intent("im_receive_msg");
		intent.putExtra("messageid", messageId);
		sendBroadcast(intent);

		// 群组创建者更新会话的最后一条消息
		if (pojo != null && pojo.getCreateId().equals(
				MyApp.getInstance().getAccount().getUserid())) {
			ConversationPojo conversationPojo = new Select()
					.from(ConversationPojo.class)
					.where("pid = ? and tid = ? and cid = ?",
							MyApp.getInstance().getAccount().getUserid(),
							pojo.getChannelId(),
							MyApp.getInstance().getAccount().getCid())
					.executeSingle();
			if (conversationPojo != null) {
				conversationPojo.setLastMsg(MyApp.getInstance().getAccount()
						.getName()
						+ ":" + notifyText);
				conversationPojo.save();
				conversationPojo.update(true, conversationPojo.getTid());
				sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			}
		}

		runOnUiThread(new Runnable() {
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismiss();
					mHandler.removeCallbacks(addtimeOut);
				}
				if (TxskSelPeopleActivity.this != null) {
					Toast.makeText(
							TxskSelPeopleActivity.this,
							getResources().getString(R.string.tjqcycg),
							Toast.LENGTH_SHORT).show();
				}
				finish();

			}
		});

	}

	/**
	 * Create-group timeout: dismisses the wait dialog and offers to resend the same request.
	 */
	private Runnable timeOut = new Runnable() {
		public void run() {
			if (waitCreateDialog != null) {
				waitCreateDialog.dismiss();
			}
			showloadfaileddialog();
		}
	};
	/**
	 * Member-fetch timeout: hides the progress dialog and offers to call request() again.
	 */
	private Runnable requestmembertimeOut = new Runnable() {
		public void run() {
			dismissProgressDialog();
			showloadpersonfaileddialog();
		}
	};
	private Runnable addtimeOut = new Runnable() {
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showaddloadfaileddialog();
		}
	};
	private Runnable deletetimeOut = new Runnable() {
		public void run() {
			if (waitDialog != null) {
				waitDialog.dismiss();
			}
			showdeleteloadfaileddialog();
		}
	};

	/**
	 * 创建群组
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(CreateGroupSuccessEvent event) {
		final ChannelPojo cpojo = event.getmChannelPojo();
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getResources().getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 0x6E6E6E;
		String id = TimeBasedUUIDGenerator.generateId();
		String notifyText = MyApp.getInstance().getAccount().getName()
				+ getResources().getString(R.string.yqdjjrqz);
		byte body[] = RequestTCPMessage.GroupMessage3(
				cpojo.getChannelId(),
				cpojo.getChannelName(),
				MyApp.getInstance().getAccount().getUserid(),// 发送人ID
				MyApp.getInstance().getAccount().getName(),// 发送人名称
				Method.MessageType.MessageType_Tip,// 消息的类型
				notifyText,// 消息体
				fontInfo, id,userIds);
		PushSDK.getInstance().sendData(getApplication(), body);
		long messageid = MessagePojo.saveTipMessage(notifyText, cpojo.getChannelId(), id);
		// Creates the conversation row locally with flag 1 so the new group shows up in the list
		// at once.
		ConversationPojo.saveBatch(MyApp.getInstance().getAccount()
				.getUserid(), cpojo.getChannelId(), 0, MyApp.getInstance()
				.getAccount().getName()
				+ ":" + notifyText, 1);

		Intent intent = new Intent("im_receive_msg");
		intent.putExtra("messageid", messageid);

		sendBroadcast(intent);
		runOnUiThread(new Runnable() {

			public void run() {
				if (waitCreateDialog != null) {
					waitCreateDialog.dismiss();
					mHandler.removeCallbacks(timeOut);
				}
				if (TxskSelPeopleActivity.this != null && inputView != null) {
					Toast.makeText(
							TxskSelPeopleActivity.this,
							getResources().getString(R.string.cjq)
									+ cpojo.getChannelName()
									+ getResources().getString(
											R.string.success), Toast.LENGTH_SHORT)
							.show();

					Intent i = getIntent();
					i.putExtra("channel", cpojo);
					setResult(1, i);
					finish();
				}
			}
		});

	}

	/**
	 * 创建群组失败
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(CreateGroupFailedEvent event) {
		if (waitCreateDialog != null) {
			waitCreateDialog.dismiss();
			mHandler.removeCallbacks(timeOut);
		}
		Toast.makeText(this,
				getResources().getString(R.string.cjqzsb), Toast.LENGTH_SHORT)
				.show();
	}


	/**
	 * Retry resends CreateGroup with the current inputView name and the checked ids plus the own
	 * id, re-arming the timeout before sending; cancel closes the picker.
	 */
	private void showloadfaileddialog() {
		new TwDialogBuilder(this)
				.setTitle(R.string.attention)
				.setMessage(
						getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
                                waitCreateDialog = new TwDialogBuilder(TxskSelPeopleActivity.this)
                                .setTitle(R.string.attention)
                                .setMessage(
                                        getResources().getString(
                                                R.string.uploading))
                                .setRotate().create();
                                waitCreateDialog.show();
                                Method.StrList list = getIdList();
                                list.add(MyApp.getInstance().getAccount().getUserid());
                                mHandler.postDelayed(timeOut, 15000L);
                                byte[] body = SendRequest.CreateGroup(MyApp.getInstance().getAccount().getUserid(), inputView.getText().toString(), list, Integer.parseInt(MyApp.getInstance().getAccount().getCid()));
                                PushSDK.getInstance().sendData(getApplication(), body);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();

	}

	/**
	 * 请求群成员失败，重新请求
	 */
	private void showloadpersonfaileddialog() {
		new TwDialogBuilder(TxskSelPeopleActivity.this)
				.setTitle(R.string.attention)
				.setMessage(
						getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								request();
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								setResult(RESULT_CANCELED);
								finish();
							}
						}).create().show();

	}


	/**
	 * Retry repeats addMembers' steps, with the send before the timeout is re-armed; cancel
	 * finishes.
	 */
	private void showaddloadfaileddialog() {
		new TwDialogBuilder(this)
				.setTitle(R.string.attention)
				.setMessage(
						getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								waitDialog = new TwDialogBuilder(TxskSelPeopleActivity.this)
										.setTitle(R.string.attention)
										.setMessage(
												getResources().getString(
														R.string.uploading))
										.setRotate().create();
								waitDialog.show();
								Method.StrList list = getIdList();
								byte[] body = SendRequest.AddGroupMember2(MyApp
										.getInstance().getAccount().getUserid(),
										groupId, list);
								PushSDK.getInstance().sendData(getApplication(), body);
								mHandler.postDelayed(addtimeOut, 15000L);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();

	}



	/**
	 * Retry repeats deleteMumbers' steps; cancel finishes.
	 */
	private void showdeleteloadfaileddialog() {
		new TwDialogBuilder(this)
				.setTitle(R.string.attention)
				.setMessage(
						getResources().getString(R.string.load_fail_retry))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								waitDialog = new TwDialogBuilder(TxskSelPeopleActivity.this)
										.setTitle(R.string.notice)
										.setMessage(
												getResources().getString(
														R.string.uploading))
										.setRotate().create();
								waitDialog.show();
								Method.StrList list = getIdList();
								byte[] body = SendRequest.DelGroupMember(MyApp
										.getInstance().getAccount().getUserid(),
										groupId, list);
								PushSDK.getInstance().sendData(getApplication(), body);
								mHandler.postDelayed(deletetimeOut, 15000L);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create().show();

	}

	/**
	 * 请求群成员
	 */
	public void request() {
		runOnUiThread(new Runnable() {

			public void run() {
				showProgressDialog(R.string.geting_groupmember_tip);
			}
		});
		mHandler.postDelayed(requestmembertimeOut, 15000L);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			public void run() {
				byte[] body = SendRequest.UserGetGroupMemberInfo2(MyApp
						.getInstance().getAccount().getUserid(),
						target.getPid());
				PushSDK.getInstance().sendData(TxskSelPeopleActivity.this, body);
			}
		});
	}

	/**
	 * 群成员请求成功
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GetGroupInfoSuccessEvent event) {
		final Method.GroupInfo2 g = event.getGroupInfo();
		if (requestmembertimeOut != null) {
			mHandler.removeCallbacks(requestmembertimeOut);
		}
		dismissProgressDialog();
		int num = g.szGroupUserList.size();
		idsMap.clear();
		groupId = getIntent().getStringExtra("pid");
		if (!TextUtils.isEmpty(groupId)) {
			isAddModel = true;
		}
		for (int i = 0; i < num; i++) {
			idsMap.put(g.szGroupUserList.get(i), true);
		}
		loadPerson();
	}

	/**
	 * 删除群成员
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(DelGroupMumberSuccessEvent event) {
		if (!event.getSzGroupID().equals(groupId)) {
			return;
		}
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.szFontType = getResources().getString(R.string.song_typeface);
		fontInfo.fontSize = 9;
		fontInfo.fontColor = 0x6E6E6E;
		ChannelPojo pojo = new Select().from(ChannelPojo.class)
				.where("cid=?", groupId).executeSingle();
		String groupName = "";
		if (pojo != null) {
			groupName = pojo.getChannelName();
		}
		String id = TimeBasedUUIDGenerator.generateId();
		String notifyText = getPersonName()
				+ " "
				+ getResources().getString(R.string.exist_group);
		byte body[] = RequestTCPMessage.GroupMessage3(groupId, groupName,
				MyApp.getInstance().getAccount().getUserid(),// 发送人ID
				MyApp.getInstance().getAccount().getName(),// 发送人名称
				Method.MessageType.MessageType_Tip,// 消息的类型
				notifyText,// 消息体
				fontInfo, id,userIds);
		PushSDK.getInstance().sendData(getApplication(), body);
		long messageId = MessagePojo.saveTipMessage(notifyText, groupId, id);
		Intent intent = new Intent("im_receive_msg");
		intent.putExtra("messageid", messageId);
		sendBroadcast(intent);

		// 群组创建者更新会话的最后一条消息
		if (pojo != null && pojo.getCreateId().equals(
				MyApp.getInstance().getAccount().getUserid())) {
			ConversationPojo conversationPojo = new Select()
					.from(ConversationPojo.class)
					.where("pid = ? and tid = ? and cid = ?",
							MyApp.getInstance().getAccount().getUserid(),
							pojo.getChannelId(),
							MyApp.getInstance().getAccount().getCid())
					.executeSingle();
			if (conversationPojo != null) {
				conversationPojo.setLastMsg(MyApp.getInstance().getAccount()
						.getName()
						+ ":" + notifyText);
				conversationPojo.save();
				conversationPojo.update(true, conversationPojo.getTid());
				sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
			}
		}

		runOnUiThread(new Runnable() {
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismiss();
					mHandler.removeCallbacks(deletetimeOut);
				}
				if (TxskSelPeopleActivity.this != null) {
					Toast.makeText(
							TxskSelPeopleActivity.this,
							getResources().getString(R.string.scqcycg),
							Toast.LENGTH_SHORT).show();
				}
				finish();

			}
		});
	}

	/**
	 * 判断选择器的人数以调整布局
	 */

	private void doCaculate() {
		// The available width is the screen width in dp minus 160, and 35dp is allowed per avatar.
		// For example 360dp gives 200dp, and 200/35 = 5, so with five or more avatars the scroll
		// view is fixed at 200dp by 44dp and scrolls; below that it wraps its content.
		int childNum = linearImg.getChildCount();
		int width = cn.com.quarelor.ldbook.tools.Utils.convertPX2DIP(this, getWindow().getWindowManager()
				.getDefaultDisplay().getWidth());
		width = width - 160;
		if (childNum >= width / 35) {
			width = cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(this, width);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width, cn.com.quarelor.ldbook.tools.Utils.convertDIP2PX(this, 44));
			horizontalScrollView.setLayoutParams(param);
		} else {
			horizontalScrollView
					.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
