/*
 * Represents a single comment (commentId, content, pubTime) and its author as a Parcelable, with
 * the author held in the nested UserInfoBean. Writing a Comment writes its three strings and then
 * hands the author to writeParcelable, which in turn runs UserInfoBean.writeToParcel; reading
 * reverses the same steps through the two CREATOR objects. Both classes declare a single
 * constructor, which takes a Parcel, so the code here builds them through
 * CREATOR.createFromParcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable, Cloneable {

    /**
     * pubTime is a plain string; nothing in this class parses or checks it.
     */
    private String commentId;
    private String content;
    private String pubTime;
    private UserInfoBean userInfo;


    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getPubTime() {
        return pubTime;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentId);
        dest.writeString(this.content);
        dest.writeString(this.pubTime);
        // writeParcelable records the author's class name before its fields, and a null author is
        // written as a null marker, so the read side gets null back.
        dest.writeParcelable(this.userInfo, flags);
    }

    protected Comment(Parcel in) {
        this.commentId = in.readString();
        this.content = in.readString();
        this.pubTime = in.readString();
        // The class loader of UserInfoBean lets readParcelable resolve the class name written
        // above; this read must stay last to mirror the write order.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Author details attached to a comment: six string fields copied field by field through the
     * Parcel, each of which may be null.
     */
    public static class UserInfoBean implements Parcelable, Cloneable {

        private String userId;
        private String sname;
        private String perDesc;
        private String isAuth;
        private String pic;
        private String isGovUse;

        public String getIsAuth() {
            return isAuth;
        }

        public String getIsGovUse() {
            return isGovUse;
        }

        public String getPerDesc() {
            return perDesc;
        }

        public String getPic() {
            return pic;
        }

        public String getSname() {
            return sname;
        }

        public String getUserId() {
            return userId;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public void setIsGovUse(String isGovUse) {
            this.isGovUse = isGovUse;
        }

        public void setPerDesc(String perDesc) {
            this.perDesc = perDesc;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six strings go out in this order and the Parcel constructor reads them back in
            // the same order; adding a field in one place but not the other shifts every later
            // value.
            dest.writeString(this.userId);
            dest.writeString(this.sname);
            dest.writeString(this.perDesc);
            dest.writeString(this.isAuth);
            dest.writeString(this.pic);
            dest.writeString(this.isGovUse);
        }

        protected UserInfoBean(Parcel in) {
            this.userId = in.readString();
            this.sname = in.readString();
            this.perDesc = in.readString();
            this.isAuth = in.readString();
            this.pic = in.readString();
            this.isGovUse = in.readString();
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }
}
