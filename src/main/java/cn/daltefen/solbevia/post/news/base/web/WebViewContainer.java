/*
 * Hosts a pooled WebView that shows one article's HTML and keeps the native layout in step with
 * the page through JavaScript bridges. loadData installs a fresh WebViewClient and the "thepaper"
 * and "media" bridge objects, then loads the HTML. When the page finishes, webOnload() runs and an
 * ActivityHashEvent is posted. The page reports its content height and the strips where horizontal
 * swipes belong to it; these resize the container and set the ranges checked by
 * canScrollHorizontally. Font-size preference changes and network changes reach the page as
 * webOnChange(...) calls, and the owner must call onDestroyView to drop the network listener and
 * hand the WebView back to the pool.
 */
package cn.daltefen.solbevia.post.news.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.base.BaseActivity;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.lib.link.LinkHelper;
import cn.daltefen.solbevia.lib.link.PaperLinkActivity;
import cn.daltefen.solbevia.post.news.base.data.NewsClickedBean;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import webevent.ActivityHashEvent;

import java.util.ArrayList;

import listener.NetWarnListener;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;
import app.util.ActivityUtils2;
import app.util.SafeParser;
import app.web.WebViewUtils;

public class WebViewContainer extends FrameLayout implements NetWarnListener {
    private static final String TAG = WebViewContainer.class.getSimpleName();
    private WebView mWebView;
    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;
    private SharedPreferences mSharedPreferences;
    /**
     * Vertical pixel ranges (only top and bottom are set) in which horizontal swipes are left to
     * the page; filled through the bridge and emptied on every webOnChange call.
     */
    private ArrayList<Rect> mDisableRanges;
    /**
     * Last height applied from the page, so a repeated report of the same height causes no layout
     * pass.
     */
    private int mWebContHeight;
    /**
     * Y of the current touch in this view's coordinates, written by both touch hooks and reset to
     * 0 when the gesture ends.
     */
    private float mLastY;

    /**
     * False from each loadData until onPageFinished, so the "media" bridge drops clicks from a
     * page that is still loading.
     */
    private boolean mPageFinished;

    public WebViewContainer(Context context) {
        this(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getContext());
    }

    private void init(Context context) {
        // The pool points the WebView's context at this view's context; the view goes back to the
        // pool only through onDestroyView.
        mWebView = WebViewPool.getInstance().acquire(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mWebView, layoutParams);
        // Only the "font_size_key" entry of "paper.prop" triggers a refresh, and only while
        // attached, since the listener is registered in onAttachedToWindow.
        mOnSharedPreferenceChangeListener = (sharedPreferences, key) -> {
            if (TextUtils.equals("font_size_key", key)) {
                onChangeWeb(true, false);
            }
        };
        mSharedPreferences = getContext().getSharedPreferences("paper.prop", Context.MODE_PRIVATE);
        mDisableRanges = new ArrayList<>();
        // Stays registered across attach and detach; only onDestroyView removes it.
        PaperApp.addNetChangeListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        // Runs on every loadData, replacing the client and bridge objects set for the previous
        // article.
        mPageFinished = false;
        webView.setWebViewClient(new WebViewClient() {

            private void postActivityHash(int hashCode) {
                EventBus.getDefault().postSticky(new ActivityHashEvent(hashCode));
            }

            private void runOnloadScript(WebView webView) {
                runJavascriptWebOnload(webView);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mPageFinished = true;
                BaseActivity activity = ActivityUtils2.getActivity(getContext());
                // -1 is sent when no BaseActivity is found for this view's context.
                int hashCode = activity == null ? -1 : activity.hashCode();

                System.out.println("event post eventHasCode " + hashCode);
                // webOnload() is queued at 3 ms and the hash event at 30 ms, so the script runs
                // first; being sticky, the event also reaches subscribers that register later.
                postDelayed(() -> postActivityHash(hashCode), 30);
                postDelayed(() -> runOnloadScript(webView), 3);
                System.out.println("web " + (System.currentTimeMillis() - timeTag));
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The error description is logged only on API 23 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils.e(TAG, "onReceivedError " + webResourceError.getDescription());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String webPageUrl) {
                if (!TextUtils.isEmpty(webPageUrl) && webPageUrl.startsWith("app.newsapp.example:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webPageUrl),
                            getContext(), PaperLinkActivity.class);
                    getContext().startActivity(intent);
                }
                // Returning true for every URL keeps the WebView on the loaded article: links with
                // the app's scheme open PaperLinkActivity and all other links are dropped.
                return true;
            }
        });
        addJavascriptInterface(webView);
    }

    /**
     * The cast truncates the touch Y before comparing, both ends inclusive: with a range 100..300,
     * a touch at 150.7 becomes 150 and matches. After a gesture ends mLastY is 0, so a range
     * starting at 0 still matches.
     */
    private boolean isDisableSwipeRange() {
        for (Rect r : mDisableRanges) {
            if ((int) mLastY >= r.top && (int) mLastY <= r.bottom) {
                return true;
            }
        }
        return false;
    }

    private void runJavascriptWebOnChange(WebView webView, boolean isFontChanged, boolean isNetChanged) {
        final String strJson = WebViewUtils.buildStatsJson(isFontChanged, isNetChanged);
        webView.loadUrl("javascript:webOnChange(" + strJson + ")");
        // Ranges are cleared because a font or network change can move content; the page has to
        // report its strips again afterwards.
        mDisableRanges.clear();
    }

    private void runJavascriptWebOnload(WebView webView) {
        webView.loadUrl("javascript:webOnload()");
    }

    private void setWebViewHeight(int webContHeight) {
        System.out.println("webContHeight = " + webContHeight);
        // A reported height of 0 is taken as a failed measurement and reloads the page instead of
        // collapsing the view.
        boolean reload = webContHeight == 0;
        // Both the WebView and this container get the new height, so the container does not clip
        // or pad the page.
        if (mWebContHeight != webContHeight && !reload) {
            mWebContHeight = webContHeight;
            ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
            lp.height = webContHeight;
            mWebView.setLayoutParams(lp);

            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = webContHeight;
            setLayoutParams(params);
        }

        if (reload) {
            // Posted so the reload happens after the current bridge callback has returned.
            mWebView.post(() -> mWebView.reload());
        }
    }

    /**
     * Adds a range only if no stored range has the same top and bottom, so repeated reports from
     * the page do not grow the list.
     */
    private void setWebViewHorizontalComponent(int top, int bottom) {
        Rect disable = new Rect();
        disable.top = top;
        disable.bottom = bottom;
        boolean contains = false;
        for (Rect r : mDisableRanges) {
            if (disable.top == r.top && disable.bottom == r.bottom) {
                contains = true;
                break;
            }
        }

        if (!contains) {
            mDisableRanges.add(disable);
        }
    }

    /**
     * Both bridge objects hand their work to the UI thread with post or postDelayed before
     * touching views.
     */
    protected void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void contentHeight(final String strHeight) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Page units are turned into pixels by the WebView scale: "400" at a scale
                        // of 2.5 gives 1000. A string that doesn't parse gives 0, which leads to a
                        // reload.
                        int newHeight = (int) (SafeParser.parseIntOrZero(strHeight) * WebViewUtils.getWebScale(mWebView));
                        setWebViewHeight(newHeight);
                    }
                });
            }

            @JavascriptInterface
            public void initHorizontalComponent(final String strTop, final String strBottom) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int top = (int) (SafeParser.parseIntOrZero(strTop) * WebViewUtils.getWebScale(mWebView));
                        int bottom = (int) (SafeParser.parseIntOrZero(strBottom) * WebViewUtils.getWebScale(mWebView));
                        setWebViewHorizontalComponent(top, bottom);
                    }
                });
            }

            @JavascriptInterface
            public void newsClicked(final String json) {
                // Identical JSON arriving in a short burst is ignored, so one tap opens one page.
                if (RepeatCallGuard.shouldThrottle(json)) {
                    return;
                }

                System.out.println(json);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LinkHelper.LinkData data = new Gson().fromJson(json, LinkHelper.LinkData.class);
                        // Routing is skipped only when both contId and contType are "0"; either
                        // one alone being "0" still routes.
                        if (!TextUtils.equals(data.contId, "0")
                                || !TextUtils.equals(data.contType, "0")) {
                            RouterUtils.switchLink2AllPage(data);
                        }
                    }
                }, 300);
            }
        }, "thepaper");

        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void newsClicked(final String json) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Clicks that arrive before onPageFinished are dropped.
                        if (mPageFinished) {
                            System.out.println(json);
                            NewsClickedBean bean = new Gson().fromJson(json, NewsClickedBean.class);
                            if (bean != null) {
                                // Position and size are scaled to pixels like the content height,
                                // so EventBus subscribers get view coordinates.
                                bean.setPos_x((int) (bean.getPos_x() * WebViewUtils.getWebScale(mWebView)));
                                bean.setPos_y((int) (bean.getPos_y() * WebViewUtils.getWebScale(mWebView)));
                                bean.setPos_h((int) (bean.getPos_h() * WebViewUtils.getWebScale(mWebView)));
                                bean.setPos_w((int) (bean.getPos_w() * WebViewUtils.getWebScale(mWebView)));
                                EventBus.getDefault().post(bean);
                            }
                        }
                    }
                });
            }
        }, "media");
    }

    private long timeTag;

    private long timeTag2;

    private FenlaNiaPage mFenlaNiaPage;

    /**
     * Skips the load when the new page has the same contId as the one already shown, so rebinding
     * the same article keeps its state and scroll position.
     */
    public void loadData(FenlaNiaPage page) {
        // id equals, 不去加载
        if (mFenlaNiaPage != null && page.getContent().getContId().equals(mFenlaNiaPage.getContent().getContId())) {
            return;
        }

        // Read in onPageFinished to print the load time.
        timeTag = System.currentTimeMillis();

        initWebView(mWebView);
        this.mFenlaNiaPage = page;
        final String html = page.getContent().getHtml();
        // A null base URL loads the built HTML with no origin for relative links.
        mWebView.loadDataWithBaseURL(null, WebViewUtils.buildHtml(html), "text/html", "utf-8", null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so font changes reach only an
        // attached view.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }


    /**
     * Posted so callers on any thread reach the WebView on the UI thread.
     */
    public void onChangeWeb(boolean isFontChanged, boolean isNetChanged) {
        if (mWebView != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    runJavascriptWebOnChange(mWebView, isFontChanged, isNetChanged);
                }
            });
        }
    }

    public void onDestroyView() {
        // The WebView must not be used after this; the pool removes it from this container and
        // destroys it.
        PaperApp.removeNetChangeListener(this);
        WebViewPool.getInstance().release(mWebView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Records Y here as well as in onTouchEvent, so the position is known even for gestures
        // this view never takes over.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = 0f;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = 0f;
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Claiming horizontal scroll while the touch is in a page strip makes a parent that checks
        // its children before taking a swipe leave the gesture to the page.
        if (isDisableSwipeRange()) {
            return true;
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        super.dispatchConfigurationChanged(newConfig);
        // After a configuration change, webOnload() runs again 300 ms later to let the page redo
        // its layout.
        postDelayed(() -> runJavascriptWebOnload(mWebView), 300);
    }

    /**
     * The three network callbacks all send the same signal, network changed and font unchanged,
     * and leave it to the page to read the new state.
     */
    public void onMobileConnect() {
        onChangeWeb(false, true);
    }

    public void onWifiConnect() {
        onChangeWeb(false, true);
    }

    public void onNetAllDisconnect() {
        onChangeWeb(false, true);
    }
}
