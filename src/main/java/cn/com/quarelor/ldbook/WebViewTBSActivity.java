/*
 * Hosts a com.tencent.smtt WebView that loads the page named by the intent's "url" extra and lets
 * page scripts call back into the activity under the name "AOS". onCreate reads the extras and
 * action bar views, then initView configures the settings and starts the load. MyWebViewClient
 * keeps links on the starting URL's host inside the view, sends other hosts to an external app,
 * and cancels loads that hit SSL errors. The script-callable methods finish the activity, store an
 * article as a message through PushSDK, or pass a share payload to ForwardActivity.
 */
package cn.com.quarelor.ldbook;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewTBSActivity extends BaseActivity {
	/**	MainView	**/
	private WebView webView;
	private LinearLayout linear_actionbar;
	private ImageView actionbar_left;
	private TextView actionbar_title;
	private ProgressDialog progressDialog;
	
	/**
	 * Both come from intent extras in onCreate; url_intent is also the fixed reference host for
	 * every later navigation check, not the page currently shown.
	 */
	private String url_intent, title;
	/**
	 * Filled from a string resource at the start of initView.
	 */
	private String errorHtml = "";
	
	/**	Local		**/
	private String url;
	/**
	 * Holds the first file-chooser callback handed to MyWebChromeClient; while it is non-null,
	 * later chooser requests return without storing theirs.
	 */
	protected ValueCallback<Uri> mUploadMessage;
	
	/**
	 * Must run after onCreate has read url_intent, because it copies that value into url and loads
	 * it at the end.
	 */
	@SuppressLint("JavascriptInterface")
	@TargetApi(11)
	private void initView(){
		errorHtml = getString(R.string.net_error_reload);
		
		webView = (WebView) findViewById(R.id.webview_httpss);
		url = url_intent;

		webView.setWebViewClient(new MyWebViewClient(this));
		
		WebSettings webSettings = webView.getSettings();
		webView.setMotionEventSplittingEnabled(true);
		webSettings.setDomStorageEnabled(false);
		// 1024*1024*8 = 8,388,608 bytes; the cache is switched off a few lines below, so this
		// limit and the path only matter if it is turned back on.
		webSettings.setAppCacheMaxSize(1024*1024*8);//设置大小
		String appCaceDir = getCacheDir().getAbsolutePath();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCachePath(appCaceDir);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode and its constant exist only from API 21, so older devices skip the
        // call.
        if (Build.VERSION.SDK_INT >= 21) {
    		//支持https、http混合模式
    		webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    	}
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Scripts are enabled before the bridge is registered; page code then reaches the
		// @JavascriptInterface methods of this activity as AOS.close(), AOS.saveCollect(...) and
		// so on.
		webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "AOS");
        webView.loadUrl(url);
	}
	
	/**
	 * Both close and goBack end the activity; neither steps back through the page history.
	 */
	@JavascriptInterface
	public void close() {
		finish();
	}
	
	@JavascriptInterface
	public void goBack() {
		finish();
	}
	
	private class MyWebViewClient extends WebViewClient {

		private Context mContext;

		public MyWebViewClient(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url_intent).getHost();
			if (host != null && host.equals(Uri.parse(url).getHost())) {
				return false;
			}
			// With no app able to handle the URI the exception is only logged, and true is still
			// returned, so the view does not load it either.
			try {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler,
				SslError error) {
			// cancel() refuses the certificate problem and stops the load before the default
			// handling runs.
			handler.cancel();
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * The three openFileChooser overloads all end in the two-argument one; the accept type and
	 * capture values are ignored.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
				String capture) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

			if (mUploadMessage != null) {
				return;
			}

			mUploadMessage = uploadMsg;
		}

		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url,
				String message, final JsResult result) {
			// Returning true marks the alert as handled here; the script stays paused until OK
			// calls result.confirm().
			new TwDialogBuilder(WebViewTBSActivity.this)
					.setTitle(R.string.attention)
					.setMessage(message)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							}).create().show();
			return true;
		}

		@Override
		public boolean onJsConfirm(android.webkit.WebView view, String url,
				String message, JsResult result) {
			// Confirm and prompt dialogs fall through to the default behaviour.
			return super.onJsConfirm(view, url, message, result);

		}

		@Override
		public boolean onJsPrompt(android.webkit.WebView view, String url,
				String message, String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout_tbs);
		
		// These extras must be read before initView, which depends on url_intent.
		title = getIntent().getStringExtra("title");
		url_intent = getIntent().getStringExtra("url");
		
		linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
		actionbar_left = (ImageView) findViewById(R.id.actionbar_left);
		actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@JavascriptInterface
	public void saveCollect(String title, String url, String imageUrl) {
		Logger.w(title + "===" + url + "===" + imageUrl);
		// If a put throws, the exception is only printed and the partly filled object is still
		// sent.
		JSONObject object = new JSONObject();
		try {
			object.put("title", title);
			object.put("url",url);
			object.put("imageUrl",imageUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Builds a store request from the signed-in account's user id, the literal sender label,
		// the article message type, the JSON payload, the current time in milliseconds as a string
		// and the Android terminal type, then sends it.
		PushSDK.getInstance().sendData(
				WebViewTBSActivity.this,
				SendRequest.SetMsgStore(
						MyApp.getInstance().getAccount().getUserid(),
						"应用中心",
						Method.MessageType.MessageType_Article,
						object.toString(),
						String.valueOf(System.currentTimeMillis()),
						Method.TerminalType.TerminalType_Android));
	}

	@JavascriptInterface
	public void shareTo(String title, String detail,String name,String url,String type,String pcurl){
		// Gson turns the six fields into one JSON object; with its default settings a null
		// argument leaves that key out.
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("title", title);
		map.put("detail",detail);
		map.put("name",name);
		map.put("url",url);
		map.put("type",type);
		map.put("pcurl",pcurl);
		String msgData = new Gson().toJson(map);

		// Wrapped as a sent, successful item of type 13 and handed to ForwardActivity in "forward"
		// mode with "checked" false.
		SimpleMsgItem simpleMsgItem = new SimpleMsgItem();
		simpleMsgItem.setMsg(msgData);
		simpleMsgItem.setIsSend(true);
		simpleMsgItem.setType(13);
		simpleMsgItem.setSuccess(true);

		Intent it = new Intent(this, ForwardActivity.class);
		it.putExtra("model", "forward");
		it.putExtra("checked",false);
		it.putExtra("msg",simpleMsgItem);
		startActivity(it);
	}

}
