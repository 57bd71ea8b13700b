/*
 * Unlike its neighbours, this class does not extend BaseEvent. Its public fields start as null,
 * null and 0.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     刷新头像事件
 * </p>
 */
public class DataRefreshEvent {
    public DataRefreshEvent() {
        super();
    }

    public String urlAvatar = null;
    public String pid;
    public int type;

}
