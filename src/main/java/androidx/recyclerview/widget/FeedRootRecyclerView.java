/*
 * Blocks touch scrolling when `interceptTouch` is set, and tracks whether the current gesture has
 * become a horizontal drag. On ACTION_DOWN it records the start point. On ACTION_MOVE, once
 * horizontal travel passes the slop and exceeds vertical travel, `dragging` stays true until
 * ACTION_UP or ACTION_CANCEL.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FeedRootRecyclerView extends BetterRecyclerView {

    /**
     * 自定义重要使用的几个对象
     */
    protected int scaledTouchSlop;
    private float downY2, downX2;
    private boolean dragging;
    private boolean interceptTouch;

    //region 构造器
    public FeedRootRecyclerView(Context context) {
        this(context, null);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    //endregion

    //region 做事
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Uses the raw action, unmasked.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {//拖拽中
                    // While dragging, only the flag decides interception; the parent classes'
                    // tests are skipped.
                    return interceptTouch;
                } else {
                    //计算移动坐标
                    float distanceY = e.getY();
                    float distanceX = e.getX();
                    //计算出x和y方向移动距离
                    float mx = Math.abs(distanceX - downX2);
                    // Distances from the down point, e.g. 12 px across and 5 px down with slop 8
                    // starts a drag, while 12 across and 15 down does not.
                    float my = Math.abs(distanceY - downY2);

                    //拖拽状态判断逻辑
                    if (mx > scaledTouchSlop) {//水平超过最小滑动距离
                        if (mx > my) {//x大y小为拖动
                            //拖拽的前提条件--水平距离大于竖直距离,且水平距离大于最小距离
                            dragging = true;
                            return interceptTouch;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the drag latch so the next gesture is judged from scratch.
                dragging = false;
                break;
            case MotionEvent.ACTION_DOWN:
                downX2 = e.getX();
                downY2 = e.getY();
                // Falls into the empty default case.
                dragging = false;
            default:
                break;
        }

        // Set, the flag forces interception; clear, the parent classes decide.
        return interceptTouch || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Rewrites the incoming event in place to ACTION_CANCEL, so the RecyclerView ends any
        // scroll instead of moving the list.
        if (interceptTouch) {
            // 拦截时将事件改为 ACTION_CANCEL 交给父类处理
            e.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(e);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
    //endregion
}
