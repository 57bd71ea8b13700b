/*
 * Wraps a single head-image string so that it can be passed in a Parcel and compared by value.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

//首页预加载
//headPic_String	头图标
public class PreLoadImg implements Parcelable {
    /**
     * Null until it is set; equals and hashCode both accept null as an ordinary value.
     */
    String headPic;

    protected PreLoadImg(Parcel in) {
        headPic = in.readString();
    }

    public static final Creator<PreLoadImg> CREATOR = new Creator<PreLoadImg>() {
        @Override
        public PreLoadImg createFromParcel(Parcel in) {
            return new PreLoadImg(in);
        }

        @Override
        public PreLoadImg[] newArray(int size) {
            return new PreLoadImg[size];
        }
    };

    public PreLoadImg() {

    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPic);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PreLoadImg)) return false;

        PreLoadImg that = (PreLoadImg) o;

        // Equal when both values are null or are equal strings. hashCode returns 0 for null, so
        // equal objects hash the same.
        return getHeadPic() != null ? getHeadPic().equals(that.getHeadPic()) : that.getHeadPic() == null;
    }

    @Override
    public int hashCode() {
        return getHeadPic() != null ? getHeadPic().hashCode() : 0;
    }
}
