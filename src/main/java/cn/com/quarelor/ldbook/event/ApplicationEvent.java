/*
 * Field-less event; its class alone carries the meaning.
 */
package cn.com.quarelor.ldbook.event;

public class ApplicationEvent extends BaseEvent {

    public ApplicationEvent() {
        super();
    }
}
