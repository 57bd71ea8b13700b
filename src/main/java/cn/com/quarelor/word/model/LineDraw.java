/*
 * Models a line segment between two LinePointF ends, kept in the order given by
 * LinePointF.compareTo so that p1 never comes after p2. getIntersect sorts the pair with
 * compareTo, then checks whether either end of the later segment lies on the earlier one. If
 * neither does, it runs a two-way cross-product straddle test. getIntersectPoint and checkOnly
 * build on that classification, and getParam supplies the ax+by+c=0 coefficients used to solve for
 * a crossing point.
 */
package cn.com.quarelor.word.model;

import android.graphics.PointF;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.bf.LinePointF;

/**
 * Line
 */
public class LineDraw implements Comparable<LineDraw>{
    private LinePointF p1;
    private LinePointF p2;

    /**
     * Rejects null ends and ends that compare equal, then swaps them if needed so p1 compares
     * before p2; isOn and compareTo rely on this order.
     */
    public LineDraw(LinePointF p1, LinePointF p2) throws Exception {
        if(p1 == null || p2 == null){
            throw new NullPointerException(MyApplication.getContext().getString(R.string.word_point_empty));
        }
        int compare = p1.compareTo(p2);
        if(compare == 0){
            throw new Exception(MyApplication.getContext().getString(R.string.word_line_same_start_end));
        }else if(compare>0){
            this.p1 = p2;
            this.p2 = p1;
        }else {
            this.p1 = p1;
            this.p2 = p2;
        }
    }

    /**
     * 获得两直线的交点
     */
    public static LinePointF getIntersectPoint(LineDraw line1,LineDraw line2){
        int intersect = line1.getIntersect(line2);
        if(intersect == 3){
            if(line1.p1.equals(line2.p1)|| line1.p1.equals(line2.p2)){
                return line1.p1;
            }else if(line1.p2.equals(line2.p1)|| line1.p2.equals(line2.p2)){
                return line1.p2;
            }
        }else if(intersect == 4){
            float[] param1 = line1.getParam();
            float[] param2 = line2.getParam();
            float x = (param1[1] * param2[2] - param2[1] * param1[2]) / (param1[0] * param2[1] - param2[0] * param1[1]);
            float y = (param1[2] * param2[0] - param2[2] * param1[0]) / (param1[0] * param2[1] - param2[0] * param1[1]);
            // When the determinant is zero, the float divisions above give infinity or NaN without
            // throwing, and this check turns that case into null.
            if(param1[0]*param2[1]-param2[0]*param1[1] == 0) return null;
            return new LinePointF(x,y,0);
        }
        return null;
    }


    /**
     * 计算叉乘值
     */
    public static float mathCrossProduct(LineDraw p1,LineDraw p2){
        return LinePointF.mathCrossProduct(p1.getVector(), p2.getVector());
    }

    /**
     * 只检查相交或只有一个公共点
     */
    public boolean checkOnly(LineDraw line) {
        int state = getIntersect(line);
        if (state == 3 || state == 4)
            return true;
        else
            return false;
    }

    /**
     * 获得直线的斜率K (y=Kx+b)
     */
    public float getGradient(){
        // Divides by the x difference, so a vertical segment yields positive or negative infinity
        // rather than throwing; isOnStraightLine tests for that case.
        return (p2.y - p1.y)/(p2.x - p1.x);
    }

    /**
     * 检查两条线的相交状态
     * @return 1 same line, 2 overlapping on one straight line, 3 one common end point, 4 crossing, -1 none
     */
    public int getIntersect(LineDraw line2){
        if(line2 == null) throw new NullPointerException(MyApplication.getContext().getString(R.string.word_params_not_null));
        LineDraw line1=null;
        LineDraw line3=null;
        int compare = this.compareTo(line2);
        if(compare==0){
            return 1;
        }
        else if(compare<0){
            line1 = this;
            line3 = line2;
        }else{
            line1 = line2;
            line3 = this;
        }
        // line3 starts on line1. If line3 also runs along line1's straight line, the two are
        // collinear: touching only at line1.p2 gives 3, otherwise they overlap (2). If not
        // collinear, a start on an end of line1 gives 3, and a start inside line1 counts as a
        // crossing (4).
        if (line1.isOn(line3.p1)) {
            if(line1.isOnStraightLine(line3.p2)){
                if(line1.p2.equals(line3.p1)){
                    return 3;
                }else{
                    return 2;
                }
            }else if (line1.p1.equals(line3.p1) || line1.p2.equals(line3.p1)){
                return 3;
            }else{
                return 4;
            }
        }else if(line1.isOn(line3.p2)){
            if( line1.isOnStraightLine(line3.p1))
                return 2;
            else{
                if(line1.p2.equals(line3.p2)){
                    return 3;
                }else{
                    return 4;
                }
            }
        }else{
            // Neither end of line3 is on line1, so straddling is tested both ways: line3's ends
            // against line1's direction, then line1's ends against line3's direction. A product of
            // at most zero in each direction means the ends lie on opposite sides of, or on, the
            // other line.
            LinePointF crossProductState1 = LinePointF.getVector(line1.p1, line1.p2);
            LinePointF crossProductState2 = LinePointF.getVector(line1.p1, line3.p1);
            LinePointF crossProductState3 = LinePointF.getVector(line1.p1, line3.p2);
            float state1 = LinePointF.mathCrossProduct(crossProductState2, crossProductState1);
            float state2 = LinePointF.mathCrossProduct(crossProductState3, crossProductState1);
            // Both products zero means collinear; neither end of line3 lies on line1, so no contact.
            if(state1 * state2 <= 0 && !(state1 == 0 && state2 == 0)){

                LinePointF vector3 = LinePointF.getVector(line3.p1, line3.p2);
                LinePointF vector4 = LinePointF.getVector(line3.p1, line1.p1);
                LinePointF vector5 = LinePointF.getVector(line3.p1,line1.p2);
                float state3 = LinePointF.mathCrossProduct(vector4, vector3);
                float state4 = LinePointF.mathCrossProduct(vector5, vector3);
                if(state3 * state4 <= 0){
                    return 4;
                }
            }
            return -1;
        }
    }

    public LinePointF getP1() {
        return p1;
    }

    public LinePointF getP2() {
        return p2;
    }

    /**
     * 根据两点获取直线方程, 即ax+by+c=0 方程
     * @return a, b, c
     */
    public float[] getParam(){
        float a = p1.x;
        float b = p2.x;
        float c = p1.y;
        float d = p2.y;
        float a1 = d-c;
        float b1 = a-b;
        float c1 = b*c-a*d;
        if(b1<0){
            a1 = -a1;
            b1 = -b1;
            c1 = -c1;
        }else if(b1 == 0 && a1<0){
            a1 = -a1;
            c1 = -c1;
        }

        return new float[]{a1, b1, c1};
    }

    /**
     *获得向量值
     */
    public LinePointF getVector(){
        return LinePointF.getVector(p1,p2);
    }

    /**
     * 点[都在]在线上
     */
    public boolean isOn(LinePointF point) {
        return isOnStraightLine(point) && this.p1.compareTo(point) <= 0 && this.p2.compareTo(point) >= 0;
    }

    /**
     * 是否在直线上
     */
    public boolean isOnStraightLine(LinePointF point){
        float k = getGradient();
        if(( k == Float.POSITIVE_INFINITY || k == Float.NEGATIVE_INFINITY)){
            return this.p1.x == point.x;
        }else if(k==0){
            return  this.p1.y == point.y;
        }
        return (point.y - this.p1.y) == (k * (point.x - this.p1.x));
    }

    @Override
    public int compareTo(LineDraw another) {
        if(another == null) throw new NullPointerException();
        int compare = p1.compareTo(another.p1);
        if(compare<0) return -1;
        else if(compare == 0){
            return p2.compareTo(another.p2);
        }else {
            return 1;
        }
    }
}
