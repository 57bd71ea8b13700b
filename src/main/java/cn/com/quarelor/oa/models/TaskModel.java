/*
 * Carries one task or message record as a flat set of fields, nearly all strings, set and read
 * through accessors that do no checks across fields. Only the item list has logic: it is stored as
 * JSON text and parsed back into a JSONArray on every read. Many flag-like values (isRead, isBack,
 * isInvalid, isCir and others) are strings, so callers compare their text and must allow for null.
 * The class is Serializable, so a record can be written with Java serialization as long as its
 * string fields are.
 */
package cn.com.quarelor.oa.models;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class TaskModel implements Serializable {

    private String id;
    private String master;
    private String message_type;
    private String messageId;
    /**
     * These three are real booleans and start false on a new instance, unlike the string flags
     * below.
     */
    private boolean isFav;
    private boolean isSelected;
    private boolean notUpload;

    private String uid;
    private String receiveType;
    private String fwdw;
    /**
     * Both read flags are strings, not booleans, so an unset value is null rather than false and
     * callers must check the text.
     */
    private String isRead;
    private String isCyRead;

    private String allId;

    private String status;
    private String userId;
    private String time;
    /**
     * One of the few int fields; it is 0 when never set.
     */
    private int type;
    private String color;

    private String taskType;
    /**
     * Starts as "" rather than null, so getTitle returns an empty string until setTitle is called;
     * setTitle(null) can still make it null.
     */
    private String title = "";
    private String bwh;
    private String wh;
    private String jrdb;
    private String sendTime;
    private String nowProcessId;
    // 进行节点ID
    private String nodeId;
    private String nodeName;
    private String stepIndex;
    private String processId;
    private String pid;
    private String isForceBack;
    private String isBack;

    private String owner;
    private String over;
    private String pdfPath;

    private String extend;
    private String instanceId;
    private String itemId;
    private String itemType;
    private String html;
    private String govDep;
    private String isInvalid;
    private String commentJson;
    private String urgency;
    private String senderName;
    private String postName;
    private String formId;
    /**
     * Kept as JSON text, not as a JSONArray; setItemList and getItemList convert in each
     * direction, so the JSON object itself is never held by this class.
     */
    private String itemList;
    private String workFlowId;

    /**
     * 督办id
     */
    private String dpSuperviseId;

    private String isCir;

    private String cirStatues;
    private String entrustUserName;
    private String stayuserId;

    public String getStayuserId() {
        return stayuserId;
    }

    public void setStayuserId(String stayuserId) {
        this.stayuserId = stayuserId;
    }

    public String getEntrustUserName() {
        return entrustUserName;
    }

    public void setEntrustUserName(String entrustUserName) {
        this.entrustUserName = entrustUserName;
    }

    public String getAllId() {
        return allId;
    }

    public void setAllId(String allId) {
        this.allId = allId;
    }

    public String getCirStatues() {
        return cirStatues;
    }

    public void setCirStatues(String cirStatues) {
        this.cirStatues = cirStatues;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getFwdw() {
        return fwdw;
    }

    public String getMaster() {
        return master;
    }

    /**
     * Returns the same String value as getMaster, not a boolean.
     */
    public String isMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setFwdw(String fwdw) {
        this.fwdw = fwdw;
    }

    public String getDpSuperviseId() {
        return dpSuperviseId;
    }

    public void setDpSuperviseId(String dpSuperviseId) {
        this.dpSuperviseId = dpSuperviseId;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsCyRead() {
        return isCyRead;
    }

    public void setIsCyRead(String isCyRead) {
        this.isCyRead = isCyRead;
    }

    public String getGovDep() {
        return govDep;
    }

    public void setGovDep(String govDep) {
        this.govDep = govDep;
    }

    public String getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(String isInvalid) {
        this.isInvalid = isInvalid;
    }

    public String getCommentJson() {
        return commentJson;
    }

    public void setCommentJson(String commentJson) {
        this.commentJson = commentJson;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * Builds a new JSONArray from the stored text on every call, so changes made to the returned
     * array are lost unless it is passed back to setItemList. A null field gives an empty array.
     * Text that does not parse has its stack trace printed and also gives an empty array, so
     * callers cannot tell bad data from no data. For example, stored text "[1,2]" yields a
     * two-element array, while "abc" yields an empty one.
     */
    public JSONArray getItemList() {
        if (itemList == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(itemList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public void setItemList(JSONArray itemList) {
        // Stores the array's JSON text at the time of the call, so later changes to that array do
        // not reach this record. A null argument throws a NullPointerException from toString,
        // leaving the old value in place.
        this.itemList = itemList.toString();
    }

    public String getWorkFlowId() {
        return workFlowId;
    }

    public void setWorkFlowId(String workFlowId) {
        this.workFlowId = workFlowId;
    }

    public String getIsCir() {
        return isCir;
    }

    public void setIsCir(String isCir) {
        this.isCir = isCir;
    }

    public String getIsForceBack() {
        return isForceBack;
    }

    public void setIsForceBack(String isForceBack) {
        this.isForceBack = isForceBack;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOver() {
        return over;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public String getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(String stepIndex) {
        this.stepIndex = stepIndex;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Independent of MenuItem's selection flag; here it starts false.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBwh() {
        return bwh;
    }

    public void setBwh(String bwh) {
        this.bwh = bwh;
    }

    public String getWh() {
        return wh;
    }

    public void setWh(String wh) {
        this.wh = wh;
    }

    public String getJrdb() {
        return jrdb;
    }

    public void setJrdb(String jrdb) {
        this.jrdb = jrdb;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getNowProcessId() {
        return nowProcessId;
    }

    public void setNowProcessId(String nowProcessId) {
        this.nowProcessId = nowProcessId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isFav() {
        return isFav;
    }

    /**
     * Writes the same field as setIsFav.
     */
    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    /**
     * Does the same as setFav; either setter changes what isFav returns.
     */
    public void setIsFav(boolean isFav) {
        this.isFav = isFav;
    }


    /**
     * Starts false; nothing in this class sets it except this pair of accessors.
     */
    public boolean isNotUpload() {
        return notUpload;
    }

    public void setNotUpload(boolean notUpload) {
        this.notUpload = notUpload;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Separate from getItemid-style names elsewhere and from getId: this reads only the itemId
     * field.
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
