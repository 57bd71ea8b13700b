/*
 * Abstract base fragment that wraps its layout in a swipe-back container, binds views, applies the
 * immersive status bar and hides the soft keyboard while swiping. It can register a touch listener
 * with its host BaseActivity and removes it again when its view is destroyed. It tracks visibility
 * from both the user-visible hint and the support-visible callbacks. It shows and hides a single
 * LoadingFragment through a cached child FragmentManager. The call order is: onCreate calls
 * createComponent, onCreateView inflates the layout, and onViewCreated calls bindView, sets up the
 * bar, calls initViewComponent, adds the swipe listener and registers the touch listener.
 * switchState with code 4 opens a novice guide when a subclass supplies both a guide layout and a
 * key.
 */
package cn.daltefen.solbevia.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.activity.ActivityTracker;
import app.util.LoginChecker;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.dialog.dialog.guide.NoviceGuideFragment;
import cn.daltefen.solbevia.ui.dialog.dialog.loading.LoadingFragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

import listcard.TouchListener;

import me.yokeyword.fragmentation.SwipeBackLayout;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import app.callback2.DismissListener;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends SwipeBackFragment implements BaseView {
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * 全局通用fragment跳转动画
     */
    private static final FragmentAnimator sFragmentAnimator = new FragmentAnimator(R.anim.activity_in_right,
            R.anim.activity_out_right, R.anim.activity_in_left, R.anim.activity_out_left);
    /**
     * A new bar is created on each onViewCreated while enabled; it stays null otherwise, hence the
     * null check in onDestroy.
     */
    protected ImmersionBar mImmersionBar;
    /**
     * Filled lazily by getCacheFragmentManager; it is never reset, so the first child manager
     * obtained is reused for the fragment's lifetime.
     */
    protected FragmentManager mFragmentManager;
    /**
     * Captured in onCreate, so getColor cannot be used before onCreate.
     */
    protected Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by both setUserVisibleHint and the support visible and invisible callbacks;
     * whichever ran last wins.
     */
    private boolean isVisibleToUser;
    private boolean isDestroyed;

    /**
     * 缓存子FragmentManager, host为空时返回null
     *
     * @return FragmentManager
     */
    private FragmentManager getCacheFragmentManager() {
        // While the fragment has no host it logs and returns null without caching, so a later call
        // can still succeed; every caller checks for null.
        if (mFragmentManager == null) {
            if (getHost() != null) {
                mFragmentManager = getChildFragmentManager();
            } else {
                LogUtils.d(TAG, "getCacheFragmentManager() getHost() == null");
            }
        }
        return mFragmentManager;
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    /**
     * 隐藏软键盘并关闭该类的activity
     */
    protected final void hideSoftInputAndFinishActivity(Activity clazz) {
        // Takes an Activity instance but finishes every tracked activity of its class; with null,
        // only the keyboard is hidden.
        hideSoftInput();
        if (clazz != null) {
            ActivityTracker.finishActivities(clazz.getClass());
        }
    }

    protected void initImmersionBar() {
        // Needs mImmersionBar to be set; it is called only while isImmersionBarEnabled is true.
        mImmersionBar.init();
    }

    public void initImmersionBarExt() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * 初始化侧滑返回设置
     */
    protected void initViewComponent(Bundle savedInstanceState) {
        // With swipe-back off, neither the parallax offset nor the edge is touched; an offset of 0
        // keeps the page underneath still while dragging.
        if (enableSwipeBack()) {
            setParallaxOffset(0);
            setEdgeLevel(getSwipeEdgeLevel());
        }
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public void loginRun(Runnable runnable) {
        LoginChecker.runIfLoggedIn(runnable);
    }

    protected void onBackPressed() {
        // Forwards to the host activity, so the activity's own back handling decides what happens.
        _mActivity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

        // Runs after super and before any view exists, so createComponent must not touch views.
        createComponent(savedInstanceState);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every fragment returns one shared animator, so all transitions use the same four
        // animations.
        return sFragmentAnimator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 gives an empty View, so attachToSwipeBack always has a root to wrap;
        // the layout is inflated with attachToRoot set to false because the swipe container adds
        // it.
        View rootView = getFragmentLayout() != 0 ? inflater.inflate(getFragmentLayout(), container, false)
                : new View(inflater.getContext());
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (isImmersionBarEnabled() && mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removal works only if getOnActivityTouchListener returns an equal instance to the one
        // registered; the cast requires the host to be a BaseActivity whenever a listener is
        // returned.
        if (getActivity() != null && getOnActivityTouchListener() != null) {
            ((BaseActivity) getActivity()).unRegisterOnTouchListener(getOnActivityTouchListener());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on every pause so it does not stay open over the next screen.
        hideSoftInput();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isVisibleToUser = false;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs again each time the fragment becomes visible, so its bar style is reapplied after
        // another page changed it.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        isVisibleToUser = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before the bar and swipe settings, so subclasses can use bound views in
        // initViewComponent.
        bindView(view);

        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            initImmersionBar();
        }

        initViewComponent(savedInstanceState);

        // 侧滑拖动时隐藏软键盘
        if (isHideSoftInputSwipeBack()) {
            // Only onDragStateChange acts; the edge-touch and scroll callbacks are left empty.
            getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.OnSwipeListener() {
                @Override
                public void onDragStateChange(int state) {
                    if (state == 1) {
                        hideSoftInput();
                    }
                }

                @Override
                public void onEdgeTouch(int edgeFlag) {
                }

                @Override
                public void onDragScrolled(float scrollPercent) {
                }
            });
        }

        // 向activity注册触摸监听
        if (getActivity() != null && getOnActivityTouchListener() != null) {
            ((BaseActivity) getActivity()).registerOnTouchListener(getOnActivityTouchListener());
        }
    }

    /**
     * Unlike the activity version, the guard is isAdded, so a runnable queued before the fragment
     * was removed is skipped even though the host activity may still be alive.
     */
    protected final void postDelayed(Runnable runnable, long delayMillis) {
        View view = getView();
        if (view != null) {
            view.postDelayed(() -> {
                if (isAdded()) {
                    runnable.run();
                }
            }, delayMillis);
        } else {
            mHandler.postDelayed(() -> {
                if (isAdded()) {
                    runnable.run();
                }
            }, delayMillis);
        }
    }

    /**
     * Posts on the fragment's view when it exists, otherwise on the main handler, and runs the
     * runnable only if the fragment is still added.
     */
    protected final void postNow(Runnable runnable) {
        View view = getView();
        if (view != null) {
            view.post(() -> {
                if (isAdded()) {
                    runnable.run();
                }
            });
        } else {
            mHandler.post(() -> {
                if (isAdded()) {
                    runnable.run();
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void showPromptMsg(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void switchState(int stateCode) {
        // Passes null as the extra data, so subclasses overriding the two-argument form must allow
        // a null obj.
        switchState(stateCode, null);
    }

    @Override
    public boolean viewAdded() {
        // Lets BasePresenter.viewCall skip fragments that are detached.
        return isAdded();
    }

    public boolean hasLogin(boolean goWhenNeed) {
        return LoginChecker.checkLogin(goWhenNeed);
    }

    public boolean hasLogin() {
        return LoginChecker.checkLogin(true);
    }

    /**
     * 创建需要的繁琐对象
     */
    protected void createComponent(Bundle savedInstanceState) {
    }

    @Override
    public void showLoadingDialog(DismissListener listener) {
        showLoading(listener);
    }

    /**
     * A second call while a loading fragment is already showing does nothing, so its dismiss
     * listener is dropped and the first listener stays in place.
     */
    private void showLoading(DismissListener dismissListener) {
        LogUtils.d(TAG, "showLoading()");
        FragmentManager fragmentManager = getCacheFragmentManager();
        if (fragmentManager != null) {
            LoadingFragment f = LoadingFragment.findByTag(fragmentManager);
            if (f == null) {
                LoadingFragment fragment = LoadingFragment.newInstance(true);
                fragment.setDismissListener(dismissListener);
                LoadingFragment.showFragment(fragmentManager, fragment);
            }
        }
    }

    @Override
    public void showPromptMsg(int strResId) {
        ToastUtils.showShort(strResId);
    }


    /**
     * 布局资源id, 为0时使用空View
     */
    protected abstract int getFragmentLayout();

    /**
     * The defaults for the key and layout keep the guide disabled; a subclass must override both
     * to enable it.
     */
    protected String getGuideKey() {
        return "";
    }

    protected int getGuideLayout() {
        return -1;
    }

    /**
     * Returning a listener makes onViewCreated register it with the host activity and
     * onDestroyView remove it.
     */
    protected TouchListener getOnActivityTouchListener() {
        return null;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void switchState(int stateCode, Object obj) {
        // Only code 4 is handled: with a guide layout of R.layout.x and a non-empty key,
        // switchState(4) shows the guide; any other code is ignored.
        switch (stateCode) {
            case 4:
                if (getGuideLayout() != -1 && !StringUtils.isEmpty(getGuideKey())) {
                    NoviceGuideFragment.show(this, getGuideLayout(), getGuideKey());
                }
                break;
        }
    }

    /**
     * 绑定view
     */
    public void bindView(View rootView) {
    }

    /**
     * Returning false leaves the keyboard open while the user swipes back.
     */
    public boolean isHideSoftInputSwipeBack() {
        return true;
    }

    public void showPromptMsg(int strResId, Object... formatArgs) {
        ToastUtils.showShort(getString(strResId, formatArgs));
    }

    /**
     * Same lookup as the listener version: the existing loading fragment is found by its tag, so
     * repeated calls do not stack dialogs.
     */
    private void showLoading() {
        LogUtils.d(TAG, "showLoading()");
        FragmentManager fragmentManager = getCacheFragmentManager();
        if (fragmentManager != null) {
            LoadingFragment f = LoadingFragment.findByTag(fragmentManager);
            if (f == null) {
                LoadingFragment.showFragment(fragmentManager, LoadingFragment.newInstance(false));
            }
        }
    }

    protected void finishActivity() {
        _mActivity.finish();
    }

    protected int getColor(int resId) {
        // Resolves the colour against mContext captured in onCreate.
        return ContextCompat.getColor(mContext, resId);
    }

    protected int getDimensionPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    protected SwipeBackLayout.EdgeLevel getSwipeEdgeLevel() {
        return SwipeBackLayout.EdgeLevel.MAX;
    }

    /**
     * Dismisses only a loading fragment found under its tag in the cached manager; with none, or
     * with no host, nothing happens.
     */
    private void hideLoading() {
        LogUtils.d(TAG, "hideLoading()");
        FragmentManager fragmentManager = getCacheFragmentManager();
        if (fragmentManager != null) {
            LoadingFragment f = LoadingFragment.findByTag(fragmentManager);
            if (f != null) {
                LoadingFragment.dismissFragment(f);
            }
        }
    }
}
