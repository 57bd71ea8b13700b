/*
 * A live-stream video player view that overlays scrolling bullet comments (danmaku) on the picture
 * and can switch itself to a fullscreen landscape layout. Comment text enters either through a
 * queue, drained by a one-second RxJava timer on the main thread, or directly through addDanmaku,
 * which stamps each entry with the DanmakuView's current time. The danmaku view and its context
 * are built lazily on first show, and playback lifecycle callbacks pause, resume, hide or release
 * them. The on/off switch state is saved in SharedPreferences so it persists between sessions.
 * Entering and leaving fullscreen each swap the active control and play listeners with a backup
 * set.
 */
package com.bratetia.player.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bratetia.player.R;
import com.bratetia.player.listener.OnDanmakuListener;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.source.DanmakuQueue;
import com.bratetia.player.source.PPDanmaku;
import com.bratetia.player.util.PPVideoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * desc   : 视频播放器
 */
@SuppressLint("UseSparseArrays")
public class PPVideoViewLive extends PPVideoView implements DrawHandler.Callback {

    /**
     * Preference key and file name that hold the switch state; isDanmakuDisplay reads them with a
     * default of true.
     */
    private static final String KEY_DANMAKU = "key_danmaku";
    private static final String NAME_DANMAKU = "name_danmaku";

    /**
     * Holds the view id from before fullscreen, because startFullscreen replaces the id and
     * finishFullscreen restores it from here.
     */
    private int mViewId = 0;

    private OnFullscreenListener mOnFullscreenListener;
    private ImageView mSwitchButton;
    private DanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private IDanmakus mDanmakus;
    private DanmakuQueue mDanmakuQueue;
    private DanmakuCallback mDanmakuCallback;

    /**
     * Backup listener set that resetPlayCallback swaps with the active one, so the fullscreen view
     * and the normal view each use their own listeners.
     */
    protected ControlListener mControlListenerBackup = PPVideoUtils.getControlListener();
    protected ArrayList<OnPlayListener<PPVideoView>> mPlayListenersBackup = new ArrayList<>();

    // 弹幕速度因子系数（scrollSpeedFactor、duration）
    private float mScrollSpeedFactor = 2.1f;

    /**
     * Captured once when the field is initialised; fold and unfold events go to this listener only
     * if it is not null.
     */
    private final OnDanmakuListener mOnDanmakuListener = mPPVideoManager.getOnDanmakuListener();
    private CompositeDisposable mCompositeDisposable;

    public PPVideoViewLive(Context context) {
        this(context, null);
    }

    public PPVideoViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPVideoViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 弹幕开关
     *
     * @param start 开启/关闭
     */
    private void notifyDanmakuCallback(boolean start) {
        if (mDanmakuCallback != null) {
            if (start) {
                mDanmakuCallback.onDanmakuStart();
            } else {
                mDanmakuCallback.onDanmakuEnd();
            }
        }
    }

    /**
     * 添加弹幕回调监听
     *
     * @param callback 弹幕回调
     */
    public void addDanmakuCallback(DanmakuCallback callback) {
        // Replaces any earlier callback, since only one is held.
        mDanmakuCallback = callback;
    }

    /**
     * 添加弹幕到排队队列
     *
     * @param name 弹幕文本
     */
    public void addDanmaku2Queue(String name) {
        // The queue exists only after initDanmaku has run, so text added before the first show is
        // dropped, as is empty text.
        if (mDanmakuQueue == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            mDanmakuQueue.add(name);
        }
    }

    /**
     * 直接在正文显示弹幕
     *
     * @param name 弹幕文本
     */
    public void addDanmakuImmediately(String name) {
        if (!TextUtils.isEmpty(name)) {
            // The isLocal flag chosen here later picks the text colour in addDanmaku.
            PPDanmaku danmaku = new PPDanmaku(mDanmakuQueue);
            danmaku.text = name;
            danmaku.isLocal = false;
            addDanmaku(danmaku);
        }
    }

    /**
     * 直接在正文显示自己的弹幕
     *
     * @param name 弹幕文本
     */
    public void addDanmakuLocal(String name) {
        if (!TextUtils.isEmpty(name)) {
            PPDanmaku danmaku = new PPDanmaku(mDanmakuQueue);
            danmaku.text = name;
            danmaku.isLocal = true;
            addDanmaku(danmaku);
        }
    }

    /**
     * 直接在正文显示弹幕
     *
     * @param danmaku 弹幕实体
     */
    public void addDanmaku(PPDanmaku danmaku) {
        // Quietly ignored until the danmaku view has been created by initDanmaku.
        if (mDanmakuView == null || danmaku == null) {
            return;
        }
        mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mDanmakuContext);
        // Every entry scrolls for the factory's maximum scroll duration, is drawn with priority 0
        // and 1 dp of padding, and is marked live.
        danmaku.setDuration(mDanmakuContext.mDanmakuFactory.MAX_Duration_Scroll_Danmaku);
        danmaku.padding = PPVideoUtils.dp2px(mContext, 1);
        danmaku.priority = 0;
        danmaku.isLive = true;
        // 这里需要使用当前弹幕框架时间戳, 否则时间偏移问题
        danmaku.setTime(mDanmakuView.getCurrentTime());
        // The text size follows fullscreen state, and local entries get a different colour
        // resource than other entries.
        danmaku.textSize = getDanmakuTextSize();
        danmaku.textColor = getColor(danmaku.isLocal() ? R.color.PP_FF00A8FF : R.color.PP_FFFFFFFF);
        danmaku.textShadowColor = getColor(R.color.pp_no_skin_FF333333);
        danmaku.borderColor = Color.TRANSPARENT;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 弹幕状态
     */
    @Override
    public void drawingFinished() {
        PPVideoUtils.d(this, "drawingFinished");
    }

    /**
     * 弹幕状态
     */
    @Override
    public void danmakuShown(BaseDanmaku danmaku) {
        PPVideoUtils.d(this, "danmakuShown");
    }

    /**
     * 同步时间
     */
    @Override
    public void updateTimer(DanmakuTimer timer) {
        PPVideoUtils.d(this, "updateTimer");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The superclass runs first, then paused danmaku are resumed; resumeDanmaku does nothing
        // unless the view is prepared and paused.
        resumeDanmaku();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops the queue timer, so no queued entries are added while playback is
        // paused.
        pauseDanmaku();
    }

    @Override
    public void onError() {
        super.onError();
        // Error and completion both hide the overlay and clear the queue, but the view is kept for
        // later reuse.
        hideDanmaku();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        hideDanmaku();
    }

    @Override
    public void prepared() {
        // DrawHandler callback fired after mDanmakuView.prepare in initDanmaku has finished;
        // drawing starts only here.
        mDanmakuView.start();
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        // The switch is marked selected and the overlay shown only when the switch is visible and
        // the saved preference is on.
        if (isShowDanmaku()) {
            mSwitchButton.setSelected(true);
            showDanmaku();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While fullscreen, detaching keeps the danmaku view and queue instead of releasing them.
        if (isFullscreen()) {
            return;
        }
        releaseDanmaku();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In fullscreen the height spec is forced to EXACTLY with its given size, so an AT_MOST
        // spec of 1080 px measures at exactly 1080 px.
        if (isFullscreen()) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 全屏同步更新弹幕尺寸
     */
    private void updateDanmakuTextSize() {
        // Resizes only the danmaku now on screen, and invalidates each so it is redrawn at the
        // size for the new mode.
        if (mDanmakuView != null && mDanmakuView.getCurrentVisibleDanmakus() != null) {
            for (BaseDanmaku danmaku : mDanmakuView.getCurrentVisibleDanmakus().getCollection()) {
                danmaku.textSize = getDanmakuTextSize();
                mDanmakuView.invalidateDanmaku(danmaku, true);
            }
        }
    }

    /**
     * 弹幕文本大小
     */
    private float getDanmakuTextSize() {
        // 23 sp in fullscreen and 18 sp otherwise, converted to pixels.
        return PPVideoUtils.sp2px(mContext, isFullscreen() ? 23 : 18);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.pp_switch_danmaku) {
            // Toggles the switch's selected state, which is the source of truth for whether
            // danmaku are on.
            boolean selected = !mSwitchButton.isSelected();
            mSwitchButton.setSelected(selected);
            if (selected) {
                attemptShowDanmaku();
                unfoldDanmaku();
            } else {
                hideDanmaku();
                foldDanmaku();
            }
            // Saves the new choice so that isShowDanmaku uses it the next time playback is
            // prepared.
            setDanmakuDisplay(selected);
        }
    }

    private void attemptShowDanmaku() {
        showDanmaku();
        // Shows first, then after 100 ms on the main thread pauses again if the player is not
        // playing, which also stops the queue timer.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // 播放过程中显示弹幕、未播放状态需要暂停
                    if (!isStart()) {
                        pauseDanmaku();
                    }
                });
    }

    private void initDanmaku() {
        mDanmakuView = findViewById(R.id.pp_danmaku);
        // Existing model objects are reused, because releaseDanmaku clears only mDanmakuView and
        // the queue, context and disposables survive a release.
        if (mDanmakus == null) mDanmakus = new Danmakus();
        if (mDanmakuQueue == null) mDanmakuQueue = new DanmakuQueue(100);
        if (mDanmakuContext == null) mDanmakuContext = DanmakuContext.create();
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
        // Scrolling right-to-left comments are limited to 2 lines, and both scrolling and
        // fixed-top comments are kept from overlapping.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2);
        HashMap<Integer, Boolean> overlappingPair = new HashMap<>(2);
        overlappingPair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingPair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        // Stroke style with width 4.0, duplicate merging off, zero margin, and the current speed
        // factor, which setDanmakuDuration may have changed beforehand.
        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 4.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(mScrollSpeedFactor)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingPair)
                .setDanmakuMargin(0);
        // This view receives the DrawHandler callbacks, so prepared() starts drawing once prepare
        // completes.
        mDanmakuView.setCallback(this);
        mDanmakuView.enableDanmakuDrawingCache(true);
        // Preparing is asynchronous; addDanmaku and pause or resume only act on a working view
        // after prepared() has run.
        mDanmakuView.prepare(createParser(), mDanmakuContext);
    }

    private BaseDanmakuParser createParser() {
        // The parser returns the shared mDanmakus collection, so the view starts with whatever
        // that collection holds; live entries are added afterwards through addDanmaku.
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return mDanmakus;
            }
        };
    }

    /**
     * 直播布局显示
     *
     * @param visibility 显示状态
     */
    public void setLiveLayout(boolean visibility) {
        // In live mode the live flag is shown while current time, total time and the progress bar
        // are hidden, and the reverse otherwise.
        findViewById(R.id.pp_flag_live).setVisibility(visibility ? View.VISIBLE : View.GONE);
        time_current.setVisibility(visibility ? View.GONE : View.VISIBLE);
        time_total.setVisibility(visibility ? View.GONE : View.VISIBLE);
        progress.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    private void resetPlayCallback() {
        // Swaps the active and backup control listeners and play-listener lists; it runs on both
        // entry and exit, so two calls restore the first pair.
        ControlListener controlListener = mControlListener;
        mControlListener = mControlListenerBackup;
        mControlListenerBackup = controlListener;
        ArrayList<OnPlayListener<PPVideoView>> listeners = mPlayListeners;
        mPlayListeners = mPlayListenersBackup;
        mPlayListenersBackup = listeners;
    }

    /**
     * 普通状态下扩展按钮风格
     */
    protected void setNormalExpandButton(PPVideoView videoView) {
        // Restores the normal expand icon on the given view's fullscreen button.
        videoView.bt_fullscreen.setImageResource(R.drawable.pp_player_expand);
    }

    /**
     * 外部点击按钮进入全屏
     */
    @Override
    public PPVideoView startFullscreen() {
        // The result says whether an action bar was hidden; it is stored as a tag so
        // finishFullscreen can show it again.
        boolean hideActionBar = PPVideoUtils.hideSupportActionBar(mContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            ((Activity) mContext).getWindow().setAttributes(attributes);
            findViewById(R.id.pp_container).setFitsSystemWindows(true);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        layout_surface.requestLayout();
        // The original id is saved before the view takes the fullscreen id.
        mViewId = getId();
        setId(R.id.tag_id_fullscreen);
        setTag(R.id.tag_hide_actionbar, hideActionBar);
        isFullscreen = true;
        layout_back.setVisibility(View.VISIBLE);
        setFullscreenShrinkButton(this);
        // Forces landscape and then tells any listener that fullscreen is on.
        PPVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mOnFullscreenListener != null) {
            mOnFullscreenListener.onFullscreen(true);
        }
        // Runs after isFullscreen is set, so visible danmaku switch to the 23 sp size.
        updateDanmakuTextSize();
        resetPlayCallback();
        return this;
    }

    @Override
    public void finishFullscreen() {
        // Returns early unless fullscreen, so the action-bar tag read below was always set by
        // startFullscreen.
        if (!isFullscreen()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            ((Activity) mContext).getWindow().setAttributes(attributes);
            View viewById = findViewById(R.id.pp_container);
            viewById.setFitsSystemWindows(false);
            viewById.setPadding(0, 0, 0, 0);
        }
        // 判断之前是否隐藏了 actionbar
        boolean hideActionBar = (Boolean) getTag(R.id.tag_hide_actionbar);
        // Shows the action bar only if entering fullscreen hid it.
        if (hideActionBar) {
            PPVideoUtils.showSupportActionBar(mContext);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        layout_surface.requestLayout();
        // Restores the id saved in startFullscreen and clears the fullscreen flag before the text
        // sizes are updated.
        setId(mViewId);
        isFullscreen = false;
        layout_back.setVisibility(View.GONE);
        setNormalExpandButton(this);
        PPVideoUtils.setRequestedOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mOnFullscreenListener != null) {
            mOnFullscreenListener.onFullscreen(false);
        }
        updateDanmakuTextSize();
        // The second swap returns the listeners that were active before fullscreen.
        resetPlayCallback();
    }

    //<editor-fold defaultstate="collapsed" desc="弹幕/开关">
    // ================================================================================================

    private boolean isShowDanmaku() {
        // True only when the switch is visible, which setUp allows only for live streams, and the
        // saved preference is on.
        return mSwitchButton.getVisibility() == View.VISIBLE && isDanmakuDisplay();
    }

    private boolean isDanmakuDisplay() {
        // When nothing has been saved yet the default is true, so danmaku start enabled.
        return mContext.getSharedPreferences(NAME_DANMAKU, Context.MODE_PRIVATE).getBoolean(KEY_DANMAKU, true);
    }

    private void setDanmakuDisplay(boolean display) {
        // Written with apply, so the write is asynchronous.
        mContext.getSharedPreferences(NAME_DANMAKU, Context.MODE_PRIVATE).edit().putBoolean(KEY_DANMAKU, display).apply();
    }

    /**
     * 显示弹幕
     */
    private void showDanmaku() {
        if (mDanmakuView == null) {
            initDanmaku();
        }
        // Building the view on first use makes showDanmaku the only place that creates it, and the
        // queue timer starts only after that.
        mDanmakuView.show();
        startDanmakuQueue();
    }

    /**
     * 隐藏弹幕
     */
    private void hideDanmaku() {
        if (mDanmakuView != null) {
            // Hiding also stops the timer and empties the queue; the view itself is kept.
            mDanmakuView.hide();
            endDanmakuQueue();
        }
    }

    /**
     * 暂停弹幕
     */
    private void pauseDanmaku() {
        // Pausing an unprepared view is skipped, so the early pause from attemptShowDanmaku has no
        // effect before prepared() runs.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
            endDanmakuQueue();
        }
    }

    /**
     * 恢复弹幕
     */
    private void resumeDanmaku() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            // Acts only on a paused view; a shown switch brings the overlay back, otherwise only
            // the queue timer is restarted.
            if (mDanmakuView.isPaused()) {
                mDanmakuView.resume();
                if (isShowDanmaku()) {
                    showDanmaku();
                } else {
                    startDanmakuQueue();
                }
            }
        }
    }

    /**
     * 释放弹幕
     */
    private void releaseDanmaku() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // The view reference is cleared, so the next showDanmaku calls initDanmaku again and
            // rebuilds it.
            mDanmakuView = null;
            endDanmakuQueue();
        }
    }

    /**
     * 清除弹幕
     */
    private void clearDanmaku() {
        // Empties both the shared model collection and the view's on-screen danmaku.
        if (mDanmakus != null) {
            mDanmakus.clear();
        }
        if (mDanmakuView != null) {
            mDanmakuView.clear();
        }
    }

    /**
     * 开启弹幕队列，每秒取出一条弹幕显示
     */
    private void startDanmakuQueue() {
        // Each tick pulls at most one entry from the queue, so entries appear at most one per
        // second; an empty queue returns null and the tick is skipped.
        Disposable subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    PPDanmaku danmaku = mDanmakuQueue.get();
                    if (danmaku != null) {
                        addDanmaku(danmaku);
                    }
                });
        // Kept in the composite so endDanmakuQueue can stop it with a single clear.
        mCompositeDisposable.add(subscribe);

        notifyDanmakuCallback(true);
    }

    /**
     * 停用弹幕
     */
    private void endDanmakuQueue() {
        // Clearing the composite disposes every running timer from startDanmakuQueue, then the
        // callback reports the end.
        mDanmakuQueue.clear();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        notifyDanmakuCallback(false);
    }

    /**
     * 展开弹幕列表
     */
    private void unfoldDanmaku() {
        if (mOnDanmakuListener != null) {
            mOnDanmakuListener.onDanmakuUnfold();
        }
    }

    /**
     * 收起弹幕列表
     */
    private void foldDanmaku() {
        if (mOnDanmakuListener != null) {
            mOnDanmakuListener.onDanmakuFold();
        }
    }

    // ================================================================================================
    //</editor-fold>

    public interface OnFullscreenListener {

        void onFullscreen(boolean value);
    }

    public void setUp(String url, boolean isLive, boolean isHideSwitch) {
        setUp(url);
        setLive(isLive);
        // The switch is visible only for a live stream without the hide flag; for example isLive
        // true and isHideSwitch false shows it.
        mSwitchButton.setVisibility(isLive && !isHideSwitch ? View.VISIBLE : View.GONE);
        setLiveLayout(isLive);
    }

    public void setOnFullscreenListener(OnFullscreenListener listener) {
        mOnFullscreenListener = listener;
    }

    public interface DanmakuCallback {

        void onDanmakuStart();

        void onDanmakuEnd();
    }

    public void setDanmakuDuration(long duration) {
        // The speed factor is the duration divided by 3800, so 7980 gives the default 2.1; an
        // existing context is updated at once, otherwise initDanmaku applies it later.
        mScrollSpeedFactor = duration / 3800f;
        if (mDanmakuContext != null) {
            mDanmakuContext.setScrollSpeedFactor(mScrollSpeedFactor);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_layout_player_live;
    }

    @Override
    protected void initView() {
        super.initView();
        // The click listener is this view, and onClick toggles danmaku when this button's id
        // matches.
        mSwitchButton = findViewById(R.id.pp_switch_danmaku);
        mSwitchButton.setOnClickListener(this);
    }
}
