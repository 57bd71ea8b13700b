/*
 * A ScrollView that can cap its own height. The two XML constructors read a max height from the
 * MyScrollView styleable. onMeasure then swaps the parent's height spec for an AT_MOST spec of
 * that size. Views built in code never read the attribute, so they are not capped.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.update.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.daltefen.solbevia.R;

public class MyScrollView extends ScrollView {
    private int maxHeight;

    public MyScrollView(Context context) {
        // Reads no attributes, so maxHeight stays 0 and no cap applies.
        super(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.MyScrollView);
        // Reads index 0 of the styleable. If the attribute is absent, it keeps the current value,
        // which is 0. If it is match_parent or wrap_content, the result is negative. Either way
        // the cap stays off.
        maxHeight = arr.getLayoutDimension(0, maxHeight);
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cap the height at the configured maximum, if any
        int newHeightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        // With maxHeight 300px and a parent offering EXACTLY 800, the view is measured AT_MOST
        // 300. The cap replaces the parent's limit and does not combine with it.
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

}
