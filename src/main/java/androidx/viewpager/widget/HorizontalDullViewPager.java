/*
 * Pager whose hover interception also fires when the pointer's x moves more than 4 px between
 * hover events.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalDullViewPager extends BetterViewPager {

    public HorizontalDullViewPager(Context context) {
        super(context);
    }

    public HorizontalDullViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    double lastX = 0;
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        boolean intercept = super.onInterceptHoverEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else {
            // This early return skips the lastX update, so the next event is compared against the
            // older position.
            if(Math.abs(event.getX() - lastX) > 4) {
                return true;
            }
            lastX = event.getX();
        }
        return intercept;
    }
}
