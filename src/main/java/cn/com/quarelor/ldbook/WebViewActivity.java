/*
 * Shows the page named by the url extra in a WebView, with an optional back bar driven by the
 * actionbar extra. Opening the screen calls the DING_SHI_URL endpoint, which returns an id, and
 * leaving through a back path calls it again with that id. The activity is exposed to page scripts
 * as AOS. Its externalLink, saveCollect and shareTo bridge methods act only while the currently
 * loaded page passes isTrustedUrl, meaning its host equals the launch URL's host or matches a
 * white link. When isLink is set, the web client blocks navigation to hosts outside the white
 * links. The chrome client shows alerts in a dialog and turns web camera and microphone requests
 * into Android runtime permission requests.
 */
package cn.com.quarelor.ldbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.model.LinkItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class WebViewActivity extends BaseActivity {

    private ImageView actionbar_left;

    private TextView actionbar_title;

    private LinearLayout linear_actionbar;

    private TextView loadView;

    private WebView webView;

    private ProgressDialog progressDialog;

    private String title;

    /**
     * Volatile because onPageStarted writes it on the UI thread, while WebView calls the
     * JavaScript bridge methods that read it on a separate thread.
     */
    private volatile String url;

    /**
     * The launch URL. Its host counts as the home host in isTrustedUrl.
     */
    private String url_intent;

    /**
     * When true, both page starts and link clicks are checked against whiteLinks.
     */
    private boolean isLink;

    private List<LinkItem> whiteLinks;

    private String errorHtml = "";

    private AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Defaults to empty and is reset to empty in onCreate when the extra is absent, so the timing
     * URLs never contain the text null for it.
     */
    private String articleId = "";

    /**
     * Filled from the beginTime response and sent by endTime. It stays empty if endTime runs
     * before that response arrives or if the response has no id field.
     */
    private String id = "";

    /**
     * Calls the DING_SHI_URL endpoint with only articleId and userId, and stores the returned id
     * for the matching endTime call. A missing or non-string id is logged and leaves id unchanged.
     */
    private void beginTime() {
        client.get(this, Constant.getValue("DING_SHI_URL") + "?articleId=" + articleId
                + "&userId=" + MyApp.getInstance().getAccount().getUserid(),
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            id = response.getString("id");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(e.getMessage());
                        }
                    }
                });
    }

    private boolean isWhiteUrl(String link) {
        String host = link == null ? null : Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        for (LinkItem item : whiteLinks) {
            String white = item.getUrl();
            if (white == null) {
                continue;
            }
            String whiteHost = Uri.parse(white).getHost();
            // The retry lets white entries be stored either as full URLs or as bare host names.
            if (whiteHost == null) {
                whiteHost = Uri.parse("http://" + white).getHost();
            }
            if (whiteHost != null && (host.equalsIgnoreCase(whiteHost)
                    || host.toLowerCase().endsWith("." + whiteHost.toLowerCase()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isTrustedUrl(String link) {
        String host = link == null ? null : Uri.parse(link).getHost();
        String home = url_intent == null ? null : Uri.parse(url_intent).getHost();
        // equalsIgnoreCase returns false for a null home, so without a launch URL only white-link
        // matches pass.
        return host != null && (host.equalsIgnoreCase(home) || isWhiteUrl(link));
    }

    /**
     * Collects only the permissions not yet granted and requests them together under request code
     * 100. Below API 23 nothing is requested, because those permissions are granted at install
     * time there.
     */
    private void checkPermiss(List<String> perms) {
        List<String> denyed = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                denyed.add(perm);
            }
        }

        if (denyed.size() > 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(denyed.toArray(new String[denyed.size()]),
                        100);
            }
        }
    }

    /**
     * Sends the same articleId and userId as beginTime, plus the id that beginTime stored. The
     * response body is not used.
     */
    private void endTime() {
        client.get(this, Constant.getValue("DING_SHI_URL") + "?articleId=" + articleId
                + "&userId=" + MyApp.getInstance().getAccount().getUserid() + "&id=" + id,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                    }
                });
    }

    @SuppressLint({"JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView() {
        errorHtml = getString(R.string.net_error_reload);

        webView = (WebView) findViewById(R.id.webview_http);
        // Removes these named JavaScript interfaces so page scripts cannot reach them through this
        // WebView.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Seeds url with the launch URL before the first onPageStarted, so bridge calls made
        // before any navigation are checked against the launch page.
        url = url_intent;

        webView.setWebViewClient(new MyWebViewClient(this));
        webView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        webView.setMotionEventSplittingEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置AppCache的路径
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());

        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Blocks file URLs, so pages cannot read local files through this WebView.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSavePassword(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        // Exposes every @JavascriptInterface method of this activity (close, externalLink, goBack,
        // saveCollect and shareTo) to page scripts as window.AOS.
        webView.addJavascriptInterface(this, "AOS");

        webView.loadUrl(url);
    }

    /**
     * Both close and goBack only call finish. Unlike the back button and the action-bar back, they
     * send no endTime request.
     */
    @JavascriptInterface
    public void close() {
        finish();
    }

    public void dismissLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public void externalLink(final String title, final String url, final String articleId) {
        // Checks the page that is currently loaded, not the url argument. The opened activity runs
        // with isLink set, so it enforces the white links on its own navigation.
        if (!isTrustedUrl(this.url)) {
            return;
        }
        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        i.putExtra("articleId", articleId);
        // Setting actionbar shows the back bar on the opened screen, and setting isLink restricts
        // its pages to white-link hosts.
        i.putExtra("actionbar", true);
        i.putExtra("isLink", true);
        this.getActivity().startActivity(i);
        this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @JavascriptInterface
    public void goBack() {
        finish();
    }

    /**
     * loadView is assigned before the GIF is built so that the catch branch can still fall back to
     * the static loading drawable on it.
     */
    public void initLoadImg(TextView text) {
        try {
            loadView = text;
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.loading);
            loadView.setCompoundDrawablesWithIntrinsicBounds(null, gifDrawable, null, null);
        } catch (Exception e) {
            loadView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.loading, 0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Walks the page history first. Only when no history is left does it send endTime and
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            endTime();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webview_layout1);
        title = getIntent().getStringExtra("title");
        url_intent = getIntent().getStringExtra("url");
        articleId = getIntent().getStringExtra("articleId");
        isLink = getIntent().getBooleanExtra("isLink", false);
        whiteLinks = MyApp.getInstance().getWhiteLinks();
        if (whiteLinks == null) {
            whiteLinks = new ArrayList<LinkItem>();
        }
        // Normalized before beginTime runs, because articleId is concatenated directly into the
        // timing URL.
        if (articleId == null) {
            articleId = "";
        }

        linear_actionbar = (LinearLayout) findViewById(R.id.linear_actionbar);
        actionbar_left = (ImageView) findViewById(R.id.actionbar_left);
        actionbar_title = (TextView) findViewById(R.id.actionbar_title);

        TextView loadText = (TextView) findViewById(R.id.load);
        initLoadImg(loadText);

        // The 60 second timeout applies to both timing requests made through this client.
        client.setTimeout(60000);

        // Runs before the page loads, so the start time is requested as soon as the screen is
        // created, whether or not the page later fails.
        beginTime();

        if (getIntent().getBooleanExtra("actionbar", false)) {
            actionbar_left.setImageResource(R.drawable.back);
            linear_actionbar.setVisibility(View.VISIBLE);
            actionbar_title.setText(title);
            actionbar_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the hardware back key, this button walks the history only for isLink
                    // screens. Other screens close even when the page has history.
                    if (webView.canGoBack() && isLink) {
                        webView.goBack();
                    } else {
                        endTime();
                        finish();
                    }
                }
            });
        }

        initView();
        showLoadImg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @JavascriptInterface
    public void saveCollect(final String title, final String url, final String imageUrl) {
        // A bridge call from a page that fails isTrustedUrl is dropped silently.
        if (!isTrustedUrl(this.url)) {
            return;
        }
        Logger.w(title + "===" + url + "===" + imageUrl);
        JSONObject jsonObj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null title, url or imageUrl
            // is left out of the stored JSON rather than stored as null.
            jsonObj.put("title", title);
            jsonObj.put("url", url);
            jsonObj.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Stores the link as an article-type message for the current user, stamped with the
        // current time in milliseconds, through PushSDK.
        PushSDK.getInstance().sendData(this,
                SendRequest.SetMsgStore(MyApp.getInstance().getAccount().getUserid(),
                        "应用中心", Method.MessageType.MessageType_Article, jsonObj.toString(),
                        String.valueOf(System.currentTimeMillis()), Method.TerminalType.TerminalType_Android));
    }

    @JavascriptInterface
    public void shareTo(final String title, final String detail, final String name , final String url, final String type,
                        final String pcurl) {
        if (!isTrustedUrl(this.url)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("detail", detail);
        map.put("name", name);
        map.put("url", url);
        map.put("type", type);
        map.put("pcurl", pcurl);
        Gson gson = new Gson();
        String record = gson.toJson(map);
        // The Gson record becomes the message text of a SimpleMsgItem marked as sent and
        // successful, which ForwardActivity receives in forward mode.
        SimpleMsgItem mItem = new SimpleMsgItem();
        mItem.setMsg(record);
        mItem.setIsSend(true);
        mItem.setType(13);
        mItem.setSuccess(true);
        Intent mIntent = new Intent(this, ForwardActivity.class);
        mIntent.putExtra("model", "forward");
        mIntent.putExtra("checked", false);
        mIntent.putExtra("msg", mItem);
        startActivity(mIntent);
    }

    public void showLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once this holds a callback, later openFileChooser calls return without replacing it.
     */
    protected ValueCallback<Uri> mUploadMessage;

    private Activity getActivity() {
        return this;
    }

    private class MyWebViewClient extends WebViewClient {

        private Context mContext;

        public MyWebViewClient(Context context) {
            this.mContext = context;
        }

        /**
         * Hides the loading view after each page finishes. For the customized ID zwtx on a page
         * passing isTrustedUrl, it calls the page's AOS.getUser with the user id and name.
         * JSONObject.quote turns each value into a quoted, escaped JavaScript string literal.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadImg();
            if ("zwtx".equals(MyApp.getInstance().getCustomizedID()) && isTrustedUrl(url)) {
                webView.loadUrl("javascript:AOS.getUser(" + JSONObject.quote(String.valueOf(MyApp.getInstance().getAccount().getUserid()))
                    + "," + JSONObject.quote(String.valueOf(MyApp.getInstance().getAccount().getName())) + ")");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A blocked page is stopped before url is updated, so bridge checks keep using the
            // last allowed page.
            if (isLink) {
                boolean isRight = isWhiteUrl(url);
                if (!isRight) {
                    ToastUtil.showMessage(WebViewActivity.this, "页面禁止访问");
                    view.stopLoading();
                    return;
                }
            }
            WebViewActivity.this.url = url;
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                view.getContext().startActivity(intent);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the page with the errorHtml resource text whenever loading reports an
            // error.
            view.loadData(errorHtml, "text/html", "utf-8");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".mp4")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "video/*");
                view.getContext().startActivity(intent);
                return true;
            }
            if (url.contains("goback://1111")) {
                finish();
                return true;
            }
            // Within isLink screens, a blocked click shows a notice and is cancelled. An allowed
            // click, like any click on other screens, returns false so the WebView loads it
            // itself.
            if (isLink) {
                boolean isRight = isWhiteUrl(url);
                if (!isRight) {
                    ToastUtil.showMessage(WebViewActivity.this, "页面禁止访问");
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            new TwDialogBuilder(WebViewActivity.this)
                    .setTitle(R.string.attention)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            }).create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        @TargetApi(21)
        public void onPermissionRequest(PermissionRequest request) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Requests whose origin is missing or fails isTrustedUrl are denied outright.
                if (request.getOrigin() == null || !isTrustedUrl(request.getOrigin().toString())) {
                    request.deny();
                    return;
                }
                // Web access is granted before the Android permissions are checked, so a missing
                // runtime permission is requested afterwards rather than blocking the grant.
                request.grant(request.getResources());
                request.getOrigin();
                if (request.getResources() != null && request.getResources().length > 0) {
                    List<String> permList = new ArrayList<>();
                    // Maps web resources to runtime permissions. A request for both video and
                    // audio capture yields CAMERA and RECORD_AUDIO, and any other resource adds
                    // nothing.
                    for (int i = 0; i < request.getResources().length; i++) {
                        String permission = request.getResources()[i];
                        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(permission)) {
                            permList.add(Manifest.permission.CAMERA);
                        }
                        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(permission)) {
                            permList.add(Manifest.permission.RECORD_AUDIO);
                        }
                    }
                    checkPermiss(permList);
                }
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            // Keeps the first callback; acceptType is not used.
            if (mUploadMessage != null)
                return;
            mUploadMessage = uploadMsg;
        }

        /**
         * This overload and the three-argument one both delegate to the two-argument version with
         * an empty accept type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, "");

        }
    }

}
