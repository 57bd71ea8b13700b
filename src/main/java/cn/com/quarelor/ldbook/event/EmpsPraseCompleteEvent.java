/*
 * Holds a single int count, set in the constructor and read or replaced through getTotle and
 * setTotle.
 */
package cn.com.quarelor.ldbook.event;

public class EmpsPraseCompleteEvent extends BaseEvent {
    private int totle;

    public EmpsPraseCompleteEvent(int totle) {
        this.totle = totle;
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

}
