/*
 * Single-method callback handing a MotionEvent to custom touch handling.
 */
package listcard;

import android.view.MotionEvent;

/**
 * 通过回调的方式来做自定义的touch事件处理
 */
public interface TouchListener {
    boolean onTouchEvent(MotionEvent event);
}
