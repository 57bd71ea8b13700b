/*
 * Pairs a single String with a list of Strings; the constructor stores both, and setters can
 * replace them.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

/**
 * 群组头像事件
 */
public class GroupHeadImageEvent extends BaseEvent {

    /**
     * Only a String is stored here; this class does not open or check any file.
     */
    private String argetFile;
    private Method.StrList list;

    public GroupHeadImageEvent(String argetFile, Method.StrList list) {
        this.argetFile = argetFile;
        this.list = list;
    }

    public String getArgetFile() {
        return argetFile;
    }

    public Method.StrList getList() {
        return list;
    }

    public void setArgetFile(String argetFile) {
        this.argetFile = argetFile;
    }

    public void setList(Method.StrList list) {
        this.list = list;
    }
}
