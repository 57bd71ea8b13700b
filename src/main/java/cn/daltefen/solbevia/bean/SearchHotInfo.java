/*
 * Extends BaseInfo with four string lists and one flag string, and carries them through an Android
 * parcel after whatever the superclass writes. The parcel constructor calls super(in) before
 * reading its own fields, matching writeToParcel, which calls the superclass first. equals and
 * hashCode likewise start from the superclass result and then fold in each field.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.List;

public class SearchHotInfo extends BaseInfo {
    private List<String> keys;
    private List<String> govkeys;
    private String suggestOpenFlag;
    private List<String> hotkeys;
    private List<String> sparkerKeys;

    public SearchHotInfo() {
        // empty constructor
    }

    /**
     * createStringArrayList builds new list instances, so the object read back does not share
     * lists with the one that was written.
     */
    protected SearchHotInfo(Parcel in) {
        super(in);
        keys = in.createStringArrayList();
        govkeys = in.createStringArrayList();
        suggestOpenFlag = in.readString();
        hotkeys = in.createStringArrayList();
        sparkerKeys = in.createStringArrayList();
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public String getSuggestOpenFlag() {
        return suggestOpenFlag;
    }

    public void setSuggestOpenFlag(String suggestOpenFlag) {
        this.suggestOpenFlag = suggestOpenFlag;
    }

    public List<String> getHotkeys() {
        return hotkeys;
    }

    public void setHotkeys(List<String> hotkeys) {
        this.hotkeys = hotkeys;
    }

    public List<String> getGovkeys() {
        return govkeys;
    }

    public void setGovkeys(List<String> govkeys) {
        this.govkeys = govkeys;
    }

    public List<String> getSparkerKeys() {
        return sparkerKeys;
    }

    public void setSparkerKeys(List<String> sparkerKeys) {
        this.sparkerKeys = sparkerKeys;
    }

    /**
     * Order here is keys, govkeys, suggestOpenFlag, hotkeys, sparkerKeys, the same as in the
     * parcel constructor; a new field has to be added at the same position in both places.
     */
    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeStringList(keys);
        parcel.writeStringList(govkeys);
        parcel.writeString(suggestOpenFlag);
        parcel.writeStringList(hotkeys);
        parcel.writeStringList(sparkerKeys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchHotInfo> CREATOR = new Creator<SearchHotInfo>() {
        @Override
        public SearchHotInfo createFromParcel(Parcel in) {
            return new SearchHotInfo(in);
        }

        @Override
        public SearchHotInfo[] newArray(int size) {
            return new SearchHotInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // BaseInfo.equals is checked before any list, and a false result there ends the
        // comparison.
        if (!super.equals(o)) return false;

        SearchHotInfo that = (SearchHotInfo) o;

        // List equality goes element by element in order, so the same keys in a different order
        // make the objects unequal.
        if (keys != null ? !keys.equals(that.keys) : that.keys != null)
            return false;
        if (govkeys != null ? !govkeys.equals(that.govkeys) : that.govkeys != null)
            return false;
        if (suggestOpenFlag != null ? !suggestOpenFlag.equals(that.suggestOpenFlag) : that.suggestOpenFlag != null)
            return false;
        if (hotkeys != null ? !hotkeys.equals(that.hotkeys) : that.hotkeys != null)
            return false;
        return sparkerKeys != null ? sparkerKeys.equals(that.sparkerKeys) : that.sparkerKeys == null;

    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash so fields from both levels affect the result. Each field
        // then multiplies the running value by 31 before adding its own hash, or 0 when null.
        int result = super.hashCode();
        result = 31 * result + (keys != null ? keys.hashCode() : 0);
        result = 31 * result + (govkeys != null ? govkeys.hashCode() : 0);
        result = 31 * result + (suggestOpenFlag != null ? suggestOpenFlag.hashCode() : 0);
        result = 31 * result + (hotkeys != null ? hotkeys.hashCode() : 0);
        result = 31 * result + (sparkerKeys != null ? sparkerKeys.hashCode() : 0);
        return result;
    }
}
