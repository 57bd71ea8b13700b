/*
 * Mutable holder for a video's title, size text, standard and HD URL strings and a Uri, made
 * Parcelable so it can be flattened into and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor form a pair, and CREATOR is what the framework calls to rebuild single
 * instances and arrays.
 */
package com.bratetia.player.source;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PPVideoObject implements Parcelable {
    /**
     * Every field starts null from the public constructor and is set only through the setters or
     * the Parcel constructor.
     */
    protected String hdurl;

    protected String title;

    protected String url;

    protected String videoSize;

    protected Uri uri;

    public PPVideoObject() {

    }

    public String getHdurl() {
        return hdurl;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setHdurl(String hdurl) {
        this.hdurl = hdurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public int describeContents() {
        // Zero: no special contents such as file descriptors are written.
        return 0;
    }

    /**
     * Fields are written in the order hdurl, url, videoSize, title, uri; the Parcel constructor must read them
     * in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hdurl);
        dest.writeString(this.url);
        dest.writeString(this.videoSize);
        dest.writeString(this.title);
        dest.writeParcelable(this.uri, flags);
    }

    /**
     * Reads must mirror the write order; reordering one side alone shifts values into the wrong
     * fields.
     */
    protected PPVideoObject(Parcel in) {
        this.hdurl = in.readString();
        this.url = in.readString();
        this.videoSize = in.readString();
        this.title = in.readString();
        // Passing the Uri class loader lets the framework instantiate whichever Uri subclass was
        // written.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<PPVideoObject> CREATOR =
            new Creator<PPVideoObject>() {
                @Override
                public PPVideoObject createFromParcel(Parcel source) {
                    return new PPVideoObject(source);
                }

                @Override
                public PPVideoObject[] newArray(int size) {
                    return new PPVideoObject[size];
                }
            };
}
