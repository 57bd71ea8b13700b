/*
 * Holds the fields of an app version record, mostly strings plus a list of update description
 * lines, and passes them through a Parcel in one fixed order. The class only stores and returns
 * these values; no method here compares versions or checks updateType.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The newest app version from the welcome config; updateType "1" forces the upgrade.
 */
public class VersionInfo implements Parcelable {
    /**
     * Version codes are kept as strings, so comparing them as numbers means parsing them first.
     */
    String versionCode;
    String versionName;
    String detectionVersionCode;
    String updateType;
    /**
     * Written with writeStringList and read with createStringArrayList; a null list stays null
     * across a Parcel.
     */
    ArrayList<String> updateDesc;
    String address;
    /**
     * Stored as received; this class neither computes nor checks it.
     */
    String apkMd5;

    public VersionInfo() {
    }

    /**
     * The order must match writeToParcel exactly, with the list in fifth position between
     * updateType and address.
     */
    protected VersionInfo(Parcel in) {
        versionCode = in.readString();
        versionName = in.readString();
        detectionVersionCode = in.readString();
        updateType = in.readString();
        updateDesc = in.createStringArrayList();
        address = in.readString();
        apkMd5 = in.readString();
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDetectionVersionCode() {
        return detectionVersionCode;
    }

    public String getUpdateType() {
        return updateType;
    }

    public ArrayList<String> getUpdateDesc() {
        return updateDesc;
    }

    public String getAddress() {
        return address;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionCode);
        dest.writeString(versionName);
        dest.writeString(detectionVersionCode);
        dest.writeString(updateType);
        dest.writeStringList(updateDesc);
        dest.writeString(address);
        dest.writeString(apkMd5);
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}
