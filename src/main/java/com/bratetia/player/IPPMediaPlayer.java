/*
 * Abstract contract for the single player engine that PPVideoManager drives. It prepares a source
 * into a given container, either by Uri or by URL string, and then starts, pauses, seeks, mutes
 * and releases it. It reports lifecycle events through the MediaPlayListener set on it. The state
 * queries take the IPlayerView being asked about, so an implementation can answer per view;
 * PPVideoManager forwards them only for its current view.
 */
package com.bratetia.player;

import android.content.Context;
import android.net.Uri;
import android.view.TextureView;
import android.view.ViewGroup;

import com.bratetia.player.listener.MediaPlayListener;

/**
 * 播放器接口
 */
public abstract class IPPMediaPlayer {

    public enum State {
        NORMAL, PREPARE, START, PAUSE, ERROR, COMPLETE
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    /**
     * 是否是缓冲中
     */
    public abstract boolean isBuffering(IPlayerView view);


    public abstract boolean isNormal(IPlayerView view);


    public abstract boolean isStart(IPlayerView view);

    /**
     * 是否是准备中
     */
    public abstract boolean isPrepare(IPlayerView view);


    public abstract boolean isPause(IPlayerView view);


    /**
     * 是否是播放结束
     */
    public abstract boolean isCompleted(IPlayerView view);


    /**
     * 是否是播放错误
     */
    public abstract boolean isError(IPlayerView view);

    /**
     * 播放暂停
     */
    public abstract void pause();

    /**
     * 播放开始
     */
    public abstract void start();

    public abstract void prepare(Context context, ViewGroup viewGroup,
                                 Uri uri, boolean isMute, int aspectRatio, int rotation);


    /**
     * Unlike the Uri overload, this one also takes a looping flag; PPVideoManager picks between
     * the two by IPlayerView.useUri().
     */
    public abstract void prepare(Context context, ViewGroup viewGroup, String url,
                                 boolean isMute, int aspectRatio, int rotation, boolean looping);


    /**
     * 播放停止
     */
    public abstract void release();

    /**
     * 播放底层切换
     */
    public abstract void exchangePlayView(ViewGroup viewGroup);


    /**
     * PPVideoManager calls this only when the target is below the current duration and its view is
     * neither buffering nor in error.
     */
    public abstract void seekTo(long progress);

    /**
     * 音频静音
     */
    public abstract void mute();

    /**
     * 音频静音恢复
     */
    public abstract void unMute();

    public abstract TextureView getTextureView();


    public abstract void setMediaPlayListener(MediaPlayListener mediaPlayListener);
}
