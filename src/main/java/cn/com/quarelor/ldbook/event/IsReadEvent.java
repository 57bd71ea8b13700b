/*
 * Holds one public int, which stays zero until a caller assigns it directly.
 */
package cn.com.quarelor.ldbook.event;

public class IsReadEvent extends BaseEvent {
    public int type;
}
