/*
 * Holds the three vote counters of a like-or-oppose result as strings, alongside BaseInfo's state.
 * They travel through a Parcel after BaseInfo's data, in the order voteTimes, praiseTimes,
 * opposeTimes, and are read back in that same order. equals and hashCode cover all three counters
 * as well as the BaseInfo result.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

//  voteTimes_String	点赞的总赞数
//  praiseTimes_String	点赞总票数-赞同票数
//  opposeTimes_String	反对票数
public class PraiseResult extends BaseInfo {

    /**
     * The counts stay strings; nothing here parses them or checks how praiseTimes and opposeTimes
     * relate to voteTimes.
     */
    String voteTimes;
    String praiseTimes;
    String  opposeTimes;


    public PraiseResult() {
    }

    public String getOpposeTimes() {
        return opposeTimes;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getVoteTimes() {
        return voteTimes;
    }
    public void setOpposeTimes(String opposeTimes) {
        this.opposeTimes = opposeTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setVoteTimes(String voteTimes) {
        this.voteTimes = voteTimes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the three reads in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.voteTimes);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.opposeTimes);
    }

    protected PraiseResult(Parcel in) {
        super(in);
        this.voteTimes = in.readString();
        this.praiseTimes = in.readString();
        this.opposeTimes = in.readString();
    }

    public static final Parcelable.Creator<PraiseResult> CREATOR = new Parcelable.Creator<PraiseResult>() {
        @Override
        public PraiseResult createFromParcel(Parcel source) {
            return new PraiseResult(source);
        }

        @Override
        public PraiseResult[] newArray(int size) {
            return new PraiseResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PraiseResult)) return false;
        // BaseInfo's equality is checked before any counter is compared.
        if (!super.equals(o)) return false;

        PraiseResult object = (PraiseResult) o;

        // The fields are compared in a different order from the one they are hashed in. Equal
        // objects still hash alike, because both methods use the same three fields.
        if (getVoteTimes() != null ? !getVoteTimes().equals(object.getVoteTimes()) : object.getVoteTimes() != null)
            return false;
        if (getOpposeTimes() != null ? !getOpposeTimes().equals(object.getOpposeTimes()) : object.getOpposeTimes() != null)
            return false;
        return getPraiseTimes() != null ? getPraiseTimes().equals(object.getPraiseTimes()) : object.getPraiseTimes() == null;
    }

    @Override
    public int hashCode() {
        // Example: with a base hash h and all three counters null, each step adds 0, so the result
        // is 31*31*31*h.
        int result = super.hashCode();
        result = 31 * result + (getVoteTimes() != null ? getVoteTimes().hashCode() : 0);
        result = 31 * result + (getPraiseTimes() != null ? getPraiseTimes().hashCode() : 0);
        result = 31 * result + (getOpposeTimes() != null ? getOpposeTimes().hashCode() : 0);
        return result;
    }
}
