/*
 * Reports the outcome of a group rename: the group ID, the new name, the new head picture and a
 * success flag.
 */
package cn.com.quarelor.ldbook.event;

public class RenameGroupEvent extends BaseEvent{

    private String szGroupID;
    private String szNewGroupName;
    private String szNewGroupHeadPic;
    private boolean success;

    /**
     * The full form sets all four fields in the order ID, name, picture, flag.
     */
    public RenameGroupEvent(String szGroupID, String szNewGroupName, String szNewGroupHeadPic, boolean success) {
        this.szGroupID = szGroupID;
        this.szNewGroupName = szNewGroupName;
        this.szNewGroupHeadPic = szNewGroupHeadPic;
        this.success = success;
    }

    public String getSzGroupID() {
        return szGroupID;
    }

    public String getSzNewGroupHeadPic() {
        return szNewGroupHeadPic;
    }

    public String getSzNewGroupName() {
        return szNewGroupName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSzGroupID(String szGroupID) {
        this.szGroupID = szGroupID;
    }

    public void setSzNewGroupHeadPic(String szNewGroupHeadPic) {
        this.szNewGroupHeadPic = szNewGroupHeadPic;
    }

    public void setSzNewGroupName(String szNewGroupName) {
        this.szNewGroupName = szNewGroupName;
    }

    /**
     * Short form for when only the ID and the outcome are known; the new name and head picture
     * stay null, so handlers reading them must expect null.
     */
    public RenameGroupEvent(String szGroupID, boolean success) {
        this.szGroupID = szGroupID;
        this.success = success;
    }
}
