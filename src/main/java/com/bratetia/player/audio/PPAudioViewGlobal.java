/*
 * Audio view with its own PPVideoManager, so its state queries are answered for this view rather
 * than by the global singleton. The constructor builds that manager by reflection, using the
 * no-argument constructor of the singleton's class. It then injects the ExoPlayerImpl singleton as
 * the manager's mMediaPlayer, so the player itself stays shared. setUp resets the view before
 * switching to a different URL, and the view offers no video container.
 */
package com.bratetia.player.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetia.player.PPVideoManager;
import com.bratetia.player.core.ExoPlayerImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class PPAudioViewGlobal extends PPAudioView {


    public PPAudioViewGlobal(Context context) {
        this(context, null);
    }

    public PPAudioViewGlobal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPAudioViewGlobal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        generatePPVideoManager();
    }

    /**
     * 新建一个独立的PPVideoManager
     */
    private void generatePPVideoManager() {
        try {
            // getClass on the instance means a subclass returned by instance() is the class that
            // gets constructed.
            Constructor declaredConstructor = PPVideoManager.instance().getClass().getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            mPPVideoManager = (PPVideoManager) declaredConstructor.newInstance();
            Field mMediaPlayer = mPPVideoManager.getClass().getDeclaredField("mMediaPlayer");
            mMediaPlayer.setAccessible(true);
            mMediaPlayer.set(mPPVideoManager, ExoPlayerImpl.instance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是否处于loading状态
     */
    public boolean isLoading() {
        // Preparing counts both as loading here and as playing in isPlaying, so both can be true
        // at once.
        return mPPVideoManager.isPrepare(this) ||
                mPPVideoManager.isBuffering(this);
    }

    @Override
    public boolean isPause() {
        return mPPVideoManager.isPause(this);
    }

    /**
     * 当前是否处于播放或者准备状态
     */
    public boolean isPlaying() {
        return mPPVideoManager.isStart(this) ||
                mPPVideoManager.isPrepare(this);
    }

    public void setUp(String url, String title) {
        setUp(url, title, 0);
    }

    @Override
    public void setUp(String url, String title, int duration) {
        // The first setUp, when mUrl is null, and any call with the same URL skip the reset.
        if (mUrl != null && !TextUtils.equals(url, mUrl)) {
            //已有地址且地址变化时，先复位
            reset();
        }
        super.setUp(url, title, duration);
    }

    @Override
    public ViewGroup getVideoContainer() {
        // Returning null means this view never supplies a container.
        return null;
    }
}
