/*
 * Shows the messages of one chat or channel with checkboxes so the user can pick several and
 * either forward or delete them. onCreate reads the launch extras and wires the views in
 * initresource. It then calls initdata, which loads the messages off the main thread, fills the
 * adapter and preselects the message the user started from. Each tap in onItemClick keeps the
 * selected rows, their server IDs and their local row ids in step. Forwarding hands the rows to
 * ForwardActivity. Deleting returns them to the caller with result code 1 and sends a delete
 * request for their server IDs through the push channel.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.BaseChatAdapter;
import cn.com.quarelor.ldbook.adapter.ChooseMoreAdapter;
import cn.com.quarelor.ldbook.adapter.ChooseMoreAdapter.MsgHolder;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.QueryTools;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.widget.WaterMarkWidget;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息多选页面，用于转发或删除所选消息
 *
 */

@SuppressLint("NewApi")
public class ChooseMoreActivity extends BaseActivity implements ConfigureTitleBar,OnItemClickListener, OnClickListener {
	private ImageButton moredelete,moretoforward;
	/**
	 * Picks the query initdata runs: channel messages when true, otherwise chat messages between
	 * the current user and pid; false when the extra is absent.
	 */
	private Boolean ischannel; //是否为频道消息
	private BaseChatAdapter adapter;//聊天适配器
	@SuppressWarnings("unused")
	private View popupWindowView;
	/**
	 * Passed unchanged to the message query and the adapter; read from an int extra, so it stays
	 * -1 when the launcher gave none.
	 */
	private long querycount = -1;
	/**
	 * Local Id of the message this screen was opened from; initdata scrolls to its row and starts
	 * with it selected, narrowing it to int for the position lookup.
	 */
	private long checkid = 0;
	/**
	 * Raw chat type from the launch extra: 0, 1 and 2 map to user, group and meeting chat in
	 * eChatType, and anything else, including the default -1, gives null.
	 */
	private int mChatType;
	private HashMap<Boolean,Object>data = new HashMap<Boolean,Object>();
	private String title;
	private ListView listView;
	protected static final int VIEW_HEADER = 0;
	protected static final int VIEW_ROW = 1;
	protected static final int VIEW_RECORD = 2;
	protected static final int VIEW_IMAGE = 3;
	protected static final int VIEW_MAP = 4;
    protected static final int VIEW_VIDEO = 5;
    protected static final int VIEW_FILE = 6;
    protected static final int VIEW_TIP = 7;
    private PopupWindow popupWindow;
	/**
	 * Peer, group or channel id from the launch extra; when it equals the current user's id, the
	 * screen is the user's own computer chat, which changes the title and hides the delete panel.
	 */
	private String pid;
	/**
	 * Top time reported by the adapter after loading, returned to the caller together with the
	 * deleted items.
	 */
	private long toptime = 0;
    private Dialog mLoadDialog;
	private RelativeLayout moredelete_panel;
	/**
	 * Rows currently checked, in the order they were checked; both forwarding and deleting act on
	 * this list.
	 */
	private ArrayList<SimpleMsgItem>deleteitems = new ArrayList<SimpleMsgItem>();
	/**
	 * Server IDs of the checked messages, kept free of duplicates, passed along for merged
	 * forwarding.
	 */
	private ArrayList<String> mergeMsgId = new ArrayList<String>();
	private Method.ChatType eChatType;
	/**
	 * Server IDs sent in the delete request, maintained in step with mergeMsgId.
	 */
	private Method.StrList deleteMsgIds = new Method.StrList();
	/**
	 * Computed just before the delete request is built: true only when mLastMsgID is among the
	 * server IDs being deleted.
	 */
	private boolean mLastMsg;// 是否是最后一条消息
	/**
	 * Server ID of the bottom-most message row found after loading; stays null if there is no such
	 * row or no stored message for it.
	 */
	private String mLastMsgID;// 最后一个消息的ID

	private void onBackClick() {
			finish();
	}

	

	@Override
	public String getBarTitle() {	
		// Own-computer chats get the fixed "my computer" title, others the moretitle extra or the
		// unknown string when it is missing; needs pid to be set, and the result is kept in title
		// for the merged-forward extras.
		title = pid.equals(MyApp.getInstance().getAccount().getUserid()) ? getResources().getString(R.string.mycomputer) : (getIntent().getStringExtra("moretitle") == null ? getResources().getString(R.string.unknown) :  getIntent().getStringExtra("moretitle"));
		return title;
	}

	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		item.listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClick();
			}
		};

		return item;
	}

	

	@Override
	public BarItem getRight() {
		return null;
	}
	
	public void initdata(){
		//显示正在载入！
		mLoadDialog = new TwDialogBuilder(this).setRotate().setTitle(R.string.attention).setMessage(getResources().getString(R.string.loading_data)).create();
        mLoadDialog.show();
		new ExpandAsyncTask<Object,Void,List<MessagePojo>>(){
			@Override
		protected List<MessagePojo> doInBackground(Object... arg0) {
				List<MessagePojo>list;
				// ischannel, pid and querycount come from initresource, which must have run first.
				if(ischannel){
					list = QueryTools.queryChannelMsg3(pid, 0, -1L,querycount);
				}
				else{
				     list = QueryTools.queryChatMsg2(String.valueOf(MyApp.getInstance().getAccount().getUserid()), pid, 0, -1L,querycount);
				}
				return list;
		}
		
		@Override
		protected void onPostExecute(List<MessagePojo>list){
			mLoadDialog.dismiss();
			// Cleared before adding so the adapter holds exactly the freshly queried list.
			adapter.clear();
			adapter.addLoadContents(list);             
		    listView.setAdapter(adapter);
		    adapter.notifyDataSetChanged();
			// The checkid row is scrolled to and marked checked in the adapter's map so it shows
			// the tick before any tap.
			listView.setSelection(adapter.getSelectPosition((int)checkid));
			adapter.configCheckMap(adapter.getSelectPosition((int)checkid), true);
			
			SimpleMsgItem item = (SimpleMsgItem) listView.getItemAtPosition(adapter.getSelectPosition((int)checkid));
			 if(item != null){//如果当前被选中的item，默认点击了
				 deleteitems.add(item);
			     // The stored message is looked up by local Id to get its server ID; if none is
			     // found, the row stays selected but no server ID is recorded.
			     MessagePojo msg = new Select().from(MessagePojo.class).where("Id=?",item.getId()).executeSingle();
			     if(msg != null){
					 mergeMsgId.add(msg.getServerId());
				     deleteMsgIds.add(msg.getServerId());
			     }   	
			 }
		     toptime = adapter.getTopTime();
			// 获得最后一个消息的ID
			int iItemCount = adapter.getCount();
			// Walks up from the last row until it hits a message row or reaches row 0; e.g. with 5
			// rows where the last two are not messages it stops at index 2, and with an empty
			// adapter iPos is -1 and lastRow is null.
			int iPos = iItemCount - 1;
			while (iPos > 0 && !(adapter.getItem(iPos) instanceof SimpleMsgItem)) {
				iPos--;
			}
			ItemRow lastRow = iPos >= 0 ? (ItemRow) adapter.getItem(iPos) : null;
			// Trailing rows that are not message rows are skipped; with no message row at all, no
			// last message ID is recorded.
			SimpleMsgItem lastItem = lastRow instanceof SimpleMsgItem ? (SimpleMsgItem) lastRow : null;
			MessagePojo msg = null == lastItem ? null : new Select().from(MessagePojo.class).where("Id=?", lastItem.getId()).executeSingle();
			if (null != msg) {
				mLastMsgID = msg.getServerId();
			}
		}
		}.executeExpand();
		
	}
	
	
	public void initresource(){
		// Defaults when extras are missing: not a channel, chat type -1, query count -1, checkid
		// 0.
		ischannel = getIntent().getBooleanExtra("ischannel",false);
		mChatType = getIntent().getIntExtra("chattype", -1);
		pid = getIntent().getStringExtra("pid");
		querycount = getIntent().getIntExtra("querycount",-1);
		checkid = getIntent().getLongExtra("checkid", 0);
		mLastMsg = false;
		mLastMsgID = null;
		// eChatType is the chat type carried by the delete request.
		if (mChatType == 0) {
			eChatType = Method.ChatType.User_Chat;
		} else if (mChatType == 1) {
			eChatType = Method.ChatType.Group_Chat;
		} else if (mChatType == 2) {
			eChatType = Method.ChatType.Meet_Chat;
		}else {
			eChatType = null;
		}
	    WaterMarkWidget view = (WaterMarkWidget) this.findViewById(R.id.mark);
	    int type = MyApp.getInstance().getMarkType();
	    // The watermark is made visible only for mark type 1; any other type leaves it as the
	    // layout defines.
	    if(type == 1){
	    	view.setVisibility(View.VISIBLE);
	    }
		
		listView = (ListView) findViewById(android.R.id.list);
		moretoforward = (ImageButton) findViewById(R.id.moreforward);
		moredelete = (ImageButton) findViewById(R.id.moredelete);
        moretoforward.setClickable(true);
        moredelete.setClickable(true);
		moredelete_panel = (RelativeLayout) findViewById(R.id.moredelete_panel);
	    // Own-computer chats hide the delete panel, so only forwarding is offered there.
	    if(pid.equals(MyApp.getInstance().getAccount().getUserid())){//我的电脑不显示删除按钮
	    	moredelete_panel.setVisibility(View.GONE);
	    }
	    else{
	    	moredelete_panel.setVisibility(View.VISIBLE);
	    }
		moretoforward.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new full-screen, focusable popup is built on each tap, offering one-by-one
				// forwarding, a hidden and disabled merged-forward button, and cancel; all three
				// route to this activity's onClick.
				LayoutInflater inflater = LayoutInflater.from(ChooseMoreActivity.this);
				popupWindowView = inflater.inflate(R.layout.pick_window,null);
				popupWindow = new PopupWindow(popupWindowView, LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, true);
				// A background drawable lets the popup be dismissed by touching outside it or
				// pressing back.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setAnimationStyle(R.style.popupAnimation);
				// 转发方式按钮与取消按钮
				Button button1 = (Button) popupWindowView.findViewById(R.id.button1);
				button1.setText(R.string.ztzf);
				Button button2 = (Button) popupWindowView.findViewById(R.id.button2);
				button2.setText(R.string.hbzf);
				button2.setEnabled(false);
				button2.setVisibility(View.GONE);
				Button button3 = (Button) popupWindowView.findViewById(R.id.button3);
				button3.setText(R.string.cancel);
				
				
				button1.setOnClickListener(ChooseMoreActivity.this);
				button2.setOnClickListener(ChooseMoreActivity.this);
				button3.setOnClickListener(ChooseMoreActivity.this);
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}			
		});
		moredelete.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Deleting needs at least one checked row; otherwise a toast asks the user to
				// select some.
				if(deleteitems != null && deleteitems.size() > 0)
					showDeleteDialog(ChooseMoreActivity.this,getResources().getString(R.string.del_confirm));
				else Toast.makeText(ChooseMoreActivity.this, getResources().getString(R.string.sel_del), Toast.LENGTH_SHORT).show();
			}
		});
		// Created with an empty list; initdata fills it and attaches it to the list view.
		adapter = new ChooseMoreAdapter(ChooseMoreActivity.this,new ArrayList<>(),pid,checkid,ischannel,querycount);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	

		if(v.getId() == R.id.button1){
			// One-by-one forwarding passes the selected rows to ForwardActivity, sets result code
			// 0 and closes this screen; with nothing selected a toast is shown and the popup stays
			// open.
			if(deleteitems != null && deleteitems.size() > 0) {
				Intent intent = new Intent(ChooseMoreActivity.this,ForwardActivity.class);
		    	intent.putExtra("model", "forward");
		    	intent.putExtra("multiforward",true);
		    	intent.putExtra("checked", false);
		    	intent.putExtra("messages",deleteitems);
				startActivity(intent);
				setResult(0, intent);	
				ChooseMoreActivity.this.finish();
			}
			else Toast.makeText(ChooseMoreActivity.this, getResources().getString(R.string.forward_cannot_empty),Toast.LENGTH_SHORT).show();
		}
		else if(v.getId() == R.id.button2){//合并转发
			// Merged forwarding needs at least three rows; e.g. with two selected the popup closes
			// and a toast states the minimum.
			if(deleteitems != null && deleteitems.size() >= 3) {
			Intent intent = new Intent(ChooseMoreActivity.this,ForwardActivity.class);
	    	intent.putExtra("model", "forward");
	    	
	    	intent.putExtra("mergeforward",true);
	    	intent.putExtra("checked", false);
			intent.putExtra("messages", deleteitems);
			intent.putExtra("messagesid", mergeMsgId);
			intent.putExtra("messagessender", MyApp.getInstance().getAccount().getUserid());
			intent.putExtra("messagestalker",pid);
			intent.putExtra("messagechattype",mChatType);
			intent.putExtra("messagetitle",title);
	    	startActivity(intent);
			setResult(0, null);
	    	finish();
			}
			else{//得用popwindow
				popupWindow.dismiss(); 
				Toast.makeText(this, getResources().getString(R.string.forward_min_nums), Toast.LENGTH_SHORT).show();	
			}
		}
		else if(v.getId() == R.id.button3){//取消
			// Cancel only closes the popup; the selection is kept.
			popupWindow.dismiss();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosemore);
		// initresource must run before initdata, since the loader uses the adapter, list view and
		// extras it sets up.
		initresource();
		initdata();
		setlistener();
	}

	public void setlistener() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			    // Rows without a holder or checkbox, and rows that are not message rows, ignore
			    // the tap.
			    MsgHolder holder = (MsgHolder) view.getTag();
				SimpleMsgItem item = null;
				ItemRow temp = (ItemRow)parent.getItemAtPosition(position);
				if(temp instanceof SimpleMsgItem)
				   item = (SimpleMsgItem) temp;
				 if(holder != null){
					 if(holder.checkview != null && item != null){
					 // The tick is toggled first, and its new state decides whether the row is
					 // added or removed.
					 holder.checkview.toggle();      //设置的对勾
					 MessagePojo msg = new Select().from(MessagePojo.class).where("Id=?",item.getId()).executeSingle();
					 // The check state is stored by list position in the adapter's static map so
					 // the adapter can draw it.
					 ChooseMoreAdapter.isCheckMap.put(position,holder.checkview.isChecked());//记录下当前选择状态
					 if(holder.checkview.isChecked()){
						 // deleteitems is not checked for duplicates here, while the two server ID
						 // lists are.
						 deleteitems.add(item);//确定好了删除项之后，加进去
						 deleteitemsC.add(item.getId());
						 // The adapter receives the same list object of local ids, not a copy.
						 adapter.deleteitems = deleteitemsC;
						 
						 if(msg != null && !mergeMsgId.contains(msg.getServerId())){							 
						     mergeMsgId.add(msg.getServerId());
						 }
						 if(msg != null && !deleteMsgIds.contains(msg.getServerId()))
						   deleteMsgIds.add(msg.getServerId());
					 }
					 else{//取消后选择为未选状态
						 // Unchecking removes the row from every selection only if it was
						 // selected.
						 if(deleteitems != null && deleteitems.size() > 0 ){
							if(deleteitems.contains(item)){
							    deleteitemsC.remove(item.getId());
							    adapter.deleteitems = deleteitemsC;
							 deleteitems.remove(item);
							 if(msg != null && mergeMsgId.contains(msg.getServerId())){
							     mergeMsgId.remove(msg.getServerId());
							 }
							 if(msg != null && deleteMsgIds.contains(msg.getServerId()))
							  deleteMsgIds.remove(msg.getServerId());
								 
							}
						} 
					}
					 
				 }
		    }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void showDeleteDialog(Context context , String params){
		// On OK, the selected rows and toptime go back to the caller with result code 1, and then
		// the server request is sent; cancel does nothing.
		new TwDialogBuilder(this).setTitle(R.string.attention).setMessage(getResources().getString(R.string.del_confirm)).setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener(){

			@SuppressWarnings("unused")
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("deleteitems",deleteitems);
				intent.putExtra("toptime", toptime);
				intent.putExtras(bundle);
				setResult(1, intent);
				// finish only schedules the close, so the request code below still runs in this
				// callback.
				ChooseMoreActivity.this.finish();

				// The request is sent only when at least one selected row had a stored server ID.
				if (deleteitems != null && deleteMsgIds != null && deleteitems.size() > 0 && deleteMsgIds.size() > 0) {
					// 当前是否删了最后一条消息
					mLastMsg = (null != mLastMsgID && true == deleteMsgIds.contains(mLastMsgID)) ? true : false;
					byte[] buffer;
                    try {
					     buffer = SendRequest.DeleteUserMsg(MyApp.getInstance().getAccount().getUserid(),pid, deleteMsgIds, eChatType,mLastMsg);
					     PushSDK.getInstance().sendData(ChooseMoreActivity.this,buffer);							
					} catch (Exception e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
				}
			
			}
		}).setNegativeButton(R.string.soft_update_cancel, null).create().show();;
	}
	
	/**
	 * Local row ids of rows checked by tapping, shared by reference with the adapter's
	 * deleteitems.
	 */
	List<Long> deleteitemsC = new ArrayList<Long>(); 

}
