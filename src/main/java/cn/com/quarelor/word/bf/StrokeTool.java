/*
 * Turns sampled pen points into Android Path outlines whose width depends on segment direction,
 * and into Bezier-smoothed InkPoint lists. The velocity drawPath overloads walk forward, skip
 * points near the last kept one, size each kept point through calPointParam and getPenSize, turn
 * BfTool.ot output into quadTo calls, then walk back for the other side.
 */
package cn.com.quarelor.word.bf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class StrokeTool {
    public static final int FACTOR = 5;

    public static int alpha = 255;
    public static int dtime = 10;
    public static float minPenWidth = 2.0F;

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.abs(x2 - x1) * Math.abs(x2 - x1) + Math.abs(y2 - y1) * Math.abs(y2 - y1));
    }

    public static ArrayList bezierPoints(InkPoint p1, InkPoint p2, InkPoint p3, float density, float compression) {
        ArrayList point = new ArrayList();
        // Sample count is the larger of the x and y spans from p1 to p3, truncated; e.g. p1=(0,0),
        // p3=(10,4) gives 10, tIncrement 0.1 and, at density 1, arrayLen (int)10.45 = 10. A span
        // under 1 gives arrayLen 0 and an empty list.
        float xIncrement = (float) (int) (Math.max(Math.abs(p3.x - p1.x), Math.abs(p3.y - p1.y)));
        float tIncrement = 1.0F / xIncrement;
        int arrayLen = (int) (density * xIncrement + 0.45);
        InkPoint lastPoint = new InkPoint();
        float step = 0.0F;
        int i = 0;
        // i is the floor of a running sum of compression, so at 0.8 it runs 0,1,2,3,4,4,5,...; a
        // repeated i lands on the same pixel and is dropped. compression must be above 0 for the
        // loop to end, and at density 1 or less p3 itself is never emitted.
        while (i < arrayLen) {
            InkPoint pf = new InkPoint();
            float t = i * tIncrement;
            pf.x = calBezierMeta(p1.x, p2.x, p3.x, t);
            pf.y = calBezierMeta(p1.y, p2.y, p3.y, t);
            // skip points that land on the same pixel as the previous one
            if (((int) pf.x != (int) lastPoint.x) ||
                    ((int) pf.y != (int) lastPoint.y)) {
                pf.width = calBezierMeta(p1.width, p2.width, p3.width, t);

                point.add(pf);
                step += compression;
                i = (int) step;
                lastPoint = pf;
            } else {
                step += compression;
                i = (int) step;
            }
        }
        return point;
    }

    /**
     * One coordinate of a quadratic Bezier; e.g. p1=0, p2=10, p3=0 at t=0.5 gives 2*0.5*0.5*10 =
     * 5.
     */
    public static float calBezierMeta(float p1, float p2, float p3, float t) {
        return (1.0F - t) * (1.0F - t) * p1 + 2.0F * (1.0F - t) * t * p2 + t * t * p3;
    }

    /**
     * Sets point k's width in place; a null stroke or out-of-range k does nothing. For k above 0,
     * getPenSize returns 26*scale, times angle/90 for segments between 20 and 70 degrees, and the
     * division makes that penwidth*26/11 times the same factor, so scale cancels; e.g. penwidth 11
     * at 45 degrees gives 13.
     */
    public static void calPointParam(InkStroke cur_stroke, int k, float penwidth, int model, float scale) {
        if ((cur_stroke != null) && (k < cur_stroke.getPointList().size()) && (k >= 0)) {
            InkPoint p = (InkPoint) cur_stroke.getPointList().get(k);
            int len = cur_stroke.getPointList().size();
            int idx = 0;
            if ((k != 0) && (len > 1)) {
                idx = k;
            }

            float base_width = 11.0F;
            float velocity = 26.0F * scale;

            p.width = (getPenSize(cur_stroke, idx, velocity) / (base_width * scale / penwidth));
        }
    }

    /**
     * Smooths a polyline: each earlier point is a quad control and the midpoint to the next point
     * is its end. E.g. (0,0),(10,0),(10,10) gives quads ending at (5,0) and (10,5), so the path
     * stops short of the last point. The list must be non-empty and hold LinePointF.
     */
    public static Path drawPath(List pointF) {
        Path path = new Path();

        float lastPointX = ((LinePointF) pointF.get(0)).x;
        float lastPointY = ((LinePointF) pointF.get(0)).y;
        path.moveTo(lastPointX, lastPointY);
        for (int i = 1; i <= pointF.size() - 1; i++) {
            float newPointX = ((LinePointF) pointF.get(i)).x;
            float newPointY = ((LinePointF) pointF.get(i)).y;
            float touchPointX = (newPointX + lastPointX) / 2;
            float touchPointY = (newPointY + lastPointY) / 2;
            path.quadTo(lastPointX, lastPointY, touchPointX, touchPointY);
            lastPointX = newPointX;
            lastPointY = newPointY;
        }
        return path;
    }

    /**
     * Builds a closed variable-width outline, forward along one side and back along the other,
     * skipping points within 2 units of the last kept one. scale*factor goes in as calPointParam's
     * scale and cancels, leaving widths of velocity*26/11 times the angle factor. The list must be
     * non-empty.
     */
    public static Path drawPath(List pointF, float velocity, boolean isSpeed, float scale, float factor) {
        Path path = new Path();

        int size = pointF.size();
        InkStroke cur_stroke = new InkStroke();

        InkPoint last = new InkPoint();
        PointF lastPoint = (PointF) pointF.get(0);
        last.x = lastPoint.x;
        last.y = lastPoint.y;
        InkPoint lastTwo = new InkPoint();
        lastTwo.x = lastPoint.x;
        lastTwo.y = lastPoint.y;
        InkPoint newPoint = null;
        PointF point = null;

        path.moveTo(lastPoint.x, lastPoint.y);

        float defaultWidth = velocity * 2.0F;
        last.width = defaultWidth;
        cur_stroke.addPoint(last);

        for (int i = 1; i < size; i++) {
            point = (PointF) pointF.get(i);
            newPoint = new InkPoint(point.x, point.y);

            if (!(distance(point.x, point.y, last.x, last.y) < 2.0F)) {
                cur_stroke.addPoint(newPoint);
                int k = cur_stroke.getPointList().size() - 1;
                float penwidth = scale * factor;

                if (isSpeed) {
                    calPointParam(cur_stroke, k, velocity, 1, penwidth);
                } else {
                    calPointParam(cur_stroke, k, velocity, 0, penwidth);
                }

                // ot gets both centres with half-widths as radii and must return at least four
                // floats; the second pair is the quad control and the midpoint of the two pairs is
                // its end.
                float[] result = BfTool.ot(newPoint.x, newPoint.y, newPoint.width / 2.0F, last.x, last.y, last.width / 2.0F);
                float touchPointX = (result[0] + result[2]) / 2.0F;
                float touchPointY = (result[1] + result[3]) / 2.0F;
                path.quadTo(result[2], result[3], touchPointX, touchPointY);

                last = newPoint;
            }
        }

        PointF firstPoint = (PointF) pointF.get(size - 1);
        last = new InkPoint(firstPoint.x, firstPoint.y);
        last.width = defaultWidth;
        cur_stroke = new InkStroke();
        cur_stroke.addPoint(last);
        path.lineTo(last.x, last.y);
        for (int i = size - 1; i >= 0; i--) {
            point = (PointF) pointF.get(i);
            newPoint = new InkPoint(point.x, point.y);

            if (distance(point.x, point.y, last.x, last.y) < 2.0F) {
                continue;
            }
            cur_stroke.addPoint(newPoint);
            int k = cur_stroke.getPointList().size() - 1;

            float penwidth = scale * factor;
            if (isSpeed) {
                calPointParam(cur_stroke, k, velocity, 1, penwidth);
            } else {
                calPointParam(cur_stroke, k, velocity, 0, penwidth);
            }
            float[] result = BfTool.ot(newPoint.x, newPoint.y, newPoint.width / 2.0F, last.x, last.y, last.width / 2.0F);
            float touchPointX = (result[0] + result[2]) / 2.0F;
            float touchPointY = (result[1] + result[3]) / 2.0F;
            path.quadTo(result[2], result[3], touchPointX, touchPointY);
            last = newPoint;
        }
        // If every point lay within 2 units of the last one, the backward stroke holds only its
        // start, so a circle of radius velocity at the first point is added instead of the closing
        // line.
        if (cur_stroke.getPointList().size() > 1)
            path.lineTo(lastTwo.x, lastTwo.y);
        else {
            path.addCircle(lastTwo.x, lastTwo.y, velocity, Path.Direction.CW);
        }
        return path;
    }

    /**
     * Same two-pass outline written into the caller's Path, with a 3-unit skip distance and scale
     * 1, so widths are velocity*26/11 times the angle factor; it adds no closing line or dot.
     */
    public static void drawPath(List pointF, Path path, float velocity) {
        int size = pointF.size();
        InkStroke cur_stroke = new InkStroke();

        InkPoint last = new InkPoint();
        PointF lastPoint = (PointF) pointF.get(0);
        last.x = lastPoint.x;
        last.y = lastPoint.y;

        InkPoint newPoint = null;
        PointF point = null;

        path.moveTo(lastPoint.x, lastPoint.y);

        float defaultWidth = velocity * 2.0F;
        last.width = defaultWidth;
        cur_stroke.addPoint(last);

        for (int i = 1; i < size; i++) {
            point = (PointF) pointF.get(i);
            newPoint = new InkPoint(point.x, point.y);

            if (distance(point.x, point.y, last.x, last.y) < 3.0F) {
                continue;
            }
            cur_stroke.addPoint(newPoint);
            int k = cur_stroke.getPointList().size() - 1;
            calPointParam(cur_stroke, k, velocity, 0, 1.0F);
            float[] result = BfTool.ot(newPoint.x, newPoint.y, newPoint.width / 2.0F, last.x, last.y, last.width / 2.0F);

            float touchPointX = (result[0] + result[2]) / 2.0F;
            float touchPointY = (result[1] + result[3]) / 2.0F;
            path.quadTo(result[2], result[3], touchPointX, touchPointY);
            last = newPoint;
        }

        PointF firstPoint = (PointF) pointF.get(size - 1);
        last = new InkPoint(firstPoint.x, firstPoint.y);
        last.width = defaultWidth;
        cur_stroke.clearPointList();
        cur_stroke.addPoint(last);
        path.lineTo(last.x, last.y);
        for (int i = size - 1; i >= 0; i--) {
            point = (PointF) pointF.get(i);
            newPoint = new InkPoint(point.x, point.y);

            if (distance(point.x, point.y, last.x, last.y) < 3.0F) {
                continue;
            }
            cur_stroke.addPoint(newPoint);

            int idx = cur_stroke.getPointList().size() - 1;
            calPointParam(cur_stroke, idx, velocity, 0, 1.0F);
            float[] result = BfTool.ot(newPoint.x, newPoint.y, newPoint.width / 2.0F, last.x, last.y, last.width / 2.0F);

            float touchPointX = (result[0] + result[2]) / 2.0F;
            float touchPointY = (result[1] + result[3]) / 2.0F;
            path.quadTo(result[2], result[3], touchPointX, touchPointY);
            last = newPoint;
        }
    }

    private static Paint paint = null;

    /**
     * Builds the Paint on first call and returns the same static instance afterwards, so a change
     * made by any caller is seen by all.
     */
    public static Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setDither(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        return paint;
    }

    /**
     * Width for point k from the direction of the segment from point k-1, folded into 0..90
     * degrees; only strictly between 20 and 70 is the preset scaled by angle/90. E.g. (0,0) to
     * (10,10) gives atan2(-10,10) = -45, abs 45, factor 0.5. For k 0 or a one-point stroke the
     * native default is returned and nothing is written.
     */
    public static float getPenSize(InkStroke cur_stroke, int k, float preset_penwidth) {
        if ((k == 0) || (cur_stroke.getPointList().size() <= 1)) {
            return BfTool.getPenWidth(0.0F, 0.0F, 0.0F);
        }

        InkPoint point0 = (InkPoint) cur_stroke.getPointList().get(k);
        InkPoint point1 = (InkPoint) cur_stroke.getPointList().get(k - 1);
        // angle of the segment in degrees
        float tanv = (float) ((float) Math.atan2(point1.y - point0.y, point0.x - point1.x) * 57.29577951308232);

        tanv = Math.abs(tanv);
        if (tanv > 90.0F) {
            tanv -= 90.0F;
        }
        if ((tanv > 20.0F) && (tanv < 70.0F)) {
            preset_penwidth *= (tanv / 90.0F);
        }

        ((InkPoint) cur_stroke.getPointList().get(k)).width = preset_penwidth;
        return preset_penwidth;
    }

    /**
     * With 3 or more points, curves from the point two back, or from pre_stroke's last point when
     * that is non-empty, through the previous point to the newest, at density 1 for channel 2 and
     * 0.5 otherwise. With fewer, only channel 2 returns anything: the lone point, or a curve from
     * point 0 followed by point 1 itself.
     */
    public static List getRealtimePoints(InkStroke cur_stroke, InkStroke pre_stroke, int channel) {
        List retList = new ArrayList();
        if (cur_stroke.getPointList().size() >= 3) {
            int k = cur_stroke.getPointList().size() - 1;
            cur_stroke.getPointList().get(0);
            InkPoint prevPoint;

            if (pre_stroke.getPointList().size() > 0) {
                prevPoint = (InkPoint) pre_stroke.getPointList().get(pre_stroke.getPointList().size() - 1);
            } else {
                prevPoint = (InkPoint) cur_stroke.getPointList().get(k - 2);
            }
            InkPoint point0 = (InkPoint) cur_stroke.getPointList().get(k - 1);
            InkPoint point1 = (InkPoint) cur_stroke.getPointList().get(k);
            if (channel == 2) {
                retList = bezierPoints(prevPoint, point0, point1, 1.0F, 0.8F);
            } else {
                retList = bezierPoints(prevPoint, point0, point1, 0.5F, 0.8F);
            }
        } else {
            if (channel == 2) {
                if (cur_stroke.getPointList().size() == 1) {
                    retList.add((InkPoint) cur_stroke.getPointList().get(0));
                } else if (cur_stroke.getPointList().size() >= 2) {
                    InkPoint baseline = (InkPoint) cur_stroke.getPointList().get(0);
                    retList = bezierPoints(baseline, baseline, (InkPoint)cur_stroke.getPointList().get(1), 1.0F, 0.8F);
                    retList.add((InkPoint) cur_stroke.getPointList().get(1));
                }
            }
        }
        return retList;
    }
}
