package cn.com.quarelor.ldbook.adapter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import cn.com.quarelor.fragment.ChooseTreeFragment;
import cn.com.quarelor.ldbook.ChatActivity;
import cn.com.quarelor.ldbook.FollowTipActivity;
import cn.com.quarelor.ldbook.LoginActivity;
import cn.com.quarelor.ldbook.MainTabActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.NetMeetingListActivity;
import cn.com.quarelor.ldbook.NoteActivity;
import cn.com.quarelor.ldbook.NoticeActivity;
import cn.com.quarelor.ldbook.SystemNotificaActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.adapter.ConversationAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.ConnectEvent;
import cn.com.quarelor.ldbook.event.ConnectStatusEvent;
import cn.com.quarelor.ldbook.event.DataRefreshEvent;
import cn.com.quarelor.ldbook.event.DeleteMsgEvent;
import cn.com.quarelor.ldbook.event.FollowTipEvent;
import cn.com.quarelor.ldbook.event.FontSizeEvent;
import cn.com.quarelor.ldbook.event.GetLastNoticeEvent;
import cn.com.quarelor.ldbook.event.GroupHeadImageEvent;
import cn.com.quarelor.ldbook.event.HeadImge9Event;
import cn.com.quarelor.ldbook.event.IsReadEvent;
import cn.com.quarelor.ldbook.event.MoveTopEvent;
import cn.com.quarelor.ldbook.event.NewUserEvent;
import cn.com.quarelor.ldbook.event.ReceiveMsgEvent;
import cn.com.quarelor.ldbook.event.RefershGroupEvent;
import cn.com.quarelor.ldbook.event.RefershLastMsgEvent;
import cn.com.quarelor.ldbook.event.RefershMeetingEvent;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.event.RefreshGCLevelEvent;
import cn.com.quarelor.ldbook.event.SystemNotificaDelEvent;
import cn.com.quarelor.ldbook.event.SystemNotificaEvent;
import cn.com.quarelor.ldbook.event.UserNotifyEvent;
import cn.com.quarelor.ldbook.event.UserOnlineEvent;
import cn.com.quarelor.ldbook.event.WorkBoxEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.MeetingPojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.PreferencesUtils;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.AdBannerView;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.daimajia.swipe.util.Attributes;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息界面，显示单聊和群聊记录
 * 
 */
public class ConversationFragment extends ListFragment implements View.OnClickListener {

	public static long COMPARE_LONG = 3000000000000L;
	private final String TAG = getClass().getSimpleName();
	private Handler mHandler;
	/** 会话列表供显示和储存***/
	private ConversationAdapter adapter; 
	/**广告栏布局**/
	private AdBannerView adView; 

	private TextView num_gzkb;
	ListView listView;
	private Map<String, TalkerRow> conversationMap;
	private TextView mTitleView;
	TextView conver_gzkb, conver_wdrc, conver_zxrc;
	private ImageView spinnerBtn;
	
	private RelativeLayout connecterror;
	private TextView connecterrtext;
	private boolean isFirst;
	private View popupWindowView;
	private PopupWindow popupWindow;
	private String adJson;
	private Button notepad;
	private int totalcount = 0;
	private Button reconnecybutton;
	private ConnectStatusEvent.ConnectStatus connectFlag;
	private View layout_title;
	private View rooView;
	private SharedPreferences loginshare;
	private View leftBtn;
	private LinearLayout conversation_actionbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		mHandler = new Handler();
		conversationMap = new HashMap<String, TalkerRow>();
		isFirst = true;
		loginshare = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);
		// 注册发送消息广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("im_send_msg");
		filter.addAction("zwtx_action_load");
		filter.addAction("zwtx_action_draft");
		filter.addAction("zwtx_action_refersh_group_name");
		filter.addAction("zwtx_action_refersh_conversation");
		getActivity().registerReceiver(sendMsgBroacast, filter);
		List<TalkerRow> rows = new ArrayList<TalkerRow>();
		// The adapter is created here rather than in onCreateView, so its rows outlive a recreated
		// view. isFirst makes sure only the first view triggers the initial load.
		adapter = new ConversationAdapter(getActivity(), rows);
		
		if(MyApp.getInstance().isShowAD())
		{
			//广告点击信息
			((MainTabActivity)getActivity()).getHttpClient().get(getActivity(),
					C.AD_ULR, new AsyncHttpResponseHandler() {

						/* 网络连接超时或被拒绝 */
						public void onFailure(int statusCode,
								Header[] headers, byte[] responseBody,
								Throwable error) {
							Logger.e("== adlist onFailure == " + error.getMessage());
						}

						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The response is kept in adJson because it may arrive before
							// onCreateView has created adView; onCreateView and onStart replay it
							// from here.
							adJson = new String(responseBody);
							if (adView != null) {
								adView.showAD(new String(responseBody));
							}
						}
					});
		}
		// The file-path check runs 1.5 s later and is skipped if the fragment has been detached by
		// then.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(getActivity() == null){
				       return;
				}
				((MainTabActivity)getActivity()).checkFilePath();
				
			}
		}, 1500);
		
		
		
	}

	/**
	 * 换肤
	 */
	private void changeBgColor(){
		SharedPreferences preferences =  getActivity().getSharedPreferences("oa_preference",
				Context.MODE_PRIVATE);
		int bgMode = preferences.getInt("bg_mode", 0);
		// bg_mode 0 is the default light theme; any other value selects the dark one.
		if(bgMode == 0){
			rooView.setBackgroundResource(R.drawable.home_bg);
			layout_title.setBackgroundColor(Color.parseColor("#3675F3"));
			adapter.setTextColor(Color.parseColor("#333333"));
		}else {
			rooView.setBackgroundResource(R.drawable.home_bg_1);
			layout_title.setBackgroundColor(Color.parseColor("#001830"));
			adapter.setTextColor(Color.WHITE);
		}
		
	}
	/**
	 * 根据channelId创建TalkerRow
	 * 
	 * @param channelId
	 * @return
	 */
	private TalkerRow createTalkerRowByChannlId(String channelId) {
		TalkerRow row = null;
		// This returns null when the channel is not in IMCache.
		if(IMCache.getInstance().containsByKey(channelId)){
			ChannelPojo channelPojo = IMCache.getInstance().getByKey(channelId);
			row = new TalkerRow();
			row.setPid(channelId);
			row.setName(channelPojo.getChannelName());
			row.setRowType(1);
			row.setIcon(channelPojo.getIcon());
		}
		return row;
	}
	/**
	 * 根据meetingId创建TalkerRow
	 * 
	 * @param meetingId
	 * @return
	 */
	private TalkerRow createTalkerRowByMeetingId(String meetingId) {
		TalkerRow row = null;
		// This returns null when no stored meeting has this id.
		MeetingPojo meetingPojo = new Select().from(MeetingPojo.class).where("meetingId = ?", meetingId).executeSingle();
		if (meetingPojo != null) {
			row = new TalkerRow();
			row.setPid(meetingId);
			row.setName(meetingPojo.getMeetingName());
			row.setRowType(2);
		}
		return row;
	}

	/**
	 * 根据用户id创建TalkerRow
	 * 
	 * @param pid
	 * @return
	 */
	private TalkerRow createTalkerRowByid(String pid) {
		// The person lookup is scoped to the account's cid and vid. An unknown id still yields a
		// row, named as a tourist and without an icon.
		PersonPojo person = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?", pid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();

		if (person == null) {

			TalkerRow row = new TalkerRow();
			row.setPid(pid);
			row.setName(getResources().getString(R.string.tourist));
			return row;
		} else {
			TalkerRow row = new TalkerRow();
			row.setPid(pid);
			row.setIcon(person.getIcon());
			row.setName(person.getName());
			return row;
		}
	}

	/**
	 * 刷新会话列表
	 */
	private void refreshConversation() {

		new ExpandAsyncTask<Object, Void, List<TalkerRow>>() {

			@Override
			protected List<TalkerRow> doInBackground(Object... arg0) {
				return QueryTools.queryConversations(conversationMap);
			}

			@Override
			protected void onPostExecute(List<TalkerRow> result) {
				SharedPreferences loginshare = MyApp.getContext().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE);

				adapter.addAll(result);
				adapter.notifyDataSetChanged();
				// The badge is only shown here when the stored count is positive; hiding it is
				// left to the WorkBoxEvent handler.
				int vid = loginshare.getInt("iMsgCount", 0);
				if (num_gzkb != null) {
					if (vid > 0) {
						num_gzkb.setVisibility(View.VISIBLE);
						num_gzkb.setText(String.valueOf(vid));
					}
				}
			}
		}.executeExpand();

	}

	/**
	 * 会话刷新广播
	 */
	BroadcastReceiver sendMsgBroacast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// Broadcasts may arrive after detach; without an activity the refresh and cast below
			// would fail.
			if (getActivity() == null) {
				return;
			}
			String action = intent.getAction();
			if ("zwtx_action_refersh_conversation".equals(action)) {
				refreshConversation();
				((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();

			} else if ("zwtx_action_refersh_group_name".equals(action)) {

				refreshConversation();

			} else if ("zwtx_action_load".equals(action)) {
				refreshConversation();
				((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
			}
		}
	};

	public void CreateHeadImg(Method.StrList pids, String targetFile) {

		int pidsize = pids.size();
		String imgpaths = "";
		for (int i = 0; i < pids.size(); i++) {

			PersonPojo person = new Select().from(PersonPojo.class).where("pid = ?", pids.get(i)).executeSingle();
			if (person != null && !TextUtils.isEmpty(IMCache.getInstance().getIcon(person.getPid()))) {
				// Only the segment that follows the first "picpath/" in the icon path is sent.
				String[] parts = person.getIcon().split("picpath/");
				if (parts.length > 1) {
					imgpaths += parts[1] + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(imgpaths)) {
			// This drops the trailing comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg". An empty
			// list is sent as an empty string.
			imgpaths = imgpaths.substring(0, imgpaths.length() - 1);
		}

		// imgSize is capped at 9, e.g. 12 members give 9 and 5 give 5. The path list itself is not
		// truncated.
		String url = String.format(C.NEW_BASE_URL + "trueMoments/moments/mergeImg?imgPath=%s&targetFile=%s&imgSize=%s", imgpaths, targetFile, String.valueOf(pids.size() > 9 ? 9 : pidsize));
		RequestParams params = new RequestParams();
		MyApp.getInstance().getHttpClient().post(getActivity(), url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

				Logger.e("== PersonRequest == " + arg3.getMessage());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				adapter.notifyDataSet();
			}
		});
		//清空缓存库
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	/**
	 * 按成员姓名生成群头像
	 * @param pids
	 * @param targetFile
	 */
	public void CreateHeadImg_LYG(Method.StrList pids, String targetFile) {

		String names = "";
		for (int i = 0; i < pids.size(); i++) {

			PersonPojo person = new Select().from(PersonPojo.class).where("pid = ?", pids.get(i)).executeSingle();
			if (person != null && !TextUtils.isEmpty(person.getName())) {
				// Only names of two or more characters count; each contributes its last character.
				// For example "张三" and "李四五" give "三,五".
				if(person.getName().length() >= 2){
					names += person.getName().substring(person.getName().length() - 1) + ",";
				}
			}

			// 最多取前四位成员
			if (i == 3) {
				break;
			}
		}
		if (!TextUtils.isEmpty(names)) {
			names = names.substring(0, names.length() - 1);
		}
		
		String url = Constant.WEB_URL() + "api/groupIcon";
		RequestParams params = new RequestParams();
		params.put("name",names);
		params.put("gid",targetFile);
		
		MyApp.getInstance().getHttpClient().post(getActivity(), url, params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1,String response, Throwable arg3) {
				super.onFailure(arg0, arg1, response, arg3);
				Logger.e("== PersonRequest == " + arg3.getMessage());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1,String response) {
				super.onSuccess(arg0, arg1, response);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
					JSONObject arg3) {
				super.onFailure(arg0, arg1, arg2, arg3);
				Logger.e("== PersonRequest == " + arg2.getMessage());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1,JSONObject arg3) {
				super.onSuccess(arg0, arg1, arg3);
				adapter.notifyDataSetChanged();
			}
			
		});
		//清空缓存库
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * 字体调节效果
	 */
	public void initFontScale() {

		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sharedziti", Context.MODE_PRIVATE);
		float defaultScale = 1.0f;
		float temp = sharedPreferences.getFloat("zt", defaultScale);

		// Sizes scale from base values in sp, e.g. a stored factor of 1.2 gives 21.6 for the 18
		// base.
		reconnecybutton.setTextSize(temp * 18f);
		mTitleView.setTextSize(temp * 18f);
		connecterrtext.setTextSize(temp * 14f);
		conver_gzkb.setTextSize(temp * 14f);
		conver_wdrc.setTextSize(temp * 14f);
		conver_zxrc.setTextSize(temp * 14f);

	}

	/**
	 * 创建对话窗口
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TalkerRow messageRow = (TalkerRow) parent.getItemAtPosition(position);
				// Row types: 1 channel, 2 meeting, 3 system notification, 4 follow tips; anything
				// else opens a chat. A channel whose closed value is 0 only shows a toast and does
				// not open.
				if(messageRow.getRowType() == 1){
					ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", messageRow.getPid()).executeSingle();
					if(channelPojo != null){
						if(channelPojo.getClosed() == 0){
							Toast.makeText(getActivity(), "【" + channelPojo.getChannelName() + "】" + getResources().getString(R.string.closed), Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				if (messageRow.getRowType() == 3) {
					Intent intent4 = new Intent(getActivity(), SystemNotificaActivity.class);
					getActivity().startActivity(intent4);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				} else if (messageRow.getRowType() == 4) {
					Intent intent = new Intent(getActivity(), FollowTipActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else {
					if(MyApp.getInstance().isConnected()){
						// The chat-state packet is sent only while connected; the chat screen
						// opens either way.
						byte[] berSerializeWrite = RequestTCPMessage.SetClientUserChatState(MyApp.getInstance().getAccount().getUserid(), messageRow.getPid(), 1);
						PushSDK.getInstance().sendData(getActivity(), berSerializeWrite);
					}
					
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("user", messageRow);
					// Request code 3030 is handled in onActivityResult, which removes the row for
					// the pid the chat screen returns.
					startActivityForResult(intent,3030);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					// Clearing unread state keeps createTime at its existing value (it is set to
					// itself), unlike the ActionUserEvent handler, which stamps the current time.
					if (messageRow.getIsRead() != 0) {
						ConversationPojo read = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), messageRow.getPid(), MyApp.getInstance().getAccount().getCid()).executeSingle();

						if (read != null) {
							read.setCreateTime(read.getCreateTime());
							read.setIsRead(0);
							read.setIsatmsg(0);
							read.update(false, read.getTid());
						}
						messageRow.setIsRead(0);
						// The badge refresh is delayed 1500 ms, running after ChatActivity has
						// been started over this screen.
						mHandler.postDelayed(new Runnable() {
							public void run() {
								adapter.notifyDataSetChanged();
								((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
							}
						}, 1500);
					}
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result returns before data is read, since no extras are expected then.
		if(resultCode == Activity.RESULT_CANCELED){
			return;
		}
		switch (requestCode) {
		case 3028:
			TalkerRow adapterRow = new TalkerRow();
			
			ChannelPojo channelPojo = (ChannelPojo) data.getSerializableExtra("channel");
			
			adapterRow.setRowType(1);
			adapterRow.setName(channelPojo.getChannelName());
			adapterRow.setPid(channelPojo.getChannelId());
			
			ConversationPojo conversationPojo = new Select().from(ConversationPojo.class)
			.where("pid = ? and tid = ? and cid = ?"
					, MyApp.getInstance().getAccount().getUserid()
					, channelPojo.getChannelId(), MyApp.getInstance().getAccount().getCid()).executeSingle();
			
			if(conversationPojo != null){
				adapterRow.setLastMsg(conversationPojo.getLastMsg());
			}
			// The map keeps its first row for a channel id, while the adapter still gets the new
			// row.
			if(!conversationMap.containsKey(channelPojo.getChannelId())){
				conversationMap.put(channelPojo.getChannelId(), adapterRow);
			}
			
			adapter.addItem(adapterRow);
			// This broadcast reaches sendMsgBroacast, which reloads the whole conversation list.
			MyApp.getContext().sendBroadcast(
					new Intent("zwtx_action_refersh_conversation"));
			break;
			
		case 3030:
			String pid = data.getStringExtra("pid");
			if (conversationMap.containsKey(pid)) {
				TalkerRow queryTalkerRow = conversationMap.get(pid);
				adapter.removeAtRow(queryTalkerRow);
				adapter.notifyDataSetChanged();
			}
			Intent intent = new Intent("im_refersh_msg");
			intent.putExtra("model", "refersh");
			MyApp.getContext().sendBroadcast(intent);
			break;

		default:
			break;
		}
	}

	/** 控件监听事件，白色+按钮创建群和打开群 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_switch) {
			if (Constant.getValue("SHOW_CONTACTS_CONVERSATION", 0) == 1) {
				FragmentUtil.navigateToInNewActivity(getActivity(), ContactsFragment.class, null, null);
			} else {
				// 群发通知
				popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.mass_window, null);
	            popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
	            popupWindow.setBackgroundDrawable(new BitmapDrawable());
	            TextView tv = (TextView) popupWindowView.findViewById(R.id.mass_message);
				tv.setOnClickListener(this);
				((TextView) popupWindowView.findViewById(R.id.mass_message1)).setOnClickListener(this);
				popupWindowView.findViewById(R.id.button4).setOnClickListener(this);
				// Order matters: the SCAN check runs after CHATFORALL, so SCAN=1 shows linear1
				// again even when CHATFORALL hid it, and relabels mass_message as scan login.
				if (Constant.getValue("CHATFORALL", 0) != 1) {
						popupWindowView.findViewById(R.id.linear1).setVisibility(View.GONE);
				}if (Constant.getValue("SCAN", 0) == 1) {
					popupWindowView.findViewById(R.id.linear1).setVisibility(View.VISIBLE);
					tv.setText("扫码登录");
					tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_scan, 0, 0, 0);
				}
				// The drop-down offsets are in pixels, relative to spinnerBtn.
				popupWindow.showAsDropDown(spinnerBtn, -126, 24);
			}
		} else if (i == R.id.button1) {
			popupWindow.dismiss();
			Bundle bundle = new Bundle();
			bundle.putString("model", "createGroup");
			bundle.putBoolean("checked", true);
			cn.com.quarelor.ldbook.util.FragmentUtil.navigateToInNewFragment(getActivity(), ChooseTreeFragment.class, bundle);
		} else if (i == R.id.mass_message) {
			// 群发通知按钮
			popupWindow.dismiss();
			// Mass notices need the stored online flag; without it only a login hint is shown.
			boolean isonline = getActivity().getSharedPreferences("LOGIN_PREFERENCE", Context.MODE_PRIVATE).getBoolean("isonline",false);
			if (isonline) {
				// 群发通知
				startActivity(new Intent(getActivity(), NoticeActivity.class));
			} else {
				 ToastUtil.showMessage(getActivity(), R.string.need_login_tip);
			}
			// 群发消息按钮
		} else if (i == R.id.mass_message1) {
			popupWindow.dismiss();
			Bundle bundle = new Bundle();
			bundle.putString("model", "createGroup");
			// 群发消息标志位
			bundle.putBoolean("checked", true);
			cn.com.quarelor.ldbook.util.FragmentUtil.navigateToInNewFragment(getActivity(), ChooseTreeFragment.class, bundle);
		} else if (i == R.id.button3) {
			popupWindow.dismiss();
		} else if (i == R.id.button4) {
			popupWindow.dismiss();
			startActivity(new Intent(getActivity(),NetMeetingListActivity.class));
		} else if (i == R.id.button5) {
			popupWindow.dismiss();
		} else if (i ==  R.id.conver_gzkb) {
			Intent intent4 = new Intent(getActivity(), SystemNotificaActivity.class);
			getActivity().startActivity(intent4);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (i ==  R.id.conver_wdrc) {
			Intent intent = new  Intent(getActivity(),WebViewActivity.class);
			intent.putExtra("title", "我的日程");
			intent.putExtra("url",Constant.getValue("TRUEOA_URL") + "shzxt/app/day-detail.html?userId=" + MyApp.getInstance().getAccount().getUserid());
			startActivity(intent);
		} else if (i ==  R.id.conver_zxrc) {
			Intent intent = new  Intent(getActivity(),WebViewActivity.class);
			intent.putExtra("title", "政协日程");
			intent.putExtra("url",Constant.getValue("TRUEOA_URL") + "shzxt/app/msg-daylog.html?typeId=31BE003A-2D1A-4C17-B54B-04493A998FF8");
			startActivity(intent);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 设置视图
		View view = inflater.inflate(R.layout.listview, null, false);

		layout_title = view.findViewById(R.id.layout_title);
		rooView = view.findViewById(R.id.root);
		mTitleView = (TextView) view.findViewById(R.id.tv);
		int btn_left = R.id.btn_left;
		leftBtn = view.findViewById(btn_left);
		reconnecybutton = (Button) view.findViewById(R.id.btn_reconnect);
		conversation_actionbar = (LinearLayout) view.findViewById(R.id.conversation_actionbar);
		
		reconnecybutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new ConnectEvent());
			}
		});
		num_gzkb = (TextView) view.findViewById(R.id.num);
		connecterrtext = (TextView) view.findViewById(R.id.connecttext);

		connecterror = (RelativeLayout) view.findViewById(R.id.connecterror);
		connecterror.setVisibility(View.GONE);
		connecterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent setIntent = new Intent(Settings.ACTION_SETTINGS);
				getActivity().startActivity(setIntent);
			}
		});
		
		if(MyApp.getInstance().isShowNotes()){
			notepad = (Button) view.findViewById(R.id.btn_notepad);
			notepad.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(getActivity(), NoteActivity.class);
					getActivity().startActivity(intent);
				}
			});
			notepad.setVisibility(View.GONE);
		}
		spinnerBtn = (ImageView) view.findViewById(R.id.btn_switch);
		if (Constant.getValue("SHOW_CONTACTS_CONVERSATION", 0) == 1) {
			spinnerBtn.setImageResource(R.drawable.groupinfo);
		}else {
			spinnerBtn.setImageResource(R.drawable.addmass);
		}
		if (Constant.getValue("CONVERSATION_TOP_ACTIONBAR", 0) == 1) {
			conversation_actionbar.setVisibility(View.VISIBLE);
		}

		// ProgressBar
		ProgressBar processBar = (ProgressBar) view.findViewById(R.id.btn_refersh);
		((MainTabActivity)getActivity()).setProcessBar(processBar);

		// Only the first view created triggers the initial load; later recreations reuse the
		// adapter's rows.
		if (isFirst) {
			isFirst = false;
			refreshConversation();
			((MainTabActivity)this.getActivity()).checkNotRead();
		}
		
		if(MyApp.getInstance().isShowAD()){
			adView = (AdBannerView) view
					.findViewById(R.id.topBar);
			adView.setHandler(mHandler);
			adView.showAD(adJson);
		
		}
		if (TextUtils.isEmpty(loginshare
				.getString("uid", ""))) {

			mTitleView.setText(getString(R.string.mess) + " ("
					+ getResources().getString(R.string.nologin) + ")");
			leftBtn.setVisibility(View.INVISIBLE);
			spinnerBtn.setVisibility(View.INVISIBLE);
			// View.findViewById returns the view itself when its id matches, so this is leftBtn.
			// It is set up while leftBtn is invisible.
			leftBtn.findViewById(btn_left).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					getActivity().finish();
					Intent intent = null;
					// With LoginVPN set, the login screen is started by class name inside this
					// package.
					if(Constant.getValue("LoginVPN", 0) == 1){
						intent = new Intent();
						intent.setClassName(getActivity().getPackageName(), "cn.com.quarelor.activity.LoginActivity");
					}else{
						intent = new Intent(getActivity(), LoginActivity.class);
					}
					startActivity(intent);
				}
			});

		}

		listView = (ListView) view.findViewById(android.R.id.list);

		// Single mode lets only one row be swiped open at a time.
		adapter.setMode(Attributes.Mode.Single);
		listView.setAdapter(adapter);

		spinnerBtn.setOnClickListener(this);
		
		MyApp.getInstance().getShowPedometer();
		
		listView.setSelector(R.color.transparent);
		if (Constant.getValue("THEME", 0) == 1) {
			changeBgColor();
		}
		
		conver_gzkb = (TextView) view.findViewById(R.id.conver_gzkb);
		conver_wdrc = (TextView) view.findViewById(R.id.conver_wdrc);
		conver_zxrc = (TextView) view.findViewById(R.id.conver_zxrc);
		conver_gzkb.setOnClickListener(this);
		conver_wdrc.setOnClickListener(this);
		conver_zxrc.setOnClickListener(this);
		
		adapter.setRemoveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TalkerRow talkerRow = (TalkerRow) v.getTag();
				TextView removev = (TextView) v;
				// Pin and unpin are told apart only by the button's label text, so the adapter
				// must keep the label "消息置顶" for the unpinned state. Pinning stores the current
				// time as the top time; unpinning stores an empty string.
				if(removev.getText().equals("消息置顶")){
					PreferencesUtils.putBoolean(getActivity(), talkerRow.getPid() + "shanghai", true);
					QueryTools.updateTopTimeConversation(String.valueOf(System.currentTimeMillis()), talkerRow.getPid());
					Intent intent = new Intent("zwtx_action_refersh_conversation");
					getActivity().sendBroadcast(intent);
				}else{
					PreferencesUtils.putBoolean(getActivity(), talkerRow.getPid() + "shanghai", false);
					QueryTools.updateTopTimeConversation("", talkerRow.getPid());
					Intent intent = new Intent("zwtx_action_refersh_conversation");
					getActivity().sendBroadcast(intent);
				}
			}
		});
		
		
		adapter.setDeleteListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TalkerRow talkerRow = (TalkerRow) v.getTag();
				conversationMap.remove(talkerRow.getPid());
				adapter.removeAtRow(talkerRow);
				adapter.notifyDataSetChanged();
				// Database deletes and the server request run on the shared executor, after the
				// row has already left the list and the map on the main thread.
				MyApp.getInstance().getExcutorService().execute(new Runnable() {

					@Override
					public void run() {

						// totalcount is never assigned after initialisation, so this whole-account
						// delete depends only on the adapter being empty after the removal above.
						if(adapter.getCount() ==0 && totalcount == 0)new Delete().from(ConversationPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
						ConversationPojo delectItem = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), talkerRow.getPid(), MyApp.getInstance().getAccount().getCid()).executeSingle();
						if (delectItem != null) {

							delectItem.delete();
						}
						
						byte[] removeRecent = SendRequest.RemoveRecentChatMsg(MyApp.getInstance().getAccount().getUserid(), talkerRow.getPid());
						PushSDK.getInstance().sendData(getActivity(), removeRecent);

						((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
						Intent intent = new Intent("zwtx_action_refersh_conversation");
						getActivity().sendBroadcast(intent);
					}

				});

			}
		});
		
		ImageView screen = (ImageView)view.findViewById(R.id.btn_finish);
		screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		initFontScale();
		return view;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// that case is only logged.
		try{
			getActivity().unregisterReceiver(sendMsgBroacast);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
		
	}

	/**
	 * 关闭广告
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The banner is stopped on pause and restarted in onStart.
		if (adView != null) {
			adView.onDestroy();
		}
	}

	/**
	 * 打开广告
	 */
	@Override
	public void onStart() {

		super.onStart();

		if(MyApp.getInstance().isShowAD()){
			adView.showAD(adJson);
		}
		// Every start sends the refresh broadcast, so the list and unread badge reload whenever
		// the screen comes back.
		Intent intent = new Intent("zwtx_action_refersh_conversation");
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 创建对话并刷新
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(RefreshConverEvent event) {
		Logger.e("-----------> check map msg bug : onUserEvent RefreshConverEvent<-------------");

		// A repeat within 500 ms (Utils.isFastClick) is dropped, so neither the row nor the
		// database is updated for it.
		if (Utils.isFastClick())
			return;

		Logger.e("-----------> 发送消息==<-------------");

		String content = event.getContent();
		String pid = event.getPid();
		int channel = event.getChannel();

		TalkerRow talkerRow = conversationMap.get(pid);

		if (talkerRow == null) {

			// Channel 0 builds a person row, 1 a channel row and 2 a meeting row; any other value
			// leaves talkerRow null.
			if (channel == 0) {
				talkerRow = createTalkerRowByid(pid);
			} else if (channel == 1) {
				talkerRow = createTalkerRowByChannlId(pid);
			} else if (channel == 2) {
				talkerRow = createTalkerRowByMeetingId(pid);
			}

			adapter.addItem(talkerRow);
			conversationMap.put(pid, talkerRow);
		}

		talkerRow.setIsRead(0);
		talkerRow.setTime("" + Utils.getServerTime(System.currentTimeMillis()));
		// One-to-one chats (channel 0) show the bare content; every other channel type prefixes
		// the sender's name, e.g. "Name:hello".
		if (channel == 0) {
			talkerRow.setLastMsg(content);
		} else {
			talkerRow.setLastMsg(MyApp.getInstance().getAccount().getName() + ":" + content);
		}
		Logger.e("-----------> check map msg bug : getMsgbody <-------------");

		ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), talkerRow.getPid(), MyApp.getInstance().getAccount().getCid()).executeSingle();

		if (conversationPojo == null) {
			conversationPojo = new ConversationPojo();
			conversationPojo.setPid(MyApp.getInstance().getAccount().getUserid());
			conversationPojo.setTid(talkerRow.getPid());
			conversationPojo.setCid(MyApp.getInstance().getAccount().getCid());
		}

		conversationPojo.setIsRead(0);
		if (channel == 0) {
			conversationPojo.setLastMsg(content);
		} else {
			// Group messages are stored with the sender's user id between "$^$" markers rather
			// than a display name, so the RefershLastMsgEvent handler can look up the sender's
			// current name later. The in-memory row above uses the display name directly.
			conversationPojo.setLastMsg("$^$" + MyApp.getInstance().getAccount().getUserid() + "$^$" + content);
		}
		conversationPojo.setcType(channel);
		conversationPojo.update(true, conversationPojo.getTid());
		adapter.getLastTime(talkerRow);
		adapter.notifyDataSetChanged();
	}
	/**
	 * This is called from the executor thread of the DeleteMsgEvent handler, so all list and map
	 * changes are moved onto the UI thread. The database work inside also runs there.
	 */
	public void updateconversation(final String pid) {
		if(getActivity() == null){
		       return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				conversationMap.remove(pid);
				adapter.removeAtRow(adapter.findRow(pid));
				adapter.notifyDataSetChanged();
				if(adapter.getCount() ==0 && totalcount == 0)new Delete().from(ConversationPojo.class).where("pid=?",MyApp.getInstance().getAccount().getUserid()).execute();
				
				ConversationPojo delectItem = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), pid, MyApp.getInstance().getAccount().getCid()).executeSingle();
				if (delectItem != null) {

					delectItem.delete();
				}
				
				byte[] removeRecent = SendRequest.RemoveRecentChatMsg(MyApp.getInstance().getAccount().getUserid(), pid);
				PushSDK.getInstance().sendData(getActivity(), removeRecent);

				((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
			
			}
		});
		
	}
	/**
	 * 通知用户发送状态
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(RefreshGCLevelEvent event) {
		final String pid = event.getPid();

		MyApp.getInstance().getExcutorService().submit(new Runnable() {

			public void run() {
				byte[] buffer = SendRequest.NotifyUserSendStatus(MyApp.getInstance().getAccount().getUserid(), pid, true);

				Logger.e("-----------> check map msg bug : sendData <-------------");
				Logger.e("class ：" + ConversationFragment.this);
				PushSDK.getInstance().sendData(getActivity(), buffer);

			}
		});
	}

	/**
	 * 用户通知
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(UserNotifyEvent event) {
		if(getActivity() == null){
		       return;
		}
		Intent intent = new Intent("im_refersh_msg");
		this.getActivity().sendBroadcast(intent);
		refreshConversation();
	}

	/**
	 * 用户在线状态事件
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(UserOnlineEvent event) {
		String szUserID = event.getSzUserID();
		if (conversationMap.containsKey(szUserID)) {
			TalkerRow row = conversationMap.get(event.getSzUserID());
			adapter.getOnline(row);
		}
	}

	/**
	 * 更新通知
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onUserEvent(GetLastNoticeEvent event) {

		refreshConversation();
		((MainTabActivity)this.getActivity()).checkNotRead();
	}

	/**
	 * 关注信息
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(FollowTipEvent event) {

		refreshConversation();
		((MainTabActivity)this.getActivity()).checkNotRead();
	}

	/**
	 * 更新会话列表
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(RefershGroupEvent event) {

		if (event.getGroupID() != null) {
			TalkerRow row = conversationMap.get(event.getGroupID());
			if (row != null) {
				conversationMap.remove(event.getGroupID());
				adapter.removeAtRow(row);
				adapter.notifyDataSetChanged();
				((MainTabActivity)this.getActivity()).checkNotRead();
				
			}
		}
	}

	/**
	 * 置顶
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(MoveTopEvent event) {
		getListView().setSelection(0);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 刷新会议室状态
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(RefershMeetingEvent event) {
		if (event.getMeetingID() != null) {
			TalkerRow row = conversationMap.get(event.getMeetingID());
			if (row != null) {
				conversationMap.remove(event.getMeetingID());
				adapter.removeAtRow(row);
				adapter.notifyDataSetChanged();
				((MainTabActivity)this.getActivity()).checkNotRead();
				
			}
		} else {
			refreshConversation();
			((MainTabActivity)this.getActivity()).checkNotRead();
		}
	}

	/**
	 * 接收最新用户消息
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(NewUserEvent event) {

		StringBuffer sb = new StringBuffer();
		// Each id keeps its trailing comma, e.g. ids a and b are sent as "a,b,".
		for (String str : event.getUserList()) {
			sb.append(str + ",");
		}
		RequestParams params = new RequestParams();
		params.put("uid", sb.toString());

		String url = String.format(MyApp.getInstance().getHttpBaseUrl()
				+ "api/findims?vid=%s",
				MyApp.getInstance().getAccount().getVid());
		((MainTabActivity)this.getActivity()).getHttpClient().post(url, params, new JsonHttpResponseHandler() {

			public void onFailure(int arg0, Header[] arg1, String data,
					Throwable arg3) {
				super.onFailure(arg0, arg1,data, arg3);
				Logger.e("== PersonRequest == "
						+ arg3.getMessage());
			};
			
			public void onSuccess(int arg0, Header[] arg1, JSONObject response) {
				super.onSuccess(arg0, arg1, response);
				try {
					if (response.getBoolean("success")) {
						if (response.has("data")) {
							List<PersonPojo> persons = PersonPojo.parse(response.getJSONArray("data"));
							for (PersonPojo person : persons) {
								// Only people in the current account's cid are stored, and someone
								// already saved is left as is, not updated.
								if(person.getCid().equals(MyApp.getInstance().getAccount().getCid())){
									PersonPojo oldPerson = new Select().from(PersonPojo.class).where("pid = ? and vid=? and cid=?", person.getPid(), MyApp.getInstance().getAccount().getVid(), MyApp.getInstance().getAccount().getCid()).executeSingle();
									if (oldPerson == null) {
										person.save();
									}
								}
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Logger.e(e.getMessage());
				}
			};

			@Override
			public void onFailure(int arg0, Header[] arg1, Throwable arg2,
					JSONObject arg3) {
				super.onFailure(arg0, arg1, arg2, arg3);
				Logger.e("== PersonRequest == "
						+ arg2.getMessage());
			}
		});
	}

	/**
	 * 会话列表提示
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(RefershLastMsgEvent event) {

		if (event.getTargetID() != null) {

			String lastMsg = event.getMsg();
			// The separator is written with regex escapes because "$" and "^" are regex
			// metacharacters; it matches the literal "$^$" written by the group-message branch of
			// the RefreshConverEvent handler.
			String pattern = "\\u0024\\u005E\\u0024";
			String[] spilt = event.getMsg().split(pattern);
			// A stored group message "$^$" + userId + "$^$" + content splits into ["", userId,
			// content], so exactly three parts means the prefixed form. A plain message, or
			// content that itself holds "$^$", gives another count and is shown unchanged.
			if (spilt.length == 3) {
				PersonPojo person = new Select().from(PersonPojo.class).where("pid = ? and cid = ? and vid=?", spilt[1], MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
				if (person == null) {
					lastMsg = getResources().getString(R.string.uknown) + spilt[2];
				} else {
					lastMsg = person.getName() + ":" + spilt[2];
				}
			}
			// The map row and the adapter's row are both updated, since they may be different
			// objects for the same target.
			TalkerRow messageRow = conversationMap.get(event.getTargetID());
			if (messageRow != null) {
				messageRow.setLastMsg(lastMsg);

				TalkerRow removeTalkerRow = adapter.findRow(event.getTargetID());
				if (removeTalkerRow != null) {
					removeTalkerRow.setLastMsg(lastMsg);
				}
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 接收消息
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ReceiveMsgEvent event) {

		TalkerRow messageRow = conversationMap.get(event.getmPojo().getTalker());
		if (messageRow == null) {

			if (event.getGroupName() != null) {
				messageRow = new TalkerRow();
				messageRow.setPid(event.getmPojo().getTalker());
				messageRow.setName(event.getGroupName());
			} else {
				messageRow = createTalkerRowByid(event.getmPojo().getTalker());
				if (messageRow == null) {
					return;
				}
				ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", event.getmPojo().getTalker()).executeSingle();
				if (channelPojo != null) {
					messageRow.setName(channelPojo.getChannelName());
				}
			}
			conversationMap.put(event.getmPojo().getTalker(), messageRow);

		} else {

			// An existing row is taken out here and added again below, so it is reinserted rather
			// than listed twice.
			adapter.remove(messageRow);
		}
		messageRow.setLastMsg(event.getmPojo().getContent());
		messageRow.setRowType(event.getmType());
		messageRow.setIcon(event.getmPojo().getIcon());
		// The open chat screen is told about the new message only when its conversation id matches
		// the message's talker.
		if (event.getmPojo().getTalker().equals(MyApp.getInstance().getCurrentConversationId())) {
			Intent intent = new Intent("im_receive_msg");
			intent.putExtra("messageid", event.getmPojo().getId());
			getActivity().sendBroadcast(intent);
		}
		if (!TextUtils.isEmpty(String.valueOf(event.getTime()))) {
			messageRow.setTime(String.valueOf(event.getTime()));
		}
		// The row's isRead field carries an unread count, not a flag; the IsReadEvent handler
		// decrements the same kind of value.
		messageRow.setIsRead(event.getReadNum());
		messageRow.setIsAtmessage(event.getAtNum());
		
		
		messageRow.setType(event.getmPojo().getMsgType());
		((MainTabActivity)this.getActivity()).checkNotRead();
		adapter.addItem(messageRow);
		adapter.notifyDataSetChanged();
	}

	

	/**
	 * 删除消息
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(final DeleteMsgEvent event) {
		MyApp.getInstance().getExcutorService().execute(new Runnable() {

			@Override
			public void run() {
				final Method.ChatType ChatType = event.geteChatType();
				final String SzUserID = event.getSzLastMsgUserID();
				final String conversationId = event.getConversationId();
				final String lastmsg = event.getLastMsg();
				final long time = event.getSzLastMsgTime();

				// An empty last message means the conversation has no messages left. Its rows are
				// deleted and it is removed from the list: user chats by sender id, all other chat
				// types by conversation id.
				if ("".equals(lastmsg)) {

					new Delete().from(ConversationPojo.class).where("tid=?", SzUserID).execute();
					String removeUser = "";
					if (ChatType == Method.ChatType.User_Chat) {
						removeUser = SzUserID;

					} else {
						removeUser = conversationId;

					}
					updateconversation(removeUser);
					ConversationFragment.this.getActivity().sendBroadcast(new Intent("zwtx_action_refersh_conversation"));
					return;
				}
				// These fields are changed on the executor thread; only the adapter refresh is
				// posted to the UI thread, and only while the fragment is attached.
				final TalkerRow row = conversationMap.get(SzUserID);
				row.setTime(String.valueOf(time));
				row.setLastMsg(event.getLastMsg());
				NameKeyStorage.getDateMMdd(time);

				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							adapter.getLastTime(row);
							adapter.notifyDataSetChanged();
						}
					});
				}

			}
		});
	}

	/**
	 * 连接状态事件
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ConnectStatusEvent event) {

		// The status is recorded even before the view exists; the UI is updated only once
		// mTitleView has been set. The reconnect button is shown only for NET_ERROR; NO_NETWORK
		// shows the error bar without it.
		connectFlag = event.getmConnectStatus();
		String message = event.getMsg();
		if (mTitleView != null) {
			if (connectFlag == ConnectStatusEvent.ConnectStatus.NOMAL) {
				mTitleView.setText(getString(R.string.mess) );
				reconnecybutton.setVisibility(View.INVISIBLE);
				connecterror.setVisibility(View.GONE);
				((MainTabActivity)getActivity()).showProcessBar(View.GONE);
			} else if (connectFlag == ConnectStatusEvent.ConnectStatus.NET_ERROR) {
				mTitleView.setText(getString(R.string.mess) + getString(R.string.no_client));
				connecterrtext.setText(getString(R.string.network_not_available));
				reconnecybutton.setVisibility(View.VISIBLE);
				connecterror.setVisibility(View.VISIBLE);
				((MainTabActivity)getActivity()).showProcessBar(View.GONE);
			} else if (connectFlag == ConnectStatusEvent.ConnectStatus.RETRYING) {
				mTitleView.setText(message);
				reconnecybutton.setVisibility(View.INVISIBLE);
				connecterror.setVisibility(View.GONE);
				((MainTabActivity)getActivity()).showProcessBar(View.VISIBLE);
			} else if (connectFlag == ConnectStatusEvent.ConnectStatus.NO_NETWORK) {
				mTitleView.setText(getString(R.string.mess) + getString(R.string.no_client));
				connecterrtext.setText(getString(R.string.network_not_available));
				reconnecybutton.setVisibility(View.INVISIBLE);
				connecterror.setVisibility(View.VISIBLE);
				((MainTabActivity)getActivity()).showProcessBar(View.GONE);
			} else if (connectFlag == ConnectStatusEvent.ConnectStatus.RECEIVING) {
				mTitleView.setText(R.string.receiving);
				reconnecybutton.setVisibility(View.INVISIBLE);
				connecterror.setVisibility(View.GONE);
				((MainTabActivity)getActivity()).showProcessBar(View.VISIBLE);
			} else if (connectFlag == ConnectStatusEvent.ConnectStatus.CONNECTING) {
				mTitleView.setText(R.string.connecting);
				reconnecybutton.setVisibility(View.INVISIBLE);
				connecterror.setVisibility(View.GONE);
				((MainTabActivity)getActivity()).showProcessBar(View.VISIBLE);
			}
		}
	}

	/**
	 * 已读事件
	 * 
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(IsReadEvent event) throws JSONException {
		// This reads the single conversation whose conversation_type is 3.
		ConversationPojo conversationPojo = new Select().from(ConversationPojo.class).where("conversation_type = ?", Integer.valueOf(3)).executeSingle();
		if(event.type == 1){
			// Type 1 lowers the unread count by one and clamps it at zero, e.g. 3 gives 2 and 0
			// stays 0. Any other type clears it.
			conversationPojo.setIsRead(conversationPojo.getIsRead() - 1);
			if(conversationPojo.getIsRead() < 1){
				conversationPojo.setIsRead(0);
			}
		}else{
			conversationPojo.setIsRead(0);
		}
		conversationPojo.save();
		((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
		refreshConversation();
		
	}
	/**
	 * 群发通知，开启一个新会话
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(ActionUserEvent event) {
		if (event.getRow() != null) {
			TalkerRow messageRow = conversationMap.get(event.getRow().getPid());
			
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("user", event.getRow());
			intent.putExtra("imgPath", event.getImgPath());
			 //防止栈中运行多个单例activity
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			final TalkerRow eventRow = event.getRow();
			//通知服务端当前聊天状态
			byte[] chatRow = RequestTCPMessage.SetClientUserChatState(MyApp.getInstance().getAccount().getUserid(), eventRow.getPid(), 1);
			PushSDK.getInstance().sendData(getActivity(), chatRow);
			startActivityForResult(intent,3030);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// messageRow is null when the user has no existing conversation, so there is no unread
			// state to clear.
			if (messageRow != null && messageRow.getIsRead() != 0) {
				ConversationPojo read = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), messageRow.getPid(), MyApp.getInstance().getAccount().getCid()).executeSingle();
					// Opening a chat from an action event stamps the current time and saves with
					// update(true, …), unlike a list tap.
					read.setCreateTime( MyApp.getInstance().getCurrentTime());
					read.setIsRead(0);
					read.setIsatmsg(0);
					read.update(true, read.getTid());
				messageRow.setIsRead(0);
				mHandler.postDelayed(new Runnable() {
					public void run() {
						adapter.notifyDataSetChanged();
						((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
					}
				}, 1000);
			}
		}
	}
	/**
	 * 换肤事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(DataRefreshEvent event) {
		if(event.type == 1){
			//改变背景色
			changeBgColor();
		}
	}
	
	/**
	 * 系统通知事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SystemNotificaEvent event) {
	}
	
	/**
	 * 系统通知删除事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(SystemNotificaDelEvent event) {
	}
	
	/**
	 * 点阵图生成事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(HeadImge9Event event) {
		((MainTabActivity)this.getActivity()).checkNotRead();
		refreshConversation();
	}
	
	/**
	 * 群头像生成事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(GroupHeadImageEvent event) {
		CreateHeadImg(event.getList(), event.getArgetFile());
	}
	
	/**
	 * 工作看板数目更新事件
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(WorkBoxEvent event) {
		final int num = event.getNum();
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (num_gzkb != null) {
					if (num > 0) {
						num_gzkb.setVisibility(View.VISIBLE);
						num_gzkb.setText(String.valueOf(num));
					}else{
						num_gzkb.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		((MainTabActivity)ConversationFragment.this.getActivity()).checkNotRead();
	}
	
	/**
	 * 字体调节效果
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(FontSizeEvent event) {
		initFontScale();
		refreshConversation();
	}
	
	
	
}
