/*
 * Callbacks that receive a new scale or a new center point, each with an origin code.
 */
package app.image4;

import android.graphics.PointF;

/**
 * 功能描述：缩放，中心监听
 */
public interface ScaleCenterListener {
    void onScaleChanged(float scale, int origin);

    void onCenterChanged(PointF newCenter, int origin);
}
