/*
 * A RecyclerView that always lays items out in a horizontal row and can stop the nearest enclosing
 * ViewPager from taking its touches. While `interceptTouch` is set, each dispatched event walks up
 * the parent chain and asks the first ViewPager it finds not to intercept.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class HorizontalRecyclerView extends RecyclerView {

    public boolean interceptTouch;

    //region 构造器
    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    //region 做事
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 禁止最近的外层 ViewPager 拦截触摸事件
        if (interceptTouch) {
            ViewParent parent = this;
            // The walk stops at the first ViewPager ancestor and skips any other parents,
            // including RecyclerViews; with no ViewPager above, no request is made.
            while (parent.getParent() != null) {
                parent = parent.getParent();
                if (parent instanceof ViewPager) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //region 重写
    @Override
    public void setAdapter(final Adapter adapter) {
        // Any layout manager set earlier is replaced, so the list is horizontal whatever the
        // caller set before.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        super.setAdapter(adapter);
    }
    //endregion
    //endregion
}
