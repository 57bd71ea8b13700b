/*
 * Aggregates a startup payload on top of BaseInfo: preload images, integral guide tips, and
 * loading, request-address, version, general, search and Cnepaper configuration objects, plus home
 * right-top corner entries. Parceling writes BaseInfo's fields first through super, then six
 * nested Parcelables and two typed lists. The Parcel constructor reads them back in that exact
 * order, so the two must change together. equals and hashCode first defer to BaseInfo and then
 * cover the six nested objects and both lists.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WelcomeInfo extends BaseInfo {

    /**
     * Rebuilt from a Parcel by createTypedArrayList, which builds each PreLoadImg with its
     * CREATOR.
     */
    ArrayList<PreLoadImg> preLoadImgs;
    ArrayList<IntegralGuideTip> integralGuideTips;
    LoadingInfo loadingInfo;
    // 请求地址
    ReqAddressInfo reqAddressInfo;
    // 版本信息
    VersionInfo versionInfo;
    // 配置信息
    ConfigInfo config;
    SearchConfig searchConfig;
    CnepaperConfig cnepaperConfig;

    // 首页右上角配置信息
    ArrayList<HomeRightTopBody> rightTopCornerConfig;

    public WelcomeInfo() {
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WelcomeInfo)) return false;
        // BaseInfo's own fields must match before any field here is checked.
        if (!super.equals(o)) return false;

        WelcomeInfo that = (WelcomeInfo) o;

        if (getLoadingInfo() != null ? !getLoadingInfo().equals(that.getLoadingInfo()) : that.getLoadingInfo() != null)
            return false;
        if (getReqAddressInfo() != null ? !getReqAddressInfo().equals(that.getReqAddressInfo()) : that.getReqAddressInfo() != null)
            return false;
        if (getVersionInfo() != null ? !getVersionInfo().equals(that.getVersionInfo()) : that.getVersionInfo() != null)
            return false;
        if (getConfig() != null ? !getConfig().equals(that.getConfig()) : that.getConfig() != null)
            return false;
        if (getSearchConfig() != null ? !getSearchConfig().equals(that.getSearchConfig()) : that.getSearchConfig() != null)
            return false;
        if (getCnepaperConfig() != null ? !getCnepaperConfig().equals(that.getCnepaperConfig()) : that.getCnepaperConfig() != null)
            return false;
        // List equality is element by element and in order. The same images in a different order
        // make two infos unequal.
        if (getPreLoadImgs() != null ? !getPreLoadImgs().equals(that.getPreLoadImgs()) : that.getPreLoadImgs() != null)
            return false;
        // Reads the field directly rather than through getIntegralGuideTipses; both refer to the
        // same list.
        return integralGuideTips != null ? integralGuideTips.equals(that.integralGuideTips) : that.integralGuideTips == null;
    }

    public CnepaperConfig getCnepaperConfig() {
        return cnepaperConfig;
    }

    public ConfigInfo getConfig() {
        return config;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object.
     */
    public ArrayList<IntegralGuideTip> getIntegralGuideTipses() {
        return integralGuideTips;
    }

    public LoadingInfo getLoadingInfo() {
        return loadingInfo;
    }

    public ArrayList<PreLoadImg> getPreLoadImgs() {
        return preLoadImgs;
    }

    public ReqAddressInfo getReqAddressInfo() {
        return reqAddressInfo;
    }

    public ArrayList<HomeRightTopBody> getRightTopCornerConfig() {
        return rightTopCornerConfig;
    }

    public SearchConfig getSearchConfig() {
        return searchConfig;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    @Override
    public int hashCode() {
        // Starting from BaseInfo's hash keeps hashCode consistent with equals, which also checks
        // super first.
        int result = super.hashCode();
        result = 31 * result + (getLoadingInfo() != null ? getLoadingInfo().hashCode() : 0);
        result = 31 * result + (getReqAddressInfo() != null ? getReqAddressInfo().hashCode() : 0);
        result = 31 * result + (getVersionInfo() != null ? getVersionInfo().hashCode() : 0);
        result = 31 * result + (getConfig() != null ? getConfig().hashCode() : 0);
        result = 31 * result + (getSearchConfig() != null ? getSearchConfig().hashCode() : 0);
        result = 31 * result + (getCnepaperConfig() != null ? getCnepaperConfig().hashCode() : 0);
        result = 31 * result + (getPreLoadImgs() != null ? getPreLoadImgs().hashCode() : 0);
        result = 31 * result + (integralGuideTips != null ? integralGuideTips.hashCode() : 0);
        return result;
    }

    public void setCnepaperConfig(CnepaperConfig cnepaperConfig) {
        this.cnepaperConfig = cnepaperConfig;
    }

    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public void setIntegralGuideTipses(ArrayList<IntegralGuideTip> integralGuideTips) {
        this.integralGuideTips = integralGuideTips;
    }

    public void setLoadingInfo(LoadingInfo loadingInfo) {
        this.loadingInfo = loadingInfo;
    }

    public void setPreLoadImgs(ArrayList<PreLoadImg> preLoadImgs) {
        this.preLoadImgs = preLoadImgs;
    }

    public void setReqAddressInfo(ReqAddressInfo reqAddressInfo) {
        this.reqAddressInfo = reqAddressInfo;
    }

    public void setRightTopCornerConfig(ArrayList<HomeRightTopBody> rightTopCornerConfig) {
        this.rightTopCornerConfig = rightTopCornerConfig;
    }

    public void setSearchConfig(SearchConfig searchConfig) {
        this.searchConfig = searchConfig;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's fields must go first because the Parcel constructor calls super(in) before
        // reading anything else.
        super.writeToParcel(dest, flags);
        // Each writeParcelable stores a class name and contents, or a null marker. The matching
        // readParcelable resolves it with that type's class loader.
        dest.writeParcelable(this.loadingInfo, flags);
        dest.writeParcelable(this.reqAddressInfo, flags);
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.searchConfig, flags);
        dest.writeParcelable(this.cnepaperConfig, flags);
        // writeTypedList writes the size and then each element, and a null list is written as -1.
        // createTypedArrayList returns null for that marker, so a null list survives the round
        // trip.
        dest.writeTypedList(this.preLoadImgs);
        dest.writeTypedList(this.integralGuideTips);
    }

    protected WelcomeInfo(Parcel in) {
        // Consumes BaseInfo's part of the parcel first, so the reads below start where this
        // class's own writes began.
        super(in);
        this.loadingInfo = in.readParcelable(LoadingInfo.class.getClassLoader());
        this.reqAddressInfo = in.readParcelable(ReqAddressInfo.class.getClassLoader());
        this.versionInfo = in.readParcelable(VersionInfo.class.getClassLoader());
        this.config = in.readParcelable(ConfigInfo.class.getClassLoader());
        this.searchConfig = in.readParcelable(SearchConfig.class.getClassLoader());
        this.cnepaperConfig = in.readParcelable(CnepaperConfig.class.getClassLoader());
        // Each list is read with its element type's CREATOR, in the same order the lists were
        // written.
        this.preLoadImgs = in.createTypedArrayList(PreLoadImg.CREATOR);
        this.integralGuideTips = in.createTypedArrayList(IntegralGuideTip.CREATOR);
    }

    public static final Creator<WelcomeInfo> CREATOR = new Creator<WelcomeInfo>() {
        @Override
        public WelcomeInfo createFromParcel(Parcel source) {
            return new WelcomeInfo(source);
        }

        @Override
        public WelcomeInfo[] newArray(int size) {
            return new WelcomeInfo[size];
        }
    };
}
