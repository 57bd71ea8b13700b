/*
 * Empty event; the class itself is the whole message.
 */
package cn.com.quarelor.ldbook.event;

public class CollectionEvent extends BaseEvent{

    public CollectionEvent() {
        super();
    }
}
