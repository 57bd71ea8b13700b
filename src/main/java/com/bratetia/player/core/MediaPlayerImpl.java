/*
 * Plays video through one shared IjkMediaPlayer drawn onto a ResizeTextureView and reports a small
 * state machine to a single weakly held MediaPlayListener. A prepare call records the source,
 * moves to PREPARE, releases any old SurfaceTexture and installs a fresh texture view; when that
 * view's surface becomes available, prepareAsync builds a new IjkMediaPlayer bound to it. Start
 * and pause requests made during PREPARE are stored in BACKUP_STATE and applied by onInfo when
 * what 3 arrives. release frees the old player on an IO scheduler, and a prepare requested
 * meanwhile is deferred through static flags and replayed by releaseEnd on the main thread.
 */
package com.bratetia.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.bratetia.player.IPPMediaPlayer;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.listener.MediaPlayListener;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.view.ResizeTextureView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import iothread.IoSchedulers;
import app.rx.scheduler.MainThreadScheduler;

public class MediaPlayerImpl extends IPPMediaPlayer implements
        TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    /**
     * Smallest position passed on to seekTo.
     */
    private static final long SEEK_RESET_POSITION = 50;
    private static final float VOLUME_MUTE = 0f, VOLUME_UN_MUTE = 1f;
    /**
     * IJK_RELEASING is true from releaseIjkAsync until releaseEnd runs; IJK_NEED_PREPARE records a
     * prepareAsync call that arrived inside that window so it can be replayed.
     */
    private static boolean IJK_RELEASING = false, IJK_NEED_PREPARE = false;
    /**
     * Volatile so the double-checked locking in instance() never hands out a reference before
     * construction is visible to other threads.
     */
    private static volatile MediaPlayerImpl instance = null;

    private boolean mIsLoop;
    private String mUrl;
    private Uri mUri;
    private boolean isBuffering = false;
    /**
     * Weak references mean the player never keeps a view or listener alive; once either is
     * collected, the calls that need it are skipped.
     */
    private WeakReference<ResizeTextureView> mTextureViewReference = new WeakReference<>(null);
    private IjkMediaPlayer mIjkMediaPlayer = new IjkMediaPlayer();
    private WeakReference<MediaPlayListener> mPlayListenerReference = new WeakReference<>(null);

    /**
     * mCurrentState is what listeners see; BACKUP_STATE is the state to enter once rendering
     * begins after PREPARE, reset to START by each prepare.
     */
    private State mCurrentState = State.NORMAL, BACKUP_STATE = State.START;
    /**
     * The texture kept across view moves: set by the first onSurfaceTextureAvailable after a
     * prepare, reattached to later views and freed by resetSurfaceTexture.
     */
    private SurfaceTexture mSurfaceTexture;
    private boolean isMute;

    private MediaPlayerImpl() {
    }

    public static MediaPlayerImpl instance() {
        if (instance == null) {
            synchronized (MediaPlayerImpl.class) {
                if (instance == null) {
                    instance = new MediaPlayerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The field is set before dispatch, so a listener that calls isStart() and the like from its
     * callback already sees the new state; with no listener only the field changes.
     */
    private void notifyStateChange(State state) {
        this.mCurrentState = state;
        if (mPlayListenerReference.get() != null) {
            switch (mCurrentState) {
                case NORMAL:
                    mPlayListenerReference.get().onNormal();
                    break;
                case PREPARE:
                    mPlayListenerReference.get().onPrepare();
                    break;
                case START:
                    mPlayListenerReference.get().onStart();
                    break;
                case PAUSE:
                    mPlayListenerReference.get().onPause();
                    break;
                case ERROR:
                    mPlayListenerReference.get().onError();
                    break;
                case COMPLETE:
                    mPlayListenerReference.get().onComplete();
                    break;
            }
        }
    }

    /**
     * Creates a new IjkMediaPlayer for the current source and binds it to the surface.
     */
    private void prepareAsync(SurfaceTexture surface) {
        // While an old player is still being released, the request is only remembered; releaseEnd
        // repeats it with mSurfaceTexture.
        if (IJK_RELEASING == false) {
            // The String prepare clears mUri and the Uri prepare sets mUrl to empty, so this fails
            // only when neither source was given or no surface exists.
            if (surface == null || (TextUtils.isEmpty(mUrl) && mUri == null)) {
                notifyStateChange(State.ERROR);
            } else {
                try {
                    // The new player is installed before the old one is released, so the field
                    // never points at a released instance during setup.
                    IjkMediaPlayer oldPlayer = mIjkMediaPlayer;
                    mIjkMediaPlayer = new IjkMediaPlayer();
                    if (oldPlayer != null) {
                        oldPlayer.release();
                    }
                    // mute() acts on mIjkMediaPlayer, so it must follow the swap to reach the new
                    // player.
                    if (isMute) {
                        mute();
                    }
                    mIjkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mIjkMediaPlayer.setOnPreparedListener(this);
                    mIjkMediaPlayer.setOnCompletionListener(this);
                    mIjkMediaPlayer.setScreenOnWhilePlaying(true);
                    mIjkMediaPlayer.setOnSeekCompleteListener(this);
                    mIjkMediaPlayer.setOnErrorListener(this);
                    mIjkMediaPlayer.setOnInfoListener(this);
                    mIjkMediaPlayer.setOnBufferingUpdateListener(this);
                    mIjkMediaPlayer.setOnVideoSizeChangedListener(this);
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

                    if (mUri == null) {
                        mIjkMediaPlayer.setDataSource(mUrl);
                    } else {
                        // A Uri source needs a Context, taken from the texture view; if the view
                        // was collected, no data source is set.
                        ResizeTextureView resizeTextureView = mTextureViewReference.get();
                        if (resizeTextureView != null) {
                            mIjkMediaPlayer.setDataSource(resizeTextureView.getContext(), mUri);
                        }
                    }
                    mIjkMediaPlayer.setLooping(mIsLoop);
                    mIjkMediaPlayer.prepareAsync();
                    mIjkMediaPlayer.setSurface(new Surface(surface));
                    PPVideoUtils.d(this, "prepareAsync()");
                } catch (Exception e) {
                    notifyStateChange(State.ERROR);
                    PPVideoUtils.d(this, e.getMessage());
                }
            }
            // The request has now been handled, so any deferred replay is cancelled.
            IJK_NEED_PREPARE = false;
        } else {
            // there is an ongoing releasing for IjkMediaPlayer.
            IJK_NEED_PREPARE = true;
        }
    }


    /**
     * Runs on the main thread after the background release succeeds or fails, and then runs a
     * prepare that was deferred while IJK_RELEASING was true.
     */
    private void releaseEnd() {
        IJK_RELEASING = false;
        if (IJK_NEED_PREPARE)
            prepareAsync(mSurfaceTexture);
    }

    /**
     * Releases the IjkMediaPlayer on a background scheduler and finishes on the main thread.
     */
    private void releaseIjkAsync() {
        // A release cancels any pending deferred prepare; a second call while one release is in
        // flight starts nothing new.
        IJK_NEED_PREPARE = false;
        if (IJK_RELEASING == false) {
            IJK_RELEASING = true;
            // Captured in a local so the lambda releases this instance even if prepareAsync later
            // replaces the field.
            IjkMediaPlayer player = mIjkMediaPlayer;
            Observable.create(emitter -> {
                if (player != null) {
                    player.release();
                }
                // An item is emitted so the success consumer runs; the error consumer also calls
                // releaseEnd, so IJK_RELEASING is reset either way.
                emitter.onNext(emitter);
                emitter.onComplete();
            }).subscribeOn(IoSchedulers.getIo()).observeOn(MainThreadScheduler.getMainThread()).subscribe(o -> {
                releaseEnd();
            }, throwable -> {
                releaseEnd();
            });
        }
        PPVideoUtils.d(this, "releaseIjkAsync()");
    }

    /**
     * Moves the current texture view into viewGroup. When ViewCompat.isAttachedToWindow(parent) holds, a snapshot of the
     * last frame is left behind in the old parent.
     */
    @Override
    public void exchangePlayView(ViewGroup viewGroup) {

        FrameLayout.LayoutParams rootParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        ResizeTextureView resizeTextureView = mTextureViewReference.get();
        if (resizeTextureView != null) {
            if (resizeTextureView.getParent() != null) {
                ViewGroup parent = (ViewGroup) resizeTextureView.getParent();

                Bitmap bitmap = resizeTextureView.getBitmap();
                // The snapshot is added only while the old parent is in a window; it uses the same
                // centered match-parent params and remains in that parent.
                if (bitmap != null && ViewCompat.isAttachedToWindow(parent)) {
                    ImageView bitmapView = new ImageView(viewGroup.getContext());
                    bitmapView.setImageBitmap(bitmap);
                    parent.addView(bitmapView, -1, rootParams);
                }
                parent.removeView(resizeTextureView);
            }
            // Clearing the target first leaves the texture view as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(resizeTextureView, -1, rootParams);
        }
    }

    @Override
    public long getCurrentPosition() {
        // The getters read the current player directly, with no state check.
        return mIjkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mIjkMediaPlayer.getDuration();
    }

    @Override
    public TextureView getTextureView() {
        return mTextureViewReference.get();
    }

    @Override
    public int getVideoHeight() {
        return mIjkMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mIjkMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean isBuffering(IPlayerView playerView) {
        return isBuffering;
    }

    @Override
    public boolean isCompleted(IPlayerView playerView) {
        return mCurrentState == State.COMPLETE;
    }

    @Override
    public boolean isError(IPlayerView playerView) {
        return mCurrentState == State.ERROR;
    }

    @Override
    public boolean isNormal(IPlayerView playerView) {
        return mCurrentState == State.NORMAL;
    }

    @Override
    public boolean isPause(IPlayerView playerView) {
        return mCurrentState == State.PAUSE;
    }

    @Override
    public boolean isPrepare(IPlayerView playerView) {
        return mCurrentState == State.PREPARE;
    }

    @Override
    public boolean isStart(IPlayerView playerView) {
        return mCurrentState == State.START;
    }

    @Override
    public void mute() {
        mIjkMediaPlayer.setVolume(VOLUME_MUTE, VOLUME_MUTE);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // Values above 95 are reported as 100, e.g. 97 becomes 100; a percent of 0 is never
        // forwarded.
        if (percent > 95) percent = 100;
        if (mPlayListenerReference.get() != null && percent != 0)
            mPlayListenerReference.get().onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // An errored player keeps ERROR rather than switching to COMPLETE when completion follows.
        if (mCurrentState != State.ERROR) {
            notifyStateChange(State.COMPLETE);
        }
        PPVideoUtils.d(this, "onCompletion()");
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Every error moves to ERROR except what -10000 arriving in START, which is only logged.
        if (!(what == -10000 && mCurrentState == State.START)) {
            notifyStateChange(State.ERROR);
        }

        PPVideoUtils.d(this, "error()" + what);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // what 701 and 702 toggle isBuffering and notify; start() reads the flag to resend
        // onBuffering after resuming.
        if (what == 701) {
            isBuffering = true;
            if (mPlayListenerReference.get() != null) {
                mPlayListenerReference.get().onBuffering();
            }
        } else if (what == 702) {
            isBuffering = false;
            if (mPlayListenerReference.get() != null) {
                mPlayListenerReference.get().onBufferEnd();
            }
        } else if (what == 3 && mCurrentState == State.PREPARE) {
            if (BACKUP_STATE == State.START) {
                mIjkMediaPlayer.start();
                notifyStateChange(State.START);
            } else if (BACKUP_STATE == State.PAUSE) {
                mIjkMediaPlayer.pause();
                notifyStateChange(State.PAUSE);
            }
        } else if (what == IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            if (mTextureViewReference.get() != null) {
                mTextureViewReference.get().setRotation(extra);
            }
        }
        PPVideoUtils.d(this, "onInfo()" + what);
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Only notifies; the state stays PREPARE until onInfo reports what 3.
        if (mPlayListenerReference.get() != null) {
            mPlayListenerReference.get().onPrepareEnd();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (mPlayListenerReference.get() != null) {
            mPlayListenerReference.get().onSeekComplete();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        ResizeTextureView resizeTextureView = mTextureViewReference.get();
        if (resizeTextureView != null) {
            // The first texture after a prepare becomes the shared one and starts player setup. A
            // later view whose own texture differs, e.g. one that exchangePlayView re-added, gets
            // the kept texture back so the picture continues.
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surfaceTexture;
                prepareAsync(mSurfaceTexture);
            } else if (mSurfaceTexture != resizeTextureView.getSurfaceTexture()) {
                resizeTextureView.setSurfaceTexture(mSurfaceTexture);
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Keep the texture for reuse while a view is still attached.
        ResizeTextureView resizeTextureView = mTextureViewReference.get();
        // Returning true lets the TextureView free the texture only once release has dropped the
        // view reference; otherwise resetSurfaceTexture is what frees it.
        if (resizeTextureView == null) {
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int videoWidth, int videoHeight, int num, int den) {
        if (mTextureViewReference.get() != null) {
            mTextureViewReference.get().setVideoSize(new Point(videoWidth, videoHeight));
        }
    }

    @Override
    public void pause() {
        // In START the state changes before the player pauses; in PREPARE only the request is
        // stored for onInfo; other states ignore the call.
        if (mCurrentState == State.START) {
            notifyStateChange(State.PAUSE);
            mIjkMediaPlayer.pause();
        } else if (mCurrentState == State.PREPARE) {
            BACKUP_STATE = State.PAUSE;
        }
    }

    @Override
    public void prepare(Context context, ViewGroup playerView, String url,
                        boolean isMute, int scaleType, int rotation, boolean loop) {
        // Order matters: the old texture is released before the new view exists, so that view's
        // onSurfaceTextureAvailable finds mSurfaceTexture null and calls prepareAsync.
        mIsLoop = loop;
        mUri = null;
        mUrl = url;
        isBuffering = false;
        this.isMute = isMute;
        BACKUP_STATE = State.START;
        notifyStateChange(State.PREPARE);
        resetSurfaceTexture();
        ResizeTextureView resizeTextureView = new ResizeTextureView(context);
        resizeTextureView.setRotation(rotation);
        resizeTextureView.setSurfaceTextureListener(this);
        resizeTextureView.setScaleType(scaleType);
        // Every child of playerView is removed, so the container holds only the texture view.
        playerView.removeAllViews();
        playerView.addView(resizeTextureView, -1, resizeTextureView.generateDefaultLayoutParams());
        mTextureViewReference = new WeakReference<>(resizeTextureView);
    }

    @Override
    public void release() {
        // The texture is released while the view reference still exists, so releaseTextureView
        // receives the view; clearing the reference afterwards makes later destroy callbacks
        // return true.
        resetSurfaceTexture();
        releaseIjkAsync();
        if (mTextureViewReference.get() != null) {
            mTextureViewReference = new WeakReference<>(null);
        }
        PPVideoUtils.d(this, "release()");
    }

    protected void resetSurfaceTexture() {
        if (mSurfaceTexture != null) {
            PPVideoUtils.releaseTextureView(mTextureViewReference.get());
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    @Override
    public void seekTo(long position) {
        // Positions below 50 are raised to 50, e.g. seekTo(0) or seekTo(-5) seeks to 50, while 120
        // stays 120.
        mIjkMediaPlayer.seekTo(position >= SEEK_RESET_POSITION ? position : SEEK_RESET_POSITION);
    }

    @Override
    public void setMediaPlayListener(MediaPlayListener mediaPlayStateListener) {
        // Held weakly: the caller must keep its own reference or callbacks stop without notice.
        mPlayListenerReference = new WeakReference<>(mediaPlayStateListener);
    }

    @Override
    public void start() {
        // Resumes from PAUSE or COMPLETE and resends onBuffering if a stall is still in progress;
        // during PREPARE it only replaces an earlier pause request.
        if (mCurrentState == State.PAUSE || mCurrentState == State.COMPLETE) {
            mIjkMediaPlayer.start();
            notifyStateChange(State.START);
            if (isBuffering && mPlayListenerReference.get() != null) {
                mPlayListenerReference.get().onBuffering();
            }
        } else if (mCurrentState == State.PREPARE) {
            BACKUP_STATE = State.START;
        }
    }

    @Override
    public void unMute() {
        mIjkMediaPlayer.setVolume(VOLUME_UN_MUTE, VOLUME_UN_MUTE);
    }

    @Override
    public void prepare(Context context, ViewGroup viewGroup, Uri uri,
                        boolean isMute, int scaleType, int rotation) {
        // The Uri variant never loops and empties mUrl, so prepareAsync takes the Uri branch.
        mIsLoop = false;
        mUri = uri;
        mUrl = "";
        isBuffering = false;
        this.isMute = isMute;
        BACKUP_STATE = State.START;
        notifyStateChange(State.PREPARE);
        resetSurfaceTexture();
        ResizeTextureView resizeTextureView = new ResizeTextureView(context);
        resizeTextureView.setRotation(rotation);
        resizeTextureView.setSurfaceTextureListener(this);
        resizeTextureView.setScaleType(scaleType);
        viewGroup.removeAllViews();
        viewGroup.addView(resizeTextureView, -1, resizeTextureView.generateDefaultLayoutParams());
        mTextureViewReference = new WeakReference<>(resizeTextureView);
    }

}
