package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A text block of a detail page with its pictures.
 */
public class ContentItem implements Parcelable {
    String content;
    ArrayList<ImageObject> imageInfoList;

    public ContentItem() {
    }

    protected ContentItem(Parcel in) {
        content = in.readString();
        imageInfoList = in.createTypedArrayList(ImageObject.CREATOR);
    }

    public String getContent() {
        return content;
    }

    public ArrayList<ImageObject> getImageInfoList() {
        return imageInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(imageInfoList);
    }

    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };
}
