/*
 * Runs a 300 ms transition between a full-size overlay view and a target view, and reports whether
 * the system currently allows animators. animateToBounds moves the overlay from the screen width
 * and its parent's height to the target's size and window position, fading the target in and the
 * overlay out. animateFromBounds runs the same steps in reverse. Each transition starts five
 * independent ValueAnimators with the same duration and decelerate curve: four write the overlay's
 * shared FrameLayout.LayoutParams and one drives alpha.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;

public class ViewAnimations {
    public static boolean areAnimationsEnabled() {
        // On API 26 and later this follows the system animator setting and returns false when
        // animators are turned off; earlier versions always report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled();
        }
        return true;
    }

    public static void animateToBounds(View targetView, View animateView, Animator.AnimatorListener animatorListener) {
        // The overlay's layout params are cast to FrameLayout.LayoutParams and its parent to View,
        // so any other kind throws ClassCastException.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) animateView.getLayoutParams();
        ValueAnimator widthExpander = ValueAnimator.ofInt(ScreenUtils.getScreenWidth(), targetView.getWidth());
        widthExpander.addUpdateListener(valueAnimator -> expandWidth(lp, valueAnimator));
        widthExpander.setInterpolator(new DecelerateInterpolator());
        widthExpander.setDuration(300L).start();
        ValueAnimator heightExpander = ValueAnimator.ofInt(((View) animateView.getParent()).getHeight(), targetView.getHeight());
        heightExpander.addUpdateListener(valueAnimator -> expandHeight(lp, valueAnimator));
        heightExpander.setInterpolator(new DecelerateInterpolator());
        heightExpander.setDuration(300L).start();
        // Margins end at the target's window coordinates, which line up with the target only when
        // the overlay's parent starts at the window's top-left. With a 1080-pixel screen and a 540
        // by 400 target at (0, 300), the overlay goes from 1080 wide and parent height tall at
        // margin 0 to 540 by 400 at top margin 300.
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        ValueAnimator leftMarginExpander = ValueAnimator.ofInt(0, location[0]);
        leftMarginExpander.addUpdateListener(valueAnimator -> expandLeftMargin(lp, valueAnimator));
        leftMarginExpander.setInterpolator(new DecelerateInterpolator());
        leftMarginExpander.setDuration(300L).start();
        ValueAnimator topMarginExpander = ValueAnimator.ofInt(0, location[1]);
        topMarginExpander.addUpdateListener(valueAnimator -> expandTopMargin(lp, valueAnimator));
        topMarginExpander.setInterpolator(new DecelerateInterpolator());
        topMarginExpander.setDuration(300L).start();
        ValueAnimator crossFade = ValueAnimator.ofFloat(1.0f, 0.0f);
        // The size and margin listeners only write lp; the requestLayout this fade listener makes
        // on each frame is what applies those values, so without it the overlay's bounds would not
        // change until some other layout pass.
        crossFade.addUpdateListener(valueAnimator -> crossFade(targetView, animateView, valueAnimator));
        crossFade.setInterpolator(new DecelerateInterpolator());
        final Animator.AnimatorListener finalListener = animatorListener;
        crossFade.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                if (finalListener != null) {
                    finalListener.onAnimationStart(animation);
                }
            }

            public void onAnimationEnd(Animator animation) {
                // The overlay is hidden only when the fade ends; cancel and repeat are neither
                // handled nor forwarded, so a cancelled fade leaves it visible.
                animateView.setVisibility(View.GONE);
                if (finalListener != null) {
                    finalListener.onAnimationEnd(animation);
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        crossFade.setDuration(300L).start();
    }

    private static void expandWidth(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.width = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void expandHeight(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.height = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void expandLeftMargin(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.leftMargin = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void expandTopMargin(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.topMargin = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void crossFade(View targetView, View animateView, ValueAnimator valueAnimator) {
        float v = (Float) valueAnimator.getAnimatedValue();
        // v runs from 1 to 0 here, so the target's alpha rises as the overlay's falls; at v = 0.25
        // the target is 0.75 opaque and the overlay 0.25.
        targetView.setAlpha(1.0f - v);
        animateView.setAlpha(v);
        animateView.requestLayout();
    }

    /**
     * No listener is taken and visibility is not touched, so an overlay left GONE by
     * animateToBounds must be made visible by the caller before this runs.
     */
    public static void animateFromBounds(View targetView, View animateView) {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) animateView.getLayoutParams();
        ValueAnimator widthShrinker = ValueAnimator.ofInt(targetView.getWidth(), ScreenUtils.getScreenWidth());
        widthShrinker.addUpdateListener(valueAnimator -> shrinkWidth(lp, valueAnimator));
        widthShrinker.setInterpolator(new DecelerateInterpolator());
        widthShrinker.setDuration(300L).start();
        ValueAnimator heightShrinker = ValueAnimator.ofInt(targetView.getHeight(), ((View) animateView.getParent()).getHeight());
        heightShrinker.addUpdateListener(valueAnimator -> shrinkHeight(lp, valueAnimator));
        heightShrinker.setInterpolator(new DecelerateInterpolator());
        heightShrinker.setDuration(300L).start();
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        ValueAnimator leftMarginShrinker = ValueAnimator.ofInt(location[0], 0);
        leftMarginShrinker.addUpdateListener(valueAnimator -> shrinkLeftMargin(lp, valueAnimator));
        leftMarginShrinker.setInterpolator(new DecelerateInterpolator());
        leftMarginShrinker.setDuration(300L).start();
        ValueAnimator topMarginShrinker = ValueAnimator.ofInt(location[1], 0);
        topMarginShrinker.addUpdateListener(valueAnimator -> shrinkTopMargin(lp, valueAnimator));
        topMarginShrinker.setInterpolator(new DecelerateInterpolator());
        topMarginShrinker.setDuration(300L).start();
        // Fading from 0 to 1 hands opacity back from the target to the overlay, and the
        // requestLayout call in reverseCrossFade on each frame applies the size and margin values.
        ValueAnimator reverseCrossFade = ValueAnimator.ofFloat(0.0f, 1.0f);
        reverseCrossFade.addUpdateListener(valueAnimator -> reverseCrossFade(targetView, animateView, valueAnimator));
        reverseCrossFade.setInterpolator(new DecelerateInterpolator());
        reverseCrossFade.setDuration(300L).start();
    }

    private static void shrinkWidth(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.width = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void shrinkHeight(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.height = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void shrinkLeftMargin(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.leftMargin = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void shrinkTopMargin(FrameLayout.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.topMargin = (Integer) valueAnimator.getAnimatedValue();
    }

    private static void reverseCrossFade(View targetView, View animateView, ValueAnimator valueAnimator) {
        float v = (Float) valueAnimator.getAnimatedValue();
        targetView.setAlpha(1.0f - v);
        animateView.setAlpha(v);
        animateView.requestLayout();
    }
}
