/*
 * Holds a title, an update time and content text, all strings, on top of BaseInfo, and passes them
 * as a Parcelable. writeToParcel writes the BaseInfo part and then the three strings. The
 * protected constructor reads them back in that order. equals and hashCode both combine the
 * BaseInfo result with the same three fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

public class UserInstruction extends BaseInfo{

    private String title;
    /**
     * Kept as text: equals and hashCode treat it as a plain string and never parse it.
     */
    private String updateTime;
    private String content;

    public UserInstruction() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserInstruction))
            return false;
        if (!super.equals(o))
            return false;

        UserInstruction that = (UserInstruction) o;

        // Each field is compared null-safely: two nulls count as equal, while one null side makes
        // the objects unequal.
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        if (getUpdateTime() != null ? !getUpdateTime().equals(that.getUpdateTime()) : that
                .getUpdateTime() != null)
            return false;
        return getContent() != null ? getContent().equals(that.getContent()) : that.getContent()
                == null;

    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // With a base hash h and only title "a" (97) set, this step gives 31*h+97. The two null
        // fields then multiply that by 31 twice, so the final value is (31*h+97)*961.
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getUpdateTime() != null ? getUpdateTime().hashCode() : 0);
        result = 31 * result + (getContent() != null ? getContent().hashCode() : 0);
        return result;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part goes first to match the super(in) call that opens the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(updateTime);
        dest.writeString(content);
    }

    protected UserInstruction(Parcel in) {
        super(in);
        title = in.readString();
        updateTime = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInstruction> CREATOR = new Creator<UserInstruction>() {
        @Override
        public UserInstruction createFromParcel(Parcel in) {
            return new UserInstruction(in);
        }

        @Override
        public UserInstruction[] newArray(int size) {
            return new UserInstruction[size];
        }
    };
}
