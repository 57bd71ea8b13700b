/*
 * Holds a creator ID, a group ID, an admin user ID and a boolean flag. The constructor sets all
 * four, and each has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

public class ManagerGroupEvent extends BaseEvent {

    private String szCreaterID;
    private String szAdminUserID;
    private String szGroupID;
    private boolean setFlag;


    /**
     * Argument order differs from field order: the group ID comes second and the admin ID third.
     * Callers must pass szGroupID before szAdminUserID.
     */
    public ManagerGroupEvent(String szCreaterID, String szGroupID, String szAdminUserID, boolean setFlag) {
        super();
        this.szCreaterID = szCreaterID;
        this.szAdminUserID = szAdminUserID;
        this.szGroupID = szGroupID;
        this.setFlag = setFlag;
    }

    public String getSzAdminUserID() {
        return szAdminUserID;
    }

    public String getSzCreaterID() {
        return szCreaterID;
    }

    public String getSzGroupID() {
        return szGroupID;
    }

    public boolean isSetFlag() {
        return setFlag;
    }

    public void setSetFlag(boolean setFlag) {
        this.setFlag = setFlag;
    }

    public void setSzAdminUserID(String szAdminUserID) {
        this.szAdminUserID = szAdminUserID;
    }

    public void setSzCreaterID(String szCreaterID) {
        this.szCreaterID = szCreaterID;
    }

    public void setSzGroupID(String szGroupID) {
        this.szGroupID = szGroupID;
    }

    /**
     * Only szGroupID appears in the output.
     */
    @Override
    public String toString() {
        return "ManagerGroupEvent{" +
                "szGroupID='" + szGroupID + '\'' +
                '}';
    }
}
