/*
 * Carries no data; its type alone is the whole signal.
 */
package cn.com.quarelor.ldbook.event;

public class DisconnectEvent extends BaseEvent {

    public DisconnectEvent() {
    }
}
