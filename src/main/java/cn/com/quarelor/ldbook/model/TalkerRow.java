/*
 * Serializable holder for one conversation-list entry: the peer's pid, uname, name and icon, the
 * last message and its time, a count, online state, flag values and two long sort keys. It has no
 * logic, and every value is set and read through plain accessors.
 */
package cn.com.quarelor.ldbook.model;

import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * 用于会话界面显示
 */
public class TalkerRow implements Serializable {


    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible edits;
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -545049759622322731L;
    private String icon;
    private int rowType;
    private String pid;
    private String uname;
    private String name;
    private String lastMsg;
    private int num;
    private int type;

    private String time;
    private boolean isOnLine;// 在线
    private int isAtmessage; // 是否是@ 消息
    /**
     * Stored as an int starting at 0 rather than a boolean, so callers compare numbers.
     */
    private int isRead = 0;

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The ActiveAndroid annotations name these two fields' columns special_sort and top_time. Both
     * start at 0 until their setters run.
     */
    @Column(name = "special_sort")
    private long specialSort = 0;
    //置顶时间
    @Column(name = "top_time")
    private long topTime = 0;

    public String getIcon() {
        return icon;
    }

    public int getIsAtmessage() {
        return isAtmessage;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }


    public String getPid() {
        return pid;
    }


    public int getRowType() {
        return rowType;
    }

    public long getSpecialSort() {
        return specialSort;
    }

    public String getTime() {
        return time;
    }

    public long getTopTime() {
        return topTime;
    }


    public int getType() {
        return type;
    }

    public String getUname() {
        return uname;
    }

    public boolean isOnLine() {
        return isOnLine;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsAtmessage(int isAtmessage) {
        this.isAtmessage = isAtmessage;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public void setSpecialSort(long specialSort) {
        this.specialSort = specialSort;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
