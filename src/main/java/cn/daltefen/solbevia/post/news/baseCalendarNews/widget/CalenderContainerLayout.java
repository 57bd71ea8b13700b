/*
 * A vertical panel the user can drag or fling upward to hide and downward to show, tracked as an
 * offset from 0 (shown) to its height (hidden). Every change goes through applyOffset, which moves
 * the view up, fades it, makes it invisible at full offset and reports the visible fraction to a
 * DimCallback. The show and hide methods either jump straight there or animate from the current
 * offset, cancelling any running animation, and the animated paths report completion through the
 * ToggleCallback. onTouchEvent follows drags, clamps them to the range and on release settles by
 * fling velocity or by the halfway point; a tap without movement hides the panel.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalenderContainerLayout extends LinearLayout {

    /**
     * Set once a move passes the slop test and kept until the gesture ends, so later small moves
     * keep dragging.
     */
    private boolean isDragging = false;

    /**
     * The one show or hide animation in flight; starting a new one cancels it first.
     */
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    /**
     * Pointer whose velocity is read when the gesture ends.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Density-scaled limits from ViewConfiguration: the drag threshold and the fling speed range
     * in pixels per second.
     */
    private final int touchSlop;

    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private ToggleCallback toggleCallback;
    private DimCallback dimCallback;

    public CalenderContainerLayout(Context context) {
        this(context, null);
    }


    public CalenderContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalenderContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    private void applyOffset(float offset) {
        // Example with height 400 and offset 100: translationY becomes -100, alpha and the dim
        // fraction become 0.75; at offset 400 both are 0 and the view turns invisible.
        int height = getHeight();
        if (dimCallback != null) {
            dimCallback.onOffsetChanged((height - offset) * 1f / height);
        }

        this.setTranslationY(-offset);
        this.setAlpha((height - offset) * 1f / height);
        this.setVisibility(offset == height ? INVISIBLE : VISIBLE);
    }

    public void clearToggleCallback() {
        toggleCallback = null;
    }

    public void hideImmediately() {
        // Unlike the animated path, this jump does not call the ToggleCallback.
        applyOffset(getHeight());
    }

    public void hideWithListener(Animator.AnimatorListener listener) {
        // A null listener skips animation entirely and hides at once.
        if (listener != null) {
            animateHide(true, listener);
        } else {
            hideImmediately();
        }
    }

    public void hideAnimated(boolean animate) {
        animateHide(animate, null);
    }

    public void animateHide(boolean animate, Animator.AnimatorListener listener) {
        if (!animate) {
            hideImmediately();
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // Starts from the current offset, so a half-dragged panel continues from where it is
        // rather than restarting.
        animator = ValueAnimator.ofFloat(Math.abs(getTranslationY()), getHeight());
        // Duration scales with the distance left: height 400 and translationY -100 give 300 * 300
        // / 400 = 225 ms.
        animator.setDuration((long) (300 * ((getHeight() - Math.abs(getTranslationY())) / getHeight())));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel as well; the flag stops a superseded
            // animation from snapping the panel or firing onHidden.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                applyOffset(getHeight());
                if (toggleCallback != null) {
                    toggleCallback.onHidden();
                }
            }
        });
        // The caller's listener is added after the internal one, so it is notified after the snap
        // and the toggle callback.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public void showImmediately() {
        applyOffset(0);
    }

    public void showWithListener(Animator.AnimatorListener listener) {
        if (listener != null) {
            animateShow(true, listener);
        } else {
            showImmediately();
        }
    }

    public void showAnimated(boolean animate) {
        animateShow(animate, null);
    }

    public void animateShow(boolean animate, Animator.AnimatorListener listener) {
        if (!animate) {
            showImmediately();
            return;
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(Math.abs(getTranslationY()), 0);
        // Duration is proportional to the distance back to 0: translationY -100 on height 400
        // gives 300 * 100 / 400 = 75 ms.
        animator.setDuration((long) (300 * (Math.abs(getTranslationY()) / getHeight())));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                applyOffset(0);
                if (toggleCallback != null) {
                    toggleCallback.onShown();
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /**
     * Raw screen coordinates of the previous event, updated on down and on every move.
     */
    int lastY;
    int lastX;
    /**
     * Stays true only while no movement at all has been seen since the down event.
     */
    boolean isTapCandidate;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw coordinates are used because the view itself moves while dragged, which would shift
        // coordinates taken relative to it.
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);

        // Once pushed beyond its full height the panel stops consuming touches.
        if (Math.abs(getTranslationY()) > getHeight()) {
            return false;
        }

        int yDiff;
        int xDiff;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                isTapCandidate = true;
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                yDiff = y - lastY;
                xDiff = x - lastX;
                // Any movement, even one pixel, rules out a tap.
                if (xDiff != 0 || yDiff != 0) {
                    isTapCandidate = false;
                }

                // Because lastX and lastY are updated on every move, the slop test compares a
                // single event's delta, not the distance from the down point; the move must also
                // be more vertical than horizontal.
                if (isDragging || (Math.abs(yDiff) > touchSlop && Math.abs(xDiff) < Math.abs(yDiff))) {
                    isDragging = true;
                    // translationY is 0 or negative, so adding the move delta gives the new
                    // position; e.g. -100 plus a 30 px upward move is -130, applied as offset 130.
                    float offset = (getTranslationY() + (yDiff));
                    // Clamped at both ends; while a drag stays past an end the matching toggle
                    // callback fires on every move event.
                    if (offset < -getHeight()) {
                        applyOffset(Math.abs(-getHeight()));
                        if (toggleCallback != null) {
                            toggleCallback.onHidden();
                        }
                    } else if (offset > 0f) {
                        applyOffset(Math.abs(0f));
                        if (toggleCallback != null) {
                            toggleCallback.onShown();
                        }
                    } else {
                        applyOffset((Math.abs(offset)));
                    }
                }

                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped at the maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int yVelocity = (int) velocityTracker.getYVelocity(activePointerId);

                    // A fast enough fling decides by direction: downward (positive) shows, upward
                    // hides.
                    if (Math.abs(yVelocity) > minFlingVelocity) {
                        if (yVelocity > 0) {
                            showAnimated(true);
                        } else {
                            hideAnimated(true);
                        }
                    } else if (Math.abs(getTranslationY()) < getHeight() / 2) {
                        showAnimated(true);
                    } else {
                        hideAnimated(true);
                    }
                }

                activePointerId = MotionEvent.INVALID_POINTER_ID;
                isDragging = false;
                velocityTracker.clear();

                // A down and up with no movement in between hides the panel.
                if (isTapCandidate) {
                    hideAnimated(true);
                }
                break;
        }


        // Returning true for every event, the down included, keeps this view receiving the rest of
        // the gesture.
        return true;
    }

    public void setDimBackGroundCallback(DimCallback callback) {
        dimCallback = callback;
    }

    public void setToggleCallback(ToggleCallback callback) {
        toggleCallback = callback;
    }

    /**
     * Receives the visible fraction, from 1 when fully shown to 0 when fully hidden.
     */
    public interface DimCallback {
        void onOffsetChanged(float offset);
    }

    public interface ToggleCallback {
        /**
         * Triggered when this layout shown
         */
        void onShown();

        /**
         * Triggered when this layout hidden
         */
        void onHidden();
    }

    /**
     * No-op implementation so callers can override only the callback they need.
     */
    public static class ToggleCallbackAdapter implements ToggleCallback {
        @Override
        public void onShown() {
        }

        @Override
        public void onHidden() {

        }
    }

}
