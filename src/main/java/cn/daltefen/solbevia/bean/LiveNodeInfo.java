/*
 * Holds one live-content entry as a set of mostly text attributes. It has value equality over
 * every field and Android Parcel support, so instances can be passed between components in an
 * Intent or Bundle. Callers fill it through the setters after the no-argument constructor, or
 * rebuild it through CREATOR from a parcel written by writeToParcel. writeToParcel and the Parcel
 * constructor share one fixed field order, and equals and hashCode share one fixed field set, so
 * each pair must be edited together. Nothing is validated or converted: counts, flags and times
 * stay as whatever text was set.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class LiveNodeInfo implements Parcelable {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without the setters. Each of them takes part in equals, hashCode and parceling.
     */
    String contId;
    String link;
    String name;
    String cornerLabel;
    String cardMode;
    String forwordType;
    String forwordNodeId;
    String isOutForword;
    String pubTime;
    String liveType;
    String liveTypeStr;
    String pic;
    /**
     * Counts are kept as text, so equality compares characters: "05" and "5" count as different.
     */
    String interactionNum;//互动数
    String replyedNum;//评论数
    String status;
    String cornerLabelDesc;//个性化 直播标识后的文案
    String closePraise;
    /**
     * New objects start with false here, but the type is a boxed Boolean. setPraised(null), or a
     * parcel that carried null, leaves it null, and equals and hashCode both handle that null.
     */
    Boolean isPraised = false;
    String praiseTimes;//点赞次数

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early and makes x.equals(x) true even when fields are null.
        if (this == obj) return true;
        // instanceof turns away null and other types, but it lets subclasses through, so a
        // subclass instance with the same field values compares equal.
        if (!(obj instanceof LiveNodeInfo)) return false;

        LiveNodeInfo that = (LiveNodeInfo) obj;
        // Every field uses the same null-safe test: both null counts as a match, otherwise
        // String.equals decides, and the first mismatch returns false. Example: contId "7" against
        // "7" passes, while link null against "" fails because only one side is null.
        if (!(this.getContId() == null ? that.getContId() == null : this.getContId().equals(that.getContId()))) return false;
        if (!(this.getLink() == null ? that.getLink() == null : this.getLink().equals(that.getLink()))) return false;
        if (!(this.getName() == null ? that.getName() == null : this.getName().equals(that.getName()))) return false;
        if (!(this.getCornerLabel() == null ? that.getCornerLabel() == null : this.getCornerLabel().equals(that.getCornerLabel())))
            return false;
        if (!(this.getCardMode() == null ? that.getCardMode() == null : this.getCardMode().equals(that.getCardMode())))
            return false;
        if (!(this.getForwordType() == null ? that.getForwordType() == null : this.getForwordType().equals(that.getForwordType())))
            return false;
        if (!(this.getForwordNodeId() == null ? that.getForwordNodeId() == null : this.getForwordNodeId().equals(that.getForwordNodeId())))
            return false;
        if (!(this.getIsOutForword() == null ? that.getIsOutForword() == null : this.getIsOutForword().equals(that.getIsOutForword())))
            return false;
        if (!(this.getPubTime() == null ? that.getPubTime() == null : this.getPubTime().equals(that.getPubTime())))
            return false;
        if (!(this.getLiveType() == null ? that.getLiveType() == null : this.getLiveType().equals(that.getLiveType())))
            return false;
        if (!(this.getLiveTypeStr() == null ? that.getLiveTypeStr() == null : this.getLiveTypeStr().equals(that.getLiveTypeStr())))
            return false;
        if (!(this.getPic() == null ? that.getPic() == null : this.getPic().equals(that.getPic())))
            return false;
        if (!(this.getInteractionNum() == null ? that.getInteractionNum() == null : this.getInteractionNum().equals(that.getInteractionNum())))
            return false;
        if (!(this.getReplyedNum() == null ? that.getReplyedNum() == null : this.getReplyedNum().equals(that.getReplyedNum())))
            return false;
        if (!(this.getStatus() == null ? that.getStatus() == null : this.getStatus().equals(that.getStatus())))
            return false;
        if (!(this.getCornerLabelDesc() == null ? that.getCornerLabelDesc() == null : this.getCornerLabelDesc().equals(that.getCornerLabelDesc())))
            return false;
        if (!(this.getClosePraise() == null ? that.getClosePraise() == null : this.getClosePraise().equals(that.getClosePraise())))
            return false;
        // This check reads the field directly rather than calling getPraised(), which returns the
        // same value. Boolean.equals makes TRUE against FALSE fail, and null matches only null.
        if (!(this.isPraised == null ? that.isPraised == null : this.isPraised.equals(that.isPraised)))
            return false;
        if (!(this.getPraiseTimes() == null ? that.getPraiseTimes() == null : this.getPraiseTimes().equals(that.getPraiseTimes())))
            return false;
        // Reached only when all 19 fields matched.
        return true;
    }

    /**
     * 默认构造函数
     */
    public LiveNodeInfo() {

    }

    public String getCardMode() {
        return cardMode;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public String getContId() {
        return contId;
    }

    public String getCornerLabel() {
        return cornerLabel;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public String getForwordNodeId() {
        return forwordNodeId;
    }

    public String getForwordType() {
        return forwordType;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public String getIsOutForword() {
        return isOutForword;
    }

    public String getLink() {
        return link;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLiveTypeStr() {
        return liveTypeStr;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    /**
     * Returns the boxed value, which may be null; using it directly as an if condition would then
     * throw a NullPointerException on unboxing.
     */
    public Boolean getPraised() {
        return isPraised;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getReplyedNum() {
        return replyedNum;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Folds the same 19 fields as equals with the multiply-by-31 scheme, counting null as 0, so
     * equal objects always hash alike. Example: with only contId "a" set (String hash 97), _hash
     * is 97 after the first step and is then multiplied by 31 once for each of the 18 remaining
     * null fields, wrapping silently on int overflow. Every field is mutable, so changing one
     * after the object is stored in a HashSet or used as a HashMap key makes later lookups miss
     * it.
     */
    @Override public int hashCode() {
        int _hash = 0;
        _hash = 31 * _hash + (getContId() == null ? 0 : getContId().hashCode());
        _hash = 31 * _hash + (getLink() == null ? 0 : getLink().hashCode());
        _hash = 31 * _hash + (getName() == null ? 0 : getName().hashCode());
        _hash = 31 * _hash + (getCornerLabel() == null ? 0 : getCornerLabel().hashCode());
        _hash = 31 * _hash + (getCardMode() == null ? 0 : getCardMode().hashCode());
        _hash = 31 * _hash + (getForwordType() == null ? 0 : getForwordType().hashCode());
        _hash = 31 * _hash + (getForwordNodeId() == null ? 0 : getForwordNodeId().hashCode());
        _hash = 31 * _hash + (getIsOutForword() == null ? 0 : getIsOutForword().hashCode());
        _hash = 31 * _hash + (getPubTime() == null ? 0 : getPubTime().hashCode());
        _hash = 31 * _hash + (getLiveType() == null ? 0 : getLiveType().hashCode());
        _hash = 31 * _hash + (getLiveTypeStr() == null ? 0 : getLiveTypeStr().hashCode());
        _hash = 31 * _hash + (getPic() == null ? 0 : getPic().hashCode());
        _hash = 31 * _hash + (getInteractionNum() == null ? 0 : getInteractionNum().hashCode());
        _hash = 31 * _hash + (getReplyedNum() == null ? 0 : getReplyedNum().hashCode());
        _hash = 31 * _hash + (getStatus() == null ? 0 : getStatus().hashCode());
        _hash = 31 * _hash + (getCornerLabelDesc() == null ? 0 : getCornerLabelDesc().hashCode());
        _hash = 31 * _hash + (getClosePraise() == null ? 0 : getClosePraise().hashCode());
        _hash = 31 * _hash + (isPraised == null ? 0 : isPraised.hashCode());
        _hash = 31 * _hash + (getPraiseTimes() == null ? 0 : getPraiseTimes().hashCode());
        return _hash;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setCornerLabel(String cornerLabel) {
        this.cornerLabel = cornerLabel;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public void setForwordNodeId(String forwordNodeId) {
        this.forwordNodeId = forwordNodeId;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public void setIsOutForword(String isOutForword) {
        this.isOutForword = isOutForword;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLiveTypeStr(String liveTypeStr) {
        this.liveTypeStr = liveTypeStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setPraised(Boolean praised) {
        isPraised = praised;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setReplyedNum(String replyedNum) {
        this.replyedNum = replyedNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contId);
        dest.writeString(this.link);
        dest.writeString(this.name);
        dest.writeString(this.cornerLabel);
        dest.writeString(this.cardMode);
        dest.writeString(this.forwordType);
        dest.writeString(this.forwordNodeId);
        dest.writeString(this.isOutForword);
        dest.writeString(this.pubTime);
        dest.writeString(this.liveType);
        dest.writeString(this.liveTypeStr);
        dest.writeString(this.pic);
        dest.writeString(this.interactionNum);
        dest.writeString(this.replyedNum);
        dest.writeString(this.status);
        dest.writeString(this.cornerLabelDesc);
        dest.writeString(this.closePraise);
        // writeValue stores a type tag before the value, so both a Boolean and null survive the
        // trip; this is the only field not written as a plain string.
        dest.writeValue(this.isPraised);
        dest.writeString(this.praiseTimes);
    }

    /**
     * Each readString takes the next slot in the parcel, so reordering these reads without
     * changing writeToParcel shifts every later field.
     */
    protected LiveNodeInfo(Parcel in) {
        this.contId = in.readString();
        this.link = in.readString();
        this.name = in.readString();
        this.cornerLabel = in.readString();
        this.cardMode = in.readString();
        this.forwordType = in.readString();
        this.forwordNodeId = in.readString();
        this.isOutForword = in.readString();
        this.pubTime = in.readString();
        this.liveType = in.readString();
        this.liveTypeStr = in.readString();
        this.pic = in.readString();
        this.interactionNum = in.readString();
        this.replyedNum = in.readString();
        this.status = in.readString();
        this.cornerLabelDesc = in.readString();
        this.closePraise = in.readString();
        // readValue returns the Boolean or null that writeValue stored, and the cast gives it back
        // its field type.
        this.isPraised = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.praiseTimes = in.readString();
    }

    /**
     * The Parcelable framework looks this field up by name to rebuild instances, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<LiveNodeInfo> CREATOR = new Parcelable.Creator<LiveNodeInfo>() {
        @Override
        public LiveNodeInfo createFromParcel(Parcel source) {
            return new LiveNodeInfo(source);
        }

        @Override
        public LiveNodeInfo[] newArray(int size) {
            return new LiveNodeInfo[size];
        }
    };
}
