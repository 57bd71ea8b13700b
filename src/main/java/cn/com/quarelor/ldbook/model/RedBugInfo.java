/*
 * Carries one red packet claim, made of a user id, a time and an amount, copied from a
 * Method.PacketDetailInfo. It implements Parcelable so it can be passed between Android
 * components.
 */
package cn.com.quarelor.ldbook.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.quarelor.ldbook.web.Method;

public class RedBugInfo implements Parcelable {
    private String szUserID; //用户id
    private long   szTime;	 //领取红包时间戳
    private int    iPacketMoney;	//领取红包金额


	public long getSzTime() {
		return szTime;
	}

	public String getSzUserID() {
		return szUserID;
	}

	public int getiPacketMoney() {
		return iPacketMoney;
	}

    /**
     * Copies the three fields by value from the web layer's packet detail record.
     */
    public RedBugInfo(Method.PacketDetailInfo packetDetailInfo) {
        this.szUserID = packetDetailInfo.szUserID;
        this.szTime = packetDetailInfo.szTime;
        this.iPacketMoney = packetDetailInfo.iPacketMoney;
    }

    public RedBugInfo() {
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Fields are written as string, long, int, and createFromParcel must read them back in that
     * same order or the values are misread.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(szUserID);
        parcel.writeLong(szTime);
        parcel.writeInt(iPacketMoney);

    }

    public static final Parcelable.Creator<RedBugInfo> CREATOR = new Parcelable.Creator<RedBugInfo>() {
        public RedBugInfo createFromParcel(Parcel in) {
            RedBugInfo info = new RedBugInfo();
            info.szUserID = in.readString();
            info.szTime = in.readLong();
            info.iPacketMoney = in.readInt();
            return info;
        }

        public RedBugInfo[] newArray(int size) {
            return new RedBugInfo[size];
        }
    };
}
