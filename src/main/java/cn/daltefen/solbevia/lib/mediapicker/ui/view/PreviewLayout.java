/*
 * Keeps a FrameLayout that shrinks and expands its own height between the height of its first
 * layout and a styled height, linked to an AppBarLayout and a scrolling RecyclerView inside a
 * CoordinatorLayout. One int, spinner, is the shared state: moveSpinner turns it into the view
 * height, and onLayout shifts the first child by the same amount. Drags on this view, flings,
 * timed Scroller animations and list pre-scrolls all end in moveSpinner, and settle snaps to
 * whichever end is nearer. The nested PreviewBehavior links spinner and the app bar offset in one
 * direction at a time, chosen by locked. It also watches touches on the list and tags it so that
 * nested pre-scroll can move the preview.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.lib.mediapicker.ui.behavior.AppBarBehavior;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.math.MathUtils;

@SuppressLint("ClickableViewAccessibility")
public class PreviewLayout extends FrameLayout implements CoordinatorLayout.AttachedBehavior,
        ViewTreeObserver.OnGlobalLayoutListener {

    // 可收起的预览布局，与AppBarLayout及列表的滑动联动

    // 布局大小
    private final int fullHeight;
    // 滑动修饰器
    private final Scroller scroller;
    // fling修饰器
    private final Scroller flingScroller;
    // 滑动追踪器
    private VelocityTracker velocityTracker;
    // PreviewBehavior
    private PreviewBehavior behavior;
    // 手势监听
    private final GestureDetector gestureDetector;
    // 滑动距离
    private int spinner;
    // 最大滑动距离
    private int maxSpinner;
    // 最后点击位置y
    private float lastTouchY;
    // 布局高度
    private int viewHeight;
    /**
     * Called from moveSpinner after every move that leaves spinner at maxSpinner, so a drag that
     * rests at that end can call it more than once.
     */
    private OnShrinkListener shrinkListener;

    public PreviewLayout(Context context) {
        this(context, null);
    }

    public PreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreviewLayout);
        // Index 0 is the first attribute of the PreviewLayout styleable, with 100 px when it is
        // absent; this is the height the view has when spinner equals maxSpinner.
        fullHeight = typedArray.getDimensionPixelSize(0, 100);
        typedArray.recycle();

        // The two scrollers run separately: scroller for timed snaps to an end, flingScroller for
        // velocity-driven flings, and computeScroll advances both.
        scroller = new Scroller(context, new DecelerateInterpolator());
        flingScroller = new Scroller(context, new DecelerateInterpolator());
        velocityTracker = VelocityTracker.obtain();
        behavior = new PreviewBehavior();
        // Waits for the first layout to learn the natural height, which fixes viewHeight and
        // maxSpinner.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap acts only when the view is fully shrunk, and then animates it back to
                // spinner 0.
                if (isAtBottom()) {
                    scrollToTop();
                }
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * Every height change passes through here. The new spinner is clamped to the range
     * maxSpinner..0. For example, with viewHeight 1000 and fullHeight 300, maxSpinner is -700, so
     * a delta of -900 from 0 stops at -700 and the height becomes 300. The height in the layout
     * params is rewritten, so the view must already have layout params.
     */
    private void moveSpinner(int delta) {
        spinner = MathUtils.clamp(spinner + delta, maxSpinner, 0);
        getLayoutParams().height = viewHeight + spinner;
        requestLayout();
        if (isAtBottom() && shrinkListener != null) {
            shrinkListener.onShrink();
        }
    }

    /**
     * Locks first so that the app bar follows the fling. The fling is bounded to maxSpinner..0,
     * and a positive (downward) velocity moves spinner toward 0.
     */
    private void fling(int velocityY) {
        setScrollLocked(true);
        flingScroller.fling(0, spinner, 0, velocityY, 0, 0, maxSpinner, 0);
        invalidate();
    }

    /**
     * Each frame feeds the current Y of a running scroller into setSpinner. When a fling stops
     * between the two ends, settle starts a timed snap to the nearer end, which then continues
     * through scroller.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setSpinner(scroller.getCurrY());
            postInvalidate();
        }
        if (flingScroller.computeScrollOffset()) {
            setSpinner(flingScroller.getCurrY());
            postInvalidate();
            if (flingScroller.isFinished() && !isAtLimit()) {
                settle();
            }
        }
        super.computeScroll();
    }

    /**
     * Chooses which side leads. When locked, onLayout pushes spinner into the app bar offset; when
     * unlocked, app bar changes pull spinner. Unlocking also stops any running animation so that
     * it cannot fight the app bar.
     */
    public void setScrollLocked(boolean locked) {
        if (!locked) {
            stopScrolling();
        }
        if (behavior == null) {
            behavior = new PreviewBehavior();
        }
        behavior.appBarBehavior.setScrollLocked(locked);
        behavior.locked = locked;
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        if (behavior == null) {
            behavior = new PreviewBehavior();
        }
        return behavior;
    }

    public int getSpinner() {
        return spinner;
    }

    /**
     * When set, the one-way limits in syncAppBarOffset and updateSpinner are skipped; ACTION_DOWN
     * on this view clears it again.
     */
    public void setUnclamped(boolean unclamped) {
        if (behavior == null) {
            behavior = new PreviewBehavior();
        }
        behavior.unclamped = unclamped;
    }

    public void scrollToTop() {
        if (!isAtTop()) {
            // Animates spinner to 0 over 300 ms, and computeScroll applies each step.
            scroller.startScroll(0, spinner, 0, 0 - spinner, 300);
            invalidate();
        }
    }

    /**
     * Lifts the one-way limits before animating to spinner 0, so that the leading side can follow
     * the preview all the way back.
     */
    public void collapse() {
        setUnclamped(true);
        scrollToTop();
    }

    /**
     * Opens the preview fully and keeps it so: the app bar then follows the preview.
     */
    public void collapseAndLock() {
        collapse();
        setScrollLocked(true);
    }

    public boolean isAtLimit() {
        return isAtBottom() || isAtTop();
    }

    /**
     * Top means spinner 0, the natural height; bottom means maxSpinner, the styled height.
     */
    public boolean isAtTop() {
        return spinner == 0;
    }

    public boolean isAtBottom() {
        return spinner == maxSpinner;
    }

    public void scrollToBottom() {
        if (!isAtBottom()) {
            scroller.startScroll(0, spinner, 0, maxSpinner - spinner, 300);
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is released here and obtained again in onAttachedToWindow, so touch handling
        // relies on the view being attached.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Runs once, because the listener removes itself; later height changes made by moveSpinner
     * therefore do not alter viewHeight or maxSpinner. maxSpinner is fullHeight minus the first
     * measured height.
     */
    @Override
    public void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        viewHeight = getHeight();
        maxSpinner = fullHeight - viewHeight;
    }

    /**
     * Places only the first child, at its margins and measured size, shifted by spinner (zero or
     * negative). Its top is cut off as the view shrinks, while its bottom stays at the view's
     * bottom. Spinner is then passed on to the app bar.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int layoutLeft = lp.leftMargin;
        int layoutTop = lp.topMargin;
        int layoutRight = layoutLeft + child.getMeasuredWidth();
        int layoutBottom = layoutTop + child.getMeasuredHeight();

        layoutTop += spinner;
        layoutBottom += spinner;

        child.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        behavior.syncAppBarOffset(spinner);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of a drag on this view locks the app bar to the preview, and the tracker
        // collects the events for the release velocity.
        gestureDetector.onTouchEvent(event);
        velocityTracker.addMovement(event);
        setScrollLocked(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                // Velocity is in pixels per second. Above 1000 in either direction a fling runs;
                // otherwise the view snaps to the nearer end.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > 1000) {
                    fling(velocityY);
                } else {
                    settle();
                }
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE: {
                requestDisallowInterceptTouchEvent(true);
                // Raw screen Y is used because the view moves and resizes under the finger. A
                // downward move gives a positive delta, which raises spinner toward 0.
                int delta = (int) (event.getRawY() - lastTouchY);
                moveSpinner(delta);
                lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                lastTouchY = event.getRawY();
                // A new press halts any animation, restores the one-way limits and blocks
                // list-driven pre-scroll until the next nested scroll is accepted.
                stopScrolling();
                setUnclamped(false);
                behavior.blockPreScroll();
                break;
        }
        // Consumes every event so that the whole gesture stays with this view.
        return true;
    }

    /**
     * Snaps to the nearer end, using half of maxSpinner as the midpoint. With maxSpinner -700, a
     * spinner of -300 is above -350 and goes to 0, while -350 or below goes to -700.
     */
    public void settle() {
        setScrollLocked(true);
        int mid = maxSpinner / 2;
        if (spinner > mid) {
            scrollToTop();
        } else {
            scrollToBottom();
        }
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
        flingScroller.forceFinished(true);
    }

    public void setOnShrinkListener(OnShrinkListener shrinkListener) {
        this.shrinkListener = shrinkListener;
    }

    /**
     * Turns an absolute target into a delta for moveSpinner; an unchanged value does nothing, so
     * no relayout and no shrink callback follow.
     */
    public void setSpinner(int spinner) {
        if (spinner != this.spinner) {
            moveSpinner(spinner - this.spinner);
        }
    }

    /**
     * Behavior that CoordinatorLayout uses for this view. It ties the preview to the
     * AppBarBehavior of the sibling AppBarLayout and watches touches on the nested RecyclerView.
     */
    class PreviewBehavior extends CoordinatorLayout.Behavior<PreviewLayout>
            implements OnTouchListener {

        AppBarBehavior appBarBehavior;
        // 滑动锁定
        boolean locked;
        // 不限制偏移量
        boolean unclamped;
        // 接受嵌套滑动
        boolean acceptsNestedScroll;
        // 阻止滑动
        boolean blocked;
        // 滑动列表
        View nestedScrollView;
        // 手指曾在预览区域内上滑
        boolean draggedUp;

        /**
         * Called from each onLayout and acts only when locked. Unless unclamped, the app bar
         * offset may only decrease: app bar -100 with spinner -400 gives -400, but app bar -500
         * stays -500.
         */
        void syncAppBarOffset(int offset) {
            if (locked) {
                if (!unclamped) {
                    offset = Math.min(appBarBehavior.getTopAndBottomOffset(), offset);
                }
                appBarBehavior.setTopAndBottomOffset(offset);
            }
        }

        /**
         * The reverse of syncAppBarOffset, used when the app bar moves, and it acts only when
         * unlocked. Unless unclamped, spinner may only rise toward 0: spinner -400 with app bar
         * -100 becomes -100, but with app bar -500 it stays -400. Returns whether the preview
         * followed.
         */
        boolean updateSpinner(int offset) {
            if (!locked) {
                if (!unclamped) {
                    offset = Math.max(getSpinner(), offset);
                }
                setSpinner(offset);
                return true;
            }
            return false;
        }

        void blockPreScroll() {
            blocked = true;
        }

        /**
         * Returns the target if it is a RecyclerView, otherwise the first RecyclerView among its
         * direct children, or null if there is none. A target that is neither a RecyclerView nor a
         * ViewGroup fails the cast.
         */
        View findRecyclerView(View target) {
            if (target instanceof RecyclerView) {
                return target;
            }
            ViewGroup v = (ViewGroup) target;
            for (int i = 0; i < v.getChildCount(); i++) {
                View child = v.getChildAt(i);
                if (child instanceof RecyclerView) {
                    return child;
                }
            }
            return null;
        }

        /**
         * Depends on any AppBarLayout. On the first one seen, its behavior is taken as
         * AppBarBehavior and told about this preview; both sync methods and onDependentViewChanged
         * rely on it.
         */
        @Override
        public boolean layoutDependsOn(@NonNull CoordinatorLayout parent,
                                       @NonNull PreviewLayout child,
                                       @NonNull View dependency) {
            boolean isAppBar = dependency instanceof AppBarLayout;

            if (isAppBar && appBarBehavior == null) {
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
                appBarBehavior = (AppBarBehavior) lp.getBehavior();
                if (appBarBehavior != null) {
                    appBarBehavior.setPreviewLayout(PreviewLayout.this);
                }
            }

            return isAppBar;
        }

        @Override
        public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent,
                                              @NonNull PreviewLayout child,
                                              @NonNull View dependency) {
            // Each app bar move is offered to updateSpinner, and the result tells
            // CoordinatorLayout whether this view changed.
            int topAndBottomOffset = appBarBehavior.getTopAndBottomOffset();
            return updateSpinner(topAndBottomOffset);
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull PreviewLayout child,
                                           @NonNull View directTargetChild,
                                           @NonNull View target,
                                           int axes,
                                           int type) {
            new StringBuilder().append(PreviewBehavior.class.getName()).append(" onStartNestedScroll ");
            // The decision is made only for touch scrolls: accepted when vertical and not fully
            // shrunk. Non-touch scrolls reuse the last touch decision.
            if (type == ViewCompat.TYPE_TOUCH) {
                acceptsNestedScroll = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && !isAtBottom();
            }
            return acceptsNestedScroll;
        }

        @Override
        public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
                                           @NonNull PreviewLayout child,
                                           @NonNull View directTargetChild,
                                           @NonNull View target,
                                           int axes,
                                           int type) {
            super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
            // The list is found and hooked only once, and later nested scrolls reuse it. Accepting
            // a scroll clears the block set by ACTION_DOWN on this view.
            if (nestedScrollView == null) {
                nestedScrollView = findRecyclerView(target);
                nestedScrollView.setOnTouchListener(this);
            }
            blocked = false;
        }

        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                      @NonNull PreviewLayout child,
                                      @NonNull View target,
                                      int dx,
                                      int dy,
                                      @NonNull int[] consumed,
                                      int type) {
            new StringBuilder().append(PreviewBehavior.class.getName()).append(" onNestedPreScroll type:").append(type)
                    .append(" dy:").append(dy);
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            // onTouch writes this tag; the preview moves with the list only while the tag is true
            // and no block is set. A positive dy (content scrolled up) lowers spinner and shrinks
            // the preview.
            Object tag = nestedScrollView.getTag(R.id.tag_picker_preview_scroll);
            if (tag != null && (Boolean) tag && !blocked) {
                stopScrolling();
                moveSpinner(-dy);
            }
        }

        @Override
        public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull PreviewLayout child,
                                       @NonNull View target,
                                       int type) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
            // Whatever position the nested scroll left, the preview snaps to an end.
            settle();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int delta = (int) (event.getRawY() - lastTouchY);
                    boolean scrollPreview;
                    // An upward move counts for the preview only while the finger is at or above
                    // the preview's bottom on screen, taken as its top plus the first-layout
                    // height. Once that holds, draggedUp stays set for the gesture. A downward
                    // move counts only after such an upward drag, and only while the preview is
                    // between its ends.
                    if (delta < 0) {
                        int[] location = new int[2];
                        getLocationOnScreen(location);
                        scrollPreview = (location[1] + viewHeight) >= event.getRawY();
                        draggedUp = draggedUp | scrollPreview;
                    } else {
                        scrollPreview = draggedUp && !isAtLimit();
                    }
                    v.setTag(R.id.tag_picker_preview_scroll, scrollPreview);
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    // Any nonzero release velocity flings the preview, unlike the 1000 px/s
                    // threshold in onTouchEvent.
                    if (Math.abs(velocityY) > 0) {
                        fling(velocityY);
                    }
                    velocityTracker.clear();
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getRawY();
                    draggedUp = false;
                    break;
            }

            return false;
        }
    }

    public interface OnShrinkListener {
        void onShrink();
    }
}
