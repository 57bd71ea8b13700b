/*
 * Mutable point with a stroke width, a copying constructor and Euclidean distance; width starts at
 * 0 and StrokeTool fills it in through getPenSize and calPointParam.
 */
package cn.com.quarelor.word.bf;

public class InkPoint {
    public float x = 0.0F;

    public float y = 0.0F;

    public float width = 0.0F;

    public InkPoint() {
    }

    public InkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public InkPoint(InkPoint that) {
        this.x = that.x;
        this.y = that.y;
        this.width = that.width;
    }

    public float distance(InkPoint that) {
        return (float)Math.sqrt(((that.x - this.x) * (that.x - this.x)) + ((that.y - this.y) * (that.y - this.y)));
    }
}
