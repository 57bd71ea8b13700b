/*
 * Holds no fields; its type is the entire message it conveys.
 */
package cn.com.quarelor.ldbook.event;

public class GroupTransferEvnet extends BaseEvent {

    public GroupTransferEvnet() {
    }


}
