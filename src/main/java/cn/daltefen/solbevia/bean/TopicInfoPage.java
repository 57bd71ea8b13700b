/*
 * Holds the data for one topic detail page: the topic, related content and topics, the author's
 * other topics and live nodes, two question-and-answer lists, hot and newest comment lists, counts
 * kept as text, watermark data and three ad links. A page is filled through its setters or rebuilt
 * from a Parcel by CREATOR, which calls the Parcel constructor. writeToParcel and that constructor
 * handle the BaseInfo part first and must then write and read the same fields in the same order.
 * Equality and hashing cover every content field but not the three ad links.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 话题详情页面实体
 */
public class TopicInfoPage extends BaseInfo {

    /**
     *话题信息
     */
    TopicInfo topicInfo;

    /**
     * 话题关联媒体信息
     */
    ArrayList<ListContObject> relateConts;

    /**
     * 话题相关话题推荐列表
     */
    ArrayList<TopicInfo> relateTopics;

    /**
     * 用户其他话题列表
     */
    ArrayList<TopicInfo> userTopicList;

    /**
     * 用户其他直播节点信息
     */
    ArrayList<LiveNodeInfo> userLiveNodeList;

    /**
     * 待回复的问题总数
     */
    String waitReplyNum;

    /**
     * 话题已回复问题总数
     */
    String replyedNum;

    /**
     * 水印链接
     */
    String waterMarkPicUrl;

    /**
     * 是否加水印标记
     */
    String cltWaterMarkFlag;

    /**
     * 排序方式
     */
    String sort;

    /**
     * 话题问答列表信息
     */
    TopicQaList topicQaList;

    /**
     * 我的问答列表信息
     */
    TopicQaList myTopicQaList;

    /**
     * 热门评论信息
     */
    CommentList hotCommmentList;

    /**
     * 最新评论信息
     */
    CommentList newCommmentList;

    /**
     * 贴纸广告链接
     */
    String stickerAdUrl;

    /**
     * 挂件广告链接
     */
    String floatingAdUrl;

    /**
     * 弹窗广告链接
     */
    String winAdUrl;

    /**
     * Checks identity first, then requires another TopicInfoPage and equal BaseInfo state, and
     * then compares fields one by one, returning false at the first mismatch. The instanceof test
     * also lets a subclass instance pass. A pair counts as equal when both values are null or when
     * the left value's equals says so. stickerAdUrl, floatingAdUrl and winAdUrl are never
     * compared, so two pages that differ only in those links are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicInfoPage)) return false;
        if (!super.equals(o)) return false;

        TopicInfoPage that = (TopicInfoPage) o;

        if (getTopicInfo() != null ? !getTopicInfo().equals(that.getTopicInfo()) : that.getTopicInfo() != null)
            return false;
        // ArrayList.equals compares elements in order, so [a, b] and [b, a] differ, and an empty
        // list is not equal to null.
        if (getRelateConts() != null ? !getRelateConts().equals(that.getRelateConts()) : that.getRelateConts() != null)
            return false;
        if (getRelateTopics() != null ? !getRelateTopics().equals(that.getRelateTopics()) : that.getRelateTopics() != null)
            return false;
        if (getUserTopicList() != null ? !getUserTopicList().equals(that.getUserTopicList()) : that.getUserTopicList() != null)
            return false;
        if (getUserLiveNodeList() != null ? !getUserLiveNodeList().equals(that.getUserLiveNodeList()) : that.getUserLiveNodeList() != null)
            return false;
        // Counts are strings and compare as text, so "5" and "05" are different.
        if (getWaitReplyNum() != null ? !getWaitReplyNum().equals(that.getWaitReplyNum()) : that.getWaitReplyNum() != null)
            return false;
        if (getReplyedNum() != null ? !getReplyedNum().equals(that.getReplyedNum()) : that.getReplyedNum() != null)
            return false;
        if (getWaterMarkPicUrl() != null ? !getWaterMarkPicUrl().equals(that.getWaterMarkPicUrl()) : that.getWaterMarkPicUrl() != null)
            return false;
        if (getCltWaterMarkFlag() != null ? !getCltWaterMarkFlag().equals(that.getCltWaterMarkFlag()) : that.getCltWaterMarkFlag() != null)
            return false;
        if (getSort() != null ? !getSort().equals(that.getSort()) : that.getSort() != null)
            return false;
        if (getTopicQaList() != null ? !getTopicQaList().equals(that.getTopicQaList()) : that.getTopicQaList() != null)
            return false;
        if (getMyTopicQaList() != null ? !getMyTopicQaList().equals(that.getMyTopicQaList()) : that.getMyTopicQaList() != null)
            return false;
        if (getHotCommmentList() != null ? !getHotCommmentList().equals(that.getHotCommmentList()) : that.getHotCommmentList() != null)
            return false;
        return getNewCommmentList() != null ? getNewCommmentList().equals(that.getNewCommmentList()) : that.getNewCommmentList() == null;

    }

    /**
     * Folds the BaseInfo hash and the same fourteen fields that equals compares into one int. For
     * each field it multiplies the running value by 31 and adds the field's hash, or 0 for null,
     * wrapping on overflow. Keeping this field set matched to equals is what makes equal pages
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With every field null the result is super.hashCode() times 31 to the fourteenth power,
        // wrapped to int. An empty list adds 1 where null adds 0, so the two give different
        // hashes.
        result = 31 * result + (getTopicInfo() != null ? getTopicInfo().hashCode() : 0);
        result = 31 * result + (getRelateConts() != null ? getRelateConts().hashCode() : 0);
        result = 31 * result + (getRelateTopics() != null ? getRelateTopics().hashCode() : 0);
        result = 31 * result + (getUserTopicList() != null ? getUserTopicList().hashCode() : 0);
        result = 31 * result + (getUserLiveNodeList() != null ? getUserLiveNodeList().hashCode() : 0);
        result = 31 * result + (getWaitReplyNum() != null ? getWaitReplyNum().hashCode() : 0);
        result = 31 * result + (getReplyedNum() != null ? getReplyedNum().hashCode() : 0);
        result = 31 * result + (getWaterMarkPicUrl() != null ? getWaterMarkPicUrl().hashCode() : 0);
        result = 31 * result + (getCltWaterMarkFlag() != null ? getCltWaterMarkFlag().hashCode() : 0);
        result = 31 * result + (getSort() != null ? getSort().hashCode() : 0);
        result = 31 * result + (getTopicQaList() != null ? getTopicQaList().hashCode() : 0);
        result = 31 * result + (getMyTopicQaList() != null ? getMyTopicQaList().hashCode() : 0);
        result = 31 * result + (getHotCommmentList() != null ? getHotCommmentList().hashCode() : 0);
        result = 31 * result + (getNewCommmentList() != null ? getNewCommmentList().hashCode() : 0);
        return result;
    }

    /**
     * Leaves every field of this class null, and the setters fill them later.
     */
    public TopicInfoPage() {
        super();
    }

    public String getCltWaterMarkFlag() {
        return cltWaterMarkFlag;
    }

    public String getFloatingAdUrl() {
        return floatingAdUrl;
    }

    public CommentList getHotCommmentList() {
        return hotCommmentList;
    }

    public TopicQaList getMyTopicQaList() {
        return myTopicQaList;
    }

    public CommentList getNewCommmentList() {
        return newCommmentList;
    }

    /**
     * Returns the stored list itself, not a copy. Changing it changes this page's equals and
     * hashCode results, which matters if the page sits in a hashed collection.
     */
    public ArrayList<ListContObject> getRelateConts() {
        return relateConts;
    }

    public ArrayList<TopicInfo> getRelateTopics() {
        return relateTopics;
    }

    public String getReplyedNum() {
        return replyedNum;
    }

    public String getSort() {
        return sort;
    }

    public String getStickerAdUrl() {
        return stickerAdUrl;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public TopicQaList getTopicQaList() {
        return topicQaList;
    }

    public ArrayList<LiveNodeInfo> getUserLiveNodeList() {
        return userLiveNodeList;
    }

    public ArrayList<TopicInfo> getUserTopicList() {
        return userTopicList;
    }

    /**
     * The page keeps its own waitReplyNum and replyedNum beside the ones inside topicQaList, and
     * nothing here keeps the two in step.
     */
    public String getWaitReplyNum() {
        return waitReplyNum;
    }

    public String getWaterMarkPicUrl() {
        return waterMarkPicUrl;
    }

    public String getWinAdUrl() {
        return winAdUrl;
    }

    /**
     * Setters store the argument as given, null included, with no check and no copy.
     */
    public void setCltWaterMarkFlag(String cltWaterMarkFlag) {
        this.cltWaterMarkFlag = cltWaterMarkFlag;
    }

    public void setFloatingAdUrl(String floatingAdUrl) {
        this.floatingAdUrl = floatingAdUrl;
    }

    public void setHotCommmentList(CommentList hotCommmentList) {
        this.hotCommmentList = hotCommmentList;
    }

    public void setMyTopicQaList(TopicQaList myTopicQaList) {
        this.myTopicQaList = myTopicQaList;
    }

    public void setNewCommmentList(CommentList newCommmentList) {
        this.newCommmentList = newCommmentList;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show through this
     * page.
     */
    public void setRelateConts(ArrayList<ListContObject> relateConts) {
        this.relateConts = relateConts;
    }

    public void setRelateTopics(ArrayList<TopicInfo> relateTopics) {
        this.relateTopics = relateTopics;
    }

    public void setReplyedNum(String replyedNum) {
        this.replyedNum = replyedNum;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStickerAdUrl(String stickerAdUrl) {
        this.stickerAdUrl = stickerAdUrl;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setTopicQaList(TopicQaList topicQaList) {
        this.topicQaList = topicQaList;
    }

    public void setUserLiveNodeList(ArrayList<LiveNodeInfo> userLiveNodeList) {
        this.userLiveNodeList = userLiveNodeList;
    }

    public void setUserTopicList(ArrayList<TopicInfo> userTopicList) {
        this.userTopicList = userTopicList;
    }

    public void setWaitReplyNum(String waitReplyNum) {
        this.waitReplyNum = waitReplyNum;
    }

    public void setWaterMarkPicUrl(String waterMarkPicUrl) {
        this.waterMarkPicUrl = waterMarkPicUrl;
    }

    public void setWinAdUrl(String winAdUrl) {
        this.winAdUrl = winAdUrl;
    }

    /**
     * Writes BaseInfo's part first, then this class's seventeen fields in declaration order. The
     * Parcel constructor must read them back in exactly this order and with matching types;
     * otherwise every later field is read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name ahead of its data so the reader can find
        // its CREATOR. A null value is written as a marker and read back as null.
        dest.writeParcelable(this.topicInfo, flags);
        // writeTypedList writes a count and each element's own data but no class names, so the
        // reader must supply the element CREATOR. A null list is written as -1 and comes back as
        // null.
        dest.writeTypedList(this.relateConts);
        dest.writeTypedList(this.relateTopics);
        dest.writeTypedList(this.userTopicList);
        dest.writeTypedList(this.userLiveNodeList);
        // writeString accepts null, and readString returns it as null.
        dest.writeString(this.waitReplyNum);
        dest.writeString(this.replyedNum);
        dest.writeString(this.waterMarkPicUrl);
        dest.writeString(this.cltWaterMarkFlag);
        dest.writeString(this.sort);
        dest.writeParcelable(this.topicQaList, flags);
        dest.writeParcelable(this.myTopicQaList, flags);
        dest.writeParcelable(this.hotCommmentList, flags);
        dest.writeParcelable(this.newCommmentList, flags);
        dest.writeString(this.stickerAdUrl);
        dest.writeString(this.floatingAdUrl);
        dest.writeString(this.winAdUrl);
    }

    /**
     * Rebuilds a page from a Parcel written by writeToParcel, starting with BaseInfo's part
     * through super(in). It is protected so a subclass can chain to it, while CREATOR itself
     * always builds a plain TopicInfoPage.
     */
    protected TopicInfoPage(Parcel in) {
        super(in);
        // The class loader resolves the class name that writeParcelable stored with the object.
        this.topicInfo = in.readParcelable(TopicInfo.class.getClassLoader());
        // Elements are rebuilt with ListContObject.CREATOR, because the typed list carries no
        // class names for them.
        this.relateConts = in.createTypedArrayList(ListContObject.CREATOR);
        this.relateTopics = in.createTypedArrayList(TopicInfo.CREATOR);
        this.userTopicList = in.createTypedArrayList(TopicInfo.CREATOR);
        this.userLiveNodeList = in.createTypedArrayList(LiveNodeInfo.CREATOR);
        this.waitReplyNum = in.readString();
        this.replyedNum = in.readString();
        this.waterMarkPicUrl = in.readString();
        this.cltWaterMarkFlag = in.readString();
        this.sort = in.readString();
        this.topicQaList = in.readParcelable(TopicQaList.class.getClassLoader());
        this.myTopicQaList = in.readParcelable(TopicQaList.class.getClassLoader());
        this.hotCommmentList = in.readParcelable(CommentList.class.getClassLoader());
        this.newCommmentList = in.readParcelable(CommentList.class.getClassLoader());
        this.stickerAdUrl = in.readString();
        this.floatingAdUrl = in.readString();
        this.winAdUrl = in.readString();
    }

    /**
     * The Android framework finds this public static field by name when it unparcels the class.
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<TopicInfoPage> CREATOR = new Parcelable.Creator<TopicInfoPage>() {
        @Override
        public TopicInfoPage createFromParcel(Parcel source) {
            return new TopicInfoPage(source);
        }

        @Override
        public TopicInfoPage[] newArray(int size) {
            return new TopicInfoPage[size];
        }
    };

    /**
     * Returns 0, which declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
