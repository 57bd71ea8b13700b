/*
 * Holds no data; the event type itself is all a receiver gets.
 */
package cn.com.quarelor.ldbook.event;

public class GetReadEvent extends BaseEvent{

    public GetReadEvent(){
        super();
    }
}
