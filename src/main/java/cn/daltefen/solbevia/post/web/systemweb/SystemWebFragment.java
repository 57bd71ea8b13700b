/*
 * Shows a web page in a WebView built in code, starting from the click URL of the AdInfo argument.
 * When the content id is numeric, it also asks WebPresenter for content details so the praise,
 * collect, comment and share tools can be filled in. The presenter answers through this fragment
 * as its WebContract.View: showDetail, showSslError and onStateChanged. A server SSL error swaps
 * the page area for an error panel, and the WebViewClient callbacks keep re-applying that panel.
 * File uploads that the page requests go through the inner FileChooser, which launches a chooser
 * via ActivityLauncher after a runtime permission request and gets its result in onActivityResult
 * under request code 4. Audio focus is taken on pause and given back on resume and destroy.
 */
package cn.daltefen.solbevia.post.web.systemweb;

import android.Manifest;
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
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.event.ActionEvent;
import cn.daltefen.solbevia.lib.common.StringUtils;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.lib.sharesdk.share.AdShareDialog;
import cn.daltefen.solbevia.lib.sharesdk.share.ContentShareDialog;
import cn.daltefen.solbevia.lib.sharesdk.share.detail.DetailShareHelper;
import cn.daltefen.solbevia.post.web.WebContract;
import cn.daltefen.solbevia.post.web.WebPresenter;
import cn.daltefen.solbevia.ui.base.collect.PostCollectView;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.toggle.PostToggleView;
import cn.daltefen.solbevia.util.FlagUtils;
import cn.daltefen.solbevia.util.PageRouter;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemWebFragment extends BaseFragment implements WebContract.View {

    @BindView(R.id.fake_statues_bar)
    View fakeStatuesBar;

    /**
     * Created in initLayout only while null, then configured and loaded once; onDestroy destroys
     * it.
     */
    private WebView webView;

    @BindView(R.id.state_switch_layout)
    StateSwitchLayout mStateSwitchLayout;

    /**
     * Looked up inside the state layout's loading view in initLayout; the chrome client writes
     * load progress from 0 to 100 into it.
     */
    ProgressBar progressBar;

    /**
     * Starts as the ad's click URL, or empty when there is no ad info. Each http or https address
     * the page navigates to overwrites it, so the network-error retry reloads the last followed
     * page rather than the first one.
     */
    private String url;

    /**
     * Read from the arguments and passed unchanged to the presenter; contId also opens the comment
     * page.
     */
    private String contId;
    private String forwardType;

    private AdInfo adInfo;
    private WebPresenter presenter;

    @BindView(R.id.top_back)
    ImageView mTopBack;
    @BindView(R.id.tv_web_title)
    TextView mTvWebTitle;
    @BindView(R.id.layout_tools)
    ViewGroup mLayoutTools;
    @BindView(R.id.post_toggle)
    PostToggleView mPostComment;
    @BindView(R.id.post_praise)
    PostPraiseView mPostPraise;
    @BindView(R.id.post_collect)
    PostCollectView mPostCollect;
    @BindView(R.id.post_share)
    View mPostShare;

    /**
     * Set by showDetail; while it is non-null, share uses the content dialog instead of the ad
     * dialog.
     */
    private FenlaNiaPage detailPage;
    protected DetailShareHelper shareHelper;

    @BindView(R.id.web_container)
    ViewGroup mWebContainer;
    @BindView(R.id.ssl_id_svr_msg)
    TextView mSslIdSvrMsg;
    /**
     * True only for a non-empty, all-digit content id. It decides whether details are requested
     * from the presenter and whether the ad-only share toolbar is used instead.
     */
    private boolean contIdIsNumeric;
    @BindView(R.id.net_error_container)
    ViewGroup mNetErrorContainer;

    @BindView(R.id.error_img)
    ImageView mErrorImg;
    private boolean webViewConfigured;
    /**
     * Replaced on each file request from the page. It is kept so that onActivityResult, the
     * permission handler and onDestroy can deliver or cancel its pending result.
     */
    private FileChooser fileChooser;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private String webTitle;
    /**
     * Set by showSslError and cleared by showDetail. While it is set, both the page-finished and
     * the page-error callbacks show the error panel with baseInfo's message instead of the page.
     */
    private boolean sslError;
    private BaseInfo baseInfo;

    /**
     * Copies the intent extras into a new Bundle used as the fragment arguments; onCreate reads
     * the ad info, content id, forward type and title from it.
     */
    public static SystemWebFragment newInstance(Intent intent) {
        SystemWebFragment fragment = new SystemWebFragment();
        Bundle bundle = new Bundle(intent.getExtras());

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdInfo adInfo = getArguments().getParcelable("key_ad_info");
        this.adInfo = adInfo;
        // Without ad info the WebView is later asked to load an empty string.
        url = adInfo != null ? adInfo.getClick() : "";
        contId = getArguments().getString("key_cont_id");
        forwardType = getArguments().getString("key_forward_type");
        webTitle = getArguments().getString("key_forward_web_title");

        presenter = new WebPresenter(this);

        // For example "12345" counts as numeric, while "" or "a12" do not, so neither of those
        // triggers a presenter request.
        contIdIsNumeric = !TextUtils.isEmpty(contId) && TextUtils.isDigitsOnly(contId);
    }

    @Override
    public void onResume() {
        // Runs only once the WebView exists, matching onPause, which takes focus only in that
        // case; giving focus back lets page media take it again.
        if (webView != null) {
            webView.onResume();
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // Force the audio focus to change to loss_focus so that the player will pause.
            boolean success = false;
            // At most ten attempts, stopping at the first grant. For example, a grant on the third
            // try ends the loop with failedCount at 2, and ten refusals end it with no further
            // effect.
            int failedCount = 0;
            while (!success && failedCount < 10) {
                success = (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
                if (!success) {
                    failedCount ++;
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Only numeric ids go to the presenter; results come back through this fragment's
        // WebContract.View methods.
        if (contIdIsNumeric) {
            presenter.loadContent(contId, forwardType);
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The listener does nothing; requestAudioFocus and abandonAudioFocus simply need the same
        // object, so the focus taken in onPause can be released later.
        audioFocusListener = SystemWebFragment::onAudioFocusChanged;

        // An empty or missing title hides the title view entirely instead of showing blank text.
        if (TextUtils.isEmpty(webTitle)) {
            mTvWebTitle.setVisibility(View.GONE);
        } else {
            mTvWebTitle.setVisibility(View.VISIBLE);
            mTvWebTitle.setText(webTitle);
        }
    }

    private static void onAudioFocusChanged(int focusChange) {
    }

    @Override
    protected void initStatusBar() {
        // Ties the immersion status-bar handling to the placeholder view at the top of the layout
        // and asks for dark status-bar text.
        immersionBar.statusBarView(fakeStatuesBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        super.initLayout(savedInstanceState);
        // The network-error panel starts hidden; the WebViewClient callbacks and showSslError
        // reveal it.
        mNetErrorContainer.setVisibility(View.GONE);
        // The progress bar sits inside the state layout's loading view, so it can only be fetched
        // once the layout is bound.
        progressBar = mStateSwitchLayout.getLoadingView().findViewById(R.id.progress_bar);
        // Tapping the state layout's error view retries only the presenter request;
        // onNetErrorRetry also reloads the page.
        mStateSwitchLayout.setErrorClickListener(this::onErrorClicked);

        // configureWebView also starts loading url, so url must already be set by onCreate before
        // this point.
        if (webView == null) {
            webView = new WebView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            webView.setLayoutParams(params);
            mWebContainer.addView(webView);

            configureWebView(webView);
        }

        // Ad pages with sharing enabled get the toolbar with only the share button. Collect,
        // comment and praise are made INVISIBLE rather than GONE, so their space stays reserved.
        if (!contIdIsNumeric && FlagUtils.isShareSupported(adInfo.getSupportShare())) {
            // load from adInfo
            mPostCollect.setVisibility(View.INVISIBLE);
            mPostComment.setVisibility(View.INVISIBLE);
            mPostPraise.setVisibility(View.INVISIBLE);
            mLayoutTools.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same presenter retry as onNetErrorRetry, but the WebView is left untouched.
     */
    private void onErrorClicked(View v) {
        if (contIdIsNumeric) {
            presenter.loadContent(contId, forwardType);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history, and only an empty history reaches the base class.
        // For example, after following two links, the first two back presses stay in the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // showDetail and showSslError write to bound views, so presenter work is stopped together
        // with the view.
        presenter.unsubscribe();
    }

    @Override
    public void onDestroy() {
        // A chooser still waiting for a result is completed as cancelled, so the page's file
        // callback receives null instead of never being answered.
        if (fileChooser != null && !fileChooser.isResultReceived()) {
            fileChooser.handleResult(Activity.RESULT_CANCELED, null);
            fileChooser = null;
        }

        // Releases the focus taken in onPause before the WebView is destroyed.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // Subscribes this fragment to the default EventBus so shareContent receives ActionEvents;
        // unregisterEventBus removes it again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregisterEventBus() {
        super.unregisterEventBus();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies the settings, installs the download listener, chrome client, WebViewClient and
     * script interface, and loads url last, so every handler is in place before the first request.
     */
    private void configureWebView(WebView webView) {
        webViewConfigured = true;
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Strictly greater than LOLLIPOP, so API 21 keeps the WebView's default mixed-content
        // mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // The user agent becomes the system string followed by a space, the app name, a slash and
        // the version name.
        String addToUa = context.getString(R.string.app_name) + "/" + AppUtils.getAppVersionName();
        webView.getSettings().setUserAgentString(userAgent + " " + addToUa);

        // Downloads are not handled in the app: the URL is handed to any app that can view it as a
        // browsable link, and if nothing can take it, the failure is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri fileUri = Uri.parse(url);
                    intent.setData(fileUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                try {
                    // The poster shown before a video plays comes from an app drawable; if
                    // decoding throws, the platform default is used.
                    return BitmapFactory.decodeResource(activity.getApplicationContext().getResources(), R.drawable.zhengxietoutiao);
                }catch (Exception e){
                    return super.getDefaultVideoPoster();
                }
            }

            // Page titles are ignored, so the header keeps the title passed in the arguments.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            // Each call replaces fileChooser with a fresh instance, so only the latest request can
            // receive onActivityResult.
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                fileChooser = new FileChooser(new ActivityLauncher());
                fileChooser.openFileChooser(filePathCallback, acceptType, capture);
            }

            // openFileChooser for GT Android 5.0
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Convert Android 5.0's accept types to old convention
                String[] types = fileChooserParams.getAcceptTypes();
                StringBuilder acceptType = new StringBuilder();
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == null || types[i].length() == 0) {
                        continue;
                    }
                    acceptType.append(types[i]);
                    acceptType.append(";");
                }
                if (acceptType.length() == 0) {
                    acceptType.append("*/*");
                }

                openFileChooser(
                        new ValueCallback() {
                            // Adapts the single-Uri callback to the Uri[] one: a picked file
                            // becomes a one-element array, and no file becomes null, which the
                            // WebView treats as cancelled.
                            public void onReceiveValue(Object obj) {
                                // Flatten to single uri
                                handleUri((Uri) obj);
                            }

                            public void handleUri(Uri uri) {
                                Uri[] uris = null;
                                if (uri != null) {
                                    uris = new Uri[]{uri};
                                }
                                filePathCallback.onReceiveValue(uris);
                            }
                        },
                        acceptType.toString(),
                        "filesystem"
                );

                // Returning true claims the request, so filePathCallback must be answered later,
                // either through handleResult or through the cancel paths.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // A per-load flag: reset when a page starts, set when the offline panel is shown, and
            // checked in onPageFinished so that a finished load does not hide the panel again.
            boolean netErrorShown = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the WebView and become the new retry URL. The
                // custom scheme opens PaperLinkActivity, and anything else goes to an external app
                // only when the ad allows it. Every non-web URL, including an empty one, is kept
                // out of the WebView by returning true.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        SystemWebFragment.this.url = url;
                        return false;
                    }

                    if (url.startsWith("app.newsapp.example:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), getContext(), PaperLinkActivity.class);
                        startActivity(intent);
                        return true;
                    }

                    if (FlagUtils.isAppSupported(adInfo.getSupportApp())) {
                        // Try to open the link with an external app
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Component and selector are cleared, so only the action, the data and
                            // the browsable category decide which app opens the link.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // switchState(1) here and switchState(4) in onPageFinished bracket each load.
                netErrorShown = false;
                if (mStateSwitchLayout != null) {
                    switchState(1);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mStateSwitchLayout != null) {
                    switchState(4);
                }

                // baseInfo is set together with sslError in showSslError, so it is non-null here.
                // The SSL panel wins on every finish while the flag is set; otherwise the page is
                // shown unless the offline panel was raised during this load.
                if(sslError){
                    mSslIdSvrMsg.setText(baseInfo.getResultMsg());
                    mStateSwitchLayout.setVisibility(View.GONE);
                    mNetErrorContainer.setVisibility(View.VISIBLE);
                }else if (!netErrorShown) {
                    // 不显示网络错误
                    mStateSwitchLayout.setVisibility(View.VISIBLE);
                    mNetErrorContainer.setVisibility(View.GONE);
                    // Same condition as in initLayout: ad pages with sharing get the toolbar back
                    // after a load that showed no offline error.
                    if (!contIdIsNumeric && FlagUtils.isShareSupported(adInfo.getSupportShare())) {
                        // load from adInfo
                        mLayoutTools.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(sslError){
                    mSslIdSvrMsg.setText(baseInfo.getResultMsg());
                    mStateSwitchLayout.setVisibility(View.GONE);
                    mNetErrorContainer.setVisibility(View.VISIBLE);
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP
                        && TextUtils.equals(error.getDescription(), "net::ERR_INTERNET_DISCONNECTED")) {
                    netErrorShown = true;
                    mStateSwitchLayout.setVisibility(View.GONE);
                    mNetErrorContainer.setVisibility(View.VISIBLE);
                    // The toolbar is hidden with the page, and onPageFinished restores it only
                    // when netErrorShown is still false.
                    mLayoutTools.setVisibility(View.GONE);
                }
            }
        });

        // Page scripts can call newsClicked with a "|"-separated string. It takes the second and
        // third fields, so "a|b|c" gives url "b" and result "c", and it returns early when either
        // field is missing.
        webView.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void newsClicked(String clickString){
                if (StringUtils.isEmpty(clickString)) {
                    return;
                }
                String[] strings = clickString.split("\\|");
                String result;
                String url;
                if (strings.length > 1) {
                    url = strings[1];
                } else {
                    url = "";
                }
                if (strings.length > 2) {
                    result = strings[2];
                } else {
                    result = "";
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    return;
                }

            }
        }, "theicppcc");

        // Loaded only after all clients are installed.
        webView.loadUrl(url);
    }

    /**
     * Asks for read-storage and camera together, and RxPermissions emits one combined boolean that
     * is true only when both are granted. On a refusal, a chooser still pending is cancelled, so
     * the page callback still receives null.
     */
    private void withStoragePermission(final Runnable runnable) {
        new com.tbruyelle.rxpermissions2.RxPermissions(activity).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )
                .subscribe(granted -> {
                    runWithPermission(runnable, granted);
                    if (!granted && fileChooser != null && !fileChooser.isResultReceived()) {
                        fileChooser.handleResult(Activity.RESULT_CANCELED, null);
                    }
                });
    }

    /**
     * Runs the launch only when permission is granted; otherwise it shows the
     * update_pic_permissions toast.
     */
    private static void runWithPermission(Runnable runnable, Boolean granted) {
        if (granted) {
            runnable.run();
        } else {
            ToastUtils.showShort(R.string.update_pic_permissions);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 4 is the request code that every FileChooser launch uses; results with any other code go
        // only to super.
        if (requestCode == 4 && fileChooser != null) {
            fileChooser.handleResult(resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Shared dispatcher for the Butterknife click handlers below; any id not listed here is
     * ignored.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.top_back) {
            activity.onBackPressed();
        } else if (i == R.id.post_toggle) {
            toggleComment();
        } else if (i == R.id.post_share) {
            share();
        }
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        super.onStateChanged(state, extra);
        mStateSwitchLayout.a(state);
        // Besides handing the state to mStateSwitchLayout, state 5 with a Throwable extra puts the
        // exception message into the layout's server-message view.
        if (state == 5 && extra instanceof Throwable) {
            mStateSwitchLayout.setSvrMsgContent(((Throwable) extra).getMessage());
        }
    }

    private static void onShareCompleted(String data) {
    }

    private static void onShareSucceeded(String channelId) {
    }

    private static void onShareFailed(String channelId) {
    }

    /**
     * Content pages, after showDetail, share the loaded content; otherwise the ad info is shared.
     * The callbacks passed in have empty bodies.
     */
    private void share() {
        if (detailPage != null) {
            new ContentShareDialog(context, detailPage.getContent(),
                    SystemWebFragment::onShareCompleted)
                    .show(context);
        } else {
            // load from advance info.
            new AdShareDialog(context, adInfo, SystemWebFragment::onShareFailed)
                    .show(context);
        }
    }

    private void toggleComment() {
        // In the ad-page case the comment button is made invisible, so in practice this runs for
        // content pages.
        PageRouter.openComment(contId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void showDetail(FenlaNiaPage cont) {
        // A valid response clears sslError, so the next page finish shows the page again. It also
        // fills praise and collect from the content and builds the share helper that shareContent
        // uses. A missing response hides the toolbar but keeps its space.
        if (cont != null && cont.getContent() != null) {
            sslError = false;
            detailPage = cont;
            ContentObject content = cont.getContent();
            boolean closePraise = FlagUtils.isPraiseClosed(content.getClosePraise());
            mPostPraise.setContentObject(content);
            mPostPraise.a(content.getContId(), content.getPraised(), content.getPraiseTimes(), closePraise, 0);
            mPostCollect.setCollectState(content);
            mLayoutTools.setVisibility(View.VISIBLE);

            shareHelper = createShareHelper(detailPage);
        } else {
            // 不显示评论和点赞
            mLayoutTools.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSslError(BaseInfo baseInfo) {
        // Only result code "5" switches to the SSL panel; any other code is ignored here. The flag
        // and the message are stored because later WebView callbacks would otherwise show the page
        // again.
        if(TextUtils.equals(baseInfo.getResultCode(), "5")){
            sslError = true;
            this.baseInfo = baseInfo;
            mSslIdSvrMsg.setText(baseInfo.getResultMsg());
            mStateSwitchLayout.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the remembered url, which may be the last followed link, and repeats the presenter
     * request for numeric ids.
     */
    public void onNetErrorRetry(View view) {
        webView.loadUrl(url);
        if (contIdIsNumeric) {
            presenter.loadContent(contId, forwardType);
        }
    }

    /**
     * Protected factory for the detail share helper, so a subclass may override how it is built.
     */
    protected DetailShareHelper createShareHelper(FenlaNiaPage detailPage) {
        return new DetailShareHelper(getContext(), detailPage, SystemWebFragment::onShareSucceeded);
    }

    @Subscribe
    public void shareContent(ActionEvent event){
        // Only type 5 events open the share helper, and only once showDetail has created one.
        if (event.type == 5) {
            if (shareHelper != null) {
                shareHelper.show(activity);
            }
        }
    }

    @OnClick(R.id.top_back)
    public void onTopBackClicked(View view) {
        onViewClicked(view);
    }

    @OnClick(R.id.post_share)
    public void onPostShareClicked(View view) {
        onViewClicked(view);
    }

    @OnClick(R.id.post_toggle)
    public void onPostCommentClicked(View view) {
        onViewClicked(view);
    }

    @OnClick(R.id.net_error_container)
    public void onNetErrorClicked(View view) {
        onNetErrorRetry(view);
    }

    /**
     * Serves one upload request from open to result: openFileChooser stores the callback and
     * launches a chooser, and handleResult passes one Uri or null to it. resultReceived marks
     * delivery; fallbackPending marks that the first launch threw and the default chooser was
     * launched instead.
     */
    class FileChooser {
        private final ActivityLauncher launcher;
        private ValueCallback<Uri> callback;
        private String capturePath;
        private boolean resultReceived;
        private boolean fallbackPending;

        public FileChooser(ActivityLauncher launcher) {
            this.launcher = launcher;
        }

        boolean isResultReceived() {
            return resultReceived;
        }

        void handleResult(int resultCode, Intent intent) {
            Uri result = null;

            // A cancel that arrives while the fallback is pending is swallowed once, which leaves
            // the callback open for a later result.
            if (resultCode == Activity.RESULT_CANCELED && fallbackPending) {
                fallbackPending = false;
                return;
            }

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            // Check for camera
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(capturePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    launcher.getHostActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // Once delivered, resultReceived stops onDestroy and the permission handler from
            // sending another cancel.
            callback.onReceiveValue(result);

            resultReceived = true;
            fallbackPending = false;
        }

        void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            // Each instance serves one request, so a second open on the same instance is ignored;
            // the chrome client creates a new instance every time.
            if (this.callback != null) {
                return;
            }

            this.callback = callback;

            String[] parts = acceptType.split(";");
            String mimeType = parts[0];
            String captureType = capture.length() > 0 ? capture : "filesystem";

            if (capture.equals("filesystem")) {
                for (String p : parts) {
                    String[] keyValue = p.split("=");
                    if (keyValue.length == 2) {
                        // Read the capture type from the accept type parameters
                        if ("capture".equals(keyValue[0])) {
                            captureType = keyValue[1];
                        }
                    }

                }
            }

            // Reset before the intents are built; createImageCaptureIntent sets it again, so only
            // choosers that include image capture leave a path for handleResult.
            capturePath = null;

            // For image, video and audio alike, the matching capture type launches the recorder
            // directly; otherwise a chooser offers the recorder plus a content picker for that
            // type. Any other MIME type gets the all-types default.
            if (mimeType.equals("image/*")) {
                if (captureType.equals("camera")) {
                    startChooser(createImageCaptureIntent());
                    return;
                }
                Intent defaultIntent = createChooserIntent(createImageCaptureIntent());
                defaultIntent.putExtra(Intent.EXTRA_INTENT, createContentIntent("image/*"));
                startChooser(defaultIntent);
                return;
            } else if (mimeType.equals("video/*")) {
                if (captureType.equals("camcorder")) {
                    startChooser(createVideoCaptureIntent());
                    return;
                }
                Intent defaultIntent = createChooserIntent(createVideoCaptureIntent());
                defaultIntent.putExtra(Intent.EXTRA_INTENT, createContentIntent("video/*"));
                startChooser(defaultIntent);
                return;
            } else if (mimeType.equals("audio/*")) {
                if (captureType.equals("microphone")) {
                    startChooser(createAudioCaptureIntent());
                    return;
                }
                Intent defaultIntent = createChooserIntent(createAudioCaptureIntent());
                defaultIntent.putExtra(Intent.EXTRA_INTENT, createContentIntent("audio/*"));
                startChooser(defaultIntent);
                return;
            }

            startChooser(buildDefaultIntent());
        }

        /**
         * If the first launch throws ActivityNotFoundException, the default chooser is tried with
         * fallbackPending set. If that throws too, a long uploads_disabled toast is shown.
         */
        private void startChooser(Intent intent) {
            try {
                launcher.launchWithPermission(intent, 4);
            } catch (ActivityNotFoundException e) {
                try {
                    // Retry default chooser
                    fallbackPending = true;
                    launcher.launchWithPermission(buildDefaultIntent(), 4);
                } catch (ActivityNotFoundException e2) {
                    // No activity found to handle the intent
                    Toast.makeText(
                            launcher.getHostActivity(),
                            R.string.uploads_disabled,
                            Toast.LENGTH_LONG
                    )
                            .show();
                }
            }
        }

        /**
         * Generic picker for any openable content, with the image, video and audio recorders
         * offered as extra choices.
         */
        private Intent buildDefaultIntent() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");

            return createChooserIntent(
                    createImageCaptureIntent(),
                    createVideoCaptureIntent(),
                    createAudioCaptureIntent()
            ).putExtra(Intent.EXTRA_INTENT, i);
        }

        /**
         * The given intents become extra choices, callers then put the main intent in
         * EXTRA_INTENT, and the title comes from choose_upload.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(
                    Intent.EXTRA_TITLE,
                    launcher.getHostActivity().getResources().getString(R.string.choose_upload)
            );

            return chooser;
        }

        private Intent createContentIntent(String type) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(type);

            return i;
        }

        /**
         * Creates DCIM/browser-photos if needed and names the file after the current time in
         * milliseconds. Each call overwrites capturePath, so the path belongs to the capture
         * intent built most recently.
         */
        private Intent createImageCaptureIntent() {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            path = new File(path.getAbsolutePath() + File.separator + "browser-photos");
            path.mkdirs();
            capturePath = path.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));

            return i;
        }

        private Intent createVideoCaptureIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        private Intent createAudioCaptureIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }
    }

    /**
     * Routes FileChooser launches through this fragment, so results come back to its
     * onActivityResult, and makes each launch wait for the permission request.
     */
    class ActivityLauncher {

        Activity getHostActivity() {
            return SystemWebFragment.this.getActivity();
        }

        private void launchActivityForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        /**
         * The activity starts only after the permission result arrives; a refusal shows a toast
         * and cancels the pending chooser instead.
         */
        void launchWithPermission(final Intent intent, final int requestCode) {
            withStoragePermission(() -> launchActivityForResult(intent, requestCode));
        }
    }
}
