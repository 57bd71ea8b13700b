/*
 * Holds one topic's id and title as two strings and passes them through a Parcel in that order.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A topic of a user.
 */
public class UserTopicList implements Parcelable {
    String topicId;
    String title;

    public UserTopicList() {
    }

    /**
     * topicId is read before title to match writeToParcel. Both are strings, so a swap would go
     * unnoticed.
     */
    protected UserTopicList(Parcel in) {
        topicId = in.readString();
        title = in.readString();
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(title);
    }

    /**
     * Lets Parcel code rebuild instances through the Parcel constructor.
     */
    public static final Creator<UserTopicList> CREATOR = new Creator<UserTopicList>() {
        @Override
        public UserTopicList createFromParcel(Parcel in) {
            return new UserTopicList(in);
        }

        @Override
        public UserTopicList[] newArray(int size) {
            return new UserTopicList[size];
        }
    };
}
