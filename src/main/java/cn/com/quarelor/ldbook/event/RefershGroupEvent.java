/*
 * Signals a group refresh, optionally with a group ID, a name and a deleteSelf flag. Four
 * constructors fill different subsets of these, and any field not passed keeps its Java default:
 * null strings and a false flag.
 */
package cn.com.quarelor.ldbook.event;

public class RefershGroupEvent extends BaseEvent {
    private String groupID;
    private String name;

    private boolean deleteSelf;

    /**
     * Leaves groupID and name null, so handlers reading them get null.
     */
    public RefershGroupEvent(boolean deleteSelf) {
        this.deleteSelf = deleteSelf;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getName() {
        return name;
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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only groupID is printed; name and deleteSelf never appear in this text.
     */
    @Override
    public String toString() {
        return "RefershGroupEvent{" +
                "groupID='" + groupID + '\'' +
                '}';
    }

    public RefershGroupEvent(String groupID, String name) {
        this.groupID = groupID;
        this.name = name;
    }

    public RefershGroupEvent(String groupID) {
        this.groupID = groupID;
    }

    public RefershGroupEvent() {

    }

}
