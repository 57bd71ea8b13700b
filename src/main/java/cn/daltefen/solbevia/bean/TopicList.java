/*
 * Holds one entry of a topic list: the topic's id, title, categories, status, counts, picture,
 * publish time, author as a UserInfo, and review and follow fields, nearly all of them strings.
 * Unlike the other two beans it implements Parcelable directly, so its parcel form carries only
 * its own eighteen fields and no superclass state. Equality, hashing and parcelling each walk all
 * eighteen fields, and writeToParcel and the Parcel constructor must keep one shared order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 话题列表项
 */
public class TopicList implements Parcelable {

    /**
     * 话题信息ID
     */
    private String topicId;


    /**
     * 话题类型
     */
    private String category;

    /**
     * 是否有视频
     */
    private String haveVideo;

    /**
     * 话题分类
     */
    private String categoryName;


    /**
     * 话题标题
     */
    private String title;

    /**
     * 话题状态
     */
    private String status;

    /**
     * 点赞次数
     */
    private String praiseTimes;

    /**
     * 话题图片
     */
    private String pic;

    /**
     * 话题发布时间
     */
    private String publishTime;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 互动数
     */
    private String interactionNum;

    /**
     * 转发类型
     */
    private String forwordType;

    /**
     * 最新回复数
     */
    private String newNums;
    /**
     * 拒绝理由
     */
    private String rejectReson;
    /**
     * 已回复数
     */
    private String replyedNum;
    /**
     * 是否已关注
     */
    private String isAttented;
    /**
     * 话题描述
     */
    private String description;
    /**
     * 消息
     */
    private String message;



    /**
     * Compares all eighteen fields without any superclass state and stops at the first difference,
     * with two nulls counting as equal. Because the type check uses instanceof, a subclass
     * instance can equal a plain TopicList that holds the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicList)) return false;

        TopicList topicList = (TopicList) o;

        // topicId gets no special weight, so two entries with the same id but, for example,
        // different praiseTimes are not equal.
        if (getTopicId() != null ? !getTopicId().equals(topicList.getTopicId()) : topicList.getTopicId() != null)
            return false;
        if (getCategory() != null ? !getCategory().equals(topicList.getCategory()) : topicList.getCategory() != null)
            return false;
        if (getHaveVideo() != null ? !getHaveVideo().equals(topicList.getHaveVideo()) : topicList.getHaveVideo() != null)
            return false;
        if (getCategoryName() != null ? !getCategoryName().equals(topicList.getCategoryName()) : topicList.getCategoryName() != null)
            return false;
        if (getTitle() != null ? !getTitle().equals(topicList.getTitle()) : topicList.getTitle() != null)
            return false;
        if (getStatus() != null ? !getStatus().equals(topicList.getStatus()) : topicList.getStatus() != null)
            return false;
        if (getPraiseTimes() != null ? !getPraiseTimes().equals(topicList.getPraiseTimes()) : topicList.getPraiseTimes() != null)
            return false;
        if (getPic() != null ? !getPic().equals(topicList.getPic()) : topicList.getPic() != null)
            return false;
        if (getPublishTime() != null ? !getPublishTime().equals(topicList.getPublishTime()) : topicList.getPublishTime() != null)
            return false;
        // UserInfo is compared with its own equals method. If that class does not override equals,
        // this is an identity check.
        if (getUserInfo() != null ? !getUserInfo().equals(topicList.getUserInfo()) : topicList.getUserInfo() != null)
            return false;
        if (getInteractionNum() != null ? !getInteractionNum().equals(topicList.getInteractionNum()) : topicList.getInteractionNum() != null)
            return false;
        if (getForwordType() != null ? !getForwordType().equals(topicList.getForwordType()) : topicList.getForwordType() != null)
            return false;
        if (getNewNums() != null ? !getNewNums().equals(topicList.getNewNums()) : topicList.getNewNums() != null)
            return false;
        if (getRejectReson() != null ? !getRejectReson().equals(topicList.getRejectReson()) : topicList.getRejectReson() != null)
            return false;
        if (getReplyedNum() != null ? !getReplyedNum().equals(topicList.getReplyedNum()) : topicList.getReplyedNum() != null)
            return false;
        if (getIsAttented() != null ? !getIsAttented().equals(topicList.getIsAttented()) : topicList.getIsAttented() != null)
            return false;
        if (getDescription() != null ? !getDescription().equals(topicList.getDescription()) : topicList.getDescription() != null)
            return false;
        // An entry with every field null equals any other entry whose fields are all null.
        return getMessage() != null ? getMessage().equals(topicList.getMessage()) : topicList.getMessage() == null;

    }

    /**
     * Starts from topicId's hash rather than a superclass hash. For each later field, in the same
     * order as equals, it multiplies by 31 and adds the field's hash, or 0 for null. For example,
     * with topicId "a" (hash 97), category "b" (hash 98) and the rest null, the value after
     * category is 31*97+98 = 3105. That value is then multiplied by 31 sixteen more times with int
     * wraparound.
     */
    @Override
    public int hashCode() {
        int result = getTopicId() != null ? getTopicId().hashCode() : 0;
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + (getHaveVideo() != null ? getHaveVideo().hashCode() : 0);
        result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getPic() != null ? getPic().hashCode() : 0);
        result = 31 * result + (getPublishTime() != null ? getPublishTime().hashCode() : 0);
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        result = 31 * result + (getInteractionNum() != null ? getInteractionNum().hashCode() : 0);
        result = 31 * result + (getForwordType() != null ? getForwordType().hashCode() : 0);
        result = 31 * result + (getNewNums() != null ? getNewNums().hashCode() : 0);
        result = 31 * result + (getRejectReson() != null ? getRejectReson().hashCode() : 0);
        result = 31 * result + (getReplyedNum() != null ? getReplyedNum().hashCode() : 0);
        result = 31 * result + (getIsAttented() != null ? getIsAttented().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
        return result;
    }

    /**
     * Leaves every field null, and the setters fill them later.
     */
    public TopicList() {
    }

    /**
     * Getters return stored values as they are, null included. Counts such as praiseTimes and
     * interactionNum stay text, so the caller has to parse them before doing arithmetic.
     */
    public String getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getForwordType() {
        return forwordType;
    }

    public String getHaveVideo() {
        return haveVideo;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public String getIsAttented() {
        return isAttented;
    }

    public String getMessage() {
        return message;
    }

    public String getNewNums() {
        return newNums;
    }

    public String getPic() {
        return pic;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRejectReson() {
        return rejectReson;
    }

    public String getReplyedNum() {
        return replyedNum;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Returns the stored UserInfo itself, so changes made through it affect this entry's equals
     * and hashCode.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Setters assign the argument unchanged, with no validation and no copy.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setHaveVideo(String haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public void setIsAttented(String isAttented) {
        this.isAttented = isAttented;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNewNums(String newNums) {
        this.newNums = newNums;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRejectReson(String rejectReson) {
        this.rejectReson = rejectReson;
    }

    public void setReplyedNum(String replyedNum) {
        this.replyedNum = replyedNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Keeps the caller's UserInfo by reference, so the caller's later changes to it show through
     * this entry.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Moving or adding a field on
     * only one side shifts every later read onto the wrong data.
     */
    protected TopicList(Parcel in) {
        this.topicId = in.readString();
        this.category = in.readString();
        this.haveVideo = in.readString();
        this.categoryName = in.readString();
        this.title = in.readString();
        this.status = in.readString();
        this.praiseTimes = in.readString();
        this.pic = in.readString();
        this.publishTime = in.readString();
        // The UserInfo class loader resolves the class name written with the object, and a null
        // userInfo comes back as null.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.interactionNum = in.readString();
        this.forwordType = in.readString();
        this.newNums = in.readString();
        this.rejectReson = in.readString();
        this.replyedNum = in.readString();
        this.isAttented = in.readString();
        this.description = in.readString();
        this.message = in.readString();
    }

    /**
     * Writes seventeen strings and one Parcelable, with userInfo in tenth place. flags are passed
     * on to userInfo's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.category);
        dest.writeString(this.haveVideo);
        dest.writeString(this.categoryName);
        dest.writeString(this.title);
        dest.writeString(this.status);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.pic);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.interactionNum);
        dest.writeString(this.forwordType);
        dest.writeString(this.newNums);
        dest.writeString(this.rejectReson);
        dest.writeString(this.replyedNum);
        dest.writeString(this.isAttented);
        dest.writeString(this.description);
        dest.writeString(this.message);
    }

    /**
     * The framework finds this field by its name. createFromParcel delegates to the protected
     * constructor, and newArray returns a null-filled array of the given length.
     */
    public static final Parcelable.Creator<TopicList> CREATOR = new Parcelable.Creator<TopicList>() {
        @Override
        public TopicList createFromParcel(Parcel source) {
            return new TopicList(source);
        }

        @Override
        public TopicList[] newArray(int size) {
            return new TopicList[size];
        }
    };

    /**
     * Returns 0, which marks no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
