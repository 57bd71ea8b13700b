/*
 * Decides whether a horizontal drag at a touch point should go to a scrollable descendant instead
 * of turning the page. canScroll walks the view tree from the topmost child down, keeps only
 * children whose bounds, shifted by their translation, contain the point, and recurses with the
 * point converted into that child's coordinates.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BetterViewPager extends HackyViewPager {

    public BetterViewPager(Context context) {
        super(context);
    }

    public BetterViewPager(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * 递归检查子 view 在触摸点处能否横向滚动
     * @param v view
     * @param checkV 是否检查 v 自身
     * @param dx 滑动的x轴偏移
     * @param x view的x轴坐标
     * @param y view的y轴坐标
     * @return 是否能滚动
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            // 滚动的偏移
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                final int childTranslationX = (int) child.getTranslationX();
                final int childTranslationY = (int) child.getTranslationY();
                // Example: x 100, parent scrollX 0, child left 80 and translationX 10 give a hit
                // (100 ≥ 90), and the recursive call gets x 10; translations are truncated to
                // whole pixels.
                if (x + scrollX >= child.getLeft() + childTranslationX &&
                        x + scrollX < child.getRight() + childTranslationX &&
                        y + scrollY >= child.getTop() + childTranslationY &&
                        y + scrollY < child.getBottom() + childTranslationY) {
                    if (canScroll(child, true, dx, x + scrollX - child.getLeft() - childTranslationX,
                            y + scrollY - child.getTop() - childTranslationY)) {
                        return true;
                    }
                }
            }
        }

        // A positive dx (finger moving right) asks whether v can scroll toward its start, hence
        // -dx.
        return checkV && v.canScrollHorizontally(-dx);
    }
}
