/*
 * Downloads and stores the data for one address-book version, shows progress text, and closes
 * itself when done. The type passed in picks the path: 0 fetches a contacts list with GET and
 * replaces that version's local contacts on a worker thread, and any other value POSTs for an
 * AES-encoded department and employee payload. Both paths report back only through the Handler,
 * which is the only code that touches the views. LOAD_COMPLETE sets loaded and dismisses;
 * GET_NO_DATA shows a message dialog and dismisses this one when that dialog closes. onCreate must
 * create the client and find the views before the request starts.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MsgTool;
import cn.com.quarelor.ldbook.util.AESUtils;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUpdate extends Dialog{

	private Context context;
	private int type;
	private String vnumber;
	/**
	 * Message codes sent to handler; LOAD_OVER is accepted but does nothing.
	 */
	public static final int LOAD_PROGRESS=0;
	public static final int LOAD_COMPLETE=1;
	public static final int LOAD_OVER=2;
	public static final int GET_DATA_ING=3;
	public static final int GET_NO_DATA=5;
	/**
	 * Static, so the progress count is shared by every instance.
	 */
	public static int now_num=0;
	private TextView text_title;
	private TextView text_update;
	private AsyncHttpClient client;
	/**
	 * Set by dealWithjson on the worker thread so the contacts path does not also send
	 * LOAD_COMPLETE after a parse failure.
	 */
	private boolean parseFailed;
	/**
	 * True once the version's data has been stored (LOAD_COMPLETE), so whoever listens for the
	 * dismissal can tell a finished download from a failed or cancelled one.
	 */
	boolean loaded;

	/**
	 * Created when the dialog is constructed, so it runs on the constructing thread's looper,
	 * normally the UI thread; worker threads and HTTP callbacks post here instead of touching
	 * views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case LOAD_PROGRESS:
				now_num++;
                text_update.setText(MyApp.getContext().getResources().getString(R.string.zzjzd) + now_num + MyApp.getContext().getResources().getString(R.string.sjqsh));
				break;
			case GET_DATA_ING:
				text_update.setText(MyApp.getContext().getResources().getString(R.string.getnetdataing));
				break;
			case LOAD_COMPLETE:
				loaded=true;
                text_update.setText(MyApp.getContext().getResources().getString(R.string.updatefinish));
				dismiss();
				break;
			case LOAD_OVER:
				break;
			case GET_NO_DATA:
				// Reuses DialogCollect's type-2 message dialog; loaded stays false, so the list
				// dialog does not save the version.
				final Dialog dialog = new DialogCollect(context, R.style.newdialog, 2, MyApp.getContext().getResources().getString(R.string.cannotgetdata));
				dialog.show();
				dialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dia) {
						dismiss();
					}
				});
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Leaves context and vnumber null and type at 0.
	 */
	public DialogUpdate(Context context,int theme) {
		super(context, theme);
	}

	public DialogUpdate(Context context,int theme,int type,String vnumber) {
		super(context, theme);
		this.context=context;
		this.type=type;
		this.vnumber=vnumber;
	}
	
	private void getUpdateAllDate() {
		// type is the version's vtype; 0 takes the contacts-list GET path.
		if (type == 0) {
			// The user id, version and level go into the query without URL encoding.
			String url = String.format(MyApp.getInstance().getHttpBaseUrl() + "api/contactslist?uid=%s&vid=%s&level=%s",
					MyApp.getInstance().getAccount().getUserid(), vnumber, MyApp.getInstance().getAccount().getLevels());
			// text_update must already be found, which onCreate ensures by calling
			// getUpdateAllView first.
			text_update.setText(R.string.getnetdataing);
			client.get(context, url, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int code, Header[] headers, String str, Throwable throwable) {
					MsgTool.sendMessage(handler, GET_NO_DATA);
				}

				@Override
				public void onSuccess(int code, Header[] headers, final String str) {
					try {
						// The database delete and bulk insert run off the UI thread; their results
						// reach the views only through handler.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								// The old contacts for this cid and version are deleted before
								// parsing, so a failed parse leaves none stored for the version.
								new Delete().from(ContactModel.class).where("cid = ? and pversionnumber = ?",MyApp.getInstance().getAccount().getCid(),vnumber)
								.execute();
								dealWithjson(str);
								// The contacts cache is cleared whether or not parsing succeeded.
								IMCache.getInstance().clearContactsCache();
								if (!parseFailed) {
									MsgTool.sendMessage(handler, LOAD_COMPLETE);
								}
							}
						}).start();

					} catch (Exception e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
					}
				}
			});
		}else{
			// HTTP 更新
			RequestParams params = new RequestParams();
			params.put("vid", vnumber);
			client.post(context, MyApp.getInstance().getHttpBaseUrl() + "api/emps", params, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					MsgTool.sendMessage(handler, GET_NO_DATA);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						// The body is decoded with AESUtils before parsing; a decode or parse
						// failure falls into the catches below and reports GET_NO_DATA.
						JSONObject resultObject = new JSONObject(AESUtils.aesDecode(responseString));
						
						DepartPojo.batchJson(resultObject.getJSONArray("depts"));
						
						// Departments are always stored; employees are stored only when the app's
						// version type is 4 or 5.
						if(MyApp.getInstance().getVersionType() == 4 || MyApp.getInstance().getVersionType() == 5){
							EmployeePojo.batchJson(resultObject.getJSONArray("emps"));
						}
						MsgTool.sendMessage(handler, LOAD_COMPLETE);
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.e(e.getMessage());
						MsgTool.sendMessage(handler, GET_NO_DATA);
					} catch (Exception e) {
						e.printStackTrace();
						MsgTool.sendMessage(handler, GET_NO_DATA);
					}
				}

			});
		}
	}

	public void dealWithjson(String	responseString) {
		try {
			// Expects an object whose data array holds the contacts; anything else sets
			// parseFailed and queues GET_NO_DATA on handler.
			JSONObject obj = new JSONObject(responseString);
			JSONArray arr = obj.getJSONArray("data");
			ContactModel.batch(arr);
			} catch (Exception e) {
			parseFailed = true;
			handler.obtainMessage(GET_NO_DATA).sendToTarget();
		}
	}
	
	private void getUpdateAllView() {
		text_title=(TextView)findViewById(R.id.text_title);
		text_update=(TextView)findViewById(R.id.text_update);
	}

	private void setUpdateAllView() {
		text_title.setText(MyApp.getContext().getResources().getString(R.string.version_num)+"："+vnumber);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		client=new AsyncHttpClient();
		client.setTimeout(30000);
		// The layout is set before the views are looked up, and both happen before the request,
		// which writes to text_update at once.
		setContentView(R.layout.dialog_update_mode_one);
		getUpdateAllView();
		getUpdateAllDate();
		setUpdateAllView();
	}
}
