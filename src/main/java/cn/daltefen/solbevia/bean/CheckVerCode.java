/*
 * Bundles an email, a code string, an int type and a UserInfo on top of BaseInfo's fields.
 * writeToParcel and the protected constructor move them through an Android Parcel in one shared
 * order, and equals and hashCode compare the same four values plus BaseInfo's.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校验注册/密码验证码返回
 */
public class CheckVerCode extends BaseInfo implements Parcelable {

    private UserInfo userInfo;
    private String mail;
    private String verCode;
    /**
     * Defaults to 0 when never set.
     */
    private int verType; //验证码类型

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public int getVerType() {
        return verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo first, then mail, verCode, verType, userInfo, an order that differs from the
        // declaration order; the constructor must read in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mail);
        dest.writeString(this.verCode);
        dest.writeInt(this.verType);
        dest.writeParcelable(this.userInfo, flags);
    }

    public CheckVerCode() {
    }

    protected CheckVerCode(Parcel in) {
        super(in);
        this.mail = in.readString();
        this.verCode = in.readString();
        this.verType = in.readInt();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CheckVerCode> CREATOR = new Parcelable.Creator<CheckVerCode>() {
        @Override
        public CheckVerCode createFromParcel(Parcel source) {
            return new CheckVerCode(source);
        }

        @Override
        public CheckVerCode[] newArray(int size) {
            return new CheckVerCode[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than getClass(), so an instance of a subclass passes this check
        // and is compared field by field.
        if (!(o instanceof CheckVerCode)) return false;
        if (!super.equals(o)) return false;

        CheckVerCode that = (CheckVerCode) o;

        // Compares through the getters, so a subclass overriding one changes what counts as equal;
        // the int is compared directly with !=.
        if (getVerType() != that.getVerType()) return false;
        if (getMail() != null ? !getMail().equals(that.getMail()) : that.getMail() != null)
            return false;
        if (getVerCode() != null ? !getVerCode().equals(that.getVerCode()) : that.getVerCode() != null)
            return false;
        return getUserInfo() != null ? getUserInfo().equals(that.getUserInfo()) : that.getUserInfo() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getMail() != null ? getMail().hashCode() : 0);
        result = 31 * result + (getVerCode() != null ? getVerCode().hashCode() : 0);
        // verType enters as its raw int. Example: with super.hashCode() at 0, mail and verCode
        // null and verType 2, the steps give 0, 0, 2, and the null userInfo step gives 31*2 = 62.
        result = 31 * result + getVerType();
        result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
        return result;
    }
}
