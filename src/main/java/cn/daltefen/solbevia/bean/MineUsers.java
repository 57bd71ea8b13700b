/*
 * Combines BaseInfo with three nested objects, UserInfo, BraviDexData and Seashell, and carries
 * them through a Parcel. Each nested object is read back using its own type's class loader. equals
 * and hashCode fold the nested objects' equals and hashCode into BaseInfo's results, so they are
 * only as exact as those classes make them.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人中心的用户信息
 */
public class MineUsers extends BaseInfo {

    /**
     * userInfo is public and the other two fields are package-private, so code can change them
     * without calling the setters.
     */
    public UserInfo userInfo;
    BraviDexData braviDexData;
    Seashell seashell;


    public BraviDexData getBraviDexData() {
        return braviDexData;
    }

    public Seashell getSeashell() {
        return seashell;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setBraviDexData(BraviDexData braviDexData) {
        this.braviDexData = braviDexData;
    }

    public void setSeashell(Seashell seashell) {
        this.seashell = seashell;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * After BaseInfo's fields, each nested object is written together with its class name, so null
     * is allowed and reads back as null. The order userInfo, braviDexData, seashell must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(braviDexData, flags);
        dest.writeParcelable(seashell, flags);
    }

    @Override
    public int describeContents() {
        // Zero flags that no file descriptors are included in the parcel.
        return 0;
    }

    /**
     * Leaves all three nested objects null, which the parceling and equality code both accept.
     */
    public MineUsers() {
    }

    protected MineUsers(Parcel in) {
        super(in);
        // readParcelable needs a class loader that can find the class name recorded at write time.
        // Each field passes its own type's loader, in the order userInfo, braviDexData, seashell.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.braviDexData = in.readParcelable(BraviDexData.class.getClassLoader());
        this.seashell = in.readParcelable(Seashell.class.getClassLoader());
    }

    /**
     * The platform calls createFromParcel here, which in turn relies on super(in) consuming
     * exactly the bytes BaseInfo wrote.
     */
    public static final Parcelable.Creator<MineUsers> CREATOR =
            new Parcelable.Creator<MineUsers>() {
                @Override
                public MineUsers createFromParcel(Parcel source) {
                    return new MineUsers(source);
                }

                @Override
                public MineUsers[] newArray(int size) {
                    return new MineUsers[size];
                }
            };

    /**
     * Requires BaseInfo.equals plus null-safe matches on userInfo, braviDexData and seashell.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null input fails this test and returns false.
        if (!(o instanceof MineUsers)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        MineUsers mineUsers = (MineUsers) o;

        if (getUserInfo() != null ? !getUserInfo().equals(mineUsers.getUserInfo()) : mineUsers.getUserInfo() != null) {
            return false;
        }
        if (getBraviDexData() != null ? !getBraviDexData().equals(mineUsers.getBraviDexData()) : mineUsers.getBraviDexData() != null) {
            return false;
        }
        return getSeashell() != null ? getSeashell().equals(mineUsers.getSeashell()) : mineUsers.getSeashell() == null;
    }

    @Override
    public int hashCode() {
        // Each nested hash is folded in after the parent's. For a parent hash h with all three
        // objects null, the result is h * 29791, since 31 cubed is 29791.
        int result = super.hashCode();
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        result = 31 * result + (getBraviDexData() != null ? getBraviDexData().hashCode() : 0);
        result = 31 * result + (getSeashell() != null ? getSeashell().hashCode() : 0);
        return result;
    }
}
