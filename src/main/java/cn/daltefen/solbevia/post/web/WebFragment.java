/*
 * Shows a web page in a com.tencent.smtt WebView. For pages with an all-digit content id, it also
 * loads content detail through FenlaNiaPresenter to fill the praise, collect and share tools.
 * onCreate reads the page URL and ids from the arguments, and onLazyInitView creates the WebView
 * once. setUpWebView then installs settings, download handling, a chrome client for progress and
 * uploads, a client for URL routing and error layouts, and a JS bridge, and only after that loads
 * the URL. The flags hasResultError and errorInfo, set by showResultInfo, are shared with the page
 * callbacks so that a server error stays on screen after the page loads. File uploads pass from
 * onShowFileChooser to FileChooser.open, then through ActivityLauncher's permission check and
 * startActivityForResult, and come back through onActivityResult and FileChooser.onResult to the
 * page's callback.
 */
package cn.daltefen.solbevia.post.web;

import app.fenlania.FenlaNiaPresenter;
import app.fenlania.FenlaNiaView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.event.IntValue;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import app.share.AdShare;
import app.share.NamedContentShare;
import app.share.TextShare;
import share.FenlaNiaQrShareTask;

import app.util.PdfUrlInterceptor;
import app.util.PermissionHelper;
import util.throttle.RepeatCallGuard;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 网页
 */
public class WebFragment extends BaseFragment implements FenlaNiaView {

    /**
     * Copies all extras of the given Intent into the arguments Bundle. onCreate reads them back
     * under the keys "key_ad_info", "key_cont_id", "key_forward_type" and "key_forward_web_title".
     */
    public static WebFragment newInstance(Intent extras) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(new Bundle(extras.getExtras()));
        return fragment;
    }

    /**
     * Created in code by onLazyInitView rather than inflated, so it stays null until then. The
     * null checks in onPause, onResume, onBackPressedSupport and onDestroy rely on this.
     */
    private WebView webView;

    /**
     * Read from the "key_ad_info" argument. Its click URL becomes the start url, or an empty
     * string when there is no ad. Its share and app flags decide whether the tools bar shows and
     * whether non-web links may open other apps.
     */
    private AdInfo adInfo;
    /**
     * Set only by showContentDetail when the bean and its content are non-null. showShareDialog
     * prefers it over adInfo.
     */
    private FenlaNiaPage detailPage;

    /**
     * Created in onCreate with this fragment as its view, so results arrive in showContentDetail
     * and showResultInfo. It is unsubscribed in onDestroyView.
     */
    private FenlaNiaPresenter contentPresenter;

    /**
     * Starts as the ad click URL. shouldOverrideUrlLoading overwrites it on every http or https
     * navigation, so reload, the text share and the external-browser hand-off all use the last web
     * page reached, not always the first one.
     */
    private String url;
    private String contId;
    private String forwardType;
    private String webTitle;

    /**
     * Replaced by openFileChooser on each upload request. onActivityResult and onDestroy forward
     * results only to the current instance.
     */
    private FileChooser fileChooser;

    /**
     * These views are looked up in bindView, and the tools bar's visibility is switched by
     * showContentDetail, onLazyInitView and the page callbacks.
     */
    public PostToggleView toggleView;
    public PostCollectView collectView;
    public PostPraiseView praiseView;
    public ViewGroup toolsLayout;
    private boolean isNumericId; // contId 为纯数字时需要请求内容详情

    public ViewGroup webContainer;
    public StateSwitchLayout stateLayout;
    public ViewGroup netErrorLayout;
    public TextView sslMessageText;
    public TextView titleText;
    ProgressBar progressBar;
    public ImageView backButton;
    public View fakeStatusBar;

    /**
     * Built in showContentDetail once content detail arrives, and shown by shareContent. It stays
     * null until then, so the event does nothing on a page that has no detail.
     */
    protected FenlaNiaQrShareTask shareDialog;
    protected View shareButton;

    /**
     * A no-op listener, set in initViewComponent. The same instance must be passed to both
     * requestAudioFocus and abandonAudioFocus, because AudioManager matches a release to its
     * request by listener.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private AudioManager audioManager;
    /**
     * Null until the first URL that is not a PDF goes through shouldOverrideUrlLoading. While it
     * is null, an intercepted PDF link closes the page instead of being ignored.
     */
    private String lastUrl;
    private boolean webViewSetUp;
    /**
     * Set together with errorInfo by showResultInfo for result code "5", and cleared by
     * showContentDetail. The page-finished and page-error callbacks show errorInfo's message while
     * it is set, so a later page load does not hide the server error.
     */
    private boolean hasResultError;
    private BaseInfo errorInfo;

    @SuppressLint("CheckResult")
    private void checkPicPermission(Runnable runnable) {
        // Asks PermissionHelper for the "6" permission set and passes the granted flag to
        // runIfPermitted, which runs the action or shows a toast.
        PermissionHelper.requestPermissions(_mActivity, "6", granted -> runIfPermitted(runnable, granted));
    }

    /**
     * Bound to the net-error layout. It reloads the current url, not necessarily the first one,
     * and for all-digit ids it also repeats the content request, because either part may have
     * caused the error.
     */
    public void reload(View view) {
        webView.loadUrl(url);
        if (isNumericId) {
            contentPresenter.loadContent(contId, forwardType);
        }
    }

    protected FenlaNiaQrShareTask createShareDialog(FenlaNiaPage detailPage) {
        // Builds the QR share task for the loaded detail page, with a callback that does nothing.
        return new FenlaNiaQrShareTask(getContext(), detailPage, WebFragment::onShareDetailPicked);
    }

    private static void onShareDetailPicked(String info) {

    }

    @Override
    public void showContentDetail(FenlaNiaPage bean) {
        // A null bean or null content hides the tools bar with INVISIBLE, which keeps its space in
        // the layout, and leaves any earlier detail and share task in place.
        if (bean == null || bean.getContent() == null) {
            toolsLayout.setVisibility(View.INVISIBLE);
            return;
        }
        hasResultError = false;
        detailPage = bean;
        ContentObject contentObject = detailPage.getContent();
        // ConfigChecks turns the content's close-praise value into a flag, and bind passes it to
        // the praise view together with the praised state, the count and the style.
        boolean praiseClosed = ConfigChecks.isPraiseClosed(contentObject.getClosePraise());
        praiseView.setContentObject(contentObject);
        praiseView.bind(contentObject.getContId(), contentObject.getPraised(),
                contentObject.getPraiseTimes(), praiseClosed, 0,
                contentObject.getPraiseStyle());
        collectView.setCollectState(contentObject);
        toolsLayout.setVisibility(View.VISIBLE);
        shareDialog = createShareDialog(detailPage);
    }

    @Override
    public void showResultInfo(BaseInfo baseInfo) {
        // Only result code "5" is handled, and every other code is ignored. The message replaces
        // the page area with the net-error layout, and it is kept in errorInfo so that
        // onPageFinished and onReceivedError can show it again.
        if (TextUtils.equals(baseInfo.getResultCode(), "5")) {
            hasResultError = true;
            errorInfo = baseInfo;
            sslMessageText.setText(baseInfo.getResultMsg());
            stateLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void handleViewClick(View target) {
        // Routes clicks by view id. The share and toggle listeners wrap this method, and the back
        // button calls it directly.
        int id = target.getId();
        if (id == R.id.top_back) {
            _mActivity.onBackPressed();
        } else if (id == R.id.post_share) {
            showShareDialog();
        } else if (id == R.id.post_toggle) {
            openAllComments();
        }
    }

    private static void runIfPermitted(Runnable runnable, Boolean aBoolean) {
        // Runs the action only when the permission result is true. Otherwise it shows the
        // picture-permission toast and drops the action.
        if (aBoolean) {
            runnable.run();
        } else {
            ToastUtils.showShort(R.string.update_pic_permissions);
        }
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_web;
    }

    private void openAllComments() {
        // Opens the all-comments screen for contId as it stands, whether or not it is all digits.
        String contId = this.contId;
        RouterUtils.switchToAllCommentActivity(contId);
    }

    private static void onShareContentPicked(String info) {

    }

    private static void onShareAdPicked(String info) {

    }

    private static void onShareJumpPicked(String info) {

    }

    private boolean hasJumpType() {
        // True when the ad has a non-empty jump type. It reads adInfo directly, so callers must
        // make sure adInfo is set.
        return !TextUtils.isEmpty(adInfo.getJumpType());
    }

    private void showShareDialog() {
        // Picks one of three shares. Loaded content detail wins, then an ad with a jump type
        // shares the page title and the current url, and anything else falls back to an ad share.
        // For example, before the detail request for an id like "123" returns, detailPage is still
        // null, so a click here gives the ad or text share.
        FenlaNiaPage content = detailPage;
        if (content != null) {
            new NamedContentShare(mContext, content.getContent(), WebFragment::onShareContentPicked).showFromContext(mContext);
        } else if (adInfo != null && hasJumpType()) {
            new TextShare(webView.getTitle(), mContext, url, adInfo.getJumpType(), WebFragment::onShareJumpPicked).showFromContext(mContext);
        } else {
            new AdShare(mContext, adInfo, WebFragment::onShareAdPicked).showFromContext(mContext);
        }

    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        ViewGroup container = view.findViewById(R.id.top_bar_container);
        backButton = view.findViewById(R.id.top_back);
        toggleView = view.findViewById(R.id.post_toggle);
        collectView = view.findViewById(R.id.post_collect);
        praiseView = view.findViewById(R.id.post_praise);
        toolsLayout = view.findViewById(R.id.ptb_layout_tools);
        this.webContainer = view.findViewById(R.id.web_container);
        this.stateLayout = view.findViewById(R.id.state_switch_layout);
        this.netErrorLayout = view.findViewById(R.id.net_error_container);
        this.sslMessageText = view.findViewById(R.id.ssl_id_svr_msg);
        this.titleText = view.findViewById(R.id.tv_web_title);
        ImageView errorImg = view.findViewById(R.id.error_img);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        shareButton = view.findViewById(R.id.post_share);
        backButton.setOnClickListener(this::handleViewClick);
        shareButton.setOnClickListener(this::onShareClick);
        toggleView.setOnClickListener(this::onToggleClick);
        netErrorLayout.setOnClickListener(this::onErrorLayoutClick);
    }

    private void onShareClick(View view) {
        handleViewClick(view);
    }

    private void onToggleClick(View view) {
        handleViewClick(view);
    }


    @Override
    protected void initImmersionBar() {
        // Uses the fake status bar view as the padding for the status bar and asks for dark
        // status-bar icons.
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // Starts the content request only for all-digit ids, such as "1024". Other pages depend
        // only on the ad data.
        if (isNumericId) {
            contentPresenter.loadContent(contId, forwardType);
        }
        // Must run before onPause has a WebView to pause, because onPause uses audioManager
        // without checking it for null.
        this.audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusListener = WebFragment::onAudioFocusChanged;
        // The header shows the title passed in the arguments, and page titles are never used
        // because onReceivedTitle is empty.
        if (TextUtils.isEmpty(webTitle)) {
            this.titleText.setVisibility(View.GONE);
        } else {
            this.titleText.setVisibility(View.VISIBLE);
            this.titleText.setText(webTitle);
        }
    }

    private static void onAudioFocusChanged(int focusChange) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only FileChooser.START_ACTIVITY_CODE (4) goes to the chooser, and super still gets every
        // result.
        if (requestCode == FileChooser.START_ACTIVITY_CODE) {
            if (fileChooser != null) {
                fileChooser.onResult(resultCode, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first steps through the WebView history, and the fragment's own back handling runs
        // only when no earlier page is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adInfo = getArguments().getParcelable("key_ad_info");
        // Without ad info, url is an empty string, and that is what setUpWebView loads.
        url = adInfo != null ? adInfo.getClick() : "";
        contId = getArguments().getString("key_cont_id");
        forwardType = getArguments().getString("key_forward_type");
        webTitle = getArguments().getString("key_forward_web_title");
        contentPresenter = new FenlaNiaPresenter(this);
        // True only for a non-empty, digits-only id. For example, "20231" is true, while "a12", ""
        // and null are false.
        isNumericId = !TextUtils.isEmpty(contId) && TextUtils.isDigitsOnly(contId);
    }

    @Override
    public void onDestroy() {
        // If an upload is still pending, a cancel result (0, which is Activity.RESULT_CANCELED) is
        // delivered so that the page's file callback gets an answer. If captureFallback is set,
        // onResult only clears that flag and makes no call.
        if (fileChooser != null && !fileChooser.isResultDelivered()) {
            fileChooser.onResult(0, null);
            fileChooser = null;
        }
        if (audioManager != null) {
            // Releases any transient focus taken in onPause, using the same listener.
            audioManager.abandonAudioFocus(mAudioFocusListener);
            audioManager = null;
        }
        if (webView != null) {
            // The WebView is destroyed here rather than in onDestroyView, so it lives as long as
            // the fragment.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter's pending requests once the views they would update are gone.
        contentPresenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The error layout starts hidden, and only showResultInfo or a page callback shows it.
        netErrorLayout.setVisibility(View.GONE);
        // The progress bar sits inside the state layout's loading view, and onProgressChanged
        // updates it only once it is found.
        progressBar = stateLayout.getLoadingView().findViewById(R.id.progress_bar);
        stateLayout.setErrorClickListener(this::retryLoad);
        // The null check creates and configures the WebView only once, and setUpWebView also
        // starts the first load.
        if (webView == null) {
            webView = new WebView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            //加入到容器中
            webContainer.addView(webView);
            //设置相关配置
            setUpWebView(webView);
        }
        // For pages without an all-digit id that support sharing or have a jump type, the tools
        // bar shows with only the share button. Praise, collect and comments are hidden because
        // there is no content detail to bind. This reads adInfo without a null check.
        if (!isNumericId && (ConfigChecks.isShareSupported(this.adInfo.getSupportShare()) || hasJumpType())) {
            this.collectView.setVisibility(View.INVISIBLE);
            this.toggleView.setVisibility(View.INVISIBLE);
            this.praiseView.setVisibility(View.INVISIBLE);
            this.toolsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Retries only the content request; the net-error layout uses reload instead.
     */
    private void retryLoad(View view) {
        // Used as the state layout's retry. It repeats only the content request and does nothing
        // for pages without an all-digit id.
        if (isNumericId) {
            contentPresenter.loadContent(contId, forwardType);
        }
    }

    private void onErrorLayoutClick(View view) {
        reload(view);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the WebView, and then tries up to 10 times to get transient music focus,
            // stopping at the first grant. The request runs before ++i in the condition, so after
            // 10 failed requests i reaches 10 and the loop ends.
            webView.onPause();
            // 最多尝试 10 次获取音频焦点
            int i = 0;
            while (audioManager.requestAudioFocus(mAudioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                    && ++i < 10) {
            }
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            // Resumes the WebView before super and gives back the focus taken in onPause.
            webView.onResume();
            if (audioManager != null) {
                audioManager.abandonAudioFocus(mAudioFocusListener);
            }
        }
        super.onResume();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistering when the fragment becomes invisible, and registering in onSupportVisible,
        // means only a visible fragment reacts to shareContent. The two calls must stay paired, or
        // EventBus rejects a second registration.
        EventBus.getDefault().unregister(WebFragment.this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(WebFragment.this);
    }

    @Subscribe
    public void shareContent(IntValue clean) {
        // Only an IntValue of 5 opens the QR share task, and only after content detail has built
        // it.
        if (clean.number == 5) {
            if (shareDialog != null) {
                shareDialog.showFromContext(_mActivity);
            }
        }
    }

    @Override
    public void switchState(int state, Object obj) {
        super.switchState(state, obj);
        // Passes the numeric state on to the state layout. A state of 5 that comes with a
        // Throwable also shows the throwable's message as the server text.
        stateLayout.switchToState(state);
        // 设置加载错误描述
        if (state == 5 && obj instanceof Throwable) {
            stateLayout.setSvrMsgContent(((Throwable) obj).getMessage());
        }
    }

    /**
     * 通过WebView载入网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(WebView webView) {
        // Every setting, client and the JS bridge are installed before loadUrl at the end, so the
        // first page load already gets the URL routing, progress and error handling below.
        webViewSetUp = true;
        //默认编码 utf-8
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //允许 JS 自动打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom, a wide viewport and overview mode together fit desktop-width pages to the screen
        // while still letting the user zoom.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //添加Cache支持
        webView.getSettings().setAppCacheEnabled(true);
        //支持本地存储
        webView.getSettings().setDomStorageEnabled(true);

        // Turns on cookie acceptance in the X5 cookie manager for the whole process, not just this
        // WebView.
        CookieManager.getInstance().setAcceptCookie(true);


        // 获取 webSetting 原有的 ua
        String userAgentString = webView.getSettings().getUserAgentString();
        // 在原有的 ua 上添加自定义 ua
        String userAgent = userAgentString + " " + mContext.getString(R.string.app_name) + "/" + AppUtils.getAppVersionName();
        // The result has the form "<original agent> <app name>/<version name>", which lets pages
        // recognise the app.
        webView.getSettings().setUserAgentString(userAgent);

        // Downloads are never saved here. The link is handed to another app with a browsable VIEW
        // intent, and if no app can open it the exception is only logged.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(downloadUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeResource(_mActivity.getApplicationContext().getResources(),
                            R.drawable.zhengxietoutiao);
                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
                return bitmap;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. The bar is null until onLazyInitView finds it, and
                // updates before that are skipped.
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String acceptType = "";
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (acceptTypes[i] == null || acceptTypes[i].length() == 0) {
                        continue;
                    }
                    acceptType += acceptTypes[i] + ";";
                }

                if (acceptType.length() == 0) {
                    acceptType = "*/*";
                }

                // Adapts the single-Uri chooser callback to the array callback. A picked Uri
                // becomes a one-element array and a cancel becomes null, so only one file can ever
                // be returned.
                openFileChooser(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri uri) {
                        Uri[] result;
                        if (uri != null) {
                            result = new Uri[]{uri};
                        } else {
                            result = null;
                        }
                        filePathCallback.onReceiveValue(result);
                    }
                }, acceptType, "filesystem");

                // Returning true tells the WebView that this code will answer filePathCallback.
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> cb, String acceptType, String capture) {

                // Builds a new chooser for each request, so onActivityResult sends the next result
                // to this one.
                fileChooser = new FileChooser(new ActivityLauncher());
                fileChooser.open(cb, acceptType, capture);

            }
        });
        //设置WebViewClient类
        webView.setWebViewClient(new WebViewClient() {

            // Each client instance keeps its own flag. It is cleared at each page start and set by
            // the offline error, and it stops onPageFinished from showing the page again over the
            // offline layout.
            boolean netDisconnected = false;

            // Makes the hand-off to the system browser happen at most once for each WebView
            // client.
            boolean beianJumped = false;

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
                // Fires only when a request whose URL contains the beian.miit.gov.cn address
                // returns a status other than 200. The fragment's current url, not the failing
                // request, then opens in an external app after a toast.
                if (request != null) {
                    Uri url = request.getUrl();
                    if (url != null) {
                        String urlString = url.toString();

                        if (!TextUtils.isEmpty(urlString)) {
                            if (!beianJumped) {
                                if (urlString.contains("https://beian.miit.gov.cn")) {
                                    int code = errorResponse.getStatusCode();
                                    if (code != 200) {
                                        ToastUtils.showShort("备案信息将跳转至系统浏览器");
                                        beianJumped = true;
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WebFragment.this.url));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links never load in the WebView. If no other URL has been seen yet, a click
                // on the back button leaves the page instead.
                if (PdfUrlInterceptor.shouldInterceptUrl(url)) {
                    if (lastUrl == null) {
                        backButton.performClick();
                    }
                    return true;
                }
                // Recorded for every URL that is not a PDF, including non-web schemes, which is
                // enough to keep later PDF links from closing the page.
                lastUrl = url;

                if (!TextUtils.isEmpty(url)) {
                    // Web links load in place and become the fragment's url. Returning false lets
                    // the WebView continue the navigation.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        WebFragment.this.url = url;
                        return false;
                    }
                    // Links with this scheme open inside the app in PaperLinkActivity.
                    if (url.startsWith("app.theicppcc.cn:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), getContext(), PaperLinkActivity.class);
                        startActivity(intent);
                        return true;
                    } else {
                        // 如果设为支持跳 App（是否支持 App ）
                        if (ConfigChecks.isAppSupported(adInfo.getSupportApp())) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                } else {
                    // An empty URL is blocked.
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // A new page clears the offline flag from the previous load and switches the state
                // layout to state 1.
                netDisconnected = false;
                if (stateLayout != null) {
                    switchState(1);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Switches to state 4. The error branch below reads errorInfo, which
                // showResultInfo always sets together with hasResultError.
                if (stateLayout != null) {
                    switchState(4);
                }
                if (hasResultError) {
                    sslMessageText.setText(errorInfo.getResultMsg());
                    stateLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    // A page that finishes after an offline error keeps the net-error layout. On a
                    // normal load, pages without an all-digit id show the tools bar only if the ad
                    // supports sharing.
                    if (!netDisconnected) {
                        stateLayout.setVisibility(View.VISIBLE);
                        netErrorLayout.setVisibility(View.GONE);
                        if (!isNumericId) {//没有ids则展示
                            if (ConfigChecks.isShareSupported(adInfo.getSupportShare())) {
                                toolsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A server error that is already known takes priority over WebView errors.
                if (hasResultError) {
                    sslMessageText.setText(errorInfo.getResultMsg());
                    stateLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                } else {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Error codes and descriptions are read only on API 23 and later. Offline is
                    // detected only when the code is -2 and the description is exactly
                    // "net::ERR_INTERNET_DISCONNECTED", and any other error leaves the layout
                    // unchanged.
                    if (sdkInt >= 23) {
                        int code = error.getErrorCode();
                        CharSequence description = error.getDescription();
                        if (code == -2 && TextUtils.equals(description, "net::ERR_INTERNET_DISCONNECTED")) {
                            //没有网络
                            netDisconnected = true;
                            stateLayout.setVisibility(View.GONE);
                            netErrorLayout.setVisibility(View.VISIBLE);
                            toolsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        //设置自定义的JavaScriptInterface类并且以theicppcc名称注册
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void newsClicked(String param) {
                // The page calls this under the "theicppcc" name. RepeatCallGuard drops repeated
                // calls with the same param.
                if (RepeatCallGuard.shouldThrottle(param)) {
                    return;
                }
                String url = "";
                String title = "";
                String[] split = param.split("\\|");
                if (split.length > 1) {
                    url = split[1];
                }
                if (split.length > 2) {
                    title = split[2];
                }
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {

                }
            }
        }, "theicppcc");
        //加载数据
        webView.loadUrl(url);
    }


    // 文件选择
    class FileChooser {

        /**
         * Request code shared by every launch in this chooser, and onActivityResult matches on it.
         */
        public static final int START_ACTIVITY_CODE = 4;

        /**
         * Set once by open. A second open on the same instance returns while this is non-null.
         */
        private ValueCallback<Uri> uploadCallback;
        /**
         * Holds the file path of the last image-capture intent that was built. onResult checks it
         * when a result comes back OK with no data.
         */
        private String cameraImagePath;
        /**
         * Set after the callback runs. onDestroy and a permission denial check it so that they do
         * not deliver a second result.
         */
        private boolean resultDelivered;

        private final ActivityLauncher launcher;
        /**
         * Set when the first intent had no matching activity and the generic chooser was launched
         * instead. The first cancel while it is set is swallowed without calling the callback.
         */
        private boolean captureFallback;

        public FileChooser(ActivityLauncher launcher) {
            this.launcher = launcher;
        }

        private Intent createVideoCaptureIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent createImageCaptureIntent() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Photos go to a "browser-photos" folder under the public DCIM directory, which is
            // created if it is missing.
            File photoDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "browser-photos");
            photoDir.mkdirs();

            // Names the file after the current time in milliseconds, such as "<millis>.jpg", and
            // passes its file Uri as EXTRA_OUTPUT, so the camera writes the full image there and
            // may return no data.
            cameraImagePath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() +
                    ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));

            return intent;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            // The given intents appear as extra options next to the main intent, which the caller
            // adds as EXTRA_INTENT. The title comes from the host activity, which must be
            // attached.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, launcher.getHostActivity().getResources().getString(R.string.choose_upload));
            return chooser;
        }

        private Intent createFileChooserIntent() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");

            // Create the chooser intent
            Intent chooser = createChooserIntent(
                    createImageCaptureIntent(),
                    createVideoCaptureIntent(),
                    createAudioCaptureIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        private void startIntent(Intent intent) {
            try {
                // If no activity can handle the requested intent, it retries once with the generic
                // chooser and marks captureFallback. If that fails too, it only shows the
                // uploads-disabled toast.
                launcher.launchAfterPermission(intent, START_ACTIVITY_CODE);
            } catch (ActivityNotFoundException e) {
                try {
                    captureFallback = true;
                    launcher.launchAfterPermission(createFileChooserIntent(), START_ACTIVITY_CODE);
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(launcher.getHostActivity(), R.string.uploads_disabled,
                            Toast.LENGTH_LONG).show();
                }
            }
        }

        private Intent createContentIntent(String acceptType) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(acceptType);
            return i;
        }


        private Intent createAudioCaptureIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

        boolean isResultDelivered() {
            return resultDelivered;
        }

        void onResult(int resultCode, Intent data) {
            // A cancel that arrives after a fallback launch only clears the flag and delivers
            // nothing.
            if (resultCode == Activity.RESULT_CANCELED && captureFallback) {
                captureFallback = false;
                return;
            }

            Uri result = null;
            // A successful pick with an intent uses its data Uri. A cancel or failure leaves the
            // result null, which the page receives as no file.
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // The camera returns RESULT_OK with no intent when it wrote to EXTRA_OUTPUT. If the
            // file exists, its Uri is used and a media-scan broadcast adds it to the gallery.
            if (result == null && data == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    launcher.getHostActivity().sendBroadcast(
                            new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    result));
                }
            }

            // Delivers exactly one value for this request, and the flags are reset afterwards.
            uploadCallback.onReceiveValue(result);


            resultDelivered = true;
            captureFallback = false;
        }

        void open(ValueCallback<Uri> callback, String acceptType, String capture) {
            // Handles only the first request on an instance, and later calls are ignored.
            if (uploadCallback != null) {
                return;
            }

            uploadCallback = callback;

            String[] parts = acceptType.split(";");
            String mimeType = parts[0];
            String captureMode;
            // An explicit capture argument wins, and an empty one means "filesystem".
            if (capture.length() > 0) {
                captureMode = capture;
            } else {
                captureMode = "filesystem";
            }

            if (capture.equals("filesystem")) {
                for (String type : parts) {
                    String[] typeParts = type.split("=");
                    if (typeParts.length == 2 && "capture".equals(typeParts[0])) {
                        captureMode = typeParts[1];
                    }
                }
            }

            // Cleared before any intent is built. Only the builders that create an image-capture
            // intent set it again, so a path from an earlier request is not reused.
            cameraImagePath = null;
            // The match is exact, so a type like "image/png" falls through to the generic chooser.
            if (mimeType.equals("image/*")) {
                // Specified 'image/*' type in the accept attribute
                if (captureMode.equals("camera")) {
                    // Only open camera intent
                    startIntent(createImageCaptureIntent());
                } else {
                    // Create and open chooser for new camera intent
                    // containing a content intent.
                    // Let the user the option to open the camera intent,
                    // even if capture=filesystem is specified
                    Intent chooser = createChooserIntent(createImageCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"));
                    startIntent(chooser);
                }
            } else if (mimeType.equals("video/*")) {
                // Specified 'video/*' type in the accept attribute
                if (captureMode.equals("camcorder")) {
                    // Only open camcorder intent
                    startIntent(createVideoCaptureIntent());
                } else {
                    // Create and open chooser for new camcorder intent
                    // containing a content intent.
                    // Let the user the option to open the camcorder intent,
                    // even if capture=filesystem is specified
                    Intent chooser = createChooserIntent(createVideoCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"));
                    startIntent(chooser);
                }
            } else if (mimeType.equals("audio/*")) {
                // Specified 'audio/*' type in the accept attribute
                if (captureMode.equals("microphone")) {
                    // Only open consumer audio intent
                    startIntent(createAudioCaptureIntent());
                } else {
                    // Create and open chooser for new audio intent
                    // containing a content intent.
                    // Let the user the option to open the audio intent,
                    // even if capture=filesystem is specified
                    Intent chooser = createChooserIntent(createAudioCaptureIntent());
                    chooser.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"));
                    startIntent(chooser);
                }
            } else {
                // No specific type requested or unknown type, so open file
                // chooser
                startIntent(createFileChooserIntent());
            }
        }
    }

    class ActivityLauncher {

        /**
         * Starting from the fragment sends the result back to this fragment's onActivityResult.
         */
        private void startForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        Activity getHostActivity() {
            // Returns the fragment's activity, which is null when the fragment is not attached.
            return WebFragment.this.getActivity();
        }

        @SuppressLint("CheckResult")
        void launchAfterPermission(Intent intent, int requestCode) {
            // Asks for the "6" permission set first. When it is granted, the intent starts for a
            // result. When it is denied, a toast shows and a cancel is delivered if no result has
            // been sent yet, so the page is not left waiting.
            PermissionHelper.requestPermissions(_mActivity, "6", granted -> {
                if (granted) {
                    startForResult(intent, requestCode);
                } else {
                    ToastUtils.showShort(R.string.update_pic_permissions);
                    if (fileChooser != null && !fileChooser.isResultDelivered()) {
                        fileChooser.onResult(Activity.RESULT_CANCELED, null);
                    }
                }
            });
        }

    }
}
