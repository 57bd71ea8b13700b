/*
 * Groups a seashell summary, share data, task and commodity lists, a DuiBaInfo object and two
 * strings into one BaseInfo subclass that can cross an Android parcel. The parcel constructor
 * reads the superclass part first, then each field in the order writeToParcel writes them. Single
 * nested objects go through readParcelable with their own class loader, and lists go through each
 * element type's CREATOR. equals and hashCode both begin with the superclass result and then cover
 * all seven fields.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;

import java.util.List;

public class Seashell extends BaseInfo {

    private SeashellInfo seashellInfo;
    private ShareInfo shareInfo;
    private List<TaskInfos> taskInfos;
    private List<CommodityList> commodityList;
    private DuiBaInfo duiBaInfo;
    private String downStrategy;
    private String leftIntegral;

    /**
     * Accessors ending in Bean read and write the fields seashellInfo, shareInfo and duiBaInfo;
     * the field names themselves carry no such suffix.
     */
    public SeashellInfo getSeashellInfoBean() {
        return seashellInfo;
    }

    public void setSeashellInfoBean(SeashellInfo seashellInfoBean) {
        this.seashellInfo = seashellInfoBean;
    }

    public ShareInfo getShareInfoBean() {
        return shareInfo;
    }

    public void setShareInfoBean(ShareInfo shareInfoBean) {
        this.shareInfo = shareInfoBean;
    }

    public List<TaskInfos> getTaskInfos() {
        return taskInfos;
    }

    public void setTaskInfos(List<TaskInfos> taskInfos) {
        this.taskInfos = taskInfos;
    }

    public List<CommodityList> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityList> commodityList) {
        this.commodityList = commodityList;
    }

    public DuiBaInfo getDuiBaInfoBean() {
        return duiBaInfo;
    }

    public void setDuiBaInfoBean(DuiBaInfo duiBaInfoBean) {
        this.duiBaInfo = duiBaInfoBean;
    }

    public String getDownStrategy() {
        return downStrategy;
    }

    public void setDownStrategy(String downStrategy) {
        this.downStrategy = downStrategy;
    }

    public String getLeftIntegral() {
        return leftIntegral;
    }

    public void setLeftIntegral(String leftIntegral) {
        this.leftIntegral = leftIntegral;
    }

    public Seashell() {
        // empty constructor
    }

    protected Seashell(Parcel in) {
        super(in);
        // readParcelable reads a class name written by writeParcelable and needs a loader that can
        // find that class, hence the loader of the expected type; a null written there comes back
        // as null.
        seashellInfo = in.readParcelable(SeashellInfo.class.getClassLoader());
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        // createTypedArrayList uses the element type's CREATOR without per-element class names, so
        // it pairs only with writeTypedList, as used in writeToParcel.
        taskInfos = in.createTypedArrayList(TaskInfos.CREATOR);
        commodityList = in.createTypedArrayList(CommodityList.CREATOR);
        duiBaInfo = in.readParcelable(DuiBaInfo.class.getClassLoader());
        downStrategy = in.readString();
        leftIntegral = in.readString();
    }

    public static final Creator<Seashell> CREATOR = new Creator<Seashell>() {
        @Override
        public Seashell createFromParcel(Parcel in) {
            return new Seashell(in);
        }

        @Override
        public Seashell[] newArray(int size) {
            return new Seashell[size];
        }
    };

    /**
     * After the superclass data, the write order must stay seashellInfo, shareInfo, taskInfos,
     * commodityList, duiBaInfo, downStrategy, leftIntegral, exactly as the parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(seashellInfo, flags);
        dest.writeParcelable(shareInfo, flags);
        dest.writeTypedList(taskInfos);
        dest.writeTypedList(commodityList);
        dest.writeParcelable(duiBaInfo, flags);
        dest.writeString(downStrategy);
        dest.writeString(leftIntegral);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Unlike the getClass check in SearchConfig and ScrollConf, the instanceof test lets a
        // subclass instance pass; it also returns false for null.
        if (!(o instanceof Seashell)) return false;
        if (!super.equals(o)) return false;

        Seashell seashell = (Seashell) o;

        if (seashellInfo != null ? !seashellInfo.equals(seashell.seashellInfo) : seashell.seashellInfo != null)
            return false;
        if (shareInfo != null ? !shareInfo.equals(seashell.shareInfo) : seashell.shareInfo != null)
            return false;
        // The getters used here return the fields directly, so this compares the same values as
        // the direct field checks around it.
        if (getTaskInfos() != null ? !getTaskInfos().equals(seashell.getTaskInfos()) : seashell.getTaskInfos() != null)
            return false;
        if (getCommodityList() != null ? !getCommodityList().equals(seashell.getCommodityList()) : seashell.getCommodityList() != null)
            return false;
        if (duiBaInfo != null ? !duiBaInfo.equals(seashell.duiBaInfo) : seashell.duiBaInfo != null)
            return false;
        if (getDownStrategy() != null ? !getDownStrategy().equals(seashell.getDownStrategy()) : seashell.getDownStrategy() != null)
            return false;
        return getLeftIntegral() != null ? getLeftIntegral().equals(seashell.getLeftIntegral()) : seashell.getLeftIntegral() == null;

    }

    @Override
    public int hashCode() {
        // Seven fields are folded in after the superclass hash, each step multiplying the running
        // value by 31; int overflow wraps around, which keeps the result deterministic.
        int result = super.hashCode();
        result = 31 * result + (seashellInfo != null ? seashellInfo.hashCode() : 0);
        result = 31 * result + (shareInfo != null ? shareInfo.hashCode() : 0);
        result = 31 * result + (getTaskInfos() != null ? getTaskInfos().hashCode() : 0);
        result = 31 * result + (getCommodityList() != null ? getCommodityList().hashCode() : 0);
        result = 31 * result + (duiBaInfo != null ? duiBaInfo.hashCode() : 0);
        result = 31 * result + (getDownStrategy() != null ? getDownStrategy().hashCode() : 0);
        result = 31 * result + (getLeftIntegral() != null ? getLeftIntegral().hashCode() : 0);
        return result;
    }
}
