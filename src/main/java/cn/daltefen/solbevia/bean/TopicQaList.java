/*
 * Holds one batch of topic questions and answers: the comment objects in qaList, a next-page
 * address, a total record count, replied and waiting counts, and an ObjInfo, on top of BaseInfo's
 * state. Instances come from the setters or from a Parcel via CREATOR. writeToParcel and the
 * Parcel constructor must agree on field order, with BaseInfo first. Equality and hashing include
 * BaseInfo and all six fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题问答列表信息
 */
public class TopicQaList extends BaseInfo {
    /**
     * 下一页地址
     */
    private String nextUrl;

    /**
     * 对象信息
     */
    private ObjInfo objInfo;

    /**
     * 记录总数
     */
    private String recordTotal;

    /**
     * 话题已回复问题总数
     */
    private String replyedNum;

    /**
     * 待回复的问题总数
     */
    private String waitReplyNum;

    /**
     * 问答列表对象
     */
    private List<CommentObject> qaList;

    /**
     * After the identity and type checks, requires equal BaseInfo state, then compares each field,
     * where null matches only null. qaList uses List.equals, so two lists with the same elements
     * in the same order are equal even when they are different List types.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicQaList)) return false;
        if (!super.equals(o)) return false;

        TopicQaList that = (TopicQaList) o;

        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        if (getObjInfo() != null ? !getObjInfo().equals(that.getObjInfo()) : that.getObjInfo() != null)
            return false;
        if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal()) : that.getRecordTotal() != null)
            return false;
        if (getReplyedNum() != null ? !getReplyedNum().equals(that.getReplyedNum()) : that.getReplyedNum() != null)
            return false;
        if (getWaitReplyNum() != null ? !getWaitReplyNum().equals(that.getWaitReplyNum()) : that.getWaitReplyNum() != null)
            return false;
        return getQaList() != null ? getQaList().equals(that.getQaList()) : that.getQaList() == null;

    }

    /**
     * Starts from super.hashCode() and, for the same six fields as equals, multiplies by 31 and
     * adds the field's hash, or 0 for null.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getObjInfo() != null ? getObjInfo().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getReplyedNum() != null ? getReplyedNum().hashCode() : 0);
        result = 31 * result + (getWaitReplyNum() != null ? getWaitReplyNum().hashCode() : 0);
        result = 31 * result + (getQaList() != null ? getQaList().hashCode() : 0);
        return result;
    }

    public TopicQaList() {
        super();
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public ObjInfo getObjInfo() {
        return objInfo;
    }

    /**
     * Returns the stored list itself, so changing it changes equals and hashCode.
     */
    public List<CommentObject> getQaList() {
        return qaList;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public String getReplyedNum() {
        return replyedNum;
    }

    public String getWaitReplyNum() {
        return waitReplyNum;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setObjInfo(ObjInfo objInfo) {
        this.objInfo = objInfo;
    }

    /**
     * Accepts any List, but after a round trip through a Parcel the field holds an ArrayList built
     * by createTypedArrayList.
     */
    public void setQaList(List<CommentObject> qaList) {
        this.qaList = qaList;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    public void setReplyedNum(String replyedNum) {
        this.replyedNum = replyedNum;
    }

    public void setWaitReplyNum(String waitReplyNum) {
        this.waitReplyNum = waitReplyNum;
    }

    /**
     * Writes BaseInfo's fields first, then these six in this order. A null qaList is written as -1
     * and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeParcelable(this.objInfo, flags);
        dest.writeString(this.recordTotal);
        dest.writeString(this.replyedNum);
        dest.writeString(this.waitReplyNum);
        dest.writeTypedList(this.qaList);
    }

    /**
     * Mirrors writeToParcel field for field. qaList elements are rebuilt with
     * CommentObject.CREATOR because the typed list carries no class names.
     */
    protected TopicQaList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.objInfo = in.readParcelable(ObjInfo.class.getClassLoader());
        this.recordTotal = in.readString();
        this.replyedNum = in.readString();
        this.waitReplyNum = in.readString();
        this.qaList = in.createTypedArrayList(CommentObject.CREATOR);
    }

    /**
     * Found by the framework through its name. createFromParcel delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<TopicQaList> CREATOR = new Parcelable.Creator<TopicQaList>() {
        @Override
        public TopicQaList createFromParcel(Parcel source) {
            return new TopicQaList(source);
        }

        @Override
        public TopicQaList[] newArray(int size) {
            return new TopicQaList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
