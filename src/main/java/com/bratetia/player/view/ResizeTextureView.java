package com.bratetia.player.view;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The surface the video is drawn on. It sizes itself inside its parent from the video's size and
 * rotation, by scale type: {@link #SCALE_FILL} covers the parent (cropping the video),
 * {@link #SCALE_FIT} (and any other type) shows the whole video, letterboxed.
 */
public class ResizeTextureView extends TextureView {
    public static final int SCALE_FILL = 2;
    public static final int SCALE_FIT = 4;

    private int mScaleType = SCALE_FIT;
    private int mRotation;
    private Point mVideoSize;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    /** The video's rotation in degrees (0, 90, 180, 270). */
    public void setRotation(int rotation) {
        mRotation = rotation;
        super.setRotation(rotation);
        requestLayout();
    }

    public void setVideoSize(Point size) {
        mVideoSize = size;
        requestLayout();
    }

    /** Centred in its parent. */
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoSize == null || mVideoSize.x <= 0 || mVideoSize.y <= 0 || parentW == 0 || parentH == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        boolean turned = mRotation % 180 != 0;
        // A turned view is measured in its own (unturned) frame: the parent's sides swap.
        int boxW = turned ? parentH : parentW;
        int boxH = turned ? parentW : parentH;
        float videoRatio = (float) mVideoSize.x / mVideoSize.y;
        float boxRatio = (float) boxW / boxH;
        int w, h;
        if ((mScaleType == SCALE_FILL) == (videoRatio > boxRatio)) {
            h = boxH;
            w = (int) (boxH * videoRatio);
        } else {
            w = boxW;
            h = (int) (boxW / videoRatio);
        }
        setMeasuredDimension(w, h);
    }
}
