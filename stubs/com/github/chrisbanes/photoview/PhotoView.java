// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves: an image view that
// fits its picture, zooms it by pinching or double-tapping (up to the maximum scale), pans the zoomed picture,
// and reports taps on and outside the picture.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private float maxScale = 3f;
    private boolean zoomable = true;
    private OnPhotoTapListener photoTapListener;
    private OnOutsidePhotoTapListener outsideTapListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector.OnDoubleTapListener defaultDoubleTap = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            performClick();
            RectF rect = getDisplayRect();
            if (rect != null && rect.contains(e.getX(), e.getY())) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
            } else if (outsideTapListener != null) {
                outsideTapListener.onOutsidePhotoTap(PhotoView.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            float scale = getScale();
            float target = scale < MID_SCALE ? MID_SCALE : scale < maxScale ? maxScale : MIN_SCALE;
            zoomTo(target, e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        // Only scrolling is handled here, so a fling stops the picture when the finger lifts
        // instead of letting it keep moving as the library does.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= MIN_SCALE) return false;
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(defaultDoubleTap);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if (scale * factor > maxScale) factor = maxScale / scale;
                if (scale * factor < MIN_SCALE) factor = MIN_SCALE / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideTapListener = listener;
    }

    /** Replaces the tap handling: single taps and double taps go to {@code listener} instead. */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // Passing null restores the built-in tap handling here, whereas the library hands null on
        // to the detector, which then handles no double taps.
        gestureDetector.setOnDoubleTapListener(listener != null ? listener : defaultDoubleTap);
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        // The library throws IllegalArgumentException unless the maximum is above the medium scale
        // of 1.75. This stub raises the value instead, so setMaximumScale(1.5) gives 1.75.
        maxScale = Math.max(maximumScale, MID_SCALE);
    }

    /** Turns zooming on or off; either way the picture goes back to its fitted size. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        suppMatrix.reset();
        applyMatrix();
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The library fits the picture by the given type, whether set from code or XML, and throws for
     * MATRIX. This stub ignores the argument, so every type has no effect.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is always placed through the view's own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) return; // still inside the ImageView constructor
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) updateBaseMatrix();
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (zoomable) scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF rect = getDisplayRect();
            boolean atEdge = rect == null || rect.left >= -1 || rect.right <= getWidth() + 1;
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE && !atEdge);
        }
        return handled || zoomable || super.onTouchEvent(event);
    }

    /**
     * The library animates the double-tap zoom over a short time, while here the new scale is
     * applied in one step.
     */
    private void zoomTo(float scale, float focusX, float focusY) {
        if (!zoomable) return;
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                    getHeight() - getPaddingTop() - getPaddingBottom());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture on screen (centred where it is smaller than the view) and shows it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            int w = getWidth(), h = getHeight();
            if (rect.width() <= w) dx = (w - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < w) dx = w - rect.right;
            if (rect.height() <= h) dy = (h - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < h) dy = h - rect.bottom;
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(displayRect);
        return displayRect;
    }
}
