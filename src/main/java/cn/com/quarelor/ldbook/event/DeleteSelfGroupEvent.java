/*
 * Carries a group ID and a boolean flag that a holder reads through isDeleteSelf. The three
 * constructors build it with both values, with only the ID, or with neither.
 */
package cn.com.quarelor.ldbook.event;

/**
 * 删除当前用户所在群事件
 */
public class DeleteSelfGroupEvent extends BaseEvent {

    private String groupID;

    private boolean deleteSelf;

    public DeleteSelfGroupEvent(String groupID, boolean deleteSelf) {
        super();
        this.groupID = groupID;
        this.deleteSelf = deleteSelf;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isDeleteSelf() {
        return deleteSelf;
    }

    public void setDeleteSelf(boolean deleteSelf) {
        this.deleteSelf = deleteSelf;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    @Override
    public String toString() {
        return "DeleteSelfGroupEvent{" +
                "groupID='" + groupID + '\'' +
                '}';
    }

    /**
     * This constructor leaves deleteSelf at false, the Java default for a boolean field.
     */
    public DeleteSelfGroupEvent(String groupID) {
        this.groupID = groupID;
    }

    public DeleteSelfGroupEvent() {
        super();
    }
}
