/*
 * Ad-style video view on top of PPVideoViewCard. It sizes itself from a height-to-width ratio,
 * keeps its own mute flag and reports it to listeners, and sends thumbnail clicks to a
 * ForwardListener instead of the play controls. Each player state callback hides all overlays,
 * then shows the thumbnail or the optional shade. Auto-start happens only when the url is
 * non-empty, Wi-Fi is connected and no other video is preparing or playing. A re-attach to the
 * window triggers that check once the view is fully visible. A forced audio-focus loss mutes the
 * ad instead of stopping it.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratetia.player.IPlayerView;
import com.bratetia.player.R;
import com.bratetia.player.listener.OnPlayListener;
import com.bratetia.player.util.PPVideoUtils;

public class PPVideoViewAd extends PPVideoViewCard {

    /**
     * Height divided by width, read from the ratio attribute; defaults to 0.5625, a 16:9 frame.
     */
    private final float mRatio;//大小比例
    private ForwardListener mForwardListener;
    private boolean isShade;//是否显示遮罩
    /**
     * Set on attach and consumed by the next full-visibility callback, so auto-start is attempted
     * once per attach.
     */
    private boolean isFromBack;//是否重新添加到窗口
    private boolean mIsPause = false;//播放完后是否让暂停
    /**
     * Starts true, so the ad plays muted until unMute() or setUp() changes it.
     */
    private boolean isMute = true;//是否静音

    public PPVideoViewAd(Context context) {
        this(context, null);
    }

    public PPVideoViewAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPVideoViewAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PPVideoViewAd);
//      宽高比例
        mRatio = typedArray.getFloat(R.styleable.PPVideoViewAd_ratio, 0.5625f);
        typedArray.recycle();
    }

    /**
     * 判断视频是否没有播放
     */
    private boolean isNotPlayer() {
        IPlayerView IPlayerView = mPPVideoManager.getCurrentVideo();
        // A video whose window lost focus counts as not playing, so this view may take over.
        if (IPlayerView == null || IPlayerView.isWindowFocusPause()) {//没有播放器或者在后台
            return true;
        } else {
            // Otherwise "not playing" means the current video is neither preparing nor started.
            return !mPPVideoManager.isPrepare(IPlayerView) && !mPPVideoManager.isStart(IPlayerView);
        }
    }

    private void setShade() {
        layout_shade.setVisibility(isShade ? VISIBLE : GONE);
    }

    @Override
    public int getScaleType() {
        return 2;
    }

    @Override
    public boolean enableShow4GTip() {
        return false;
    }

    @Override
    protected void switchToAutoTiny() {

    }

    @Override
    protected void switchFromAutoTiny() {

    }

    @Override
    protected boolean needContinueWhenLoseFocus() {
        return true;
    }

    @Override
    protected boolean needToastMsg() {
        return false;
    }

    @Override
    protected boolean needContinueWhenSwitchVideo() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_layout_player;
    }

    @Override
    protected void initView() {
        super.initView();
        // Thumbnail taps go to clickContainer() and so to the forward listener.
        thumb.setOnClickListener(v -> clickContainer());
    }

    public void addForwardListener(ForwardListener action) {
        this.mForwardListener = action;
    }

    /**
     * 点击控件
     */
    @Override
    public void clickContainer() {
        if (mForwardListener != null) {
            mForwardListener.onForward();
        }
    }

    @Override
    protected void onAllVisibleAtList() {
        super.onAllVisibleAtList();
        // Only the visibility callback right after an attach tries to start; later callbacks are
        // no-ops until the next attach.
        if (isFromBack) {
            tryToStart();
            isFromBack = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isFromBack = true;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        hideAllView();
        thumb.setVisibility(VISIBLE);
        setShade();
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        hideAllView();
    }

    @Override
    public void onStart() {
        super.onStart();
        hideAllView();
        setShade();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAllView();
        setShade();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        hideAllView();
        thumb.setVisibility(VISIBLE);
        setShade();
        // With isCompletePause(true), the onStart() view handling runs again after the completion
        // handling.
        if (mIsPause) {
            onStart();
        }
    }

    @Override
    public void onError() {
        super.onError();
        hideAllView();
        thumb.setVisibility(VISIBLE);
        setShade();
    }

    @Override
    public void onNormal() {
        super.onNormal();
        hideAllView();
        thumb.setVisibility(VISIBLE);
        setShade();
    }

    @Override
    public void onPrepareEnd() {
        super.onPrepareEnd();
        thumb.setVisibility(VISIBLE);
    }

    /**
     * 设置播放完是 正在重播还是暂停在最后一帧
     */
    public void isCompletePause(boolean pause) {
        this.mIsPause = pause;
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    /**
     * 静音
     */
    public void mute() {
        // Acts only when this view is the manager's current video and the state really changes, so
        // listeners hear only actual mute changes.
        if (mPPVideoManager.isCurrent(this) && !isMute()) {
            isMute = true;
            mPPVideoManager.mute(this);
            notifyPlayMuteCallback();
        }
    }

    /**
     * 取消静音
     */
    public void unMute() {
        if (mPPVideoManager.isCurrent(this) && isMute()) {
            isMute = false;
            mPPVideoManager.unMute(this);
            notifyPlayMuteCallback();
        }
    }

    @Override
    public void start() {
        // Starts with the view's own mute flag rather than unmuted.
        start(isMute());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A width that isn't exact falls back to the screen width, and a height that isn't exact
        // is derived from it: 1080 × 0.5625 = 607.5, truncated to 607. Both are then passed on as
        // EXACTLY.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = PPVideoUtils.getScreenWidth(mContext);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            height = (int) (width * mRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 当前没有视频在播放或准备时，尝试开始播放
     */
    public void tryToStart() {
        if (isNotPlayer()) {
            tryToStart_();
        }
    }

    public void tryToStart_() {
        // Unlike tryToStart(), this skips the idle check but still needs a url and Wi-Fi.
        if (!TextUtils.isEmpty(getUrl()) && PPVideoUtils.isWifiConnected(mContext)) {
            start(isMute());
        }
    }

    @Override
    public void onAudioFocusLoss(boolean force) {
        // force is true when another player took focus through AudioFocusManager; the ad then
        // keeps playing muted, and only a system loss goes to the base handling.
        if (force) {
            if (!isMute()) {
                mute();
            }
        } else {
            super.onAudioFocusLoss(false);
        }
    }

    public void setUp(String url, boolean show, boolean isMute) {
        super.setUp(url);
        this.isShade = show;
        setShade();
        // Only the flag is set and reported here; the manager's mute is not called until playback
        // starts with it.
        this.isMute = isMute;
        notifyPlayMuteCallback();
    }

    @Override
    public void start(boolean isMute, int position, boolean force) {
        super.start(isMute, position, force);
        // Records the mute state actually passed to start, then informs listeners.
        this.isMute = isMute;
        notifyPlayMuteCallback();
    }

    public interface ForwardListener {
        void onForward();
    }

    /**
     * Only listeners that also implement this interface receive onPlayMute; plain OnPlayListeners
     * are skipped.
     */
    public interface OnPlayListener2<T extends IPlayerView> extends OnPlayListener<T> {
        void onPlayMute(boolean isMute);
    }

    protected void notifyPlayMuteCallback() {
        for (OnPlayListener<PPVideoView> mPlayListener : mPlayListeners) {
            if (mPlayListener instanceof OnPlayListener2) {
                ((OnPlayListener2) mPlayListener).onPlayMute(isMute());
            }
        }
    }
}
