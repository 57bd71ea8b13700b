/*
 * Guide ad video view that keeps all behaviour of PPVideoViewAd and only supplies its own layout
 * resource, layout_video_guide, through getLayout.
 */
package cn.daltefen.solbevia.lib.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.daltefen.solbevia.R;

import com.bratetia.player.video.PPVideoViewAd;

/**
 * 引导广告页
 */
public class IPCVideoViewGuide extends PPVideoViewAd {

    public IPCVideoViewGuide(Context context) {
        super(context);
    }

    public IPCVideoViewGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCVideoViewGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_video_guide;
    }
}
