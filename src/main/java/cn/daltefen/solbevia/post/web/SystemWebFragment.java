/*
 * Shows a web page inside a WebView, with a bottom toolbar for sharing, comments, praise and
 * collecting. onCreate reads the ad, content id and title from the fragment arguments.
 * onLazyInitView creates the WebView once, and setupWebView configures it and loads the URL. When
 * the content id is numeric, the presenter fetches content: showContentDetail fills the toolbar,
 * and showResultInfo sets hasError, which the page callbacks then keep on screen. File uploads run
 * from onShowFileChooser through FileChooser and ActivityLauncher, which ask for permissions and
 * then start an activity for a result. onActivityResult hands that result back to
 * FileChooser.handleResult.
 */
package cn.daltefen.solbevia.post.web;

import app.fenlania.FenlaNiaPresenter;
import app.fenlania.FenlaNiaView;
import app.event.IntValue;
import app.share.AdShare;
import app.share.NamedContentShare;
import share.FenlaNiaQrShareTask;
import util.throttle.RepeatCallGuard;

import android.Manifest;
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

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bribetec.stateswitchlayout.StateSwitchLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemWebFragment extends BaseFragment implements FenlaNiaView {

    /**
     * Request code shared by ActivityLauncher.launch and onActivityResult; only results with this
     * code reach the file chooser.
     */
    private static final int FILECHOOSER_RESULTCODE = 4;
    public ImageView backView;
    protected View shareView;
    public PostToggleView toggleView;
    public PostCollectView collectView;
    public PostPraiseView praiseView;
    public ViewGroup toolsLayout;
    public ViewGroup webContainer;
    public StateSwitchLayout stateSwitchLayout;
    public ViewGroup netErrorContainer;
    public TextView sslMsgView;
    public TextView titleView;
    public View fakeStatusBar;
    ProgressBar progressBar;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private WebView webView;
    private String url;
    private boolean webInitialized;
    private AdInfo adInfo;

    private String contId;
    private String forwardType;
    private String forwardWebTitle;
    private FenlaNiaPresenter dataLoader;

    /**
     * True only when contId is non-empty and all digits, so "12345" gives true and "ab12" gives
     * false. When true, the presenter loads content; when false, the toolbar depends on the ad's
     * share flag, so adInfo must be present in that case.
     */
    private boolean isDigitsId;
    private FenlaNiaPage fenlaNiaPage;
    protected FenlaNiaQrShareTask sharePresenter;
    /**
     * errorInfo and hasError are set together by showResultInfo. The WebViewClient callbacks read
     * them, so the error container stays visible after the page finishes loading.
     */
    private BaseInfo errorInfo;
    private boolean hasError;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_web;
    }

    /**
     * 跳转所有评论
     */
    private void openAllComments() {
        RouterUtils.switchToAllCommentActivity(contId);
    }

    /**
     * show share dialog
     */
    private void showShareDialog() {
        if (fenlaNiaPage != null) {
            new NamedContentShare(mContext, fenlaNiaPage.getContent(), SystemWebFragment::onContentShared).showFromContext(mContext);
        } else {
            new AdShare(mContext, adInfo, SystemWebFragment::onAdShared).showFromContext(mContext);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(final WebView webView) {
        // Must run after the WebView is attached and before anything else loads a page; the final
        // loadUrl depends on every client below being installed first.
        webInitialized = true;
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content compatibility is applied only on SDK levels above 21; older versions keep
        // the WebView default.
        if (Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        // Appends "<app name>/<version name>" after a space to the WebView's default user agent,
        // so pages can tell they are inside this app.
        String ua = webView.getSettings().getUserAgentString();
        String addToUa = mContext.getString(R.string.app_name) + "/" + AppUtils.getAppVersionName();
        webView.getSettings().setUserAgentString(ua + " " + addToUa);

        // Downloads are not handled in-app; the URL is handed to an external viewer, and a failure
        // such as no matching activity is only printed.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgentString, String contentDisposition, String mimetype, final long contentLength) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri parse = Uri.parse(url);
                    intent.setData(parse);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // A new FileChooser is made per request and kept in the fragment field, so
            // onActivityResult, the permission denial path and onDestroy can reach it.
            public void chooseFile(android.webkit.ValueCallback<android.net.Uri> valueCallback, String acceptType, String capture) {
                fileChooser = new FileChooser(new ActivityLauncher());
                fileChooser.openChooser(valueCallback, acceptType, capture);
            }


            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the default poster if the drawable cannot be decoded.
                try {
                    return BitmapFactory.decodeResource(_mActivity.getApplicationContext().getResources(),
                            R.drawable.zhengxietoutiao);
                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView view, final android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                String acceptType = "";
                for (int i = 0; i < acceptTypes.length; i++) {
                    if (acceptTypes[i] == null || acceptTypes[i].length() == 0)
                        continue;
                    acceptType += acceptTypes[i] + ";";
                }
                if (acceptType.length() == 0)
                    acceptType = "*/*";
                // Adapts the single-Uri callback to the Uri[] one the WebView expects; a null Uri
                // becomes a null array, which the WebView treats as a cancelled pick.
                chooseFile(new android.webkit.ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        Uri[] result = null;
                        if (value != null) {
                            result = new Uri[]{value};
                        }
                        filePathCallback.onReceiveValue(result);
                    }
                }, acceptType, "filesystem");
                // Returning true means this code now owns filePathCallback and must call it
                // exactly once, including on denial or destroy.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // Tracks an offline failure for the current page load; it is reset on every page
            // start.
            boolean netError = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                // Precedence when a page finishes: a presenter error (hasError) wins; otherwise an
                // offline error leaves the error container shown; otherwise content is shown, and
                // non-numeric ids reveal the toolbar if the ad allows sharing.
                if (stateSwitchLayout != null) {
                    switchState(4);
                }

                if (hasError) {
                    sslMsgView.setText(errorInfo.getResultMsg());
                    stateSwitchLayout.setVisibility(View.GONE);
                    netErrorContainer.setVisibility(View.VISIBLE);

                } else if (!netError) {
                    stateSwitchLayout.setVisibility(View.VISIBLE);
                    netErrorContainer.setVisibility(View.GONE);
                    if (!isDigitsId) {
                        if (ConfigChecks.isFlagOneH(adInfo.getSupportShare())) {
                            toolsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared here so a successful reload after an offline failure is not still
                // treated as offline.
                netError = false;
                if (stateSwitchLayout != null) {
                    switchState(1);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (hasError) {
                    sslMsgView.setText(errorInfo.getResultMsg());
                    stateSwitchLayout.setVisibility(View.GONE);
                    netErrorContainer.setVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int errorCode = error.getErrorCode();
                    if (errorCode == -2 && TextUtils.equals(error.getDescription(), "net::ERR_INTERNET_DISCONNECTED")) {
                        netError = true;
                        stateSwitchLayout.setVisibility(View.GONE);
                        netErrorContainer.setVisibility(View.VISIBLE);
                        toolsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        SystemWebFragment.this.url = url;
                        return false;
                    } else if (url.startsWith("app.theicppcc.cn:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), getContext(), PaperLinkActivity.class);
                        startActivity(intent);
                    } else if (ConfigChecks.isFlagOneJ(adInfo.getSupportApp())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });
        // Exposed to page scripts under the name "theicppcc".
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void newsClicked(String content) {
                // Calls that the guard reports as throttled for this content string return at
                // once.
                if (RepeatCallGuard.shouldThrottle(content)) {
                    return;
                }
                // Splits on "|": "x|123|2" gives contId "123" and forwardType "2", and a missing
                // part becomes "".
                String contId = content.split("\\|").length > 1 ? content.split("\\|")[1] : "";
                String forwardType = content.split("\\|").length > 2 ? content.split("\\|")[2] : "";
                if (!TextUtils.isEmpty(contId)) {
                    if (!TextUtils.isEmpty(forwardType)) {
                    }
                }
            }
        }, "theicppcc");

        // Loads the url set in onCreate, which is the ad's click URL or "" when there is no ad.
        webView.loadUrl(url);
    }

    private FileChooser fileChooser;

    /**
     * Starts chooser intents from this fragment, so results come back to its onActivityResult;
     * launch waits for the storage and camera permissions first.
     */
    class ActivityLauncher {

        private void startForResult(Intent intent, int requestCode) {
            SystemWebFragment.this.startActivityForResult(intent, requestCode);
        }

        Activity getHostActivity() {
            return SystemWebFragment.this.getActivity();
        }

        void launch(final Intent intent, final int requestCode) {
            requestStoragePermission(() -> startForResult(intent, requestCode));
        }
    }

    /**
     * Holds state for one upload request: callback is the WebView's receiver, chosen marks that a
     * value was delivered, cameraFilePath is where a camera capture is written, and fallbackTried
     * marks that the generic file intent replaced a failed one.
     */
    class FileChooser {
        private ValueCallback<Uri> callback;
        private final ActivityLauncher launcher;
        private boolean chosen;
        private String cameraFilePath;
        private boolean fallbackTried;

        public FileChooser(ActivityLauncher launcher) {
            this.launcher = launcher;
        }

        private Intent createVideoIntent() {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }

        /**
         * Creates DCIM/browser-photos if needed and names the capture "<current millis>.jpg".
         * Every call overwrites cameraFilePath, which handleResult reads when the camera returns
         * without a data intent.
         */
        private Intent createImageIntent() {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(dir.getAbsolutePath() + File.separator + "browser-photos");
            file.mkdirs();
            cameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));

            return intent;
        }


        /**
         * The passed capture intents become extra choices beside the picker; the caller supplies
         * the main picker intent as EXTRA_INTENT.
         */
        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);

            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, launcher.getHostActivity().getResources().getString(R.string.choose_upload));
            return chooser;
        }

        private Intent createFileIntent() {
            Intent builder = new Intent(Intent.ACTION_GET_CONTENT);
            builder.addCategory(Intent.CATEGORY_OPENABLE);
            builder.setType("*/*");
            // The generic chooser offers any-type content plus camera, camcorder and sound
            // recorder.
            final Intent chooser = createChooserIntent(createImageIntent(), createVideoIntent(), createAudioIntent());
            chooser.putExtra(Intent.EXTRA_INTENT, builder);

            return chooser;
        }

        private Intent createMediaIntent(String type) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(type);
            return intent;
        }

        private Intent createAudioIntent() {
            return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }

        /**
         * If nothing handles the intent, it retries with the generic file chooser and sets
         * fallbackTried; if that also fails, it shows a toast.
         */
        private void launchIntent(Intent intent) {
            try {
                launcher.launch(intent, FILECHOOSER_RESULTCODE);
            } catch (final ActivityNotFoundException e) {
                try {
                    fallbackTried = true;
                    launcher.launch(createFileIntent(), FILECHOOSER_RESULTCODE);
                } catch (final ActivityNotFoundException e2) {
                    Toast.makeText(launcher.getHostActivity(), R.string.uploads_disabled, Toast.LENGTH_LONG).show();
                }
            }
        }

        boolean hasResult() {
            return chosen;
        }

        void handleResult(final int resultCode, final Intent intent) {
            // A cancel after the fallback only clears the flag and does not call the callback.
            if (resultCode == Activity.RESULT_CANCELED && fallbackTried) {
                fallbackTried = false;
                return;
            }
            Uri result = null;
            // A data URI is taken only from a successful result.
            if (intent != null && resultCode == Activity.RESULT_OK)
                result = intent.getData();
            // A successful result without a data intent is treated as a camera capture written to
            // cameraFilePath. If that file exists, its file URI is returned and a media scan is
            // broadcast so the gallery sees the photo.
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);

                    launcher.getHostActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // null tells the WebView the pick was cancelled; chosen stops onDestroy from
            // cancelling again.
            callback.onReceiveValue(result);
            chosen = true;
            fallbackTried = false;
        }

        void openChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // While this instance already holds a callback, later requests are ignored.
            if (callback != null)
                return;
            callback = uploadFile;
            String[] splitTypes = acceptType.split(";");
            String mimeType = splitTypes[0];

            String captureMode;
            if (capture.length() > 0)
                captureMode = capture;
            else
                captureMode = "filesystem";

            // the capture hint inside the accept types only applies when the caller asked for the filesystem
            if (capture.equals("filesystem")) {
                for (String splitType : splitTypes) {
                    String[] parts = splitType.split("=");
                    if (parts.length == 2 && "capture".equals(parts[0])) {
                        captureMode = parts[1];
                    }
                }
            }
            // Cleared so a stale path is not reused; only image intents set it again.
            cameraFilePath = null;

            // A matching capture mode (camera, camcorder or microphone) launches only the
            // recorder; otherwise a chooser pairs the type's picker with its recorder. Unknown
            // types get the generic file chooser.
            if (mimeType.equals("image/*")) {
                if (captureMode.equals("camera"))
                    launchIntent(createImageIntent());
                else {
                    final Intent i = createChooserIntent(createImageIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createMediaIntent("image/*"));
                    launchIntent(i);
                }
            } else if (mimeType.equals("video/*")) {
                if (captureMode.equals("camcorder"))
                    launchIntent(createVideoIntent());
                else {
                    final Intent i = createChooserIntent(createVideoIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createMediaIntent("video/*"));
                    launchIntent(i);
                }
            } else if (mimeType.equals("audio/*")) {
                if (captureMode.equals("microphone"))
                    launchIntent(createAudioIntent());
                else {
                    final Intent i = createChooserIntent(createAudioIntent());
                    i.putExtra(Intent.EXTRA_INTENT, createMediaIntent("audio/*"));
                    launchIntent(i);
                }
            } else {
                launchIntent(createFileIntent());
            }
        }
    }

    /**
     * Declared to throw Exception so it fits the RxJava subscriber lambda; denial only shows a
     * toast.
     */
    private static void runIfGranted(Runnable runnable, Boolean granted) throws Exception {
        if (granted) {
            runnable.run();
        } else {
            ToastUtils.showShort(R.string.update_pic_permissions);
        }
    }

    /**
     * Copies all intent extras into the arguments; onCreate reads the key_ad_info, key_cont_id,
     * key_forward_type and key_forward_web_title keys from them.
     */
    public static SystemWebFragment newInstance(Intent intent) {
        Bundle args = new Bundle(intent.getExtras());
        SystemWebFragment fragment = new SystemWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission(Runnable runnable) {
        // Asks for storage read and camera together; RxPermissions emits a single true only if
        // both are granted. On denial the pending chooser is cancelled, so the WebView callback
        // still receives null.
        new RxPermissions(_mActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    runIfGranted(runnable, aBoolean);
                    if (!aBoolean && fileChooser != null) {
                        fileChooser.handleResult(Activity.RESULT_CANCELED, null);
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first walks the WebView history and leaves the fragment only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes pass straight to the superclass.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (fileChooser != null)
                fileChooser.handleResult(resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = getArguments().getParcelable("key_ad_info");

        // url is "" when no ad is passed.
        url = adInfo != null ? adInfo.getClick() : "";
        contId = getArguments().getString("key_cont_id");
        forwardType = getArguments().getString("key_forward_type");
        forwardWebTitle = getArguments().getString("key_forward_web_title");
        dataLoader = new FenlaNiaPresenter(this);
        isDigitsId = !TextUtils.isEmpty(contId) && TextUtils.isDigitsOnly(contId);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar
                .statusBarView(fakeStatusBar)
                .statusBarDarkFontOrAlpha(true)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // 发起接口内容请求
        if (isDigitsId) {
            dataLoader.loadContent(contId, forwardType);
        }
        // The audio manager and focus listener are used by onPause, onResume and onDestroy.
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = SystemWebFragment::onAudioFocusChange;
        // show title or not
        if (TextUtils.isEmpty(forwardWebTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(forwardWebTitle);
        }
    }


    @Override
    public void onDestroy() {
        // A chooser that never delivered is cancelled, so the WebView is not left waiting. After
        // that, audio focus is released and the WebView destroyed.
        if (fileChooser != null && !fileChooser.hasResult()) {
            fileChooser.handleResult(Activity.RESULT_CANCELED, null);
            fileChooser = null;
        }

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
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work once the view is gone.
        dataLoader.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        netErrorContainer.setVisibility(View.GONE);
        // The progress bar lives in the loading view, and onProgressChanged updates it.
        progressBar = stateSwitchLayout.getLoadingView().findViewById(R.id.progress_bar);
        stateSwitchLayout.setErrorClickListener(this::onErrorRetry);

        // The WebView is created once per fragment instance and then configured and loaded by
        // setupWebView.
        if (webView == null) {
            webView = new WebView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            webContainer.addView(webView);
            SystemWebFragment.this.setupWebView(webView);
        }
        if (!isDigitsId) {
            // For ads that allow sharing, the toolbar shows but only share stays usable; collect,
            // comments and praise are hidden while keeping their space.
            if (ConfigChecks.isFlagOneH(adInfo.getSupportShare())) {
                collectView.setVisibility(View.INVISIBLE);
                toggleView.setVisibility(View.INVISIBLE);
                praiseView.setVisibility(View.INVISIBLE);
                toolsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // Gives back the audio focus taken in onPause.
        if (webView != null) {
            webView.onResume();
            //resume audio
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
            //pause audio
            int tryCount = 0;
            int status;
            do {
                status = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                tryCount++;
            } while (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED && tryCount < 10);
        }
    }

    protected FenlaNiaQrShareTask createShareView(FenlaNiaPage fenlaNiaPage) {
        // The share task's result callback is a no-op.
        return new FenlaNiaQrShareTask(getContext(), fenlaNiaPage, SystemWebFragment::onPresenterResult);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregistered when hidden and registered when visible, so shareContent only reacts while
        // the fragment is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void shareContent(IntValue intValue) {
        // Only the value 5 triggers sharing, and only once showContentDetail has created
        // sharePresenter.
        if (intValue.number == 5) {
            if (sharePresenter != null) {
                sharePresenter.showFromContext(this._mActivity);
            }
        }
    }

    private static void onPresenterResult(String result) {
    }

    @Override
    public void showContentDetail(FenlaNiaPage fenlaNiaPage) {
        // A valid page clears hasError, binds praise (disabled when the close-praise flag is set),
        // sets the collect state, shows the toolbar and prepares sharing. Otherwise the toolbar is
        // hidden but keeps its layout space.
        if (fenlaNiaPage != null && fenlaNiaPage.getContent() != null) {
            hasError = false;
            this.fenlaNiaPage = fenlaNiaPage;
            ContentObject contentObject = fenlaNiaPage.getContent();
            boolean isCloseZan = ConfigChecks.isFlagOneN(contentObject.getClosePraise());
            praiseView.setContentObject(contentObject);
            // 帖子点赞是否可用
            praiseView.bind(contentObject.getContId(), contentObject.getPraised(),
                    contentObject.getPraiseTimes(), isCloseZan, 0, contentObject.getPraiseStyle());
            // 收藏设置
            collectView.setCollectState(contentObject);
            // 底部工具栏显示
            toolsLayout.setVisibility(View.VISIBLE);

            //初始化分享
            sharePresenter = createShareView(this.fenlaNiaPage);
        } else {
            toolsLayout.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onViewClick(View view) {
        // Only back, share and the comments toggle are routed here; other ids do nothing.
        switch (view.getId()) {
            case R.id.post_share:
                // 帖子分享
                showShareDialog();
                break;
            case R.id.post_toggle:
                // 导航到所有评论
                openAllComments();
                break;
            case R.id.top_back:
                // 退出
                _mActivity.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void onToggleClick(View view) {
        onViewClick(view);
    }

    private void onRetryClick(View view) {
        reloadWeb(view);
    }

    /**
     * 点击刷新
     *
     * @param view click view
     */
    public void reloadWeb(View view) {
        // Reloads the most recent http or https URL seen by shouldOverrideUrlLoading and, for
        // numeric ids, fetches the content again.
        webView.loadUrl(url);
        // 重新请求接口查数据
        if (isDigitsId) {
            dataLoader.loadContent(contId, forwardType);
        }

    }

    /**
     * The retry from the state layout refetches content only; it does not reload the page.
     */
    private void onErrorRetry(View view) {
        // 重新请求接口查数据
        if (isDigitsId) {
            dataLoader.loadContent(contId, forwardType);
        }
    }

    @Override
    public void showResultInfo(BaseInfo baseInfo) {
        // Only result code "5" is handled: it sets hasError so that later page callbacks keep the
        // error container shown. Other codes are ignored.
        if (TextUtils.equals(baseInfo.getResultCode(), "5")) {
            hasError = true;
            this.errorInfo = baseInfo;
            sslMsgView.setText(baseInfo.getResultMsg());
            stateSwitchLayout.setVisibility(View.GONE);
            netErrorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        ViewGroup topBarContainer = view.findViewById(R.id.top_bar_container);
        backView = view.findViewById(R.id.top_back);
        toggleView = view.findViewById(R.id.post_toggle);
        collectView = view.findViewById(R.id.post_collect);
        praiseView = view.findViewById(R.id.post_praise);
        toolsLayout = view.findViewById(R.id.ptb_layout_tools);
        webContainer = view.findViewById(R.id.web_container);
        stateSwitchLayout = view.findViewById(R.id.state_switch_layout);
        netErrorContainer = view.findViewById(R.id.net_error_container);
        sslMsgView = view.findViewById(R.id.ssl_id_svr_msg);
        titleView = view.findViewById(R.id.tv_web_title);
        ImageView errorImage = view.findViewById(R.id.error_img);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        shareView = view.findViewById(R.id.post_share);

        // The share and back clicks route through onViewClick; the toggle uses onToggleClick, and
        // tapping the error container reloads the page.
        backView.setOnClickListener(this::onViewClick);
        shareView.setOnClickListener(this::onViewClick);
        toggleView.setOnClickListener(this::onToggleClick);
        netErrorContainer.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void switchState(int state, Object object) {
        super.switchState(state, object);
        // For state 5 with a Throwable, the layout also shows the exception message.
        stateSwitchLayout.switchToState(state);
        if (state == 5 && object instanceof Throwable) {
            Throwable t = (Throwable) object;
            stateSwitchLayout.setSvrMsgContent(t.getMessage());
        }
    }

    /**
     * This listener and the share callbacks below are no-ops that fill required callback
     * parameters.
     */
    private static void onAudioFocusChange(int focusChange) {
    }

    private static void onContentShared(String result) {
    }

    private static void onAdShared(String result) {
    }
}
