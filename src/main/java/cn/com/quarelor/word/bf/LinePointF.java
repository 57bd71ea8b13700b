/*
 * Android PointF that also carries a stroke width, ordered by x and then by y so lists of them can
 * be sorted; equals follows the same ordering and ignores the width.
 */
package cn.com.quarelor.word.bf;

import android.graphics.Point;
import android.graphics.PointF;

public class LinePointF extends PointF implements Comparable {
    private float strokeWidth;
    public LinePointF(){
        super();
    }

    public LinePointF(float x, float y,float strokeWidth){
        super(x ,y);
        this.strokeWidth=strokeWidth;
    }
    public LinePointF(Point p, float strokeWidth) {
        super(p);
        this.strokeWidth=strokeWidth;
    }
    /**
     * Returns a minus b as a vector with width 0; e.g. a=(5,3) and b=(2,1) give (3,2).
     */
    public static LinePointF getVector(LinePointF a, LinePointF b) {
        float strokeWidth=0;
        return new LinePointF(a.x - b.x, a.y - b.y,strokeWidth);
    }

    /**
     * The z component of the 2D cross product; e.g. (1,0) then (0,1) gives 1, the reverse order
     * gives -1, and 0 means the vectors are parallel.
     */
    public static  float mathCrossProduct(LinePointF a, LinePointF b) {
        return a.x * b.y - a.y * b.x;
    }
    public int compareTo(LinePointF o) {
        if (x > o.x) {
            return 1;
        } else if (x == o.x && y > o.y) {
            return 1;
        } else if (x == o.x && y == o.y) {
            return 0;
        } else {
            return -1;
        }
    }
    @Override
    public int compareTo(Object obj) {
        return compareTo((LinePointF)obj);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        return compareTo((LinePointF)obj) == 0;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
