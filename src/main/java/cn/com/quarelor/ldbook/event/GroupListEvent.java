/*
 * Carries no payload; a receiver acts on its type alone.
 */
package cn.com.quarelor.ldbook.event;

public class GroupListEvent extends BaseEvent {

    public GroupListEvent(){
        super();
    }
}
