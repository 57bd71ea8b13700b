/*
 * Holds eight strings (url, url2, name, desc, tags, duration, level, format) and moves them
 * through an Android Parcel. writeToParcel does not follow declaration order: it puts url2 right
 * after url. The Parcel constructor reads in that same order, so the two must change together. No
 * equals or hashCode is defined, so two instances are equal only when they are the same object.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioObject implements Parcelable {
    private String url;
    private String name;
    private String desc;
    private String tags;
    /**
     * duration and level are kept as String, so no unit or range is checked here.
     */
    private String duration;
    private String url2;
    private String level;
    private String format;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // url2 goes second here, not in declaration order; moving it on only one side would shift
        // its value into name and every later string.
        dest.writeString(this.url2);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.tags);
        dest.writeString(this.duration);
        dest.writeString(this.level);
        dest.writeString(this.format);
    }

    public AudioObject() {
    }

    protected AudioObject(Parcel in) {
        // Mirrors writeToParcel line for line, starting with url and then url2.
        this.url = in.readString();
        this.url2 = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.tags = in.readString();
        this.duration = in.readString();
        this.level = in.readString();
        this.format = in.readString();
    }

    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel source) {
            return new AudioObject(source);
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };
}
