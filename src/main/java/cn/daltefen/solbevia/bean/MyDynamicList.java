/*
 * A parcelable data holder for a feed page: a list of DynamicData entries, an optional UserInfo,
 * the paging strings nextUrl and recordTotal, a hasMoreSparkerCont flag kept as text, and three
 * typed lists of topics, live nodes and content objects. It extends BaseInfo, and equals, hashCode
 * and the parcel code all run BaseInfo's part first, then the fields of this class. writeToParcel
 * and the protected Parcel constructor must handle the fields in exactly the same order, because
 * the parcel holds no field names. CREATOR is how Android rebuilds an instance from a parcel.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicList extends BaseInfo {

  /**
   * Exposed as getDynamicData/setDynamicData rather than under its own name. It is the only list
   * here written with writeList, so it must be read back with readList and not with a typed
   * creator.
   */
  private List<DynamicData> dataList;
  private UserInfo userInfo;
  private String nextUrl;
  /**
   * Kept as a string and compared as text, so values such as "1" and "01" are not equal.
   */
  private String recordTotal;
  private String hasMoreSparkerCont;
  private List<UserTopicList> userTopicList;
  private List<LiveNodeInfo> userLiveNodeList;
  private List<ListContObject> userParkerContList;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The instanceof test also rejects null, and it lets a subclass instance pass this step.
    if (!(o instanceof MyDynamicList)) {
      return false;
    }

    // BaseInfo's state must match before any field of this class is compared.
    if (!super.equals(o)) {
      return false;
    }

    MyDynamicList that = (MyDynamicList) o;

    // Null-safe comparison: two nulls count as equal, one null against a value does not. The
    // checks below follow the same pattern.
    if (dataList != null ? !dataList.equals(that.dataList) : that.dataList != null) {
      return false;
    }
    if (getUserInfo() != null ? !getUserInfo().equals(that.getUserInfo())
        : that.getUserInfo() != null) {
      return false;
    }
    if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl())
        : that.getNextUrl() != null) {
      return false;
    }
    if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal())
        : that.getRecordTotal() != null) {
      return false;
    }
    if (getHasMoreSparkerCont() != null ? !getHasMoreSparkerCont().equals(
        that.getHasMoreSparkerCont()) : that.getHasMoreSparkerCont() != null) {
      return false;
    }
    if (getUserTopicList() != null ? !getUserTopicList().equals(that.getUserTopicList())
        : that.getUserTopicList() != null) {
      return false;
    }
    if (getUserLiveNodeList() != null ? !getUserLiveNodeList().equals(that.getUserLiveNodeList())
        : that.getUserLiveNodeList() != null) {
      return false;
    }
    return getUserParkerContList() != null ? getUserParkerContList().equals(
        that.getUserParkerContList()) : that.getUserParkerContList() == null;
  }

  @Override
  public int hashCode() {
    // Starts from BaseInfo's hash and folds in each field with the multiplier 31, with null adding
    // 0. For example, if the base hash is 0 and every field is null, the result stays 0. It uses
    // the same fields as equals, so equal objects get equal hashes.
    int result = super.hashCode();
    result = 31 * result + (dataList != null ? dataList.hashCode() : 0);
    result = 31 * result + (getUserInfo() != null ? getUserInfo().hashCode() : 0);
    result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
    result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
    result =
        31 * result + (getHasMoreSparkerCont() != null ? getHasMoreSparkerCont().hashCode() : 0);
    result = 31 * result + (getUserTopicList() != null ? getUserTopicList().hashCode() : 0);
    result = 31 * result + (getUserLiveNodeList() != null ? getUserLiveNodeList().hashCode() : 0);
    result = 31 * result + (getUserParkerContList() != null ? getUserParkerContList().hashCode()
        : 0);
    return result;
  }

  public List<DynamicData> getDynamicData() {
    return dataList;
  }

  public String getHasMoreSparkerCont() {
    return hasMoreSparkerCont;
  }

  public String getNextUrl() {
    return nextUrl;
  }

  public String getRecordTotal() {
    return recordTotal;
  }

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public List<LiveNodeInfo> getUserLiveNodeList() {
    return userLiveNodeList;
  }

  public List<ListContObject> getUserParkerContList() {
    return userParkerContList;
  }

  public List<UserTopicList> getUserTopicList() {
    return userTopicList;
  }

  public void setDynamicData(List<DynamicData> dataList) {
    this.dataList = dataList;
  }

  public void setHasMoreSparkerCont(String hasMoreSparkerCont) {
    this.hasMoreSparkerCont = hasMoreSparkerCont;
  }

  public void setNextUrl(String nextUrl) {
    this.nextUrl = nextUrl;
  }

  public void setRecordTotal(String recordTotal) {
    this.recordTotal = recordTotal;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public void setUserLiveNodeList(List<LiveNodeInfo> userLiveNodeList) {
    this.userLiveNodeList = userLiveNodeList;
  }

  public void setUserParkerContList(List<ListContObject> userParkerContList) {
    this.userParkerContList = userParkerContList;
  }

  public void setUserTopicList(List<UserTopicList> userTopicList) {
    this.userTopicList = userTopicList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The base part goes first because the constructor calls super(in) before reading these
    // fields.
    super.writeToParcel(dest, flags);
    // writeList records each element with its class; writing a null list this way reads back as an
    // empty list in the constructor.
    dest.writeList(this.dataList);
    dest.writeParcelable(this.userInfo, flags);
    dest.writeString(this.nextUrl);
    dest.writeString(this.recordTotal);
    dest.writeString(this.hasMoreSparkerCont);
    // writeTypedList writes the elements without class tags, so the reader must supply the
    // matching CREATOR.
    dest.writeTypedList(this.userTopicList);
    dest.writeTypedList(this.userLiveNodeList);
    dest.writeTypedList(this.userParkerContList);
  }

  public MyDynamicList() {
  }

  protected MyDynamicList(Parcel in) {
    super(in);
    // readList appends to an existing list, so a fresh list has to be created first.
    this.dataList = new ArrayList<>();
    in.readList(this.dataList, DynamicData.class.getClassLoader());
    // The class loader lets the parcel resolve the stored UserInfo class.
    this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    this.nextUrl = in.readString();
    this.recordTotal = in.readString();
    this.hasMoreSparkerCont = in.readString();
    // Must follow the three strings, in the same order as writeToParcel, and use each element
    // type's CREATOR.
    this.userTopicList = in.createTypedArrayList(UserTopicList.CREATOR);
    this.userLiveNodeList = in.createTypedArrayList(LiveNodeInfo.CREATOR);
    this.userParkerContList = in.createTypedArrayList(ListContObject.CREATOR);
  }

  public static final Parcelable.Creator<MyDynamicList> CREATOR = new Parcelable.Creator<MyDynamicList>() {
    @Override
    public MyDynamicList createFromParcel(Parcel source) {
      return new MyDynamicList(source);
    }

    @Override
    public MyDynamicList[] newArray(int size) {
      return new MyDynamicList[ size ];
    }
  };
}
