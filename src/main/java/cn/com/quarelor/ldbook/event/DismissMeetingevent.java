/*
 * Holds no fields; receivers can tell it apart only by its class.
 */
package cn.com.quarelor.ldbook.event;

public class DismissMeetingevent extends BaseEvent {
    public  DismissMeetingevent(){
        super();
    }
}
