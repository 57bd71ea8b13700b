/*
 * Holds one day's step summary for a user, including the date, like count, department, version,
 * champion name, upload time, person id, rank and walk count. There is no constructor, so fields
 * keep Java defaults (null strings and zero ints) until setters fill them. PedometerMainAdapter
 * reads date, champion_name, walks and user_seq.
 */
package cn.com.quarelor.ldbook.pedometer.models;

public class PedometerPersonModel {
    /** 日期 */
    private String date;
    private int likeNum;
    /**
     * Department id as a string, kept and returned unchanged.
     */
    private String deptId;
    /**版本号*/
    private int versionId;
    /**冠军的名字*/
    private String champion_name;

    private String uploadTime;

    private String psonId;


    /**
     * Displayed as the rank only when walks is non-zero.
     */
    private int user_seq;
    /**
     * Zero here makes the main adapter show "- -" in place of user_seq.
     */
    private int walks;

    public String getChampion_name() {
        return champion_name;
    }

    public String getDate() {
        return date;
    }

    public String getDeptId() {
        return deptId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getPsonId() {
        return psonId;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public int getUser_seq() {
        return user_seq;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getWalks() {
        return walks;
    }

    public void setChampion_name(String champion_name) {
        this.champion_name = champion_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPsonId(String psonId) {
        this.psonId = psonId;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUser_seq(int user_seq) {
        this.user_seq = user_seq;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public void setWalks(int walks) {
        this.walks = walks;
    }
}
