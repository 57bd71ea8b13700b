package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One comment or answer of a content item (contCommentList.jsp, hot comments, Q&A lists).
 */
public class CommentObject implements Parcelable {
    String commentId;
    String contId;
    String parentId;
    String quoteId;
    CommentObject quoteInfo;
    String content;
    String pubTime;
    String praiseTimes;
    boolean praised;
    String praiseStyle;
    UserInfo userInfo;
    String userName;
    String userId;
    String childNums;
    String label;

    public CommentObject() {
    }

    protected CommentObject(Parcel in) {
        commentId = in.readString();
        contId = in.readString();
        parentId = in.readString();
        quoteId = in.readString();
        quoteInfo = in.readParcelable(CommentObject.class.getClassLoader());
        content = in.readString();
        pubTime = in.readString();
        praiseTimes = in.readString();
        praised = in.readByte() != 0;
        praiseStyle = in.readString();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        userName = in.readString();
        userId = in.readString();
        childNums = in.readString();
        label = in.readString();
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContId() {
        return contId;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    public CommentObject getQuoteInfo() {
        return quoteInfo;
    }

    public String getContent() {
        return content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public boolean getPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public String getPraiseStyle() {
        return praiseStyle;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getChildNums() {
        return childNums;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(contId);
        dest.writeString(parentId);
        dest.writeString(quoteId);
        dest.writeParcelable(quoteInfo, flags);
        dest.writeString(content);
        dest.writeString(pubTime);
        dest.writeString(praiseTimes);
        dest.writeByte(praised ? (byte) 1 : (byte) 0);
        dest.writeString(praiseStyle);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(childNums);
        dest.writeString(label);
    }

    public static final Creator<CommentObject> CREATOR = new Creator<CommentObject>() {
        @Override
        public CommentObject createFromParcel(Parcel in) {
            return new CommentObject(in);
        }

        @Override
        public CommentObject[] newArray(int size) {
            return new CommentObject[size];
        }
    };
}
