/*
 * Extends BaseInfo with three strings, concernNum, isFollow and followNum, and appends them to the
 * parent's Parcel data. No equals or hashCode is declared here, so the inherited ones apply.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowResultInfo extends BaseInfo {

	private String concernNum;
	private String isFollow;

	private String followNum;

	public String getConcernNum() {
		return concernNum;
	}

	public String getFollowNum() {
		return followNum;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setConcernNum(String concernNum) {
		this.concernNum = concernNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// These three values follow the parent's data in this order, and the constructor reads
		// them back in the same order after super(in). This order differs from the declaration
		// order, so keep the write and read lists in step.
		dest.writeString(this.concernNum);
		dest.writeString(this.isFollow);
		dest.writeString(this.followNum);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public FollowResultInfo() {
	}

	protected FollowResultInfo(Parcel in) {
		super(in);
		this.concernNum = in.readString();
		this.isFollow = in.readString();
		this.followNum = in.readString();
	}

	public static final Parcelable.Creator<FollowResultInfo> CREATOR = new Parcelable.Creator<FollowResultInfo>() {
		@Override
		public FollowResultInfo createFromParcel(Parcel source) {
			return new FollowResultInfo(source);
		}

		@Override
		public FollowResultInfo[] newArray(int size) {
			return new FollowResultInfo[size];
		}
	};
}
