/*
 * A web view that shows one advertisement page and reports clicks on it. loadAd stores the AdInfo
 * and loads its click URL. The page can then call adClicked through the JavaScript interface
 * registered in setupWebView; adClicked splits pipe-delimited parameters, passes them to the
 * ClickCallBack and reports the click to AdTracker. webClient and the download listener hand
 * scheme links and downloads to other activities and notify ClickCallBack with null parameters.
 * Because the other-app branch reads adInfo, loadAd has to run before the page navigates to such a
 * link.
 */
package cn.daltefen.solbevia.ui.advertise.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.util.CommonUtils;

import com.blankj.utilcode.util.AppUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ad.AdTracker;

public class AdvertiseWebView extends WebView {
    private ClickCallBack clickCallBack;
    private AdInfo adInfo;
    private PageLoadListener pageListener;

    public AdvertiseWebView(Context context) {
        super(context);
        setupWebView();
    }

    public AdvertiseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public AdvertiseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        //  声明WebSettings子类
        WebSettings mSettings = getSettings();
        mSettings.setDefaultTextEncodingName("utf-8");

        //使pc网页可以在该webview正常显示
        mSettings.setJavaScriptEnabled(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setUseWideViewPort(true);///将图片调整到适合webview的大小
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSaveFormData(true);//保存表单数据
        mSettings.setSavePassword(true);//保存密码
        mSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//默认缩放模式
        mSettings.setSupportZoom(true); ///support zoom
        mSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The app's name and version are appended after the default user-agent string, separated
        // by a space, so the page sees both.
        String webUserAgent = mSettings.getUserAgentString();
        String appName = getContext().getString(R.string.app_name);
        String appVersion = AppUtils.getAppVersionName();
        String userAgent = appName + "/" + appVersion;
        mSettings.setUserAgentString(webUserAgent + " " + userAgent);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        mSettings.setSupportMultipleWindows(true);

        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);

        // Enable Application Caches
        mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);

        // Exposes adClicked, the method annotated @JavascriptInterface, to page scripts under the
        // given name.
        addJavascriptInterface(this, "theicppcc");

        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // webClient is a field initializer, which runs before the constructors call this method,
        // so it is already set here.
        setWebViewClient(webClient);
        //listener when download
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url,
                                        String userAgent,
                                        String contentDisposition,
                                        String mimeType,
                                        long contentLength) {
                // Downloads are not saved in the view. The URL is handed to an external VIEW
                // intent, with NEW_TASK allowing the start from a non-Activity context, and any
                // failure, such as no matching handler, is only printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));

                    getContext().startActivity(intent);
                    if (clickCallBack != null) {
                        clickCallBack.onClicked(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private final WebViewClient webClient = new WebViewClient() {
        // Set by onReceivedError and read once the page finishes; it is cleared only when a
        // listener is there to receive the error.
        boolean hasError;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                if (hasError) {
                    hasError = false;
                    pageListener.onPageError();
                } else {
                    pageListener.onPageLoaded();
                }
                // The listener is dropped after its first report, so later page loads notify
                // nobody.
                pageListener = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hasError = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                //当点击html按钮时为http，不拦截
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the view load http and https pages itself.
                    return false;
                }
                //跳转app的scheme
                else if (url.startsWith("app.theicppcc.cn:")) {
                    // Links with this prefix are opened inside the app by PaperLinkActivity, with
                    // the URI as intent data, and count as a click.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), getContext(), PaperLinkActivity.class);
                    getContext().startActivity(intent);
                    if (clickCallBack != null) {
                        clickCallBack.onClicked(null);
                    }
                    return true;
                }
                //跳转其他app的scheme
                else {
                    //判断是否已安装app
                    boolean installed = CommonUtils.isAppInstalled(adInfo.getSupportApp());
                    // When the advertised app is not installed, the navigation is consumed rather
                    // than loaded.
                    if (!installed) {
                        return true;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector makes the intent resolve only from its
                        // action, category and URI.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        getContext().startActivity(intent);
                        if (clickCallBack != null) {
                            clickCallBack.onClicked(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            // An empty or null URL is also consumed, so nothing loads.
            return true;
        }
    };

    @JavascriptInterface
    public void adClicked(String url) {
        //处理其他参数
        Pattern pattern = Pattern.compile("(\\|)[^|]+");
        Matcher matcher = pattern.matcher(url);
        ArrayList<String> params = new ArrayList<>();
        while (matcher.find()) {
            params.add(matcher.group().substring(1));
        }
        if (clickCallBack != null) {
            clickCallBack.onClicked(params);
        }

        //上报
        AdTracker.trackClick(adInfo);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void loadAd(AdInfo adInfo) {
        this.adInfo = adInfo;
        loadUrl(adInfo.getClick());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Always claiming horizontal scrollability tells parents that check it to leave horizontal
        // drags to this view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks ancestors not to intercept, and returning true keeps the gesture's events for this
        // view's own onTouchEvent rather than its children.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A finished touch is also reported through performClick before the web view's normal
            // touch handling runs.
            performClick();
        }
        return super.onTouchEvent(ev);
    }

    public interface ClickCallBack {
        void onClicked(ArrayList<String> params);
    }

    public interface PageLoadListener {
        void onPageLoaded();

        void onPageError();
    }
}
