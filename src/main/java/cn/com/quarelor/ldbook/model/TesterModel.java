/*
 * Plain holder of nine String properties for a person record, each with a getter and a setter and
 * no other logic. Even flag-like values such as typeNum, deptflag and isFlagBooks are stored as
 * text, so callers compare or parse them themselves. Every field is null until its setter runs.
 */
package cn.com.quarelor.ldbook.model;

public class TesterModel {
    private String name;
    private String work;
    private String loginname;
    private String nickName;
    private String userid;
    private String image;
    private String typeNum;
    private String deptflag;
    private String isFlagBooks;
    /**
     * No value is checked or derived; each setter stores exactly what it receives, null included.
     */
    public String getDeptflag() {
        return deptflag;
    }

    public String getImage() {
        return image;
    }

    public String getIsFlagBooks() {
        return isFlagBooks;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTypeNum() {
        return typeNum;
    }

    public String getUserid() {
        return userid;
    }

    public String getWork() {
        return work;
    }

    public void setDeptflag(String deptflag) {
        this.deptflag = deptflag;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsFlagBooks(String isFlagBooks) {
        this.isFlagBooks = isFlagBooks;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTypeNum(String typeNum) {
        this.typeNum = typeNum;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setWork(String work) {
        this.work = work;
    }
}
