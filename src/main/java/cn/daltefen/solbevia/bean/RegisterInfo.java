/*
 * Carries four strings, mail, verCode, sname and pwd, as a Parcelable with value equality over all
 * four. It can be built in one step with the four-argument constructor, or built empty and filled
 * through the setters.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册信息实体类
 */

public class RegisterInfo implements Parcelable{
    /**
     * These fields are package-private, so classes in this package can read and assign them
     * without the setters.
     */
    String mail;
    String verCode;
    String sname;
    String pwd;

    /**
     * Stores the arguments as given. No argument is checked for null or format.
     */
    public RegisterInfo(String mail, String verCode, String sname, String pwd) {
        this.mail = mail;
        this.verCode = verCode;
        this.sname = sname;
        this.pwd = pwd;
    }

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

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegisterInfo)) return false;

        RegisterInfo that = (RegisterInfo) o;

        // Each field is compared null-safely: two nulls match, but a null and a non-null do not.
        if (getMail() != null ? !getMail().equals(that.getMail()) : that.getMail() != null)
            return false;
        if (getVerCode() != null ? !getVerCode().equals(that.getVerCode()) : that.getVerCode() != null)
            return false;
        if (getSname() != null ? !getSname().equals(that.getSname()) : that.getSname() != null)
            return false;
        return getPwd() != null ? getPwd().equals(that.getPwd()) : that.getPwd() == null;

    }

    @Override
    public int hashCode() {
        // A null field contributes 0. The others are mixed as 31 * result + hash, in the same
        // order equals checks them.
        int result = getMail() != null ? getMail().hashCode() : 0;
        result = 31 * result + (getVerCode() != null ? getVerCode().hashCode() : 0);
        result = 31 * result + (getSname() != null ? getSname().hashCode() : 0);
        result = 31 * result + (getPwd() != null ? getPwd().hashCode() : 0);
        return result;
    }

    /*
     * Parcelable implement
     */

    public static final Parcelable.Creator<RegisterInfo> CREATOR = new Parcelable.Creator<RegisterInfo>() {
        @Override
        public RegisterInfo createFromParcel(Parcel in) {
            return new RegisterInfo(in);
        }

        @Override
        public RegisterInfo[] newArray(int size) {
            return new RegisterInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps nulls, and readString in the Parcel constructor returns them as null.
        // The four values must be read back in this order.
        dest.writeString(this.mail);
        dest.writeString(this.verCode);
        dest.writeString(this.sname);
        dest.writeString(this.pwd);
    }

    /**
     * Leaves all four fields null.
     */
    public RegisterInfo() {
    }

    protected RegisterInfo(Parcel in) {
        this.mail = in.readString();
        this.verCode = in.readString();
        this.sname = in.readString();
        this.pwd = in.readString();
    }
}
