/*
 * Holds a round-capped, anti-aliased Paint in a given color and a width, and draws onto a Canvas
 * through a Path the caller passes in. drawCircle and drawPoints append to that Path before
 * drawing all of it, so earlier contents are drawn again.
 */
package cn.com.quarelor.word.bf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class SurperBrush {
    //画笔的最小宽度;
    public static int MINI_BRUSH_WIDTH = 1;

    //画笔的宽度;
    private float width;
    //画笔;
    private Paint paint;

    public SurperBrush(int color, float w) {
        width = w;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Appends a closed loop of four quadratic segments from (x,y) back to it, sized by width; e.g.
     * width 2 at the origin uses controls (0,0), (4,2), (4.5,4) and (-1,2.5).
     */
    public void drawCircle(Canvas canvas, float x, float y, Path path) {
        path.moveTo(x, y);
        float a0 = x + width + width;
        float b0 = y + width;
        path.quadTo(x, y, (a0 + x) / 2, (b0 + y) / 2);
        float a1 = a0 + width / 4;
        float b1 = b0 + width;
        path.quadTo(a0, b0, (a1 + a0) / 2, (b1 + b0) / 2);

        float a2 = x - width / 2;
        float b2 = y + width + width / 4;
        path.quadTo(a1, b1, (a1 + a2) / 2, (b1 + b2) / 2);
        path.quadTo(a2, b2, x, y);

        canvas.drawPath(path, paint);
    }

    /**
     * Adds circles of diameter p.width for points idx0..idx1 inclusive; an empty stroke or a bad
     * range draws nothing.
     */
    public void drawPoints(Canvas canvas, InkStroke aStroke, int idx0, int idx1, int minWidth, Path path) {
        int pl = aStroke.getPointList().size();
        if ((pl <= 0) || (idx0 > idx1) || (idx0 < 0) || (idx1 >= pl))
            return;
        for (int i = idx0; i <= idx1; i++) {
            InkPoint p = (InkPoint) aStroke.getPointList().get(i);
            path.addCircle(p.x, p.y, p.width / 2.0F, Path.Direction.CW);
        }
        canvas.drawPath(path, this.paint);
    }

    public void drawLinePath(Canvas canvas, Path path) {
        canvas.drawPath(path, paint);
    }

    public Paint getPaint() {
        return paint;
    }

    public float getWidth() {
        return width;
    }
}
