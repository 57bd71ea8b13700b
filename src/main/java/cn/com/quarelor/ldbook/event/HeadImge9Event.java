/*
 * Carries no data; only its class identifies it to a receiver.
 */
package cn.com.quarelor.ldbook.event;

public class HeadImge9Event extends BaseEvent {
    public HeadImge9Event(){
        super();
    }
}
