/*
 * Holds no fields; receivers act on the class alone.
 */
package cn.com.quarelor.ldbook.event;

public class LabelEditEvent extends BaseEvent {
    public LabelEditEvent(){
        super();
    }
}
