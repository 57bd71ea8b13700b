/*
 * A parcelable description of a shareable item: the resource id, the name, the forwarding type and
 * channel id, the user id and the share URL, all as strings. equals and hashCode cover all six
 * fields through their getters. writeToParcel and the Parcel constructor must keep the same
 * six-string order, because reading a parcel is purely positional. CREATOR rebuilds an instance
 * from a parcel, and the public no-arg constructor creates an empty instance to fill with the
 * setters.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjInfo implements Parcelable {

  String contId; // 资源id
  String name;
  String forwordType; // 转发类型
  String forwordNodeId; // 转发频道id
  String userId;
  String shareUrl;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // instanceof also rejects null. There is no superclass state to compare, so the fields are
    // checked directly.
    if (!(o instanceof ObjInfo)) {
      return false;
    }

    ObjInfo objInfo = (ObjInfo) o;

    // Null-safe: two null ids are equal, a null and a value are not. The checks below use the same
    // pattern.
    if (getContId() != null ? !getContId().equals(objInfo.getContId())
        : objInfo.getContId() != null) {
      return false;
    }
    if (getName() != null ? !getName().equals(objInfo.getName()) : objInfo.getName() != null) {
      return false;
    }
    if (getForwordType() != null ? !getForwordType().equals(objInfo.getForwordType())
        : objInfo.getForwordType() != null) {
      return false;
    }
    if (getForwordNodeId() != null ? !getForwordNodeId().equals(objInfo.getForwordNodeId())
        : objInfo.getForwordNodeId() != null) {
      return false;
    }
    if (getUserId() != null ? !getUserId().equals(objInfo.getUserId())
        : objInfo.getUserId() != null) {
      return false;
    }
    // The last field's result is returned directly.
    return getShareUrl() != null ? getShareUrl().equals(objInfo.getShareUrl())
        : objInfo.getShareUrl() == null;
  }

  @Override
  public int hashCode() {
    // The id seeds the hash (0 when null), then each later field is mixed in with 31. For example,
    // if only the id is "a", the result is 97 multiplied by 31 five times.
    int result = getContId() != null ? getContId().hashCode() : 0;
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getForwordType() != null ? getForwordType().hashCode() : 0);
    result = 31 * result + (getForwordNodeId() != null ? getForwordNodeId().hashCode() : 0);
    result = 31 * result + (getUserId() != null ? getUserId().hashCode() : 0);
    result = 31 * result + (getShareUrl() != null ? getShareUrl().hashCode() : 0);
    return result;
  }

  public String getContId() {
    return contId;
  }

  public String getForwordNodeId() {
    return forwordNodeId;
  }

  public String getForwordType() {
    return forwordType;
  }

  public String getName() {
    return name;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public String getUserId() {
    return userId;
  }

  public void setContId(String contId) {
    this.contId = contId;
  }

  public void setForwordNodeId(String forwordNodeId) {
    this.forwordNodeId = forwordNodeId;
  }

  public void setForwordType(String forwordType) {
    this.forwordType = forwordType;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the six strings in declaration order. Swapping two writes without swapping the
    // matching reads would put values into the wrong fields.
    dest.writeString(this.contId);
    dest.writeString(this.name);
    dest.writeString(this.forwordType);
    dest.writeString(this.forwordNodeId);
    dest.writeString(this.userId);
    dest.writeString(this.shareUrl);
  }

  public ObjInfo() {
  }

  protected ObjInfo(Parcel in) {
    // Reads in exactly the order writeToParcel wrote them. A null written as a string comes back
    // as null.
    this.contId = in.readString();
    this.name = in.readString();
    this.forwordType = in.readString();
    this.forwordNodeId = in.readString();
    this.userId = in.readString();
    this.shareUrl = in.readString();
  }

  /**
   * Android finds this public static field by the name CREATOR to unparcel ObjInfo.
   */
  public static final Parcelable.Creator<ObjInfo> CREATOR = new Parcelable.Creator<ObjInfo>() {
    @Override
    public ObjInfo createFromParcel(Parcel source) {
      return new ObjInfo(source);
    }

    @Override
    public ObjInfo[] newArray(int size) {
      return new ObjInfo[ size ];
    }
  };
}
