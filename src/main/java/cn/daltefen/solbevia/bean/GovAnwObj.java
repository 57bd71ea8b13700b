/*
 * Carries ten values describing an answer record: nine strings and one nested NodeObject. Getters
 * and setters give plain access, and equals and hashCode cover all ten fields. The Parcelable
 * methods let Android copy the record across components. The Parcel stores values by position with
 * no names, so writeToParcel and the protected Parcel constructor must keep exactly the same field
 * order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GovAnwObj implements Parcelable {
    public GovAnwObj() {
    }

        /**
         * The fields have package access, so other classes in this package can read or assign them
         * directly without going through the setters.
         */
        String ansLableDesc;
        String anwTime;
        String answer;
        /**
         * Every value except govAffairsNum is held as a String, praiseTimes and closePraise
         * included, and this class never parses them.
         */
        String praiseTimes;
        String ansLabel;
        NodeObject govAffairsNum;
        String pubTime;
        String content;
        String ansType;
        String closePraise;

    public String getAnsLableDesc() {
        return ansLableDesc;
    }

    public void setAnsLableDesc(String ansLableDesc) {
        this.ansLableDesc = ansLableDesc;
    }

    public String getAnwTime() {
        return anwTime;
    }

    public void setAnwTime(String anwTime) {
        this.anwTime = anwTime;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public String getAnsLabel() {
        return ansLabel;
    }

    public void setAnsLabel(String ansLabel) {
        this.ansLabel = ansLabel;
    }

    public NodeObject getGovAffairsNum() {
        return govAffairsNum;
    }

    public void setGovAffairsNum(NodeObject govAffairsNum) {
        this.govAffairsNum = govAffairsNum;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnsType() {
        return ansType;
    }

    public void setAnsType(String ansType) {
        this.ansType = ansType;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    /**
     * Compares field by field in declaration order and stops at the first difference. A null field
     * equals only a null field, and govAffairsNum is compared through NodeObject.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GovAnwObj)) return false;

        GovAnwObj govAnwObj = (GovAnwObj) o;

        if (getAnsLableDesc() != null ? !getAnsLableDesc().equals(govAnwObj.getAnsLableDesc()) : govAnwObj.getAnsLableDesc() != null)
            return false;
        if (getAnwTime() != null ? !getAnwTime().equals(govAnwObj.getAnwTime()) : govAnwObj.getAnwTime() != null)
            return false;
        if (getAnswer() != null ? !getAnswer().equals(govAnwObj.getAnswer()) : govAnwObj.getAnswer() != null)
            return false;
        if (getPraiseTimes() != null ? !getPraiseTimes().equals(govAnwObj.getPraiseTimes()) : govAnwObj.getPraiseTimes() != null)
            return false;
        if (getAnsLabel() != null ? !getAnsLabel().equals(govAnwObj.getAnsLabel()) : govAnwObj.getAnsLabel() != null)
            return false;
        if (getGovAffairsNum() != null ? !getGovAffairsNum().equals(govAnwObj.getGovAffairsNum()) : govAnwObj.getGovAffairsNum() != null)
            return false;
        if (getPubTime() != null ? !getPubTime().equals(govAnwObj.getPubTime()) : govAnwObj.getPubTime() != null)
            return false;
        if (getContent() != null ? !getContent().equals(govAnwObj.getContent()) : govAnwObj.getContent() != null)
            return false;
        if (getAnsType() != null ? !getAnsType().equals(govAnwObj.getAnsType()) : govAnwObj.getAnsType() != null)
            return false;
        return getClosePraise() != null ? getClosePraise().equals(govAnwObj.getClosePraise()) : govAnwObj.getClosePraise() == null;

    }

    /**
     * Folds each field's hash into the result with a multiplier of 31, using 0 for null, so it
     * agrees with equals. For example, if only ansLableDesc is set, with hash h, the result is h
     * multiplied by 31 nine times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = getAnsLableDesc() != null ? getAnsLableDesc().hashCode() : 0;
        result = 31 * result + (getAnwTime() != null ? getAnwTime().hashCode() : 0);
        result = 31 * result + (getAnswer() != null ? getAnswer().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getAnsLabel() != null ? getAnsLabel().hashCode() : 0);
        result = 31 * result + (getGovAffairsNum() != null ? getGovAffairsNum().hashCode() : 0);
        result = 31 * result + (getPubTime() != null ? getPubTime().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + (getAnsType() != null ? getAnsType().hashCode() : 0);
        result = 31 * result + (getClosePraise() != null ? getClosePraise().hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ansLableDesc);
        dest.writeString(this.anwTime);
        dest.writeString(this.answer);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.ansLabel);
        // writeParcelable records the NodeObject's class name before its data, which is why the
        // reading side must supply a class loader that can find NodeObject.
        dest.writeParcelable(this.govAffairsNum, flags);
        dest.writeString(this.pubTime);
        dest.writeString(this.content);
        dest.writeString(this.ansType);
        dest.writeString(this.closePraise);
    }

    protected GovAnwObj(Parcel in) {
        this.ansLableDesc = in.readString();
        this.anwTime = in.readString();
        this.answer = in.readString();
        this.praiseTimes = in.readString();
        this.ansLabel = in.readString();
        // Passes NodeObject's own class loader so that the class name written by writeParcelable
        // can be resolved. This read must stay sixth, between ansLabel and pubTime.
        this.govAffairsNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.pubTime = in.readString();
        this.content = in.readString();
        this.ansType = in.readString();
        this.closePraise = in.readString();
    }

    /**
     * Parcel readers call CREATOR to rebuild a GovAnwObj. newArray only allocates an empty array
     * of the requested size.
     */
    public static final Parcelable.Creator<GovAnwObj> CREATOR = new Parcelable.Creator<GovAnwObj>() {
        @Override
        public GovAnwObj createFromParcel(Parcel source) {
            return new GovAnwObj(source);
        }

        @Override
        public GovAnwObj[] newArray(int size) {
            return new GovAnwObj[size];
        }
    };
}
