/*
 * Contact-picker screen with several modes, chosen from intent extras: forwarding one, several or
 * a merged set of chat messages (or a shared file) to a person or group; choosing notice
 * recipients, @-mention targets or one search target; and adding, deleting or transferring group
 * members or creating a group. onCreate resolves the mode into `model`, loads contacts (loadPerson
 * for picker modes, initPerson then mainDo for forward mode) and wires the finish button for that
 * mode. Selection lives in each PersonPojo's checked flag inside sourcePojo, and getIdList and its
 * siblings read it back. Forwarding runs through toForward, which saves a MessagePojo, builds a
 * TCP packet and hands it to PushSDK on the executor. Group operations send a request and post a
 * 15-second Handler timeout, which the matching EventBus handler removes; registration happens in
 * onCreate and ends in onDestroy.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.MyForwardAdapter;
import cn.com.quarelor.ldbook.adapter.RecentAdapter;
import cn.com.quarelor.ldbook.adapter.SimpleDepartExpandableListAdapter;
import cn.com.quarelor.ldbook.event.AddGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.CreateGroupFailedEvent;
import cn.com.quarelor.ldbook.event.CreateGroupSuccessEvent;
import cn.com.quarelor.ldbook.event.DelGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.GetGroupInfoSuccessEvent;
import cn.com.quarelor.ldbook.event.GroupCreatorChangeEvent;
import cn.com.quarelor.ldbook.event.GroupHeadImageEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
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
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileSizeUtil;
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
import com.loopj.android.http.AsyncHttpResponseHandler;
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
import java.util.Arrays;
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

import pl.droidsonroids.gif.GifDrawable;

/**
 * 选择联系人
 * 添加群成员 可以添加多个联系人
 * 删除群成员		只显示群聊成员
 * 转让群主			只显示群聊成员
 * 转发消息
 **/
public class ForwardActivity extends BaseActivity implements ConfigureTitleBar,//
		AdapterView.OnItemClickListener {
	/**
	 * Main picker list in non-forward modes; loadPerson gives it a MyForwardAdapter and its taps
	 * reach onItemClick.
	 */
	private ListView listView;

	/** 侧边字母的提示 */
	private TextView fastPosition;
	
	/**
	 * Mode string, compared against "forward", "notice", "messagesearch", "delete", "pick",
	 * "atperson", "transfer" and "createGroup"; any other value, null included, takes the generic
	 * branch in onCreate.
	 */
	private  String     model;
	/**
	 * Messages for a multi or merged forward, read from the "messages" extra and sorted with
	 * SortByTime before sending.
	 */
	private  ArrayList<SimpleMsgItem> msgItems;
	private  boolean  mergeForward;	//合并消息转发
	private  boolean  isMultiForward;		//多条消息转发
	
	private  String mergedsender;
	private  String mergedtalker;
	/**
	 * Chat type of the merged messages: 0 builds the merge title from the two participants' names,
	 * any other value from mergedtitle.
	 */
	private  int    mergedtype;
	private  String mergedtitle;
	/**
	 * Ids of the merged messages, joined with ';' into the body of a type 11 merge message; the
	 * intent extra replaces this initial empty list.
	 */
	private  ArrayList<String> mergeMsgIds = new ArrayList<String>();
	private EditText searchText;
	private ImageView iv_clear;
	private ImageView loadView;
	private Handler mHandler;
	/**
	 * From the "checked" extra, defaulting to true; true turns taps into check toggles, false
	 * makes a forward-mode tap ask for confirmation and send.
	 */
	private boolean check;
	private Button rightBtn;
	private MyForwardAdapter adapter;
	private SimpleDepartExpandableListAdapter simpeDepartListAdapter;
	/**
	 * Pids that are already chosen or already group members; only the keys are read, and
	 * loadPerson uses them to keep or drop people depending on the mode.
	 */
	private Map<String,Boolean> idsMap = new HashMap<String, Boolean>();
	/**
	 * Maps pid to display name. loadPerson fills it, and the notice finish button and
	 * getPersonName read it to build name summaries.
	 */
	private Map<String,String> nameMaps = new HashMap<String, String>();
	/**
	 * Contacts behind the picker; initPerson sets it in forward mode, loadPerson sets it when
	 * check is true, and searches plus the checked-item collectors read it.
	 */
	private List<PersonPojo> sourcePojo;//得到原始数据的集合
	/**
	 * True when an "ids" extra comes with a non-empty "pid", or after GetGroupInfoSuccessEvent
	 * does the same; the finish button then calls addMembers.
	 */
	private boolean isAddModel;			//是否是添加群成员
	private String groupId;
	/**
	 * A non-empty value means an external file is being shared; toForward then shows
	 * showSendFileDialog instead of building a message.
	 */
	private String imagePath = "";
	/**
	 * A non-empty value means the forward goes out as a broadcast through sendOAbroadcast, not as
	 * a chat message.
	 */
	private String sendType = "";
	private Button finishButton;
	/**
	 * Conversation from the "user" extra; request() uses its pid as the group whose members are
	 * fetched.
	 */
	private TalkerRow target;		//当前会话对象
	private AsyncHttpClient httpClient;
	private RecentAdapter    recentAdapter;
	/**
	 * Recent conversations shown in forward mode, put back into recentAdapter when the search box
	 * is cleared.
	 */
	private List<PersonPojo> recentPojo;
	private Dialog           waitDialog;
	private  Dialog          waitCreateDialog;
	private TextView         hasText;//已选联系人
	private EditText         inputView;
	private  View            rootView;
	private  View            action_bar;
	private  ListSideBar     listSideBar;
	/**
	 * Shared list passed as the last argument to each GroupMessage3 call in this class.
	 */
	private  Method.StrList   userIds        =  new  Method.StrList();
	/**
	 * Single message being forwarded; multi and merge forwards overwrite it before each toForward
	 * or goToForward call.
	 */
	private   SimpleMsgItem   msgItem;
	/**
	 * Ion future for the upload started in FileManagerLoad.
	 */
	Future<String> uploading = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for group events before any request can be sent, so a reply cannot arrive
		// unheard; onDestroy unregisters, which covers the early-return paths that finish() below.
		EventBus.getDefault().register(this);
		//change theme
		if (Constant.getValue("THEME", 0) == 1) {
			SharedPreferences preferences = getSharedPreferences(
					"oa_preference", Context.MODE_PRIVATE);
			int changePref = preferences.getInt("bg_mode", 0);
			if (changePref == 0) 
				setTheme(R.style.oa_AppLignBaseTheme);
			else 
				setTheme(R.style.oa_AppDarkBaseTheme);
		}
		setContentView(R.layout.forward);
		
		loadView=(ImageView)findViewById(R.id.load);
		Intent intent=getIntent();
		mHandler=new Handler();
		target = (TalkerRow) getIntent().getSerializableExtra("user");
		if (intent != null && intent.getAction() != null
				&& (intent.getAction().equals(Intent.ACTION_SEND)
						|| intent.getAction().equals(Intent.ACTION_VIEW))) {
			Bundle extra = intent.getExtras();
			if (extra != null) {
				Uri imageUri = (Uri) extra.getParcelable(Intent.EXTRA_STREAM);
				if (imageUri != null) {
					if (imageUri.toString().startsWith("content://")) {
						imagePath = DateUtil.getPath(this, imageUri);
					} else {
						imagePath = imageUri.toString().replaceFirst("file:///", "");
					}
				}
			}
			// Some senders put the URI in the intent data instead of EXTRA_STREAM, so that is
			// tried next with the same prefix stripping.
			if (TextUtils.isEmpty(imagePath)) {
				if (intent.getData() != null) {
					imagePath = intent.getData().toString().replaceFirst("file:///", "");
				}
			}
			// Paths that resolve inside the app's own data directory are dropped, so they end in
			// the "resource not found" toast below.
			if (!TextUtils.isEmpty(imagePath) && isAppPrivateFile(imagePath)) {
				imagePath = "";
			}
			// An external share that yields no usable path closes the screen right away.
			if (TextUtils.isEmpty(imagePath)) {
				Toast.makeText(ForwardActivity.this, "对不起，未找到该资源文件!", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		// An in-app "imgPath" extra replaces the shared path, but only when it lies outside the
		// private data directory.
		if (!TextUtils.isEmpty(intent.getStringExtra("imgPath"))
				&& !isAppPrivateFile(intent.getStringExtra("imgPath"))) {
			imagePath = intent.getStringExtra("imgPath");
		}
		if (!TextUtils.isEmpty(intent.getStringExtra("sendType"))) {
			sendType = intent.getStringExtra("sendType");
		}
		// Sending a file requires a session. A logged-out user who was kicked gets stored
		// credentials cleared and a dialog leading to goToLogin; otherwise the login screen opens
		// with imgPath so the share can continue after login.
		if (!TextUtils.isEmpty(imagePath)) {
			SharedPreferences infos = getSharedPreferences(
					"LOGIN_PREFERENCE",
					Context.MODE_PRIVATE);
			if (MyApp.getInstance().isLoginOut()) {

				// Clears the kick flag along with the stored ids, so the kicked dialog shows only
				// once.
				if (infos.getBoolean("isKick", false)) {
					SharedPreferences.Editor editor = infos.edit();
					editor.remove("uid");
					editor.remove("urealname");
					editor.remove("csid");
					editor.remove("version_id");
					editor.putBoolean("isKick", false);
					editor.commit();
					MyApp.getInstance().setLoginOut(true);
					// 已经被踢了
					// 需要重新登录
					TwDialogBuilder nameDialog = new TwDialogBuilder(this)
							.setTitle(R.string.attention).setMessage(
									R.string.kicked);
					nameDialog.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									goToLogin();
								}
							}).setCancelable(false);
					nameDialog.create().show();
				} else {
					Intent intent1;
					// A LoginVPN setting of 1 starts a login activity by class name instead of the
					// local LoginActivity.
					if (Constant.getValue("LoginVPN", 0) == 1) {
						intent1 = new Intent();
						intent1.setClassName(getPackageName(),"cn.com.quarelor.activity.LoginActivity");
					}else{
						intent1 = new Intent(this, LoginActivity.class);
					}
		            intent1.putExtra("imgPath", imagePath);
					startActivity(intent1);

					finish();
					overridePendingTransition(R.anim.push_left_in,//
							R.anim.push_left_out);
				}
				return;
			} else {
				if (TextUtils.isEmpty(getIntent().getStringExtra("imgPath"))) {
					Log.e("ForwardActivity", "1111");
				}
			}
		}
		// When sendType is empty, the else branch below replaces this value with the "model"
		// extra.
		if (!TextUtils.isEmpty(imagePath)) {
			model="forward";
		}
		
		if (!TextUtils.isEmpty(sendType)) {
			model="forward";
		} else {
			model=getIntent().getStringExtra("model");
		}
		
		// Every mode needs the network, so without it the screen closes before any list is loaded.
		if(!UtilsHelper.haveInternet())
		{
			ToastUtil.showMessage(this, R.string.network_not_available);
			finish();
			return;
		}
		
		// Preselected or existing member ids fill idsMap. With no ids in atperson mode, request()
		// fetches the group members; the immediate loadPerson below then finds idsMap empty and
		// shows no one until GetGroupInfoSuccessEvent fills it and reloads.
		String[] ids=getIntent().getStringArrayExtra("ids");
		if(ids!=null)
		{
			
			groupId = getIntent().getStringExtra("pid");
			if(!TextUtils.isEmpty(groupId))
				isAddModel = true;
			for(int i=0;i<ids.length;i++)
				idsMap.put(ids[i], true);
		}else{
			if("atperson".equals(model) && ids == null){
				request();
			}
		}
		
		httpClient=new  AsyncHttpClient();
		// 30-second timeout for the group share upload made in toForward and FileManagerLoad.
		httpClient.setTimeout(30000);
		listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
		listSideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
		rootView=findViewById(R.id.chat_layout);
		action_bar = findViewById(R.id.action_bar);
		findViewById(R.id.rela_search).setBackgroundColor(Color.parseColor("#00000000"));
		//change theme
		if (Constant.getValue("THEME", 0) == 1) {
			changeBgColor();
		}
		
		fastPosition = (TextView) findViewById(R.id.fast_position);

		listView = (ListView)findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		
		check = getIntent().getBooleanExtra("checked", true);
		isMultiForward=getIntent().getBooleanExtra("multiforward", false);
		mergeForward=getIntent().getBooleanExtra("mergeforward", false);
		
		mergedsender=getIntent().getStringExtra("messagessender");
		mergedtalker=getIntent().getStringExtra("messagestalker");
		mergedtype=getIntent().getIntExtra("messagechattype", 0);
		mergedtitle = getIntent().getStringExtra("messagetitle");
		hasText = (TextView) findViewById(R.id.text_info);
		rightBtn = (Button) findViewById(R.id.btn_right);
		// Forward mode picks its payload from the extras: "messages" for multi or merge forwards,
		// otherwise a local file named by "pdfurl", otherwise the "msg" extra.
		if ("forward".equals(model)) {
            if (isMultiForward) {
            	msgItems=(ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
			}else{
				if(mergeForward){	//如果是合并消息转发,取出合并的消息id
					mergeMsgIds= (ArrayList<String>) getIntent().getSerializableExtra("messagesid");
					msgItems= (ArrayList<SimpleMsgItem>) getIntent().getSerializableExtra("messages");
				}else{
					// Wraps a local file in a type 3 FileMsgItem named after its last path
					// segment; if reading the size throws, the size stays unset and the forward
					// still goes ahead.
					if(getIntent().getStringExtra("pdfurl")!=null){
						String filePath = getIntent().getStringExtra("pdfurl");
						FileMsgItem file = new FileMsgItem();
						file.setType(3);
						file.setSenderName(getResources().getString(R.string.file_manager_forward));
						File f = new File(filePath);
						String name = f.getName();
						file.setMsg(name);
						file.setFileUri(filePath);
						file.setFileName(name);
						file.setLocalFile(filePath);
						try {
							file.setFileSize(FileSizeUtil.getFileSize(new File(filePath)));
						} catch (Exception e) {
							e.printStackTrace();
						}
						msgItem=file;
					}else{
						// "msg" may hold a chat item or a NoticeMsg; the latter is converted by
						// notice2Simple.
						Serializable seObject = getIntent().getSerializableExtra("msg");
						if(seObject!=null){
						   if(seObject instanceof SimpleMsgItem)
							msgItem = (SimpleMsgItem) seObject;
						else 
							msgItem= notice2Simple((NoticeMsg) seObject);
						}
					}
				}
			}
			// In forward mode each tap sends at once, so the finish button stays hidden.
			findViewById(R.id.frame).setVisibility(View.GONE);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);
			
		}else if("notice".equals(model)) {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			msgItem=(SimpleMsgItem) getIntent().getSerializableExtra("msg");

			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);

			// Builds a notice recipient list from every checked pid. Names list only the first
			// four, plus "..." when more are checked; six checked people give names "A,B,C,D..."
			// while tids holds all six pids.
			finishButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Vector ids = getIdList();
					NoticeList noticeList=new NoticeList();
                    Intent  intent=new Intent(ForwardActivity.this, PublicNoticeActivity.class);
                    int count = 0;
                    String names = "";
    				JSONArray jsonArray = new JSONArray();
    				try
    				{
    					for(int i=0;i<ids.size();i++)
    					{
    						jsonArray.put(count ++,ids.get(i));
    						if(i<4)
    						{
    							if(names.length() == 0)
    								names = nameMaps.get(ids.get(i));
    							else
    								names += "," + nameMaps.get(ids.get(i));
    						}
    					}
    					
    					if(ids.size()>4)
    						names += "...";
                    }catch (JSONException e)
    				{
    					e.printStackTrace();
    					Logger.e(e.getMessage());
    				}
    				noticeList.setTids(jsonArray.toString());
                    noticeList.setPid(MyApp.getInstance().getAccount().getUserid());
                    noticeList.setPersonNames(names);
                    intent.putExtra("tid", noticeList);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
			});
		}else if("messagesearch".equals(model)){
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			msgItem=(SimpleMsgItem) getIntent().getSerializableExtra("msg");

			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);

			// Returns the single chosen pid as "targets" with RESULT_OK; onItemClick keeps at most
			// one person checked in this mode.
			finishButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent  intent=new Intent();
					intent.putExtra("targets",getPid());

                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
                }
			});
		}else {
			findViewById(R.id.rela_search).setVisibility(View.GONE);
			// Placeholder so inputView is non-null before modifyNameDialog replaces it with the
			// dialog's own field.
			inputView = new EditText(this);
			finishButton = (Button) findViewById(R.id.btn_1);
			finishButton.setVisibility(View.INVISIBLE);

			// The finish button's action depends on the mode: delete asks for confirmation, pick
			// returns numeric pids, atperson returns pids and names, add mode calls addMembers,
			// createGroup asks for a name, and any other mode returns string pids with result code
			// 1.
			finishButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if("delete".equals(model)){
						//群聊中的删除群成员
						TwDialogBuilder nameDialog = new TwDialogBuilder(
								ForwardActivity.this).setTitle(R.string.attention).setMessage("确认删除吗？")
										.setNegativeButton(R.string.cancel, null)
										.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												deleteMumbers();
											}
										});
						   nameDialog.create().show();
					}else if("pick".equals(model)){
						// Pids must be numeric strings here, because findCheckedPersons passes
						// each one to Integer.parseInt, which throws otherwise.
						ArrayList<Integer> data = findCheckedPersons();
						
						Intent  intent=new Intent();
						intent.putIntegerArrayListExtra("ids", data);
                        setResult(1, intent);

                        finish();
					}else if("atperson".equals(model)){
						// Both lists come from the same scan of sourcePojo, so index i in the ids
						// and names lists belongs to the same person.
						ArrayList<String> data = getPersonsList();
						ArrayList<String> namedata = findCheckPersonsName();
						Intent  intent=new Intent();
						intent.putStringArrayListExtra("personids", data);
						intent.putStringArrayListExtra("names",namedata);
                        setResult(1, intent);

                        finish();
					}else if(isAddModel){
							addMembers();
					}else{
							if("createGroup".equals(model))
							{
							    modifyNameDialog(ForwardActivity.this, "请输入群组的名称", "", new DialogInterface.OnClickListener() {
							         public void onClick(DialogInterface di, int i) {
							        	// A name is rejected when it is blank after trimming, when
							        	// its untrimmed length is over 10, or when there is no
							        	// network; each case only shows a toast.
							        	if(TextUtils.isEmpty(inputView.getText().toString().trim()))
							        	{
							        		Toast.makeText(ForwardActivity.this, "请输入组名", Toast.LENGTH_SHORT).show();
							        		return ;
							        	}else if(inputView.getText().toString().length() > 10){
							        		Toast.makeText(ForwardActivity.this, "群组名不能超过10个字符!", Toast.LENGTH_SHORT).show();
							        		return ;
							        	}else if(!UtilsHelper.haveInternet())
							    		{
							    			ToastUtil.showMessage(ForwardActivity.this, R.string.network_not_available);
							    			return;
							    		}
							        	
							        	waitCreateDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
							        	waitCreateDialog.show();
										// Adds the creator's own id, because the contact queries
										// exclude the current user from the list.
										Method.StrList ids = getIdList();//这是我选择的联系人
										ids.add(MyApp.getInstance().getAccount().getUserid());
										// The timeout is posted before the request is sent;
										// CreateGroupSuccessEvent or CreateGroupFailedEvent
										// removes it.
										mHandler.postDelayed(timeOut, 15000);
										System.out.println("sendmsg.CreateGroup===111");
										byte[] req = SendRequest.CreateGroup(MyApp.getInstance()
												.getAccount().getUserid(), inputView.getText()
												.toString(), ids, Integer.parseInt(MyApp
												.getInstance().getAccount().getCid()));
										PushSDK.getInstance().sendData(getApplication(), req);		
							         }}).show();
							}else{
										Intent  intent = new Intent();
										intent.putStringArrayListExtra("ids", getPersonsList());
                                        setResult(1, intent);
                                        finish();	
							}
					}
				}
			});
		}
		
		// Picker modes load the contact list here. Forward mode instead shows the recents pane,
		// sends wider choices to ChoosePersonActivity (request code 3039, handled in
		// onActivityResult), and runs initPerson off the main thread before mainDo builds the
		// recents list on the UI thread.
		if (!"forward".equals(model)) {
			if(check){
				findViewById(R.id.rela_search).setVisibility(View.VISIBLE);
			}
			
			//加载所有的人员信息
			loadPerson();
		}else{
			findViewById(R.id.main).setVisibility(View.GONE);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(ForwardActivity.this, ChoosePersonActivity.class);
					intent.putExtra("checked", true);
					startActivityForResult(intent, 3039);
				}
			});
			showLoad();
			MyApp.getInstance().getExcutorService().execute(new Runnable() {
				
				@Override
				public void run() {
					initPerson();
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mainDo();
						}
					});
				}
			});
			
			
		}
		
		searchText = (EditText) findViewById(R.id.cit_search);
	    // Searching waits until sourcePojo is loaded. Forward mode filters into the recents
	    // adapter and restores recentPojo when the text is cleared; picker modes filter only when
	    // check is true and restore the full list when it is cleared.
	    searchText.addTextChangedListener(new TextWatcher() {//为searchText添加文本变化监听事件  
	        public void afterTextChanged(Editable s) {  
	        	Logger.w("search============" + searchText.getText());
	        	if(sourcePojo == null || sourcePojo.size() == 0){
	        		return;
	        	}
	        	if ("forward".equals(model)) {
	        		if (!TextUtils.isEmpty(searchText.getText())) {
	        			searchPerson(searchText.getText().toString());
	        			iv_clear.setVisibility(View.VISIBLE);
	        		}else{
	        			iv_clear.setVisibility(View.GONE);
	        			recentAdapter.addAll(recentPojo);
	        			if("zfb".equals(MyApp.getInstance().getCustomizedID()))
	        				recentAdapter.setHadLoad();
	        			recentAdapter.notifyDataSetChanged();
	        		}
	        	}else{
	        		if(check){
	        			if (!TextUtils.isEmpty(searchText.getText())) {
	        				
	        				if(sourcePojo != null)
	        					searchCheckPerson(searchText.getText().toString());
	        				
	            			iv_clear.setVisibility(View.VISIBLE);
	            		}else{
	            			iv_clear.setVisibility(View.GONE);
	            			
	            			if(sourcePojo != null)
	            			{
	            				adapter.addAll(sourcePojo);
		            			adapter.notifyDataSetChanged();
	            			}
	            		}
	        		}
	        	}
	        }  
	  
	        public void beforeTextChanged(CharSequence s, int start, int count,  
	                int after) {  
	       
	        }  
	  
	        public void onTextChanged(CharSequence s, int start, int before,  
	                int count) {  
	           
	        }  
	    });
	    iv_clear = (ImageView) findViewById(R.id.cit_search_delete);//xx删除符号
	    iv_clear.setOnClickListener(new View.OnClickListener() {  
	          

	        public void onClick(View arg0) {  
	            // Clearing the text lets the watcher restore the full list. The keyboard-hiding
	            // call throws when no view has focus, which is why its exception is ignored.
	            searchText.setText("");  
	            try {
	            	//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(ForwardActivity.this.getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
	        }  
	    });  
	    iv_clear.setVisibility(View.GONE);//xx删除符号的展示
	}

	private boolean isAppPrivateFile(String path) {
		try {
			String decoded = URLDecoder.decode(path);
			if (decoded.startsWith("file:")) {
				decoded = Uri.parse(decoded).getPath();
			}
			if (decoded == null) {
				return true;
			}
			if (!decoded.startsWith("/")) {
				decoded = "/" + decoded;
			}
			String target = new File(decoded).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			// The separator check keeps a sibling such as "/data/data/app2" from matching the
			// "/data/data/app" directory.
			return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Recolors the root view, action bar and back button for the themed layout; bg_mode 0 is light
	 * and any other value dark.
	 */
	private void changeBgColor() {
		SharedPreferences preferences = getSharedPreferences(
				"oa_preference", Context.MODE_PRIVATE);
		if (preferences.getInt("bg_mode", 0) == 0) {
			rootView.setBackgroundResource(R.drawable.home_bg);
			action_bar.setBackgroundColor(Color.parseColor("#3675F3"));
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn);
		} else {
			rootView.setBackgroundResource(R.drawable.home_bg_1);
			action_bar.setBackgroundColor(Color.parseColor("#001830"));
			findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn_dark);
		}
	}
	
	/**
	 * Returns the checked contacts in list order; like the three collectors below, it needs
	 * sourcePojo loaded and scans it fully.
	 */
	private  ArrayList<PersonPojo>  findCheckedPersonsObj(){  
          ArrayList<PersonPojo> data=new ArrayList<PersonPojo>();
          for (int i = 0; i < sourcePojo.size(); i++) {
			if (sourcePojo.get(i).isChecked()) {
				data.add(sourcePojo.get(i));
			}
          }  
          return  data;	
	}
	
	/**
	 * Same scan as findCheckedPersonsObj, but each pid is parsed to an int.
	 */
	private  ArrayList<Integer>  findCheckedPersons(){  
          ArrayList<Integer> data=new ArrayList<Integer>();
          for (int i = 0; i < sourcePojo.size(); i++) {
			if (sourcePojo.get(i).isChecked()) {
				data.add(Integer.parseInt(sourcePojo.get(i).getPid()));
			}
          }  
          return  data;	
	}
	
	/**
	 * Display names of checked contacts, in the same order as getPersonsList.
	 */
	private  ArrayList<String>  findCheckPersonsName(){  
        ArrayList<String> data=new ArrayList<String>();
        for (int i = 0; i < sourcePojo.size(); i++) {
			if (sourcePojo.get(i).isChecked()) {
				data.add(sourcePojo.get(i).getName());
			}
        }  
        return  data;	
	}

	/**
	 * Checked pids as strings, in list order.
	 */
	private  ArrayList<String>  getPersonsList(){  
        ArrayList<String> data=new ArrayList<String>();
        for (int i = 0; i < sourcePojo.size(); i++) {
			if (sourcePojo.get(i).isChecked()) {
				data.add(sourcePojo.get(i).getPid());
			}
        }  
        return  data;	
	}
	
	
	/**
	 * Builds, but does not show, a dialog with an edit field; the builder's field becomes
	 * inputView, so the ok listener and later retries in showloadfaileddialog read the typed group
	 * name from it. Cancel only hides the keyboard.
	 */
	public Dialog modifyNameDialog(Context context,String title,String msg,//
			DialogInterface.OnClickListener ok) {// 输入聊天群组的名称
		TwDialogBuilder builder = new TwDialogBuilder(context).setTitle(title)//
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) {
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
						
					}
					
				})//
				.setPositiveButton(R.string.create, ok);//
		inputView = builder.setEditView("");
		inputView.setSelection(inputView.getText().length());
		return builder.create();
	}
	
	/**
	 * For each member that has a stored person and a cached icon, takes the part of its icon path
	 * after "picpath/", joins the parts with commas and asks the server to merge them into the
	 * group image named gid. imgSize is capped at 9, so 12 ids send 9 and 3 ids send 3.
	 */
	public void CreateHeadImg(Method.StrList ids, String gid) {
		int size = ids.size();
		String name = "";
		for (int i = 0; i < ids.size(); i++) {
			PersonPojo person = new Select().from(PersonPojo.class)
					.where("pid = ?", ids.get(i)).executeSingle();
			
			if(person != null && !TextUtils.isEmpty(IMCache.getInstance().getIcon(person.getPid()))
					&& person.getIcon().split("picpath/").length > 1)
				name += person.getIcon().split("picpath/")[1] + ",";
			if(ids.size() > 9)
				size = 9;
			else{
				size = ids.size();
			}
		}
		String headImg = "";
		// Drops the trailing comma left by the loop; "a.png,b.png," becomes "a.png,b.png".
		if(!TextUtils.isEmpty(name))
		     headImg = name.substring(0, name.length() - 1);
		
		String url = String.format(C.NEW_BASE_URL
				+ "trueMoments/moments/mergeImg?imgPath=%s&targetFile=%s&imgSize=%s", headImg, gid, String.valueOf(size));
		RequestParams parm = new RequestParams();

		MyApp.getInstance().getHttpClient().post(ForwardActivity.this, url, parm,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable throwable) {
						Logger.e("== PersonRequest == "
								+ throwable.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						// A successful merge only refreshes the list so the new group image can
						// show.
						adapter.notifyDataSetChanged();
					}
				});
		// The image caches are cleared as soon as the request is queued, so later loads fetch
		// fresh images.
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	/**
	 * Takes the last character of each name that has at least two characters, from at most the
	 * first four ids (the loop stops after index 3), and posts them with gid to api/groupIcon.
	 * Names "Ab", "Cd" give "b,d"; every id must match a stored person.
	 */
	public void CreateHeadImg_LYG(Method.StrList ids, String gid) {
		String name = "";
		for (int i = 0; i < ids.size(); i++) {
			PersonPojo person = new Select().from(PersonPojo.class)
					.where("pid = ?", ids.get(i)).executeSingle();
			if (!TextUtils.isEmpty(person.getName()) && person.getName().length() >= 2) {
				name += person.getName().substring(person.getName().length() - 1) + ",";
			}
			if(i == 3){
				break;
			}
		}
		String headImg = "";
		if(!TextUtils.isEmpty(name))
		     headImg = name.substring(0, name.length() - 1);
		
		String url = Constant.WEB_URL()+"api/groupIcon";
		RequestParams parm = new RequestParams();
		parm.put("name", headImg);
		parm.put("gid", gid);

		MyApp.getInstance().getHttpClient().post(ForwardActivity.this, url, parm,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Logger.e("== PersonRequest == "
								+ throwable.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Logger.e("== PersonRequest == "
								+ throwable.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						adapter.notifyDataSetChanged();
					}
				});
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	/**
	 * Uploads a local file as multipart "attachment", with name||size URL-encoded in "other". On
	 * success the server reply becomes the send body and its part before "||" becomes the stored
	 * file path. The message is then sent like a file in toForward: to a person directly, or to a
	 * group after the group-share post. One-element arrays let the callbacks write these values.
	 */
	private  void FileManagerLoad(final String pid,final boolean confirm,final boolean ischannel,final String channelName){
		final FileMsgItem fileitem = (FileMsgItem) msgItem;
		final MessagePojo msgPojo = new MessagePojo();
		msgPojo.setIssend(1);
		msgPojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		msgPojo.setSender(MyApp.getInstance().getAccount().getUserid()	+ "");
		msgPojo.setMsgType(msgItem.getType());
		final String sendBody[] = new String[] { "" };
		final Method.MessageType mLastMsg[] = new Method.MessageType[]{null};
		File file=new File(fileitem.getFileUri());
		final String result[]=new String[]{null};
		
		//先把文件上传到服务器，再发送消息
		uploading = Ion.with(this,
				String.format(
						MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=%s&other=%s",
						"file",
						URLEncoder.encode(fileitem.getFileName()+ "||" + fileitem.getFileSize())
				))
				.uploadProgressBar(null)
				.setMultipartFile("attachment", file)
				.asString().setCallback(new FutureCallback<String>() {
					@Override
	                public void onCompleted(Exception e, String response) {
						if(e == null){
						result[0]=response;
						sendBody[0]=result[0];
						msgPojo.setFilePath(sendBody[0].split("\\|\\|")[0]);
						msgPojo.setContent(fileitem.getMsg() + "||" + fileitem.getFileSize());
						String lastMsg;
						// In a group the file goes out as a shared notice file (type 9); to a
						// person it is a plain file (type 3).
						if(ischannel){//群聊
							mLastMsg[0] = Method.MessageType.MessageType_NoticeFile;
							lastMsg = "文件共享";
							msgPojo.setMsgType(9);
						}else{
							mLastMsg[0] = Method.MessageType.MessageType_File;
							lastMsg = "文件信息";
							msgPojo.setMsgType(3);
						}
						if(msgItem.getType() != 0){
							lastMsg = "[" + lastMsg + "]";
						}
						
						final PersonModel account = MyApp.getInstance().getAccount();
						msgPojo.setMid(account.getUserid());
						msgPojo.setVid(account.getVid());
						final Method.FontInfo info = new Method.FontInfo();
						info.fontColor = 0;
						info.szFontType = "";
						msgPojo.setTalker(pid);
						
						msgPojo.setCid(MyApp.getInstance().getAccount().getCid());
						msgPojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
						// The local record is saved before sending, and its time-based serverId is
						// the id carried by the packet.
						msgPojo.save();
						if(!ischannel){
							// Merged or not, the one-to-one packet is built the same way: a target
							// equal to the user's own id gets a device message from Android to PC,
							// and anyone else gets a user message.
							if (mergeForward && mergeMsgIds!=null && mergeMsgIds.size() > 0 ) {
								final byte b[];
								if(pid.equals(account.getUserid())){
									b=SendRequest.UserDeviceMessage(account
											.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
											account.getName(),
											mLastMsg[0],
											sendBody[0], info,
											msgPojo.getServerId());
								}else{
									b=RequestTCPMessage.UserMessage2(pid, 
											account.getUserid(), account.getName(),
											mLastMsg[0],
											sendBody[0], info,
											msgPojo.getServerId());
								}
									MyApp.getInstance().getExcutorService().submit(new Runnable() {
										 public void run() {
								      PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
									}});
							}else{
								final byte b[];
								if(pid.equals(account.getUserid())){
									b=SendRequest.UserDeviceMessage(account
											.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
											account.getName(),
											mLastMsg[0],
											sendBody[0], info,
											msgPojo.getServerId());
								}else{
									b=RequestTCPMessage.UserMessage2(pid, 
											account.getUserid(), account.getName(),
											mLastMsg[0],
											sendBody[0], info,
											msgPojo.getServerId());
								}
								MyApp.getInstance().getExcutorService().submit(new Runnable() {
									 public void run() {
							      PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
								}
								});
							}
							
							// The conversation preview is updated with the bracketed label; the
							// last argument is 0 for a person and 1 for a group throughout this
							// class.
							ConversationPojo.saveBatch(String.valueOf(account
									.getUserid()), pid, msgItem.getType(),
									lastMsg, 0);
							 toSend(confirm, pid);
					}else{
						/**群聊*/
						final ChannelPojo channelPojo = new Select()//
				                .from(ChannelPojo.class)//
						        .where("cid=?", pid)//
				                .executeSingle();
		
		                // A stored channel whose closed flag is 0 stops the send with a toast
		                // naming it and finishes the screen.
		                if (channelPojo != null && channelPojo.getClosed()==0) {
                            Toast.makeText(ForwardActivity.this,
						    "【" + channelPojo.getChannelName() + "】已被关闭",
						    Toast.LENGTH_SHORT).show();
						    finish();
						    return;
						}
			
		                // Group files are first posted to the group share (name, size, uploader,
		                // path and formatted create time); the chat message is sent only from the
		                // success callback, and a failure just shows a toast.
		                if(mLastMsg[0] == Method.MessageType.MessageType_NoticeFile){	//如果是文件,先提交到群共享
				            String filepath=MyApp.getInstance().getFileBaseUrl(1)+"uploadGroup";
				            RequestParams parm = new RequestParams();
				            parm.put("groupid", pid);//group id
				            parm.put("filename",msgPojo.getContent().split("\\|\\|")[0] );//file name
				            parm.put("userid", account.getUserid());	//user id
				            parm.put("attachment",msgPojo.getFilePath()); 	//file path
				            parm.put("filesize", msgPojo.getContent().split("\\|\\|")[1]);	//file size
				            parm.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(msgPojo.getCreateTime())));//create time
				
				            final String mSendBody = sendBody[0];
				            final String mLastMsg1 = lastMsg;
				            httpClient.post(ForwardActivity.this,filepath,parm 
						        , new JsonHttpResponseHandler(){
						           @Override
						           public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						        	   super.onFailure(statusCode, headers, responseString, throwable);
						        	   Toast.makeText(ForwardActivity.this, "转发到群组失败，请重试！", Toast.LENGTH_SHORT).show();
						           }
						           @Override
						           public void onSuccess(int statusCode, Header[] headers,
							        			         JSONObject data) {
							    
								        	   final byte b[] = //			
								        	   			RequestTCPMessage.GroupMessage3(pid,
								        	   				channelName,
								        	   				account.getUserid(),//
								        	   				account.getName(), //
								        	   				mLastMsg[0], //
								        	   				mSendBody,//
								        	   				info,//
								        	   				msgPojo.getServerId(),
								        	   				userIds);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
											 public void run() {
									        	   PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
								        	  }
										});
									ConversationPojo.saveBatch(String.valueOf(account//
								    		.getUserid()), pid, msgItem.getType(),//
								    		account.getName()+":"+mLastMsg1, 1);
		                               toSend(confirm, pid);
	                               }
	                            });
	                 } else if(mLastMsg[0] == Method.MessageType.MessageType_Merger){
		              if (mergeForward && mergeMsgIds!=null && mergeMsgIds.size() > 0 ) {
		                  final byte b[] = //			
			                 RequestTCPMessage.GroupMessage3(pid,
	                            channelName,
	                            account.getUserid(),//
	                            account.getName(), //
	                            mLastMsg[0], //
	                            sendBody[0],//
	                            info,//
	                            msgPojo.getServerId(),
			                    userIds);
			                    MyApp.getInstance().getExcutorService().submit(new Runnable() {
									 public void run() {
	                                   PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
	                                }
		                        });
			            ConversationPojo.saveBatch(String.valueOf(account//
				    			.getUserid()), pid, msgItem.getType(),//
					    		account.getName()+":"+lastMsg, 1);
	                    toSend(confirm, pid);
		           }
   	               } else{
			            final byte b[] = //			
				        RequestTCPMessage.GroupMessage3(pid,
			            channelName,
						account.getUserid(),//
					    account.getName(), //
					    mLastMsg[0], //
					    sendBody[0],//
					    info,//
					    msgPojo.getServerId(),
					    userIds
					    );
					    MyApp.getInstance().getExcutorService().submit(new Runnable() {
								 public void run() {
					             PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
						   }
						});
					    ConversationPojo.saveBatch(String.valueOf(account//
							    .getUserid()), pid, msgItem.getType(),//
							    account.getName()+":"+lastMsg, 1);
					    toSend(confirm, pid);
			                  }
			             }
		            } else if (e instanceof CancellationException) {
		               Toast.makeText(ForwardActivity.this, "上传已取消", Toast.LENGTH_SHORT).show();
		            } else {
				       e.printStackTrace();
				       Logger.e(e.getMessage());
				       Toast.makeText(ForwardActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
		           }
                }
            });
	}
		
		
	/**
	 * Maps a notice message onto the matching chat item: 1 to image, 2 to voice, 5 to video and 3
	 * to file, each with its path; any other type becomes a RecordMsgItem carrying only content,
	 * time and type.
	 */
	private SimpleMsgItem notice2Simple(NoticeMsg msg){
		if(msg.getMsgType() == 1){
			ImageMsgItem  item = new ImageMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(msg.getCreateTime()+"");
			item.setType(msg.getMsgType());
			item.setBigImg(msg.getFilePath());
			return item;
		}else if(msg.getMsgType() == 2){
			RecordMsgItem item = new RecordMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(msg.getCreateTime()+"");
			item.setType(msg.getMsgType());
			item.setRecordFilePath(msg.getFilePath());
			return item;
		}else if(msg.getMsgType() == 5){
			VideoMsgItem item = new VideoMsgItem();
			item.setMsg(msg.getContent());
			item.setTime(msg.getCreateTime()+"");
			item.setType(msg.getMsgType());
			item.setVideoUrl(msg.getFilePath());
			return item;
		}else if(msg.getMsgType() == 3){
		FileMsgItem fileItem = new FileMsgItem();
			fileItem.setMsg(msg.getContent());
			fileItem.setTime(msg.getCreateTime()+"");
			fileItem.setType(msg.getMsgType());
			fileItem.setFileUri(msg.getFilePath());
			return fileItem;
		}
		
		RecordMsgItem item = new RecordMsgItem();
		item.setMsg(msg.getContent());
		item.setTime(msg.getCreateTime()+"");
		item.setType(msg.getMsgType());
		return item;
		
	}
	
	/**
	 * Clears the cached contacts and data, then starts login with imgPath so a pending share
	 * survives. API 16 and up closes the task's activities with finishAffinity; older versions
	 * rely on NEW_TASK|CLEAR_TASK flags and finish().
	 */
	private void goToLogin() {
		IMCache.getInstance().clearContactsCache();
		IMCache.getInstance().clearAll();
		Intent intent2;
		if (Constant.getValue("LoginVPN", 0) == 1) {
			intent2 = new Intent();
			intent2.setClassName(getApplicationContext().getPackageName(),"cn.com.quarelor.activity.LoginActivity");
		}else{
			intent2 = new Intent(getApplicationContext(), LoginActivity.class);
		}
		if (Build.VERSION.SDK_INT >= 16){
			finishAffinity();
		}else{
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}
		intent2.putExtra("imgPath", imagePath);
		startActivity(intent2);
	}
	
	
	/**
	 * Broadcasts the chosen targets for handling elsewhere. For a group, chat_type is 1 and the
	 * channel name is appended to the caller's list. For people the ids are joined and re-split on
	 * ',', so ["a","b"] stays ["a","b"], while an empty list becomes [""].
	 */
	public  void sendOAbroadcast(ArrayList<String> list,boolean ischannel,String channelName){	//发送广播为OA

		Intent intent = new Intent("cn.com.quarelor.word.handle_forward");
		if(ischannel){	//群聊
			intent.putExtra("chat_type", 1);
			list.add(channelName);
			intent.putStringArrayListExtra("ids", list);
		}else{
			//单聊
			String email="";
			for(int i=0;i<list.size();i++){
				email+=list.get(i)+",";
			}
			if (!TextUtils.isEmpty(email)) {
				email = email.substring(0, email.length()-1);
			}
			List<String> emails = new ArrayList<String>();
			emails.addAll(Arrays.asList(email.split(",")));
			intent.putStringArrayListExtra("ids", (ArrayList<String>) emails);
			intent.putExtra("chat_type", 0);
		}
		sendBroadcast(intent);
	}

	/**如果直接在OA中转发到聊天中*/
	private  void goToOAForward(boolean ischannel, ArrayList<String> list,String channelName){
		sendOAbroadcast(list, ischannel, channelName);
		finish();
	}
	
	/**
	 * Filters sourcePojo off the main thread: a person matches if the name contains the query, or
	 * if the full spelling from UtilsHelper starts with it regardless of case, so "zh" matches
	 * "zhangsan". Any exception ends the scan and keeps the matches found so far.
	 */
	private void searchCheckPerson(final String data) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected List doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				try {
					for (PersonPojo pojo : sourcePojo) {
						boolean isName = pojo.getName().contains(data);
						if (isName) {
							list.add(pojo);
						} else {
							if(pojo.getAllLatter().toLowerCase().startsWith(data.toLowerCase())){
								list.add(pojo);
							}
						}
					}
				} catch (Exception e) {
				}
				return list;
			}
			@Override
			protected void onPostExecute(List result) {
				adapter.addAll(result);
				adapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}
	
	/**
	 * Same match rule as searchCheckPerson, without catching exceptions; the results replace the
	 * recents list, so contacts with no recent chat can also be found.
	 */
	private void searchPerson(final String data) {
		new ExpandAsyncTask<Object, Void, List>() {
			@Override
			protected List doInBackground(Object... params) {
				List<PersonPojo> list = new ArrayList<PersonPojo>();
				for (PersonPojo pojo : sourcePojo) {
					boolean isName = pojo.getName().contains(data);
					if (isName) {
						list.add(pojo);
					} else {
						if(pojo.getAllLatter().toLowerCase().startsWith(data.toLowerCase())){
							list.add(pojo);
						}
					}
				}
				return list;
			}
			@Override
			protected void onPostExecute(List result) {
				recentAdapter.addAll(result);
				if("zfb".equals(MyApp.getInstance().getCustomizedID()))
					recentAdapter.setHadLoad();
				recentAdapter.notifyDataSetChanged();
			}

		}.executeExpand();
	}

	/**
	 * Orders messages by their id parsed as a long, ascending; a non-numeric id throws
	 * NumberFormatException.
	 */
	class SortByTime implements Comparator
	{
		public int compare(Object o1, Object o2) {
			SimpleMsgItem item1 = (SimpleMsgItem)o1;
			SimpleMsgItem item2 = (SimpleMsgItem)o2;
			Long l1 = Long.valueOf(item1.getId());
			Long l2 = Long.valueOf(item2.getId());
			return l1.compareTo(l2);
		}

	}

	/**
	 * Resets the picker: clears every check, hides the finish button, restores the prompt and
	 * shows the select-all button only when check is true.
	 */
	public void showByPinyin(){
		if(check){
			rightBtn.setVisibility(View.VISIBLE);
		}else{
			rightBtn.setVisibility(View.GONE);
		}
		adapter.unCheckAllPerson();
		finishButton.setVisibility(View.INVISIBLE);
		hasText.setText(R.string.check_contacts);
		findViewById(R.id.main).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sorts by first letter, and within one letter by the Chinese-locale collator on full names.
	 */
	public void sort(List<PersonPojo> items) {
        Collections.sort(items, new Comparator() {
            public int compare(Object object1, Object object2) {
            	PersonPojo o1 = (PersonPojo)object1;
            	PersonPojo o2 = (PersonPojo)object2;
                int i=o1.getFirstLatter().compareTo(o2.getFirstLatter());
                if(i==0){
                    return cmp.compare(o1.getName(), o2.getName());
                }else
                    return i;
            }
        });
    }
	
	 /**
	  * Collator for the Chinese locale, used by sort to break ties between names with the same
	  * first letter.
	  */
	 private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
	 
	/**
	 * Shows a progress dialog on the UI thread, posts the 15-second member-request timeout and
	 * sends the member query on the executor; target must be set, since its pid names the group.
	 * GetGroupInfoSuccessEvent removes the timeout and reloads the list.
	 */
	public void request()
	{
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
				final byte req[] = SendRequest.UserGetGroupMemberInfo2(
                MyApp.getInstance().getAccount().getUserid(), target.getPid());
                PushSDK.getInstance().sendData(ForwardActivity.this, req);
				
			}
		});
	}
	/**
	 * Fires 15 seconds after a create-group request with no reply; it closes the wait dialog and
	 * offers a retry.
	 */
	private Runnable timeOut = new Runnable() {
		@Override
		public void run() {
			if(waitCreateDialog!=null)
				waitCreateDialog.dismiss();
			showloadfaileddialog();
		}
	};
	
	/**
	 * Fires when the group member query gets no reply in 15 seconds; the dialog it opens can call
	 * request() again.
	 */
	private Runnable requestmembertimeOut = new Runnable() {
		@Override
		public void run() {
			dismissProgressDialog();
			showloadpersonfaileddialog();
		}
	};
	
	/**
	 * Offers a retry for adding members that resends the current selection and re-arms addtimeOut;
	 * cancel closes the screen.
	 */
	private  void  showaddloadfaileddialog(){
		TwDialogBuilder builder = new TwDialogBuilder(this).setTitle("提示")
				.setMessage("请求失败，是否重试？")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
							waitDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
							waitDialog.show();
							Method.StrList ids = getIdList();//这是我选择的联系人
							byte[] req = SendRequest.AddGroupMember2(MyApp.getInstance()
									.getAccount().getUserid(), groupId, ids);
							PushSDK.getInstance().sendData(getApplication(), req);
							mHandler.postDelayed(addtimeOut, 15000);
						}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
	}
	/**
	 * Same retry flow for deleting members, using DelGroupMember and deletetimeOut.
	 */
	private  void showdeleteloadfaileddialog(){
		TwDialogBuilder builder = new TwDialogBuilder(this).setTitle("提示")
				.setMessage("请求失败，是否重试？")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
							waitDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
							waitDialog.show();
							Method.StrList ids = getIdList();//这是我选择的联系人
							byte[] req = SendRequest.DelGroupMember(MyApp.getInstance()
									.getAccount().getUserid(), groupId, ids);
							PushSDK.getInstance().sendData(getApplication(), req);
							mHandler.postDelayed(deletetimeOut, 15000);
						}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
	}
	
	private Runnable addtimeOut = new Runnable() {
		@Override
		public void run() {
			if(waitDialog!=null)
				waitDialog.dismiss();
			showaddloadfaileddialog();
		}
	};
	private Runnable deletetimeOut = new Runnable() {
		@Override
		public void run() {
			if(waitDialog!=null)
				waitDialog.dismiss();
			showdeleteloadfaileddialog();
		}
	};
	
	/**
	 * Retries group creation with the name still held in inputView and the creator's id added
	 * again; cancel closes the screen.
	 */
	private  void  showloadfaileddialog(){
		TwDialogBuilder builder = new TwDialogBuilder(this).setTitle("提示")
				.setMessage("请求失败，是否重试？")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
							waitCreateDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
							waitCreateDialog.show();
							Method.StrList ids = getIdList();//这是我选择的联系人
							ids.add(MyApp.getInstance().getAccount().getUserid());
							mHandler.postDelayed(timeOut, 15000);
							System.out.println("sendmsg.CreateGroup===");
							byte[] req = SendRequest.CreateGroup(MyApp.getInstance()
									.getAccount().getUserid(), inputView.getText()
									.toString(), ids, Integer.parseInt(MyApp
									.getInstance().getAccount().getCid()));
							PushSDK.getInstance().sendData(getApplication(), req);
						}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
		}
	/**
	 * Cancel returns result 0 to the caller; OK calls request() again.
	 */
	private  void  showloadpersonfaileddialog(){
		TwDialogBuilder builder = new TwDialogBuilder(this).setTitle("提示")
				.setMessage("加载失败，是否重试？")
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(0);
						finish();
					}
				});
		builder.create().show();
		}
	
	/**
	 * Built anew on each transfer attempt, so it holds that attempt's new creator id; it is kept
	 * as a field so GroupCreatorChangeEvent and onDestroy can remove it.
	 */
	private Runnable transfertimeOut;

	/**
	 * Sends the creator change and then posts a timeout whose retry calls this method again with
	 * the same id.
	 */
	private void transferMumbers(final String newCreatorId)
	{
		waitDialog= new TwDialogBuilder(this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
		waitDialog.show();
		byte req[] = SendRequest.GroupCreatorChange(groupId,
		MyApp.getInstance().getAccount().getUserid(),
		newCreatorId);
		PushSDK.getInstance().sendData(getApplication(), req);
		transfertimeOut = new Runnable() {
			@Override
			public void run() {
				if(waitDialog!=null)
					waitDialog.dismiss();
				new TwDialogBuilder(ForwardActivity.this).setTitle("提示")
						.setMessage("请求失败，是否重试？")
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								transferMumbers(newCreatorId);
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).create().show();
			}
		};
		mHandler.postDelayed(transfertimeOut, 15000);
		
	}
		
		/**
		 * Removes every checked contact from groupId; DelGroupMumberSuccessEvent or deletetimeOut
		 * ends the wait.
		 */
		private  void deleteMumbers(){
			waitDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
			waitDialog.show();
			Method.StrList ids = getIdList();//这是我选择的联系人
			byte[] req = SendRequest.DelGroupMember(MyApp.getInstance()
					.getAccount().getUserid(), groupId, ids);
			PushSDK.getInstance().sendData(getApplication(), req);
			mHandler.postDelayed(deletetimeOut, 15000);
		}
		
		
		
		/**
		 * Adds every checked contact to groupId; AddGroupMumberSuccessEvent or addtimeOut ends the
		 * wait.
		 */
		private void addMembers() {
			waitDialog= new TwDialogBuilder(ForwardActivity.this).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
			waitDialog.show();
			Method.StrList ids = getIdList();//这是我选择的联系人
			byte[] req = SendRequest.AddGroupMember2(MyApp.getInstance()
					.getAccount().getUserid(), groupId, ids);
			PushSDK.getInstance().sendData(getApplication(), req);
			mHandler.postDelayed(addtimeOut, 15000);
		}

		/**
		 * Removes the create, add, delete and member-request timeouts before finishing, so none of
		 * them opens a dialog afterwards.
		 */
		private void backClick() {
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(deletetimeOut);
			mHandler.removeCallbacks(requestmembertimeOut);
			finish();
		}
		
		/**
		 * Checked pids in list order; Method.StrList is usable as a Vector, which getPersonName
		 * and the notice button rely on.
		 */
		private  Method.StrList getIdList(){
			Method.StrList ids = new Method.StrList();
			for(int i=0;i<sourcePojo.size();i++){
				if(sourcePojo.get(i).isChecked()){
					ids.add(sourcePojo.get(i).getPid());
				}
			}
			return ids;
		}
		
		/**
		 * Joins the names of the first four checked pids from nameMaps and appends "..." when more
		 * than four are checked; six ids give "A,B,C,D...".
		 */
		private String getPersonName(){
			Vector ids = getIdList();
			String name = "";
			for (int i = 0; i < ids.size(); i++) {
				if(i<4){
					if(name.length() == 0)
						name = nameMaps.get(ids.get(i));
					else
					    name += "," + nameMaps.get(ids.get(i));
				}
				if(i>4)
					break;
			}
			if(ids.size()>4){
				name += "...";
			}
			return name;
		}

	/**
	 * Jumps the list to the first row for the touched letter and shows that letter in a bubble; a
	 * negative position from scrollToString means no row, so the list stays put.
	 */
	public class OnTouchingLetterChangedListenerImpl implements
			ListSideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (adapter == null) {
				return;
			}
			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);
			// Position comes from the adapter, which holds the sorted rows.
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
	 * Runs on the UI thread after initPerson. It hides the loader, loads recent conversations,
	 * removes entries for the user's own id (looping backwards so removals skip nothing) and keeps
	 * the list for restoring after a search.
	 */
	public void mainDo(){
		dismiss();
		List<PersonPojo> recentPojo = ConversationPojo.queryLastChatMsg(String.valueOf(MyApp.getInstance().getAccount().getUserid()));
		for (int i = recentPojo.size() - 1; i >= 0; i--) {
			if (recentPojo.get(i).getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
				recentPojo.remove(i);
			}
		}
		this.recentPojo = recentPojo;
		recentAdapter = new RecentAdapter(this);
		recentAdapter.addAll(recentPojo);
		ListView listView = (ListView) findViewById(R.id.listview);
		if("zfb".equals(MyApp.getInstance().getCustomizedID()))
			recentAdapter.setHadLoad();
		listView.setAdapter(recentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final PersonPojo person = (PersonPojo) parent.getItemAtPosition(position);
				// Shared files and OA forwards go straight to toForward without a confirmation
				// dialog.
				if (!TextUtils.isEmpty(imagePath)) {
					toForward(person.getPid(), true, person.isChannel(),
							person.getName());
				} else if (!TextUtils.isEmpty(sendType)) {
					toForward(person.getPid(), true, person.isChannel(),
							person.getName());
				} else{
					new TwDialogBuilder(ForwardActivity.this)
					.setTitle("转发")
					.setMessage(getMessageContent(person))
					.setPositiveButton(R.string.forward,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Each message is sent in id order through toForward; toSend
									// suppresses its own toast for multi forwards, so this single
									// toast stands for the whole batch.
									if(isMultiForward){//多条消息转发
										if(msgItems!=null && msgItems.size()>0){
											Collections.sort(msgItems,new SortByTime());
											for(int i=0;i<msgItems.size();i++){
												msgItem=msgItems.get(i);
												toForward(person.getPid(), true, person.isChannel(),person.getName());
											}
											if (isMultiForward) {
												Toast.makeText(ForwardActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
											}
										}
									}else{
										if (mergeForward) {
											if(msgItems!=null && msgItems.size()>0){
												Collections.sort(msgItems,new SortByTime());
												System.out.println("msgItems.size() ===: " + msgItems.size());
												String title = null;
												// Chat type 0 titles the merge with the names of the
												// first message's sender and recipient, found in the
												// person cache; other types use mergedtitle, or a
												// placeholder when that is null.
												if (mergedtype == 0) {
													if(msgItems!=null && msgItems.size()>0){
														String name1 = "";
														String name2 = "";
														if(IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId()))
														  name1 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSpeckId()).getName();
														if(IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo()))
														  name2 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSendTo()).getName();
														title = name1 + "和" + name2 + "聊天记录||" + mergedtype + "||";
													}
												}
												else{
													if (mergedtitle != null) {
														title = "[" + mergedtitle + "]" + "聊天记录||" + mergedtype + "||";
													}else {
														title = "[未知]" + "聊天记录||" + mergedtype + "||";
													}
												}
												// Joins the message ids with ';'; ["11","12"] gives
												// "11;12", and the body becomes title + "11;12", as
												// in "A和B聊天记录||0||11;12".
												String allmergeids=null;
												if (mergeMsgIds!=null && mergeMsgIds.size() > 0) {
													for (int i = 0; i < mergeMsgIds.size(); i++) {
														if (i == 0) {
															allmergeids = mergeMsgIds.get(0).toString();
														} else {
															allmergeids = allmergeids+";"+mergeMsgIds.get(i).toString();
														}
													}
												}
												String mergemsg = title+allmergeids;
												//把type转化成合并消息，然后发
												MergeMsgItem message = new MergeMsgItem();
					 							message.setType(11);
					 							message.setMsg(mergemsg);
					 							msgItem=message;
					 							toForward(person.getPid(), true, person.isChannel(),person.getName());
												if (isMultiForward) {
														Toast.makeText(ForwardActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
													}
											}
										}else{
											toForward(person.getPid(), true, person.isChannel(),
													person.getName());
										}
								}
							}
						}
					).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancelling the confirmation closes the whole screen, not
									// just the dialog.
									ForwardActivity.this.finish();
								}
							}).create().show();
			    }
			}
		});
	}
	
	/**
	 * Builds the confirmation text. Multi forwards show the message count; single forwards show
	 * the text for types 0 and 8, the file name for 3 and 9, and fixed labels for voice, location,
	 * video and share items, with an image label for the rest; merged forwards show a merge label.
	 * The user's own id is named as their computer, and a "pdfurl" extra words the item as an
	 * office file.
	 */
	private  String  getMessageContent(PersonPojo pid){
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}else if (!TextUtils.isEmpty(sendType)) {
			return null;
		}
		String messagecontext = "";
		if (isMultiForward) {
			if (msgItems!=null && msgItems.size()>0) {
				if (pid.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
					messagecontext = String.format("是否转发【%d】条消息给 %s?", msgItems.size(),"我的电脑");
				}else{
					messagecontext = String.format("是否转发【%d】条消息给 %s?", msgItems.size(),pid.getName());
				}
			}
		}else if(!mergeForward){
			String msg="";
			if(msgItem.getType() != 0 && msgItem.getType() != 8){
				if (msgItem.getType() == 2) {
					msg="语音";
				}else if (msgItem.getType() == 3
						||msgItem.getType() == 9
						) {
					msg=((FileMsgItem)msgItem).getFileName();//文件信息单独处理
				}else if (msgItem.getType() == 4) {
					msg="位置信息";
				} else if (msgItem.getType() == 5) {
					msg="微视频";
				} else if (msgItem.getType() == 13) {
					msg="分享信息";
				}else{
					msg="图片";
				}
			}else{
				msg=msgItem.getMsg();
			}
			if (pid.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
				if (getIntent().getStringExtra("pdfurl") != null) {
					messagecontext = String.format("是否转发办公文件：【%s】给%s?", msg,"我的电脑");
				} else {
					messagecontext = String.format("是否转发消息：【%s】给%s?", msg,"我的电脑");
				}
			}else{
				if (getIntent().getStringExtra("pdfurl") != null) {
					messagecontext = String.format("是否转发办公文件：【%s】给%s?", msg,pid.getName());
				} else {
					messagecontext = String.format("是否转发消息：【%s】给%s?", msg,pid.getName());
				}
			}
		}else if(msgItems!=null && msgItems.size()>0){
			if (pid.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
				messagecontext = String.format("是否转发【合并消息】给%s?", "我的电脑");
			}else{
				messagecontext = String.format("是否转发【合并消息】给%s?", pid.getName());
			}
		}
		
		return  messagecontext;	
	}
	
	/**
	 * Same labels as getMessageContent but ending just before the recipient; onActivityResult
	 * appends the names or the channel name.
	 */
	private  String  getMessagenotarget(){
		if (!TextUtils.isEmpty(imagePath)) {
			return null;
		}else if (!TextUtils.isEmpty(sendType)) {
			return null;
		}
		String messagecontext = "";
		if (isMultiForward) {
			if (msgItems!=null && msgItems.size()>0) {
				messagecontext = String.format("是否转发%d条消息给", msgItems.size());
			}
		}else if(!mergeForward){
			String msg="";
			if(msgItem.getType() != 0 && msgItem.getType() != 8){
				if (msgItem.getType() == 2) {
					msg="语音";
				}else if (msgItem.getType() == 3||msgItem.getType() == 9) {
					msg=((FileMsgItem)msgItem).getFileName();//文件信息单独处理
				}else if (msgItem.getType() == 4) {
					msg="位置信息";
				} else if (msgItem.getType() == 5) {
					msg="微视频";
				}else{
					msg="图片";
				}
			}else{
				msg=msgItem.getMsg();
			}
				
			messagecontext = String.format("是否转发消息：【%s】给", msg);
		}else if(msgItems!=null && msgItems.size()>0){
			messagecontext = "是否转发【合并消息】给";
		}
		
		return  messagecontext;	
	}
	
	/**
	 * Loads every contact of the user's company and vid, except the user and nicknames containing
	 * the administrator word, and fills in the full spelling that searchPerson matches against.
	 * Runs on the executor thread.
	 */
	private void initPerson() {
		sourcePojo = new Select().from(PersonPojo.class)
                .where("(pid!=?) and cid=? and vid=? and nick_name not like '%管理员%'",//
		                MyApp.getInstance().getAccount().getUserid(),//
		                MyApp.getInstance().getAccount().getCid(),//
		                MyApp.getInstance().getAccount().getVid())//
		                	.orderBy("nick_name")//
		                .execute();
		for (PersonPojo pojo : sourcePojo) {
			pojo.setAllLatter(UtilsHelper.getFullSpell(pojo
					.getName()));
		}
	}

	/**
	 * Queries contacts in the background with filters from settings, then shapes the list by mode.
	 * The transfer, delete and atperson modes keep only idsMap members; other check modes drop
	 * them. With check false, forward mode also puts the user's groups first. A fresh adapter
	 * replaces the old one each run, so reloads after GetGroupInfoSuccessEvent start clean.
	 */
	private void loadPerson() {
		showLoad();

		final SharedPreferences zwtinfo = MyApp.getContext()
				.getSharedPreferences("zwtinfo",
						Context.MODE_PRIVATE);

		final SharedPreferences lygdeparttype = MyApp.getContext()
				.getSharedPreferences("lygdeparttype",
						Context.MODE_PRIVATE);

		new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {
			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				List<PersonPojo> list;
				if (check) {
					// With SPECIAL_PERSON on and the stored specialPerson flag false, people whose
					// specialg is "0" are excluded; the flag defaults to true, so nobody is
					// excluded until it is stored false.
					if (Constant.getValue("SPECIAL_PERSON", 0) == 1
							&& !zwtinfo.getBoolean("specialPerson", true)) {
						//SPECIAL_PERSON 开启且当前用户不是特殊人员，排除 specialg 为 0 的人员
						if (Constant.getValue("LYGDEPART_TYPE", 0) == 1
								&& lygdeparttype.getString("lygs", "").equals("0")) {
							list = new Select()
							.from(PersonPojo.class)
							.where("pid!=? and cid=? and vid=? and rid=? and specialg !=? and nick_name not like '%管理员%'",
									MyApp.getInstance()
											.getAccount().getUserid(),
									MyApp.getInstance()
											.getAccount().getCid(),
									MyApp.getInstance()
											.getAccount().getVid(),
									lygdeparttype.getString("lygrid", ""),
									"0").orderBy("nick_name")
							.execute();
						} else {
							list = new Select()
							.from(PersonPojo.class)
							.where("pid!=? and cid=? and vid=? and specialg !=? and nick_name not like '%管理员%'",
									MyApp.getInstance()
											.getAccount().getUserid(),
									MyApp.getInstance()
											.getAccount().getCid(),
									MyApp.getInstance()
											.getAccount().getVid(),
									"0").orderBy("nick_name")
							.execute();
						}
					} else if (Constant.getValue("LYGDEPART_TYPE", 0) == 1
							&& lygdeparttype.getString("lygs", "").equals("0")) {
						// 使用存储的 lygrid 过滤
						list = new Select()
						.from(PersonPojo.class)
						.where("pid!=? and cid=? and vid=? and rid=? and nick_name not like '%管理员%'",
								MyApp.getInstance()
										.getAccount().getUserid(),
								MyApp.getInstance()
										.getAccount().getCid(),
								MyApp.getInstance()
										.getAccount().getVid(),
								lygdeparttype.getString("lygrid", "")).orderBy("nick_name")
						.execute();
					} else {
						list = new Select()
						.from(PersonPojo.class)
						.where("pid!=? and cid=? and vid=? and nick_name not like '%管理员%'",
								MyApp.getInstance()
										.getAccount().getUserid(),
								MyApp.getInstance()
										.getAccount().getCid(),
								MyApp.getInstance()
										.getAccount().getVid()).orderBy("nick_name")
						.execute();
					}

					if (!"delete".equals(model) && !"atperson".equals(model)) {
						if ("transfer".equals(model)) {
							//只保留群成员
							for (int i = list.size() - 1; i >= 0; i--) {
								PersonPojo pojo = list.get(i);
								if (idsMap.containsKey(pojo.getPid())) {
									pojo.setAllLatter(UtilsHelper.getFullSpell(pojo.getName()));
									// Math.min keeps the first-letter substring safe when the
									// spelling is empty; an empty spelling gives an empty first
									// letter.
									pojo.setFirstLatter(pojo.getAllLatter().substring(0, Math.min(1, pojo.getAllLatter().length())).toUpperCase());
									nameMaps.put(pojo.getPid(), pojo.getName());
								} else {
									list.remove(i);
								}
							}
						} else {
							//逆向循环, 去除已经选择的人员
							for (int i = list.size() - 1; i >= 0; i--) {
								PersonPojo pojo = list.get(i);
								if (idsMap.containsKey(pojo.getPid())) {
									list.remove(i);
								} else {
									pojo.setAllLatter(UtilsHelper.getFullSpell(pojo.getName()));
									pojo.setFirstLatter(pojo.getAllLatter().substring(0, Math.min(1, pojo.getAllLatter().length())).toUpperCase());
								}
								nameMaps.put(pojo.getPid(), pojo.getName());
							}
						}
					} else {
						//只保留群成员
						for (int i = list.size() - 1; i >= 0; i--) {
							PersonPojo pojo = list.get(i);
							if (idsMap.containsKey(pojo.getPid())) {
								pojo.setAllLatter(UtilsHelper.getFullSpell(pojo.getName()));
								pojo.setFirstLatter(pojo.getAllLatter().substring(0, Math.min(1, pojo.getAllLatter().length())).toUpperCase());
								nameMaps.put(pojo.getPid(), pojo.getName());
							} else {
								list.remove(i);
							}
						}
					}
					// sourcePojo is assigned only in this check branch; when check is false it
					// keeps its earlier value.
					sort(list);	//得到排序好的列表
					sourcePojo = list;
				} else {
					if (Constant.getValue("LYGDEPART_TYPE", 0) == 1
							&& lygdeparttype.getString("lygs", "").equals("0")) {
						//使用存储的 lygrid 过滤
						list = new Select()
						.from(PersonPojo.class)
						.where("(pid!=?) and cid=? and vid=? and rid=? and nick_name not like '%管理员%'",
								MyApp.getInstance()
										.getAccount().getUserid(),
								MyApp.getInstance()
										.getAccount().getCid(),
								MyApp.getInstance()
										.getAccount().getVid(),
								lygdeparttype.getString("lygrid", "")).orderBy("nick_name")
						.execute();
					} else {
						list = new Select()
						.from(PersonPojo.class)
						.where("(pid!=?) and cid=? and vid=? and nick_name not like '%管理员%'",
								MyApp.getInstance().getAccount()
										.getUserid(),
								MyApp.getInstance().getAccount()
										.getCid(),
								MyApp.getInstance().getAccount()
										.getVid()).orderBy("nick_name")
						.execute();
					}
					// Without the Math.min guard, this substring needs a non-empty spelling for
					// every name.
					for (PersonPojo pojo : list) {
						pojo.setFirstLatter(UtilsHelper.getFullSpell(pojo
								.getName()).substring(0, 1).toUpperCase());
					}
					sort(list);
					// Groups are added after sorting so they stay on top; inserting each at index
					// 0 reverses their cname order, so groups A, B, C appear as C, B, A.
					if ("forward".equals(model)) {
						//转发时把我的群组放在列表前面
						List<ChannelPojo> channels = new Select()
								.from(ChannelPojo.class)
								.where("mid=?",
										MyApp.getInstance()
												.getAccount()
												.getUserid())
								.orderBy("cname").execute();
						for (ChannelPojo pojo : channels) {
							PersonPojo channelPerson = new PersonPojo();
							channelPerson.setFirstLatter("群");
							channelPerson.setAllLatter(UtilsHelper.getFullSpell(pojo.getChannelName()));
							channelPerson.setName(pojo.getChannelName());
							channelPerson.setPid(pojo.getChannelId());
							channelPerson.setChannel(true);
							channelPerson.setIcon(pojo.getIcon());
							list.add(0, channelPerson);
						}
					}
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<PersonPojo> result) {
				dismiss();
				adapter = new MyForwardAdapter(ForwardActivity.this,check);
				adapter.addAll(result);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}.executeExpand();
	}
  
	
	/**
	 * Sends one message to one target. Shared files open showSendFileDialog and OA forwards
	 * broadcast; otherwise the message type sets the stored content, the wire body and the preview
	 * label. The record is saved, the packet is queued on the executor, and toSend closes the
	 * screen; a group file is first posted to the group share.
	 */
	private  void  toForward(final  String  targetID,final boolean confirm,final boolean ischannel
			,final  String groupname){	//执行保存到数据库文件发送
		if (!TextUtils.isEmpty(imagePath)) {
			showSendFileDialog(ischannel, targetID);
			return;
		}else if (!TextUtils.isEmpty(sendType)) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(targetID);
			sendOAbroadcast(list,ischannel,groupname);
			finish();
			return;
		}else {
		final MessagePojo msgPojo = new MessagePojo();
		msgPojo.setIssend(1);
		msgPojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		msgPojo.setSender(MyApp.getInstance().getAccount().getUserid()	+ "");
		msgPojo.setMsgType(msgItem.getType());
		final String sendBody[] = new String[] { "" };
		final Method.MessageType mLastMsg[] = new Method.MessageType[]{null};
		String lastMsg = "";
		// Types 0 and 8 both go out as text and are stored as type 0.
		if(msgItem.getType() == 0 ||
				msgItem.getType() == 8)
			{
			msgPojo.setContent(msgItem.getMsg());
			sendBody[0] = msgItem.getMsg();
			mLastMsg[0] = Method.MessageType.MessageType_Text;
			lastMsg = sendBody[0];
			msgPojo.setMsgType(0);
		}else if(msgItem.getType() == 13){
			msgPojo.setContent(msgItem.getMsg());
			sendBody[0] = msgItem.getMsg();
			lastMsg = "分享信息";
			mLastMsg[0] = Method.MessageType.MessageType_Article;
			msgPojo.setMsgType(13);
		}else if (msgItem.getType() == 2) {
			RecordMsgItem recoreItem = (RecordMsgItem) msgItem;
			msgPojo.setContent(recoreItem.getMsg());
			msgPojo.setFilePath(recoreItem.getRecordFilePath());
			// Voice text is cut at the first "''" before sending, so a message "7''" gives the
			// body "<path>||7".
			if(recoreItem.getMsg() != null && recoreItem.getMsg().contains("''"))
			{
				String msg = recoreItem.getMsg().substring(0,recoreItem.getMsg().indexOf("''"));
				   sendBody[0] = recoreItem.getRecordFilePath() + "||" + msg;
			}else{
				sendBody[0] = recoreItem.getRecordFilePath() + "||" + recoreItem.getMsg();
			}
			mLastMsg[0] = Method.MessageType.MessageType_Sound;
			lastMsg = "语音信息";
		} else if(msgItem.getType() == 3||msgItem.getType() == 9) {
			// A "filetype" extra marks a local file that has to be uploaded first, so
			// FileManagerLoad takes over and finishes the send.
			if(getIntent().getStringExtra("filetype")!=null){
				//先上传文件到服务器再发送
				FileManagerLoad(targetID,confirm,ischannel,groupname);
				return;
			}
			FileMsgItem fileitem = (FileMsgItem) msgItem;
			// The server base and "postdata/" are removed from the URI, so the body is
			// relative-path||name||size.
			sendBody[0] = fileitem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0)+"postdata/", "") + "||" +
					fileitem.getMsg() + "||" + fileitem.getFileSize();
			msgPojo.setFilePath(fileitem.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0)+"postdata/", ""));
			msgPojo.setContent(fileitem.getMsg() + "||" + fileitem.getFileSize());
			if(ischannel){//群聊  群聊共享
				mLastMsg[0] = Method.MessageType.MessageType_NoticeFile;
				lastMsg = "文件共享";
				msgPojo.setMsgType(9);
			}else{
				//后面为文件名和总大小
				mLastMsg[0] = Method.MessageType.MessageType_File;
				lastMsg = "文件信息";
				msgPojo.setMsgType(3);
			}
		}else if (msgItem.getType() == 4) {
			MapMsgItem mapmsgitem = (MapMsgItem) msgItem;
			msgPojo.setContent(mapmsgitem.getMsg());
			msgPojo.setFilePath("map");
			sendBody[0] = mapmsgitem.getMsg() + "||" + msgPojo.getFilePath();
			lastMsg = "位置信息";
			// Location messages go out with the image message type, and their body ends in the
			// "map" marker.
			mLastMsg[0] = Method.MessageType.MessageType_Image;
		} else if (msgItem.getType() == 5) {
			VideoMsgItem videoitem = (VideoMsgItem) msgItem;
			
			msgPojo.setContent(videoitem.getMsg());
			msgPojo.setFilePath(videoitem.getVideoUrl());
			sendBody[0] = videoitem.getMsg() + "||" + msgPojo.getFilePath();
			lastMsg = "微视频";
			mLastMsg[0] = Method.MessageType.MessageType_MicroVideo;
		}else if (msgItem.getType() == 11) {
				MergeMsgItem mergeitem = (MergeMsgItem) msgItem;
				msgPojo.setContent(mergeitem.getMsg());
				sendBody[0] = mergeitem.getMsg();
				lastMsg = "合并消息";
				mLastMsg[0] = Method.MessageType.MessageType_Merger;
		} else {
			// Only ImageMsgItem fills a body here; any other unmatched type leaves an empty body
			// and no message type.
			if (msgItem instanceof ImageMsgItem) {
				ImageMsgItem image = (ImageMsgItem) msgItem;
				
				msgPojo.setContent(image.getMsg());
				msgPojo.setFilePath(image.getBigImg());
				sendBody[0] = image.getMsg() +"||"+ image.getBigImg();
				lastMsg = "图片信息";
				mLastMsg[0] = Method.MessageType.MessageType_Image;
			}
		}


		// Every label except type 0 is wrapped in brackets, so "语音信息" becomes "[语音信息]" in the
		// preview.
		if(msgItem.getType() != 0){
			lastMsg = "[" + lastMsg + "]";
		}

		
		final PersonModel account = MyApp.getInstance().getAccount();
		msgPojo.setMid(account.getUserid());
		msgPojo.setVid(account.getVid());
		final Method.FontInfo info = new Method.FontInfo();
		info.fontColor = 0;
		info.szFontType = "";
		msgPojo.setTalker(targetID);
		msgPojo.setCid(MyApp.getInstance().getAccount().getCid());
		// The time-based serverId is stored with the record and sent in the packet, so both carry
		// the same id.
		msgPojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
		msgPojo.save();
		if(!ischannel){
			if (mergeForward && mergeMsgIds!=null && mergeMsgIds.size() > 0 ) {
				
				// A target equal to the user's own id is sent as a device message from Android to
				// PC; any other person gets a user message.
				final byte b[] = targetID.equals(account.getUserid())?//
						SendRequest.UserDeviceMessage(account
							.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
							account.getName(),
							mLastMsg[0],
							sendBody[0], info,
							msgPojo.getServerId()):
							RequestTCPMessage.UserMessage2(targetID, 
									account.getUserid(), account.getName(),
									mLastMsg[0],
									sendBody[0], info,
									msgPojo.getServerId());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					 public void run() {
			      PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
				}
				});
				ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(),
									lastMsg, 0);
				toSend(confirm, targetID);
			}else {
				final byte b[] = targetID.equals(account.getUserid())?//
						SendRequest.UserDeviceMessage(account
							.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC,
							account.getName(),
							mLastMsg[0],
							sendBody[0], info,
							msgPojo.getServerId()):
							RequestTCPMessage.UserMessage2(targetID, 
									account.getUserid(), account.getName(),//		
									mLastMsg[0],
									sendBody[0], info,
									msgPojo.getServerId());
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					 public void run() {
			      PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
				}
				});
				ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msgItem.getType(),
								lastMsg, 0);
				toSend(confirm, targetID);
			}
		}else{
			/**群聊*/
			final ChannelPojo channelPojo = new Select()//
            .from(ChannelPojo.class)//
	        .where("cid=?", targetID)//
            .executeSingle();

            // A stored channel whose closed flag is 0 stops the send with a toast naming it and
            // closes the screen.
            if (channelPojo != null && channelPojo.getClosed()==0) {
	            Toast.makeText(ForwardActivity.this,
			    "【" + channelPojo.getChannelName() + "】已被关闭",
			    Toast.LENGTH_SHORT).show();
			    finish();
			    return;
		     }
			
		// Group files are first registered with the group share over HTTP; the chat packet,
		// conversation update and toSend run only after that post succeeds.
		if(mLastMsg[0] == Method.MessageType.MessageType_NoticeFile){	//如果是文件,先提交到群共享
				String filepath=MyApp.getInstance().getFileBaseUrl(1)+"uploadGroup";
				
				RequestParams parm = new RequestParams();
				parm.put("groupid", targetID);//group id
				parm.put("filename",msgPojo.getContent().split("\\|\\|")[0] );//file name
				parm.put("userid", account.getUserid());	//user id
				parm.put("attachment",msgPojo.getFilePath()); 	//file path
				parm.put("filesize", msgPojo.getContent().split("\\|\\|")[1]);	//file size
				parm.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(msgPojo.getCreateTime())));//create time
				
				final String mSendBody = sendBody[0];
				final String mLastMsg1 = lastMsg;
				httpClient.post(this,filepath,parm 
												,new  JsonHttpResponseHandler(){
						           @Override
						           public void onFailure(int statusCode, Header[] headers,
								         String responseString, Throwable throwable) {
							         super.onFailure(statusCode, headers, responseString, throwable);
							         Toast.makeText(ForwardActivity.this, "转发到群组失败，请重试！", Toast.LENGTH_SHORT).show();
						           }
						           @Override
						            public void onSuccess(int statusCode, Header[] headers,
							        			          JSONObject data) {
							        	   
							        	   final byte b[] = //			
							        	   			RequestTCPMessage.GroupMessage3(targetID,
							        	   				groupname,
							        	   				account.getUserid(),//
							        	   				account.getName(), //
							        	   				mLastMsg[0], //
							        	   				mSendBody,//
							        	   				info,//
							        	   				msgPojo.getServerId(),
							        	   				userIds);
										MyApp.getInstance().getExcutorService().submit(new Runnable() {
											 public void run() {
									        	   PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
								        	  }
										});
									ConversationPojo.saveBatch(String.valueOf(account//
								    		.getUserid()), targetID, msgItem.getType(),//
								    		account.getName()+":"+mLastMsg1, 1);
		 toSend(confirm, targetID);
	 }
	});
	}else if (mLastMsg[0] == Method.MessageType.MessageType_Merger) {
		// A group merge message is sent only while merged ids are present; otherwise nothing is
		// sent and the screen stays open.
		if (mergeForward && mergeMsgIds!=null && mergeMsgIds.size() > 0 ) {
		final byte b[] = //			
			RequestTCPMessage.GroupMessage3(targetID,
	         groupname,
	         account.getUserid(),//
	         account.getName(), //
	         mLastMsg[0], //
	         sendBody[0],//
	         info,//
	         msgPojo.getServerId(),
			 userIds);
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				 public void run() {
        PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
         }
			});
		ConversationPojo.saveBatch(String.valueOf(account//
				.getUserid()), targetID, msgItem.getType(),//
				account.getName()+":"+lastMsg, 1);
			toSend(confirm, targetID);
		}
		}else{
			final byte b[] = //			
				RequestTCPMessage.GroupMessage3(targetID,
		         groupname,
		         account.getUserid(),//
		         account.getName(), //
		         mLastMsg[0], //
		         sendBody[0],//
		         info,//
		         msgPojo.getServerId(),
		         userIds);
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				 public void run() {
		         PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), b);
			}
			});
			ConversationPojo.saveBatch(String.valueOf(account//
					.getUserid()), targetID, msgItem.getType(),//
					account.getName()+":"+lastMsg, 1);
		toSend(confirm, targetID);
		}
	}}}

	/**
	 * Confirms the decoded file name, then broadcasts a TalkerRow for the target (row type 1 for
	 * groups, 0 for people) with imgPath so the send is handled elsewhere. A stored channel whose
	 * closed flag is 0 stops with a toast, and a target missing from the store or cache gets empty
	 * name and icon.
	 */
	private  void  showSendFileDialog(final  boolean  channel,final String pid)
	{
		
		File file=new File(URLDecoder.decode(imagePath));
		TwDialogBuilder builder=new TwDialogBuilder(this);
		builder.setTitle(R.string.attention);
		builder.setMessage(String.format("确定要发送【%s】?", file.getName()));
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TalkerRow row = new TalkerRow ();
				String name = "";
				String icon = "";
				if (channel) {
					ChannelPojo pojo = new Select().from(ChannelPojo.class)//
							.where("cid=?", pid).executeSingle();
					if (pojo != null && pojo.getClosed()==0) {
						Toast.makeText(ForwardActivity.this,
								"【" + pojo.getChannelName() + "】已被关闭",
								Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					if (pojo != null) {
						name = pojo.getChannelName();
						icon = pojo.getIcon();
					}
				}else{
					PersonPojo pPojo = IMCache.getInstance().getPersonsCache().get(pid);
					if (pPojo != null) {
						name = pPojo.getName();
						icon = pPojo.getIcon();
						row.setUname(pPojo.getUname());
					}
				}
				row.setName(name);
				row.setIcon(icon);
				row.setPid(pid);
				row.setRowType(channel?1:0);
				Intent intent=new Intent("zwtx_action_user");
				intent.putExtra("user", row);
				intent.putExtra("imgPath", imagePath);
				sendBroadcast(intent);
				finish();
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
	
	/**
	 * Handles targets chosen in ChoosePersonActivity. A group uses its first id and a single
	 * person goes through toForward; two or more people get one mass message saved as a NoticeList
	 * with a NoticeMsg, or open PublicNoticeActivity when a file is being shared.
	 */
	private void goToForward(boolean ischannel, ArrayList<String> list,String channelName) {
		if (ischannel) {  //如果是群聊
			toForward(list.get(0), true, true, channelName);
		} else if (list.size() == 1) { //如果是单聊
			toForward(list.get(0), true, false, channelName);
		}else {
			NoticeList noticeList=new NoticeList();
			JSONArray jsonArray = new JSONArray();
			int count = 0;
			String names = "";
			try
			{    
				// tids holds every chosen pid, but names lists only the first four (names missing
				// from the cache count as empty), plus "..." when there are more than four.
				for(int i=0;i<list.size();i++)
				{
					jsonArray.put(count ++,list.get(i));
					String name = "";
					if(i<4){
					if(IMCache.getInstance().getPersonsCache().containsKey(list.get(i)))
					  name = IMCache.getInstance().getPersonsCache().get(list.get(i)).getName();
					if(names.length() == 0 )
						names = name;
					else
						names += "," + name;
					}
				}
				if(list.size()>4)
					names += "...";
			}catch (JSONException e)
			{
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

			noticeList.setTids(jsonArray.toString());
			noticeList.setPid(MyApp.getInstance().getAccount().getUserid());
			noticeList.setPersonNames(names);

			if (!TextUtils.isEmpty(imagePath)) {
				Intent intent=new Intent(ForwardActivity.this, PublicNoticeActivity.class);
				intent.putExtra("imgPath", imagePath);
				intent.putExtra("tid", noticeList);
				startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            } else {
                noticeList.setCreateTime(DateUtil.msgCurrentTime());

                Method.FontInfo info = new Method.FontInfo();
                info.fontColor = 0;
                info.szFontType = "";
                //默认按文本消息发送
                Method.MessageType type = Method.MessageType.MessageType_Text;
                String lastMsg = msgItem.getMsg();

				NoticeMsg noticeMsg = new NoticeMsg();
				String msg = "";
                // Group-share types 3 and 9 are sent as plain files, and the item's type is
                // changed to 3 so the saved NoticeMsg records 3.
                if(msgItem.getType() == 3||
						msgItem.getType() == 9) {
					type = Method.MessageType.MessageType_File;
					FileMsgItem item = (FileMsgItem) msgItem;
					msg = item.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0)+"postdata/", "") + "||" +
							item.getMsg() + "||" + item.getFileSize();

					noticeMsg.setContent(item.getMsg() + "||" + item.getFileSize());
					noticeMsg.setLocalPath(item.getLocalFile());
					noticeMsg.setFilePath(item.getFileUri().replace(MyApp.getInstance().getFileBaseUrl(0)+"postdata/", ""));
					msgItem.setType(3);
					lastMsg = "文件信息";
				}else if(msgItem.getType() == 4 || msgItem.getType() == 1) {
					type = Method.MessageType.MessageType_Image;
					if(msgItem.getType() == 4) {
						MapMsgItem mapItem = (MapMsgItem) msgItem;
						msg = mapItem.getMsg() + "||" + "map";
						noticeMsg.setContent(mapItem.getMsg());
						noticeMsg.setFilePath("map");
						lastMsg = "位置信息";
					}else{
						ImageMsgItem item = (ImageMsgItem)msgItem;
						msg = item.getMsg() + "||" + item.getBigImg();
						noticeMsg.setContent(item.getMsg());
						noticeMsg.setFilePath(item.getBigImg());
						lastMsg = "图片信息";
					}
				}else if(msgItem.getType() == 2){
					type = Method.MessageType.MessageType_Sound;
					RecordMsgItem item = (RecordMsgItem) msgItem;
					// Removes the "''" marker from the voice text, changing the item itself,
					// before building the path||text body.
					item.setMsg(item.getMsg().replace("''", ""));
					msg = item.getRecordFilePath() + "||" + item.getMsg();
					noticeMsg.setContent(item.getMsg());
					noticeMsg.setFilePath(item.getRecordFilePath());
					lastMsg = "语音信息";
				}else if(msgItem.getType() == 5){
					type = Method.MessageType.MessageType_MicroVideo;
					VideoMsgItem item = (VideoMsgItem)msgItem;
					msg = item.getMsg() + "||" + item.getVideoUrl();
					noticeMsg.setContent(item.getMsg());
					noticeMsg.setFilePath(item.getVideoUrl());
					lastMsg = "微视频";
				}else if(msgItem.getType() == 11){
					MergeMsgItem mergeMsgItem = (MergeMsgItem) msgItem;
					noticeMsg.setContent(mergeMsgItem.getMsg());
					msg = mergeMsgItem.getMsg();
					type=Method.MessageType.MessageType_Merger;
					lastMsg = "合并消息";
				}else{
					noticeMsg.setContent(lastMsg);
					msg = lastMsg;
				}
				if(msgItem.getType() != 0){
					lastMsg = "[" + lastMsg + "]";
				}

                noticeList.setLastMsg(lastMsg);
                // The list is saved first so its generated mId can link the NoticeMsg.
                noticeList.save();

				noticeMsg.setNid(noticeList.mId);
				noticeMsg.setCreateTime(Utils.getTrueTime(MyApp.getInstance().getCurrentTime()));
				noticeMsg.setSendBody(msg);
				noticeMsg.setMsgType(msgItem.getType());
				noticeMsg.setSendBody(msg);
				noticeMsg.setSuccess(true);
				noticeMsg.save();

				Method.StrList strList = new Method.StrList();
				for (String pid : list) {
					strList.add(pid);
				}

				final PersonModel account=MyApp.getInstance().getAccount();
				final byte  message[] = RequestTCPMessage.MultipleUsersMessage2(//
					      account.getUserid(),//
					      account.getName(),//
					      type,//
					      msg,//
					      info,//
					      strList,
					      TimeBasedUUIDGenerator.generateId().toString()
					      );
					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						 public void run() {
			      PushSDK.getInstance().sendData(ForwardActivity.this.getApplication(), message);
				}
				});

                finish();
                
                if (!isMultiForward) {
						Toast.makeText(this, "转发成功",
					                Toast.LENGTH_SHORT).show();
					}
			    sendBroadcast(new Intent("im_notice_msg"));
                // Every recipient's conversation gets the same preview and server time, then the
                // main list is told to reload.
                ConversationPojo.saveBatchWithTime(strList, lastMsg, Utils.getServerTime(System.currentTimeMillis()));
				sendBroadcast(new Intent("zwtx_action_load"));
                }
			}
		}
	
	/**
	 * Closes the screen after a successful send. A confirmed send asks the conversation list to
	 * reload, and a target that is the open conversation also gets a message refresh; exceptions
	 * from that check are ignored. The success toast is skipped for multi forwards, whose caller
	 * shows one toast for the batch.
	 */
	private void toSend(boolean confirm,String id) {
		if (confirm) {
			sendBroadcast(new Intent("zwtx_action_load"));
		}
		
		try {
			if (id.equals(MyApp.getInstance()//
					.getCurrentConversationId())) {//
				sendBroadcast(new Intent("zwtx_action_refersh_current_msg"));
			}
		}catch (Exception e)
		{
			
		}
		finish();
		

		if (!isMultiForward) {
			Toast.makeText(this, "转发成功",//
	                Toast.LENGTH_SHORT).show();
		}
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 0 means the chooser was cancelled, so nothing is sent; any other result code
		// expects data with "pids".
		if (resultCode == 0) {
			return;
		}
		
		final boolean ischannel=data.getBooleanExtra("group",false);
		final ArrayList<String> list=data.getStringArrayListExtra("pids");
	    final String channelName=data.getStringExtra("groupname");
	    //如果是OA转发的消息
	    if (!TextUtils.isEmpty(sendType)) {
				goToOAForward(data.getBooleanExtra("group",false),data.getStringArrayListExtra("pids"),data.getStringExtra("groupname"));
			return;
		}
		String msgcontext = "";
	    // Builds the confirmation: a group adds its name in brackets, one person adds a cached
	    // name, and more than four people list four names and the total, so six give
	    // "A,B,C,D等6位?".
	    if (ischannel && channelName != null) {
			msgcontext = getMessagenotarget()+"【"+channelName+"】";
		}else if (list.size() == 1) {
			if(IMCache.getInstance().getPersonsCache().containsKey(list.get(0)))
				msgcontext =IMCache.getInstance().getPersonsCache().get(list.get(0)).getName();
			msgcontext = getMessagenotarget() + msgcontext;
		}else if (list.size() > 1) {
			String name = "";
			for (int i = 0; i < list.size(); i++) {
				if(i>=4){
					name += "等" + list.size() + "位?";
					break;
				}
				String n = "";
				if(IMCache.getInstance().getPersonsCache().containsKey(list.get(i)))
					n = IMCache.getInstance().getPersonsCache().get(list.get(i)).getName();
				if(name.length() == 0 )
					name = n;
				else
					name += "," + n;
			}
			msgcontext =name;
			msgcontext = getMessagenotarget() + msgcontext;
		}
	    // Shared files skip the dialog and are sent right away.
	    if (!TextUtils.isEmpty(imagePath)) {
	    	
			goToForward(data.getBooleanExtra("group",false),data.getStringArrayListExtra("pids"),data.getStringExtra("groupname"));
		}else if (!TextUtils.isEmpty(sendType)) {
			goToOAForward(data.getBooleanExtra("group",false),data.getStringArrayListExtra("pids"),data.getStringExtra("groupname"));
		}else {
		new TwDialogBuilder(ForwardActivity.this)
				.setTitle("转发")
				.setMessage(msgcontext)
				.setPositiveButton(R.string.forward,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// A multi forward sends each sorted message to the whole selection
								// through goToForward; the merge path builds one type 11 message
								// with the same title and id rules used in mainDo.
								if(isMultiForward){//多条消息转发
									if(msgItems!=null && msgItems.size()>0){
										Collections.sort(msgItems,new SortByTime());
										for(int i=0;i<msgItems.size();i++){
											msgItem=msgItems.get(i);
											goToForward(ischannel, list,channelName);
										}
										if (isMultiForward) {
											Toast.makeText(ForwardActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
										}
									}
								}else{
							    	if (mergeForward) {
								    	if(msgItems!=null && msgItems.size()>0){
									    Collections.sort(msgItems,new SortByTime());
									    System.out.println("msgItems.size() ===: " + msgItems.size());
										String title = null;
										if (mergedtype == 0) {
											if(msgItems!=null && msgItems.size()>0){
												String name1 = "";
												String name2 = "";
												if(IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSpeckId()))
												   name1 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSpeckId()).getName();
												if(IMCache.getInstance().getPersonsCache().containsKey(msgItems.get(0).getSendTo()))
												   name2 = IMCache.getInstance().getPersonsCache().get(msgItems.get(0).getSendTo()).getName();
												title = name1 + "和" + name2 + "聊天记录||" + mergedtype + "||";
											}
										}
										else{
											if (mergedtitle != null) {
												title = "[" + mergedtitle + "]" + "聊天记录||" + mergedtype + "||";
											}else {
												title = "[未知]" + "聊天记录||" + mergedtype + "||";
											}
										}
										String allmergeids=null;
										if (mergeMsgIds!=null && mergeMsgIds.size() > 0) {
											for (int i = 0; i < mergeMsgIds.size(); i++) {
												if (i == 0) {
													allmergeids = mergeMsgIds.get(0).toString();
												} else {
													allmergeids = allmergeids+";"+mergeMsgIds.get(i).toString();
												}
											}
										}
										String mergemsg = title+allmergeids;
										//把type转化成合并消息，然后发
										MergeMsgItem message = new MergeMsgItem();
			 							message.setType(11);
			 							message.setMsg(mergemsg);
			 							msgItem=message;
			 							goToForward(ischannel, list,channelName);
										if (isMultiForward) {
												Toast.makeText(ForwardActivity.this, "转发成功", Toast.LENGTH_SHORT).show();
											}
									}
								}else{
										goToForward(ischannel, list,channelName);
									}
									
								}
								
						    }
							
							
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ForwardActivity.this.finish();
							}
						}).create().show();
	    }

	}
	
		/**
		 * Forward mode shows no back item in the title bar; the other modes show the back
		 * drawable.
		 */
		@Override
		public BarItem getLeft() {
			if ("forward".equals(model)) {
				return  null;
			}else{
				BarItem item = new BarItem();
				item.drawable=R.drawable.back;
				return item;
			}
		}

		@Override
		public String getBarTitle() {
			return "请选择联系人";
		}

		/**
		 * Forward and messagesearch modes have no select-all button. In the other modes, "全选"
		 * (select all) checks everyone and relabels the button "反选" (invert); "反选" calls
		 * checkNotCheckedPerson and switches back to "全选" once nothing is checked. The finish
		 * button and the count follow the adapter's check number.
		 */
		@Override
		public BarItem getRight() {
			if ("forward".equals(model)) {
				return null;
			}else if("messagesearch".equals(model)){
				return null;
			}else{
				BarItem item = new BarItem();
				item.drawable = -1;
				item.title = "全选";
				item.listener = new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(adapter == null)
							return;
						if("全选".equals(rightBtn.getText().toString())){
							adapter.checkAllPerson();
							rightBtn.setText("反选");
						}
						else{
							adapter.checkNotCheckedPerson();
							if(adapter.getCheckNum()==0)
								rightBtn.setText("全选");
						}
						if (adapter.getCheckNum() == 0) {
							finishButton.setVisibility(View.INVISIBLE);
						} else {
							finishButton.setVisibility(View.VISIBLE);
						}
						hasText.setText(getString(R.string.has_check_contacts, adapter
								.getCheckNum()));
					}
				};
				return item;
			}
		}
		
		/**
		 * Shows the animated loading GIF; if decoding fails, the indicator just stays hidden.
		 */
		private void showLoad(){
			try
			{
				GifDrawable   gifFromResource = new GifDrawable( getResources(), R.drawable.loading );
				loadView.setImageDrawable(gifFromResource);
				loadView.setVisibility(View.VISIBLE);
			}catch (Exception e)
			{

			}
		}
		private void  dismiss(){
			try
			{
				loadView.setVisibility(View.GONE);
			}catch (Exception e)
			{

			}
		}

		/**
		 * Returns the pid of the last checked contact, or "" when none is checked; messagesearch
		 * mode allows only one check.
		 */
		private String getPid(){
			String pids = "";
			for(int i=0;i<sourcePojo.size();i++){
				if(sourcePojo.get(i).isChecked()){
					pids = sourcePojo.get(i).getPid();
				}
			}
			return pids;
		}

		/**
		 * Ignores rows that are not PersonPojo. With check on, a tap toggles selection or, in
		 * transfer mode, asks to confirm handing the group over. With check off in forward mode,
		 * it asks for confirmation and then forwards to that row.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!(parent.getItemAtPosition(position) instanceof PersonPojo)) {
				return;
			}
			final PersonPojo row = (PersonPojo) parent.getItemAtPosition(position);
			if ("tzhlq".equals(MyApp.getInstance().getCustomizedID()) && getLevel(row.getPid()) != 0) {
				ToastUtil.showMessage(this, "您没有权限操作！");
				return;
			}
			if (check) {
				if ("transfer".equals(model)) {
					final String newcreatorId = row.getPid();
					new TwDialogBuilder(this).setTitle(R.string.attention).setMessage("确认转让吗？")
							.setNegativeButton(R.string.cancel, null)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									transferMumbers(newcreatorId);
								}
							}).create().show();
					return;
				}
				if (row.isChecked()) {
					row.setChecked(false);
					adapter.reduceCheckNum();
				} else {
					// Single-select for messagesearch: every other check is cleared and the
					// adapter count lowered before the new check is added.
					if ("messagesearch".equals(model)) {
						//单选，先取消其他已选
						for (PersonPojo pojo : sourcePojo) {
							if (pojo.isChecked()) {
								pojo.setChecked(false);
								adapter.reduceCheckNum();
							}
						}
					}
					adapter.addCheckNum();
					row.setChecked(true);
				}
				// Keeps the finish button, prompt text and select-all label in step with the check
				// count after each toggle.
				if (adapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
					hasText.setText(R.string.check_contacts);
					rightBtn.setText("全选");
				} else {
					if (finishButton.getVisibility() != View.VISIBLE)
						finishButton.setVisibility(View.VISIBLE);
					hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
					rightBtn.setText("反选");
				}
				adapter.notifyDataSetChanged();
				return;
			}
			if ("forward".equals(model)) {
				String message;
				// Only file messages (type 3) show their text in the prompt; all other types get a
				// generic question.
				if (msgItem.getType() == 3) {
					if (row.getPid().equals(MyApp.getInstance().getAccount().getUserid())) {
						message = String.format("是否转发消息：【%s】给%s?", msgItem.getMsg(), "我的电脑");
					} else {
						message = String.format("是否转发消息：【%s】给%s?", msgItem.getMsg(), row.getName());
					}
				} else {
					message = "是否转发？";
				}
				new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(message)
						.setPositiveButton(R.string.forward, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The network is checked again at send time, since it may have
								// dropped after the screen opened.
								if (!UtilsHelper.haveInternet()) {
									ToastUtil.showMessage(ForwardActivity.this, R.string.network_not_available);
									return;
								}
								toForward(row.getPid(), true, row.isChannel(), row.getName());
							}
						}).setNegativeButton(R.string.cancel, null).create().show();
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// backClick finishes and removes timeouts, and super still receives the key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backClick();
			}
			return super.onKeyDown(keyCode, event);
		}

		/**
		 * Runs on a background thread: sends an invitation tip message to the new group in grey
		 * size-9 type, saves it locally, updates the conversation and broadcasts its id. The UI
		 * part then removes the timeout, shows a toast and returns the channel under "channel"
		 * with result 1.
		 */
		@Subscribe(threadMode = ThreadMode.BackgroundThread)
		public void onUserEvent(CreateGroupSuccessEvent event) {//在后台线程执行
			final ChannelPojo cpojo = event.getmChannelPojo();
				Method.FontInfo info = new Method.FontInfo();
				info.szFontType = "宋体";
				info.fontSize = 9;
				info.fontColor = 0x6e6e6e;
				String content = TimeBasedUUIDGenerator.generateId();
				String tipText = MyApp.getInstance().getAccount().getName()+"邀请大家加入群组";
				byte b[] = //			
					RequestTCPMessage.GroupMessage3(cpojo.getChannelId(), cpojo.getChannelName(), MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getName(), Method.MessageType.MessageType_Tip, tipText, info, content, userIds);
						 PushSDK.getInstance().sendData(getApplication(), b);
						 
						 long id = MessagePojo.saveTipMessage(tipText, cpojo.getChannelId(), content);
						 ConversationPojo.saveBatch(MyApp.getInstance().getAccount().getUserid(), cpojo.getChannelId(),0, MyApp.getInstance().getAccount().getName()+":"+tipText,1);
						 Intent intent = new Intent("im_receive_msg");
						 intent.putExtra("messageid", id);
						 sendBroadcast(intent);
                         this.runOnUiThread(new Runnable() {
                         public void run() {  
                    		 if(waitCreateDialog!=null){
                    			 waitCreateDialog.dismiss();
                    			 mHandler.removeCallbacks(timeOut);
                    		 }

                    		 // inputView is null only when onCreate did not reach the generic-mode
                    		 // branch.
                    		 if(ForwardActivity.this==null||inputView==null)
                    			 return;
        							
                    		 Toast.makeText(ForwardActivity.this, "创建群"+cpojo.getChannelName()+"成功",
										Toast.LENGTH_SHORT).show();

                    		 Intent intent = getIntent();
                    		 intent.putExtra("channel", cpojo);
							ForwardActivity.this.setResult(1, intent);//回退的时候把群组带回去
							ForwardActivity.this.finish();
				
                                
								}
						});
					}
	 
	/**
	 * Runs on the main thread, so the wait dialog and the timeout can be handled directly; the
	 * screen stays open for another try.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(CreateGroupFailedEvent event) {
		if(waitCreateDialog!=null){
			waitCreateDialog.dismiss();
			 mHandler.removeCallbacks(timeOut);
		}
		Toast.makeText(ForwardActivity.this, "创建群组失败",
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Handles only replies for groupId. It sends and stores a "<names> joined" tip built by
	 * getPersonName from the current selection, and when the user created the group, updates that
	 * conversation's preview and broadcasts a refresh. The UI part then closes the screen.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(AddGroupMumberSuccessEvent event) {//在后台线程执行
		 if(event.getSzGroupID().equals(groupId)){//只处理当前群组
				Method.FontInfo info = new Method.FontInfo();
				info.szFontType = "宋体";
				info.fontSize = 9;
				info.fontColor = 0x6e6e6e;
				ChannelPojo channelPojo = new Select()//
				  .from(ChannelPojo.class)//
				  .where("cid=?",groupId)//
				  .executeSingle();
				String name = "";
				if(channelPojo != null)
					name = channelPojo.getChannelName();
				String content = TimeBasedUUIDGenerator.generateId();
				String tipText = getPersonName()+" 加入群组";
				 byte b[] = //			
				RequestTCPMessage.GroupMessage3(groupId, name, MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getName(), Method.MessageType.MessageType_Tip, tipText, info, content,
									userIds);
				 PushSDK.getInstance().sendData(getApplication(), b);
				 long id = MessagePojo.saveTipMessage(tipText, groupId, content);
				 Intent intent = new Intent("im_receive_msg");
				 intent.putExtra("messageid", id);
				 sendBroadcast(intent);
				 if(channelPojo != null && channelPojo.getCreateId().equals(MyApp.getInstance().getAccount().getUserid())){
					 ConversationPojo cpojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?",
                     MyApp.getInstance().getAccount().getUserid(),channelPojo.getChannelId(),
                     MyApp.getInstance().getAccount().getCid()).executeSingle();
				     if(cpojo != null){
					 System.out.println("刷新最近消息列表");
					 cpojo.setLastMsg(MyApp.getInstance().getAccount().getName()+":"+tipText);
					 cpojo.save();
					 cpojo.update(true, cpojo.getTid());
					  
					 sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
				     }
				 }

				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(waitDialog!=null){
							waitDialog.dismiss();
							mHandler.removeCallbacks(addtimeOut);
						}
						if(ForwardActivity.this!=null)
						Toast.makeText(ForwardActivity.this, "添加群成员成功",
								Toast.LENGTH_SHORT).show();
						ForwardActivity.this.finish();
					}
				});
		 }
	}
	
	/**
	 * Builds the merged group image for the ids and target name carried by the event.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GroupHeadImageEvent event) {
		CreateHeadImg(event.getList(), event.getArgetFile());
	}

	/**
	 * Answers request(): removes its timeout, loads the group's current members into idsMap, sets
	 * add mode when a "pid" extra exists, and reloads the list with those members.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)//
	public void onUserEvent(GetGroupInfoSuccessEvent event) {
		Method.GroupInfo2 groupInfo = event.getGroupInfo();
		if(requestmembertimeOut!=null)
			mHandler.removeCallbacks(requestmembertimeOut);
		dismissProgressDialog();
			int count= groupInfo.szGroupUserList.size();//已经在群组的成员
			idsMap.clear();
			groupId = getIntent().getStringExtra("pid");
			if(!TextUtils.isEmpty(groupId))
				isAddModel = true;
			for(int i=0;i<count;i++)
				idsMap.put(groupInfo.szGroupUserList.get(i), true);
			loadPerson();
	}
	
	
	/**
	 * Any creator-change event closes the screen; unlike the add and delete handlers, it does not
	 * compare group ids.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(GroupCreatorChangeEvent event) {//在后台线程执行
		this.runOnUiThread(new Runnable() {	
			public void run() {
				if(waitDialog!=null){
					waitDialog.dismiss();
					mHandler.removeCallbacks(transfertimeOut);
				}
				if(ForwardActivity.this!=null)
				Toast.makeText(ForwardActivity.this,"群组转让成功",
						Toast.LENGTH_SHORT).show();
				ForwardActivity.this.finish();
			}
		});
	}
	/**
	 * Mirrors the add-member handler: tip text "<names> left the group", the creator's
	 * conversation preview update and a screen close, only for the current groupId.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(DelGroupMumberSuccessEvent event) {//在后台线程执行
		 if(event.getSzGroupID().equals(groupId)){//只处理当前群组
				Method.FontInfo info = new Method.FontInfo();
				info.szFontType = "宋体";
				info.fontSize = 9;
				info.fontColor = 0x6e6e6e;
				ChannelPojo channelPojo = new Select()//
				  .from(ChannelPojo.class)//
				  .where("cid=?",groupId)//
				  .executeSingle();
				String name = "";
				if(channelPojo != null)
				    name = channelPojo.getChannelName();
				String content = TimeBasedUUIDGenerator.generateId();
				String tipText =getPersonName()+" 退出群组";
				 byte b[] = //			
						RequestTCPMessage.GroupMessage3(groupId, name, MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getName(), Method.MessageType.MessageType_Tip, tipText, info, content,
								userIds);
				 PushSDK.getInstance().sendData(getApplication(), b);
				 long id = MessagePojo.saveTipMessage(tipText, groupId, content);
				 Intent intent = new Intent("im_receive_msg");
				 intent.putExtra("messageid", id);
				 sendBroadcast(intent);
				 if(channelPojo != null && channelPojo.getCreateId().equals(MyApp.getInstance().getAccount().getUserid())){
					 ConversationPojo cpojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?", MyApp.getInstance().getAccount().getUserid(),
					 channelPojo.getChannelId(),MyApp.getInstance().getAccount().getCid()).executeSingle();
					 if(cpojo != null){
						 System.out.println("刷新最近消息列表");
						 cpojo.setLastMsg(MyApp.getInstance().getAccount().getName()+":"+tipText);
						 cpojo.save();
						 cpojo.update(true, cpojo.getTid());

						 sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
					 }
			 	}
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(waitDialog!=null){
							waitDialog.dismiss();
							mHandler.removeCallbacks(deletetimeOut);
						}
						if(ForwardActivity.this!=null)
						Toast.makeText(ForwardActivity.this, "删除群成员成功",
								Toast.LENGTH_SHORT).show();
						ForwardActivity.this.finish();
					}
				});
		 }
	}
	/**
	 * Unregisters from EventBus and removes every timeout, including the transfer one, so no
	 * dialog fires on a destroyed screen.
	 */
	@Override
	protected  void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if(timeOut!=null||addtimeOut!=null||deletetimeOut!=null||requestmembertimeOut!=null){
			mHandler.removeCallbacks(timeOut);
			mHandler.removeCallbacks(addtimeOut);
			mHandler.removeCallbacks(deletetimeOut);
			mHandler.removeCallbacks(requestmembertimeOut);
			mHandler.removeCallbacks(transfertimeOut);
		}
	}

	/**
	 * Returns 0 when the id may be acted on and 1 when not. The "tzhlq" build, an unknown employee
	 * and an empty levels string give 0. With comma-separated levels, a match gives 0 and a miss
	 * gives 1 ("2,3" with level 3 gives 0, with level 5 gives 1); "," splits to no entries and
	 * gives 0. A single level must match exactly, or the result is 1.
	 */
	public int getLevel(String id) {
		//tzhlq 定制版本全部返回0权限
		if("tzhlq".equals(MyApp.getInstance().getCustomizedID())){
			return 0;
		}
		EmployeePojo employeePojo = new Select().from(EmployeePojo.class)
				.where("uuid=? and cid=? and vid=?", id,
						MyApp.getInstance().getAccount().getCid(),
						MyApp.getInstance().getAccount().getVid()).executeSingle();
		if(employeePojo == null)
			return 0;
		String levels = "";
		if(!TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())){
			if(MyApp.getInstance().getAccount().getLevels().indexOf(",") != -1){
				levels = MyApp.getInstance().getAccount().getLevels();
				String[] itemp = levels.split(",");
				for(int i=0;i<itemp.length;i++){
					if(itemp[i].equals(String.valueOf(employeePojo.getLevel())))
						return 0;
				}
				return itemp.length > 0 ? 1 : 0;
			}
			else{
				levels = MyApp.getInstance().getAccount().getLevels();

				if(levels.equals(String.valueOf(employeePojo.getLevel())))
					return 0;
			}
			return 1;
		}

		return 0;
	}

    /**
     * Tap handler for department rows, which carry a SimpleDepartItem in the view tag. Forward
     * mode confirms and sends to that person, never to a group; other modes toggle the check and
     * update the finish button, count and select-all label through the department adapter.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final SimpleDepartItem personPojo = (SimpleDepartItem) view.getTag();
            
            if("forward".equals(model)){ //转发
                new TwDialogBuilder(ForwardActivity.this).setTitle(R.string.attention).setMessage("是否转发？").setPositiveButton(R.string.forward,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        	if(!UtilsHelper.haveInternet())
                    		{
                    			ToastUtil.showMessage(ForwardActivity.this, R.string.network_not_available);
                    			return;
                    		}
                			toForward(personPojo.getPid(), true, false, "");
                        }
                    }).setNegativeButton(R.string.cancel, null).create().show();
            }else{ //选择联系人
            	if(personPojo.isChecked()){
            		personPojo.setChecked(false);
            		simpeDepartListAdapter.reduceCheckNum();
            	}else {
            		personPojo.setChecked(true);
            		simpeDepartListAdapter.addCheckNum();
            	}
            	simpeDepartListAdapter.notifyDataSetChanged();
            	if (simpeDepartListAdapter.getCheckNum() == 0) {
            		finishButton.setVisibility(View.INVISIBLE);
					hasText.setText(R.string.check_contacts);
					rightBtn.setText("全选");
				} else {
					if(finishButton.getVisibility() != View.VISIBLE)
						finishButton.setVisibility(View.VISIBLE);
					hasText.setText(getString(R.string.has_check_contacts, simpeDepartListAdapter
							.getCheckNum()));
					rightBtn.setText("反选");
				}
            }

		}
	};

	/**
	 * In forward mode a visible cancel text replaces the hidden back item; it is rebound on each
	 * resume and only finishes the screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if ("forward".equals(model)) {
			TextView cancel = (TextView)findViewById(R.id.but_cancel);
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(R.string.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

}
