/*
 * Describes one topic category by four strings (a category code, a name, an enname and a node
 * type) and supports both Parcelable transfer and shallow cloning. equals and hashCode treat two
 * categories as the same when all four strings match, nulls included. The parcel carries the four
 * strings in declaration order, and the Parcel constructor reads them back the same way.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicCategory implements Parcelable, Cloneable {
    String category;
    String name;
    String enname;
    String nodeType;

    public TopicCategory() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicCategory)) return false;

        TopicCategory that = (TopicCategory) o;

        if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null)
            return false;
        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null)
            return false;
        if (getEnname() != null ? !getEnname().equals(that.getEnname()) : that.getEnname() != null)
            return false;
        return getNodeType() != null ? getNodeType().equals(that.getNodeType()) : that.getNodeType() == null;

    }

    public String getCategory() {
        return category;
    }

    public String getEnname() {
        return enname;
    }

    public String getName() {
        return name;
    }

    public String getNodeType() {
        return nodeType;
    }

    @Override
    public int hashCode() {
        // The hash combines the four fields in the same order as equals. All-null fields give 0,
        // and a lone non-null category with hash h gives h * 31^3.
        int result = getCategory() != null ? getCategory().hashCode() : 0;
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getEnname() != null ? getEnname().hashCode() : 0);
        result = 31 * result + (getNodeType() != null ? getNodeType().hashCode() : 0);
        return result;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in this same order, so the two must change
        // together.
        dest.writeString(this.category);
        dest.writeString(this.name);
        dest.writeString(this.enname);
        dest.writeString(this.nodeType);

    }

    protected TopicCategory(Parcel in) {
        this.category = in.readString();
        this.name = in.readString();
        this.enname = in.readString();
        this.nodeType = in.readString();
    }

    public static final Creator<TopicCategory> CREATOR = new Creator<TopicCategory>() {
        @Override
        public TopicCategory createFromParcel(Parcel source) {
            return new TopicCategory(source);
        }

        @Override
        public TopicCategory[] newArray(int size) {
            return new TopicCategory[size];
        }
    };

    @Override
    public TopicCategory clone() {
        TopicCategory clonedCategory = null;
        try {
            // Object.clone copies the four references field by field. Because they are immutable
            // Strings, a setter called on the copy replaces its own reference and leaves the
            // original untouched. Since the class implements Cloneable, this call succeeds and the
            // null initial value is returned only from the catch path.
            clonedCategory = (TopicCategory) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clonedCategory;
    }
}
