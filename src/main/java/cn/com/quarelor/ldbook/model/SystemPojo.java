/*
 * Carries one system message for display: sender and recipient ids, content, read state, several
 * time values, workflow references, an attached TaskModel and two selection flags. It has no
 * logic. Its public fields can be written directly or through the setters, with the same effect.
 * No field is derived from another, so the caller must set each related value itself.
 */
package cn.com.quarelor.ldbook.model;

import cn.com.quarelor.oa.models.TaskModel;

public class SystemPojo {

    public int type;
    /**
     * Kept apart from isRead; setting one never updates the other.
     */
    public int iReadState;
    public String title;// 消息项目标题
    public String szSrcUserID;
    public String szSrcUserName;
    public String szDstUserID;
    public String szMsgID;
    public String szMsgContent;
    /**
     * ulTime, aLongtime, sendtime and time are independent of one another; nothing converts
     * between the String and long forms.
     */
    public String ulTime;
    public long aLongtime;
    /**
     * sendtime and the private fields below it can be reached only through their accessors, unlike
     * the public fields.
     */
    private String sendtime;

    public String instanceId;// 工作流id
    public String imageUrl;// 头像
    private String action;// 处理： 未处理 已处理
    private String mailTitle;
    private String time;

    private String mobileAction;
    private String processId;

    public boolean isRead;


    /**
     * Stays null until setModel is called.
     */
    private TaskModel model;

    /**
     * Defaults to false; only setCheck changes it.
     */
    private boolean check;
    private boolean deletetype;// 消息删除>>默认值为false


    public String getAction() {
        return action;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public String getMobileAction() {
        return mobileAction;
    }

    public TaskModel getModel() {
        return model;
    }

    public String getProcessId() {
        return processId;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getSzDstUserID() {
        return szDstUserID;
    }

    public String getSzMsgContent() {
        return szMsgContent;
    }

    public String getSzMsgID() {
        return szMsgID;
    }

    public String getSzSrcUserID() {
        return szSrcUserID;
    }

    public String getSzSrcUserName() {
        return szSrcUserName;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * type defaults to 0 until set; nothing in this class gives its values a meaning.
     */
    public int getType() {
        return type;
    }

    public String getUlTime() {
        return ulTime;
    }

    public long getaLongtime() {
        return aLongtime;
    }

    public int getiReadState() {
        return iReadState;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isDeletetype() {
        return deletetype;
    }

    /**
     * isRead is public, so this getter and a direct field read always return the same value.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDeletetype(boolean deletetype) {
        this.deletetype = deletetype;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }


    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public void setMobileAction(String mobileAction) {
        this.mobileAction = mobileAction;
    }

    public void setModel(TaskModel model) {
        this.model = model;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public void setSzDstUserID(String szDstUserID) {
        this.szDstUserID = szDstUserID;
    }

    public void setSzMsgContent(String szMsgContent) {
        this.szMsgContent = szMsgContent;
    }

    public void setSzMsgID(String szMsgID) {
        this.szMsgID = szMsgID;
    }

    public void setSzSrcUserID(String szSrcUserID) {
        this.szSrcUserID = szSrcUserID;
    }

    public void setSzSrcUserName(String szSrcUserName) {
        this.szSrcUserName = szSrcUserName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUlTime(String ulTime) {
        this.ulTime = ulTime;
    }

    public void setaLongtime(long aLongtime) {
        this.aLongtime = aLongtime;
    }

    public void setiReadState(int iReadState) {
        this.iReadState = iReadState;
    }


}
