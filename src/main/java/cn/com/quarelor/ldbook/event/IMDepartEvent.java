/*
 * Carries no data; only its class identifies it.
 */
package cn.com.quarelor.ldbook.event;

public class IMDepartEvent extends BaseEvent{

    public IMDepartEvent(){
        super();
    }
}
