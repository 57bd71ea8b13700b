/*
 * A type-only event with nothing inside it.
 */
package cn.com.quarelor.ldbook.event;

/**
 * <p>
 *     VPN重新连接的时候
 * </p>
 */
public class ConnectVPNEvent extends BaseEvent {
    public ConnectVPNEvent() {
        super();
    }
}
