/*
 * Ordered, mutable list of InkPoint forming one stroke. The InkStroke copy constructor copies
 * every point, while the List constructor, setPointList and getPointList share the list itself, so
 * changes made outside show up here.
 */
package cn.com.quarelor.word.bf;

import java.util.ArrayList;
import java.util.List;

public class InkStroke {
    private List points = new ArrayList();

    public InkStroke() {
    }

    public InkStroke(InkStroke s) {
        for (int i = 0; i < s.getPointList().size(); i++) {
            this.points.add(new InkPoint((InkPoint) s.getPointList().get(i)));
        }
    }

    public InkStroke(List p) {
        this.points = p;
    }

    public void addPoint(InkPoint p) {
        this.points.add(p);
    }

    public void addStroke(InkStroke a) {
        this.points.addAll(a.getPointList());
    }

    public void clearPointList() {
        this.points.clear();
    }

    public List getPointList() {
        return this.points;
    }

    public void setPointList(List points) {
        this.points = points;
    }
}
