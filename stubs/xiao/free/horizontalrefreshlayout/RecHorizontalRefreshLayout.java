// Stand-in for HorizontalRefreshLayout (xiao.free.horizontalrefreshlayout, a fork), which no registry serves:
// a layout around a horizontal list; pulling the list past its left or right end shows the header there, and
// letting go far enough calls the callbacks until onRefreshComplete closes it.
package xiao.free.horizontalrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class RecHorizontalRefreshLayout extends FrameLayout {
    public static final int START = 0;
    public static final int END = 1;
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private RefreshHeader header;
    private View headerView;
    private int headerSide = END;
    private RefreshCallBack refreshCallback;
    private RecRefreshCallback recRefreshCallback;
    private boolean interceptTouch;
    private boolean dragging;
    private boolean refreshing;
    private boolean readyToRelease;
    private float downX;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public RecHorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public RecHorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(RefreshHeader header, int startOrEnd) {
        if (headerView != null) removeView(headerView);
        this.header = header;
        headerSide = startOrEnd;
        headerView = header.getView(this);
        addView(headerView, 0);
        applyOffset();
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        refreshCallback = callback;
    }

    public void setRecRefreshCallback(RecRefreshCallback callback) {
        recRefreshCallback = callback;
    }

    /** Whether a pull keeps the touch from the parent (e.g. the vertical list this row sits in). */
    public void setInterceptTouch(boolean intercept) {
        interceptTouch = intercept;
    }

    public void onRefreshComplete() {
        refreshing = false;
        animateTo(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) return getChildAt(i);
        }
        return null;
    }

    private int headerWidth() {
        return headerView == null ? 0 : headerView.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            int w = headerView.getMeasuredWidth();
            int l = headerSide == END ? getWidth() : -w;
            headerView.layout(l, 0, l + w, headerView.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                View content = content();
                boolean pullEnd = headerSide == END && dx < -touchSlop && content != null && !content.canScrollHorizontally(1);
                boolean pullStart = headerSide == START && dx > touchSlop && content != null && !content.canScrollHorizontally(-1);
                if ((pullEnd || pullStart) && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    downX = ev.getX();
                    readyToRelease = false;
                    header.onStart(headerSide, headerView);
                    if (interceptTouch && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float distance = (event.getX() - downX) * DRAG_RATE;
                offset = headerSide == END ? Math.min(0, Math.max(distance, -headerWidth() * 2f))
                        : Math.max(0, Math.min(distance, headerWidth() * 2f));
                applyOffset();
                float percent = headerWidth() == 0 ? 0 : Math.abs(offset) / headerWidth();
                header.onDragging(Math.abs(offset), percent, headerView);
                if (!readyToRelease && percent >= 1) {
                    readyToRelease = true;
                    header.onReadyToRelease(headerView);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (readyToRelease && Math.abs(offset) >= headerWidth()) {
                    refreshing = true;
                    animateTo(headerSide == END ? -headerWidth() : headerWidth());
                    header.onRefreshing(headerView);
                    notifyRefreshing();
                } else {
                    animateTo(0);
                }
                return true;
        }
        return true;
    }

    private void notifyRefreshing() {
        if (headerSide == START) {
            if (refreshCallback != null) refreshCallback.onLeftRefreshing();
        } else {
            if (refreshCallback != null) refreshCallback.onRightRefreshing();
            if (recRefreshCallback != null) recRefreshCallback.onRecRightRefreshing();
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) content.setTranslationX(offset);
        if (headerView != null) headerView.setTranslationX(offset);
    }
}
