/*
 * Holds three string counters and lets them move between Android components as a Parcelable. The
 * Parcel constructor reads the fields in the same order that writeToParcel writes them, and
 * CREATOR hands that constructor to the framework. equals and hashCode use the same three fields,
 * so equal objects also share a hash.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicStatDetail implements Parcelable {

    String topicNum;
    String askNums;
    String answerNums;

    /**
     * Reads topicNum, askNums and answerNums in exactly the order they were written. If either
     * side is reordered, every value lands in the wrong field. A null string comes back as null.
     */
    protected TopicStatDetail(Parcel in) {
        topicNum = in.readString();
        askNums = in.readString();
        answerNums = in.readString();
    }

    public static final Creator<TopicStatDetail> CREATOR = new Creator<TopicStatDetail>() {
        @Override
        public TopicStatDetail createFromParcel(Parcel in) {
            return new TopicStatDetail(in);
        }

        @Override
        public TopicStatDetail[] newArray(int size) {
            return new TopicStatDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TopicStatDetail))
            return false;

        TopicStatDetail that = (TopicStatDetail) o;

        // A field matches when both sides are null or both hold equal strings. One null side and
        // one non-null side makes the objects unequal.
        if (getTopicNum() != null ? !getTopicNum().equals(that.getTopicNum()) : that
                .getTopicNum() != null)
            return false;
        if (getAskNums() != null ? !getAskNums().equals(that.getAskNums()) : that
                .getAskNums() != null)
            return false;
        return getAnswerNums() != null ? getAnswerNums().equals(that.getAnswerNums()) : that
                .getAnswerNums() == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0. With topicNum "a" (hash 97) and the other two fields null, the
        // result is 97*31*31 = 93217.
        int result = getTopicNum() != null ? getTopicNum().hashCode() : 0;
        result = 31 * result + (getAskNums() != null ? getAskNums().hashCode() : 0);
        result = 31 * result + (getAnswerNums() != null ? getAnswerNums().hashCode() : 0);
        return result;
    }

    public String getAnswerNums() {
        return answerNums;
    }

    public String getAskNums() {
        return askNums;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setAnswerNums(String answerNums) {
        this.answerNums = answerNums;
    }

    public void setAskNums(String askNums) {
        this.askNums = askNums;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicNum);
        dest.writeString(askNums);
        dest.writeString(answerNums);
    }
}
