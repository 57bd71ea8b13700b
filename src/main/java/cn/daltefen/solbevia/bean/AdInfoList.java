/*
 * Wraps the list of entries that Simple XML parses from a <links> root, each <link> child becoming
 * an AdInfo, and passes that list through an Android Parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "links", strict = false)
public class AdInfoList implements Parcelable {
    /**
     * inline = true means the <link> elements sit directly under <links> with no wrapper element.
     */
    @ElementList(entry = "link", inline = true)
    private List<AdInfo> adList;

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.adList);
    }

    public AdInfoList() {
    }

    /**
     * Reads back the typed list written by writeTypedList, rebuilding each entry with
     * AdInfo.CREATOR; a list written as null comes back null.
     */
    protected AdInfoList(Parcel in) {
        this.adList = in.createTypedArrayList(AdInfo.CREATOR);
    }

    public static final Creator<AdInfoList> CREATOR = new Creator<AdInfoList>() {
        @Override
        public AdInfoList createFromParcel(Parcel source) {
            return new AdInfoList(source);
        }

        @Override
        public AdInfoList[] newArray(int size) {
            return new AdInfoList[size];
        }
    };
}
