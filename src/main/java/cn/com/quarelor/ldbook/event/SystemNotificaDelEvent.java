/*
 * Holds no fields; only its type sets it apart from other BaseEvent subclasses.
 */
package cn.com.quarelor.ldbook.event;

public class SystemNotificaDelEvent  extends BaseEvent {

    public SystemNotificaDelEvent() {
    }
}
