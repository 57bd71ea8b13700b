/*
 * Player view on top of PPVideoView that adds a replay overlay taken from its own layout. initView
 * looks the overlay up and makes this view its click listener; onComplete hides the start button
 * and thumbnail and shows the overlay, and a click on it restarts playback through clickStart.
 * hideAllView hides the overlay along with the base views. Completion does not ask to leave
 * fullscreen, and buffering updates are ignored.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.daltefen.solbevia.R;

import com.bratetia.player.video.PPVideoView;

public class IPCVideoView extends PPVideoView {

    private View replayLayout;

    public IPCVideoView(Context context) {
        super(context);
    }

    /**
     * 断点续播
     */
    public void continueStart(long progress) {
        // A progress of zero or less sets no resume position, so clickStart runs with no resume
        // point set here.
        if (progress > 0) {
            setContinueProgress(progress);
        }
        clickStart();
    }

    @Override
    protected void hideAllView() {
        super.hideAllView();
        replayLayout.setVisibility(GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_video_view;
    }

    @Override
    protected void initView() {
        super.initView();
        replayLayout = findViewById(R.id.layout_replay);
        replayLayout.setOnClickListener(this);
    }

    @Override
    protected boolean needExitFullscreenWhenCompleted() {
        return false;
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for its own controls, then the replay overlay's id is
        // checked.
        super.onClick(v);
        if (v.getId() == R.id.layout_replay) {
            clickStart();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        bt_start.setVisibility(GONE);
        thumb.setVisibility(GONE);
        replayLayout.setVisibility(VISIBLE);
    }

    public IPCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
