/*
 * Holds no data; its class is the only information it carries.
 */
package cn.com.quarelor.ldbook.event;

public class FaceLoginEvent extends BaseEvent{
    public FaceLoginEvent(){
        super();
    }
}
