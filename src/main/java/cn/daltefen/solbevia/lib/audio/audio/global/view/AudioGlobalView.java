/*
 * A floating audio player widget that drives the shared player manager (mPPVideoManager) and
 * mirrors its state onto a circular cover, a start button, a next button and a progress ring,
 * passing each change on to an optional VoicePlayerView listener. setUp(VoiceInfo) loads a track
 * and records whether it has an audio source (hasSrc); without one, clicks only report a buffering
 * flag to the listener. Player callbacks such as onPrepare, onStart, onPause, onComplete and
 * onError keep several things in step: the start button's selected state, the loading view, the
 * cover rotation and the listener's collapsed flag. Drags that pass the touch slop are intercepted
 * and turned into step-by-step offsets for the listener, and the notification cover is reloaded
 * only after an image change or when the notification update asks for it.
 */
package cn.daltefen.solbevia.lib.audio.audio.global.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.VoiceInfo;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.audio.PPAudioNotification;
import com.bratetia.player.audio.PPAudioView;
import com.bratetia.player.audio.PPAudioViewGlobal;
import com.bratetia.player.focus.AudioFocusManager;

import app.activity.ActivityTracker;
import image.ImageLoader2;
import listener.NetWarnListener;
import player.VoicePlayerView;
import util.throttle.RepeatCallGuard;

public class AudioGlobalView extends PPAudioViewGlobal implements NetWarnListener {


    /**
     * The selected flag of startView is the shown play state: true while preparing or playing,
     * false after pause, completion, error, reset or onNormal.
     */
    public ImageView startView;
    public View loadingView;
    public View closeView;

    public View coverLayout;
    public View optionsLayout;
    public View optionsChildLayout;
    public CircleProgressBar progressBar;
    public ImageView coverView;
    /**
     * The selected flag of nextView means a next item exists. setNextState sets it, and haveNext
     * and dispatchOptionClick read it.
     */
    public ImageView nextView;

    public View coverSpace;
    public View optionSpace;
    public View optionSpaceDrag;

    private VoicePlayerView audioListener;
    private VoiceInfo voiceInfo;

    /**
     * Starts true and is set true again when the slide-in animation ends. handleOptionsClick
     * passes it to the listener.
     */
    private boolean optionsShown = true;
    private float slideDistance;

    private String imgUrl;
    /**
     * Raised on every cover change in setUp, and cleared once the notification has shown the
     * placeholder logo for that change.
     */
    private boolean placeholderPending;
    /**
     * Raised on a cover change and cleared only when a notification bitmap arrives, so a failed
     * load is retried on the next notification update.
     */
    private boolean needCoverUpdate;
    /**
     * hasSrc means the current VoiceInfo has a non-empty audio source. prepared is false from
     * onPrepare until onPrepareEnd. rotating tracks rotateAnimator, so repeated start or pause
     * calls do nothing.
     */
    private boolean hasSrc, prepared, rotating;
    /*
     * 唱片旋转相关
     */
    private ObjectAnimator rotateAnimator, slideAnimator;
    /**
     * Raw screen position where the gesture began. It is captured in onInterceptTouchEvent and
     * compared again at ACTION_UP.
     */
    private float downX;
    private float downY;

    /**
     * Position of the last handled move. Each move reports only the delta since this point.
     */
    private float lastX;
    private float lastY;


    private float currentX;
    private float currentY;

    /**
     * Set once the gesture leaves the touch slop, so the ACTION_UP that ends it is claimed as
     * well.
     */
    private boolean moved;
    private final int touchSlop;


    public AudioGlobalView(Context context) {
        this(context, null);
    }

    public AudioGlobalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioGlobalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRotateAnimator();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled touch slop in pixels. Movement within it on both axes still counts as a tap.
        touchSlop = configuration.getScaledTouchSlop();
    }

    public void setIntentActivity(Activity activity) {
        PPAudioNotification.instance().updateIntentGo(this, activity.getClass());
    }

    public void pausePlay() {
        mPPVideoManager.pause(this);
    }

    public void toggleStart() {
        clickStart();
    }

    public void resumePlay() {
        mPPVideoManager.start(this);
    }

    /**
     * A paused player is resumed before the seek, so seeking from pause also resumes playback.
     */
    public void seekTo(int position) {
        if (isPause()) {
            continuePlay();
        }
        mPPVideoManager.seekTo(this, position);
    }

    public void dispatchClick(View v) {
        onClick(v);
    }

    /**
     * Instead of removing the notification, this refreshes it with a delay.
     */
    @Override
    protected void cancelAudioNotification() {
        System.out.println("cancelAudioNotification updateAudioNotification true");
        updateAudioNotification(true);
    }

    public void clickStart() {
        onClick(startView);
    }

    public void setAudioListener(VoicePlayerView audioListener) {
        this.audioListener = audioListener;
    }

    public String getCover() {
        return voiceInfo != null ? voiceInfo.getImgSrc() : "";
    }

    /**
     * Prefers the tracked current activity as the notification target and falls back to the base
     * class's choice when none is tracked.
     */
    @Override
    protected Class getActivityClass() {
        Activity activity = ActivityTracker.getCurrentActivity();
        return activity != null ? activity.getClass() : super.getActivityClass();
    }

    @Override
    public boolean haveNext() {
        return nextView.isSelected();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewGroup.LayoutParams layoutParams = getChildAt(0).getLayoutParams();
        layoutParams.height = 1;
        layoutParams.width = 1;
        getChildAt(0).setLayoutParams(layoutParams);
        View root = LayoutInflater.from(mContext) //
                .inflate(R.layout.layout_audio_global_view, this, false);
        bindViews(root);
        addView(root);
        /**
         * 取消后面的百分比显示
         */
        progressBar.setProgressFormatter(null);
        setProgress(10000);
    }


    /**
     * A view with no audio source and an unselected start button also counts as paused, which
     * steers onClick and seekTo for such items.
     */
    @Override
    public boolean isPause() {
        return super.isPause() || (!startView.isSelected() && !hasSrc);
    }

    /**
     * Slides optionsLayout from slideDistance back to translation 0 over 300 ms. It does nothing
     * when the options are already shown or a slide is still running.
     */
    public void showOptions() {
        if (optionsShown) return;
        if (slideAnimator == null || !slideAnimator.isRunning()) {
            optionsLayout.clearAnimation();
            slideAnimator = ObjectAnimator.ofFloat(optionsLayout, "translationX", slideDistance, 0f);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    optionsShown = true;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The child width becomes wrap_content as the slide begins, so the child is
                    // measured at its full content size during the animation.
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) optionsChildLayout.getLayoutParams();
                    p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    optionsChildLayout.setLayoutParams(p);
                }
            });
            slideAnimator.setInterpolator(new DecelerateInterpolator());
            slideAnimator.setDuration(300);
            slideAnimator.start();
        }
    }


    /**
     * 选中时通知监听者切换下一条
     */
    void dispatchOptionClick(View view, boolean checkViewSelect) {
        if (RepeatCallGuard.shouldThrottle(view)) {
            return;
        }
        if (audioListener != null && view.isSelected()) {
            /*
             * update state
             */
            audioListener.updateState(false, checkViewSelect);
        }
    }

    /**
     * Must run before any callback that touches these fields. initView calls it right after
     * inflating.
     */
    public void bindViews(View itemView) {
        progressBar = itemView.findViewById(R.id.agv_progress);
        coverView = itemView.findViewById(R.id.avg_cover);
        startView = itemView.findViewById(R.id.avg_start);
        nextView = itemView.findViewById(R.id.avg_next);

        optionsLayout = itemView.findViewById(R.id.avg_layout_options);
        coverLayout = itemView.findViewById(R.id.avg_layout_cover);
        coverSpace = itemView.findViewById(R.id.avg_space_cover);
        optionSpace = itemView.findViewById(R.id.avg_space_option);
        optionSpaceDrag = itemView.findViewById(R.id.avg_space_option_drag);
        optionsChildLayout = itemView.findViewById(R.id.avg_layout_options_child);
        loadingView = itemView.findViewById(R.id.avg_loading);
        closeView = itemView.findViewById(R.id.avg_close);

        coverView.setOnClickListener(v -> handleCoverClick(v));
        startView.setOnClickListener(v -> handleStartClick(v));
        nextView.setOnClickListener(v -> handleNextClick(v));
        closeView.setOnClickListener(v -> handleCloseClick(v));
    }


    /**
     * Brings the UI back in line with the player: an idle player goes through resetToNormal, and a
     * paused one re-runs onPause.
     */
    @Override
    public void on4GWarnDismiss() {
        if (isNormal()) {
            resetToNormal();
        } else if (isPause()) {
            onPause();
        }
    }


    /**
     * The loading view and the listener's player visibility follow buffering, both here and in
     * onBuffering.
     */
    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
        loadingView.setVisibility(GONE);
        notifyBuffering(false);
    }

    @Override
    public void onBuffering() {
        super.onBuffering();

        loadingView.setVisibility(VISIBLE);
        notifyBuffering(true);
    }

    /**
     * With a source, a selected button pauses and reports onPlayFinished. Otherwise a prepared or
     * paused player continues, and any other state starts fresh. Without a source nothing plays,
     * and the listener only gets the old selected state through setBuffering. In every case the
     * clicked view's selection is flipped afterwards, so it shows the new state before the player
     * callbacks arrive.
     */
    @Override
    public void onClick(View v) {
        boolean selected = v.isSelected();
        if (hasSrc) {
            if (selected) {
                mPPVideoManager.pause(this);
                if (audioListener != null) {
                    audioListener.onPlayFinished();
                }
            } else if (isPrepare() || isPause()) {
                continuePlay();
            } else {
                start();
            }
        } else {
            if (audioListener != null) {
                audioListener.setBuffering(selected);
            }
        }
        v.setSelected(!selected);
    }

    /**
     * Resets the controls to stopped, reports completion through updateState(true, false),
     * uncollapses the listener, stops the rotation and empties the ring.
     */
    @Override
    public void onComplete() {
        super.onComplete();

        LogUtils.d();
        startView.setSelected(false);
        loadingView.setVisibility(GONE);
        if (audioListener != null) {
            audioListener.updateState(true, false);
            audioListener.setCollapsed(false);
        }
        pauseCoverRotation();
        setProgress(0);
    }

    @Override
    public void onError() {
        super.onError();

        LogUtils.d();
        startView.setSelected(false);
        loadingView.setVisibility(GONE);
        pauseCoverRotation();
        if (audioListener != null) {
            audioListener.setCollapsed(false);
        }
        // The error toast is skipped when the error comes before onPrepareEnd while the listener
        // reports playing.
        if (!prepared && audioListener != null && audioListener.isPlaying()) {
            return;
        }
        ToastUtils.showShort(R.string.tip_audio_error);
    }

    @Override
    public void onNormal() {
        super.onNormal();

        LogUtils.d();
        startView.setSelected(false);
        loadingView.setVisibility(GONE);
    }

    @Override
    public void onNotificationClickStart(PPAudioView audioView) {
        // Notification actions are acted on only when they name this view.
        if (this == audioView) {
            clickStart();
        }
    }

    @Override
    public void onNotificationNext(PPAudioView audioView) {
        if (this == audioView) {
            dispatchOptionClick(nextView, true);
        }
    }

    @Override
    public void onNotificationClose(PPAudioView audioView) {
        if (this == audioView) {
            onCloseClick(audioView);
        }
    }

    @Override
    public void onAudioFocusLoss(boolean canDuck) {
        // With a source the player is paused. Without one there is nothing to pause, so the UI
        // only returns to normal.
        if (hasSrc) {
            mPPVideoManager.pause(this);
        } else {
            resetToNormal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.d();
        startView.setSelected(false);
        pauseCoverRotation();
        loadingView.setVisibility(GONE);
        if (audioListener != null) {
            audioListener.setCollapsed(false);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        LogUtils.d();
        startView.setSelected(true);
        loadingView.setVisibility(VISIBLE);
        if (audioListener != null) {
            audioListener.setCollapsed(true);
        }
        notifyPreparing(true);
        // Cleared here and set again in onPrepareEnd. onError reads it to decide about the toast.
        prepared = false;
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();

        LogUtils.d();
        notifyPreparing(false);
        prepared = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        LogUtils.d();
        startView.setSelected(true);
        startCoverRotation();
        // The loading view and the listener's loading flag follow whether the manager is still
        // buffering when playback starts.
        boolean buffering = mPPVideoManager.isBuffering(this);
        loadingView.setVisibility(buffering ? VISIBLE : GONE);
        if (audioListener != null) {
            audioListener.setCollapsed(true);
        }
        notifyPreparing(buffering);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, and removed again on detach.
        PaperApp.addNetChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PaperApp.removeNetChangeListener(this);
    }

    /**
     * Taps pass through to the children. Once either axis moves more than touchSlop from the down
     * point, the rest of the gesture goes to onTouchEvent. For example, with a slop of 24, moving
     * 10 px right and 30 px up is intercepted because of the vertical offset.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = ev.getRawX();
                lastX = downX;
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = ev.getRawX() - downX;
                float offsetY = ev.getRawY() - downY;
                if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                    moved = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getRawX();
                currentY = event.getRawY();
                if (audioListener != null) {
                    audioListener.updateTime((int) (currentX - lastX), (int) (lastY - currentY));
                }

                lastY = currentY;
                lastX = currentX;
                break;
            case MotionEvent.ACTION_UP:
                if (audioListener != null) {
                    audioListener.resetView();
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                return upX != downX || upY != downY;
            default:
                break;
        }
        return true;
    }

    /**
     * Throttled. It resets the player and reports the close to the listener through onPlayError.
     */
    public void onCloseClick(View v) {
        if (RepeatCallGuard.shouldThrottle(v)) {
            return;
        }

        reset();
        if (audioListener != null) {
            audioListener.onPlayError();
        }
    }

    public void onNextClick(View v) {
        dispatchOptionClick(v, false);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Throttled through RepeatCallGuard. The listener gets the current optionsShown value, and
     * then a hidden options panel is slid in.
     */
    public void handleOptionsClick(View v) {
        if (RepeatCallGuard.shouldThrottle(optionsShown)) {
            return;
        }
        /*
         * click cover
         */
        if (audioListener != null) {
            audioListener.setPlaybackEnabled(optionsShown);
        }
        if (!optionsShown) {
            showOptions();
        }
    }

    public void setNextState(boolean visible) {
        nextView.setSelected(visible);
    }

    @Override
    public void reset() {
        super.reset();
        LogUtils.d();
        startView.setSelected(false);
        loadingView.setVisibility(GONE);
        setProgress(0);
        pauseCoverRotation();
        if (audioListener != null) {
            audioListener.setCollapsed(false);
        }
    }


    /**
     * Unlike onNormal alone, this also uncollapses the listener and refreshes the notification.
     */
    public void resetToNormal() {
        onNormal();
        if (audioListener != null) {
            audioListener.setCollapsed(false);
        }
        System.out.println("fakeOnNormal updateAudioNotification true");
        updateAudioNotification(true);
    }

    /**
     * After the base class updates seekBar, its progress is copied to the ring and the listener so
     * all three show the same value.
     */
    @Override
    protected void setProgress(int position, long duration) {
        super.setProgress(position, duration);
        setProgress(seekBar.getProgress());
    }

    /**
     * voiceInfo must be non-null. The cover counts as unchanged only if the new image equals both
     * the previous VoiceInfo's image and the last loaded URL. On a first call with image "a",
     * there is no previous info, so the cover loads and both notification flags are raised. With a
     * null image on a first call, both comparisons match and no load happens. The source check
     * decides hasSrc before the base setUp runs.
     */
    public void setUp(VoiceInfo voiceInfo) {

        final String imgSrc = voiceInfo.getImgSrc();
        boolean imageNoChange = StringUtils.equals(imgSrc, this.voiceInfo == null ? null : this.voiceInfo.getImgSrc()) //
                && TextUtils.equals(imgUrl, voiceInfo.getImgSrc());
        this.voiceInfo = voiceInfo;
        String srcAudio = voiceInfo.getSrc();
        hasSrc = !StringUtils.isEmpty(srcAudio);
        needCoverUpdate = !imageNoChange;
        placeholderPending = !imageNoChange;
        if (!imageNoChange) {
            loadCover(voiceInfo.getImgSrc());
        }
        setUp(voiceInfo.getSrc(), voiceInfo.getTitle());

        if (audioListener != null) {
            audioListener.showVoiceInfo(voiceInfo);
        }
    }

    @Override
    public void start(boolean cache) {
        super.start(cache);
    }

    /**
     * Resets whichever view the manager currently plays, makes this view the active one, shows the
     * preparing UI and requests audio focus, then signals buffering to the listener.
     */
    public void playCurrent() {
        IPlayerView currentVideo = mPPVideoManager.getCurrentVideo();
        if (currentVideo != null) {
            currentVideo.reset();
        }
        mPPVideoManager.switchToOther(this);
        onPrepare();
        AudioFocusManager.get().requestAudioFocus(mContext, mPPVideoManager);
        notifyBuffering(true);
    }

    /**
     * The notification cover is reloaded when needCoverUpdate is set or when the notification
     * update returns false.
     */
    @Override
    protected void updateAudioNotification(boolean delay) {
        boolean sameView = PPAudioNotification.instance().updateAudioNotification(this, delay, getActivityClass(), true);
        if (needCoverUpdate || !sameView) {
            loadNotificationCover(getCover());
        }
    }

    /**
     * imgUrl records the requested URL for setUp's comparison. The memory cache is skipped for
     * this load.
     */
    private void loadCover(String cover) {
        imgUrl = cover;
        Glide.with(getContext()) //
                .asDrawable() //
                .load(imgUrl) //
                .transition(GenericTransitionOptions.with(R.anim.scale_audio_global_cover)) //
                .apply(ImageLoader2.circleOptions()) //
                .skipMemoryCache(true) //
                .into(coverView);
    }

    /**
     * Loads a 40dp square bitmap. While it loads, the placeholder logo is shown once per cover
     * change, and needCoverUpdate is cleared only on success.
     */
    private void loadNotificationCover(String cover) {
        Glide.with(getContext()) //
                .asBitmap() //
                .load(cover) //
                .override(SizeUtils.dp2px(40.0F), SizeUtils.dp2px(40.0F)) //
                .into(new CustomViewTarget<View, Bitmap>(this) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        PPAudioNotification.instance().updateCover(AudioGlobalView.this, resource);
                        needCoverUpdate = false;
                    }

                    @Override
                    protected void onResourceLoading(Drawable placeholder) {
                        if (placeholderPending) {
                            PPAudioNotification.instance().updateCover(AudioGlobalView.this, R.drawable.pp_logo_audio_notification);
                            placeholderPending = false;
                        }
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }
                });
    }


    /**
     * The ring and the listener always receive the same value.
     */
    private void setProgress(int progress) {
        progressBar.setProgress(progress);
        if (audioListener != null) {
            audioListener.setProgress(progress);
        }
    }


    /**
     * On API 19 and later, pausing keeps the current angle so a resume continues from it. Older
     * versions cancel, and the next start begins again from 0.
     */
    private void pauseCoverRotation() {
        if (!rotating) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
        } else {
            rotateAnimator.cancel();
        }
        rotating = false;
    }

    private void startCoverRotation() {
        if (rotating) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        } else {
            rotateAnimator.start();
        }
        rotating = true;
    }

    private void notifyPreparing(boolean preparing) {
        if (audioListener != null) {
            audioListener.setLoading(preparing);
        }
    }

    private void notifyBuffering(boolean buffering) {
        if (audioListener != null) {
            audioListener.setPlayerVisible(buffering);
        }
    }



    /**
     * One turn runs from 0 to 359 degrees over 20 s, at constant speed and repeating without end.
     */
    private void setupRotateAnimator() {
        rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 359f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(20 * 1000);
    }

    private void handleCoverClick(View view) {
        handleOptionsClick(view);
    }

    private void handleStartClick(View view) {
        dispatchClick(view);
    }

    private void handleNextClick(View view) {
        onNextClick(view);
    }

    private void handleCloseClick(View view) {
        onCloseClick(view);
    }

}
