/*
 * Pairs one ContentObject with a list of ListContObject entries on top of BaseInfo, and carries
 * both across a Parcel. Equality and hashing first defer to BaseInfo, then add these two fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageAssemble extends BaseInfo {

    //文章信息
    ContentObject content;
    //推荐图片集
    ArrayList<ListContObject> recommendConts;

    public ImageAssemble() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageAssemble)) return false;
        // The BaseInfo part must match before the fields here are compared, so the result also
        // depends on how BaseInfo defines equals.
        if (!super.equals(o)) return false;

        ImageAssemble that = (ImageAssemble) o;

        if (getContent() != null ? !getContent().equals(that.getContent()) : that.getContent() != null)
            return false;
        // ArrayList.equals compares elements pair by pair in order, so the same entries in a
        // different order make two objects unequal.
        return recommendConts != null ? recommendConts.equals(that.recommendConts) : that.recommendConts == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        result = 31 * result + (recommendConts != null ? recommendConts.hashCode() : 0);
        return result;
    }

    public ContentObject getContent() {
        return content;
    }

    /**
     * The accessor names differ from the field but read and write recommendConts. The list is
     * handed out and stored by reference, so changes made through it show in this object.
     */
    public ArrayList<ListContObject> getListContObjects() {
        return recommendConts;
    }

    public void setContent(ContentObject content) {
        this.content = content;
    }

    public void setListContObjects(ArrayList<ListContObject> recommendConts) {
        this.recommendConts = recommendConts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.content, flags);
        // writeTypedList writes each element through its own writeToParcel without a class name.
        // The reader must supply ListContObject.CREATOR, as the constructor below does.
        dest.writeTypedList(this.recommendConts);
    }

    protected ImageAssemble(Parcel in) {
        this.content = in.readParcelable(ContentObject.class.getClassLoader());
        // createTypedArrayList builds a new ArrayList with the given CREATOR, and a list written
        // as null reads back as null.
        this.recommendConts = in.createTypedArrayList(ListContObject.CREATOR);
    }

    public static final Parcelable.Creator<ImageAssemble> CREATOR = new Parcelable.Creator<ImageAssemble>() {
        @Override
        public ImageAssemble createFromParcel(Parcel source) {
            return new ImageAssemble(source);
        }

        @Override
        public ImageAssemble[] newArray(int size) {
            return new ImageAssemble[size];
        }
    };
}
