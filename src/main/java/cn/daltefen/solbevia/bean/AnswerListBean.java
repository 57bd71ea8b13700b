/*
 * Plain holder of thirteen fields: a ChannelContList, a UserInfo and eleven strings, each read and
 * written only through its own getter and setter. Unlike the other beans here, it neither extends
 * BaseInfo nor implements Parcelable. It does not override equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package cn.daltefen.solbevia.bean;

public class AnswerListBean {

    /**
     * Held by reference; the getter returns this same instance, so changes made through it show up
     * in this bean.
     */
    private ChannelContList commentInfo;
    private String status;
    private String name;
    private String summary;
    private String cornerLabelDesc;
    private UserInfo userInfo;
    /**
     * Values such as praiseTimes, pubTime and commentNum are stored as String, so no format is
     * checked here and any arithmetic needs parsing first.
     */
    private String praiseTimes;
    private String pubTime;
    private String contId;
    private String cardMode;
    /**
     * Keep this spelling: getForwordType and setForwordType use it too.
     */
    private String forwordType;
    private String commentNum;
    private String closePraise;

    public ChannelContList getCommentInfo() {
        return commentInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getContId() {
        return contId;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getForwordType() {
        return forwordType;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public void setCommentInfo(ChannelContList commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }
}
