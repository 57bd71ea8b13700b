/*
 * Runs a group of ViewPropertyAnimatorCompat animations together and reports them to one listener
 * as a single animation. Settings are collected first. start then pushes duration, interpolator
 * and an internal adapter onto every animator and marks the set running, and while it runs, add
 * and the setters are ignored. The adapter turns the first start callback and the last end
 * callback into the set's own start and end, then clears running.
 */
package app.ui;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.RestrictTo;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ViewAnimatorSet {
    private long duration = -1;
    private Interpolator interpolator;
    ViewPropertyAnimatorListener listener;
    final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();
    private boolean running;
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        private boolean started = false;
        private int endCount = 0;

        @Override
        public void onAnimationStart(View view) {
            if (started) {
                return;
            }
            started = true;
            if (ViewAnimatorSet.this.listener != null) {
                // Null is passed as the view because the callback stands for the whole set rather
                // than one animated view.
                ViewAnimatorSet.this.listener.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // With three animators, the third end callback fires the listener's onAnimationEnd and
            // resets the counters for the next run.
            if (++endCount == animators.size()) {
                if (ViewAnimatorSet.this.listener != null) {
                    ViewAnimatorSet.this.listener.onAnimationEnd(null);
                }
                resetState();
            }
        }

        void resetState() {
            endCount = 0;
            started = false;
            onAnimationsEnded();
        }
    };

    public void cancel() {
        if (!running) {
            return;
        }

        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }

        running = false;
    }

    void onAnimationsEnded() {
        running = false;
    }

    public ViewAnimatorSet add(ViewPropertyAnimatorCompat animator) {
        if (!running) {
            animators.add(animator);
        }
        return this;
    }

    // The second animation is delayed by the first one's duration
    public ViewAnimatorSet chainAfter(ViewPropertyAnimatorCompat before, ViewPropertyAnimatorCompat next) {
        animators.add(before);
        // The delay copies before's duration at this call: with a 300 ms first animation the
        // second starts 300 ms late. A later setDuration on the set changes both durations but not
        // this delay.
        next.setStartDelay(before.getDuration());
        animators.add(next);
        return this;
    }

    public ViewAnimatorSet setDuration(long duration) {
        if (!running) {
            this.duration = duration;
        }
        return this;
    }

    public ViewAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!running) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!running) {
            this.listener = listener;
        }
        return this;
    }

    public void start() {
        if (running) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            // The default of -1 leaves each animator's own duration in place.
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // The adapter is attached only when a listener is set. Apart from cancel, it is the
            // only path that clears running once the animations finish.
            if (listener != null) {
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }
        running = true;
    }
}
