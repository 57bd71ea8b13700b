/*
 * Clips an ImageView's drawing to a shape rebuilt from the view's current size on every draw.
 * setType and setRoundRadius only store the shape and invalidate; onDraw then builds the path,
 * clips, lets ImageView draw and restores the canvas.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * An ImageView drawn inside a shape: type 0 an oval (a circle in a square view), type 1 a
 * rectangle with corners of the round radius (in dp).
 */
public class RoundOvalImageView extends ImageView {

    /**
     * Only 1 selects the rounded rectangle; any other value, including the default 0, draws the
     * oval.
     */
    private int type;
    private float roundRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundOvalImageView(Context context) {
        super(context);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundOvalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundRadius(int radiusDp) {
        // The dp value is turned into pixels once, here: for example, 8 dp at density 2.0 gives a
        // 16 px radius.
        this.roundRadius = radiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (type == 1) {
            clipPath.addRoundRect(bounds, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            clipPath.addOval(bounds, Path.Direction.CW);
        }
        // Saving and restoring to the saved count keeps the clip limited to the image, so drawing
        // done on this canvas afterwards is not clipped.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
