/*
 * Drives one shared ExoPlayer instance behind the IPPMediaPlayer interface and turns the player's
 * callbacks into a small State machine reported to a MediaPlayListener. prepare stores the URL and
 * loop flag and reports PREPARE. It then either installs a fresh ResizeTextureView, whose
 * onSurfaceTextureAvailable callback builds the player, or builds the player at once with no video
 * output when no parent is given. prepareAsync picks a media source by URL pattern. From then on
 * onPlayerStateChanged, onPlayerError and onVideoSizeChanged update mCurrentState, the buffering
 * flag and the view's video size. The first SurfaceTexture is kept so that a view moved by
 * exchangePlayView can reattach it without preparing again.
 */
package com.bratetia.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.bratetia.player.IPPMediaPlayer;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.listener.MediaPlayListener;
import com.bratetia.player.util.PPVideoUtils;
import com.bratetia.player.view.ResizeTextureView;

import java.lang.ref.WeakReference;

/**
 * Each built player and the texture view report to this one instance, so every callback updates
 * the same shared fields.
 */
public class ExoPlayerImpl extends IPPMediaPlayer implements TextureView.SurfaceTextureListener
        , Player.EventListener, VideoListener {

    /**
     * These are the two ends of SimpleExoPlayer's volume range, silent and full gain.
     */
    private static final float VOLUME_MUTE = 0F;
    private static final float VOLUME_UN_MUTE = 1F;

    /**
     * volatile lets the double-checked locking in instance() publish a fully constructed object to
     * other threads.
     */
    private static volatile ExoPlayerImpl sInstance = null;

    private SimpleExoPlayer mSimpleExoPlayer;

    /**
     * The view and listener are held weakly so the long-lived singleton does not keep them alive;
     * starting from an empty reference makes get() return null instead of throwing.
     */
    private WeakReference<ResizeTextureView> mTextureViewReference = new WeakReference<>(null);

    private WeakReference<MediaPlayListener> mPlayListenerReference = new WeakReference<>(null);


    /**
     * Holds the first texture delivered after prepare; while it is non-null, a player has already
     * been prepared against it, and later surface callbacks reuse it.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * Set from onVideoSizeChanged; both stay 0 until the player reports a size.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Updated through notifyStateChange, except that an error during pause is recorded here
     * without a callback.
     */
    private State mCurrentState = State.NORMAL;

    private String mUrl;
    private boolean mIsLoop;
    /**
     * True between STATE_BUFFERING and the next STATE_READY, and cleared by each prepare.
     */
    private boolean isBuffering = false;


    /**
     * Construction is private; callers go through instance().
     */
    private ExoPlayerImpl() {
    }

    /**
     * 根据Uri构建媒体资源播放器
     */
    private MediaSource buildMediaSource(Context context, Uri mediaUri) {
        // 通过媒体文件的uri地址，判断媒体文件的类型，以DASH（MPD）, 微软SmoothStreaming(ism(isml)）, Apple(hls/m3u8)，else(普通视频源）
        int type = getUrlType(mediaUri.toString());
        // 创建数据流工厂
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory
                ("thepaper_media");
        // Streaming formats read through the plain HTTP factory, while progressive files use
        // DefaultDataSourceFactory, which with a context also reads local schemes such as file and
        // content. Any type other than 0, 1, 2 or 4 throws IllegalStateException.
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(defaultHttpDataSourceFactory)
                        .createMediaSource(mediaUri);
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(defaultHttpDataSourceFactory)
                        .createMediaSource(mediaUri);
            case 2: // HLS
                return new HlsMediaSource.Factory(defaultHttpDataSourceFactory)
                        .createMediaSource(mediaUri);
            case 4: // 普通视频源
                return new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(context, "thepaper_media"))
                        .createMediaSource(mediaUri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private int getUrlType(String url) {
        final int type;
        if (url == null) {
            return 4;
        } else if (url.contains(".mpd")) {
            type = 0;
        } else if (url.contains(".ism") || url.contains(".isml")) {
            type = 1;
        } else if (url.contains(".m3u8")) {
            type = 2;
        } else {
            type = 4;
        }
        return type;
    }

    /**
     * Creates the instance lazily on first call; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static ExoPlayerImpl instance() {
        if (sInstance == null) {
            synchronized (ExoPlayerImpl.class) {
                if (sInstance == null) {
                    sInstance = new ExoPlayerImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * The state is stored before the listener check, so the isXxx queries stay correct even when
     * no listener is set; exactly one listener callback follows.
     */
    private void notifyStateChange(State state) {
        mCurrentState = state;
        if (mPlayListenerReference.get() == null) {
            return;
        }
        switch (state) {
            case NORMAL: {
                mPlayListenerReference.get().onNormal();
                break;
            }
            case PREPARE: {
                mPlayListenerReference.get().onPrepare();
                break;
            }
            case START: {
                mPlayListenerReference.get().onStart();
                break;
            }
            case PAUSE: {
                mPlayListenerReference.get().onPause();
                break;
            }
            case ERROR: {
                mPlayListenerReference.get().onError();
                break;
            }
            case COMPLETE: {
                mPlayListenerReference.get().onComplete();
                break;
            }
        }
    }


    /**
     * The previous player is released first. An empty URL then reports ERROR and creates no
     * player. Otherwise a new player is built each call and prepared with position and state
     * reset, and playback starts once ready. With a null texture no video surface is attached.
     */
    private void prepareAsync(Context context, SurfaceTexture surfaceTexture) {
        // Releasing the old player first means an empty URL still stops the previous playback
        // before ERROR is reported.
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.release();
        }
        if (TextUtils.isEmpty(mUrl)) {
            notifyStateChange(State.ERROR);
            return;
        }
        // 创建track选择工厂，视频使用自适应track
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // 创建自定义的track选择器
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);
        // The adaptive track selection factory lets DASH, SmoothStreaming and HLS sources switch
        // between quality variants during playback.
        mSimpleExoPlayer = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();
        // Build the media source.
        MediaSource mediaSource = buildMediaSource(context, Uri.parse(mUrl));
        // 是否处理唤醒
        mSimpleExoPlayer.setHandleWakeLock(true);
        // Registering this singleton is what routes state, error and video-size events into the
        // handlers below.
        mSimpleExoPlayer.addListener(this);
        mSimpleExoPlayer.addVideoListener(this);
        // 自动播放
        mSimpleExoPlayer.setPlayWhenReady(true);
        // With REPEAT_MODE_ONE the single item restarts instead of reaching STATE_ENDED, so
        // COMPLETE is not reported while looping.
        mSimpleExoPlayer.setRepeatMode(mIsLoop ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        // The two true flags reset the playback position and the player state, so each prepare
        // starts from the default position.
        mSimpleExoPlayer.prepare(mediaSource, true, true);
        // The texture is wrapped in a Surface for the player; with no texture only audio is
        // output.
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            mSimpleExoPlayer.setVideoSurface(surface);
        }
    }

    /**
     * Frees the view and its texture, then nulls the field so the next onSurfaceTextureAvailable
     * takes the prepare path instead of the reattach path.
     */
    private void resetSurfaceTexture() {
        if (mSurfaceTexture != null) {
            PPVideoUtils.releaseTextureView(mTextureViewReference.get());
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * Moves the shared texture view into a new parent. A snapshot of the current frame is left
     * behind in an ImageView so the old spot shows a still picture. Detaching fires
     * onSurfaceTextureDestroyed, which returns false while the view is referenced, so the texture
     * survives. Reattaching fires onSurfaceTextureAvailable, which puts the saved texture back.
     */
    @Override
    public void exchangePlayView(ViewGroup parent) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (mTextureViewReference.get() != null) {
            if (mTextureViewReference.get().getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) mTextureViewReference.get().getParent();
                Bitmap bitmap = mTextureViewReference.get().getBitmap();
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setImageBitmap(bitmap);
                // Index -1 appends the snapshot as the last child, drawn over the earlier
                // children.
                viewGroup.addView(imageView, -1, layoutParams);
                viewGroup.removeView(mTextureViewReference.get());
            }
            parent.removeAllViews();
            parent.addView(mTextureViewReference.get(), -1, layoutParams);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 before any player is built.
        return mSimpleExoPlayer != null ? mSimpleExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer returns C.TIME_UNSET while the duration is unknown; 0 is returned only when no
        // player exists.
        return mSimpleExoPlayer != null ? mSimpleExoPlayer.getDuration() : 0;
    }

    @Override
    public TextureView getTextureView() {
        return mTextureViewReference.get();
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * The injectView argument is ignored by this and the following queries; state is global to the
     * singleton.
     */
    @Override
    public boolean isBuffering(IPlayerView injectView) {
        return isBuffering;
    }

    @Override
    public boolean isCompleted(IPlayerView injectView) {
        return mCurrentState == State.COMPLETE;
    }

    @Override
    public boolean isError(IPlayerView injectView) {
        return mCurrentState == State.ERROR;
    }

    @Override
    public boolean isNormal(IPlayerView injectView) {
        return mCurrentState == State.NORMAL;
    }

    @Override
    public boolean isPause(IPlayerView injectView) {
        return mCurrentState == State.PAUSE;
    }

    @Override
    public boolean isPrepare(IPlayerView injectView) {
        return mCurrentState == State.PREPARE;
    }

    @Override
    public boolean isStart(IPlayerView injectView) {
        return mCurrentState == State.START;
    }

    @Override
    public void mute() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setVolume(VOLUME_MUTE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error while paused updates the state silently; in any other state the listener
        // receives onError.
        if (mCurrentState != State.PAUSE) {
            notifyStateChange(State.ERROR);
        } else {
            mCurrentState = State.ERROR;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only READY, ENDED and BUFFERING are handled; STATE_IDLE changes nothing. READY reports
        // the buffer end and then START or PAUSE from playWhenReady, so a READY after pause()
        // reports PAUSE again.
        switch (playbackState) {
            case Player.STATE_READY: {
                isBuffering = false;
                if (mPlayListenerReference.get() != null) {
                    mPlayListenerReference.get().onBufferEnd();
                }
                if (playWhenReady) {
                    notifyStateChange(State.START);
                } else {
                    notifyStateChange(State.PAUSE);
                }
                break;
            }
            case Player.STATE_ENDED: {
                notifyStateChange(State.COMPLETE);
                break;
            }
            case Player.STATE_BUFFERING: {
                isBuffering = true;
                if (mPlayListenerReference.get() != null) {
                    mPlayListenerReference.get().onBuffering();
                }
                break;
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRenderedFirstFrame() {
        // The first drawn frame is what the listener receives as the end of preparation.
        if (mPlayListenerReference.get() != null) {
            mPlayListenerReference.get().onPrepareEnd();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture after prepare triggers building the player. Later textures come from
        // the view being reattached, and the saved one is swapped back in so the running player
        // keeps drawing without being prepared again. Nothing happens once the view reference is
        // cleared.
        ResizeTextureView view = mTextureViewReference.get();
        if (view != null) {
            if (mSurfaceTexture == null) {
                mSurfaceTexture = surface;
                prepareAsync(view.getContext(), surface);
            } else {
                if (mSurfaceTexture != view.getSurfaceTexture()) {
                    view.setSurfaceTexture(mSurfaceTexture);
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the texture for reuse, since resetSurfaceTexture releases it;
        // true, after release has cleared the reference, lets the TextureView free it.
        return mTextureViewReference.get() == null;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // The stored size is also passed to the view, which uses it for scaling.
        mVideoWidth = width;
        mVideoHeight = height;
        if (mTextureViewReference.get() != null) {
            mTextureViewReference.get().setVideoSize(new Point(width, height));
        }
    }

    @Override
    public void pause() {
        if (mSimpleExoPlayer != null) {
            // PAUSE is reported immediately; the player's own READY callback with playWhenReady
            // false may report it a second time.
            mSimpleExoPlayer.setPlayWhenReady(false);
            notifyStateChange(State.PAUSE);
        }
    }

    /**
     * The Uri overload does nothing; playback is set up only through the String overload.
     */
    @Override
    public void prepare(Context context, ViewGroup parent, Uri uri, boolean isMute, int scaleType, int rotation) {

    }

    @Override
    public void prepare(Context context, ViewGroup parent, String url, boolean isMute, int scaleType, int rotation,
                        boolean isLoop) {
        // The order matters: the old texture is reset before the new view is added, so that view's
        // first surface callback builds the player. With a parent, the player exists only once
        // that surface becomes available.
        mUrl = url;
        mIsLoop = isLoop;
        isBuffering = false;
        notifyStateChange(State.PREPARE);
        resetSurfaceTexture();
        if (parent != null) {
            ResizeTextureView resizeTextureView = new ResizeTextureView(context);
            resizeTextureView.setRotation(rotation);
            resizeTextureView.setSurfaceTextureListener(this);
            resizeTextureView.setScaleType(scaleType);
            parent.removeAllViews();
            parent.addView(resizeTextureView, -1, resizeTextureView.generateDefaultLayoutParams());
            mTextureViewReference = new WeakReference<>(resizeTextureView);
        } else {
            // 异步准备
            prepareAsync(context, null);
        }
    }

    @Override
    public void release() {
        // The texture is freed before the player, and the view reference is then cleared so later
        // destroy callbacks return true.
        resetSurfaceTexture();
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.release();
        }
        if (mTextureViewReference.get() != null) {
            mTextureViewReference = new WeakReference<>(null);
        }
    }

    @Override
    public void seekTo(long time) {
        // Seeking from PAUSE resumes playback first, so a seek always leaves the player playing.
        if (mCurrentState == State.PAUSE) {
            start();
        }
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.seekTo(time);
        }
    }

    @Override
    public void setMediaPlayListener(MediaPlayListener playListener) {
        // The listener is held weakly; the caller must keep its own strong reference, or callbacks
        // stop once it is collected.
        mPlayListenerReference = new WeakReference<>(playListener);
    }

    @Override
    public void start() {
        if (mSimpleExoPlayer != null) {
            // START is reported at once, before the player reaches READY; reaching READY reports
            // START again.
            mSimpleExoPlayer.setPlayWhenReady(true);
            notifyStateChange(State.START);
        }
    }

    @Override
    public void unMute() {
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setVolume(VOLUME_UN_MUTE);
        }
    }
}
