/*
 * Contract accepted by ActivitySwipeBackHelper's constructor, with one swipe-priority flag.
 */
package app.swipeback;

public interface SwipeBackCapable {

    /**
     * 是否优先处理侧滑
     */
    boolean swipeBackPriority();
}
