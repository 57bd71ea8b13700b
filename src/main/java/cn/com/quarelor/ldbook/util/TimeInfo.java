/*
 * Holds one time span in two mutable fields; the setters store any values, even an end before the
 * start.
 */
package cn.com.quarelor.ldbook.util;

/**
 * 一段时间的开始和结束（毫秒）
 */
public class TimeInfo {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
