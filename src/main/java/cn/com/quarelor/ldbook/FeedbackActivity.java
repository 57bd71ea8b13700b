/*
 * Lets the signed-in user send a feedback text of up to 300 characters. The submit button runs
 * submit, which checks the network and the trimmed text. It then posts a JSON object with the user
 * id, text, formatted time and app version to the feedback URL, and finishes the activity once the
 * reply contains success. The title bar is described through ConfigureTitleBar as a title string
 * and a back item on the left.
 */
package cn.com.quarelor.ldbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.tools.ConnectWebDialogTool;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.MyAsyncHttpResponseHandler;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见建议页面
 *
 */
public class FeedbackActivity extends BaseActivity implements ConfigureTitleBar{
	/**
	 * Trimmed input, refreshed by getContent at each submit.
	 */
	private String suggestion;
	private Context context;
	Button submit_btn;

	EditText suggestion_edit;
	
	private AsyncHttpClient client;
	
	/**
	 * 获取输入文本内容
	 */
	private void getContent() {
		suggestion = suggestion_edit.getText().toString().trim();
	}
	
	/**
	 * 判断邮箱的合法性
	 */
	public boolean isEmail(String email) {
		String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_feedback);
		suggestion_edit = (EditText)findViewById(R.id.suggestion_edit);

		submit_btn = (Button)findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Stored for the network check and dialogs in submit.
		context = this;
	}
	
	void submit() {
		if (NetworkUtil.isNetworkConnected(context)) {
			getContent();
			// Whitespace-only input is empty after trimming and gets the enter-content notice;
			// text over 300 characters after trimming gets the max-length notice instead, and
			// neither case sends anything.
			if (TextUtils.isEmpty(suggestion)) {
				new AlertDialog.Builder(context).setTitle(R.string.notice).setMessage(getResources().getString(R.string.enter_feed_content)).setPositiveButton(getResources().getString(R.string.confirm), null).show();
			} else if (suggestion.length() > 300) {
				new AlertDialog.Builder(context).setTitle(R.string.notice).setMessage(getResources().getString(R.string.feed_maxlen)).setPositiveButton(R.string.confirm, null).show();
			} else {
				//发送请求
				ConnectWebDialogTool.showDialog(context);

				// The progress dialog shown above is dismissed by either response callback.
				JSONObject json = new JSONObject();
				try {
					json.put("userId", MyApp.getInstance().getAccount().getUserid());
					json.put("content", suggestion);
					json.put("time", Utils.getFormatDateTime(System.currentTimeMillis()));
					// The device string is versionName : versionCode, e.g. 2.1 : 5, with a null
					// name written as the text null.
					PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
					String deviceStr = "";
					if(info != null){
						String versionName = info.versionName;
						if(versionName == null){
							versionName = "null";
						}
						deviceStr = String.valueOf(info.versionCode);
						deviceStr = versionName + " : "+deviceStr;
					}
					json.put("device", deviceStr);

					// The JSON goes as the raw request body; a reply counts as accepted only if it
					// contains success anywhere, otherwise the page stays open with the text kept.
					OkHttpUtils.getInstance()
							.postString()
							.content(json.toString())
							.url(Constant.FEEDBACK_RUL())
							.build()
							.execute(new MyAsyncHttpResponseHandler() {
								@Override
								public void onFailure(Throwable error) {
									ConnectWebDialogTool.disMissDialog();
								}

								@Override
								public void onSuccess(String response) {
									super.onSuccess(response);
									ConnectWebDialogTool.disMissDialog();
									if (response.contains("success")){
										FeedbackActivity.this.finish();
									}
								}
							});
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else {
			new AlertDialog.Builder(context).setTitle(R.string.notice).setMessage(getResources().getString(R.string.nonet)).setPositiveButton(R.string.confirm, null).show();
		}
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	private int getVersionCode(Context context) {  
        int versionCode = 0;  
        try {  
            // ---get the package info---  
            PackageManager pm = context.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
            versionCode = pi.versionCode;  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();
            Logger.e(e.getMessage());  
        }  
        return versionCode;  
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-right animation for the back transition, after the default back
		// handling.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.feed_advice);
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable = R.drawable.back;
		return barItem;
	}

	@Override
	public BarItem getRight() {
		// Returns null, so no right-hand item is supplied.
		return null;
	}
}
