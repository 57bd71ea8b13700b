/*
 * Holds an int count and a VPN flag, both set by the constructor.
 */
package cn.com.quarelor.ldbook.event;

public class HomeNumEvent extends BaseEvent {
    public int num;
    /**
     * This field is public and has no accessor, so readers use it directly.
     */
    public boolean isCloseVPN;

    public HomeNumEvent(int num, boolean isCloseVPN) {
        super();
        this.num = num;
        this.isCloseVPN = isCloseVPN;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
