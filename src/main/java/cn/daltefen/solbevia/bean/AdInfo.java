/*
 * Holds one ad entry that Simple XML reads from a <link> element. Every field is optional, so a
 * missing tag leaves a string null or a boolean false. Most fields are strings with plain getters
 * and setters, and two booleans and an Object slot sit alongside them. equals and hashCode cover
 * the same set of fields, so equal instances always hash alike. writeToParcel and the Parcel
 * constructor move the same fields in one fixed order so an instance can be passed through an
 * Android Parcel, and the two must stay in step.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes Simple XML skip any child element of <link> that has no matching field
 * instead of failing the parse.
 */
@Root(name = "link", strict = false)
public class AdInfo implements Parcelable {
    @Element(name = "adtype", required = false)
    private String adtype;
    @Element(name = "creative", required = false)
    private String creative;
    /**
     * XML tag names are case-sensitive, so this is filled only from a tag spelled exactly
     * VideoURL. The field keeps the capitalised name, and its accessors are getVideoURL and
     * setVideoURL.
     */
    @Element(name = "VideoURL", required = false)
    private String VideoURL;
    @Element(name = "adflag", required = false)
    private String adflag;
    @Element(name = "internallink", required = false)
    private String internallink;
    @Element(name = "adclick", required = false)
    private String adclick;
    @Element(name = "videopd", required = false)
    private String videopd;
    @Element(name = "click", required = false)
    private String click;
    /**
     * Filled from the capitalised tag Impression; clickImpression further down comes from its own
     * separate tag.
     */
    @Element(name = "Impression", required = false)
    private String Impression;
    @Element(name = "adtitle", required = false)
    private String adtitle;
    @Element(name = "vertical", required = false)
    private String vertical;

    @Element(name = "openInAppiOS", required = false)
    private String openInAppiOS;
    /**
     * Kept as raw text even though the name reads like a yes/no flag; this class never turns it
     * into a boolean.
     */
    @Element(name = "supportShare", required = false)
    private String supportShare;
    @Element(name = "shareImgUrl", required = false)
    private String shareImgUrl;
    @Element(name = "shareTitle", required = false)
    private String shareTitle;
    @Element(name = "shareSummary", required = false)
    private String shareSummary;
    @Element(name = "linkType", required = false)
    private String linkType;
    @Element(name = "exposureMonitor", required = false)
    private String exposureMonitor;
    @Element(name = "clickMonitor", required = false)
    private String clickMonitor;
    @Element(name = "closeMonitor", required = false)
    private String closeMonitor;
    @Element(name = "newImgURL", required = false)
    private String newImgURL;
    /**
     * With no name given, Simple XML uses the field name, so this reads a tag called
     * isImageDowned. It is a primitive, so it can never be null, and it is false when the tag is
     * absent.
     */
    @Element(required = false)
    private boolean isImageDowned;
    @Element(name = "shareClkUrl", required = false)
    private String shareClkUrl;
    @Element(name = "gifUrl", required = false)
    private String gifUrl;
    /**
     * A String despite the is prefix, so its getter is getIsMoveable and returns the raw tag text,
     * unlike the two boolean fields whose getters start with is.
     */
    @Element(name = "isMoveable", required = false)
    private String isMoveable;
    @Element(name = "clickImpression", required = false)
    private String clickImpression;
    @Element(name = "ap", required = false)
    private String ap;
    @Element(name = "ad", required = false)
    private String ad;
    /**
     * No name is given, so the tag read is originalUrl, matching the field name exactly.
     */
    @Element(required = false)
    private String originalUrl;
    /**
     * Starts false through its initializer; Simple XML creates the object before filling fields,
     * so this value stays when the tag is missing.
     */
    @Element(required = false)
    private boolean isShow = false;

    /**
     * creative1 to creative8 have no explicit names, so their tags are exactly creative1 through
     * creative8; each is stored on its own and none is linked to creative or to the others.
     */
    @Element(required = false)
    private String creative1;
    @Element(required = false)
    private String creative2;
    @Element(required = false)
    private String creative3;
    @Element(required = false)
    private String creative4;
    @Element(required = false)
    private String creative5;
    @Element(required = false)
    private String creative6;
    @Element(required = false)
    private String creative7;
    @Element(required = false)
    private String creative8;
    @Element(required = false)
    private String adSize;//广告的尺寸
    @Element(name = "supportApp", required = false)
    private String supportApp;
    /**
     * The Java name differs from the tag: this field is filled from the isFull tag, while its
     * accessors are getFullShow and setFullShow.
     */
    @Element(name = "isFull", required = false)
    private String fullShow;
    @Element(name = "autoSound", required = false)
    private String autoSound;

    /**
     * Parcelled after autoSound like the other strings, but not compared in equals or folded into
     * hashCode.
     */
    @Element(required = false)
    private String jumpType;

    /**
     * Holds a value of any type. writeToParcel does not write it and the Parcel constructor does
     * not read it, so it is null after a Parcel round trip, and equals and hashCode ignore it.
     */
    @Element(required = false)
    private Object object;

    /**
     * String getters return the stored reference as it is; null means the tag was absent or the
     * value was never set.
     */
    public String getInternallink() {
        return internallink;
    }

    /**
     * Setters store the value with no checks. Changing a compared field on an instance already
     * held in a hash-based collection changes its hashCode, so it may no longer be found there.
     */
    public void setInternallink(String internallink) {
        this.internallink = internallink;
    }

    /**
     * equals and hashCode read fields through these getters rather than directly, so a subclass
     * that overrides a getter also changes how instances compare and hash.
     */
    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }


    public String getAdflag() {
        return adflag;
    }

    public void setAdflag(String adflag) {
        this.adflag = adflag;
    }

    public String getAdclick() {
        return adclick;
    }

    public void setAdclick(String adclick) {
        this.adclick = adclick;
    }

    public String getVideopd() {
        return videopd;
    }

    public void setVideopd(String videopd) {
        this.videopd = videopd;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getImpression() {
        return Impression;
    }

    public void setImpression(String Impression) {
        this.Impression = Impression;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public String getOpenInAppiOS() {
        return openInAppiOS;
    }

    public void setOpenInAppiOS(String openInAppiOS) {
        this.openInAppiOS = openInAppiOS;
    }

    public String getSupportShare() {
        return supportShare;
    }

    public void setSupportShare(String supportShare) {
        this.supportShare = supportShare;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getExposureMonitor() {
        return exposureMonitor;
    }

    public void setExposureMonitor(String exposureMonitor) {
        this.exposureMonitor = exposureMonitor;
    }

    public String getClickMonitor() {
        return clickMonitor;
    }

    public void setClickMonitor(String clickMonitor) {
        this.clickMonitor = clickMonitor;
    }

    public String getCloseMonitor() {
        return closeMonitor;
    }

    public void setCloseMonitor(String closeMonitor) {
        this.closeMonitor = closeMonitor;
    }

    public String getNewImgURL() {
        return newImgURL;
    }

    public void setNewImgURL(String newImgURL) {
        this.newImgURL = newImgURL;
    }

    /**
     * The getter keeps the is prefix, while the setter drops it and is named setImageDowned.
     */
    public boolean isImageDowned() {
        return isImageDowned;
    }

    public void setImageDowned(boolean imageDowned) {
        isImageDowned = imageDowned;
    }

    public String getShareClkUrl() {
        return shareClkUrl;
    }

    public void setShareClkUrl(String shareClkUrl) {
        this.shareClkUrl = shareClkUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    /**
     * Returns whatever was stored, typed as Object, so callers must cast it to the type they put
     * in.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getIsMoveable() {
        return isMoveable;
    }

    public void setIsMoveable(String isMoveable) {
        this.isMoveable = isMoveable;
    }

    public String getClickImpression() {
        return clickImpression;
    }

    public void setClickImpression(String clickImpression) {
        this.clickImpression = clickImpression;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }


    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }


    public boolean isShow() {
        return isShow;
    }

    /**
     * isShow takes part in both equals and hashCode, so flipping it changes both results for this
     * instance.
     */
    public void setShow(boolean show) {
        isShow = show;
    }


    public String getCreative1() {
        return creative1;
    }

    public void setCreative1(String creative1) {
        this.creative1 = creative1;
    }

    public String getCreative2() {
        return creative2;
    }

    public void setCreative2(String creative2) {
        this.creative2 = creative2;
    }

    public String getCreative3() {
        return creative3;
    }

    public void setCreative3(String creative3) {
        this.creative3 = creative3;
    }

    public String getCreative4() {
        return creative4;
    }

    public void setCreative4(String creative4) {
        this.creative4 = creative4;
    }

    public String getCreative5() {
        return creative5;
    }

    public void setCreative5(String creative5) {
        this.creative5 = creative5;
    }

    public String getCreative6() {
        return creative6;
    }

    public void setCreative6(String creative6) {
        this.creative6 = creative6;
    }

    public String getCreative7() {
        return creative7;
    }

    public void setCreative7(String creative7) {
        this.creative7 = creative7;
    }

    public String getCreative8() {
        return creative8;
    }

    public void setCreative8(String creative8) {
        this.creative8 = creative8;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getSupportApp() {
        return supportApp;
    }

    public void setSupportApp(String supportApp) {
        this.supportApp = supportApp;
    }

    public String getFullShow() {
        return fullShow;
    }

    public void setFullShow(String fullShow) {
        this.fullShow = fullShow;
    }

    public String getAutoSound() {
        return autoSound;
    }

    public void setAutoSound(String autoSound) {
        this.autoSound = autoSound;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Simple XML needs a no-argument constructor to create the object before it fills fields from
     * the tags; fields start at their defaults, with isShow explicitly false.
     */
    public AdInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here without a separate
        // check; an instance of a subclass passes this test.
        if (!(o instanceof AdInfo)) return false;

        AdInfo adInfo = (AdInfo) o;

        // The two primitive booleans are compared first with != because they are cheap, and a
        // mismatch returns false before any string comparison.
        if (isImageDowned() != adInfo.isImageDowned()) return false;
        if (isShow() != adInfo.isShow()) return false;
        // Each string check is null-safe: two nulls match, and null against a value does not. For
        // example, adtype null here and "x" in the other object takes the else branch, finds the
        // other value not null and returns false.
        if (getAdtype() != null ? !getAdtype().equals(adInfo.getAdtype()) : adInfo.getAdtype() != null)
            return false;
        if (getCreative() != null ? !getCreative().equals(adInfo.getCreative()) : adInfo.getCreative() != null)
            return false;
        if (getVideoURL() != null ? !getVideoURL().equals(adInfo.getVideoURL()) : adInfo.getVideoURL() != null)
            return false;
        if (getAdflag() != null ? !getAdflag().equals(adInfo.getAdflag()) : adInfo.getAdflag() != null)
            return false;
        if (getInternallink() != null ? !getInternallink().equals(adInfo.getInternallink()) : adInfo.getInternallink() != null)
            return false;
        if (getAdclick() != null ? !getAdclick().equals(adInfo.getAdclick()) : adInfo.getAdclick() != null)
            return false;
        if (getVideopd() != null ? !getVideopd().equals(adInfo.getVideopd()) : adInfo.getVideopd() != null)
            return false;
        if (getClick() != null ? !getClick().equals(adInfo.getClick()) : adInfo.getClick() != null)
            return false;
        if (getImpression() != null ? !getImpression().equals(adInfo.getImpression()) : adInfo.getImpression() != null)
            return false;
        if (getAdtitle() != null ? !getAdtitle().equals(adInfo.getAdtitle()) : adInfo.getAdtitle() != null)
            return false;
        if (getVertical() != null ? !getVertical().equals(adInfo.getVertical()) : adInfo.getVertical() != null)
            return false;
        if (getOpenInAppiOS() != null ? !getOpenInAppiOS().equals(adInfo.getOpenInAppiOS()) : adInfo.getOpenInAppiOS() != null)
            return false;
        if (getSupportShare() != null ? !getSupportShare().equals(adInfo.getSupportShare()) : adInfo.getSupportShare() != null)
            return false;
        if (getShareImgUrl() != null ? !getShareImgUrl().equals(adInfo.getShareImgUrl()) : adInfo.getShareImgUrl() != null)
            return false;
        if (getShareTitle() != null ? !getShareTitle().equals(adInfo.getShareTitle()) : adInfo.getShareTitle() != null)
            return false;
        if (getShareSummary() != null ? !getShareSummary().equals(adInfo.getShareSummary()) : adInfo.getShareSummary() != null)
            return false;
        if (getLinkType() != null ? !getLinkType().equals(adInfo.getLinkType()) : adInfo.getLinkType() != null)
            return false;
        if (getExposureMonitor() != null ? !getExposureMonitor().equals(adInfo.getExposureMonitor()) : adInfo.getExposureMonitor() != null)
            return false;
        if (getClickMonitor() != null ? !getClickMonitor().equals(adInfo.getClickMonitor()) : adInfo.getClickMonitor() != null)
            return false;
        if (getCloseMonitor() != null ? !getCloseMonitor().equals(adInfo.getCloseMonitor()) : adInfo.getCloseMonitor() != null)
            return false;
        if (getNewImgURL() != null ? !getNewImgURL().equals(adInfo.getNewImgURL()) : adInfo.getNewImgURL() != null)
            return false;
        if (getShareClkUrl() != null ? !getShareClkUrl().equals(adInfo.getShareClkUrl()) : adInfo.getShareClkUrl() != null)
            return false;
        if (getGifUrl() != null ? !getGifUrl().equals(adInfo.getGifUrl()) : adInfo.getGifUrl() != null)
            return false;
        if (getIsMoveable() != null ? !getIsMoveable().equals(adInfo.getIsMoveable()) : adInfo.getIsMoveable() != null)
            return false;
        if (getClickImpression() != null ? !getClickImpression().equals(adInfo.getClickImpression()) : adInfo.getClickImpression() != null)
            return false;
        if (getAp() != null ? !getAp().equals(adInfo.getAp()) : adInfo.getAp() != null)
            return false;
        if (getAd() != null ? !getAd().equals(adInfo.getAd()) : adInfo.getAd() != null)
            return false;
        if (getOriginalUrl() != null ? !getOriginalUrl().equals(adInfo.getOriginalUrl()) : adInfo.getOriginalUrl() != null)
            return false;
        if (getCreative1() != null ? !getCreative1().equals(adInfo.getCreative1()) : adInfo.getCreative1() != null)
            return false;
        if (getCreative2() != null ? !getCreative2().equals(adInfo.getCreative2()) : adInfo.getCreative2() != null)
            return false;
        if (getCreative3() != null ? !getCreative3().equals(adInfo.getCreative3()) : adInfo.getCreative3() != null)
            return false;
        if (getCreative4() != null ? !getCreative4().equals(adInfo.getCreative4()) : adInfo.getCreative4() != null)
            return false;
        if (getCreative5() != null ? !getCreative5().equals(adInfo.getCreative5()) : adInfo.getCreative5() != null)
            return false;
        if (getCreative6() != null ? !getCreative6().equals(adInfo.getCreative6()) : adInfo.getCreative6() != null)
            return false;
        if (getCreative7() != null ? !getCreative7().equals(adInfo.getCreative7()) : adInfo.getCreative7() != null)
            return false;
        if (getCreative8() != null ? !getCreative8().equals(adInfo.getCreative8()) : adInfo.getCreative8() != null)
            return false;
        if (getAdSize() != null ? !getAdSize().equals(adInfo.getAdSize()) : adInfo.getAdSize() != null)
            return false;
        if (getSupportApp() != null ? !getSupportApp().equals(adInfo.getSupportApp()) : adInfo.getSupportApp() != null)
            return false;
        if (getFullShow() != null ? !getFullShow().equals(adInfo.getFullShow()) : adInfo.getFullShow() != null)
            return false;
        // The last field is returned directly instead of through another if; the ternary yields
        // true when both values are null or both are equal strings.
        return getAutoSound() != null ? getAutoSound().equals(adInfo.getAutoSound()) : adInfo.getAutoSound() == null;

    }

    /**
     * Folds the same fields that equals compares, in declaration order, each step multiplying the
     * running value by 31 and adding the next field's hash. A null field adds 0 and a boolean adds
     * 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = getAdtype() != null ? getAdtype().hashCode() : 0;
        // For example, adtype "a" (hash 97) and a null creative give 31 * 97 + 0 = 3007 after this
        // step. Later steps keep multiplying, and int overflow wraps around without error.
        result = 31 * result + (getCreative() != null ? getCreative().hashCode() : 0);
        result = 31 * result + (getVideoURL() != null ? getVideoURL().hashCode() : 0);
        result = 31 * result + (getAdflag() != null ? getAdflag().hashCode() : 0);
        result = 31 * result + (getInternallink() != null ? getInternallink().hashCode() : 0);
        result = 31 * result + (getAdclick() != null ? getAdclick().hashCode() : 0);
        result = 31 * result + (getVideopd() != null ? getVideopd().hashCode() : 0);
        result = 31 * result + (getClick() != null ? getClick().hashCode() : 0);
        result = 31 * result + (getImpression() != null ? getImpression().hashCode() : 0);
        result = 31 * result + (getAdtitle() != null ? getAdtitle().hashCode() : 0);
        result = 31 * result + (getVertical() != null ? getVertical().hashCode() : 0);
        result = 31 * result + (getOpenInAppiOS() != null ? getOpenInAppiOS().hashCode() : 0);
        result = 31 * result + (getSupportShare() != null ? getSupportShare().hashCode() : 0);
        result = 31 * result + (getShareImgUrl() != null ? getShareImgUrl().hashCode() : 0);
        result = 31 * result + (getShareTitle() != null ? getShareTitle().hashCode() : 0);
        result = 31 * result + (getShareSummary() != null ? getShareSummary().hashCode() : 0);
        result = 31 * result + (getLinkType() != null ? getLinkType().hashCode() : 0);
        result = 31 * result + (getExposureMonitor() != null ? getExposureMonitor().hashCode() : 0);
        result = 31 * result + (getClickMonitor() != null ? getClickMonitor().hashCode() : 0);
        result = 31 * result + (getCloseMonitor() != null ? getCloseMonitor().hashCode() : 0);
        result = 31 * result + (getNewImgURL() != null ? getNewImgURL().hashCode() : 0);
        // Swapping or removing any of these lines changes the hash values produced, but equal
        // instances still hash alike as long as the same fields are folded.
        result = 31 * result + (isImageDowned() ? 1 : 0);
        result = 31 * result + (getShareClkUrl() != null ? getShareClkUrl().hashCode() : 0);
        result = 31 * result + (getGifUrl() != null ? getGifUrl().hashCode() : 0);
        result = 31 * result + (getIsMoveable() != null ? getIsMoveable().hashCode() : 0);
        result = 31 * result + (getClickImpression() != null ? getClickImpression().hashCode() : 0);
        result = 31 * result + (getAp() != null ? getAp().hashCode() : 0);
        result = 31 * result + (getAd() != null ? getAd().hashCode() : 0);
        result = 31 * result + (getOriginalUrl() != null ? getOriginalUrl().hashCode() : 0);
        result = 31 * result + (isShow() ? 1 : 0);
        result = 31 * result + (getCreative1() != null ? getCreative1().hashCode() : 0);
        result = 31 * result + (getCreative2() != null ? getCreative2().hashCode() : 0);
        result = 31 * result + (getCreative3() != null ? getCreative3().hashCode() : 0);
        result = 31 * result + (getCreative4() != null ? getCreative4().hashCode() : 0);
        result = 31 * result + (getCreative5() != null ? getCreative5().hashCode() : 0);
        result = 31 * result + (getCreative6() != null ? getCreative6().hashCode() : 0);
        result = 31 * result + (getCreative7() != null ? getCreative7().hashCode() : 0);
        result = 31 * result + (getCreative8() != null ? getCreative8().hashCode() : 0);
        result = 31 * result + (getAdSize() != null ? getAdSize().hashCode() : 0);
        result = 31 * result + (getSupportApp() != null ? getSupportApp().hashCode() : 0);
        result = 31 * result + (getFullShow() != null ? getFullShow().hashCode() : 0);
        result = 31 * result + (getAutoSound() != null ? getAutoSound().hashCode() : 0);
        return result;
    }

    /**
     * Returns 0 because only strings and bytes are written, with no file descriptors in the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings with writeString, which also accepts null, and each boolean as a single byte.
     * The Parcel constructor reads in exactly this order, so adding, removing or reordering a
     * write without the matching read shifts every later value. flags is not used, and object is
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // adtype is the first value in the parcel, and the constructor's first read expects it.
        dest.writeString(this.adtype);
        dest.writeString(this.creative);
        dest.writeString(this.VideoURL);
        dest.writeString(this.adflag);
        dest.writeString(this.internallink);
        dest.writeString(this.adclick);
        dest.writeString(this.videopd);
        dest.writeString(this.click);
        dest.writeString(this.Impression);
        dest.writeString(this.adtitle);
        dest.writeString(this.vertical);
        dest.writeString(this.openInAppiOS);
        dest.writeString(this.supportShare);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareSummary);
        dest.writeString(this.linkType);
        dest.writeString(this.exposureMonitor);
        dest.writeString(this.clickMonitor);
        dest.writeString(this.closeMonitor);
        dest.writeString(this.newImgURL);
        // true is written as 1 and false as 0.
        dest.writeByte(this.isImageDowned ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareClkUrl);
        dest.writeString(this.gifUrl);
        dest.writeString(this.isMoveable);
        dest.writeString(this.clickImpression);
        dest.writeString(this.ap);
        dest.writeString(this.ad);
        dest.writeString(this.originalUrl);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.creative1);
        dest.writeString(this.creative2);
        dest.writeString(this.creative3);
        dest.writeString(this.creative4);
        dest.writeString(this.creative5);
        dest.writeString(this.creative6);
        dest.writeString(this.creative7);
        dest.writeString(this.creative8);
        dest.writeString(this.adSize);
        dest.writeString(this.supportApp);
        dest.writeString(this.fullShow);
        dest.writeString(this.autoSound);
        // jumpType is the last value written, and the constructor reads it last.
        dest.writeString(this.jumpType);
    }

    /**
     * Rebuilds an instance by reading values in the same sequence that writeToParcel wrote them;
     * object is not read and stays null.
     */
    protected AdInfo(Parcel in) {
        this.adtype = in.readString();
        this.creative = in.readString();
        this.VideoURL = in.readString();
        this.adflag = in.readString();
        this.internallink = in.readString();
        this.adclick = in.readString();
        this.videopd = in.readString();
        this.click = in.readString();
        this.Impression = in.readString();
        this.adtitle = in.readString();
        this.vertical = in.readString();
        this.openInAppiOS = in.readString();
        this.supportShare = in.readString();
        this.shareImgUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareSummary = in.readString();
        this.linkType = in.readString();
        this.exposureMonitor = in.readString();
        this.clickMonitor = in.readString();
        this.closeMonitor = in.readString();
        this.newImgURL = in.readString();
        // Any non-zero byte becomes true, which matches the 1 or 0 written for this field.
        this.isImageDowned = in.readByte() != 0;
        this.shareClkUrl = in.readString();
        this.gifUrl = in.readString();
        this.isMoveable = in.readString();
        this.clickImpression = in.readString();
        this.ap = in.readString();
        this.ad = in.readString();
        this.originalUrl = in.readString();
        this.isShow = in.readByte() != 0;
        this.creative1 = in.readString();
        this.creative2 = in.readString();
        this.creative3 = in.readString();
        this.creative4 = in.readString();
        this.creative5 = in.readString();
        this.creative6 = in.readString();
        this.creative7 = in.readString();
        this.creative8 = in.readString();
        this.adSize = in.readString();
        this.supportApp = in.readString();
        this.fullShow = in.readString();
        this.autoSound = in.readString();
        this.jumpType = in.readString();
    }

    /**
     * Android looks up this static field to recreate instances from a Parcel. createFromParcel
     * hands the Parcel to the protected constructor, and AdInfoList uses this CREATOR to rebuild
     * its entries.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            // Only allocates an array of the requested length filled with nulls; the caller fills
            // the slots.
            return new AdInfo[size];
        }
    };
}
