package cn.daltefen.solbevia.custom.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that does not keep the touches it does not use itself: Toolbar consumes every touch
 * on its area, this one lets them pass to the views below (the collapsing header under it).
 */
public class PassTouchToolbar extends Toolbar {

    public PassTouchToolbar(Context context) {
        super(context);
    }

    public PassTouchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassTouchToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
