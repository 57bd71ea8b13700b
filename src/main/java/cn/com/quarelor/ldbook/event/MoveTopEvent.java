/*
 * Holds no fields; its class is the only signal it gives.
 */
package cn.com.quarelor.ldbook.event;

public class MoveTopEvent extends BaseEvent{
    public MoveTopEvent(){
        super();
    }
}
