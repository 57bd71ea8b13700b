/*
 * A RecyclerView that always lays items out in a vertical list and can stop the nearest enclosing
 * RecyclerView from taking its touches. While `interceptTouch` is set, each dispatched event walks
 * up the parent chain and asks the first RecyclerView it finds not to intercept.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class EmptyChildRecyclerView extends RecyclerView {

    //region 属性

    public boolean interceptTouch;
    //endregion

    //region 构造器
    public EmptyChildRecyclerView(Context context) {
        this(context, null);
    }

    public EmptyChildRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyChildRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    //region 做事
    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every event, so turning the flag on mid-gesture takes effect from the next
        // event.
        if (interceptTouch) {
            // 禁止最近的外层 RecyclerView 拦截触摸事件
            ViewParent parent = this;
            // The walk stops at the first RecyclerView ancestor; if there is none, it reaches the
            // root and makes no request.
            while (parent.getParent() != null) {
                parent = parent.getParent();
                if (parent instanceof RecyclerView) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    //endregion

    //region 重写
    @Override
    public void setAdapter(final Adapter adapter) {
        // Any layout manager set earlier is replaced here, so the list is vertical whatever the
        // caller set before.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        super.setAdapter(adapter);
    }
    //endregion
}
