/*
 * Builds one of three dialogs, chosen by the type code passed to a constructor: a one-button
 * message (2), a list of server address-book versions not yet stored locally (11), and a delete,
 * update or cancel panel for one stored version (10). The constructors only store their arguments,
 * and onCreate later reads d_type and sets the matching layout. In list mode, a JSON request fills
 * noDataList and the adapter shows it. Tapping a row opens a DialogUpdate, and its outcome decides
 * whether that version is saved. Management mode records the chosen action in the static
 * C.CONTACT_VERSION_OPERATE_TYPE, and on delete it removes the local rows itself.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.adapter.AddressBookVersionAdapter;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.tools.ConnectWebDialogTool;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义的Dialog  用于显示消息
 */
public class DialogCollect extends Dialog{

	/**上下文*/
	private Context d_context;
	/**对话框类型：2为提示，10为版本管理，11为显示版本*/
	private int d_type;
	/**文本信息*/
	private String d_text;

	/**提示信息  文本布局*/
	TextView d_a_textview;
	/**按钮*/
	Button d_a_button;
	ImageView d_a_imageview;
	/**显示所有版本的列表适配器*/
	private AddressBookVersionAdapter dialogVersionListAdapter;
	/**显示所有版本的列表控件*/
	private ListView listview;
	/**
	 * Created in editShowVersion with a 30-second timeout; only the list mode uses it.
	 */
	private AsyncHttpClient client;
	/**未使用的版本集合*/
	private List<ContactVersionModel> noDataList = new ArrayList<ContactVersionModel>();
	/**版本对象  保存版本号（String）和版本号（int）*/
	private ContactVersionModel contactVersion;
	/**显示版本信息*/
	private TextView versionTextView;
	/**删除版本按钮*/
	private Button versionDeleteButton;
	/**更新版本按钮*/
	private Button versionUpdateButton;
	/**取消版本操作按钮*/
	private Button versionCancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any code other than 2, 10 or 11 leaves the dialog without a content view.
		switch (d_type) {
            case 2:
                creatDialogAlarm();
                break;
            case 11:
                editShowVersion();
                break;
            case 10:
                editVersionManage();
                break;
            default:
                break;
		}
	}
	/**
	 * 功能：布局及监听初始化
	 */
	private void creatDialogAlarm(){
		setContentView(R.layout.dialog_alarm);
		d_a_textview=(TextView)findViewById(R.id.d_a_textview);
		d_a_textview.setText(d_text);
		d_a_button=(Button)findViewById(R.id.d_a_button);
		d_a_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	/**
	 * 功能：编辑的版本
	 */
	private void editShowVersion(){
		setContentView(R.layout.dialog_show_version);
		// The adapter must exist before editShowVersion_getAllView runs, because that method
		// attaches it to the list; later results refill the same adapter in place.
		dialogVersionListAdapter=new AddressBookVersionAdapter(d_context);
		client=new AsyncHttpClient();
		client.setTimeout(30000);
		editShowVersion_getAllView();
		editShowVersion_getAllDate();
	}
	/**
	 * 功能：获取网络数据
	 */
	private void editShowVersion_getAllDate(){
		// Without a connection no request is sent and the list stays empty, so only the cancel
		// button responds.
		if(NetworkUtil.isNetworkConnected(d_context))
		{
			ConnectWebDialogTool.showDialog(d_context);
			// The user id is encoded with the single-argument URLEncoder.encode, which uses the
			// platform default charset.
			String url = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/versionslist?uid=%s",
					URLEncoder.encode(MyApp.getInstance().getAccount().getUserid()));
			client.get(d_context, url, new JsonHttpResponseHandler(){
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					ConnectWebDialogTool.disMissDialog();
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					// The JSON-error variant forwards to the string variant, so the progress
					// dialog is closed on either kind of failure.
					onFailure(statusCode, headers, (String) null, throwable);
				}

				@Override
				public void onSuccess(int code, Header[] headers, JSONObject obj) {
					ConnectWebDialogTool.disMissDialog();
					try {
						if (obj.getBoolean("success")) {
                            // 遍历所有的版本
							JSONArray data = obj.getJSONArray("data");
							
							// Keyed by vid, so if the server lists the same vid twice the later
							// entry wins. Example: server vids 3, 5 and 7, with 5 stored locally
							// under the account's cid, leave 3 and 7 to show.
							Map<Integer, JSONObject> versionNetMap = new HashMap<Integer, JSONObject>();
							for(int i=0;i<data.length();i++){
								JSONObject o = data.getJSONObject(i);
								versionNetMap.put(o.getInt("vid"), o);
							}
							//去掉当前单位下已存在的版本
							List<ContactVersionModel> list = new Select().from(ContactVersionModel.class).
									where("vcid = ?", MyApp.getInstance().getAccount().getCid()).execute();
							// Every version already stored for this cid is removed from the map,
							// leaving only versions the user has not downloaded.
							for(ContactVersionModel _m : list){
								JSONObject _obj = versionNetMap.get(_m.getVid());
								if(_obj != null){
									versionNetMap.remove(_obj.getInt("vid"));
								}
							}
							
							//剩余版本就是没有使用
							Collection<JSONObject> unusedVersions = versionNetMap.values();
							// values() iterates in HashMap order, so the list order need not match
							// the order of the server's array.
							for(JSONObject versionJson : unusedVersions){
								// These models exist only in memory; one is written to the
								// database only after its download succeeds, in the item-click
								// handler.
								ContactVersionModel vm = new ContactVersionModel(versionJson.getString("vname"), versionJson.getInt("vid"), 1, 1, versionJson.getInt("vutimes"), versionJson.getInt("cid"));
								// A missing or JSON-null vtype becomes 0, which sends DialogUpdate
								// down its contacts-list GET path.
								if(versionJson.isNull("vtype")){
									vm.setVtype(0);
								}else{
									vm.setVtype(versionJson.getInt("vtype"));
								}
								noDataList.add(vm);
							}
							editShowVersion_setAllView();
                        }else {
							// When success is false a separate alert is shown; the progress dialog
							// was already closed above.
							new AlertDialog.Builder(d_context).setTitle(R.string.attention_str).setMessage(MyApp.getContext().getResources().getString(R.string.getserverurlfail)).setPositiveButton(R.string.shi, null).create().show();
                        }
					}catch (Exception e) {
						e.printStackTrace();
						// A parse or database error is logged and the adapter is not refreshed,
						// though models added before the error stay in noDataList.
						Logger.e(e.getMessage());
						ConnectWebDialogTool.disMissDialog();
					}
				}
				
			});
		}
	}
	/**
	 * 功能：初始化控件及监听
	 */
	private void editShowVersion_getAllView(){
		listview = (ListView) findViewById(R.id.listview);
		but_cancel = (Button) findViewById(R.id.but_cancel);
		but_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		listview.setAdapter(dialogVersionListAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int itemid, long id) {
                // itemid is the row position and is used directly as an index into noDataList, so
                // the adapter must keep noDataList's order.
                final int vid = noDataList.get(itemid).getVid();
                // The row's vtype picks DialogUpdate's download path, and the row's vid, as text,
                // is the version it downloads.
                final DialogUpdate d = new DialogUpdate(d_context,R.style.newdialog,noDataList.get(itemid).getVtype(),String.valueOf(vid));
				d.show();
                // When the update dialog closes after its data was stored, the chosen version is
                // saved locally, which hides it from this list next time. This dialog closes too.
                d.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (d.loaded) {
							noDataList.get(itemid).save();
						}
						dismiss();
					}
				});
			}});
	}
	/**
	 * 功能：版本更新显示
	 */
	private void editShowVersion_setAllView(){
		// Clearing before adding keeps the adapter from doubling its rows if this runs again.
		dialogVersionListAdapter.clear();
		dialogVersionListAdapter.addItems(noDataList);
	}
	
	/**
	 * 功能：编辑管理的版本
	 */
	private void editVersionManage(){
		setContentView(R.layout.dialog_version_manage);
		editVersionManage_getAllView();
		editVersionManage_getAllDate();
		editVersionManage_setAllView();
	}
	private void editVersionManage_getAllView(){
		versionTextView=(TextView)findViewById(R.id.dvm_version);
		versionDeleteButton=(Button)findViewById(R.id.dvm_button_delete);
		versionUpdateButton=(Button)findViewById(R.id.dvm_button_update);
		versionCancelButton=(Button)findViewById(R.id.dvm_button_cancel);
	}
	private void editVersionManage_getAllDate(){
		
	}
	/**
	 * 功能：布局文件监听setOnClickListener事件
	 */
	private void editVersionManage_setAllView(){
		// contactVersion is set only by the ContactVersionModel constructor, so type 10 must be
		// created with that one.
		versionTextView.setText(contactVersion.getVnumber());
		versionDeleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除
				C.CONTACT_VERSION_OPERATE_TYPE=1;
				// Deletes, for the account's cid, the version row, its contacts matched on
				// pversionnumber, and its departments. The version table filters on vcid, while
				// the other two filter on cid.
				new Delete().from(ContactVersionModel.class).where("vid = ? and vcid = ?",contactVersion.getVid(),MyApp.getInstance().getAccount().getCid())
				.execute();
				new Delete().from(ContactModel.class).where("cid = ? and pversionnumber = ?",MyApp.getInstance().getAccount().getCid(),contactVersion.getVid())
				.execute();
				// 删除单位信息
				new Delete().from(DepartPojo.class).where("cid=? and vid=?", MyApp.getInstance().getAccount().getCid(), contactVersion.getVid()).execute();
				dismiss();
			}
		});
		versionUpdateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//更新
				C.CONTACT_VERSION_OPERATE_TYPE=2;
				// Update and cancel only record codes 2 and 3 and change no local data.
				dismiss();
			}
		});
		versionCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//取消使用
				C.CONTACT_VERSION_OPERATE_TYPE=3;
				dismiss();
			}
		});
	}
	/**取消按钮*/
	private Button but_cancel;
	/**
	 * alarm dialog构造函数
	 */
	public DialogCollect(Context context,int theme,int d_type) {
		// Leaves d_text null, so a type-2 dialog built this way shows an empty message.
		super(context, theme);
		d_context=context;
		this.d_type=d_type;
	}
	/**
	 * alarm dialog构造函数
	 */
	public DialogCollect(Context context,int theme,int d_type,String text) {
		super(context, theme);
		d_context=context;
		this.d_type=d_type;
		d_text=text;
	}
	/**
	 * version manage dialog构造函数
	 */
	public DialogCollect(Context context,int theme, int d_type,ContactVersionModel contactVersion) {
		super(context,theme);
		d_context=context;
		this.d_type=d_type;
		// The only constructor that sets contactVersion.
		this.contactVersion=contactVersion;
	}
}
