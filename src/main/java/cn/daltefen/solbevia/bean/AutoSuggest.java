/*
 * Carries a list of suggestion entries on top of the shared response fields of BaseInfo, and moves
 * them through an Android Parcel. The base fields are always written and read before the list, so
 * writeToParcel and the Parcel constructor must keep that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggest extends BaseInfo {

    /** 联想词列表 */
    private List<Suggests> suggests;

    public AutoSuggest() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoSuggest)) return false;
        if (!super.equals(o)) return false;

        AutoSuggest that = (AutoSuggest) o;

        // List equality compares elements in order, so the same suggestions in a different order
        // make two objects unequal.
        return getSuggests() != null ? getSuggests().equals(that.getSuggests()) : that.getSuggests() == null;
    }

    public List<Suggests> getSuggests() {
        return suggests;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses 0 for a null list so that hashCode agrees with equals, which treats two null lists
        // as equal.
        result = 31 * result + (getSuggests() != null ? getSuggests().hashCode() : 0);
        return result;
    }

    public void setSuggests(List<Suggests> suggests) {
        this.suggests = suggests;
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.suggests);
    }

    protected AutoSuggest(Parcel in) {
        super(in);
        // A fresh list is filled from the parcel, so after unparceling suggests is never null.
        this.suggests = new ArrayList<Suggests>();
        in.readList(this.suggests, Suggests.class.getClassLoader());
    }

    public static final Parcelable.Creator<AutoSuggest> CREATOR = new Parcelable.Creator<AutoSuggest>() {
        @Override
        public AutoSuggest createFromParcel(Parcel source) {
            return new AutoSuggest(source);
        }

        @Override
        public AutoSuggest[] newArray(int size) {
            return new AutoSuggest[size];
        }
    };
}
