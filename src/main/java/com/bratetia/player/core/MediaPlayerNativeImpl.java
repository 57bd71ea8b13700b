/*
 * Plays a URL through Android's MediaPlayer and maps its callbacks onto the same state set and
 * weakly held MediaPlayListener. The String prepare resets or recreates the player, registers this
 * object for each callback and calls prepareAsync; onPrepared then notifies and calls start, so
 * playback begins without another call. release stops and frees the player and sets the field to
 * null, which the methods that use the player check; a later String prepare builds a new one. No
 * view is created, so the view-related methods return null or 0 or do nothing.
 */
package com.bratetia.player.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bratetia.player.IPPMediaPlayer;
import com.bratetia.player.IPlayerView;
import com.bratetia.player.listener.MediaPlayListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaPlayerNativeImpl extends IPPMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

    /**
     * Volatile so the double-checked locking in instance() never publishes a partly built object.
     */
    private static volatile MediaPlayerNativeImpl instance = null;

    /**
     * Created eagerly; prepare reuses it through reset until release sets it to null.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private WeakReference<MediaPlayListener> mPlayListenerReference = new WeakReference<>(null);
    private boolean isBuffering = false;
    private IPPMediaPlayer.State mCurrentState = IPPMediaPlayer.State.NORMAL;

    private MediaPlayerNativeImpl() {
    }

    public static MediaPlayerNativeImpl instance() {
        if (instance == null) {
            synchronized (MediaPlayerImpl.class) {
                if (instance == null) {
                    instance = new MediaPlayerNativeImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The state is set before dispatch, so listeners querying isStart() and the like inside a
     * callback see the new value.
     */
    private void notifyStateChange(IPPMediaPlayer.State state) {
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

    @Override
    public void exchangePlayView(ViewGroup viewGroup) {

    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 once release has cleared the player.
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public TextureView getTextureView() {
        return null;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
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

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Values above 95 become 100, e.g. 96 becomes 100, and 0 is never forwarded.
        if (percent > 95) percent = 100;
        if (mPlayListenerReference.get() != null && percent != 0)
            mPlayListenerReference.get().onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        notifyStateChange(State.COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        notifyStateChange(State.ERROR);
        // Returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // and ERROR stays the state.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // what 701 sets isBuffering and calls onBuffering; 702 clears it and calls onBufferEnd;
        // all other codes are ignored.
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
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback starts right after onPrepareEnd, so the listener sees onPrepareEnd followed by
        // onStart.
        if (mPlayListenerReference.get() != null) {
            mPlayListenerReference.get().onPrepareEnd();
        }
        start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (mPlayListenerReference.get() != null) {
            mPlayListenerReference.get().onSeekComplete();
        }
    }

    @Override
    public void pause() {
        // Pause is only made and notified while playback has started.
        if (mMediaPlayer != null && mCurrentState == IPPMediaPlayer.State.START) {
            mMediaPlayer.pause();
            notifyStateChange(IPPMediaPlayer.State.PAUSE);
        }
    }

    @Override
    public void prepare(Context context, ViewGroup playerView, String url,
                        boolean isMute, int scaleType, int rotation, boolean loop) {
        prepare(url);
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in states such as idle; catching
                // it lets release still run.
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void seekTo(long position) {
        if (mMediaPlayer != null) {
            // Narrowed to int because MediaPlayer.seekTo takes int milliseconds; no lower bound is
            // applied here.
            mMediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void setMediaPlayListener(MediaPlayListener mediaPlayListener) {
        mPlayListenerReference = new WeakReference<>(mediaPlayListener);
    }

    @Override
    public void start() {
        // Has no state check, so onPrepared can call it straight from PREPARE; START is notified
        // after MediaPlayer.start returns.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            notifyStateChange(IPPMediaPlayer.State.START);
        }
    }

    @Override
    public void unMute() {
    }

    private void prepare(String url) {
        // A null or empty URL returns without any state change or notification.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // reset returns the existing player to idle so setDataSource can be called again; after
        // release a new instance is made instead.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnInfoListener(this);
        // Only IOException is caught and turned into ERROR; other exceptions from these calls
        // reach the caller.
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            notifyStateChange(IPPMediaPlayer.State.ERROR);
            return;
        }
        // This is notified last, once prepareAsync has been called. After an IOException ERROR is
        // the state left.
        notifyStateChange(IPPMediaPlayer.State.PREPARE);
    }

    @Override
    public void prepare(Context context, ViewGroup viewGroup, Uri uri,
                        boolean isMute, int scaleType, int rotation) {

    }
}
