/*
 * A parcelable page of topics: the paging strings nextUrl and recordTotal plus a list of TopicList
 * items, on top of BaseInfo. equals and hashCode compare BaseInfo first, then the three fields,
 * through their getters. writeToParcel and the Parcel constructor must process the fields in the
 * same order: base, nextUrl, recordTotal, topicList.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyTopicCommon extends BaseInfo {

  private String nextUrl;
  private String recordTotal;
  private List<TopicList> topicList;

  public String getNextUrl() {
    return nextUrl;
  }

  public String getRecordTotal() {
    return recordTotal;
  }

  public List<TopicList> getTopicList() {
    return topicList;
  }

  public void setNextUrl(String nextUrl) {
    this.nextUrl = nextUrl;
  }

  public void setRecordTotal(String recordTotal) {
    this.recordTotal = recordTotal;
  }

  public void setTopicList(List<TopicList> topicList) {
    this.topicList = topicList;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // instanceof rejects null as well as other types.
    if (!(o instanceof MyTopicCommon)) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    MyTopicCommon that = (MyTopicCommon) o;

    // Null-safe: two null values match, a null and a value do not.
    if (getNextUrl() != null ? !getNextUrl().equals(that.getNextUrl())
        : that.getNextUrl() != null) {
      return false;
    }
    if (getRecordTotal() != null ? !getRecordTotal().equals(that.getRecordTotal())
        : that.getRecordTotal() != null) {
      return false;
    }
    return getTopicList() != null ? getTopicList().equals(that.getTopicList())
        : that.getTopicList() == null;
  }

  @Override
  public int hashCode() {
    // Seeded with BaseInfo's hash, then each field is mixed in with 31, with null counting as 0.
    int result = super.hashCode();
    result = 31 * result + (getNextUrl() != null ? getNextUrl().hashCode() : 0);
    result = 31 * result + (getRecordTotal() != null ? getRecordTotal().hashCode() : 0);
    result = 31 * result + (getTopicList() != null ? getTopicList().hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.nextUrl);
    dest.writeString(this.recordTotal);
    // The list is written with per-element class tags, so the constructor reads it with readList
    // and TopicList's class loader.
    dest.writeList(this.topicList);
  }

  public MyTopicCommon() {
  }

  protected MyTopicCommon(Parcel in) {
    super(in);
    this.nextUrl = in.readString();
    this.recordTotal = in.readString();
    // readList only adds elements, so the list is created empty first. A list written as null
    // comes back empty, not null.
    this.topicList = new ArrayList<>();
    in.readList(this.topicList, TopicList.class.getClassLoader());
  }

  public static final Parcelable.Creator<MyTopicCommon> CREATOR = new Parcelable.Creator<MyTopicCommon>() {
    @Override
    public MyTopicCommon createFromParcel(Parcel source) {
      return new MyTopicCommon(source);
    }

    @Override
    public MyTopicCommon[] newArray(int size) {
      return new MyTopicCommon[ size ];
    }
  };
}
