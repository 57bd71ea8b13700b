/*
 * Models one answer to a question as a Parcelable: its ids, type fields, text, praise count,
 * publish time, a label, a praised flag and the author's UserInfo. equals and hashCode compare the
 * eight string fields and the UserInfo but not isPraised, so toggling the flag leaves equality and
 * the hash unchanged. The parcel holds the eight strings in declaration order, then one byte for
 * the flag, then the nested UserInfo. The Parcel constructor reads them back in that same
 * sequence.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicAnwObj implements Parcelable {
    private String commentId;//回答ID
    private String type;//回答类型
    private String objectType;//问题类型
    private String parentId;//问题ID
    private String content;
    private String praiseTimes;//点赞数
    private String pubTime;
    private String ansLableDesc;//回答标签
    private boolean isPraised;//是否已经点赞
    private UserInfo userInfo;//创建人信息

    public TopicAnwObj() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicAnwObj)) return false;

        TopicAnwObj that = (TopicAnwObj) o;

        if (getCommentId() != null ? !getCommentId().equals(that.getCommentId()) : that.getCommentId() != null)
            return false;
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null)
            return false;
        if (getObjectType() != null ? !getObjectType().equals(that.getObjectType()) : that.getObjectType() != null)
            return false;
        if (getParentId() != null ? !getParentId().equals(that.getParentId()) : that.getParentId() != null)
            return false;
        if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null)
            return false;
        if (getPraiseTimes() != null ? !getPraiseTimes().equals(that.getPraiseTimes()) : that.getPraiseTimes() != null)
            return false;
        if (getPubTime() != null ? !getPubTime().equals(that.getPubTime()) : that.getPubTime() != null)
            return false;
        if (getAnsLableDesc() != null ? !getAnsLableDesc().equals(that.getAnsLableDesc()) : that.getAnsLableDesc() != null)
            return false;
        // Author equality is delegated to UserInfo.equals, and a null author matches only another
        // null author.
        return getUserInfo() != null ? getUserInfo().equals(that.getUserInfo()) : that.getUserInfo() == null;

    }

    public String getAnsLableDesc() {
        return ansLableDesc;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    @Override
    public int hashCode() {
        int result = getCommentId() != null ? getCommentId().hashCode() : 0;
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getObjectType() != null ? getObjectType().hashCode() : 0);
        result = 31 * result + (getParentId() != null ? getParentId().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        result = 31 * result + (getAnsLableDesc() != null ? getAnsLableDesc().hashCode() : 0);
        // isPraised is left out here as it is in equals, which keeps the two consistent: objects
        // that are equal always produce the same hash.
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        return result;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setAnsLableDesc(String ansLableDesc) {
        this.ansLableDesc = ansLableDesc;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, so callers use setPraised and
     * isPraised.
     */
    public void setPraised(boolean praised) {
        isPraised = praised;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.type);
        dest.writeString(this.objectType);
        dest.writeString(this.parentId);
        dest.writeString(this.content);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.pubTime);
        dest.writeString(this.ansLableDesc);
        // The flag is stored as a single byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte(this.isPraised ? (byte) 1 : (byte) 0);
        // writeParcelable records the UserInfo class name ahead of its data, so the reader needs a
        // class loader that can resolve it. A null userInfo is written as a null marker and read
        // back as null.
        dest.writeParcelable(this.userInfo, flags);

    }

    /**
     * The field order here mirrors writeToParcel exactly. Adding or removing a field in one method
     * without the other shifts every later value.
     */
    protected TopicAnwObj(Parcel in) {
        this.commentId = in.readString();
        this.type = in.readString();
        this.objectType = in.readString();
        this.parentId = in.readString();
        this.content = in.readString();
        this.praiseTimes = in.readString();
        this.pubTime = in.readString();
        this.ansLableDesc = in.readString();
        this.isPraised = in.readByte() != 0;
        // UserInfo's own class loader is passed so that the class name stored by writeParcelable
        // can be resolved back to UserInfo.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());

    }

    public static final Parcelable.Creator<TopicAnwObj> CREATOR = new Parcelable.Creator<TopicAnwObj>() {
        @Override
        public TopicAnwObj createFromParcel(Parcel source) {
            return new TopicAnwObj(source);
        }

        @Override
        public TopicAnwObj[] newArray(int size) {
            return new TopicAnwObj[size];
        }
    };
}
