/*
 * Holds one int state value. The main constructor sets it, the empty constructor leaves it at
 * zero, and toString prints it.
 */
package cn.com.quarelor.ldbook.event;

/**
 * 群消息免打扰成功
 */
public class GroupDisturbEvent extends BaseEvent {

    private int mDisturbState;

    public GroupDisturbEvent(int mDisturbState) {
        this.mDisturbState = mDisturbState;
    }

    public int getmDisturbState() {
        return mDisturbState;
    }

    public void setmDisturbState(int mDisturbState) {
        this.mDisturbState = mDisturbState;
    }

    @Override
    public String toString() {
        return "GroupDisturbEvent{" +
                "mDisturbState=" + mDisturbState +
                '}';
    }

    /**
     * Leaves mDisturbState at 0, the int default.
     */
    public GroupDisturbEvent() {
        super();
    }
}
