/*
 * Slides its single child in and out by animating the child's top and bottom margins, and hides
 * the whole layout when collapsed. On the first global layout with a nonzero height, it records
 * the negative height as the collapsed offset, hides itself and caches the child's layout params.
 * It must therefore be laid out once while visible before expand or collapse have a real distance
 * to move. Only one animation runs at a time, and the running animator is kept as the view tag.
 */
package cn.daltefen.solbevia.custom.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class ExpandLayout extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private LayoutParams childLayoutParams;
    /**
     * Minus the laid-out height, e.g. -200 for a 200px layout; it stays 0 until the first measured
     * layout.
     */
    private int collapsedOffset;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void setupChild() {
        // The layout is hidden only after onGlobalLayout has read its height.
        setVisibility(GONE);

        // Clipping hides the part of the child that a negative top margin pushes outside the
        // bounds.
        setClipToPadding(true);
        setClipChildren(true);
        setBackgroundColor(Color.TRANSPARENT);
        // check child
        final int childCount = getChildCount();
        // Throws for zero or several children, because the margins of only one child are animated.
        if (childCount != 1)
            throw new RuntimeException("the child count of ExpandLayout must be 1");

        View child = getChildAt(0);
        childLayoutParams = (LayoutParams) child.getLayoutParams();
    }

    private void applyAnimatedMargin(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        // Top and bottom margins always sum to zero, so the child's share of space stays its own
        // height while it moves: at -200 it sits wholly above the visible area, and at 0 it is
        // fully shown.
        childLayoutParams.topMargin = animatedValue;
        childLayoutParams.bottomMargin = -animatedValue;
        requestLayout();
    }

    private void animateMargin(int start, int end, Animator.AnimatorListener listener) {
        if (childLayoutParams == null) {
            childLayoutParams = (LayoutParams) getChildAt(0).getLayoutParams();
        }
        // don't allow multiple simultaneous animations to mess with one another
        Object tag = getTag();
        // The tag must hold only this ValueAnimator; a call made while one runs is dropped along
        // with its listener, so an end action passed at that moment never runs.
        if (tag != null && ((ValueAnimator) tag).isRunning()) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(animation -> applyAnimatedMargin(animation));
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(300).start();
        setTag(valueAnimator);
    }

    public void expand() {
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Snaps the child to the fully hidden position first, in case it was left
                // elsewhere, and only then makes the layout visible.
                if (childLayoutParams.topMargin != collapsedOffset) {
                    childLayoutParams.topMargin = collapsedOffset;
                    childLayoutParams.bottomMargin = -collapsedOffset;
                    requestLayout();
                }
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        // Runs from the hidden offset down to 0, e.g. from -200 to 0 over 300ms with deceleration.
        animateMargin(collapsedOffset, 0, listener);
    }

    public boolean isExpanded() {
        // collapsedOffset is 0 before the first measured layout, so this returns false until then.
        return getVisibility() == VISIBLE && collapsedOffset != 0;
    }

    public void collapse() {
        collapseWithEndAction(null);
    }

    public void collapseWithEndAction(final Runnable endAction) {
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility becomes GONE only after the child has slid out, and then endAction
                // runs.
                setVisibility(GONE);
                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        animateMargin(0, collapsedOffset, listener);
    }

    @Override
    public void onGlobalLayout() {
        if (getHeight() > 0) {
            // The listener is removed once a real height is known, so the offset is measured once
            // and later size changes do not update it.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            collapsedOffset = -getHeight();
            setupChild();
        }
    }
}
