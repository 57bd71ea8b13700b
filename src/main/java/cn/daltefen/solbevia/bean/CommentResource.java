/*
 * Wraps one CommentInfo on top of the fields inherited from BaseInfo, so the pair can travel
 * through an Android Parcel as a single object.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论来源
 */
public class CommentResource extends BaseInfo implements Parcelable {
    CommentInfo commentInfo;

    public CommentResource() {
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first and the Parcel constructor reads them first; the two orders
        // must stay mirrored or commentInfo would be read from the wrong bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.commentInfo, flags);
    }

    protected CommentResource(Parcel in) {
        super(in);
        // CommentInfo's own class loader is passed so the nested object can be rebuilt; a null
        // commentInfo written above comes back as null.
        this.commentInfo = in.readParcelable(CommentInfo.class.getClassLoader());
    }

    public static final Creator<CommentResource> CREATOR = new Creator<CommentResource>() {
        @Override
        public CommentResource createFromParcel(Parcel source) {
            return new CommentResource(source);
        }

        @Override
        public CommentResource[] newArray(int size) {
            return new CommentResource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
