/*
 * Shows a web page in a WebView under a title bar and links that page to native code. Script on
 * the page calls the object registered as "AOS" to close the activity or open a people picker.
 * When the picker returns, onActivityResult stores an invitation chat message for each chosen
 * receiver, posts the receivers to the server, and then calls the page's getFriends function.
 * EventBus OnthirdEvent events are passed to the page's getSignIn function. onCreate has to read
 * the intent extras before initView, because initView loads the URL taken from them.
 */
package cn.com.quarelor.ldbook;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.quarelor.ldbook.event.OnthirdEvent;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.workgroup.TxskSelPeopleActivity;
import cn.com.quarelor.spbook.R;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;

import org.apache.cordova.Config;
import org.apache.http.Header;

public class NewAppWebViewActivity extends BaseActivity implements ConfigureTitleBar{

	/**
	 * Created in initView and reused by the event handler and the HTTP callback, so those paths
	 * depend on initView having run first.
	 */
	private WebView webView;
	/**
	 * Value of the "url" intent extra; initView copies it into url just before the first load.
	 */
	private String url_intent;
	private String url;
	private String title;
	/**
	 * Filled from a string resource in initView; onReceivedError loads it as the page content in
	 * place of the failed page.
	 */
	private String errorHtml = "";
	/**
	 * Holds the first upload callback passed to openFileChooser; later callbacks are ignored while
	 * this is non-null.
	 */
	protected ValueCallback<Uri> mUploadMessage;
	/**
	 * Assigned as a side effect inside savePojo when the outgoing message body is built.
	 */
	private PersonModel account;
    private ProgressDialog progressDialog;
	/**
	 * One client is shared by all uploads; its timeout is set again before each post.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Set by the page through invitefriend and read in onActivityResult when the picker returns,
	 * so both are null unless the page called invitefriend first.
	 */
	String eventId = null;
	String titleHd = null;
    /**
     * Result of the people picker; txskStr is its receiver ids as a plain comma-separated list.
     */
    private NoticeList targetNotice = null;
    private String txskStr = null;
	
    /**
     * 初始化 WebView
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView(){
    	
		// Bridge exposed to page script as window.AOS; Android runs @JavascriptInterface methods
		// on a WebView background thread, not the UI thread.
		class JSObject
		{
			@JavascriptInterface
			public void goback() {
				NewAppWebViewActivity.this.finish();
			}
			
			/**
			 * Saves the event id and title for onActivityResult, then opens the picker with
			 * request code 190. onActivityResult checks only the result code 9996, not this
			 * request code.
			 */
			@JavascriptInterface
			public void invitefriend(String eventId,String titleHd) {
				NewAppWebViewActivity.this.eventId = eventId;
				NewAppWebViewActivity.this.titleHd = titleHd;
		        Intent intent = new Intent(NewAppWebViewActivity.this, TxskSelPeopleActivity.class);
		        intent.putExtra("model", "notice");
		        intent.putExtra("mmids", "");
		        NewAppWebViewActivity.this.startActivityForResult(intent,190);
			}
		
			@JavascriptInterface
			public void takephoto() {
			}
		}


		
		errorHtml = getString(R.string.net_error_reload);
		webView = (WebView) findViewById(R.id.webview_http);
		
		// 移除系统自带的 JavaScript 接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

		// url keeps the loaded address; when the "url" extra is absent, url_intent and url are
		// both null.
		url = url_intent;			
		webView.setWebViewClient(new MyWebViewClient(this));
		webView.setWebChromeClient(new MyWebChromeClient());

		WebSettings settings = webView.getSettings();
		webView.setMotionEventSplittingEnabled(true);
		settings.setDomStorageEnabled(true);
		// 1024*1024*8 = 8,388,608 bytes, an 8 MiB limit for the application cache stored under the
		// app cache directory.
		settings.setAppCacheMaxSize(1024*1024*8);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		String appCachePath = getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCachePath);
		settings.setAllowFileAccess(false);
		settings.setAppCacheEnabled(true);
		settings.setSavePassword(false);
		settings.setDisplayZoomControls(true);
		settings.setJavaScriptEnabled(true);
		// Page script reaches the JSObject methods as AOS.goback() and AOS.invitefriend(id,
		// title).
		webView.addJavascriptInterface(new JSObject(), "AOS");
		Config.init(this);
		// Loaded only after every setting and client is in place, so the first load already uses
		// them.
		webView.loadUrl(url);
   }


   /**
    * onJsConfirm and onJsPrompt keep the default dialogs. All three openFileChooser overloads end
    * up in the two-argument one.
    */
   private class MyWebChromeClient extends WebChromeClient {
	   @Override
	   public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		   return super.onJsConfirm(view, url, message, result);
	   }
	
	   @Override
	   public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		    return super.onJsPrompt(view, url, message, defaultValue, result);
	   }
	
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}
	
		/**
		 * Keeps only the first callback; the accept type is never used.
		 */
		public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
			if( mUploadMessage != null ) {
				return;
			}
			mUploadMessage = uploadMsg;
		}
	
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){
			openFileChooser( uploadMsg, "" );
		}
		
   }

  private class MyWebViewClient extends WebViewClient {
		  
	  private Context mContext;
	  
	  public MyWebViewClient(Context context) {
		  this.mContext = context;
	  }
	  
      @Override  
      public void onPageFinished(WebView view, String url) {
    	  super.onPageFinished(view, url);
      }  
      
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {  
          
    	  if(url.endsWith(".mp4")){
    		  Intent intent = new Intent(Intent.ACTION_VIEW);
    		  Uri uri = Uri.parse(url);
    		  intent.setDataAndType(uri, "video/*");
    		  view.getContext().startActivity(intent);
    	  }
          super.onPageStarted(view, url, favicon);  
      }  
      
      /**
       * Replaces the failed page with errorHtml loaded as UTF-8 HTML data.
       */
      @Override  
      public void onReceivedError(WebView view, int errorCode,  
              String description, String failingUrl) {  
          super.onReceivedError(view, errorCode, description, failingUrl);
          view.loadData(errorHtml, "text/html","utf-8");  
      }  
      
	  /**
	   * Always returns true. ".mp4" links open in an external viewer; every other link is reloaded
	   * in this same WebView, so links never hand off to a browser.
	   */
	  @Override
	  public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.endsWith(".mp4")){
	  		  Intent intent = new Intent(Intent.ACTION_VIEW);
	  		  Uri uri = Uri.parse(url);
	  		  intent.setDataAndType(uri, "video/*");
	  		  view.getContext().startActivity(intent);
	  		  return true;
		}
		else{
	        view.loadUrl(url);
			return true;
		}
	  }

  }
    
	/**
	 * Acts only on result code 9996; data is read without a null check, so that result must carry
	 * an intent with a "tid" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 9996){
	        targetNotice = (NoticeList)data.getSerializableExtra("tid");
	        if(targetNotice!=null){
	        	//获取接收人
	            txskStr = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"","");
	            String [] recever = targetNotice.getTids().replace("[", "").replace("]", "").replaceAll("\"","").split(",");
	            //构建content
	        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            // Each receiver gets one type-0 text row with the invitation text and the event
	            // title. It is saved with status 1 and that receiver as talker, and type 0 also
	            // takes the send path in savePojo.
	            for(int i = 0;i<recever.length;i++){
	                SimpleMsgItem smp = new SimpleMsgItem();
	                
	                smp.setMsg("你好,我想邀请你参加"+titleHd+"的会议,赶快到【会议签到】中来报名吧!");

	                smp.setSendTo(recever[i]);
	                smp.setIsSend(true);
	                smp.setTime(DateUtil.currentTime());
	                smp.setType(0);
	                savePojo(smp, 1,null,false,recever[i]);
	            }
	            //上传参加人
		        if(!TextUtils.isEmpty(txskStr)) {
			        try {
			        	RequestParams params = new RequestParams();
			        	params.put("userId", txskStr);
			        	params.put("eventId",eventId);
		                // 60000 ms, a 60-second timeout for the invite post.
		                client.setTimeout(60000);
		                // Posts the comma-joined receiver ids as userId together with the stored
		                // eventId. The callbacks only show a toast, except that a successful post
		                // also refreshes the page's friend list.
		                client.post(NewAppWebViewActivity.this, C.NEW_BASE_URL + "trueMoments/event/toInvite", params, new AsyncHttpResponseHandler() {
		
		                    @Override
		                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		                    	try{
		                    		ToastUtil.showMessage(NewAppWebViewActivity.this, "上传数据成功");
		                    		// eventId is inserted without quotes; for example, "42" gives
		                    		// javascript:getFriends(42).
		                    		String url = "javascript:getFriends("+eventId+")";
		                    		webView.loadUrl(url);
		                    	}
		                    	catch(Exception e){
		                    		ToastUtil.showMessage(NewAppWebViewActivity.this,"解析请求返回数据异常");
		                    		e.printStackTrace();
		                    	}
		                    }
		
		                    @Override
		                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		                    	ToastUtil.showMessage(NewAppWebViewActivity.this, "请求服务器失败");
		                    }
		                });
			        }
			        catch(Exception e){
			        	ToastUtil.showMessage(NewAppWebViewActivity.this, "上传异常");
	        			e.printStackTrace();
			        }
		        }
	        }
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout1);
		findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
		// Registered here and unregistered in onDestroy, so events reach only a live activity.
		EventBus.getDefault().register(this); 
		title = getIntent().getStringExtra("title");
		url_intent = getIntent().getStringExtra("url");
        initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Runs on the main thread because loadUrl is called on the WebView. Event data is wrapped in
	 * single quotes; for example, "abc" gives javascript:getSignIn('abc').
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(OnthirdEvent event) {
		String url = "javascript:getSignIn('"+event.getData()+"')";
		webView.loadUrl(url);
	}
	
    /**
     * 数据持久化
     */
    public void savePojo(ItemRow row, int issuccess, String serverid, boolean messageFrom,
                         String fromPeople) {

		// Fills a MessagePojo from the row, picks the protocol type and send body from the row's
		// type code, saves it, copies the talker and id back onto the row, and for some types
		// pushes the message right away.
		Logger.e("-----------> check map msg bug : savePojo row type : "+row.getType()+" <-------------");
        MessagePojo pojo = new MessagePojo();
        pojo.setCreateTime(MyApp.getInstance().getCurrentTime());
        pojo.setSender(MyApp.getInstance().getAccount().getUserid());
        pojo.setTalker(fromPeople);
        pojo.setIssend(issuccess);
        pojo.setMsgType(row.getType());

        String sendContent;
        Method.MessageType msgType;
        // Text-like types 0, 59 and 7 send the message text itself; media types use the serverid
        // argument as the send body.
        if (row.getType() == 0) {
            SimpleMsgItem item = (SimpleMsgItem) row;
            pojo.setContent(item.getMsg());
            msgType = Method.MessageType.MessageType_Text;
            sendContent = item.getMsg();

        }else if (row.getType() == 59){
            SimpleMsgItem item = (SimpleMsgItem) row;
            pojo.setContent(item.getMsg());
            msgType = Method.MessageType.MessageType_Signed;
            sendContent = item.getMsg();

        } else if (row.getType() == 7) {// 系统消息
            SimpleMsgItem item = (SimpleMsgItem) row;
            pojo.setContent(item.getMsg());
            msgType = Method.MessageType.MessageType_Tip;
            sendContent = item.getMsg();

        } else  if (row.getType() == 2) {
            RecordMsgItem item = (RecordMsgItem) row;
            pojo.setContent("" + item.getRecordTime());
            pojo.setFilePath(item.getRecordFilePath());
            msgType = Method.MessageType.MessageType_Sound;
            getResources().getString(R.string.audio_info);
            sendContent = serverid;

        } else if (row.getType() == 3 || row.getType() == 9) {
            FileMsgItem item = (FileMsgItem) row;
            pojo.setContent(item.getMsg() + "||"
                    + item.getFileSize());
            pojo.setFilePath(item.getFileUri());
            pojo.setUploadflag(true);
            pojo.setLocalPath(item.getLocalFile());
            msgType = row.getType() == 9 ? Method.MessageType.MessageType_NoticeFile : Method.MessageType.MessageType_File;
            item.setCreateTime(Utils.getTrueTime(pojo.getCreateTime()));
            getResources().getString(R.string.file_info);
            sendContent = serverid;
        } else if(row.getType()==4){
			Logger.e("-----------> check map msg bug : type_map <-------------");
            MapMsgItem item = (MapMsgItem)row;
            pojo.setContent(item.getMsg());
            pojo.setFilePath("map");
            msgType = Method.MessageType.MessageType_Image;
            getResources().getString(R.string.mlocationinfo);
            // File path is the fixed "map", so sendContent is the message followed by "||map".
            sendContent = item.getMsg() + "||" + pojo.getFilePath();
        } else if (row.getType() == 5) {
            VideoMsgItem item = (VideoMsgItem) row;
            pojo.setContent(item.getMsg());
            pojo.setFilePath(item.getVideoUrl());
            msgType = Method.MessageType.MessageType_MicroVideo;
            getResources().getString(R.string.video_info);
            sendContent = serverid;

        }else if (row.getType() == 11) {
			MergeMsgItem item = (MergeMsgItem) row;
			pojo.setContent(item.getMsg());
			msgType = Method.MessageType.MessageType_Merger;
            sendContent = item.getMsg();

		}else if (row.getType() == 99){
            ImageMsgItem item = (ImageMsgItem) row;
            pojo.setContent(item.getMsg());
            pojo.setFilePath(item.getBigImg());
            msgType = Method.MessageType.MessageType_Face;
            pojo.setLocalPath(item.getLocalPath());
            sendContent = serverid;
        } else {
            ImageMsgItem item = (ImageMsgItem) row;
            pojo.setContent(item.getMsg());
            pojo.setFilePath(item.getBigImg());
            msgType = Method.MessageType.MessageType_Image;
            pojo.setLocalPath(item.getLocalPath());
            getResources().getString(R.string.image_info);
            sendContent = serverid;
        }

        pojo.setSendBody(sendContent);
        pojo.setCid(MyApp.getInstance().getAccount().getCid());
        pojo.setVid(MyApp.getInstance().getAccount().getVid());
        pojo.setSuccess(true);
        pojo.setMid(MyApp.getInstance().getAccount().getUserid());
        // A fresh time-based id per message; it tags the pushed body and the tracking entry, and
        // is copied to the row at the end.
        pojo.setServerId(TimeBasedUUIDGenerator.generateId().toString());
        pojo.save();
        // Set after save, so the row takes the id that the save left on the pojo.
        row.setSpeckId(pojo.getTalker());
        row.setId(pojo.getId());

        // Rows of types 5, 99, 1, 3 and 9 are only stored here; every other type is encoded and
        // pushed at once.
        if (row.getType() != 5
                && row.getType() != 99
                && row.getType() != 1
                && row.getType() != 3
                && row.getType() != 9) {

            // send data
            Method.FontInfo fontInfo = new Method.FontInfo();
            fontInfo.szFontType = "";
            fontInfo.fontColor = 0;

            // Sent with an empty font type and color 0; the account field is refreshed from MyApp
            // as part of building the body.
            final byte[] msgBody = RequestTCPMessage.UserMessage2(fromPeople,
                    (account = MyApp.getInstance().getAccount()).getUserid(),
                    account.getName(), msgType, sendContent, fontInfo, pojo.getServerId());

            // Pushed on the app's executor so that sending does not run on the calling thread.
            MyApp.getInstance().getExcutorService().submit(new Runnable() {

                @Override
                public void run() {
                    PushSDK.getInstance().sendData(getApplication(), msgBody);
                }
            });

            /**
             * collect msg tracking information
             */
            MessageTracker.getInstance().trackMsg(pojo.getServerId(), pojo.getCreateTime(), 0);
        }

        pojo.setCreateTime(Utils.getTrueTime(pojo.getCreateTime()));
        // Gives the caller the same server id that was saved and pushed, so later updates can
        // match this row.
        row.setServerId(pojo.getServerId());
    }
	
	/**
	 * Shows the "title" extra read in onCreate.
	 */
	@Override
	public String getBarTitle() {
		return title;
	}

	/**
	 * The left bar item shows only the back drawable; getRight returns null, so there is no right
	 * item.
	 */
	@Override
	public BarItem getLeft() {
		BarItem left = new BarItem();
		left.drawable = R.drawable.back;
		return left;
	}

	@Override
	public BarItem getRight() {
		return null;
	}
}
