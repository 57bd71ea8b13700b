/*
 * Records a group ID with an old and a new creator ID. The constructor sets all three, and each
 * has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

public class GroupCreatorChangeEvent extends BaseEvent {

    private String groupId;
    private String szOldCreator;
    private String szNewCreator;

    /**
     * All three arguments are Strings, so the compiler does not check their order (group, old,
     * new).
     */
    public GroupCreatorChangeEvent(String groupId, String szOldCreator, String szNewCreator) {
        this.groupId = groupId;
        this.szOldCreator = szOldCreator;
        this.szNewCreator = szNewCreator;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSzNewCreator() {
        return szNewCreator;
    }

    public String getSzOldCreator() {
        return szOldCreator;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSzNewCreator(String szNewCreator) {
        this.szNewCreator = szNewCreator;
    }

    public void setSzOldCreator(String szOldCreator) {
        this.szOldCreator = szOldCreator;
    }
}
