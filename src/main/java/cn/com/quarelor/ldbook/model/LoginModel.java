/*
 * Carries the fields of a login result as a mutable bean, with numeric ids and flags as ints and
 * uid, token, names, icon and level lists as strings. It does no parsing or validation. Unset ints
 * read 0 and unset strings read null, so callers cannot tell a missing field from a real zero.
 */
package cn.com.quarelor.ldbook.model;

public class LoginModel {

    private int bind;
    private int change;
    /**
     * cid and vid are ints here, while uid is a String and ImagesPojo keeps cid and vid as
     * strings. Code that compares these ids across models must convert the types itself.
     */
    private int cid;
    private int counter;
    private int csid;
    private String icon;
    /**
     * level is numeric while levels and olevels are strings; this class enforces no relation
     * between them.
     */
    private int level;
    private String levels;
    private String olevels;
    private int pcbind;
    private String py;
    private int times;
    /**
     * The token is stored as given and returned unchanged by getToken; nothing here clears or
     * refreshes it.
     */
    private String token;
    private String uid;
    private String uname;
    private String urealname;
    private int vid;
    private int vtype;

    public int getBind() {
        return bind;
    }

    public int getChange() {
        return change;
    }

    public int getCid() {
        return cid;
    }

    public int getCsid() {
        return csid;
    }

    public String getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    public String getLevels() {
        return levels;
    }

    public String getOlevels() {
        return olevels;
    }

    public int getPcbind() {
        return pcbind;
    }

    public String getPy() {
        return py;
    }

    public int getTimes() {
        return times;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUrealname() {
        return urealname;
    }

    public int getVid() {
        return vid;
    }

    public int getVtype() {
        return vtype;
    }

    public int getCounter() {
        return counter;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCsid(int csid) {
        this.csid = csid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public void setOlevels(String olevels) {
        this.olevels = olevels;
    }

    public void setPcbind(int pcbind) {
        this.pcbind = pcbind;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUrealname(String urealname) {
        this.urealname = urealname;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
