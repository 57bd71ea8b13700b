/*
 * Runs a compact player with no bottom bar, whose list position is kept in mPosition. Each state
 * callback hides the bottom bar and sets the start button, close button and shade for that state.
 * Taps on the container pause or resume through the shared manager, and taps on the start button
 * resume, pause or fall back to the base start. The close button is shown or hidden only when a
 * close listener has been added, and its clicks are forwarded to that listener.
 */
package com.bratetia.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bratetia.player.R;

/**
 * 原子化视频播放器，意味着这个播放器功能较原始。
 * !!!需要添加关闭播放的监听视图，不设置点击后自动隐藏关闭按钮
 * 没有底部的控制视图
 * 播放过程中只会显示，开始、关闭、加载、阴影
 * 其他状态只显示，关闭、阴影
 */
public class PPVideoViewTiny extends PPVideoView {
    /**
     * While null, showClose and hideClose leave bt_close as it is.
     */
    protected View.OnClickListener mCloseClickListener;
    protected int mPosition = 0;  // 小窗口记录在列表的位置
    protected View bt_close;

    public PPVideoViewTiny(Context context) {
        super(context);
    }

    public PPVideoViewTiny(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PPVideoViewTiny(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCloseClickListener(OnClickListener listener) {
        // Replaces any earlier listener; null stops both forwarding and close-button visibility
        // changes.
        this.mCloseClickListener = listener;
    }

    @Override
    public void clickContainer() {
        // Playing pauses and paused resumes; any other state ignores the tap.
        if (isStart()) {
            mPPVideoManager.pause(this);
        } else if (isPause()) {
            mPPVideoManager.start(this);
        }
    }

    @Override
    public void clickStart() {
        //非播放起始位置 - 暂停时
        if (mPPVideoManager.isPause(this)) {
            // If the manager reports buffering right after resuming, the buffering UI is shown at
            // once.
            continuePlay();
            if (mPPVideoManager.isBuffering(this)) {
                onBuffering();
            }
        } else if (mPPVideoManager.isStart(this)) {
            mPPVideoManager.pause(this);
        } else {
            // States other than paused and playing use the base start.
            super.clickStart();
        }
    }

    @Override
    protected void dismissControlView() {
        super.dismissControlView();
        // "播放、加载<->" 关闭 阴影<->
        if (mPPVideoManager.isStart(this)) {
            bt_start.setVisibility(View.GONE);
        }
        if (mPPVideoManager.isBuffering(this)) {
            loading.setVisibility(View.VISIBLE);
        }
        if (mPPVideoManager.isStart(this)) {
            hideClose();
        }
        if (mPPVideoManager.isStart(this)) {
            layout_shade.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.pp_layout_player_tiny;
    }

    public int getPosition() {
        return mPosition;
    }

    protected void hideClose() {
        if (mCloseClickListener != null) {
            bt_close.setVisibility(GONE);
        }
    }

    @Override
    protected void hideOrShowControlView() {
        // "播放<->" 加载<-> 关闭<-> 阴影<->
        if (mPPVideoManager.isStart(this)) {
            bt_start.setVisibility(bt_start.getVisibility() == VISIBLE ? View.GONE : View.VISIBLE);
        } else if (mPPVideoManager.isPause(this)) {
            bt_start.setVisibility(View.VISIBLE);
        }
        if (bt_start.getVisibility() == View.VISIBLE) {
            loading.setVisibility(View.GONE);
        } else if (mPPVideoManager.isBuffering(this)) {
            loading.setVisibility(View.VISIBLE);
        }
        if (mPPVideoManager.isStart(this) || mPPVideoManager.isBuffering(this)) {
            if (bt_close.getVisibility() == VISIBLE) {
                hideClose();
            } else {
                showClose();
            }
        } else {
            showClose();
        }
        // A visible start button always brings back the close button, overriding the toggle above.
        if (bt_start.getVisibility() == View.VISIBLE) {
            showClose();
        }
        if (bt_start.getVisibility() == View.VISIBLE
                || bt_close.getVisibility() == View.VISIBLE) {
            layout_shade.setVisibility(VISIBLE);
        } else {
            layout_shade.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        bt_close = findViewById(R.id.pp_tiny_close);
        // Close clicks reach onClick, which passes them on only when a listener is set.
        bt_close.setOnClickListener(this);
    }

    @Override
    public void onBufferEnd() {
        super.onBufferEnd();
    }

    @Override
    public void onBuffering() {
        super.onBuffering();
        // Buffering hides the bottom bar and start button, leaving the spinner alone.
        setBottomVisibility(false);
        bt_start.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.pp_tiny_close) {
            if (mCloseClickListener != null) mCloseClickListener.onClick(view);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        showClose();
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onError() {
        super.onError();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(View.GONE);
        layout_shade.setVisibility(VISIBLE);
    }

    /**
     * Idle and paused show the start button, while prepare and error hide it; every state keeps
     * close and the shade visible.
     */
    @Override
    public void onNormal() {
        super.onNormal();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(View.VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(View.VISIBLE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setBottomVisibility(false);
        showClose();
        bt_start.setVisibility(View.GONE);
        layout_shade.setVisibility(VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        setBottomVisibility(false);
        // The start button is left as the base onStart set it.
        showClose();
        layout_shade.setVisibility(VISIBLE);
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    protected void showClose() {
        if (mCloseClickListener != null) {
            bt_close.setVisibility(VISIBLE);
        }
    }

}
