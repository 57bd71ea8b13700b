/*
 * Hands this view to NotchHelper.handleNotchForPie each time window insets reach it, then lets
 * FrameLayout apply the insets as usual; the three constructors only forward to FrameLayout.
 */
package cn.daltefen.solbevia.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.util.NotchHelper;

public class NotchFrameLayout extends FrameLayout {
    public NotchFrameLayout(Context context) {
        super(context);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Runs before the superclass call, so its work is done ahead of the insets being applied
        // here.
        NotchHelper.handleNotchForPie(this);
        return super.onApplyWindowInsets(insets);
    }

    public NotchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
