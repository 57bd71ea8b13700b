/*
 * Confirms a login started by scanning a code, showing the "name" extra and asking the user to
 * approve. On confirm it posts the scanned "uuid" and the username saved in LOGIN_PREFERENCE to
 * the employee_addCode.do endpoint under the TS_URL base. A non-cancelable progress dialog covers
 * the request: failure dismisses it and shows a toast, success dismisses it and closes the screen.
 * Back and cancel close the screen without any request.
 */
package cn.com.quarelor.ldbook.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ScanCodeLoginActivity extends Activity {

	private TextView backBtn;
	/**
	 * A single client serves every confirm tap on this screen.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	private ImageView imageIcon;
	private TextView okLogin;
	private TextView cancelLogin;
	private TextView name;
	private TextView name2;
	private Dialog loginProgressdialog;// 登陆进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scancode_login);
		backBtn = (TextView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化loginProgressdialog
		loginProgressdialog = new TwDialogBuilder(this).setTitle("提示")
				.setMessage("登录中...").setCancelable(false).setRotate().create();
		imageIcon = (ImageView) findViewById(R.id.imageIcon);
		okLogin = (TextView) findViewById(R.id.okLogin);
		cancelLogin = (TextView) findViewById(R.id.cancelLogin);
		name = (TextView) findViewById(R.id.name);
		name2 = (TextView) findViewById(R.id.name2);
		name.setText(getIntent().getStringExtra("name"));
		// The prompt repeats the same "name" extra shown in the title field.
		name2.setText("即将登录" + getIntent().getStringExtra("name") + ",请确认是本人操作");
		cancelLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		okLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog was built with setCancelable(false), so the user cannot dismiss it
				// while the request is pending; each callback below must dismiss it.
				loginProgressdialog.show();
				// The params stay empty; all data travels in the query string.
				RequestParams params = new RequestParams();
				String url = "";
				SharedPreferences preferences = getSharedPreferences(
						"LOGIN_PREFERENCE", 0);
				// When no username has been stored, the mobile parameter is sent as an empty
				// string.
				String username = preferences.getString("username", "");
				// Both values go through Uri.encode, so characters such as spaces or & in the uuid
				// cannot split the query.
				url = Constant.getValue("TS_URL") + "employee_addCode.do?uuid=" + Uri.encode(getIntent().getStringExtra("uuid"))
						+ "&mobile=" + Uri.encode(username);
				client.post(ScanCodeLoginActivity.this, url, params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(int statusCode,
									org.apache.http.Header[] headers,
									byte[] responseBody, Throwable error) {
								// On failure the screen stays open, so the user can tap confirm
								// again.
								loginProgressdialog.dismiss();
								ToastUtil.showMessage(ScanCodeLoginActivity.this,
										"登录失败,请确认网络后重试");
							}

							@Override
							public void onSuccess(int statusCode,
									org.apache.http.Header[] headers,
									byte[] responseBody) {
								// Any success status closes the screen; the response body is not
								// read.
								try {
									loginProgressdialog.dismiss();
									finish();
								} catch (Exception e) {
									loginProgressdialog.dismiss();
									e.printStackTrace();
								}
							}
						});
			}
		});
	}
}
