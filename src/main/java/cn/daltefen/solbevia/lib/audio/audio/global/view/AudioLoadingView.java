/*
 * A spinner view that draws one arc chasing itself around a circle, driven by an endlessly
 * repeating ValueAnimator. Setting it VISIBLE restarts the animation. Hiding it while it animates
 * waits until the current cycle repeats: there the animator is cancelled and the stored visibility
 * is applied. The arc bounds and the optional sweep gradient are recomputed on each size change.
 */
package cn.daltefen.solbevia.lib.audio.audio.global.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.daltefen.solbevia.R;

public class AudioLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int startColor, endColor, duration;
    private float strokeWidth, arcStart, arcEnd;
    private ValueAnimator animator;
    /**
     * The stop request and the visibility to apply once the current cycle ends.
     */
    private boolean stopRequested;
    private int pendingVisibility = INVISIBLE;

    public AudioLoadingView(Context context) {
        this(context, null);
    }

    public AudioLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void requestStop() {
        stopRequested = true;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AudioLoadingView);
        // Defaults are a 300 ms cycle and a 4 px stroke. The start and end colors fall back to the
        // color at index 0, which itself falls back to a color resource.
        duration = ta.getInt(1, 300);
        strokeWidth = ta.getDimensionPixelSize(4, 4);
        paint.setStrokeWidth(strokeWidth);
        int defaultColor = ta.getColor(0, getContext().getResources().getColor(R.color.COLOR_FF0088FF));
        startColor = ta.getColor(3, defaultColor);
        endColor = ta.getColor(2, defaultColor);
        paint.setColor(defaultColor);
        ta.recycle();
    }

    /**
     * The head follows the animated value up to 269 degrees, and the tail trails it by 90 degrees
     * from -90. Value -90 gives an empty arc, 0 gives a 90-degree arc from the top, 300 gives 210
     * to 269 (59 degrees), and 359 collapses the arc to nothing at 269.
     */
    private void updateArc(ValueAnimator animationValue) {
        float value = (float) animationValue.getAnimatedValue();
        arcStart = Math.max(value - 90f, -90f);
        arcEnd = Math.min(value, 360f - 90f - 1);
        invalidate();
    }

    /**
     * The animator is built once. It is cancelled before the flags are cleared, so
     * onAnimationCancel still sees an old stop request and applies any pending hide before
     * setVisibility makes the view visible.
     */
    private void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(-90f, 360f - 1);
            animator.addUpdateListener(animation -> updateArc(animation));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (stopRequested) {
                        AudioLoadingView.super.setVisibility(pendingVisibility);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (stopRequested) {
                        animator.cancel();
                    }
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration);
        }
        animator.cancel();
        stopRequested = false;
        pendingVisibility = INVISIBLE;
        animator.start();
    }

    /**
     * w and h are the center point. The gradient is rotated -90 degrees so startColor begins at
     * the top, where the arc starts. With equal colors, the shader is dropped and a plain color is
     * used.
     */
    private void updateShader(int w, int h) {
        if (startColor != endColor) {
            float dx = w, dy = h;
            SweepGradient sweepGradient = new SweepGradient(dx, dy, startColor, endColor);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90f, dx, dy);
            sweepGradient.setLocalMatrix(matrix);
            paint.setShader(sweepGradient);
        } else {
            paint.setShader(null);
            paint.setColor(startColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops at the next cycle boundary rather than at once.
        requestStop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, arcStart, arcEnd - arcStart, false, paint);
    }

    /**
     * Builds a centered square of side 2r, inset by half the stroke so the stroke stays inside the
     * view. For a 100x60 view, the center is (50, 30) and r is 30, giving 20..80 by 0..60. A 4 px
     * stroke then insets that to 22..78 by 2..58.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        w /= 2;
        h /= 2;
        int r = Math.min(w, h);
        arcBounds.top = h - r;
        arcBounds.bottom = h + r;
        arcBounds.left = w - r;
        arcBounds.right = w + r;

        updateShader(w, h);
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE restarts the spinner. Any other value, while the animator runs, is stored and
        // applied only when the current cycle ends. When no animator is running, the value applies
        // at once.
        if (visibility == VISIBLE) {
            startAnimation();
        } else if (animator != null && animator.isStarted()) {
            pendingVisibility = visibility;
            requestStop();
            return;
        }
        super.setVisibility(visibility);
    }
}
