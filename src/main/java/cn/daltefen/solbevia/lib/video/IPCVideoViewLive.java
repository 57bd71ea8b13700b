/*
 * Live player built on PPVideoViewLive that adds the same replay overlay as IPCVideoView, from
 * layout_video_view_live. initView binds the overlay and routes its clicks to onClick, which
 * restarts playback via clickStart; onComplete hides the start button and thumbnail and shows the
 * overlay, and hideAllView hides it again. Completion does not ask to leave fullscreen and
 * buffering updates are ignored.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.daltefen.solbevia.R;

import com.bratetia.player.video.PPVideoViewLive;

public class IPCVideoViewLive extends PPVideoViewLive {

    private View replayLayout;

    public IPCVideoViewLive(Context context) {
        super(context);
    }

    @Override
    protected void hideAllView() {
        super.hideAllView();
        replayLayout.setVisibility(GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_video_view_live;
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
        // The base handler runs first so its own controls keep working; only then is the replay
        // overlay's id checked.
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

    public IPCVideoViewLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCVideoViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
