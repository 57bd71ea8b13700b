/*
 * Carries no payload; only its type tells a receiver anything.
 */
package cn.com.quarelor.ldbook.event;

public class GetLastNoticeEvent extends BaseEvent{
    public GetLastNoticeEvent(){
        super();
    }
}
