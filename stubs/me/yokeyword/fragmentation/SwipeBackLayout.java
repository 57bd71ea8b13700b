// Stand-in for Fragmentation's swipe-back (me.yokeyword.fragmentation), which no registry serves: a layout that
// lets the user drag its page off to the right from the left edge, which closes the activity or pops the fragment.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.swipeback.SwipeBackCapable;

/**
 * Unlike Fragmentation's SwipeBackLayout, which paints a shadow along the dragged page's left edge
 * and a dimming scrim over the page below it, this stub overrides no drawing, so a drag shows
 * neither.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    private static final float CLOSE_PERCENT = 0.4f;
    private static final int MIN_EDGE_DP = 20;

    /** How wide, from the left edge, the strip is where a drag may start: the whole width, a half, or a thin edge. */
    public enum EdgeLevel {
        MAX, MIN, MED
    }

    public interface OnSwipeListener {
        /** {@link #STATE_IDLE}, {@link #STATE_DRAGGING} or {@link #STATE_SETTLING}. */
        void onDragStateChange(int state);

        void onEdgeTouch(int edgeFlag);

        void onDragScrolled(float scrollPercent);
    }

    private final ViewDragHelper dragHelper;
    private final List<OnSwipeListener> listeners = new ArrayList<>();
    private EdgeLevel edgeLevel = EdgeLevel.MIN;
    private int edgeSize = -1;
    private boolean enable = true;
    private float parallaxOffset = 0.33f;
    private float scrollPercent;
    private boolean downInEdge;
    private View content;
    private FragmentActivity activity;
    private Fragment fragment;
    private Fragment preFragment;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
        dragHelper.setMinVelocity(getResources().getDisplayMetrics().density * 400);
    }

    public void setEdgeLevel(EdgeLevel level) {
        edgeLevel = level;
        edgeSize = -1;
    }

    /** Sets the width in pixels of the strip where a drag may start. */
    public void setEdgeLevel(int widthPixel) {
        edgeSize = widthPixel;
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** How far, as a share of the width, the page below moves along while this one is dragged. */
    public void setParallaxOffset(float offset) {
        parallaxOffset = offset;
    }

    public void addSwipeListener(OnSwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(OnSwipeListener listener) {
        listeners.remove(listener);
    }

    /** Drops the listeners and the page it was attached to. */
    public void onDestroy() {
        listeners.clear();
        activity = null;
        fragment = null;
        preFragment = null;
    }

    /** Wraps the activity's content: dragging it off closes the activity. */
    public void attachToActivity(FragmentActivity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null || decorChild == this) return;
        // the window is made transparent for the drag: the page keeps the window background
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    /** Wraps a fragment's view: dragging it off pops the fragment and shows the one below. */
    public void attachToFragment(ISupportFragment fragment, View view) {
        this.fragment = (Fragment) fragment;
        addView(view);
        content = view;
    }

    /** The fragment's view is gone: the fragment below gets back its place. */
    public void internalCallOnDestroyView() {
        if (preFragment != null && preFragment.getView() != null) {
            preFragment.getView().setTranslationX(0);
        }
    }

    /** Hides the fragment below, once this one covers it. */
    public void hiddenFragment() {
        Fragment below = findPreFragment();
        if (below != null && below.getView() != null) {
            below.getView().setVisibility(View.GONE);
        }
    }

    private Fragment findPreFragment() {
        if (fragment == null || fragment.getHost() == null) return null;
        List<Fragment> fragments = fragment.getFragmentManager().getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment && fragments.get(i).getView() != null) return fragments.get(i);
        }
        return null;
    }

    private boolean canSwipe() {
        if (!enable || content == null) return false;
        if (activity != null) {
            return !(activity instanceof SwipeBackCapable) || ((SwipeBackCapable) activity).swipeBackPriority();
        }
        return fragment != null && findPreFragment() != null;
    }

    private int currentEdgeSize() {
        if (edgeSize >= 0) return edgeSize;
        switch (edgeLevel) {
            case MAX:
                return getWidth();
            case MED:
                return getWidth() / 2;
            default:
                return (int) (MIN_EDGE_DP * getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downInEdge = canSwipe() && ev.getX() <= currentEdgeSize();
            if (downInEdge) {
                for (OnSwipeListener l : new ArrayList<>(listeners)) l.onEdgeTouch(EDGE_LEFT);
            }
        }
        if (!downInEdge) return super.onInterceptTouchEvent(ev);
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!downInEdge) return super.onTouchEvent(event);
        try {
            dragHelper.processTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onSwipedOff() {
        if (activity != null) {
            Activity a = activity;
            if (!a.isFinishing()) {
                a.finish();
                a.overridePendingTransition(0, 0);
            }
        } else if (fragment != null && fragment.isAdded()) {
            internalCallOnDestroyView();
            fragment.getFragmentManager().popBackStackImmediate();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && downInEdge;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(child.getWidth(), Math.max(0, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child == content ? 1 : 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (fragment != null) {
                preFragment = findPreFragment();
                if (preFragment != null && preFragment.getView() != null) {
                    preFragment.getView().setVisibility(View.VISIBLE);
                }
            } else if (activity != null) {
                TranslucentConverter.convertToTranslucent(activity, () -> { });
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            scrollPercent = Math.abs((float) left / Math.max(1, changedView.getWidth()));
            if (preFragment != null && preFragment.getView() != null) {
                preFragment.getView().setTranslationX(-parallaxOffset * changedView.getWidth() * (1 - scrollPercent));
            }
            for (OnSwipeListener l : new ArrayList<>(listeners)) l.onDragScrolled(scrollPercent);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > 0 || (xvel == 0 && scrollPercent > CLOSE_PERCENT);
            dragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (OnSwipeListener l : new ArrayList<>(listeners)) l.onDragStateChange(state);
            if (state != STATE_IDLE) return;
            if (scrollPercent >= 1f) {
                onSwipedOff();
            } else if (preFragment != null && preFragment.getView() != null) {
                preFragment.getView().setTranslationX(0);
                if (preFragment.isHidden()) preFragment.getView().setVisibility(View.GONE);
            } else if (activity != null) {
                TranslucentConverter.convertFromTranslucent(activity);
            }
        }
    }
}
