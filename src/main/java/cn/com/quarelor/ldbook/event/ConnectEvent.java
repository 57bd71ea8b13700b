/*
 * No fields; only receiving this type matters.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     事件：表明正在连接，或者是要重新连接。
 * </p>
 */
public class ConnectEvent extends BaseEvent {
    public ConnectEvent() {
        super();
    }
}
