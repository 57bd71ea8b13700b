/*
 * Tree node pairing an own count with child nodes whose totals roll up.
 */
package cn.com.quarelor.ldbook.model;

import java.util.ArrayList;
import java.util.List;

public class DeptCount {

    private int count;

    private List<DeptCount> subList = new ArrayList<DeptCount>();

    public void addDeptCount(DeptCount deptCount) {
        subList.add(deptCount);
    }

    /**
     * Returns own count plus each child's recursive total, e.g. 2 with children 3 and 1 gives 6.
     */
    public int count() {
        int tempCount = count;
        for (DeptCount deptCount : subList) {
            tempCount += deptCount.count();
        }
        return tempCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
