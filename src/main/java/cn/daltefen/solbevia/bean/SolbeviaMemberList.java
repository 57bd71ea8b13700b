/*
 * Holds one entry of four strings and an int position, with getters, setters and Parcel support.
 * Equality and hashing use only the four strings, so pos travels in the parcel but plays no part
 * in whether two entries match.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SolbeviaMemberList implements Parcelable {
    private String name;
    private String desc;
    private String pic;
    private String type;
    /**
     * A primitive int, so it defaults to 0 rather than null when never set.
     */
    private int pos;

    public SolbeviaMemberList() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SolbeviaMemberList)) return false;

        SolbeviaMemberList that = (SolbeviaMemberList) o;

        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getDesc() != null ? !getDesc().equals(that.getDesc()) : that.getDesc() != null)
            return false;
        if (getPic() != null ? !getPic().equals(that.getPic()) : that.getPic() != null)
            return false;
        // pos is left out here and in hashCode. Entries with equal strings but different positions
        // count as equal, so a HashSet holding both keeps only one.
        return getType() != null ? getType().equals(that.getType()) : that.getType() == null;
    }

    @Override
    public int hashCode() {
        // Worked example: name "a" (hash 97) with desc, pic and type null gives 97, then 3007,
        // then 93217, then 2889727.
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getDesc() != null ? getDesc().hashCode() : 0);
        result = 31 * result + (getPic() != null ? getPic().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        return result;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
        dest.writeString(this.type);
        // pos is written last with writeInt and read last with readInt in the constructor. It
        // needs no null marker because an int cannot be null.
        dest.writeInt(this.pos);
    }

    protected SolbeviaMemberList(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
        this.type = in.readString();
        this.pos = in.readInt();
    }

    public static final Creator<SolbeviaMemberList> CREATOR = new Creator<SolbeviaMemberList>() {
        @Override
        public SolbeviaMemberList createFromParcel(Parcel source) {
            return new SolbeviaMemberList(source);
        }

        @Override
        public SolbeviaMemberList[] newArray(int size) {
            return new SolbeviaMemberList[size];
        }
    };
}
