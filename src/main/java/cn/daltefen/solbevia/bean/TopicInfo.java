/*
 * Holds one topic or feed card and carries it across Android process and component boundaries as a
 * Parcelable. Nearly every field is a string, including counts and yes/no flags; none are parsed
 * here. UserInfo, VideoObject, LiveNodeInfo and AdInfo are nested parcelables, and childList and
 * userList are lists of UserInfo. The Parcel constructor reads the 40 fields in exactly the order
 * writeToParcel writes them, and CREATOR calls that constructor to rebuild instances. equals and
 * hashCode cover every field except itemType.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Fields are package-private, so classes in the same package can read and write them directly
 * without the setters. The order of reads in the Parcel constructor and of writes in writeToParcel
 * is the wire format, so it must change in both places at once.
 */
public class TopicInfo implements Parcelable {
    /**
     * First value in the parcel and the first term of hashCode; it is compared like every other
     * field, so two cards with the same topicId but different text are not equal.
     */
    String topicId;
    String category;
    String categoryName;
    String title;
    String description;

    String message;
    String status;
    String rejectReson;
    String imageId;
    //作者信息
    UserInfo userInfo;
    String isTop;
    /**
     * Kept as a raw string like the other counters; any arithmetic on it has to parse it first and
     * handle null or non-numeric values.
     */
    String unNums;
    String praiseTimes;
    //图片
    String pic;
    //是否已关注
    String isAttented;
    //分享
    String forwordType;
    String shareUrl;
    String sharePic;

    String publishTime;
    String replyedNum;
    String waitReplyNum;
    String interactionNum;
    //角标
    String cornerLabel;
    String cornerLabelDesc;
    String isFirstCard;

    VideoObject videos;//视频资源
    /**
     * Boxed so it can be written with writeValue, which also carries null; it starts as false, but
     * setPraised(null) makes getPraised return null, so callers unboxing it must check.
     */
    Boolean isPraised = false;//是否已赞

    /**
     * Only primitive field and the only one left out of equals and hashCode, so two cards that
     * differ only in itemType compare equal and share a hash; defaults to 0.
     */
    int itemType;

    LiveNodeInfo liveNodeInfo;
    /**
     * May be null; writeTypedList stores null as a length of -1 and createTypedArrayList turns
     * that back into null, so null survives a round trip instead of becoming an empty list.
     */
    ArrayList<UserInfo> childList;
    ArrayList<UserInfo> userList;
    //广告信息
    AdInfo adInfo;

    String adUrl;
    String cardMode;
    //粉丝数量
    String fansNum;

    String closePraise;
    String desc;

    String haveVideo;
    String talkNum;

    String duration;

    /**
     * Leaves every reference field null except isPraised (false), and itemType at 0; all values
     * come from the setters or direct field access.
     */
    public TopicInfo() {
    }
    /**
     * Each read must match the type and position of the matching write in writeToParcel; a read
     * out of order shifts every later field and misreads or throws on the first type mismatch.
     */
    protected TopicInfo(Parcel in) {
        topicId = in.readString();
        category = in.readString();
        categoryName = in.readString();
        title = in.readString();
        description = in.readString();
        message = in.readString();
        status = in.readString();
        rejectReson = in.readString();
        imageId = in.readString();
        // The UserInfo class loader is passed so the nested class named in the parcel can be
        // resolved; a null written by writeParcelable comes back as null.
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        isTop = in.readString();
        unNums = in.readString();
        praiseTimes = in.readString();
        pic = in.readString();
        isAttented = in.readString();
        forwordType = in.readString();
        shareUrl = in.readString();
        sharePic = in.readString();
        publishTime = in.readString();
        replyedNum = in.readString();
        waitReplyNum = in.readString();
        interactionNum = in.readString();
        cornerLabel = in.readString();
        cornerLabelDesc = in.readString();
        isFirstCard = in.readString();

        videos = in.readParcelable(VideoObject.class.getClassLoader());
        // readValue returns Object, hence the cast; a null written by writeValue stays null rather
        // than turning into false.
        isPraised = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Sits between the two parcelables so its position must stay fixed relative to videos and
        // liveNodeInfo in writeToParcel.
        itemType = in.readInt();

        liveNodeInfo = in.readParcelable(LiveNodeInfo.class.getClassLoader());
        // Uses UserInfo.CREATOR directly, matching writeTypedList, which writes the elements
        // without their class names.
        childList = in.createTypedArrayList(UserInfo.CREATOR);
        userList = in.createTypedArrayList(UserInfo.CREATOR);

        // Read last among the nested objects, matching the write that follows userList.
        adInfo = in.readParcelable(AdInfo.class.getClassLoader());

        // The eight trailing strings are appended after the nested objects; new fields added at
        // this end still have to be added at the same end of writeToParcel.
        adUrl = in.readString();
        cardMode = in.readString();
        fansNum = in.readString();
        closePraise = in.readString();
        desc = in.readString();
        haveVideo = in.readString();
        talkNum = in.readString();
        duration = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so its name and
     * public static final modifiers are required.
     */
    public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size; the platform fills it when reading
            // arrays of TopicInfo.
            return new TopicInfo[size];
        }
    };

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getCardMode() {
        return cardMode;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHaveVideo() {
        return haveVideo;
    }

    public void setHaveVideo(String haveVideo) {
        this.haveVideo = haveVideo;
    }

    public String getTalkNum() {
        return talkNum;
    }

    public void setTalkNum(String talkNum) {
        this.talkNum = talkNum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * The parameter is named sendTime but is stored in publishTime, which is the value
     * getPublishTime returns.
     */
    public void setPublishTime(String sendTime) {
        this.publishTime = sendTime;
    }

    public String getReplyedNum() {
        return replyedNum;
    }

    public void setReplyedNum(String replyedNum) {
        this.replyedNum = replyedNum;
    }

    public String getWaitReplyNum() {
        return waitReplyNum;
    }

    public void setWaitReplyNum(String waitReplyNum) {
        this.waitReplyNum = waitReplyNum;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public String getCornerLabel() {
        return cornerLabel;
    }

    public void setCornerLabel(String cornerLabel) {
        this.cornerLabel = cornerLabel;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public String getIsFirstCard() {
        return isFirstCard;
    }

    public void setIsFirstCard(String isFirstCard) {
        this.isFirstCard = isFirstCard;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object
     * and its equals and hashCode results.
     */
    public ArrayList<UserInfo> getUserList() {
        return userList;
    }

    /**
     * Stores the given reference without copying; the caller and this object then share the list.
     */
    public void setUserList(ArrayList<UserInfo> userList) {
        this.userList = userList;
    }

    public LiveNodeInfo getLiveNodeInfo() {
        return liveNodeInfo;
    }

    public void setLiveNodeInfo(LiveNodeInfo liveNodeInfo) {
        this.liveNodeInfo = liveNodeInfo;
    }


    public ArrayList<UserInfo> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<UserInfo> childList) {
        this.childList = childList;
    }


    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRejectReson() {
        return rejectReson;
    }

    public void setRejectReson(String rejectReson) {
        this.rejectReson = rejectReson;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }


    public String getUnNums() {
        return unNums;
    }

    public void setUnNums(String unNums) {
        this.unNums = unNums;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIsAttented() {
        return isAttented;
    }

    public void setIsAttented(String isAttented) {
        this.isAttented = isAttented;
    }

    public String getForwordType() {
        return forwordType;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }


    public VideoObject getVideos() {
        return videos;
    }

    public void setVideos(VideoObject videos) {
        this.videos = videos;
    }

    /**
     * Bean-style accessor pair for the isPraised field, so frameworks that map by property name
     * see it as "praised".
     */
    public Boolean getPraised() {
        return isPraised;
    }

    public void setPraised(Boolean praised) {
        isPraised = praised;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(category);
        dest.writeString(categoryName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(message);
        dest.writeString(status);
        dest.writeString(rejectReson);
        dest.writeString(imageId);

        // writeParcelable records the class name before the contents, which is why the reading
        // side needs a class loader.
        dest.writeParcelable(userInfo, flags);

        dest.writeString(isTop);
        dest.writeString(unNums);
        dest.writeString(praiseTimes);
        dest.writeString(pic);
        dest.writeString(isAttented);
        dest.writeString(forwordType);
        dest.writeString(shareUrl);
        dest.writeString(sharePic);

        dest.writeString(publishTime);
        dest.writeString(replyedNum);
        dest.writeString(waitReplyNum);
        dest.writeString(interactionNum);
        dest.writeString(cornerLabel);
        dest.writeString(cornerLabelDesc);
        dest.writeString(isFirstCard);

        dest.writeParcelable(videos, flags);
        // writeValue adds a type tag before the value, which lets readValue restore null or a
        // Boolean.
        dest.writeValue(isPraised);
        dest.writeInt(itemType);

        dest.writeParcelable(liveNodeInfo, flags);
        // Writes a length followed by each element's own writeToParcel output, without class
        // names, so the list must hold only UserInfo objects.
        dest.writeTypedList(childList);
        dest.writeTypedList(userList);
        dest.writeParcelable(adInfo, flags);

        dest.writeString(adUrl);
        dest.writeString(cardMode);
        dest.writeString(fansNum);
        dest.writeString(closePraise);
        dest.writeString(desc);
        dest.writeString(haveVideo);
        dest.writeString(talkNum);
        dest.writeString(duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // TopicInfo even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        TopicInfo topicInfo = (TopicInfo) o;

        // Each check treats two nulls as equal and a null against a non-null value as unequal
        // before calling equals on the non-null side.
        if (topicId != null ? !topicId.equals(topicInfo.topicId) : topicInfo.topicId != null)
            return false;
        if (category != null ? !category.equals(topicInfo.category) : topicInfo.category != null)
            return false;
        if (categoryName != null ? !categoryName.equals(topicInfo.categoryName) : topicInfo.categoryName != null)
            return false;
        if (title != null ? !title.equals(topicInfo.title) : topicInfo.title != null) return false;
        if (description != null ? !description.equals(topicInfo.description) : topicInfo.description != null)
            return false;
        if (message != null ? !message.equals(topicInfo.message) : topicInfo.message != null)
            return false;
        if (status != null ? !status.equals(topicInfo.status) : topicInfo.status != null)
            return false;
        if (rejectReson != null ? !rejectReson.equals(topicInfo.rejectReson) : topicInfo.rejectReson != null)
            return false;
        if (imageId != null ? !imageId.equals(topicInfo.imageId) : topicInfo.imageId != null)
            return false;
        // Nested objects are compared with their own equals; if UserInfo does not override it,
        // only the same instance matches.
        if (userInfo != null ? !userInfo.equals(topicInfo.userInfo) : topicInfo.userInfo != null)
            return false;
        if (isTop != null ? !isTop.equals(topicInfo.isTop) : topicInfo.isTop != null) return false;
        if (unNums != null ? !unNums.equals(topicInfo.unNums) : topicInfo.unNums != null)
            return false;
        if (praiseTimes != null ? !praiseTimes.equals(topicInfo.praiseTimes) : topicInfo.praiseTimes != null)
            return false;
        if (pic != null ? !pic.equals(topicInfo.pic) : topicInfo.pic != null) return false;
        if (isAttented != null ? !isAttented.equals(topicInfo.isAttented) : topicInfo.isAttented != null)
            return false;
        if (forwordType != null ? !forwordType.equals(topicInfo.forwordType) : topicInfo.forwordType != null)
            return false;
        if (shareUrl != null ? !shareUrl.equals(topicInfo.shareUrl) : topicInfo.shareUrl != null)
            return false;
        if (sharePic != null ? !sharePic.equals(topicInfo.sharePic) : topicInfo.sharePic != null)
            return false;
        if (publishTime != null ? !publishTime.equals(topicInfo.publishTime) : topicInfo.publishTime != null)
            return false;
        if (replyedNum != null ? !replyedNum.equals(topicInfo.replyedNum) : topicInfo.replyedNum != null)
            return false;
        if (waitReplyNum != null ? !waitReplyNum.equals(topicInfo.waitReplyNum) : topicInfo.waitReplyNum != null)
            return false;
        if (interactionNum != null ? !interactionNum.equals(topicInfo.interactionNum) : topicInfo.interactionNum != null)
            return false;
        if (cornerLabel != null ? !cornerLabel.equals(topicInfo.cornerLabel) : topicInfo.cornerLabel != null)
            return false;
        if (cornerLabelDesc != null ? !cornerLabelDesc.equals(topicInfo.cornerLabelDesc) : topicInfo.cornerLabelDesc != null)
            return false;
        if (isFirstCard != null ? !isFirstCard.equals(topicInfo.isFirstCard) : topicInfo.isFirstCard != null)
            return false;
        if (videos != null ? !videos.equals(topicInfo.videos) : topicInfo.videos != null)
            return false;
        // Compares the boxed value, so a card with isPraised null differs from one with the
        // default false.
        if (isPraised != null ? !isPraised.equals(topicInfo.isPraised) : topicInfo.isPraised != null)
            return false;
        if (liveNodeInfo != null ? !liveNodeInfo.equals(topicInfo.liveNodeInfo) : topicInfo.liveNodeInfo != null)
            return false;
        // ArrayList.equals compares element by element in order, so the same users in a different
        // order make the cards unequal.
        if (childList != null ? !childList.equals(topicInfo.childList) : topicInfo.childList != null)
            return false;
        if (userList != null ? !userList.equals(topicInfo.userList) : topicInfo.userList != null)
            return false;
        if (adInfo != null ? !adInfo.equals(topicInfo.adInfo) : topicInfo.adInfo != null)
            return false;
        if (adUrl != null ? !adUrl.equals(topicInfo.adUrl) : topicInfo.adUrl != null) return false;
        if (cardMode != null ? !cardMode.equals(topicInfo.cardMode) : topicInfo.cardMode != null)
            return false;
        if (fansNum != null ? !fansNum.equals(topicInfo.fansNum) : topicInfo.fansNum != null)
            return false;
        if (closePraise != null ? !closePraise.equals(topicInfo.closePraise) : topicInfo.closePraise != null)
            return false;
        if (desc != null ? !desc.equals(topicInfo.desc) : topicInfo.desc != null) return false;
        if (haveVideo != null ? !haveVideo.equals(topicInfo.haveVideo) : topicInfo.haveVideo != null)
            return false;
        if (talkNum != null ? !talkNum.equals(topicInfo.talkNum) : topicInfo.talkNum != null)
            return false;
        // Last field decides the result directly instead of a further early return.
        return duration != null ? duration.equals(topicInfo.duration) : topicInfo.duration == null;
    }

    @Override
    public int hashCode() {
        int result = topicId != null ? topicId.hashCode() : 0;
        // Because every compared field is mutable, changing one after the object is put in a
        // HashSet or used as a HashMap key changes its hash, and the object is no longer found
        // there.
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (rejectReson != null ? rejectReson.hashCode() : 0);
        result = 31 * result + (imageId != null ? imageId.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        result = 31 * result + (isTop != null ? isTop.hashCode() : 0);
        result = 31 * result + (unNums != null ? unNums.hashCode() : 0);
        result = 31 * result + (praiseTimes != null ? praiseTimes.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (isAttented != null ? isAttented.hashCode() : 0);
        result = 31 * result + (forwordType != null ? forwordType.hashCode() : 0);
        result = 31 * result + (shareUrl != null ? shareUrl.hashCode() : 0);
        result = 31 * result + (sharePic != null ? sharePic.hashCode() : 0);
        result = 31 * result + (publishTime != null ? publishTime.hashCode() : 0);
        result = 31 * result + (replyedNum != null ? replyedNum.hashCode() : 0);
        result = 31 * result + (waitReplyNum != null ? waitReplyNum.hashCode() : 0);
        result = 31 * result + (interactionNum != null ? interactionNum.hashCode() : 0);
        result = 31 * result + (cornerLabel != null ? cornerLabel.hashCode() : 0);
        result = 31 * result + (cornerLabelDesc != null ? cornerLabelDesc.hashCode() : 0);
        result = 31 * result + (isFirstCard != null ? isFirstCard.hashCode() : 0);
        result = 31 * result + (videos != null ? videos.hashCode() : 0);
        // With the default false, Boolean.hashCode adds 1237 here; a null isPraised adds 0
        // instead, matching the way equals tells the two apart.
        result = 31 * result + (isPraised != null ? isPraised.hashCode() : 0);
        result = 31 * result + (liveNodeInfo != null ? liveNodeInfo.hashCode() : 0);
        result = 31 * result + (childList != null ? childList.hashCode() : 0);
        result = 31 * result + (userList != null ? userList.hashCode() : 0);
        result = 31 * result + (adInfo != null ? adInfo.hashCode() : 0);
        result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
        result = 31 * result + (cardMode != null ? cardMode.hashCode() : 0);
        result = 31 * result + (fansNum != null ? fansNum.hashCode() : 0);
        result = 31 * result + (closePraise != null ? closePraise.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (haveVideo != null ? haveVideo.hashCode() : 0);
        result = 31 * result + (talkNum != null ? talkNum.hashCode() : 0);
        // itemType is not folded in, which keeps hashCode consistent with equals, since equals
        // ignores it too.
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        return result;
    }
}
