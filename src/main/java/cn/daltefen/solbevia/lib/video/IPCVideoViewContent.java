/*
 * Same player as IPCVideoView, with the replay overlay and resume start, except that
 * needExitFullscreenWhenCompleted returns true, so completion asks the base player to leave
 * fullscreen.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;

public class IPCVideoViewContent extends IPCVideoView {
    public IPCVideoViewContent(Context context) {
        super(context);
    }

    public IPCVideoViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCVideoViewContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean needExitFullscreenWhenCompleted() {
        return true;
    }
}
