package cn.com.quarelor.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.oa.tools.FileUtil;
import cn.com.quarelor.oa.tools.Uri2Path;
import cn.com.quarelor.oa.tools.Utils;
import cn.com.quarelor.oa.widgets.ActionBar;
import cn.com.quarelor.oa.widgets.OpenFileWebChromeClient;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;
import cn.com.quarelor.word.util.DisplayUtil;
import cn.com.quarelor.word.util.RecordUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.cordova.CallbackContext;

public class WebActivity extends BaseActivity {

    public static final String REFRESH_URL_BROADCAST = "cn.com.quarelor.mobileOffice_standard.WebActivity.REFRESH_URL_BROADCAST";
    public static final String WEBVIEW_ACTION = "cn.com.quarelor.oa.activity.WebActivity";
    private static CallbackContext callBackContext;
    private static String img = "";
    private ActionBar actionBar;
    // 路径url
    private String url;
    // webview控件
    private WebView webView;
    private String titleMessage;
    private String dirPath;
    private boolean fileDownloadSuccess;
    private String filePath;
    private Dialog downLoadDialog;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    /**
     * Reloads the current page when a WEBVIEW_ACTION broadcast carries the boolean extra "refersh"
     * set to true; the extra defaults to false, so a broadcast without it does nothing.
     */
    private BroadcastReceiver handDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            boolean refersh = intent.getBooleanExtra("refersh", false);
            if (refersh) {
                webView.reload();
            }
        }
    };

    private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (fileDownloadSuccess && TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else in onCreate and unregistered in onDestroy; the two calls
        // must stay paired.
        registerReceiver(handDrawReceiver, new IntentFilter(WEBVIEW_ACTION));
        dirPath = FileUtil.getPlugin().getAbsolutePath();
        // Expects a "title" extra; literal backslash-n sequences (two characters each) are
        // removed, so "Car\nList" becomes "CarList".
        titleMessage = getIntent().getStringExtra("title").replace("\\n", "");
        url = getIntent().getStringExtra("urladdress");

        if (!url.contains("userId")) {
            if (url.contains("?")) {
                url = url + "&userId=" + MyApp.getInstance().getAccount().getUserid();
            }else {
                url = url + "?userId=" + MyApp.getInstance().getAccount().getUserid();
            }
        }

        downLoadDialog = new TwDialogBuilder(this).setTitle(R.string.oa_attention)
                .setMessage(R.string.oa_downloading).setRotate().create();
        downLoadDialog.setOnDismissListener(listener);

        actionBar = (ActionBar) findViewById(R.id.actionBar);
        webView = (WebView) findViewById(R.id.webview);
        // Removes bridge objects that some older system WebView builds register by default, so
        // pages reach Java only through the "AOS" object added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Used together with setUseWideViewPort, this opens the page fully zoomed out so that it
        // fits the screen width.
        webView.setInitialScale(1);
        setView();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadImg();
                // Asks every finished page to run its own reloadNum function.
                webView.loadUrl("javascript:reloadNum()");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismissLoadImg();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("close://")) {
                    Intent intent = new Intent(url.substring(8, url.length()));
                    sendBroadcast(intent);
                    finish();
                    return true;
                }
                // Hands any link whose host is not accepted by isTrustedHost to the system as
                // ACTION_VIEW. A missing handler is shown as a toast, and the WebView itself never
                // loads that link.
                if (!isTrustedHost(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        showToast(e.getMessage());
                    }
                    return true;
                }
                // Here url is the callback parameter, not the field, so adding userId changes only
                // the link being loaded. The back-button checks in setView keep using the start
                // URL.
                if (!url.contains("userId")) {
                    if (url.contains("?")) {
                        url = url + "&userId=" + MyApp.getInstance().getAccount().getUserid();
                    } else {
                        url = url + "?userId=" + MyApp.getInstance().getAccount().getUserid();
                    }
                }
                view.loadUrl(url);
                return true;
            }
        });
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
        webView.setWebChromeClient(mOpenFileWebChromeClient);

        // Downloads are not saved here; the download URL is passed to whichever outside app
        // handles ACTION_VIEW.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // 设置websetting支持缩放
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        // Always loads from the network, so a reload after a broadcast fetches fresh content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(this, "AOS"); // 给js调用的方法

        // The loading indicator shown here is hidden again in onPageFinished or onReceivedError.
        showLoadImg();
        if (Build.VERSION.SDK_INT >= 11) {
            Utils.setZoomControlGoneX(webView.getSettings(), false);
        } else {
            Utils.setZoomControlGone(webView);
        }

        if (!TextUtils.isEmpty(url) && !url.contains("android_asset") && !url.contains("http")) {
            webView.loadUrl("file://" + FileUtil.getHtmlFile().getAbsoluteFile() + url);
        } else {
            if (TextUtils.isEmpty(url)) {
                finish();
            } else {
                webView.loadUrl(url);
            }
        }


    }

    private boolean isTrustedHost(String link) {
        if (link.startsWith("file://")) {
            return true;
        }
        String host = Uri.parse(link).getHost();
        for (String base : new String[]{url, Constant.FUNCTION_URL(), Constant.WORKFLOW_URL()}) {
            if (base != null && TextUtils.equals(host, Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    private void setView() {

        actionBar.setHomeAction(new ActionBar.Action() {

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.oa_icon_back;
            }

            @Override
            public void performAction(View view) {
                // Checks the start URL, not the page currently shown. These pages, and the SMS
                // send page when the TZ_SMS_FINISHED setting is 1, close the screen at once
                // instead of going back through history.
                if (url.contains("carmanage_toCarStateMob") || url.contains(Constant.MEETING_ROOM_STATE_URL()) || url.contains("/trueOA/arrangement_")) {
                    finish();
                } else if (Constant.getValue("TZ_SMS_FINISHED", 0) == 1 && url.contains("mobileSms_sendSms.do")) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public String getTitleMsg() {
                return titleMessage;
            }
        });

        // Adds a "notify me" button that returns "1" under the "data" extra and closes the screen.
        boolean selft_flag = getIntent().getBooleanExtra("selft_flag", false);
        if (selft_flag) {
            actionBar.addRightAction(new ActionBar.Action() {

                @Override
                public String getTitle() {
                    return getString(R.string.oa_notify_me);
                }

                @Override
                public void performAction(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "1");
                    WebActivity.this.setResult(RESULT_OK, intent);
                    WebActivity.this.finish();
                }

                @Override
                public int getDrawable() {
                    return 0;
                }

                @Override
                public String getTitleMsg() {
                    return null;
                }
            });
        }

        // Adds an OK button that runs a page function and passes its result to AOS.getValue, which
        // returns it as the activity result. With the "schedule" extra the page's getValue() is
        // called, otherwise its cdv_getvalues().
        boolean setValue = getIntent().getBooleanExtra("setValue", false);
        if (setValue) {
            actionBar.addRightAction(new ActionBar.Action() {

                @Override
                public String getTitle() {
                    return getString(R.string.oa_ok);
                }

                @Override
                public void performAction(View view) {
                    if (getIntent().getBooleanExtra("schedule", false)) {
                        webView.loadUrl("javascript:window.AOS.getValue(getValue())");
                    } else {
                        webView.loadUrl("javascript:window.AOS.getValue(cdv_getvalues())");
                    }
                }

                @Override
                public int getDrawable() {
                    return 0;
                }

                @Override
                public String getTitleMsg() {
                    return null;
                }
            });
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void getValue(String value) {
        Intent intent = new Intent();
        intent.putExtra("data", value);
        WebActivity.this.setResult(RESULT_OK, intent);
        WebActivity.this.finish();
    }

    @JavascriptInterface
    public boolean isHaveNet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (null != allNetworkInfo) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @JavascriptInterface
    public String getFunctionUrl() {
        return Constant.FUNCTION_URL();
    }

    @JavascriptInterface
    public String getWorkFlowUrl() {
        return Constant.WORKFLOW_URL();
    }

    @JavascriptInterface
    public String getUserID() {
        return MyApp.getInstance().getAccount().getUserid();
    }

    @JavascriptInterface
    public boolean openFile() {

        if (getString(R.string.oa_app_name).contains("示例公司") && "车辆管理".equals(titleMessage)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(Constant.CAR_STATE_URL() + getUserID());
                }
            });
            return true;
        } else if (getString(R.string.oa_app_name).contains("示例公司") && "会议管理".equals(titleMessage)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(Constant.MEETING_ROOM_STATE_URL());
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void openFile(final String filePath, String fileName) {
        if (!TextUtils.isEmpty(filePath)) {
            if (TextUtils.isEmpty(fileName)) {

            } else {

            }
        }
    }

    @JavascriptInterface
    public void chooseFile(int i) {
        if (i == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.oa_pick_img)), 3027);
        } else if (i == 1) {
            //判断权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查权限是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权

                for (String per : new String[]{Manifest.permission.CAMERA}) {
                    if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);

                        return;
                    }
                }
            }
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 3026);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {//webview 文件上传
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = FileUtil.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = FileUtil.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));

                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
            return;
        }

        // The codes below are handled only for RESULT_OK, so a cancelled person, camera or gallery
        // pick leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            if (101 == requestCode) {
                String data = intent.getStringExtra("data");
                // The returned string is pasted straight into the JavaScript call, so it must
                // already be a valid JS expression such as a quoted string or a JSON object.
                webView.loadUrl("javascript:setccPerson(" + data + ")");
            } else if (102 == requestCode) {
                String data = intent.getStringExtra("data");

                webView.loadUrl("javascript:setPerson(" + data + ")");
            } else if (3026 == requestCode) {
                try {
                    // Re-encodes the camera's temporary picture as a PNG at a new path. The file
                    // is deleted and created again so that no earlier bytes remain, and PNG
                    // ignores the quality value of 100. The path then goes to a pending file
                    // callback, or to the page's cameraCallback if none is waiting.
                    Bitmap bm = DisplayUtil.decodeFile(RecordUtil.tempPicPath());
                    String truePicPath = cn.com.quarelor.word.util.FileUtil.tempTruePicPath() + ".png";
                    File file = new File(truePicPath);
                    file.delete();
                    file.createNewFile();
                    FileOutputStream bos = new FileOutputStream(file);
                    try {
                        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    bm.recycle();
                    if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                        Uri uri = Uri.fromFile(new File(truePicPath));
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    } else if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                        Uri uri = Uri.fromFile(new File(truePicPath));
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        webView.loadUrl(String.format("javascript:%s('%s')", "cameraCallback", truePicPath));
                    }
                } catch (Exception e) {
                    // Any failure while decoding or writing answers a pending callback with null,
                    // so the page does not keep waiting, and shows a failure toast.
                    if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    } else if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                    showToast(getString(R.string.oa_fail_img));
                }
            } else if (3027 == requestCode) {
                // From the gallery
                Uri selectedFile = intent.getData();
                if (null != selectedFile) {
                    // Resolves the picked content Uri to a file path. A length of 0 also covers a
                    // file that does not exist, and in both cases a toast is shown instead of
                    // calling the page.
                    String str = Uri2Path.getImageAbsolutePath(this, selectedFile);
                    File file = new File(str);
                    if (file.length() == 0) {
                        showToast(getString(R.string.oa_fail_img));
                    } else {
                        // escape the path so it stays a single JS string literal
                        String escaped = str.replace("\\", "\\\\").replace("'", "\\'");
                        webView.loadUrl(String.format("javascript:%s('%s')", "cameraCallback", escaped));
                    }
                } else {
                    Toast.makeText(this, getString(R.string.oa_fail_img),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static callback context, destroys the WebView and unregisters the receiver
        // that onCreate registered.
        callBackContext = null;
        webView.destroy();// 销毁webview
        unregisterReceiver(handDrawReceiver);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.oa_webview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and closes the screen only when no history is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void showImg(final String strImageUrl) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "cn.com.quarelor.fragment.ImagePreviewActivity");
                intent.putExtra("imgUrl", strImageUrl);
                startActivity(intent);
            }
        });
    }

    public Activity getActivity() {
        return this;
    }

}
