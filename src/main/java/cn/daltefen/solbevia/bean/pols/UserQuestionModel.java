/*
 * Holds a question author's userId, name and forwordTab string and carries them through a Parcel
 * in one fixed order.
 */
package cn.daltefen.solbevia.bean.pols;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user who asked a question (pols cards).
 */
public class UserQuestionModel implements Parcelable {
    String userId;
    String name;
    String forwordTab;

    public UserQuestionModel() {
    }

    /**
     * Reads in the order writeToParcel writes: userId, name, forwordTab. A field written as null
     * reads back as null.
     */
    protected UserQuestionModel(Parcel in) {
        userId = in.readString();
        name = in.readString();
        forwordTab = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getForwordTab() {
        return forwordTab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(forwordTab);
    }

    /**
     * The framework looks up this static field by the name CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<UserQuestionModel> CREATOR = new Creator<UserQuestionModel>() {
        @Override
        public UserQuestionModel createFromParcel(Parcel in) {
            return new UserQuestionModel(in);
        }

        @Override
        public UserQuestionModel[] newArray(int size) {
            return new UserQuestionModel[size];
        }
    };
}
