// Stand-in for ImmersionBar (com.gyf.barlibrary, a fork), which no registry serves: lays a window out under a
// transparent status bar, makes room for it in the given views (statusBarView, titleBar, titleBarMarginTop),
// and sets the status-bar font, the navigation-bar colour, the hidden bars and the keyboard mode.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    private static DarkTheme sDarkTheme;
    private static WeakReference<ImmersionBar> sLastInit = new WeakReference<>(null);

    private Activity activity;
    private Window window;
    private boolean darkFont;
    private float statusBarAlpha;
    private Integer navigationBarColor;
    private float navigationBarAlpha;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private boolean keyboardEnable;
    private View statusBarView;
    private View titleBar;
    /** The status bar's height each title bar was given, so a later init (for any ImmersionBar) doesn't add it twice. */
    private static final Map<View, Integer> TITLE_BAR_PADDINGS = new WeakHashMap<>();
    private View titleBarMarginTop;
    private boolean fullScreen;

    private ImmersionBar(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    /**
     * Each call builds a new ImmersionBar in this stub, so settings made through an earlier with()
     * for the same activity are not carried over. ImmersionBar instead keeps one instance per
     * activity and hands it back again.
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, activity.getWindow());
    }

    public static ImmersionBar with(Fragment fragment) {
        return with(fragment.requireActivity());
    }

    public static ImmersionBar with(DialogFragment fragment, Dialog dialog) {
        return new ImmersionBar(fragment.requireActivity(), dialog.getWindow());
    }

    public static void setDarkTheme(DarkTheme darkTheme) {
        sDarkTheme = darkTheme;
    }

    /** Whether this system can lay windows out under the status bar. */
    public static boolean enableImmersionBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Hides the status bar of the window that was set up last (full-screen video). */
    public static void entryFullScreen() {
        ImmersionBar bar = sLastInit.get();
        if (bar != null) {
            bar.fullScreen = true;
            bar.init();
        }
    }

    public static void exitFullScreen() {
        ImmersionBar bar = sLastInit.get();
        if (bar != null) {
            bar.fullScreen = false;
            bar.init();
        }
    }

    /** Dark status-bar text where the system allows it; elsewhere the status bar is darkened instead. */
    public ImmersionBar statusBarDarkFontOrAlpha(boolean darkFont) {
        this.darkFont = darkFont && (sDarkTheme == null || !sDarkTheme.isDarkMode());
        statusBarAlpha = this.darkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0.2f : 0f;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** A view at the top of the layout that takes the status bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public ImmersionBar removeStatusBarView() {
        if (statusBarView != null) setHeight(statusBarView, 0);
        statusBarView = null;
        return this;
    }

    /** A title bar that gets the status bar's height as top padding. */
    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /** A view that gets the status bar's height as top margin. */
    public ImmersionBar titleBarMarginTop(View view) {
        titleBarMarginTop = view;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar navigationBarAlpha(float alpha) {
        navigationBarAlpha = alpha;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        if (window == null || !enableImmersionBar()) return;
        sLastInit = new WeakReference<>(this);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Dark status-bar text is set here only through the Android M system flag. ImmersionBar
        // also turns it on for older MIUI and Flyme systems through their own calls.
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        boolean hideStatus = fullScreen || barHide == BarHide.FLAG_HIDE_STATUS_BAR || barHide == BarHide.FLAG_HIDE_BAR;
        boolean hideNavigation = barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barHide == BarHide.FLAG_HIDE_BAR;
        if (hideStatus) flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (hideNavigation) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (hideStatus || hideNavigation) flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setStatusBarColor(Color.argb((int) (statusBarAlpha * 255), 0, 0, 0));
        if (navigationBarColor != null || navigationBarAlpha > 0) {
            int color = navigationBarColor != null ? navigationBarColor : Color.BLACK;
            int alpha = navigationBarAlpha > 0 ? (int) (navigationBarAlpha * 255) : Color.alpha(color);
            window.setNavigationBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
        if (OSUtils.NotchUtils.hasNotch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (keyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int statusHeight = hideStatus ? 0 : getStatusBarHeight(activity);
        if (statusBarView != null) setHeight(statusBarView, statusHeight);
        if (titleBar != null) {
            int old = TITLE_BAR_PADDINGS.getOrDefault(titleBar, 0);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() - old + statusHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
            if (lp != null && lp.height >= 0) {
                lp.height += statusHeight - old;
                titleBar.setLayoutParams(lp);
            }
            TITLE_BAR_PADDINGS.put(titleBar, statusHeight);
        }
        if (titleBarMarginTop != null && titleBarMarginTop.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBarMarginTop.getLayoutParams();
            lp.topMargin = statusHeight;
            titleBarMarginTop.setLayoutParams(lp);
        }
    }

    public void destroy() {
        if (sLastInit.get() == this) sLastInit = new WeakReference<>(null);
        activity = null;
        window = null;
        statusBarView = null;
        titleBar = null;
        titleBarMarginTop = null;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
