// Stand-in for PageIndicatorView (com.rd), which no registry serves: one dot per page of a ViewPager, the
// current page's dot in the selected colour, following the pager as it turns.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.utils.DensityUtils;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = DensityUtils.dpToPx(6);
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private int count;
    private int selection;
    private ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // Attributes are ignored, so the radius and colours keep these defaults unless they are
        // set in code. The library reads them from its piv_ attributes.
        super(context, attrs);
    }

    public void setRadius(float radiusPx) {
        radius = radiusPx;
        requestLayout();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            selection = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        selection = Math.max(0, Math.min(position, Math.max(count - 1, 0)));
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = (int) (radius * 2);
        int width = count == 0 ? 0 : count * diameter + (count - 1) * (int) radius * 2;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float startX = (getWidth() - (count * radius * 2 + (count - 1) * radius * 2)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(startX + i * step, cy, radius, paint);
        }
    }

    /**
     * The dots change only when a page is selected. The library can also move the selection with
     * the scroll offset when interactive animation is on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() != count) {
            count = viewPager.getAdapter().getCount();
            requestLayout();
        }
        setSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
