/*
 * Reports a result with a boolean flag, a size and iTotalMsgNum, all set together in the
 * constructor. Nothing ties size to iTotalMsgNum, so a handler comparing them gets only what the
 * sender passed.
 */
package cn.com.quarelor.ldbook.event;

public class RomaMsgSuccessEvent extends BaseEvent {
    private boolean flag;
    private int size;
    private int iTotalMsgNum;

    public RomaMsgSuccessEvent(boolean flag, int size, int iTotalMsgNum) {
        this.flag = flag;
        this.size = size;
        this.iTotalMsgNum = iTotalMsgNum;
    }

    public int getSize() {
        return size;
    }

    public int getiTotalMsgNum() {
        return iTotalMsgNum;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setiTotalMsgNum(int iTotalMsgNum) {
        this.iTotalMsgNum = iTotalMsgNum;
    }
}
