/*
 * Abstract base activity that pins text to a fixed font scale, forwards every touch to registered
 * listeners, and sets up the immersive status bar, swipe-back, analytics and push according to
 * overridable switches. onCreate runs in a fixed order: create the bar, call super, fix the font
 * scale, set the layout, bindView on the decor view, initialise the bar, then createComponent and
 * initViewComponent. The lifecycle callbacks keep the started, resumed and destroyed flags current
 * for callers. postNow and postDelayed skip their runnable if the activity has been destroyed by
 * the time it runs.
 */
package cn.daltefen.solbevia.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import app.activity.ActivityTracker;
import app.analytics.AnalyticsHelper;
import app.util.LoginChecker;

import cn.daltefen.solbevia.lib.push.PushHelper;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

import listcard.TouchListener;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation_swipeback.SwipeBackActivity;

import app.callback2.DismissListener;

/**
 * activity基类
 */
public abstract class BaseActivity extends SwipeBackActivity implements BaseView {
    /**
     * Main-thread fallback for postNow and postDelayed, used only when the activity has no window.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners can be added more than once, and each copy is then called on every touch;
     * BaseFragment adds its listener in onViewCreated and removes it in onDestroyView.
     */
    public ArrayList<TouchListener> mOnActivityTouchListeners = new ArrayList<>();
    /**
     * Stays null when isImmersionBarEnabled returns false, which is why onDestroy checks for null.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Each of these flags is set before the matching super call, so code run during that call
     * already sees the new state.
     */
    protected boolean mHasDestroyed;
    protected boolean mHasResumed;
    protected boolean mHasStarted;

    /**
     * 禁止跟随系统字体变化
     */
    private void configResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forcing fontScale to 1 makes sp-sized text ignore the user's system font size setting.
        configuration.fontScale = 1f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 将触摸事件分发给已注册的监听
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see the event before normal dispatch, but their return value is ignored, so
        // they cannot consume the event.
        for (TouchListener onTouchListener : mOnActivityTouchListeners) {
            onTouchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void entryFullScreen() {
        if (isImmersionBarEnabled()) {
            ImmersionBar.entryFullScreen();
        }
    }

    public void exitFullScreen() {
        if (isImmersionBarEnabled()) {
            ImmersionBar.exitFullScreen();
        }
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Replaces the default AppCompat delegate with the skin library's implementation, so every
        // AppCompat call on this activity goes through it.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    /**
     * Default swipe-back edge width, applied by initViewComponent; subclasses override it to
     * narrow the edge.
     */
    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MAX;
    }

    public boolean hasDestroyed() {
        return mHasDestroyed;
    }

    /**
     * hasLogin() further down is the same check with goWhenNeed set to true.
     */
    public boolean hasLogin(boolean goWhenNeed) {
        return LoginChecker.checkLogin(goWhenNeed);
    }

    public boolean hasResumed() {
        return mHasResumed;
    }

    public boolean hasStarted() {
        return mHasStarted;
    }

    /**
     * Needs mImmersionBar to be set, so call it only while isImmersionBarEnabled is true, as
     * onCreate and initImmersionBarExt do.
     */
    protected void initImmersionBar() {
        mImmersionBar.init();
    }

    public void initImmersionBarExt() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * Runs from onCreate after createComponent, so subclasses that override it should call super
     * to keep the swipe-back settings.
     */
    protected void initViewComponent(Bundle savedInstanceState) {
        setSwipeBackEnable(enableSwipeBack());
        setEdgeLevel(getSwipeEdgeLevel());
    }

    public void loginRun(Runnable runnable) {
        LoginChecker.runIfLoggedIn(runnable);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resets the incoming fontScale before super so a runtime configuration change keeps the
        // fixed size that configResources set.
        newConfig.fontScale = 1.0f;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar is created before super.onCreate; when a layout is set, it is created again
        // after setContentView and replaces the first one.
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
        }

        super.onCreate(savedInstanceState);

        configResources();
        // A layout id of 0 skips setContentView, but bindView still receives the decor view.
        if (getActivityLayout() != 0) {
            setContentView(getActivityLayout());
            if (isImmersionBarEnabled()) {
                mImmersionBar = ImmersionBar.with(this);
            }
        }

        bindView(getWindow().getDecorView());

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // createComponent runs after views are bound and the bar is initialised, and before the
        // swipe-back settings are applied.
        createComponent(savedInstanceState);
        initViewComponent(savedInstanceState);
        if (enablePushHelper()) {
            PushHelper.onAppStart(this);
        }
    }

    @Override
    protected void onDestroy() {
        mHasDestroyed = true;

        super.onDestroy();
        if (isImmersionBarEnabled() && mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        mHasResumed = false;

        super.onPause();

        if (enableAnalyticsHelper()) {
            AnalyticsHelper.trackPause(this);
        }
    }

    @Override
    protected void onResume() {
        mHasResumed = true;

        super.onResume();
        if (enableAnalyticsHelper()) {
            AnalyticsHelper.trackResume(this);
        }

        // Runs on every resume, so a subclass that returns true from onlyOneClassActivity triggers
        // a duplicate cleanup each time it comes to the front.
        finishClassActivity();
    }

    @Override
    protected void onStart() {
        mHasStarted = true;

        super.onStart();
    }

    @Override
    protected void onStop() {
        mHasStarted = false;

        super.onStop();
    }

    /**
     * The check uses Activity.isDestroyed, not mHasDestroyed, and the posted callback is never
     * removed, only skipped; with a 1000 ms delay and the activity finished after 500 ms, the
     * runnable is dropped.
     */
    protected final void postDelayed(Runnable runnable, long delayMillis) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().postDelayed(() -> {
                if (!isDestroyed()) {
                    runnable.run();
                }
            }, delayMillis);
        } else {
            mHandler.postDelayed(() -> {
                if (!isDestroyed()) {
                    runnable.run();
                }
            }, delayMillis);
        }
    }

    /**
     * Same as postDelayed with no delay; the runnable runs on a later pass of the main loop, not
     * inline.
     */
    protected final void postNow(Runnable runnable) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().post(() -> {
                if (!isDestroyed()) {
                    runnable.run();
                }
            });
        } else {
            mHandler.post(() -> {
                if (!isDestroyed()) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * 注册activityTouch事件
     */
    public void registerOnTouchListener(TouchListener listener) {
        mOnActivityTouchListeners.add(listener);
    }

    @Override
    public void showPromptMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * 删除注册activityTouch事件
     */
    public void unRegisterOnTouchListener(TouchListener listener) {
        // ArrayList.remove takes out only the first matching entry and does nothing if the
        // listener is absent.
        mOnActivityTouchListeners.remove(listener);
    }

    public boolean hasLogin() {
        return LoginChecker.checkLogin(true);
    }

    /**
     * Switches that subclasses override; the three enable hooks default to on, and
     * onlyOneClassActivity defaults to off.
     */
    public boolean enableAnalyticsHelper() {
        return true;
    }

    public boolean enablePushHelper() {
        return true;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected boolean onlyOneClassActivity() {
        return false;
    }

    @Override
    public void showPromptMsg(int strResId) {
        ToastUtils.showShort(strResId);
    }

    public void showPromptMsg(int strResId, Object... args) {
        ToastUtils.showShort(getString(strResId, args));
    }

    /**
     * 布局资源id, 为0时不设置布局
     */
    protected abstract int getActivityLayout();

    /**
     * 创建需要的繁琐对象
     */
    protected void createComponent(Bundle savedInstanceState) {
    }

    /**
     * Activities show no loading UI and ignore state switches; BaseFragment overrides these to
     * show a LoadingFragment and a guide.
     */
    @Override
    public void hideLoadingDialog() {
    }

    /**
     * 绑定view
     */
    public void bindView(View rootView) {
    }

    /**
     * Waits 300 ms, then asks ActivityTracker to finish duplicate activities of the runtime class;
     * the returned task is not kept, so it cannot be cancelled.
     */
    protected void finishClassActivity() {
        if (onlyOneClassActivity()) {
            RxTransformers.scheduleMillis(300, () -> ActivityTracker.finishDuplicateActivities(this.getClass()));
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void showLoadingDialog(DismissListener listener) {
    }

    @Override
    public void switchState(int stateCode) {
    }

    @Override
    public void switchState(int stateCode, Object obj) {
    }

    /**
     * Always true, so BasePresenter.viewCall reaches an activity view for as long as the weak
     * reference still holds it.
     */
    @Override
    public boolean viewAdded() {
        return true;
    }
}
