/*
 * Bundles one page of comments with its paging strings (nextUrl, recordTotal, pageidx, pagesize),
 * a single commentInfo, hot and regular comment lists, floor strings and optional page objects,
 * built on top of BaseInfo. equals, hashCode and writeToParcel each cover the same 14 fields after
 * delegating to the superclass, so adding a field means updating all three together with the
 * Parcel constructor. Field declarations are scattered between accessors; only the order inside
 * writeToParcel and the Parcel constructor decides the Parcel layout.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommentList extends BaseInfo {

    /**
     * objInfo, fenlaNiaPage and mLiveDetailPage are nested Parcelables that may be null; each
     * travels with its class name through writeParcelable.
     */
    ObjInfo objInfo;

    public String getExpandLevelNum() {
        return expandLevelNum;
    }

    public void setExpandLevelNum(String expandLevelNum) {
        this.expandLevelNum = expandLevelNum;
    }

    public FenlaNiaPage getFenlaNiaPage() {
        return fenlaNiaPage;
    }

    public void setFenlaNiaPage(FenlaNiaPage fenlaNiaPage) {
        this.fenlaNiaPage = fenlaNiaPage;
    }

    String expandLevelNum;

    public String getShowedLevelNum() {
        return showedLevelNum;
    }

    public void setShowedLevelNum(String showedLevelNum) {
        this.showedLevelNum = showedLevelNum;
    }

    String showedLevelNum;

    /**
     * The list getters hand back the stored ArrayList itself, so a caller that adds or removes
     * elements changes this object and its equals and hashCode results.
     */
    public ArrayList<String> getHotFloorInfo() {
        return hotFloorInfo;
    }

    public void setHotFloorInfo(ArrayList<String> hotFloorInfo) {
        this.hotFloorInfo = hotFloorInfo;
    }

    ArrayList<String> hotFloorInfo;

    public ArrayList<CommentObject> getHotCommentList() {
        return hotCommentList;
    }

    public void setHotCommentList(ArrayList<CommentObject> hotCommentList) {
        this.hotCommentList = hotCommentList;
    }

    ArrayList<CommentObject> hotCommentList;

    ArrayList<String> floorInfo;

    public ArrayList<String> getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(ArrayList<String> floorInfo) {
        this.floorInfo = floorInfo;
    }

    public ArrayList<CommentObject> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<CommentObject> commentList) {
        this.commentList = commentList;
    }

    ArrayList<CommentObject> commentList;

    public CommentObject getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentObject commentInfo) {
        this.commentInfo = commentInfo;
    }

    CommentObject commentInfo;

    /**
     * Paging values are kept as strings, so equality is textual: a pageidx of "1" and one of "01"
     * make two lists unequal.
     */
    String nextUrl;


    String recordTotal;
    String pageidx;
    String pagesize;

    FenlaNiaPage fenlaNiaPage;
    LiveDetailPage mLiveDetailPage;

    public LiveDetailPage getLiveDetailPage() {
        return mLiveDetailPage;
    }

    public void setLiveDetailPage(LiveDetailPage liveDetailPage) {
        mLiveDetailPage = liveDetailPage;
    }

    public String getNextUrl() {
        return nextUrl;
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

    public ObjInfo getObjInfo() {
        return objInfo;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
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

    public void setObjInfo(ObjInfo objInfo) {
        this.objInfo = objInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // If super.equals reports a difference, the method returns false before any field of this
        // class is compared.
        if (!super.equals(o)) return false;

        CommentList that = (CommentList) o;

        if (nextUrl != null ? !nextUrl.equals(that.nextUrl) : that.nextUrl != null) return false;
        if (recordTotal != null ? !recordTotal.equals(that.recordTotal) : that.recordTotal !=
                null) return false;
        if (pageidx != null ? !pageidx.equals(that.pageidx) : that.pageidx != null) return false;
        if (pagesize != null ? !pagesize.equals(that.pagesize) : that.pagesize != null)
            return false;
        if (objInfo != null ? !objInfo.equals(that.objInfo) : that.objInfo != null) return false;
        if (commentInfo != null ? !commentInfo.equals(that.commentInfo) : that.commentInfo !=
                null) return false;
        // ArrayList.equals compares element by element in order and calls CommentObject.equals on
        // each pair, so the same comments in a different order are unequal.
        if (commentList != null ? !commentList.equals(that.commentList) : that.commentList != null)
            return false;
        if (floorInfo != null ? !floorInfo.equals(that.floorInfo) : that.floorInfo != null)
            return false;
        if (hotFloorInfo != null ? !hotFloorInfo.equals(that.hotFloorInfo) : that.hotFloorInfo !=
                null) return false;
        if (hotCommentList != null ? !hotCommentList.equals(that.hotCommentList) : that
                .hotCommentList != null)
            return false;
        if (showedLevelNum != null ? !showedLevelNum.equals(that.showedLevelNum) : that
                .showedLevelNum != null)
            return false;
        if (expandLevelNum != null ? !expandLevelNum.equals(that.expandLevelNum) : that
                .expandLevelNum != null)
            return false;
        if (fenlaNiaPage != null ? !fenlaNiaPage.equals(that.fenlaNiaPage) : that
                .fenlaNiaPage != null)
            return false;
        return mLiveDetailPage != null ? mLiveDetailPage.equals(that.mLiveDetailPage) : that
                .mLiveDetailPage == null;

    }

    @Override
    public int hashCode() {
        // Seeds the hash with super.hashCode() and folds in each of the 14 fields in the same
        // order as equals, using 0 for null; for example, with every field null the result is
        // super.hashCode() multiplied by 31 fourteen times, wrapped to int.
        int result = super.hashCode();
        result = 31 * result + (nextUrl != null ? nextUrl.hashCode() : 0);
        result = 31 * result + (recordTotal != null ? recordTotal.hashCode() : 0);
        result = 31 * result + (pageidx != null ? pageidx.hashCode() : 0);
        result = 31 * result + (pagesize != null ? pagesize.hashCode() : 0);
        result = 31 * result + (objInfo != null ? objInfo.hashCode() : 0);
        result = 31 * result + (commentInfo != null ? commentInfo.hashCode() : 0);
        result = 31 * result + (commentList != null ? commentList.hashCode() : 0);
        result = 31 * result + (floorInfo != null ? floorInfo.hashCode() : 0);
        result = 31 * result + (hotFloorInfo != null ? hotFloorInfo.hashCode() : 0);
        result = 31 * result + (hotCommentList != null ? hotCommentList.hashCode() : 0);
        result = 31 * result + (showedLevelNum != null ? showedLevelNum.hashCode() : 0);
        result = 31 * result + (expandLevelNum != null ? expandLevelNum.hashCode() : 0);
        result = 31 * result + (fenlaNiaPage != null ? fenlaNiaPage.hashCode() : 0);
        result = 31 * result + (mLiveDetailPage != null ? mLiveDetailPage.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass half goes first, and the Parcel constructor reads it first via super(in);
        // every step after it must match the read side one for one.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        dest.writeString(this.pageidx);
        dest.writeString(this.pagesize);
        // writeParcelable writes a class name and then the object, or a null marker, so a null
        // nested object comes back as null.
        dest.writeParcelable(this.objInfo, flags);
        dest.writeParcelable(this.commentInfo, flags);
        // writeTypedList writes a length and then each CommentObject through its own
        // writeToParcel, without class names; a null list is written as length -1, and
        // createTypedArrayList returns null for it.
        dest.writeTypedList(this.commentList);
        // writeStringList likewise keeps a null list distinct from an empty one on the read side.
        dest.writeStringList(this.floorInfo);
        dest.writeStringList(this.hotFloorInfo);
        dest.writeTypedList(this.hotCommentList);
        dest.writeString(this.showedLevelNum);
        dest.writeString(this.expandLevelNum);
        dest.writeParcelable(this.fenlaNiaPage, flags);
        dest.writeParcelable(this.mLiveDetailPage, flags);
    }

    public CommentList() {
    }

    protected CommentList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        this.pageidx = in.readString();
        this.pagesize = in.readString();
        // Each readParcelable passes the declared type's class loader so the class name written on
        // the other side can be resolved.
        this.objInfo = in.readParcelable(ObjInfo.class.getClassLoader());
        this.commentInfo = in.readParcelable(CommentObject.class.getClassLoader());
        // createTypedArrayList uses CommentObject.CREATOR directly, which is why the write side
        // needs no class names for these lists.
        this.commentList = in.createTypedArrayList(CommentObject.CREATOR);
        this.floorInfo = in.createStringArrayList();
        this.hotFloorInfo = in.createStringArrayList();
        this.hotCommentList = in.createTypedArrayList(CommentObject.CREATOR);
        this.showedLevelNum = in.readString();
        this.expandLevelNum = in.readString();
        this.fenlaNiaPage = in.readParcelable(FenlaNiaPage.class.getClassLoader());
        // mLiveDetailPage is the last value read, mirroring the last write; both ends must change
        // together.
        this.mLiveDetailPage = in.readParcelable(LiveDetailPage.class.getClassLoader());
    }

    /**
     * CREATOR is found by name when Android rebuilds a CommentList, and createFromParcel simply
     * calls the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CommentList> CREATOR = new Parcelable
            .Creator<CommentList>() {
        @Override
        public CommentList createFromParcel(Parcel source) {
            return new CommentList(source);
        }

        @Override
        public CommentList[] newArray(int size) {
            return new CommentList[size];
        }
    };
}
