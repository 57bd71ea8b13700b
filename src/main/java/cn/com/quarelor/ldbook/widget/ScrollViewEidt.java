/*
 * A ScrollView that never intercepts touch events, so its children, such as editable fields,
 * receive each gesture first.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEidt extends ScrollView {

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public ScrollViewEidt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
