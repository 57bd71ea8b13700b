package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The banners' ViewPager: its own listener and transformer types, and a replaceable Scroller that
 * sets how long an automatic page turn takes.
 */
public class HorizontallyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    public HorizontallyViewPager(Context context) {
        super(context);
    }

    public HorizontallyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page turns run on the given Scroller from now on (ViewPager keeps it in mScroller). */
    public void setScroller(Scroller scroller) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
