/*
 * Coordinates one shared player engine among many IPlayerView instances: a lazily created
 * singleton holds the engine and a weak reference to whichever view currently owns it. prepare
 * resets the previous owner, installs the new view, requests audio focus unless muted, and hands
 * the view's source and container to the engine. State queries, progress and control calls act
 * only when the given view is the current one. Engine events arrive on one internal listener that
 * forwards them to the current view and a static global listener, toggles keep-screen-on for
 * PPVideoView owners and releases audio focus after completion or error.
 */
package com.bratetia.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.WindowManager;

import com.bratetia.player.core.MediaPlayerImpl;
import com.bratetia.player.focus.AudioFocusManager;
import com.bratetia.player.listener.MediaPlayListener;
import com.bratetia.player.listener.OnDanmakuListener;
import com.bratetia.player.listener.OnGlobalPlayListener;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.util.helper.PPVideoHelper;
import com.bratetia.player.video.PPVideoView;

import app.rx.scheduler.MainThreadScheduler;
import worker.WorkScheduler;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class PPVideoManager implements AudioFocusManager.PPAudioFocusChangeListener {

    /**
     * Volatile so the double-checked creation in instance() publishes a fully built manager to
     * other threads.
     */
    private static volatile PPVideoManager manager = null;

    /**
     * Optional hook consulted before the mobile-data toast; when it returns true, checkNetwork
     * blocks playback.
     */
    private static WarnTask s4GWarnTask;

    private static OnDanmakuListener sOnDanmakuListener;

    /**
     * Starts as the default from PPVideoUtils and is replaced by addOnGlobalPlayListener; it only
     * hears events while some view owns the player.
     */
    private static OnGlobalPlayListener sOnGlobalPlayListener = PPVideoUtils.getOnGlobalPlayListener();

    private final IPPMediaPlayer mMediaPlayer;

    /**
     * Weak so the process-wide singleton does not keep a detached view alive; get() may return
     * null at any time, so every user checks it.
     */
    private WeakReference<IPlayerView> mIPlayerView;

    /**
     * Single listener installed on the engine in prepare; each callback looks up the owner at
     * event time, so events after release or switchToOther reach the new owner or nobody.
     */
    private final MediaPlayListener mMediaPlayListener = new MediaPlayListener() {

        @Override
        public void onBufferEnd() {
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onBufferEnd();
            }
        }

        @Override
        public void onBuffering() {
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onBuffering();
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            IPlayerView pl = mIPlayerView.get();
            if (pl != null) {
                pl.onBufferingUpdate(percent);
            }
        }

        @Override
        public void onComplete() {
            PPVideoUtils.d(PPVideoManager.this, "onComplete()");
            IPlayerView pl = mIPlayerView.get();
            if (pl != null) {
                pl.onComplete();
                // Focus is dropped only after the 100 ms recheck in abandonAudioFocusDelay, not
                // immediately.
                abandonAudioFocusDelay(pl);
                sOnGlobalPlayListener.onPlayCompleted(isVideo());
            }
            // Runs even without an owner, but screenOff then does nothing.
            screenOff();
        }

        @Override
        public void onError() {
            PPVideoUtils.d(PPVideoManager.this, "onError()");
            IPlayerView pl = mIPlayerView.get();
            if (pl != null) {
                pl.onError();
                abandonAudioFocusDelay(pl);
                sOnGlobalPlayListener.onPlayError(isVideo());
            }
        }

        @Override
        public void onNormal() {
            PPVideoUtils.d(PPVideoManager.this, "onNormal()");
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onNormal();
            }
        }

        @Override
        public void onPause() {
            PPVideoUtils.d(PPVideoManager.this, "onPause()");
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onPause();
                sOnGlobalPlayListener.onPlayPause(isVideo());
            }
        }

        @Override
        public void onPrepare() {
            PPVideoUtils.d(PPVideoManager.this, "onPrepare()");
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onPrepare();
            }
            screenOn();
        }

        @Override
        public void onPrepareEnd() {
            PPVideoUtils.d(PPVideoManager.this, "onPrepareEnd()");
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onPrepareEnd();
                // The global listener reports a play start when preparation ends, not in onStart.
                sOnGlobalPlayListener.onPlayStart(isVideo());
            }
        }

        @Override
        public void onSeekComplete() {
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onSeekComplete();
            }
        }

        @Override
        public void onStart() {
            PPVideoUtils.d(PPVideoManager.this, "onStart()");
            MediaPlayListener pl = mIPlayerView.get();
            if (pl != null) {
                pl.onStart();
            }
        }
    };

    private PPVideoManager() {
        this.mMediaPlayer = MediaPlayerImpl.instance();
        // An empty reference rather than null, so get() can be called without checking the
        // reference itself.
        this.mIPlayerView = new WeakReference<>(null);
    }

    /**
     * Waits 100 ms on the view's queue, then drops focus if this view still owns the player and is
     * idle (normal, complete or error), or if no view owns it any more. Java groups the condition
     * as (owner and idle) or no owner, so a different view that took over within the window keeps
     * the focus.
     */
    private void abandonAudioFocusDelay(final IPlayerView playerView) {
        playerView.postDelayed(() -> {
            boolean isNormal = playerView.isNormal() || isComplete(playerView) || isError(playerView);
            if (playerView == mIPlayerView.get() && isNormal ||
                    mIPlayerView.get() == null) {
                AudioFocusManager.get().abandonAudioFocus(playerView.getContext()
                        , this);
            }
        }, 100);
    }

    /**
     * Returns false only when the view allows the tip, mobile data is in use and the WarnTask hook
     * handles it. Otherwise it may toast, including the video size when getVideoSize is non-empty,
     * and still returns true, so playback goes on.
     */
    private boolean checkNetwork(IPlayerView playerView) {
        if (playerView.enableShow4GTip() &&
                PPVideoUtils.isMobileConnected(playerView.getContext())) {
            if (s4GWarnTask != null &&
                    s4GWarnTask.showWarning4G(playerView)) {
                return false;
            }
            if (!playerView.isShow4GWarn) {
                if (TextUtils.isEmpty(playerView.getVideoSize())) {
                    playerView.toast(R.string.pp_4g_tip);
                } else {
                    playerView.toast(playerView.getResources().getString(
                            R.string.pp_4g_tip_consume, playerView.getVideoSize()));
                }
            }
        }
        return true;
    }

    public static PPVideoManager instance() {
        if (manager == null) {
            synchronized (MediaPlayerImpl.class) {
                if (manager == null) {
                    manager = new PPVideoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Acts only if the device is offline when start is called. One second later, on the main
     * thread, the owner is looked up again; if it is still offline and that view is starting or
     * preparing, the view is told the network is gone.
     */
    private void showErrorDelay(Context context) {
        if (!PPVideoUtils.isConnected(context)) {
            Observable
                    .timer(1, TimeUnit.SECONDS)
                    .subscribeOn(WorkScheduler.getWorkThread())
                    .observeOn(MainThreadScheduler.getMainThread())
                    .subscribe(aLong -> {
                        IPlayerView playerView = mIPlayerView.get();
                        if (playerView == null) {
                            return;
                        }
                        Context viewContext = playerView.getContext();
                        if (!PPVideoUtils.isConnected(viewContext) &&
                                (isStart(playerView) || isPrepare(playerView))) {
                            playerView.onNetDisconnect();
                        }
                    });
        }
    }

    public void addOnDanmakuListener(OnDanmakuListener listener) {
        sOnDanmakuListener = listener;
    }

    public void addOnGlobalPlayListener(OnGlobalPlayListener listener) {
        sOnGlobalPlayListener = listener;
    }

    /**
     * Snapshot of the engine's TextureView; null for a view that is not current.
     */
    public Bitmap getBitmap(IPlayerView playerView) {
        if (isCurrent(playerView)) {
            return mMediaPlayer.getTextureView().getBitmap();
        }
        return null;
    }

    public IPlayerView getCurrentVideo() {
        return mIPlayerView.get();
    }

    /**
     * -1 marks a view that is not current, so callers can tell it from a real duration.
     */
    public long getDuration(IPlayerView playerView) {
        if (isCurrent(playerView)) {
            return mMediaPlayer.getDuration();
        }
        return -1L;
    }

    public OnDanmakuListener getOnDanmakuListener() {
        return sOnDanmakuListener;
    }

    public long getProgress(IPlayerView playerView) {
        if (isCurrent(playerView)) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1L;
    }

    /**
     * Returns 0 when the engine has no TextureView yet.
     */
    public int getTextureViewHeight() {
        TextureView textureView = mMediaPlayer.getTextureView();
        if (textureView != null) {
            return textureView.getHeight();
        }
        return 0;
    }

    public int getTextureViewWidth() {
        TextureView textureView = mMediaPlayer.getTextureView();
        if (textureView != null) {
            return textureView.getWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public boolean isBuffering(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isBuffering(playerView);
    }


    public boolean isComplete(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isCompleted(playerView);
    }

    public boolean isCurrent(IPlayerView playerView) {
        return mIPlayerView.get() != null && mIPlayerView.get() == playerView;
    }

    public boolean isError(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isError(playerView);
    }

    /**
     * Unlike the other queries, this one inverts the ownership check: a view that does not own the
     * player counts as normal.
     */
    public boolean isNormal(IPlayerView playerView) {
        return !isCurrent(playerView) || mMediaPlayer.isNormal(playerView);
    }

    public boolean isPause(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isPause(playerView);
    }

    public boolean isPrepare(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isPrepare(playerView);
    }

    public boolean isStart(IPlayerView playerView) {
        return isCurrent(playerView) && mMediaPlayer.isStart(playerView);
    }

    protected boolean isVideo() {
        return getCurrentVideo() != null && getCurrentVideo() instanceof PPVideoView;
    }

    /**
     * Muting releases audio focus right away; unMute requests it again right away.
     */
    public void mute(IPlayerView playerView) {
        AudioFocusManager.get().abandonAudioFocus(playerView.getContext(), this);
        mMediaPlayer.mute();
    }

    @Override
    public void onFocusChangeTransient(final boolean isGain) {
        PPVideoUtils.d(this, "onFocusChangeTransient(" + isGain + ")");
        final IPlayerView playerView = mIPlayerView.get();
        if (playerView != null) {
            // Posted to the view's message queue; the view captured now is used even if ownership
            // changes before the task runs.
            playerView.post(() -> {
                if (isGain) {
                    PPVideoHelper.startByFocusGain(playerView);
                } else {
                    PPVideoHelper.pauseByFocusLoss(playerView);
                }
            });
        }
    }

    @Override
    public void onFocusLoss(final boolean isTransient) {
        PPVideoUtils.d(this, "onFocusLoss(" + isTransient + ")");
        IPlayerView playerView = mIPlayerView.get();
        if (playerView != null) {
            playerView.post(() -> playerView.onAudioFocusLoss(isTransient));
        }
    }

    /**
     * When the connection moves to mobile data during start or preparation, playback pauses and
     * the view decides through continuePlay.
     */
    public void onMobileConnect() {
        IPlayerView playerView = getCurrentVideo();
        if (playerView != null &&
                (isStart(playerView) || isPrepare(playerView))) {
            pause(playerView);
            playerView.continuePlay();
        }
    }

    public void onNetDisconnect() {
        IPlayerView playerView = mIPlayerView.get();
        if (playerView != null &&
                !PPVideoUtils.isConnected(playerView.getContext())) {
            playerView.onNetDisconnect();
        }
    }

    public void pause(IPlayerView playerView) {
        if (isCurrent(playerView)) {
            mMediaPlayer.pause();
        }
    }

    public void prepare(IPlayerView playerView, boolean muteForHidden) {
        // Fills in aspect ratio 4, then rotation 0 and no looping through the next overload.
        prepare(playerView, muteForHidden, 4);
    }

    public void prepare(IPlayerView playerView, boolean muteForHidden, int aspectRatio) {
        prepare(playerView, muteForHidden, aspectRatio, 0, false);
    }

    public void prepare(IPlayerView playerView, boolean muteForHidden, int aspectRatio,
                        int rotation, boolean isLooping) {
        // A blocked mobile-data check returns before anything changes, so the previous owner keeps
        // playing.
        if (!checkNetwork(playerView)) {
            return;
        }
        // The old owner is reset before the reference is replaced; a view that prepares again
        // while it owns the player is reset too.
        if (mIPlayerView.get() != null) {
            mIPlayerView.get().reset();
            PPVideoUtils.d(this, "reset()");
        }
        // muteForHidden is also the engine's mute flag, so silent playback never takes audio focus
        // here.
        if (!muteForHidden) {
            AudioFocusManager.get().requestAudioFocus(playerView.getContext(), this);
        }
        mIPlayerView = new WeakReference<>(playerView);
        // Installed again on each prepare, so engine events always reach the listener that reads
        // mIPlayerView.
        mMediaPlayer.setMediaPlayListener(mMediaPlayListener);
        if (!playerView.useUri()) {
            mMediaPlayer.prepare(playerView.getContext(), playerView.getVideoContainer(),
                    playerView.getUrl(), muteForHidden, aspectRatio, rotation, isLooping);
        } else {
            mMediaPlayer.prepare(playerView.getContext(), playerView.getVideoContainer(),
                    playerView.getUri(), muteForHidden, aspectRatio, rotation);
        }
        PPVideoHelper.clearAudioFocusTag(playerView);
    }

    /**
     * Order matters: screenOff and the delayed focus check read mIPlayerView, so they run before
     * it is cleared. When the 100 ms check runs, the reference is empty unless a new view took
     * over, so focus is abandoned in that case.
     */
    public void release(IPlayerView playerView) {
        PPVideoUtils.d(this, "release()");
        if (isCurrent(playerView)) {
            screenOff();
            abandonAudioFocusDelay(playerView);
            mIPlayerView = new WeakReference<>(null);
            mMediaPlayer.release();
        }
    }

    /**
     * Drops ownership without touching the engine, audio focus or the screen flag, unlike release.
     */
    public void remove(IPlayerView player) {
        if (mIPlayerView.get() == player) {
            mIPlayerView.clear();
        }
    }

    protected void screenOff() {
        final IPlayerView playerView = mIPlayerView.get();
        if (playerView != null && isVideo()) {
            playerView.post(() ->
                    PPVideoUtils.getWindow(playerView.getContext()).clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        }
    }

    protected void screenOn() {
        final IPlayerView playerView = mIPlayerView.get();
        if (playerView != null && isVideo()) {
            playerView.post(() ->
                    PPVideoUtils.getWindow(playerView.getContext()).addFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
        }
    }

    /**
     * percent is on the PROGRESS_MAX scale of 10000 and is multiplied as a long, so it cannot
     * overflow int. For example, duration 200000 and percent 2500 give 2500 * 200000 / 10000 =
     * 50000.
     */
    public void seekTo(IPlayerView playerView, int percent) {
        if (getDuration(playerView) > 0) {
            seekTo(playerView, percent * getDuration(playerView) / 10000L);
        }
    }

    public void seekTo(IPlayerView playerView, long seekTime) {
        // A target at or past the duration is ignored, as is any seek while the view is buffering
        // or in error.
        if (getDuration(playerView) > seekTime && !isBuffering(playerView) && !isError(playerView)) {
            mMediaPlayer.seekTo(seekTime);
        }
    }

    public void set4GWarnTask(WarnTask task) {
        PPVideoManager.s4GWarnTask = task;
    }

    /**
     * start does not take ownership: a view that has not been prepared is skipped, but its
     * audio-focus tag is still cleared.
     */
    public void start(IPlayerView playerView) {
        if (isCurrent(playerView)) {
            if (checkNetwork(playerView)) {
                if (!playerView.isMute()) {
                    AudioFocusManager.get().requestAudioFocus(playerView.getContext(), this);
                }
                mMediaPlayer.start();
                // Schedules the one-second offline check after the engine is told to start.
                showErrorDelay(playerView.getContext());
            }
        }
        PPVideoHelper.clearAudioFocusTag(playerView);
    }

    /**
     * Moves the engine's output into another view's container with no reset, focus request or
     * network check, and the previous owner is not notified.
     */
    public void switchToOther(IPlayerView playerView) {
        mIPlayerView = new WeakReference<>(playerView);
        mMediaPlayer.exchangePlayView(playerView.getVideoContainer());
    }

    public void unMute(IPlayerView playerView) {
        AudioFocusManager.get().requestAudioFocus(playerView.getContext(), this);
        mMediaPlayer.unMute();
    }

    public interface WarnTask {
        boolean showWarning4G(IPlayerView playerView);
    }
}
