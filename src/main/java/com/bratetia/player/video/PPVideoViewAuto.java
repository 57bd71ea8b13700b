/*
 * Video view variant that only passes container clicks through while the video is not playing and
 * inflates its own layout. It can compare its playback URL with another view's, and it notifies an
 * optional listener after each reset.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bratetia.player.R;

public class PPVideoViewAuto extends PPVideoViewTiny {

    private OnResetListener onResetListener;

    public interface OnResetListener {
        void onReset();
    }

    public PPVideoViewAuto(Context context) {
        super(context);
    }

    public PPVideoViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewAuto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void clickContainer() {
        //视频未在播放时才响应点击
        if (!isStart()) {
            super.clickContainer();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_layout_player_auto;
    }

    public boolean isSampleVideo(PPVideoView video) {
        // TextUtils.equals treats two null URLs as equal and returns false when only one of them
        // is null.
        return TextUtils.equals(getUrl(), video.getUrl());
    }

    @Override
    public void reset() {
        super.reset();
        // The listener runs only after the parent reset has finished, so it sees the reset state;
        // with no listener set, reset does nothing extra.
        if (onResetListener != null) onResetListener.onReset();
    }

    public void setOnResetListener(OnResetListener onResetListener) {
        this.onResetListener = onResetListener;
    }
}
