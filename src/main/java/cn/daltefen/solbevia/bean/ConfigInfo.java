/*
 * Carries a set of app-wide settings, nearly all as strings plus one list of strings, and moves
 * them through an Android Parcel. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, so adding or moving a field means changing both in step. equals and hashCode work
 * field by field, and a null matches only another null. Flags, sizes and intervals are kept as raw
 * text; this class neither parses nor checks them.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConfigInfo implements Parcelable {

    String itunesId;        //苹果appId
    String shareTxtFlag;    //新闻详情是否显示分享文字预览页面标志
    String govCloseFlag;    //政务证件是否关闭我要提问
    String govCloseTxt;     //政务证件的提示
    String govGoAskImg;
    String picModeTips;     //图集新闻提示
    String powerNameHot;    //爆料提示词
    String powerName;       //在线提问页提示文本
    String picModeTipsV;    //视频tag栏位图集的文字提示
    /**
     * Kept as text, so a caller that needs a number must parse it; this class accepts any string
     * or null here.
     */
    String liveBulletFreq;  //视频弹幕最小间隔时间
    String toLiveSecond;    // 发评返回直播间的时间（发表评论成功之后，返回到直播间的时间）
    String suggestRewardInfo;   //给编辑的提醒
    String goVideoReport;       //点击视频评论区评论栏位的提示
    /**
     * Also stored as unparsed text, in whatever unit the sender used.
     */
    String videoSize;               //发布可视资讯(发布视频)-选择视频（大小限制）
    /**
     * Declared as ArrayList, which matches what createStringArrayList returns in the Parcel
     * constructor.
     */
    ArrayList<String> videoTypes;   //发布可视资讯(发布视频)-选择视频（格式）
    String contRewardSupportFlag;   //内容打赏是否支持标志
    String contRewardSupportWord;   //内容打赏支持语
    String skinPath;                //获取皮肤地址
    String skinMinVersion;          //皮肤版本兼容的最小版本号
    String shareTitle;              // 设置分享title
    String grayFlag;                // 是否灰度皮肤
    String websiteRecordName;       //网站备案信息，展示给用户看
    String websiteRecordUrl;        //网站备案信息，点击之后跳转路径
    /**
     * Leaves every field null; values arrive through the setters or the Parcel constructor.
     */
    public ConfigInfo() {
    }

    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut; after it the getClass test means a subclass instance never
        // equals a plain ConfigInfo, and null gives false.
        if (this ==o) return true;

        if (o==null || getClass() != o.getClass()) return false;

        ConfigInfo that = (ConfigInfo) o;
        if (itunesId !=null ? !itunesId.equals(that.itunesId) : that.itunesId != null)
            return false;
        if (shareTxtFlag != null ? !shareTxtFlag.equals(that.shareTxtFlag) : that.shareTxtFlag != null)
            return false;
        if (govCloseFlag != null ? !govCloseFlag.equals(that.govCloseFlag) : that.govCloseFlag != null)
            return false;
        if (govCloseTxt != null ? !govCloseTxt.equals(that.govCloseTxt) : that.govCloseTxt != null)
            return false;
        if (govGoAskImg != null ? !govGoAskImg.equals(that.govGoAskImg) : that.govGoAskImg != null)
            return false;
        if (picModeTips != null ? !picModeTips.equals(that.picModeTips) : that.picModeTips != null)
            return false;
        if (powerNameHot != null ? !powerNameHot.equals(that.powerNameHot) : that.powerNameHot != null)
            return false;
        if (powerName != null ? !powerName.equals(that.powerName) : that.powerName != null)
            return false;
        if (picModeTipsV != null ? !picModeTipsV.equals(that.picModeTipsV) : that.picModeTipsV != null)
            return false;
        if (liveBulletFreq != null ? !liveBulletFreq.equals(that.liveBulletFreq) : that.liveBulletFreq != null)
            return false;
        if (toLiveSecond != null ? !toLiveSecond.equals(that.toLiveSecond) : that.toLiveSecond != null)
            return false;
        if (suggestRewardInfo != null ? !suggestRewardInfo.equals(that.suggestRewardInfo) : that.suggestRewardInfo != null)
            return false;
        if (goVideoReport != null ? !goVideoReport.equals(that.goVideoReport) : that.goVideoReport != null)
            return false;
        if (videoSize != null ? !videoSize.equals(that.videoSize) : that.videoSize != null)
            return false;
        // ArrayList.equals compares elements pairwise in order, so the same video types listed in
        // a different order make two configs unequal.
        if (videoTypes != null ? !videoTypes.equals(that.videoTypes) : that.videoTypes != null)
            return false;
        if (contRewardSupportFlag != null ? !contRewardSupportFlag.equals(that.contRewardSupportFlag) : that.contRewardSupportFlag != null)
            return false;
        if (contRewardSupportWord != null ? !contRewardSupportWord.equals(that.contRewardSupportWord) : that.contRewardSupportWord != null)
            return false;
        if (skinPath != null ? !skinPath.equals(that.skinPath) : that.skinPath != null)
            return false;
        if (skinMinVersion != null ? !skinMinVersion.equals(that.skinMinVersion) : that.skinMinVersion != null)
            return false;
        if (grayFlag != null ? !grayFlag.equals(that.grayFlag) : that.grayFlag != null)
            return false;
        // The final comparison returns its result directly instead of branching.
        return shareTitle != null ? shareTitle.equals(that.shareTitle) : that.shareTitle == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with 0 for
        // null. For example, if every field is null the hash is 0, and if only grayFlag, folded in
        // last, is set with hash 5, the hash is 5. Overflow wraps around in int arithmetic.
        int result = itunesId != null ? itunesId.hashCode() : 0;
        result = 31 * result + (shareTxtFlag != null ? shareTxtFlag.hashCode() : 0);
        result = 31 * result + (govCloseFlag != null ? govCloseFlag.hashCode() : 0);
        result = 31 * result + (govCloseTxt != null ? govCloseTxt.hashCode() : 0);
        result = 31 * result + (govGoAskImg != null ? govGoAskImg.hashCode() : 0);
        result = 31 * result + (picModeTips != null ? picModeTips.hashCode() : 0);
        result = 31 * result + (powerNameHot != null ? powerNameHot.hashCode() : 0);
        result = 31 * result + (powerName != null ? powerName.hashCode() : 0);
        result = 31 * result + (picModeTipsV != null ? picModeTipsV.hashCode() : 0);
        result = 31 * result + (liveBulletFreq != null ? liveBulletFreq.hashCode() : 0);
        result = 31 * result + (toLiveSecond != null ? toLiveSecond.hashCode() : 0);
        result = 31 * result + (suggestRewardInfo != null ? suggestRewardInfo.hashCode() : 0);
        result = 31 * result + (goVideoReport != null ? goVideoReport.hashCode() : 0);
        result = 31 * result + (videoSize != null ? videoSize.hashCode() : 0);
        // The list's hash depends on element order, consistent with the ordered comparison in
        // equals.
        result = 31 * result + (videoTypes != null ? videoTypes.hashCode() : 0);
        result = 31 * result + (contRewardSupportFlag != null ? contRewardSupportFlag.hashCode() : 0);
        result = 31 * result + (contRewardSupportWord != null ? contRewardSupportWord.hashCode() : 0);
        result = 31 * result + (skinPath != null ? skinPath.hashCode() : 0);
        result = 31 * result + (skinMinVersion != null ? skinMinVersion.hashCode() : 0);
        result = 31 * result + (shareTitle != null ? shareTitle.hashCode() : 0);
        result = 31 * result + (grayFlag != null ? grayFlag.hashCode() : 0);
        return result;
    }

    public String getItunesId() {
        return itunesId;
    }

    public void setItunesId(String itunesId) {
        this.itunesId = itunesId;
    }

    public String getShareTxtFlag() {
        return shareTxtFlag;
    }

    public void setShareTxtFlag(String shareTxtFlag) {
        this.shareTxtFlag = shareTxtFlag;
    }

    public String getGovCloseFlag() {
        return govCloseFlag;
    }

    public void setGovCloseFlag(String govCloseFlag) {
        this.govCloseFlag = govCloseFlag;
    }

    public String getGovCloseTxt() {
        return govCloseTxt;
    }

    public void setGovCloseTxt(String govCloseTxt) {
        this.govCloseTxt = govCloseTxt;
    }

    public String getGovGoAskImg() {
        return govGoAskImg;
    }

    public void setGovGoAskImg(String govGoAskImg) {
        this.govGoAskImg = govGoAskImg;
    }

    public String getPicModeTips() {
        return picModeTips;
    }

    public void setPicModeTips(String picModeTips) {
        this.picModeTips = picModeTips;
    }

    public String getPowerNameHot() {
        return powerNameHot;
    }

    public void setPowerNameHot(String powerNameHot) {
        this.powerNameHot = powerNameHot;
    }

    public String getPowerName() {
        return powerName;
    }

    public void setPowerName(String powerName) {
        this.powerName = powerName;
    }

    public String getPicModeTipsV() {
        return picModeTipsV;
    }

    public void setPicModeTipsV(String picModeTipsV) {
        this.picModeTipsV = picModeTipsV;
    }

    public String getLiveBulletFreq() {
        return liveBulletFreq;
    }

    public void setLiveBulletFreq(String liveBulletFreq) {
        this.liveBulletFreq = liveBulletFreq;
    }

    public String getToLiveSecond() {
        return toLiveSecond;
    }

    public void setToLiveSecond(String toLiveSecond) {
        this.toLiveSecond = toLiveSecond;
    }

    public String getSuggestRewardInfo() {
        return suggestRewardInfo;
    }

    public void setSuggestRewardInfo(String suggestRewardInfo) {
        this.suggestRewardInfo = suggestRewardInfo;
    }

    public String getGoVideoReport() {
        return goVideoReport;
    }

    public void setGoVideoReport(String goVideoReport) {
        this.goVideoReport = goVideoReport;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public ArrayList<String> getVideoTypes() {
        return videoTypes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getVideoTypes
     * and affect equals and hashCode.
     */
    public void setVideoTypes(ArrayList<String> videoTypes) {
        this.videoTypes = videoTypes;
    }

    public String getContRewardSupportFlag() {
        return contRewardSupportFlag;
    }

    public void setContRewardSupportFlag(String contRewardSupportFlag) {
        this.contRewardSupportFlag = contRewardSupportFlag;
    }

    public String getContRewardSupportWord() {
        return contRewardSupportWord;
    }

    public void setContRewardSupportWord(String contRewardSupportWord) {
        this.contRewardSupportWord = contRewardSupportWord;
    }

    public String getSkinPath() {
        return skinPath;
    }

    public void setSkinPath(String skinPath) {
        this.skinPath = skinPath;
    }

    public String getSkinMinVersion() {
        return skinMinVersion;
    }

    public void setSkinMinVersion(String skinMinVersion) {
        this.skinMinVersion = skinMinVersion;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getWebsiteRecordName() {
        return websiteRecordName;
    }

    public void setWebsiteRecordName(String websiteRecordName) {
        this.websiteRecordName = websiteRecordName;
    }

    public String getWebsiteRecordUrl() {
        return websiteRecordUrl;
    }

    public void setWebsiteRecordUrl(String websiteRecordUrl) {
        this.websiteRecordUrl = websiteRecordUrl;
    }

    public String getGrayFlag() {
        return grayFlag;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each string may be null and comes back as null from readString; the position of every
        // write defines the layout the constructor reads.
        dest.writeString(this.itunesId);
        dest.writeString(this.shareTxtFlag);
        dest.writeString(this.govCloseFlag);
        dest.writeString(this.govCloseTxt);
        dest.writeString(this.govGoAskImg);
        dest.writeString(this.picModeTips);
        dest.writeString(this.powerNameHot);
        dest.writeString(this.powerName);
        dest.writeString(this.picModeTipsV);
        dest.writeString(this.liveBulletFreq);
        dest.writeString(this.toLiveSecond);
        dest.writeString(this.suggestRewardInfo);
        dest.writeString(this.goVideoReport);
        dest.writeString(this.videoSize);
        // writeStringList writes a count followed by each element, and a null list is marked so
        // that createStringArrayList returns null on the reading side.
        dest.writeStringList(videoTypes);
        dest.writeString(this.contRewardSupportFlag);
        dest.writeString(this.contRewardSupportWord);
        dest.writeString(this.skinPath);
        dest.writeString(this.skinMinVersion);
        dest.writeString(this.shareTitle);
        dest.writeString(this.grayFlag);
        dest.writeString(this.websiteRecordName);
        dest.writeString(this.websiteRecordUrl);
    }

    /**
     * Must read in exactly the order writeToParcel writes, including the list in the middle; a
     * single missed or extra read shifts every later field.
     */
    protected ConfigInfo(Parcel in) {
        this.itunesId = in.readString();
        this.shareTxtFlag = in.readString();
        this.govCloseFlag = in.readString();
        this.govCloseTxt = in.readString();
        this.govGoAskImg = in.readString();
        this.picModeTips = in.readString();
        this.powerNameHot = in.readString();
        this.powerName = in.readString();
        this.picModeTipsV = in.readString();
        this.liveBulletFreq = in.readString();
        this.toLiveSecond = in.readString();
        this.suggestRewardInfo = in.readString();
        this.goVideoReport = in.readString();
        this.videoSize = in.readString();
        // Builds a fresh ArrayList from the Parcel instead of reusing the sender's list object.
        this.videoTypes = in.createStringArrayList();
        this.contRewardSupportFlag = in.readString();
        this.contRewardSupportWord = in.readString();
        this.skinPath = in.readString();
        this.skinMinVersion = in.readString();
        this.shareTitle = in.readString();
        this.grayFlag = in.readString();
        this.websiteRecordName = in.readString();
        this.websiteRecordUrl = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {
        @Override
        public ConfigInfo createFromParcel(Parcel source) {
            return new ConfigInfo(source);
        }

        @Override
        public ConfigInfo[] newArray(int size) {
            return new ConfigInfo[size];
        }
    };
}
