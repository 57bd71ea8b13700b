/*
 * Holds a question CommentObject, a list of answer CommentObjects, an ObjInfo and four strings (a
 * next URL, a record total and two watermark values) on top of BaseInfo, and can be sent through
 * an Android Parcel. A Parcel carries no field names, so writeToParcel writes BaseInfo first and
 * then the seven fields in a fixed order, and the Parcel constructor must read them back in
 * exactly that order. Nested objects use two schemes: objInfo and question are written with
 * writeParcelable, which records their class, while answerList is a typed list that is rebuilt
 * through CommentObject.CREATOR.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerList extends BaseInfo {
    private String nextUrl;
    private String recordTotal;
    private ObjInfo objInfo;
    private String waterMarkPicUrl;
    private String cltWaterMarkFlag;

    private CommentObject question;
    /**
     * May be null; equals, hashCode and the Parcel methods all accept a null list.
     */
    private List<CommentObject> answerList;

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    public ObjInfo getObjInfo() {
        return objInfo;
    }

    public void setObjInfo(ObjInfo objInfo) {
        this.objInfo = objInfo;
    }

    public String getWaterMarkPicUrl() {
        return waterMarkPicUrl;
    }

    public void setWaterMarkPicUrl(String waterMarkPicUrl) {
        this.waterMarkPicUrl = waterMarkPicUrl;
    }

    public String getCltWaterMarkFlag() {
        return cltWaterMarkFlag;
    }

    public void setCltWaterMarkFlag(String cltWaterMarkFlag) {
        this.cltWaterMarkFlag = cltWaterMarkFlag;
    }

    public CommentObject getQuestion() {
        return question;
    }

    public void setQuestion(CommentObject question) {
        this.question = question;
    }

    public List<CommentObject> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<CommentObject> answerList) {
        this.answerList = answerList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AnswerList)) return false;
        // BaseInfo's equality is checked first, then each field in declaration order, with null
        // equal only to null.
        if (!super.equals(obj)) return false;
        AnswerList that = (AnswerList) obj;
        if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl()) : that.getNextUrl() != null)
            return false;
        if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal()) : that.getRecordTotal() != null)
            return false;
        if (getObjInfo() != null ? !getObjInfo().equals(that.getObjInfo()) : that.getObjInfo() != null)
            return false;
        if (getWaterMarkPicUrl() != null ? !getWaterMarkPicUrl().equals(that.getWaterMarkPicUrl()) : that.getWaterMarkPicUrl() != null)
            return false;
        if (getCltWaterMarkFlag() != null ? !getCltWaterMarkFlag().equals(that.getCltWaterMarkFlag()) : that.getCltWaterMarkFlag() != null)
            return false;
        if (getQuestion() != null ? !getQuestion().equals(that.getQuestion()) : that.getQuestion() != null)
            return false;
        return getAnswerList() != null ? getAnswerList().equals(that.getAnswerList()) : that.getAnswerList() == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the field's hash, or 0 for null. If BaseInfo hashes
        // to h and all seven fields are null, the result is h times 31 to the seventh power,
        // wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
        result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
        result = 31 * result + (getObjInfo() != null ? getObjInfo().hashCode() : 0);
        result = 31 * result + (getWaterMarkPicUrl() != null ? getWaterMarkPicUrl().hashCode() : 0);
        result = 31 * result + (getCltWaterMarkFlag() != null ? getCltWaterMarkFlag().hashCode() : 0);
        result = 31 * result + (getQuestion() != null ? getQuestion().hashCode() : 0);
        result = 31 * result + (getAnswerList() != null ? getAnswerList().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nextUrl);
        dest.writeString(this.recordTotal);
        // writeParcelable stores the class name before the object's data, so a null objInfo or
        // question is written as a null marker and read back as null.
        dest.writeParcelable(this.objInfo, flags);
        dest.writeString(this.waterMarkPicUrl);
        dest.writeString(this.cltWaterMarkFlag);
        dest.writeParcelable(this.question, flags);
        // writeTypedList stores only the count and each element's own data, with no class names,
        // so elements are always rebuilt as CommentObject through its CREATOR; a null list is read
        // back as null.
        dest.writeTypedList(this.answerList);
    }

    public AnswerList() {
    }

    protected AnswerList(Parcel in) {
        super(in);
        this.nextUrl = in.readString();
        this.recordTotal = in.readString();
        // These reads mirror writeToParcel one for one; reordering either side shifts every later
        // value into the wrong field.
        this.objInfo = in.readParcelable(ObjInfo.class.getClassLoader());
        this.waterMarkPicUrl = in.readString();
        this.cltWaterMarkFlag = in.readString();
        this.question = in.readParcelable(CommentObject.class.getClassLoader());
        this.answerList = in.createTypedArrayList(CommentObject.CREATOR);
    }

    public static final Parcelable.Creator<AnswerList> CREATOR = new Parcelable.Creator<AnswerList>() {
        @Override
        public AnswerList createFromParcel(Parcel source) {
            return new AnswerList(source);
        }

        @Override
        public AnswerList[] newArray(int size) {
            return new AnswerList[size];
        }
    };
}
