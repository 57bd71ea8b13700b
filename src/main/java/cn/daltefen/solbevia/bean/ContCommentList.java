/*
 * Holds one page of comments for a content item, with one featured comment, a hot-comment list, an
 * answer list and paging data, and passes it between Android components as a Parcelable. Setters
 * fill the fields, and equals and hashCode compare them by value. writeToParcel flattens them, and
 * the protected constructor, reached through CREATOR, reads them back in exactly the same order,
 * so those two methods must always change together.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ContCommentList extends BaseInfo {
    /**
     * The paging values are stored as strings, so any numeric use needs parsing first.
     */
    private String nextUrl;//下一页URL
    private String recordTotal;//总数
    private String pageidx;//页码
    private String pagesize;//每页条数
    private ObjInfo objInfo;
    private CommentObject commentInfo;
    private ArrayList<CommentObject> commentList;
    private ArrayList<CommentObject> hotList;//热门评论
    private AnswerList answerList;

    public AnswerList getAnswerList() {
        return answerList;
    }

    public CommentObject getCommentInfo() {
        return commentInfo;
    }

    public ArrayList<CommentObject> getCommentList() {
        return commentList;
    }

    public ArrayList<CommentObject> getHotList() {
        return hotList;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public ObjInfo getObjInfo() {
        return objInfo;
    }

    public String getPageidx() {
        return pageidx;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setAnswerList(AnswerList answerList) {
        this.answerList = answerList;
    }

    public void setCommentInfo(CommentObject commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setCommentList(ArrayList<CommentObject> commentList) {
        this.commentList = commentList;
    }

    public void setHotList(ArrayList<CommentObject> hotList) {
        this.hotList = hotList;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setObjInfo(ObjInfo objInfo) {
        this.objInfo = objInfo;
    }

    public void setPageidx(String pageidx) {
        this.pageidx = pageidx;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    public ContCommentList() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes means a subclass instance never equals a ContCommentList,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Fields inherited from BaseInfo must match as well.
        if (!super.equals(o)) return false;

        ContCommentList that = (ContCommentList) o;

        // Each field check is null-safe: two nulls count as equal, but one null and one set value
        // do not.
        if (nextUrl != null ? !nextUrl.equals(that.nextUrl) : that.nextUrl != null) return false;
        if (recordTotal != null ? !recordTotal.equals(that.recordTotal) : that.recordTotal != null)
            return false;
        if (pageidx != null ? !pageidx.equals(that.pageidx) : that.pageidx != null) return false;
        if (pagesize != null ? !pagesize.equals(that.pagesize) : that.pagesize != null)
            return false;
        if (objInfo != null ? !objInfo.equals(that.objInfo) : that.objInfo != null) return false;
        if (commentInfo != null ? !commentInfo.equals(that.commentInfo) : that.commentInfo != null)
            return false;
        // ArrayList equality compares elements pairwise in order, so the same comments in a
        // different order make the objects unequal.
        if (commentList != null ? !commentList.equals(that.commentList) : that.commentList != null)
            return false;
        if (hotList != null ? !hotList.equals(that.hotList) : that.hotList != null) return false;
        return answerList != null ? answerList.equals(that.answerList) : that.answerList == null;

    }

    @Override
    public int hashCode() {
        // Seeding with the superclass hash keeps hashCode consistent with equals, which also
        // defers to super. Each field is then folded in with multiplier 31, with null counted as
        // 0. For example, with a superclass hash h and all fields null, the result is h times 31
        // nine times, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (nextUrl != null ? nextUrl.hashCode() : 0);
        result = 31 * result + (recordTotal != null ? recordTotal.hashCode() : 0);
        result = 31 * result + (pageidx != null ? pageidx.hashCode() : 0);
        result = 31 * result + (pagesize != null ? pagesize.hashCode() : 0);
        result = 31 * result + (objInfo != null ? objInfo.hashCode() : 0);
        result = 31 * result + (commentInfo != null ? commentInfo.hashCode() : 0);
        result = 31 * result + (commentList != null ? commentList.hashCode() : 0);
        result = 31 * result + (hotList != null ? hotList.hashCode() : 0);
        result = 31 * result + (answerList != null ? answerList.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, matching the super(in) call that opens the reading
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        dest.writeString(this.pageidx);
        dest.writeString(this.pagesize);
        dest.writeParcelable(this.objInfo, flags);
        dest.writeParcelable(this.commentInfo, flags);
        // A null list is written as a marker, and createTypedArrayList turns it back into null,
        // not an empty list.
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.hotList);
        dest.writeParcelable(this.answerList, flags);
    }

    /**
     * Values must be read in the same order writeToParcel wrote them. A field added or moved on
     * only one side shifts every later read.
     */
    protected ContCommentList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        this.pageidx = in.readString();
        this.pagesize = in.readString();
        // The declared type's class loader resolves the class name written by writeParcelable, and
        // an object written as null reads back as null.
        this.objInfo = in.readParcelable(ObjInfo.class.getClassLoader());
        this.commentInfo = in.readParcelable(CommentObject.class.getClassLoader());
        this.commentList = in.createTypedArrayList(CommentObject.CREATOR);
        this.hotList = in.createTypedArrayList(CommentObject.CREATOR);
        this.answerList = in.readParcelable(AnswerList.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild instances, and calls newArray to size arrays of
     * this type when they are unparcelled.
     */
    public static final Parcelable.Creator<ContCommentList> CREATOR = new Parcelable.Creator<ContCommentList>() {
        @Override
        public ContCommentList createFromParcel(Parcel source) {
            return new ContCommentList(source);
        }

        @Override
        public ContCommentList[] newArray(int size) {
            return new ContCommentList[size];
        }
    };
}
