/*
 * Draws one dashed stroke, horizontal or vertical, whose thickness is the view's measured size
 * across the line. onMeasure stores that thickness in strokeWidth. onDraw puts the thickness and
 * the dash effect from setDashPattern into the shared Paint, then draws along whichever axis the
 * orientation selects. The setters only change state that the next draw reads.
 */
package cn.daltefen.solbevia.custom.view.parse.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import cn.daltefen.solbevia.R;

public class DashedLine extends View {

    protected Paint paint = new Paint();
    protected Path path = new Path();
    protected DashPathEffect pathEffect;
    /**
     * Only LinearLayout.HORIZONTAL gives a horizontal line; any other value draws vertically.
     */
    protected int orientation = LinearLayout.HORIZONTAL;
    protected int strokeWidth = 0;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The paint starts in stroke style with the default color resource, and setColor replaces
        // that color.
        paint.setColor(getResources().getColor(R.color.FF00A5EB));
        paint.setStyle(Paint.Style.STROKE);
    }

    protected void drawHorizontal(Canvas canvas, Path path, Paint paint, float strokeWidthPixel) {
        int width = getMeasuredWidth();
        // The path sits at half the thickness, so a stroke centered on it fills the band from 0 to
        // the full thickness; for example, a height of 4 puts the path at y = 2.
        path.moveTo(0, strokeWidthPixel);
        path.lineTo(width, strokeWidthPixel);
        canvas.drawPath(path, paint);
    }

    protected void drawVertical(Canvas canvas, Path path, Paint paint, float strokeWidthPixel) {
        int height = getMeasuredHeight();
        path.moveTo(strokeWidthPixel, 0);
        path.lineTo(strokeWidthPixel, height);
        canvas.drawPath(path, paint);
    }

    protected boolean isHorizontal(){
        return this.orientation == LinearLayout.HORIZONTAL;
    }

    /**
     * 设置虚线样式
     * @param dashLengthPixel 路径长度，虚线的实线部分长度
     * @param gapLengthPixel 间隙长度，虚线的空白部分长度
     */
    public void setDashPattern(float dashLengthPixel, float gapLengthPixel) {
        // The array is dash, gap, dash, gap, and phase 0 makes the pattern begin with a dash at
        // the start of the path.
        pathEffect = new DashPathEffect(new float[]{dashLengthPixel, gapLengthPixel, dashLengthPixel, gapLengthPixel}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(pathEffect);
        float strokeWidthPixel = strokeWidth / 2f;
        if (isHorizontal()) drawHorizontal(canvas, path, paint, strokeWidthPixel);
        else drawVertical(canvas, path, paint, strokeWidthPixel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thickness is the size part of the cross-axis spec, height for a horizontal line and
        // width for a vertical one, read before super.onMeasure settles the final size.
        strokeWidth = MeasureSpec.getSize(isHorizontal() ? heightMeasureSpec : widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置线的颜色
     * @param color 颜色
     */
    public void setColor(@ColorInt int color){
        paint.setColor(color);
    }

    /**
     * 设置线的放置方向
     * @param orientation 方向
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
