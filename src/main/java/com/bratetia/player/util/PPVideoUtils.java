/*
 * Static helpers that let screens drive the video and audio players. They find player views in a
 * view tree and pass visibility and focus changes to them after a 100 ms delay on the main thread,
 * handle the back key for fullscreen, tiny and audio players, and animate a player between its
 * list slot and the whole screen. Most lookups go through getActivity or getAppCompActivity to
 * reach the host Activity, its window and its content frame, and the current player comes from the
 * PPVideoManager singleton. Two static hooks, a bar helper and a toast callback, are process-wide;
 * when the bar helper is set, it replaces the default fullscreen bar handling. The rest covers
 * network state, time formatting, unit conversion and view-tree searches.
 */
package com.bratetia.player.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.OSUtils;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.PPVideoManager;
import com.bratetia.player.R;
import com.bratetia.player.audio.PPAudioView;
import com.bratetia.player.listener.OnDanmakuListener;
import com.bratetia.player.listener.OnGlobalPlayListener;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.video.PPVideoView;
import com.bratetia.player.video.PPVideoViewCard;
import com.bratetia.player.view.PPAutoTinyView;
import com.bratetia.player.view.VideoFocusView;

import ui.AppContextWrapper;

import io.reactivex.Single;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.rx.scheduler.MainThreadScheduler;

/**
 * Holds only static members and shared static state, so every caller in the process sees the same
 * helper and callback.
 */
public class PPVideoUtils {

    /**
     * Returns a new listener on each call whose four callbacks ignore their arguments, for use
     * where a non-null global play listener is needed but nothing must react.
     */
    public static OnGlobalPlayListener getOnGlobalPlayListener() {
        return new OnGlobalPlayListener() {
            @Override
            public void onPlayStart(boolean isCard) {

            }

            @Override
            public void onPlayPause(boolean isCard) {

            }

            @Override
            public void onPlayCompleted(boolean isCard) {

            }

            @Override
            public void onPlayError(boolean isCard) {

            }
        };
    }

    /**
     * Returns a lambda that ignores its flag, which makes it a no-op ControlListener.
     */
    public static PPVideoView.ControlListener getControlListener() {
        return flag -> {

        };
    }

    /**
     * Returns a new OnPlayListener for PPVideoView whose every callback, including beforeStart,
     * does nothing, so callers can pass it in place of null.
     */
    public static OnPlayListener<PPVideoView> getPlayListener() {
        return new OnPlayListener<PPVideoView>() {

            @Override
            public void onPlayPrepare(PPVideoView pp) {

            }

            @Override
            public void onPlayStart(PPVideoView pp) {

            }

            @Override
            public void onPlayNormal(PPVideoView pp) {

            }

            @Override
            public void onPlayPause(PPVideoView pp) {

            }

            @Override
            public void onPlayBuffering(PPVideoView pp) {

            }

            @Override
            public void onPlayCompleted(PPVideoView pp) {

            }

            @Override
            public void onPlayError(PPVideoView pp) {

            }

            @Override
            public void onPlayReset(PPVideoView pp) {

            }

            @Override
            public void beforeStart(PPVideoView ppVideoView) {

            }
        };
    }

    /**
     * Process-wide override for fullscreen bar handling; when it is non-null, hideSupportActionBar
     * and showSupportActionBar call it and skip their own window and action bar changes.
     */
    public static VideoBarHelper sVideoBarHelper;
    /**
     * Process-wide toast hook set through setCallback; a later call replaces the earlier callback.
     */
    public static VideoToastCallback sVideoToastCallback;

    /**
     * Hooks for a host to take over entering and leaving fullscreen; both receive the context
     * passed to hideSupportActionBar or showSupportActionBar.
     */
    public interface VideoBarHelper {
        void entryFullScreen(Context context);

        void exitFullScreen(Context context);
    }

    /**
     * Replaces the shared bar helper; passing null restores the default action bar and FULLSCREEN
     * flag handling.
     */
    public static void setVideoBarHelper(VideoBarHelper helper) {
        sVideoBarHelper = helper;
    }


    /**
     * Single-method hook for showing a text message.
     */
    public interface VideoToastCallback {
        void showToast(String message);
    }

    /**
     * Replaces the shared toast callback; the last caller wins.
     */
    public static void setCallback(VideoToastCallback callback) {
        sVideoToastCallback = callback;
    }


    /**
     * 手动控制播放器
     */
    public static void notifyVideoFocusChanged(final ViewGroup decorView, final boolean hasFocus, final boolean manual) {
        // Collects every PPVideoView under the given root first, then schedules one 100 ms timer
        // per view. Each timer fires on the main thread and calls manualChangeFocus when manual is
        // true, else onWindowFocusChanged. The Activity overloads pass true with the window decor
        // view, and the Fragment overloads pass false with the fragment's root view.
        ArrayList<PPVideoView> ppVideoViews = new ArrayList<>();
        iteratorPPVideoView(decorView, ppVideoViews);
        for (final PPVideoView ppVideoView : ppVideoViews) {
            // Each timer is independent and its Disposable is discarded, so nothing here cancels a
            // callback that is still pending.
            Single.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(MainThreadScheduler.getMainThread())
                    .subscribe((aLong) -> {
                        if (manual) {
                            ppVideoView.manualChangeFocus(hasFocus);
                        } else {
                            ppVideoView.onWindowFocusChanged(hasFocus);
                        }
                    });
        }
    }


    /**
     * Depth-first walk in child order that appends each PPVideoView it finds. It does not descend
     * into a PPVideoView, so a player nested inside another player is not collected; an empty
     * group adds nothing.
     */
    private static void iteratorPPVideoView(ViewGroup rootView, ArrayList<PPVideoView> ppVideoViews) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            final View childAt = rootView.getChildAt(i);
            if (childAt instanceof PPVideoView) {
                ppVideoViews.add((PPVideoView) childAt);
            } else if (childAt instanceof ViewGroup) {
                iteratorPPVideoView((ViewGroup) childAt, ppVideoViews);
            }
        }
    }


    /**
     * backPress
     */
    public static boolean backPress(Context context) {
        //处理全屏
        final View ppVideoFullscreen = getDecorView(context).findViewById(R.id.tag_id_fullscreen);
        // The fullscreen player is looked up by its id in the container from getDecorView. If it
        // is present, it leaves fullscreen and the back press is consumed, so a tiny window behind
        // it is left alone.
        if (ppVideoFullscreen != null) {
            ((PPVideoView) ppVideoFullscreen).finishFullscreen();
            return true;
        }

        // Next, a tiny window that is found in the activity's content frame and is showing gets
        // reset, and the press is consumed.
        final PPAutoTinyView nodeView = getAutoTinyView(context);
        if (nodeView != null && nodeView.isShowTiny()) {
            nodeView.reset();
            return true;
        }

        // Last, an audio player attached to this exact context is reset, yet false is returned so
        // the caller still handles the back press normally. A video player, or a player from
        // another context, is left untouched.
        final IPlayerView currentVideo = getCurrentVideoView();
        //ppAudioView 销毁
        if (currentVideo != null && currentVideo.getContext() == context) {
            if (currentVideo instanceof PPAudioView) {
                currentVideo.reset();
            }
        }
        return false;
    }


    /**
     * 竖屏 双屏切换
     */
    public static void switchToCardView(PPVideoViewCard videoViewCard, RecyclerView recyclerView) {
        // Overload resolution picks the ViewParent version, which tests the RecyclerView itself
        // and then each ancestor for a PPAutoTinyView; if none is found, the call does nothing.
        PPAutoTinyView nodeView = getAutoTinyView(recyclerView);
        if (nodeView != null) {
            nodeView.switchToCardView(videoViewCard);
        }
    }

    /**
     * 竖屏 双屏切换
     */
    public static void switchToTinyView(PPVideoViewCard videoViewCard, RecyclerView recyclerView) {
        // Same ancestor lookup as switchToCardView; if no PPAutoTinyView sits above the list, this
        // is a no-op.
        PPAutoTinyView nodeView = getAutoTinyView(recyclerView);
        if (nodeView != null) {
            nodeView.switchToTinyView(videoViewCard);
        }
    }


    public static void closeAutoTiny(RecyclerView recyclerView) {
        // Closing works through the tiny view's data-refresh handler, found by the same ancestor
        // lookup.
        PPAutoTinyView nodeView = getAutoTinyView(recyclerView);
        if (nodeView != null) {
            nodeView.onDataRefresh();
        }
    }


    /**
     * 横屏进入
     */
    public static void enterFullscreenAnimation(final PPVideoView update, final PPVideoView selfView) {
        // The starting size and window position are read from the list player. The target size is
        // the screen width by the height of selfView's parent, so selfView must already be
        // attached.
        int updateWidth = update.getWidth();
        int updateHeight = update.getHeight();

        final int width = getScreenWidth(update.getContext());
        int height = ((View) selfView.getParent()).getHeight();

        ViewGroup.LayoutParams layoutParams = update.getLayoutParams();
        ViewGroup.LayoutParams cardViewLayoutParams = selfView.getLayoutParams();
        // selfView first takes update's layout width and height, so the animation starts from the
        // list player's size rather than from its own.
        cardViewLayoutParams.width = layoutParams.width;
        cardViewLayoutParams.height = layoutParams.height;

        int[] location = new int[2];
        update.getLocationInWindow(location);

        // Four 300 ms decelerating animators start together: X and Y run from update's window
        // coordinates to 0, and width and height run from update's size to the target. For
        // example, a 1080 by 608 player at (0, 420) on a 1080-wide screen moves up 420 px while
        // only its height grows.
        ValueAnimator offsetYAnim = ValueAnimator.ofInt(location[1], 0);
        offsetYAnim.addUpdateListener(animation -> selfView.setY((int) animation.getAnimatedValue()));
        offsetYAnim.setDuration(300);
        offsetYAnim.setInterpolator(new DecelerateInterpolator());
        offsetYAnim.start();

        ValueAnimator offsetXAnim = ValueAnimator.ofInt(location[0], 0);
        offsetXAnim.addUpdateListener(animation -> selfView.setX((int) animation.getAnimatedValue()));
        offsetXAnim.setDuration(300);
        offsetXAnim.setInterpolator(new DecelerateInterpolator());
        offsetXAnim.start();

        ValueAnimator widthAnim = ValueAnimator.ofInt(updateWidth, width);
        widthAnim.addUpdateListener(animation -> {
            int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams selfParams = selfView.getLayoutParams();
            selfParams.width = val;
            selfView.setLayoutParams(selfParams);
        });
        widthAnim.setDuration(300);
        widthAnim.setInterpolator(new DecelerateInterpolator());
        widthAnim.start();

        ValueAnimator heightAnim = ValueAnimator.ofInt(updateHeight, height);
        heightAnim.addUpdateListener(animation -> {
            int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams selfParams = selfView.getLayoutParams();
            selfParams.height = val;
            selfView.setLayoutParams(selfParams);
        });
        // Only the height animator has an end listener; since all four share the same duration and
        // start time, its end marks the end of the transition.
        heightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams layoutParams = selfView.getLayoutParams();
                // -1 is MATCH_PARENT, so after the animation the params ask to fill the parent
                // instead of keeping the last animated pixel size.
                layoutParams.width = -1;
                layoutParams.height = -1;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        heightAnim.setDuration(300);
        heightAnim.setInterpolator(new DecelerateInterpolator());
        heightAnim.start();
    }


    /**
     * 横屏退出
     */
    public static void quitFullscreenAnimation(final PPVideoView selfView, final PPVideoView updateTo) {

        // Reverse of enterFullscreenAnimation: selfView shrinks from its own size to updateTo's
        // size and moves from (0, 0) to updateTo's window location, using the same four 300 ms
        // decelerating animators.
        final int selfWidth = selfView.getWidth();
        int selfHeight = selfView.getHeight();

        int updateToWidth = updateTo.getWidth();
        int updateToHeight = updateTo.getHeight();

        int[] location = new int[2];
        updateTo.getLocationInWindow(location);

        ValueAnimator offsetYAnim = ValueAnimator.ofInt(0, location[1]);
        offsetYAnim.addUpdateListener(animation -> selfView.setY((int) animation.getAnimatedValue()));
        offsetYAnim.setDuration(300);
        offsetYAnim.setInterpolator(new DecelerateInterpolator());
        offsetYAnim.start();

        ValueAnimator offsetXAnim = ValueAnimator.ofInt(0, location[0]);
        offsetXAnim.addUpdateListener(animation -> selfView.setX((int) animation.getAnimatedValue()));
        offsetXAnim.setDuration(300);
        offsetXAnim.setInterpolator(new DecelerateInterpolator());
        offsetXAnim.start();

        ValueAnimator widthAnim = ValueAnimator.ofInt(selfWidth, updateToWidth);
        widthAnim.addUpdateListener(animation -> {
            int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams selfParams = selfView.getLayoutParams();
            selfParams.width = val;
            selfView.setLayoutParams(selfParams);
        });
        widthAnim.setDuration(300);
        widthAnim.setInterpolator(new DecelerateInterpolator());
        widthAnim.start();

        ValueAnimator heightAnim = ValueAnimator.ofInt(selfHeight, updateToHeight);
        heightAnim.addUpdateListener(animation -> {
            int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams selfParams = selfView.getLayoutParams();
            selfParams.height = val;
            selfView.setLayoutParams(selfParams);
        });
        heightAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Playback is handed to updateTo before selfView is removed from the container
                // returned by getDecorView. The removal only takes effect if that is the container
                // selfView was added to.
                selfView.switchToOther(updateTo);
                getDecorView(selfView.getContext()).removeView(selfView);

                // updateTo's bottom bar is shown only when the manager reports it as started or
                // preparing, so a paused or finished player keeps its bar state.
                if (PPVideoManager.instance().isStart(updateTo) || PPVideoManager.instance().isPrepare(updateTo)) {
                    updateTo.setBottomVisibility(true);
                }


            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        heightAnim.setDuration(300);
        heightAnim.setInterpolator(new DecelerateInterpolator());
        heightAnim.start();
    }


    /**
     * True only when there is an active network and it reports itself connected; a missing
     * ConnectivityManager yields false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (conn != null) {
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        return isConnected;
    }

    /**
     * Checks only the type of the active network, so the result is true whenever the active
     * network is WiFi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return isConnected;
    }

    public static boolean isMobileConnected(Context context) {
        // Any connected active network that is not WiFi counts, so types other than cellular also
        // return true here.
        return isConnected(context) && !isWifiConnected(context);
    }

    /**
     * int 毫秒 转 分:秒
     */
    public static String stringForTimeMinutes(int timeMs) {
        // Non-positive input, and anything from 60,000,000 ms (1000 minutes) up, returns 00:00,
        // which keeps minutes to at most three digits.
        if (timeMs <= 0 || timeMs >= 60 * 1000 * 1000) {
            return "00:00";
        }


        // Minutes are never folded into hours. 125,000 ms gives 125 s, which is 2 min 5 s, so
        // 02:05. 6,000,000 ms gives 100 min, and the three-digit branch yields 100:00. The largest
        // accepted value, 59,999,999 ms, gives 999:59.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60);
        StringBuilder mFormatBuilder = new StringBuilder();
        // A fresh Formatter is made on each call, and Locale.getDefault means the digits follow
        // the device locale.
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        if (minutes > 99) {
            return mFormatter.format("%03d:%02d", minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * long 毫秒 转 时:分:秒
     */
    public static String stringForTime(long timeMs) {
        // Any input outside 1 to 86,399,999 ms, which is just under one day, returns 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        //判断是否需要加 前缀
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Example: 3,725,000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds, so the hours
        // branch prints 1:02:05; 65,000 ms has no hours and prints 01:05.
        long hours = totalSeconds / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * @param rootView 绑定的根布局
     */
    public static void bindFocusView(Context context, View rootView, Activity activity) {
        // A null context, view or activity makes this a no-op; otherwise a new VideoFocusView is
        // created on each call and bound to the given root.
        if (context == null || rootView == null || activity == null) {
            return;
        }
        VideoFocusView videoFocusView = new VideoFocusView(context, activity);
        videoFocusView.bind(rootView);
    }

    /**
     * @param fragment Fragment
     */
    public static void bindFocusView(Fragment fragment, Activity activity) {
        if (fragment == null) {
            return;
        }
        // Before the fragment has a view, getView returns null, and the guard in the other
        // overload turns this into a no-op.
        bindFocusView(fragment.getContext(), fragment.getView(), activity);
    }

    /**
     * activity stop
     */
    public static void onActivityStop(Activity activity) {
        if (activity == null) {
            return;
        }
        // The current player's activity is found by unwrapping its context. The player is reset
        // only when it is a PPAudioView owned by an activity other than the one stopping; an audio
        // player owned by the stopping activity keeps running.
        final IPlayerView currentVideo = getCurrentVideoView();
        Activity videoActivity = null;
        if (currentVideo != null) {
            videoActivity = getActivity(currentVideo.getContext());
        }
        if (currentVideo != null && currentVideo instanceof PPAudioView && activity != videoActivity) {
            currentVideo.reset();
        }
    }


    public static void onSupportVisible(final Fragment fragment) {
        // The fragment's root is cast to ViewGroup; if there is no view yet, there is nothing to
        // notify.
        final ViewGroup decorView = (ViewGroup) fragment.getView();
        if (decorView == null) {
            return;
        }
        notifyVideoFocusChanged(decorView, true, false);
    }

    public static void onSupportVisible(Activity activity) {
        // The Activity variant searches the whole window decor and uses manual focus handling.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        notifyVideoFocusChanged(decorView, true, true);
    }

    public static void onSupportInvisible(final Fragment fragment) {
        final ViewGroup decorView = (ViewGroup) fragment.getView();
        if (decorView == null) {
            return;
        }
        notifyVideoFocusChanged(decorView, false, false);
    }

    public static void onSupportInvisible(Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        notifyVideoFocusChanged(decorView, false, true);
    }

    /**
     * Passes the call to whichever player the manager currently holds; nothing happens when none
     * is set.
     */
    public static void interruptFocusChanged() {
        final IPlayerView currentVideo = getCurrentVideoView();
        if (currentVideo != null) {
            currentVideo.interruptFocusChanged();
        }
    }

    /**
     * Only an audio player is paused, and the given context is passed to its focus-loss handler.
     */
    public static void pauseAudioPlayer(Context context) {
        final IPlayerView currentVideo = getCurrentVideoView();
        if (currentVideo != null && currentVideo instanceof PPAudioView) {
            ((PPAudioView) currentVideo).pauseWhenLoseFocus(context);
        }
    }


    /**
     * 弹幕全（监听）
     */
    public static void addGlobalDanmakuListener(OnDanmakuListener onDanmakuListener) {
        // Registers the listener with the manager singleton as given; no null filtering happens
        // here.
        PPVideoManager.instance().addOnDanmakuListener(onDanmakuListener);
    }

    /**
     * 开始、暂停、播放完成、错误 上报的监听
     */
    public static void addOnGlobalPlayListener(OnGlobalPlayListener onGlobalPlayListener) {
        // A null listener is ignored rather than registered.
        if (onGlobalPlayListener != null) {
            PPVideoManager.instance().addOnGlobalPlayListener(onGlobalPlayListener);
        }
    }

    /**
     * The window comes from getWindow, so the context must lead to an Activity.
     */
    public static void screenOn(Context context) {
        getWindow(context).addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void screenOff(Context context) {
        getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Renders the view at its current size into a new ARGB_8888 bitmap. Its background, or white
     * when it has none, is painted first, and the view draws on top. Null input returns null, and
     * a view with zero width or height makes createBitmap throw.
     */
    public static Bitmap view2Bitmap(View v) {
        if (v == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Detaching the TextureView from its parent lets it be added to another container; an
     * unattached view is left as it is. The parent is assumed to be a ViewGroup.
     */
    public static void releaseTextureView(TextureView textureView) {
        if (textureView == null) {
            return;
        }
        ViewParent parent = textureView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(textureView);
        }
    }


    /**
     * Prefers the AppCompatActivity path, which unwraps only AppContextWrapper, and falls back to
     * getActivity, which unwraps any ContextWrapper. The context must resolve to an Activity
     * through one of them.
     */
    public static Window getWindow(Context context) {
        if (getAppCompActivity(context) != null) {
            return getAppCompActivity(context).getWindow();
        } else {
            return getActivity(context).getWindow();
        }
    }

    public static void setRequestedOrientation(Context context, int requestedOrientation) {
        // An IllegalStateException from the activity is printed and swallowed, so the caller's
        // fullscreen flow continues.
        try {
            if (getAppCompActivity(context) != null) {
                getAppCompActivity(context).setRequestedOrientation(requestedOrientation);
            } else {
                getActivity(context).setRequestedOrientation(requestedOrientation);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * With a bar helper set, the helper alone handles entering fullscreen and true is returned.
     * Otherwise, true means the window was not yet FULLSCREEN before this call, so this call
     * switched it on. The support action bar, if any, is hidden without animation.
     */
    public static boolean hideSupportActionBar(Context context) {
        if (sVideoBarHelper != null) {
            sVideoBarHelper.entryFullScreen(context);
            return true;
        }

        boolean tag = false;
        int flag = getWindow(context).getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            tag = true;
        }

        if (getAppCompActivity(context) != null) {
            final ActionBar scaleActionBar = getAppCompActivity(context).getSupportActionBar();
            if (scaleActionBar != null) {
                scaleActionBar.setShowHideAnimationEnabled(false);
                scaleActionBar.hide();
            }
        }

        getWindow(context).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return tag;
    }


    /**
     * Mirror of hideSupportActionBar: when the helper is set, it handles the exit and true is
     * returned. Otherwise, true means FULLSCREEN was set and this call clears it, and the action
     * bar is shown without animation.
     */
    public static boolean showSupportActionBar(Context context) {
        if (sVideoBarHelper != null) {
            sVideoBarHelper.exitFullScreen(context);
            return true;
        }

        //显示状态栏

        boolean tag = false;
        int flag = getWindow(context).getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            tag = true;
        }

        if (getAppCompActivity(context) != null) {
            final ActionBar scaleActionBar = getAppCompActivity(context).getSupportActionBar();
            if (scaleActionBar != null) {
                scaleActionBar.setShowHideAnimationEnabled(false);
                scaleActionBar.show();
            }
        }

        getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return tag;
    }

    /**
     * @param context context
     * @return 是否存在导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        // Compares the real display size with the size the app can use. A gap in either dimension
        // means system bars take space; otherwise the device configuration decides. Below API 17
        // the real metrics stay at zero, so both differences are negative and only the
        // configuration check counts.
        int screenWidth = 0;
        int screenHeight = 0;

        Display display = getActivity(context).getWindowManager().getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(size);
        }
        screenWidth = size.widthPixels;
        screenHeight = size.heightPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        return (screenWidth - widthPixels > 0)
                || (screenHeight - heightPixels > 0)
                || checkDeviceHasNavigationBar(context);
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    private static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework bool config_showNavigationBar when that resource exists, and
        // from false otherwise.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // The system property read by reflection overrides the resource: "1" forces false, "0"
            // forces true, and any other value or a reflection failure keeps the resource result.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }


    public static ViewGroup getDecorView(Context context) {
        // On EMUI 3.0 or 3.1 with a navigation bar, the whole window decor view is returned;
        // elsewhere it is the content frame. backPress's fullscreen lookup and
        // quitFullscreenAnimation's removal both go through this same choice.
        if ((OSUtils.isEMUI3_0() || OSUtils.isEMUI3_1()) && hasNavigationBar(context)) {
            return (ViewGroup) getWindow(context).getDecorView();
        }
        return (ViewGroup) getActivity(context).findViewById(Window.ID_ANDROID_CONTENT);
    }


    /**
     * @param context context
     * @return PPAutoTinyView
     */
    public static PPAutoTinyView getAutoTinyView(Context context) {
        // Searches the activity's content frame for the view with id tag_pp_layout_tiny; the cast
        // assumes that id is used only by a PPAutoTinyView.
        final View nodeView = ((ViewGroup) getActivity(context).findViewById(Window.ID_ANDROID_CONTENT))
                .findViewById(R.id.tag_pp_layout_tiny);
        if (nodeView != null) {
            return (PPAutoTinyView) nodeView;
        }

        return null;
    }

    /**
     * Recursive climb that starts by testing the given parent itself. It returns the first
     * PPAutoTinyView found, or null once it passes a root whose parent is null.
     */
    public static PPAutoTinyView getAutoTinyView(ViewParent recyclerView) {
        if (recyclerView != null) {
            if (recyclerView instanceof PPAutoTinyView) {
                return (PPAutoTinyView) recyclerView;
            }
            return getAutoTinyView(recyclerView.getParent());
        }

        return null;
    }

    /**
     * Stops at the nearest CoordinatorLayout ancestor and returns its first direct AppBarLayout
     * child. If that coordinator has none, null is returned without checking coordinators higher
     * up.
     */
    public static AppBarLayout getAppBarLayout(View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof CoordinatorLayout) {
                CoordinatorLayout coordinator = (CoordinatorLayout) parent;
                int childCount = coordinator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinator.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        return (AppBarLayout) child;
                    }
                }
                return null;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * 向上查找父类元素 获取RecyclerView
     */
    public static RecyclerView getRecyclerView(View view) {
        // Returns the nearest RecyclerView ancestor, or null when the view is not inside one.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof RecyclerView) {
                return (RecyclerView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }


    /**
     * Walks up the ancestors looking for one whose own parent is a list; that ancestor is the item
     * view, and its position is returned. RecyclerView is checked before AdapterView at each
     * level, and -1 means there is no list ancestor.
     */
    public static int getPositionFromList(PPVideoView ppVideoView) {
        ViewParent parent = ppVideoView.getParent();
        while (parent != null) {
            //recyclerView
            if ((parent.getParent() != null) && (parent.getParent() instanceof RecyclerView)) {
                return ((RecyclerView) parent.getParent()).getChildAdapterPosition((View) parent);
            }
            //listView
            if ((parent.getParent() != null) && (parent.getParent() instanceof AdapterView)) {
                return ((AdapterView) parent.getParent()).getPositionForView((View) parent);
            }
            parent = parent.getParent();
        }
        return -1;
    }


    /**
     * 转换dp为px
     */
    public static int dp2px(Context context, float dip) {
        // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 10 dp is 27.5
        // + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 转换sp为px
     */
    public static int sp2px(Context context, float spValue) {
        // Same rounding, but with scaledDensity, so the user's font scale is included.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Read from the resources' display metrics, so the width follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; null input, or a chain
     * ending in a base that is not an Activity, gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


    /**
     * The manager singleton holds the current player, video or audio, which the focus, stop and
     * back helpers read.
     */
    public static IPlayerView getCurrentVideoView() {
        return PPVideoManager.instance().getCurrentVideo();
    }

    /**
     * Unwraps only AppContextWrapper, not other wrappers, so a context wrapped any other way
     * returns null and callers fall back to getActivity.
     */
    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof AppContextWrapper) {
            return getAppCompActivity(((AppContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void d(Object obj, String msg) {
    }


}
