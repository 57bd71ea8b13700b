/*
 * Base class for a view that hosts video playback: a FrameLayout that also receives player events
 * as a MediaPlayListener, and that takes the shared PPVideoManager singleton when constructed.
 * PPVideoManager asks the view for its source (getUrl or getUri, chosen by useUri), its container,
 * its video size for the mobile-data tip and whether it is muted. It calls back into the view for
 * reset, toasts, audio-focus loss and network loss.
 */
package com.bratetia.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratetia.player.listener.MediaPlayListener;

public abstract class IPlayerView extends FrameLayout implements MediaPlayListener {

    public enum PlayState {
        NORMAL, BEFORE, PREPARE, START, BUFFER,
        PAUSE, ERROR, COMPLETE, RESET
    }

    /**
     * Read by PPVideoManager.checkNetwork: while this is false on mobile data, a mobile-data tip
     * toast is shown before playback continues.
     */
    public boolean isShow4GWarn = false;

    /**
     * 播放进度的最大值
     */
    public static final int PROGRESS_MAX = 10000;

    protected PPVideoManager mPPVideoManager;

    public PPVideoManager getVideoManager() {
        return mPPVideoManager;
    }

    public IPlayerView(Context context) {
        this(context, null);
    }

    public IPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so all views share one manager and therefore compete for
        // one underlying player.
        this.mPPVideoManager = PPVideoManager.instance();
    }

    public abstract void clickStartBottom();

    public abstract void continuePlay();

    public abstract boolean enableShow4GTip();

    /**
     * 由于焦点切换马上要播放的情况的处理
     */
    public abstract void interruptFocusChanged();

    /**
     * 4G 提示消失
     */
    public void on4GWarnDismiss() {
    }

    /**
     * 获得视频大小
     */
    public abstract String getVideoSize();

    public abstract Uri getUri();

    /**
     * 播放地址
     */
    public abstract String getUrl();

    public abstract ViewGroup getVideoContainer();

    /**
     * 播放器复位
     */
    public abstract void reset();

    public abstract void start();

    public abstract void start(boolean isMute);

    /**
     * Read 100 ms after completion, error or release to decide whether audio focus can be
     * dropped.
     */
    public abstract boolean isNormal();

    public abstract boolean isWindowFocusPause();

    public abstract void toast(String msg);

    public abstract void toast(int id);

    /**
     * 音频焦点丢失
     */
    public abstract void onAudioFocusLoss(boolean isTransient);

    /**
     * 网络断开
     */
    protected abstract void onNetDisconnect();

    /**
     * Defaults to false, so PPVideoManager.start requests audio focus unless a subclass overrides
     * this.
     */
    public boolean isMute() {
        return false;
    }

    /**
     * 有些情况使用 URI 进行播放
     */
    public boolean useUri() {
        return false;
    }

    ////////////////////////////////////// 视频播放器回调 ///////////////////////////////

    @Override
    public void onBufferingUpdate(int percent) {

    }
}
