/*
 * Shows a pageable, searchable list of system notification messages and lets the user open them,
 * mark them read, and delete them one at a time, in batches or all at once. Every server call
 * follows the same pattern: show a progress dialog, post a 15-second timeout runnable on mHandler,
 * then build a request with SendRequest and pass its bytes to PushSDK on the app executor. Replies
 * arrive as EventBus events handled on the main thread. Each handler cancels the timeout, and the
 * list handlers rebuild SystemPojo items from each message's JSON content into list and refresh
 * the adapter. The cancel field switches item taps between opening a message and toggling its
 * checkbox for batch delete.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.SystemNotificaAdapter;
import cn.com.quarelor.ldbook.adapter.fragment.ConversationFragment;
import cn.com.quarelor.ldbook.event.ClearnSystemEvent;
import cn.com.quarelor.ldbook.event.DeleteSystemEvent;
import cn.com.quarelor.ldbook.event.IsReadEvent;
import cn.com.quarelor.ldbook.event.SystemEvent;
import cn.com.quarelor.ldbook.event.SystemNotificaEvent;
import cn.com.quarelor.ldbook.event.SystemSeachEvent;
import cn.com.quarelor.ldbook.event.WorkBoxEvent;
import cn.com.quarelor.ldbook.model.SystemPojo;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.models.TaskModel;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotificaActivity extends BaseActivity implements View.OnClickListener {

	private DownLoadMoreListView system_listview;

	/**
	 * Rows shown by the adapter. The SystemEvent handler appends to it for paging, so each fresh
	 * load clears it first: the search-clear button, the SystemNotificaEvent and ClearnSystemEvent
	 * handlers, and the search reply itself.
	 */
	private List<SystemPojo> list = new ArrayList<SystemPojo>();

	private SystemNotificaAdapter adapter;

	/**
	 * Created in onCreate rather than at declaration. It carries the timeout runnable that
	 * getSystemList posts, so it must exist before the first load.
	 */
	private Handler mHandler;

	public View birthdayWindow;

	/**
	 * Rebuilt on every setPopuWindow call and shown later by mgetrunnable. It stays null until the
	 * first call, which mgetrunnable checks.
	 */
	private PopupWindow birthdayPopupWindow;

	/**
	 * Built on the first getpopWindowNotify call and reused afterwards. Only its texts and button
	 * listeners change from one message to the next.
	 */
	private PopupWindow notifyPopupWindow;

	public View popupWindowNotify;

	private LinearLayout rootView;

	EditText cit_search;

	ImageView cit_search_delete;

	private int totalnum = 0;

	/**
	 * Posted on mmhander with a 500 ms delay by setPopuWindow. onDestroy removes it, so a pending
	 * show is dropped when the activity is destroyed.
	 */
	private Runnable mgetrunnable = new Runnable() {
		public void run() {
			if (getActivity() != null) {
				if (birthdayPopupWindow != null)
					// 弹出窗口位置
					birthdayPopupWindow.showAtLocation((View) birthdayWindow.findViewById(R.id.birthday_bg),
							Gravity.CENTER, 0, 0);
			}
		}
	};

	private Button btn_more;

	private RelativeLayout delete_rela;

	/**
	 * Edit-mode flag. 0 means a tap opens the message; any other value (getRight sets 1) means a
	 * tap toggles the row's check state for batch delete.
	 */
	private int cancel = 0;

	private TextView delete_btn;

	/**
	 * Timeout for every request: it is posted 15000 ms after a request starts and removed by the
	 * reply handlers, and if it runs it closes the progress dialog and shows a retry toast.
	 * Handler.removeCallbacks drops every pending post of this runnable, so one reply clears the
	 * timeouts of overlapping requests too.
	 */
	private Runnable setadmingrouptimeOut = new Runnable() {
		public void run() {
			dismissProgressDialog();
			Toast.makeText(SystemNotificaActivity.this, getString(R.string.request_fail_retry), Toast.LENGTH_SHORT).show();
		}
	};

	// 加载更多的监听器
	private DownLoadMoreListView.DownOnLoadMoreListener loadListener = new DownLoadMoreListView.DownOnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// Paging: the value from adapter.getLastRow is sent as the time value, whereas a fresh
			// load passes 0. The SystemEvent handler appends the returned page.
			long date = adapter.getLastRow();
			getSystemList(date);
		}
	};

	private TextView btn_left;

	// 头部title
	private TextView title;

	/**
	 * False until the first list reply arrives. It chooses which toast an empty reply shows:
	 * no_system_info on the first reply, no_more_info afterwards.
	 */
	private boolean isFirst;

	/**
	 * Separate from mHandler and created with the object. It is used only for the delayed birthday
	 * popup runnable.
	 */
	private Handler mmhander = new Handler();

	/**
	 * 点击事件处理
	 * 
	 * @param position
	 */
	private void dealData(int position) {

		SystemPojo item = adapter.getItem(position);
		// 获取model
		TaskModel model = item.getModel();

		// Read state 1 is treated as unread. The item is flipped to 0 locally so the row redraws
		// at once, then an IsReadEvent with type 1 is posted and the server is told through
		// SetSystemNoticeHasOpen. Already-read rows skip all three steps.
		if (item.getiReadState() == 1) {
			// 标记为已读消息
			item.setiReadState(0);
			IsReadEvent isReadEvent = new IsReadEvent();
			isReadEvent.type = 1;
			EventBus.getDefault().post(isReadEvent);
			// Built and sent on the UI thread, unlike the list and delete requests, which go
			// through the executor. No progress dialog or timeout is armed for this request.
			byte[] buffer = SendRequest.SetSystemNoticeHasOpen(item.szMsgID, MyApp.getInstance().getAccount().getUserid(), item.szMsgID, model.getType());
			PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);
		}
		// Runs for already-read rows as well, so the adapter refreshes on every tap.
		adapter.notifyDataSetChanged();
		
		// What a tap opens depends on the configured function URL. When the URL does not contain
		// trueOA, the model's title and type choose between the special-title popup,
		// WebViewActivity, and the notification popup.
		if(Constant.FUNCTION_URL().contains("trueOA")){
			if(model.getType() == 2){
				
			}else{
				if(model.getType()==1){
					
				}else{
					if (TextUtils.isEmpty(model.getMessageId()) && Constant.getValue("ISCIR",0) == 1) {
						//判断类型为待阅
						if(item.getTitle().contains("待阅")){
						}else{//其他类型  已阅
						}
					}else{
						
					}
				}
			}
		}else{
			// Compares the model's title, not the item's. The isEmpty guard lets a null title fall
			// through to the type checks.
			if (!TextUtils.isEmpty(model.getTitle()) && model.getTitle().equals("生日祝福")) {
				hideInput();
	        	//生日祝福
	 		   	setPopuWindow();
			}else{
				if(model.getType()==1){
					
				} else if(model.getType()==2){//跳转到工作看板
					// Type 2 opens the item's action string as the url extra in WebViewActivity,
					// with an action bar.
					Intent intent = new Intent(SystemNotificaActivity.this, WebViewActivity.class);
					intent.putExtra("title", "工作看板");
					intent.putExtra("url",item.getAction());
					intent.putExtra("actionbar", true);
					intent.putExtra("isLink", true);
					startActivity(intent);
				} else {//系统消息(一般)
					// Any other type shows the detail popup only when both instanceId and
					// processId are empty or absent. A message tied to a process opens nothing on
					// this path.
					if(TextUtils.isEmpty(model.getInstanceId()) && TextUtils.isEmpty(model.getProcessId())){
						getpopWindowNotify(position);
					}
					
				}
			}
		}
		
		
	}

	/**
	 * 消息通知弹窗
	 * @param position
	 */
	private void getpopWindowNotify(final int position) {
		// Text fields come from list, while the model below comes from adapter.getItem for the
		// same position. The time is formatted once with getRealTime and written to both time
		// views.
		String newTitle = list.get(position).getTitle();
		String newName = list.get(position).getSzSrcUserName();
		long time = list.get(position).getaLongtime();
		String realTime = getRealTime(time);
		String newContent = list.get(position).getSzMsgContent();
		// Inflation and window setup happen only once. Later calls reuse popupWindowNotify, which
		// is why the view lookups below run on every call.
		if (notifyPopupWindow == null) {
			popupWindowNotify = LayoutInflater.from(SystemNotificaActivity.this).inflate(R.layout.notify_window, null);
			notifyPopupWindow = new PopupWindow(popupWindowNotify, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			// 设置背景
			notifyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置弹窗进出的动画
			notifyPopupWindow.setAnimationStyle(R.style.popupAnimation);
		}

		Button button1 = (Button) popupWindowNotify.findViewById(R.id.button1);
		Button button2 = (Button) popupWindowNotify.findViewById(R.id.button2);
		TaskModel model = adapter.getItem(position).getModel();
		// With a functions URL, types 1 and 2 get the close text plus button2, and every other
		// type gets a single iknown button. Any other URL always shows both buttons.
		if (Constant.FUNCTION_URL().contains("functions")) {
			if(model.getType()==1 || model.getType()==2){//两个按钮
				button2.setVisibility(View.VISIBLE);
	 			button1.setText(getString(R.string.close));
			}else {//一个按钮
				button2.setVisibility(View.GONE);
				button1.setText(getString(R.string.iknown));
			}
 		} else {//两个按钮
 			button2.setVisibility(View.VISIBLE);
 			button1.setText(getString(R.string.close));
 		}
		
		TextView title = (TextView) popupWindowNotify.findViewById(R.id.newnotify_title);
		TextView tab = (TextView) popupWindowNotify.findViewById(R.id.tab);
		tab.setText("  " + getString(R.string.system_info));
		TextView name = (TextView) popupWindowNotify.findViewById(R.id.newnotify_name);
		TextView time1 = (TextView) popupWindowNotify.findViewById(R.id.newnotify_time);
		TextView sysname = (TextView) popupWindowNotify.findViewById(R.id.newnotify_sysname);
		TextView systime = (TextView) popupWindowNotify.findViewById(R.id.newnotify_systime);
		TextView content = (TextView) popupWindowNotify.findViewById(R.id.newnotify_content);
		title.setText(newTitle);
		name.setText(newName);
		// The name and time views are filled but hidden; the sysname and systime pair is what the
		// user actually sees.
		name.setVisibility(View.GONE);
		time1.setText(realTime);
		time1.setVisibility(View.GONE);
		sysname.setVisibility(View.VISIBLE);
		sysname.setText(newName);
		systime.setVisibility(View.VISIBLE);
		systime.setText(realTime);
		content.setText(newContent);
		// Listeners are replaced on every call, so each one captures the current position rather
		// than the position of the first message shown.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyPopupWindow.dismiss();
			}
		});
		// button2 runs dealData again for the same position, then dismisses the popup.
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dealData(position);
				notifyPopupWindow.dismiss();
			}
		});

		if (notifyPopupWindow != null) {
			// Shown centered, with Gravity.CENTER and no offsets.
			notifyPopupWindow.showAtLocation((View) popupWindowNotify.findViewById(R.id.button1), Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Every lookup goes through findViewById, so setContentView must run first. The adapter
	 * receives list here, and each later change to list is followed by notifyDataSetChanged.
	 */
	private void initview() {
		getLeft();
		getBarTitle();
		getRight();
		delete_rela = (RelativeLayout) findViewById(R.id.delete_relative);
		delete_btn = (TextView) findViewById(R.id.delete_btn);
		delete_btn.setOnClickListener(this);
		system_listview = (DownLoadMoreListView) findViewById(R.id.system_listview);
		adapter = new SystemNotificaAdapter(this, list);
		system_listview.setOnLoadMoreListener(loadListener);
		system_listview.setAdapter(adapter);

		system_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In edit mode a tap only toggles isCheck for the batch delete. Outside edit mode
				// the tap opens the message through dealData.
				if (cancel != 0) {
					SystemPojo object = (SystemPojo) parent.getItemAtPosition(position);
					if (object.isCheck()) {
						object.setCheck(false);
					} else {
						object.setCheck(true);
					}
					adapter.notifyDataSetChanged();
				} else {
					dealData(position);
				}
			}
		});
		system_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// A long press asks to delete only this message, by its ID. Returning true
				// consumes the press, so no item click follows it.
				ClearnOneDialog(list.get(position).getSzMsgID());
				return true;
			}
		});

		Constant.getValue("THEME", 0);
		cit_search_delete = (ImageView) findViewById(R.id.cit_search_delete);
		// Clears the field and the rows, then reloads from time value 0. This reset is needed
		// because the reply handlers filter rows by whatever text is currently in the field.
		cit_search_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cit_search.setText("");
				list.clear();
				getSystemList(0);
			}
		});
		cit_search = ((EditText) findViewById(R.id.cit_search));
		cit_search.setHint("搜索");

		// Search runs on the keyboard's search action or on an Enter key. event is null for plain
		// IME actions, hence the null check before reading the key code.
		cit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String searchTx = cit_search.getText().toString().trim();
					getSystemSearchList(searchTx);
					return true;
				}
				return false;
			}
		});
	}

	// 弹出删除单条消息dialog
	public void ClearnOneDialog(final String itemId) {
		// Confirmation only. The delete request starts from the positive button; the negative
		// button does nothing.
		new TwDialogBuilder(SystemNotificaActivity.this).setTitle("提示").setMessage("确定是否删除该消息？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getClearnOne(itemId);
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 取消
			}
		}).create().show();
	}

		// 弹出批量删除消息dialog
		public void ClearnSystemDialog() {
			new TwDialogBuilder(SystemNotificaActivity.this).setTitle("提示").setMessage("确定是否批量删除公告信息？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Collects the IDs of all checked rows and counts how many of them are still
					// unread, meaning read state 1.
					final Method.StrList szMsgId = new Method.StrList();
					 int lenth = 0;
	                for(SystemPojo object : list){
	               	 if(object.isCheck()){
	               		 if(object.getiReadState() ==1){
	               			 lenth++;
	               		 }
	               		 szMsgId.add(object.getSzMsgID());
	               	 }
	                }
					//未读消息数量减去
					SharedPreferences preferences = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
					   SharedPreferences.Editor editor = preferences.edit();
					   // The stored unread count is lowered before the server replies, and only
					   // when the result would not go negative. With 5 stored and 2 checked unread
					   // rows it becomes 3; with 1 stored and 2 checked unread rows it stays 1.
					   int count = preferences.getInt("iMsgCount", 0);
					   if(count>=lenth){
						   count=count-lenth;
					   }
				
					   editor.putInt("iMsgCount", count).commit();
					   // The new count is broadcast in a WorkBoxEvent, including the unchanged
					   // value when no subtraction happened.
					   EventBus.getDefault().post(new WorkBoxEvent(count));
					// The dialog callback already runs on the UI thread, so runOnUiThread shows
					// the progress dialog immediately.
					runOnUiThread(new Runnable() {
						public void run() {
							showProgressDialog(R.string.geting_request_tip);
						}
					});
					mHandler.postDelayed(setadmingrouptimeOut, 15000);
					// The request bytes are built and sent off the UI thread on the app executor.
					// The timeout posted just above stays armed until a reply handler removes it.
					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							byte[] buffer = SendRequest.DeleteSystemNotifyMsgList(MyApp.getInstance().getAccount().getUserid(), szMsgId);
							PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);
							
						}
					});
					
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 取消
				}
			}).create().show();
		}

	public void Clearndialog() {
		// Confirms clearing every message; the positive button calls getClearnList.
		new TwDialogBuilder(SystemNotificaActivity.this).setTitle("提示").setMessage("确定清空所有消息吗？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getClearnList();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 取消
			}
		}).create().show();
	}

	public void getBarTitle() {
		title = (TextView) findViewById(R.id.title);
		title.setText("工作看板");
	}

	/**
	 * 清空消息
	 */
	public void getClearnList() {
		// Uses the same progress, timeout and executor pattern as the other requests.
		// CleanSystemNotifyMsg is given only the user ID and no message IDs.
		runOnUiThread(new Runnable() {
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				// 获取请求数据的byte数组
				byte[] buffer = SendRequest.CleanSystemNotifyMsg(MyApp.getInstance().getAccount().getUserid());
				PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);

			}
		});
	}

	// 删除一条消息
	public void getClearnOne(final String  itemId) {
		// Sends DeleteSystemNotifyMsg for one message ID. The DeleteSystemEvent handler later
		// removes the rows whose ID equals the event's item ID.
		runOnUiThread(new Runnable() {
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				// 获取请求数据的byte数组
				byte[] buffer = SendRequest.DeleteSystemNotifyMsg(MyApp.getInstance().getAccount().getUserid(), itemId);
				PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);

			}
		});
	}

	public void getLeft() {
		btn_left = (TextView) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// IsReadEvent is posted on leaving unless the system_count setting is 1. The back
				// key in onKeyDown does the same before finishing.
				if (Constant.getValue("system_count", 0) != 1) {
					EventBus.getDefault().post(new IsReadEvent());
				}
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	// 将  时间日志  返回给用户
	public String getRealTime(long ulTime) {
		// Used only for the popup time; list rows get their time text from realtime instead.
		return Utils.getFormatDate(ulTime);
	}

	public void getRight() {
		btn_more = (Button) findViewById(R.id.btn_right);
		btn_more.setText("编辑");
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entering edit mode (cancel from 0 to 1) shows the delete bar and switches every
				// row to delete display with nothing checked. Leaving reverses this and also
				// unchecks every row, so no selection carries over to the next edit.
				if (cancel == 0) {
					cancel = 1;
					btn_more.setText("完成");
					delete_rela.setVisibility(View.VISIBLE);
					for (SystemPojo object : list) {
						object.setDeletetype(true);
						object.setCheck(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					cancel = 0;
					btn_more.setText("编辑");
					delete_rela.setVisibility(View.GONE);
					for (SystemPojo object : list) {
						object.setDeletetype(false);
						object.setCheck(false);
					}
					adapter.notifyDataSetChanged();
					return;
				}

			}
		});

	}

	/**
	 * A timeval of 0 asks for the newest page; loadListener passes the adapter's last-row value
	 * instead. The page size is 10 when the customized ID is ntrsj and 15 otherwise.
	 */
	public void getSystemList(final long timeval) {
		runOnUiThread(new Runnable() {
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				byte[] buffer;
				if("ntrsj".equals(MyApp.getInstance().getCustomizedID())){
					buffer = SendRequest.GetSystemNotifyMsg2(MyApp.getInstance().getAccount().getUserid(), timeval, 10);
				}else{
					buffer = SendRequest.GetSystemNotifyMsg2(MyApp.getInstance().getAccount().getUserid(), timeval, 15);
				}
				PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);

			}
		});
	}

	
	/**
	 * 搜索
	 * @param searchTx
	 */
	public void getSystemSearchList(final String searchTx) {
		// Sends the trimmed search text with GetSystemNotifyMatchMsg. The SystemSeachEvent reply
		// replaces the rows, which are then filtered again locally by the field's text.
		runOnUiThread(new Runnable() {
			public void run() {
				showProgressDialog(R.string.geting_request_tip);
			}
		});
		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
					byte[] buffer = SendRequest.GetSystemNotifyMatchMsg(MyApp.getInstance().getAccount().getUserid(), searchTx);
					PushSDK.getInstance().sendData(SystemNotificaActivity.this, buffer);

			}
		});
	}
	/**
	 * 隐藏输入法
	 */
	protected void hideInput() {
		// Uses the decor view's window token. peekDecorView returns null while no decor view
		// exists, and in that case nothing is hidden.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View currentFocus = getWindow().peekDecorView();
		if (currentFocus != null) {
			inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The layout must exist before initview looks up views, EventBus
		// registration must come before the first request so its reply is delivered, and mHandler
		// must exist before getSystemList posts the timeout on it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_list);
		EventBus.getDefault().register(this);
		mHandler = new Handler();
		initview();
		getSystemList(0);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both pending runnables are dropped before unregistering, so neither a delayed popup nor
		// a timeout toast runs on a destroyed activity.
		mmhander.removeCallbacks(mgetrunnable);
		mHandler.removeCallbacks(setadmingrouptimeOut);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.delete_btn) {
			ClearnSystemDialog();//System
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first event of a held back key. The event is
		// still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (Constant.getValue("system_count", 0) != 1) {
				EventBus.getDefault().post(new IsReadEvent());
			}
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SystemEvent event) {
		// Page reply: it cancels the timeout and appends the parsed rows to list without clearing
		// it. Callers that want a fresh list clear it before calling getSystemList(0).
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
		event.getSzUserID();

		totalnum = event.getiTotalMsgNum();
		for (int i = 0; i < event.getvSystemNotifyMsgInfoList().size(); i++) {
			Method.SystemNotifyMsgInfo2 info = (Method.SystemNotifyMsgInfo2) event.getvSystemNotifyMsgInfoList().get(i);

			SystemPojo item = new SystemPojo();

			// Each message gets a new SystemPojo and a new TaskModel. Item fields drive the row
			// display, and model fields drive dealData and the popup.
			TaskModel model = new TaskModel();
			item.setSzDstUserID(info.szDstUserID);
			try {
				// text, name, imageUrl and type are read with getString/getInt, which throw
				// JSONException when the key is missing. The catch then skips the item, so it is
				// not added.
				JSONObject jsonObject = new JSONObject(info.szMsgContent);
				item.setSzMsgContent(jsonObject.getString("text"));
				item.setTitle(jsonObject.getString("name"));
				item.setImageUrl(jsonObject.getString("imageUrl"));
				item.setType(jsonObject.getInt("type"));

				// The optional keys use isNull, which is true both for a missing key and for a
				// JSON null, so an absent key just leaves its setter uncalled. messageId below is
				// checked with has instead, which is also true when the key holds a null value.
				if (!jsonObject.isNull("action")) {
					item.setAction(jsonObject.getString("action"));
				}
				if (!jsonObject.isNull("mobileAction")) {
					item.setMobileAction(jsonObject.getString("mobileAction"));
				}
				if (!jsonObject.isNull("action")) {
					item.setAction(jsonObject.getString("action"));
				}
				if (!jsonObject.isNull("processId")) {
					item.setProcessId(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("instanceId")) {
					item.setInstanceId(jsonObject.getString("instanceId"));
				}
				if (!jsonObject.isNull("instanceId")) {
					model.setInstanceId(jsonObject.getString("instanceId"));
				}
				if (!jsonObject.isNull("processId")) {
					model.setProcessId(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("commentJson")) {
					model.setCommentJson(jsonObject.getString("commentJson"));
				}
				if (!jsonObject.isNull("extend")) {
					model.setExtend(jsonObject.getString("extend"));
				}
				if (!jsonObject.isNull("formId")) {
					model.setFormId(jsonObject.getString("formId"));
				}
				if (!jsonObject.isNull("isfavourite")) {
					// isfavourite sets true only when its string form is exactly 1. Any other
					// value, such as 0 or true, sets false.
					if ("1".equals(jsonObject.getString("isfavourite"))) {
						model.setIsFav(true);
					} else {
						model.setIsFav(false);
					}
				}
				if (!jsonObject.isNull("itemId")) {
					model.setItemId(jsonObject.getString("itemId"));
				}
				if (!jsonObject.isNull("isMaster")) {
					model.setMaster(jsonObject.getString("isMaster"));
				}
				if (!jsonObject.isNull("message_type")) {
					// message_type is read as an int and stored as its decimal string. A
					// non-numeric value throws here and drops the whole message.
					model.setMessage_type(String.valueOf(jsonObject.getInt("message_type")));
				}
				if (jsonObject.has("messageId")) {
					model.setMessageId(jsonObject.getString("messageId"));
				}
				if (!jsonObject.isNull("owner")) {
					model.setPostName(jsonObject.getString("owner"));
					// owner fills both the model's post name and the row's sender name.
					item.setSzSrcUserName(jsonObject.getString("owner"));
				}
				if (!jsonObject.isNull("itemName")) {
					model.setTaskType(jsonObject.getString("itemName"));
				}
				if (!jsonObject.isNull("title")) {
					model.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("processId")) {
					model.setPid(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("date")) {
					model.setTime(jsonObject.getString("date"));
					item.setTime(jsonObject.getString("date"));
				}
				if (!jsonObject.isNull("commentJson")) {
					model.setCommentJson(jsonObject.getString("commentJson"));
				}
				if (!jsonObject.isNull("pdfPath")) {
					model.setPdfPath(jsonObject.getString("pdfPath"));
				}
				if (!jsonObject.isNull("workFlowId")) {
					model.setWorkFlowId(jsonObject.getString("workFlowId"));
				}
				if (!jsonObject.isNull("nodeId")) {
					model.setNodeId(jsonObject.getString("nodeId"));
				}
				if (!jsonObject.isNull("formId")) {
					model.setFormId(jsonObject.getString("formId"));
				}
				if (!jsonObject.isNull("userId")) {
					model.setUserId(jsonObject.getString("userId"));
				}
				if (!jsonObject.isNull("type")) {
					// Reads the same type key that was already required above, so the item type
					// and the model type always match.
					model.setType(jsonObject.getInt("type"));
				}
				if (!jsonObject.isNull("itemType")) {
					model.setItemType(jsonObject.getString("itemType"));
				}
				if (!jsonObject.isNull("stayuserId")) {
					model.setStayuserId(jsonObject.getString("stayuserId"));
				}
				if (!jsonObject.isNull("isCir")) {
					model.setIsCir(jsonObject.getString("isCir"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			// Messages without an ID are dropped after parsing. TextUtils.isEmpty already counts
			// null as empty.
			if (!TextUtils.isEmpty(info.szMsgID) && info.szMsgID != null) {
				item.setSzMsgID(info.szMsgID);
				item.setSzSrcUserID(info.szSrcUserID);
				// 这里需要时间转换
				item.setUlTime(realtime(info.ulTime));
				item.setaLongtime(info.ulTime);
				item.setiReadState(info.iReadState);
				item.setModel(model);
				
				// A row is kept only if its text content contains the current trimmed search text;
				// an empty field keeps every row. Example: with the search text ab, the content
				// xaby is kept and xa-b is not.
				String searchTx = cit_search.getText().toString().trim();
				if (!TextUtils.isEmpty(searchTx)) {
					if (item.getSzMsgContent().contains(searchTx)) {
						list.add(item);
					}
				} else {
					list.add(item);
				}

			}
		}

		// 控制新消息是否需要先显示未读，如果已读在显示
		if (Constant.getValue("SYSTEM_READ", 0) == 1) {
			// With SYSTEM_READ set to 1, the whole list, earlier pages included, is re-sorted so
			// that read state 1 comes first. Example: states 0,1,0,1 become 1,1,0,0.
			// Collections.sort is stable, so each group keeps its arrival order.
			Collections.sort(list, new Comparator<SystemPojo>() {
				@Override
				public int compare(SystemPojo lhs, SystemPojo rhs) {
					return -(lhs.getiReadState() - rhs.getiReadState());
				}
			});
		}

		system_listview.onLoadMoreComplete();
		adapter.notifyDataSetChanged();
		// An empty reply means there are no messages at all on the first load and no more pages
		// after that. isFirst becomes true after the first reply whatever that reply contains.
		if (isFirst) {
			if (event.getvSystemNotifyMsgInfoList().size() == 0) {
				Toast.makeText(this, getString(R.string.no_more_info), Toast.LENGTH_SHORT).show();
			}
		} else {
			isFirst = true;
			if (event.getvSystemNotifyMsgInfoList().size() == 0) {
				Toast toast = Toast.makeText(this, getString(R.string.no_system_info), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}

	}

	// 时间转换
	public String realtime(long ltime) {
		String FormatDate = "";
		// Every branch calls getDateMMddHHmm(ltime), so the result does not depend on COMPARE_LONG
		// or on whether ltime falls on today.
		if (ltime < ConversationFragment.COMPARE_LONG) {
			// 当天的判断
			if (NameKeyStorage.getDateMMdd().equals(NameKeyStorage.getDateMMdd(ltime))) {
				FormatDate = NameKeyStorage.getDateMMddHHmm(Long.valueOf(ltime));

			} else {
				FormatDate = NameKeyStorage.getDateMMddHHmm(Long.valueOf(ltime));
			}

		} else {
			if (NameKeyStorage.getDateMMdd().equals(NameKeyStorage.getDateMMdd(ltime))) {
				FormatDate = NameKeyStorage.getDateMMddHHmm(Long.valueOf(ltime));
			} else {
				FormatDate = NameKeyStorage.getDateMMddHHmm(Long.valueOf(ltime));

			}
		}
		return FormatDate;
	}

	// 生日祝福弹出框
	public void setPopuWindow() {
		// 加载布局文件
		birthdayWindow = LayoutInflater.from(SystemNotificaActivity.this).inflate(R.layout.birthday_window, null);
		// A fresh window is built on each call. Tapping the birthday_bg background dismisses it.
		birthdayPopupWindow = new PopupWindow(birthdayWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// 设置背景
		birthdayPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹窗进出的动画
		birthdayPopupWindow.setAnimationStyle(R.style.popupAnimation);
		LinearLayout bg = (LinearLayout) birthdayWindow.findViewById(R.id.birthday_bg);
		TextView name = (TextView) birthdayWindow.findViewById(R.id.text_name);
		name.setText(MyApp.getInstance().getAccount().getName() + "委员：");
		name.setTextColor(Color.rgb(0x80, 0x41, 0x03));
		TextView time = (TextView) birthdayWindow.findViewById(R.id.text_time);
		// Shows the current time, not the time of the message that was tapped.
		time.setText(Utils.getFormatDate(System.currentTimeMillis()));
		time.setTextColor(Color.rgb(0x80, 0x41, 0x03));
		bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				birthdayPopupWindow.dismiss();
			}
		});
		// The window is not shown here: mgetrunnable shows it 500 ms later, centered on
		// birthday_bg.
		mmhander.postDelayed(mgetrunnable, 500);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SystemSeachEvent event) {
		// Unlike the page reply, this handler clears list first, so search results replace the
		// rows instead of being appended. The parsing is the same as in the SystemEvent handler.
		list.clear();
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
		event.getSzUserID();

		totalnum = event.getiTotalMsgNum();
		for (int i = 0; i < event.getvSystemNotifyMsgInfoList().size(); i++) {
			Method.SystemNotifyMsgInfo2 info = (Method.SystemNotifyMsgInfo2) event.getvSystemNotifyMsgInfoList().get(i);

			SystemPojo item = new SystemPojo();

			TaskModel model = new TaskModel();
			item.setSzDstUserID(info.szDstUserID);
			try {
				JSONObject jsonObject = new JSONObject(info.szMsgContent);
				item.setSzMsgContent(jsonObject.getString("text"));
				item.setTitle(jsonObject.getString("name"));
				item.setImageUrl(jsonObject.getString("imageUrl"));
				item.setType(jsonObject.getInt("type"));

				if (!jsonObject.isNull("action")) {
					item.setAction(jsonObject.getString("action"));
				}
				if (!jsonObject.isNull("mobileAction")) {
					item.setMobileAction(jsonObject.getString("mobileAction"));
				}
				if (!jsonObject.isNull("action")) {
					item.setAction(jsonObject.getString("action"));
				}
				if (!jsonObject.isNull("processId")) {
					item.setProcessId(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("instanceId")) {
					item.setInstanceId(jsonObject.getString("instanceId"));
				}
				if (!jsonObject.isNull("instanceId")) {
					model.setInstanceId(jsonObject.getString("instanceId"));
				}
				if (!jsonObject.isNull("processId")) {
					model.setProcessId(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("commentJson")) {
					model.setCommentJson(jsonObject.getString("commentJson"));
				}
				if (!jsonObject.isNull("extend")) {
					model.setExtend(jsonObject.getString("extend"));
				}
				if (!jsonObject.isNull("formId")) {
					model.setFormId(jsonObject.getString("formId"));
				}
				if (!jsonObject.isNull("isfavourite")) {
					if ("1".equals(jsonObject.getString("isfavourite"))) {
						model.setIsFav(true);
					} else {
						model.setIsFav(false);
					}
				}
				if (!jsonObject.isNull("itemId")) {
					model.setItemId(jsonObject.getString("itemId"));
				}
				if (!jsonObject.isNull("isMaster")) {
					model.setMaster(jsonObject.getString("isMaster"));
				}
				if (!jsonObject.isNull("message_type")) {
					model.setMessage_type(String.valueOf(jsonObject.getInt("message_type")));
				}
				if (jsonObject.has("messageId")) {
					model.setMessageId(jsonObject.getString("messageId"));
				}
				if (!jsonObject.isNull("owner")) {
					model.setPostName(jsonObject.getString("owner"));
					item.setSzSrcUserName(jsonObject.getString("owner"));
				}
				if (!jsonObject.isNull("itemName")) {
					model.setTaskType(jsonObject.getString("itemName"));
				}
				if (!jsonObject.isNull("title")) {
					model.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("processId")) {
					model.setPid(jsonObject.getString("processId"));
				}
				if (!jsonObject.isNull("date")) {
					model.setTime(jsonObject.getString("date"));
					item.setTime(jsonObject.getString("date"));
				}
				if (!jsonObject.isNull("commentJson")) {
					model.setCommentJson(jsonObject.getString("commentJson"));
				}
				if (!jsonObject.isNull("pdfPath")) {
					model.setPdfPath(jsonObject.getString("pdfPath"));
				}
				if (!jsonObject.isNull("workFlowId")) {
					model.setWorkFlowId(jsonObject.getString("workFlowId"));
				}
				if (!jsonObject.isNull("nodeId")) {
					model.setNodeId(jsonObject.getString("nodeId"));
				}
				if (!jsonObject.isNull("formId")) {
					model.setFormId(jsonObject.getString("formId"));
				}
				if (!jsonObject.isNull("userId")) {
					model.setUserId(jsonObject.getString("userId"));
				}
				if (!jsonObject.isNull("type")) {
					model.setType(jsonObject.getInt("type"));
				}
				if (!jsonObject.isNull("itemType")) {
					model.setItemType(jsonObject.getString("itemType"));
				}
				if (!jsonObject.isNull("stayuserId")) {
					model.setStayuserId(jsonObject.getString("stayuserId"));
				}
				if (!jsonObject.isNull("isCir")) {
					model.setIsCir(jsonObject.getString("isCir"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			if (!TextUtils.isEmpty(info.szMsgID) && info.szMsgID != null) {
				item.setSzMsgID(info.szMsgID);
				item.setSzSrcUserID(info.szSrcUserID);
				// Overrides the sender name set from the owner key with the message's own
				// szSrcUserName; the page reply keeps the owner value.
				item.setSzSrcUserName(info.szSrcUserName);
				// 这里需要时间转换
				item.setUlTime(realtime(info.ulTime));
				item.setaLongtime(info.ulTime);
				item.setiReadState(info.iReadState);
				item.setModel(model);

				String searchTx = cit_search.getText().toString().trim();
				if (!TextUtils.isEmpty(searchTx)) {
					if (item.getSzMsgContent().contains(searchTx)) {
						list.add(item);
					}
				} else {
					list.add(item);
				}
			}
		}

		// 控制新消息是否需要先显示未读，如果已读在显示
		if (Constant.getValue("SYSTEM_READ", 0) == 1) {
			Collections.sort(list, new Comparator<SystemPojo>() {
				@Override
				public int compare(SystemPojo lhs, SystemPojo rhs) {
					return -(lhs.getiReadState() - rhs.getiReadState());
				}
			});
		}

		system_listview.onLoadMoreComplete();
		adapter.notifyDataSetChanged();
		if (isFirst) {
			if (event.getvSystemNotifyMsgInfoList().size() == 0) {
				Toast.makeText(this, getString(R.string.no_more_info), Toast.LENGTH_SHORT).show();
			}
		} else {
			isFirst = true;
			if (event.getvSystemNotifyMsgInfoList().size() == 0) {
				// Same empty-reply toasts as the page reply, but without centered gravity.
				Toast.makeText(this, getString(R.string.no_system_info), Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SystemNotificaEvent event) {
		// A SystemNotificaEvent triggers a full reload from time value 0.
		list.clear();
		getSystemList(0);//重新刷一遍系统消息列表
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(DeleteSystemEvent event) {
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
		// Removes each row whose message ID equals the deleted item ID, then refreshes the
		// adapter. This reply also ends the progress dialog and the timeout started by
		// getClearnOne.
		for(int i=0;i<list.size();i++){
			SystemPojo object = list.get(i);
			if(object.getSzMsgID().equals(event.getItemId())){
				list.remove(object);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ClearnSystemEvent event) {
		// After a batch delete or a clear-all, edit mode is left (button text reset, cancel set to
		// 0, delete bar hidden) and the list is reloaded from time value 0.
		btn_more.setText("编辑");
		cancel = 0;
		delete_rela.setVisibility(View.GONE);
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);
		list.clear();
		getSystemList(0);
	}

	/**
	 * Returns this activity; mgetrunnable checks it before showing the birthday popup.
	 */
	public Activity getActivity() {
		return SystemNotificaActivity.this;
	}
}
