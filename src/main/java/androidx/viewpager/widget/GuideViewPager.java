package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ViewPager of the image guide, with its own page-change listener type for the indicator.
 */
public class GuideViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public GuideViewPager(Context context) {
        super(context);
    }

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
